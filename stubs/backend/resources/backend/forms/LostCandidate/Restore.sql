-- puts a candidate marked as lost back among the live candidates of the requirement
UPDATE RequirementCandidateMap SET IsActive = TRUE WHERE ID = :RequirementCandidateMapID;
