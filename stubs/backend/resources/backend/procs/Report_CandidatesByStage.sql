-- the candidates the user (a team lead: the team) put up between the dates (yyyyMMdd), by employer,
-- stage ("-1" is all), part of the name and whether they are still active; one row of HTML each
SELECT '<b>' || c.Name || '</b><br/>' || c.Requirement || ', ' || c.BrandName || '<br/>' || c.CandidateSubStage
       || ' (' || c.Recruiter || ', ' || FORMATDATETIME(c.CreatedOn, 'dd-MM-yyyy') || ')' AS "Row"
FROM CandidateRows c
JOIN Users me ON me.ID = :UserID
CROSS JOIN (SELECT CAST(PARSEDATETIME(:FromDate, 'yyyyMMdd') AS DATE) AS FromDay,
                   CAST(PARSEDATETIME(:ToDate, 'yyyyMMdd') AS DATE) AS ToDay) d
WHERE c.RecruiterID IN (SELECT u.ID FROM Users u WHERE u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID))
  AND (:EmployerID = '-1' OR c.EmployerID = :EmployerID)
  AND (:CandidateStageID = '-1' OR c.CandidateStageID = :CandidateStageID)
  AND (:CandidateName = '' OR LOWER(c.Name) LIKE '%' || LOWER(:CandidateName) || '%')
  AND (:ActiveOnly = '0' OR c.IsActive)
  AND CAST(c.CreatedOn AS DATE) BETWEEN d.FromDay AND d.ToDay
ORDER BY c.CreatedOn DESC, c.Name;
