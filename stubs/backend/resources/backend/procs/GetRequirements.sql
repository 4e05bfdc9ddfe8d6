-- the active requirements (IsAllotted 0) or those allotted to the user (1), with the counts of the
-- candidates by stage that the user (a team lead: the team) has put up for each
SELECT r.ID, r.PosterIMG, e.Name AS Employer, r.Name, r.RequirementTypeID, t.Name AS RequirementType, r.City,
       FORMATDATETIME(r.CreatedOn, 'dd-MM-yyyy') AS CreatedOn, r.Experience, r.CTC,
       COUNT(CASE WHEN s.CandidateStageID = -101 THEN 1 END) AS CS_101,
       COUNT(CASE WHEN s.CandidateStageID = -102 THEN 1 END) AS CS_102,
       COUNT(CASE WHEN s.CandidateStageID = -103 THEN 1 END) AS CS_103,
       COUNT(CASE WHEN s.CandidateStageID = -104 THEN 1 END) AS CS_104,
       COUNT(CASE WHEN s.CandidateStageID = -105 THEN 1 END) AS CS_105,
       COUNT(m.ID) AS CS_ALL,
       me.ID AS VUID
FROM Requirements r
JOIN Employers e ON e.ID = r.EmployerID
JOIN RequirementType t ON t.ID = r.RequirementTypeID
JOIN Users me ON me.ID = :UserID
LEFT JOIN RequirementCandidateMap m ON m.RequirementID = r.ID AND m.IsActive AND NOT m.IsDuplicate AND NOT m.IsRecycled
     AND m.RecruiterID IN (SELECT u.ID FROM Users u WHERE u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID))
LEFT JOIN CandidateSubStages s ON s.ID = m.CandidateSubStageID
WHERE r.IsActive
  AND (:IsAllotted = '0' OR EXISTS (SELECT 1 FROM RequirementAllotments a WHERE a.RequirementID = r.ID AND a.UserID = me.ID))
  AND (:EmployerID = '-1' OR r.EmployerID = :EmployerID)
  AND (:RequirementTypeID = '-1' OR r.RequirementTypeID = :RequirementTypeID)
  AND (:SearchText = '' OR LOWER(r.Name || ' ' || e.Name || ' ' || r.City) LIKE '%' || LOWER(:SearchText) || '%')
GROUP BY r.ID, r.PosterIMG, e.Name, r.Name, r.RequirementTypeID, t.Name, r.City, r.CreatedOn, r.Experience, r.CTC, me.ID
ORDER BY r.CreatedOn DESC
LIMIT CAST(:PageSize AS INT) OFFSET CAST(:Page_From AS INT);
