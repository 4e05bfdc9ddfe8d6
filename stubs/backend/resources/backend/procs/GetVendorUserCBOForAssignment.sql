-- the recruiters of the user's team, the lead first, to hand a candidate or contact over to
SELECT u.ID, u.Name AS Text
FROM Users u
JOIN Users me ON me.ID = :UserID
WHERE u.ID = COALESCE(me.TeamLeadID, me.ID) OR u.TeamLeadID = COALESCE(me.TeamLeadID, me.ID)
ORDER BY CASE WHEN u.TeamLeadID IS NULL THEN 0 ELSE 1 END, u.Name;
