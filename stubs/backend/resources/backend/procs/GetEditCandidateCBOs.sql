-- the choices of the candidate form: cities, industries and functional areas, each after a row -1
-- for none chosen
SELECT ID, Name FROM (SELECT -1 AS ID, '- Select City -' AS Name UNION ALL SELECT ID, Name FROM Cities)
ORDER BY ID < 0 DESC, Name;
SELECT ID, Name FROM (SELECT -1 AS ID, '- Select Industry -' AS Name UNION ALL SELECT ID, Name FROM Industries)
ORDER BY ID < 0 DESC, Name;
SELECT ID, Name FROM (SELECT -1 AS ID, '- Select Functional Area -' AS Name UNION ALL SELECT ID, Name FROM FunctionalAreas)
ORDER BY ID < 0 DESC, Name;
