-- the interview rounds of the employer of the mapping (RCMID)
SELECT p.ID, p.Name AS CBOExpression
FROM FeedbackPapers p
JOIN Requirements r ON r.EmployerID = p.EmployerID
JOIN RequirementCandidateMap m ON m.RequirementID = r.ID
WHERE m.ID = :RCMID
ORDER BY p.ID;
