-- the reasons a candidate is marked as lost
SELECT ID, Name FROM LostReasons ORDER BY ID;
