-- the employer of a requirement, for its popup
SELECT e.ID, e.Name AS BrandName, e.CompanyName, e.Description
FROM Requirements r
JOIN Employers e ON e.ID = r.EmployerID
WHERE r.ID = :RequirementID;
