-- the team that ParentUserID leads, or the user's own team for ParentUserID -1: the lead first,
-- then the members
SELECT u.ID AS UserID, u.Name
FROM Users u
JOIN Users p ON p.ID = CASE WHEN :ParentUserID = '-1' THEN :UserID ELSE :ParentUserID END
JOIN Users l ON l.ID = CASE WHEN :ParentUserID = '-1' AND NOT p.IsTeamLead THEN p.TeamLeadID ELSE p.ID END AND l.IsTeamLead
WHERE u.ID = l.ID OR u.TeamLeadID = l.ID
ORDER BY CASE WHEN u.ID = l.ID THEN 0 ELSE 1 END, u.Name;
