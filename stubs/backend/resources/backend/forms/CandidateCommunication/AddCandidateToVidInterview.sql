-- sends the candidate of the mapping, or the employer user whose ID comes as RequirementCandidateMapID,
-- a video interview (VidInterviewID) to answer
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, VidInterviewID, CreatedBy)
SELECT m.ID, -105, v.Code, v.ID, CAST(:UserID AS INT)
FROM RequirementCandidateMap m JOIN VidInterviews v ON v.ID = :VidInterviewID
WHERE m.ID = :RequirementCandidateMapID;
UPDATE RequirementCandidateMap SET VideoInterviewStatusID = 1 WHERE ID = :RequirementCandidateMapID;
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, ActionRemarks, VidInterviewID, CreatedBy)
SELECT eu.ID, -105, v.Code, v.Name, v.ID, CAST(:UserID AS INT)
FROM EmployerUsers eu JOIN VidInterviews v ON v.ID = :VidInterviewID
WHERE eu.ID = :RequirementCandidateMapID;
