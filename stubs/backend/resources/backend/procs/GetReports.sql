-- the reports the user may run; some are for team leads only
SELECT r.ReportType, r.ID AS ReportID, r.Name AS Report, r.ResultAPI
FROM Reports r
JOIN Users me ON me.ID = :UserID
WHERE NOT r.TeamLeadOnly OR me.IsTeamLead
ORDER BY r.ReportType, r.ID;
