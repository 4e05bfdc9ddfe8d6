-- the interviews of the user's (a team lead's: the team's) candidates between the dates (yyyyMMdd), by
-- recruiter ("-1" is all) and, ticked, only those attended; one row of HTML each
SELECT '<b>' || c.Name || '</b><br/>' || c.Requirement || ', ' || c.BrandName || '<br/>'
       || FORMATDATETIME(i.FollowDate, 'dd-MM-yyyy hh:mm a') || ', ' || i.InterviewMode || ': '
       || CASE WHEN i.IsAttended IS NULL THEN 'Not Updated' WHEN i.IsAttended THEN 'Attended' ELSE 'No Show' END
       || ' (' || c.Recruiter || ')' AS "Row"
FROM CandidateComms i
JOIN CandidateRows c ON c.RequirementCandidateMapID = i.RequirementCandidateMapID
JOIN Users me ON me.ID = :UserID
CROSS JOIN (SELECT CAST(PARSEDATETIME(:FromDate, 'yyyyMMdd') AS DATE) AS FromDay,
                   CAST(PARSEDATETIME(:ToDate, 'yyyyMMdd') AS DATE) AS ToDay) d
WHERE i.ComModeID = -107
  AND c.RecruiterID IN (SELECT u.ID FROM Users u WHERE u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID))
  AND (:RecruiterID = '-1' OR c.RecruiterID = :RecruiterID)
  AND (:AttendedOnly = '0' OR i.IsAttended)
  AND CAST(i.FollowDate AS DATE) BETWEEN d.FromDay AND d.ToDay
ORDER BY i.FollowDate;
