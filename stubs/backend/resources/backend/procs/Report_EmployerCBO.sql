-- the employers a report can be narrowed to
SELECT ID, Name FROM Employers ORDER BY Name;
