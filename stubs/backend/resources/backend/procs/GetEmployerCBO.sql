-- the employers of the pickers (the requirement filter, the candidate, follow-up, employer user
-- and call QA filters): ID and brand, by brand
SELECT ID, Name AS BrandName FROM Employers ORDER BY Name;
