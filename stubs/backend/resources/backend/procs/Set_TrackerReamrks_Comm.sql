-- the remark on the candidate that goes to the employer in the tracker: kept on the mapping and on
-- the timeline; a remark on an employer user (EmployerUserID) goes on that user's timeline
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, ActionRemarks, CreatedBy)
SELECT ID, -110, :Description, COALESCE(:ActionRemarks, ''), CAST(:UserID AS INT) FROM RequirementCandidateMap WHERE ID = :RequirementCandidateMapID;
UPDATE RequirementCandidateMap SET Remarks = :Description WHERE ID = :RequirementCandidateMapID;
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, ActionRemarks, CreatedBy)
SELECT ID, -110, :Description, COALESCE(:ActionRemarks, ''), CAST(:UserID AS INT) FROM EmployerUsers WHERE ID = :EmployerUserID;
