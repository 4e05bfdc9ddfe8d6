-- the calls of the user's (a team lead's: the team's) recruiters between the dates (yyyyMMdd), by
-- recruiter ("-1" is all), part of the candidate's name and, ticked, only those not yet rated, with
-- their score; one row of HTML each
SELECT '<b>' || c.Name || '</b> ' || l.CallDestination || '<br/>' || u.Name || ', '
       || FORMATDATETIME(l.CreatedOn, 'dd-MM-yyyy hh:mm a') || ', ' || (l.CallDuration / 60) || ' min '
       || MOD(l.CallDuration, 60) || ' s<br/>'
       || CASE WHEN l.CallRatingScore = 0 THEN 'Not rated'
               ELSE 'Rated ' || l.CallRatingScore || '/5' || CASE WHEN l.CallRatingFeedback = '' THEN '' ELSE ': ' || l.CallRatingFeedback END
          END AS "Row"
FROM CallLogs l
JOIN CandidateRows c ON c.RequirementCandidateMapID = l.RequirementCandidateMapID
JOIN Users u ON u.ID = l.CreatedBy
JOIN Users me ON me.ID = :UserID
CROSS JOIN (SELECT CAST(PARSEDATETIME(:FromDate, 'yyyyMMdd') AS DATE) AS FromDay,
                   CAST(PARSEDATETIME(:ToDate, 'yyyyMMdd') AS DATE) AS ToDay) d
WHERE (u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID))
  AND (:RecruiterID = '-1' OR l.CreatedBy = :RecruiterID)
  AND (:CandidateName = '' OR LOWER(c.Name) LIKE '%' || LOWER(:CandidateName) || '%')
  AND (:UnratedOnly = '0' OR l.CallRatingScore = 0)
  AND CAST(l.CreatedOn AS DATE) BETWEEN d.FromDay AND d.ToDay
ORDER BY l.CreatedOn DESC;
