-- sends the candidate of the mapping a video interview (VidInterviewID) to answer
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, VidInterviewID, CreatedBy)
SELECT m.ID, -105, v.Code, v.ID, CAST(:UserID AS INT)
FROM RequirementCandidateMap m JOIN VidInterviews v ON v.ID = :VidInterviewID
WHERE m.ID = :RequirementCandidateMapID;
UPDATE RequirementCandidateMap SET VideoInterviewStatusID = 1 WHERE ID = :RequirementCandidateMapID;
