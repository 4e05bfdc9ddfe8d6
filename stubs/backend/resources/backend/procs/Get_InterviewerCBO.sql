-- the employer users of the employer of the mapping (RCMID), who interview its candidates
SELECT u.ID, u.Name
FROM EmployerUsers u
JOIN Requirements r ON r.EmployerID = u.EmployerID
JOIN RequirementCandidateMap m ON m.RequirementID = r.ID
WHERE m.ID = :RCMID AND u.IsActive
ORDER BY u.Name;
