-- moves the candidate of the mapping to another sub-stage (candidatesubstageID), on the timeline too
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, CreatedBy)
SELECT m.ID, -999, 'Stage changed from ' || o.Name || ' to ' || n.Name, CAST(:UserID AS INT)
FROM RequirementCandidateMap m
JOIN CandidateSubStages o ON o.ID = m.CandidateSubStageID
JOIN CandidateSubStages n ON n.ID = :candidatesubstageID
WHERE m.ID = :RequirementCandidateMapID;
UPDATE RequirementCandidateMap SET CandidateSubStageID = CAST(:candidatesubstageID AS INT) WHERE ID = :RequirementCandidateMapID;
