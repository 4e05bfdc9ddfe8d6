-- the requirement types of the filters, after the "-1" entry that stands for all of them (the
-- filters start at "-1" and preselect the entry with that ID)
SELECT ID, Name FROM (SELECT 0 AS Pos, -1 AS ID, '- Select Type -' AS Name
                      UNION ALL SELECT 1, ID, Name FROM RequirementType) t
ORDER BY Pos, ID;
