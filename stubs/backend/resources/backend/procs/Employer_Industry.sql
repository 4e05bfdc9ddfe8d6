-- the industries of the employer user filter: ID and name, by name
SELECT ID, Name FROM Industries ORDER BY Name;
