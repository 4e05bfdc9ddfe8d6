-- the user's follow-ups on candidates, open (IsActionComplete 0) or done (1)
SELECT k.ID, c.Name AS Candidate, r.Name AS Requirement, k.ActionRemarks,
       FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy hh:mm a') AS Dueon
FROM CandidateComms k
JOIN RequirementCandidateMap m ON m.ID = k.RequirementCandidateMapID
JOIN Candidates c ON c.ID = m.CandidateID
JOIN Requirements r ON r.ID = m.RequirementID
WHERE k.CreatedBy = :UserID AND k.ActionRemarks <> '' AND k.FollowDate IS NOT NULL AND k.IsActionComplete = (:IsActionComplete = '1')
ORDER BY k.FollowDate, k.ID;
