-- the recruiters the user may allot a requirement to (the user; a team lead: the team), each with
-- IsAlloted 1 when the requirement is allotted to them
SELECT u.ID AS VendorUserID, u.Name,
       CASE WHEN EXISTS (SELECT 1 FROM RequirementAllotments a WHERE a.RequirementID = :RequirementID AND a.UserID = u.ID)
            THEN '1' ELSE '0' END AS IsAlloted
FROM Users me
JOIN Users u ON u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID)
WHERE me.ID = :UserID
ORDER BY u.Name;
