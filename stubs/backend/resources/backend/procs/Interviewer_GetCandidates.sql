-- the live candidates sent to the signed-in employer user's employer, for one requirement ("-1"
-- all) and list (Tab): 1 pending (the employer's stage is still New Candidate), 2 completed, 3 all;
-- then the filter sheet's dates (yyyyMMdd, "" none), interview attended ("-1" all, "1" yes, "0" no)
-- and keywords ("CBOExpression|text" the name, "Keywords|text" the skills, else either). The other
-- arguments are the same on every request and filter nothing here.
SELECT c.Name, c.JobTitle, c.ExpInYears, c.CTC,
       COALESCE('Interview on ' || FORMATDATETIME(c.InterviewOn, 'dd-MM-yyyy hh:mm a'), '') AS Interview_Line1,
       COALESCE(c.InterviewMode || ', ' || c.InterviewVenue, '') AS Interview_Line2,
       c.EmployerRemarks, c.Remarks, FORMATDATETIME(c.CreatedOn, 'dd-MM-yyyy') AS CreatedOn, c.Recruiter,
       c.Source AS CandidateSource, c.CandidateStageID, c.CandidateStage
FROM CandidateRows c
JOIN EmployerUsers eu ON eu.EmployerID = c.EmployerID
JOIN Users me ON me.Email = eu.Email AND me.ID = :UserID
WHERE c.IsTrackerSent AND c.IsActive AND NOT c.IsDuplicate AND NOT c.IsRecycled AND c.IsRequirementActive
  AND ((:Tab = '1' AND c.EmployerCandidateStageID = -1)
    OR (:Tab = '2' AND c.EmployerCandidateStageID <> -1)
    OR :Tab = '3')
  AND (:RequirementID = '-1' OR c.RequirementID = :RequirementID)
  AND (:InterviewAttended = '-1' OR c.IsAttended = (:InterviewAttended = '1'))
  AND (:AddedDate_From = '' OR FORMATDATETIME(c.CreatedOn, 'yyyyMMdd') >= :AddedDate_From)
  AND (:AddedDate_To = '' OR FORMATDATETIME(c.CreatedOn, 'yyyyMMdd') <= :AddedDate_To)
  AND LOWER(CASE WHEN :Keywords LIKE 'CBOExpression|%' THEN c.Name WHEN :Keywords LIKE 'Keywords|%' THEN c.Skills
                 ELSE c.Name || ' ' || c.Skills END) LIKE '%' || LOWER(SUBSTRING(:Keywords, LOCATE('|', :Keywords) + 1)) || '%'
ORDER BY c.CreatedOn DESC, c.RequirementCandidateMapID DESC
LIMIT CAST(:PageSize AS INT) OFFSET CAST(:Page_From AS INT);
