-- puts each candidate of CandidateIDs ("3|5|") up for the requirement as new, by CreatedByUserID
-- ("-1": the user), unless already put up for it
INSERT INTO RequirementCandidateMap(ID, RequirementID, CandidateID, RecruiterID, CandidateSubStageID)
SELECT (SELECT MAX(ID) FROM RequirementCandidateMap) + ROW_NUMBER() OVER (ORDER BY c.ID), r.ID, c.ID,
       CASE WHEN :CreatedByUserID = '-1' THEN :UserID ELSE :CreatedByUserID END, 1
FROM Candidates c
JOIN Requirements r ON r.ID = :RequirementID
WHERE LOCATE('|' || c.ID || '|', '|' || :CandidateIDs) > 0
  AND NOT EXISTS (SELECT 1 FROM RequirementCandidateMap m WHERE m.RequirementID = r.ID AND m.CandidateID = c.ID);
SELECT 'Submitted' AS Message;
