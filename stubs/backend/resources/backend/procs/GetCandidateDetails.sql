-- the candidate of a mapping as the candidate form edits it: the name split at its spaces into first,
-- middle and last name, DOB as dd-MM-yyyy
SELECT REGEXP_REPLACE(c.Name, ' .*', '') AS FirstName,
       CASE WHEN c.Name LIKE '% % %' THEN REGEXP_REPLACE(c.Name, '^\S+ (.*) \S+$', '$1') ELSE '' END AS MiddleName,
       CASE WHEN c.Name LIKE '% %' THEN REGEXP_REPLACE(c.Name, '.* ', '') ELSE '' END AS LastName,
       c.Mobile AS MobileNo, c.Email, COALESCE(FORMATDATETIME(c.DOB, 'dd-MM-yyyy'), '') AS DOB, c.GenderID, c.CTC,
       c.ExpInYears AS Experience, c.ExpHike, c.NoticePeriod, c.JobTitle, c.CurrentOrg, c.Skills AS Keywords, c.LinkedInURL,
       c.CurrentLocationID, c.PreferredLocationID, c.IndustryID, c.FunctionalAreaID
FROM RequirementCandidateMap m
JOIN Candidates c ON c.ID = m.CandidateID
WHERE m.ID = :RequirementCandidateMapID;
