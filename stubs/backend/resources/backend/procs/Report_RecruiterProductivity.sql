-- for each recruiter of the user's team (the user too when IncludeMe is "1"): the candidates put up,
-- the interviews held and the calls made between the dates (yyyyMMdd); one row of HTML each
SELECT '<b>' || u.Name || '</b><br/>Candidates put up: '
       || (SELECT COUNT(*) FROM RequirementCandidateMap m
           WHERE m.RecruiterID = u.ID AND CAST(m.CreatedOn AS DATE) BETWEEN d.FromDay AND d.ToDay)
       || ', interviews: '
       || (SELECT COUNT(*) FROM CandidateComms k JOIN RequirementCandidateMap m ON m.ID = k.RequirementCandidateMapID
           WHERE m.RecruiterID = u.ID AND k.ComModeID = -107 AND CAST(k.FollowDate AS DATE) BETWEEN d.FromDay AND d.ToDay)
       || ', calls: '
       || (SELECT COUNT(*) FROM CallLogs l
           WHERE l.CreatedBy = u.ID AND CAST(l.CreatedOn AS DATE) BETWEEN d.FromDay AND d.ToDay) AS "Row"
FROM Users u
JOIN Users me ON me.ID = :UserID
CROSS JOIN (SELECT CAST(PARSEDATETIME(:FromDate, 'yyyyMMdd') AS DATE) AS FromDay,
                   CAST(PARSEDATETIME(:ToDate, 'yyyyMMdd') AS DATE) AS ToDay) d
WHERE (u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID))
  AND (:IncludeMe = '1' OR u.ID <> me.ID)
ORDER BY u.Name;
