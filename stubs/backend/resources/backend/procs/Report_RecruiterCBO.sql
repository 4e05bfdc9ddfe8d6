-- the recruiters whose work the user's reports show: the user and, for a team lead, the team
SELECT u.ID, u.Name
FROM Users u
JOIN Users me ON me.ID = :UserID
WHERE u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID)
ORDER BY u.Name;
