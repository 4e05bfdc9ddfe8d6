-- the active requirements of the signed-in employer user's employer, by type ("-1" all) and search
-- text, with the counts of the live candidates sent to the employer: Pending while the employer's
-- stage is still New Candidate (-1), Completed once the employer has moved them on
SELECT r.ID, r.Name, r.RequirementTypeID, t.Name AS RequirementType, r.City, r.Experience, r.CTC,
       FORMATDATETIME(r.CreatedOn, 'dd-MM-yyyy') AS CreatedOn, r.NoOfVacancies, r.JobDescription,
       COUNT(CASE WHEN m.EmployerCandidateStageID = -1 THEN 1 END) AS Pending,
       COUNT(CASE WHEN m.EmployerCandidateStageID <> -1 THEN 1 END) AS Completed,
       COUNT(m.ID) AS Total
FROM Requirements r
JOIN RequirementType t ON t.ID = r.RequirementTypeID
JOIN EmployerUsers eu ON eu.EmployerID = r.EmployerID
JOIN Users me ON me.Email = eu.Email AND me.ID = :UserID
LEFT JOIN RequirementCandidateMap m ON m.RequirementID = r.ID AND m.IsTrackerSent
     AND m.IsActive AND NOT m.IsDuplicate AND NOT m.IsRecycled
WHERE r.IsActive
  AND (:RequirementTypeID = '-1' OR r.RequirementTypeID = :RequirementTypeID)
  AND (:SearchText = '' OR LOWER(r.Name || ' ' || r.City) LIKE '%' || LOWER(:SearchText) || '%')
GROUP BY r.ID, r.Name, r.RequirementTypeID, t.Name, r.City, r.Experience, r.CTC, r.CreatedOn, r.NoOfVacancies, r.JobDescription
ORDER BY r.CreatedOn DESC
LIMIT CAST(:PageSize AS INT) OFFSET CAST(:Page_From AS INT);
