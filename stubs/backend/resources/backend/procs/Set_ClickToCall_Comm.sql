-- a call the user starts from the app, logged among the candidate's communications
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, CreatedBy)
VALUES (:RequirementCandidateMapID, -100, 'Called from the app', :UserID);
