-- what the user (a team lead: the team) did, newest first
SELECT l.ID, u.Name || ': ' || l.Description AS Description, l.URL,
       FORMATDATETIME(l.CreatedOn, 'dd-MM-yyyy hh:mm a') AS CreatedOn
FROM ActivityLog l
JOIN Users u ON u.ID = l.UserID
JOIN Users me ON me.ID = :UserID
WHERE u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID)
ORDER BY l.CreatedOn DESC, l.ID DESC;
