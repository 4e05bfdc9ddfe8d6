-- the ten shortlisting checks of the mapping as one row: Label01..Label10 and whether each is done
-- (CheckVal01..CheckVal10, "true" or "false")
SELECT
       MAX(CASE WHEN s.ID = 1 THEN s.Label END) AS Label01,
       MAX(CASE WHEN s.ID = 1 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal01,
       MAX(CASE WHEN s.ID = 2 THEN s.Label END) AS Label02,
       MAX(CASE WHEN s.ID = 2 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal02,
       MAX(CASE WHEN s.ID = 3 THEN s.Label END) AS Label03,
       MAX(CASE WHEN s.ID = 3 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal03,
       MAX(CASE WHEN s.ID = 4 THEN s.Label END) AS Label04,
       MAX(CASE WHEN s.ID = 4 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal04,
       MAX(CASE WHEN s.ID = 5 THEN s.Label END) AS Label05,
       MAX(CASE WHEN s.ID = 5 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal05,
       MAX(CASE WHEN s.ID = 6 THEN s.Label END) AS Label06,
       MAX(CASE WHEN s.ID = 6 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal06,
       MAX(CASE WHEN s.ID = 7 THEN s.Label END) AS Label07,
       MAX(CASE WHEN s.ID = 7 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal07,
       MAX(CASE WHEN s.ID = 8 THEN s.Label END) AS Label08,
       MAX(CASE WHEN s.ID = 8 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal08,
       MAX(CASE WHEN s.ID = 9 THEN s.Label END) AS Label09,
       MAX(CASE WHEN s.ID = 9 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal09,
       MAX(CASE WHEN s.ID = 10 THEN s.Label END) AS Label10,
       MAX(CASE WHEN s.ID = 10 THEN CASE WHEN d.ShortlistCheckID IS NULL THEN 'false' ELSE 'true' END END) AS CheckVal10
FROM ShortlistChecks s
LEFT JOIN RequirementCandidateChecks d ON d.ShortlistCheckID = s.ID AND d.RequirementCandidateMapID = :RequirementCandidateMapID;
