-- the user's chats: the team's group chat, then each other member of the team, with the messages
-- the user has not read and the last message
SELECT t.ID, 'true' AS IsTeam, t.Name || ' (team)' AS Name,
       (SELECT COUNT(*) FROM Messages m WHERE m.TeamID = t.ID AND m.FromUserID <> me.ID
            AND NOT EXISTS (SELECT 1 FROM MessageReads r WHERE r.MessageID = m.ID AND r.UserID = me.ID)) AS UnreadCount,
       COALESCE((SELECT m.Message FROM Messages m WHERE m.TeamID = t.ID ORDER BY m.ID DESC LIMIT 1), '') AS LastMessage,
       COALESCE((SELECT FORMATDATETIME(m.CreatedOn, 'dd-MM-yyyy hh:mm a') FROM Messages m WHERE m.TeamID = t.ID ORDER BY m.ID DESC LIMIT 1), '') AS LastCreatedOn
FROM Users me
JOIN Users t ON t.ID = CASE WHEN me.IsTeamLead THEN me.ID ELSE me.TeamLeadID END
WHERE me.ID = :UserID
UNION ALL
SELECT u.ID, 'false', u.Name,
       (SELECT COUNT(*) FROM Messages m WHERE m.FromUserID = u.ID AND m.ToUserID = me.ID
            AND NOT EXISTS (SELECT 1 FROM MessageReads r WHERE r.MessageID = m.ID AND r.UserID = me.ID)),
       COALESCE((SELECT m.Message FROM Messages m WHERE (m.FromUserID = u.ID AND m.ToUserID = me.ID)
            OR (m.FromUserID = me.ID AND m.ToUserID = u.ID) ORDER BY m.ID DESC LIMIT 1), ''),
       COALESCE((SELECT FORMATDATETIME(m.CreatedOn, 'dd-MM-yyyy hh:mm a') FROM Messages m WHERE (m.FromUserID = u.ID AND m.ToUserID = me.ID)
            OR (m.FromUserID = me.ID AND m.ToUserID = u.ID) ORDER BY m.ID DESC LIMIT 1), '')
FROM Users me
JOIN Users u ON u.ID <> me.ID AND (u.ID = CASE WHEN me.IsTeamLead THEN me.ID ELSE me.TeamLeadID END
                                   OR u.TeamLeadID = CASE WHEN me.IsTeamLead THEN me.ID ELSE me.TeamLeadID END)
WHERE me.ID = :UserID;
