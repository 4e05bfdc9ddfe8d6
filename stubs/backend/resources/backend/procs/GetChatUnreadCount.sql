-- the messages to the user or the user's team that the user has not read
SELECT COUNT(*) AS UnreadCount
FROM Messages m
JOIN Users me ON me.ID = :UserID
WHERE m.FromUserID <> me.ID
  AND (m.ToUserID = me.ID OR m.TeamID = CASE WHEN me.IsTeamLead THEN me.ID ELSE me.TeamLeadID END)
  AND NOT EXISTS (SELECT 1 FROM MessageReads r WHERE r.MessageID = m.ID AND r.UserID = me.ID);
