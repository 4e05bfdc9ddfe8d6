SELECT ID, Name FROM RequirementType ORDER BY ID;
