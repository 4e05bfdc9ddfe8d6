-- every candidate put up for a requirement, by anyone, whose name, mobile, job title or skills hold
-- the keywords; "-1" is "all"
SELECT c.Name, c.CandidateStageID, c.CandidateStage, c.JobTitle, FORMATDATETIME(c.CreatedOn, 'dd-MM-yyyy') AS CreatedOn,
       c.Recruiter, CASE WHEN c.RecruiterID = :UserID THEN 'Self' ELSE 'Other' END AS Owner, c.ExpInYears, c.CTC,
       c.Mobile, c.Remarks, c.DuplicateRemarks, c.RequirementCandidateMapID, c.ResumeFile, c.BrandName, c.Requirement,
       c.EmployerRemarks, c.EmployerCandidateStage, c.PhotoIMG,
       CASE WHEN c.IsDuplicate THEN 'true' ELSE 'false' END AS IsDuplicate,
       CASE WHEN c.IsActive THEN 'true' ELSE 'false' END AS IsActive
FROM CandidateRows c
WHERE (:RequirementID = '-1' OR c.RequirementID = :RequirementID)
  AND (:EmployerID = '-1' OR c.EmployerID = :EmployerID)
  AND LOWER(c.Name || ' ' || c.Mobile || ' ' || c.JobTitle || ' ' || c.Skills) LIKE '%' || LOWER(:Keywords) || '%'
ORDER BY c.CreatedOn DESC, c.RequirementCandidateMapID DESC;
