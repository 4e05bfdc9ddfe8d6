-- hands the candidate of the mapping over to another recruiter (VendorUserID), on the timeline too
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, CreatedBy)
SELECT m.ID, -996, 'Reassigned from ' || o.Name || ' to ' || n.Name, CAST(:UserID AS INT)
FROM RequirementCandidateMap m
JOIN Users o ON o.ID = m.RecruiterID
JOIN Users n ON n.ID = :VendorUserID
WHERE m.ID = :RequirementCandidateMapID;
UPDATE RequirementCandidateMap SET RecruiterID = CAST(:VendorUserID AS INT) WHERE ID = :RequirementCandidateMapID;
