-- the members of the user's team, the lead first, who can be an employer user's (EmployerUserID)
-- single points of contact; IsSelected marks those who are
SELECT u.ID, u.Name, CASE WHEN s.UserID IS NULL THEN 'false' ELSE 'true' END AS IsSelected
FROM Users u
JOIN Users me ON me.ID = :UserID
LEFT JOIN EmployerUserSpocs s ON s.EmployerUserID = :EmployerUserID AND s.UserID = u.ID
WHERE u.ID = COALESCE(me.TeamLeadID, me.ID) OR u.TeamLeadID = COALESCE(me.TeamLeadID, me.ID)
ORDER BY CASE WHEN u.TeamLeadID IS NULL THEN 0 ELSE 1 END, u.Name;
