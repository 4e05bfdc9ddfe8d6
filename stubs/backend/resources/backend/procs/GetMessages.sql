-- one chat of the user, oldest first: the team's group chat (IsTeam 1, OfUserID the team lead) or
-- the messages between the user and OfUserID; opening it marks the others' messages read
INSERT INTO MessageReads(MessageID, UserID)
SELECT m.ID, CAST(:UserID AS INT)
FROM Messages m
WHERE m.FromUserID <> :UserID
  AND CASE WHEN :IsTeam = '1' THEN m.TeamID = :OfUserID ELSE m.FromUserID = :OfUserID AND m.ToUserID = :UserID END
  AND NOT EXISTS (SELECT 1 FROM MessageReads r WHERE r.MessageID = m.ID AND r.UserID = :UserID);

-- a message is read by all when each member of its team, or its one addressee, has read it
SELECT m.ID, u.Name AS FromUser, m.Message, FORMATDATETIME(m.CreatedOn, 'dd-MM-yyyy hh:mm a') AS CreatedOn,
       CASE WHEN a.Unread = 0 THEN 'true' ELSE 'false' END AS IsReadByAll,
       CASE WHEN a.Unread = 0 THEN 'Read' ELSE 'Sent' END AS ReadStatus
FROM Messages m
JOIN Users u ON u.ID = m.FromUserID
JOIN (SELECT x.ID, (SELECT COUNT(*) FROM Users t WHERE t.ID <> x.FromUserID
            AND (t.ID = x.ToUserID OR t.ID = x.TeamID OR t.TeamLeadID = x.TeamID)
            AND NOT EXISTS (SELECT 1 FROM MessageReads r WHERE r.MessageID = x.ID AND r.UserID = t.ID)) AS Unread
      FROM Messages x) a ON a.ID = m.ID
WHERE CASE WHEN :IsTeam = '1' THEN m.TeamID = :OfUserID
           ELSE (m.FromUserID = :OfUserID AND m.ToUserID = :UserID) OR (m.FromUserID = :UserID AND m.ToUserID = :OfUserID) END
ORDER BY m.ID;
