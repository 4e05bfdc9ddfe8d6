-- the open requirements of an employer ("-1": of every employer) for the filters' pickers, by name
SELECT ID, Name FROM Requirements
WHERE IsActive AND (:EmployerID = '-1' OR EmployerID = :EmployerID)
ORDER BY Name;
