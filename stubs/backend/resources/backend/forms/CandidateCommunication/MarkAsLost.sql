-- the candidate drops out of the requirement (to the lost list) for a reason, with a note
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, ActionRemarks, CreatedBy)
SELECT ID, -998, :LostReason, :LostReasonRemarks, CAST(:UserID AS INT) FROM RequirementCandidateMap WHERE ID = :RequirementCandidateMapID;
UPDATE RequirementCandidateMap SET IsActive = FALSE WHERE ID = :RequirementCandidateMapID;
