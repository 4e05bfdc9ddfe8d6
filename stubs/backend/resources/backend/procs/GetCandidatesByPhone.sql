-- the live mappings of the candidates whose mobile number is the caller's Phone (compared on its last
-- ten digits, so that a country code or spaces do not count), among those the user's candidate lists
-- show (a team lead: the team's); newest first
SELECT c.Name, c.CandidateStageID, c.CandidateStage, c.JobTitle, FORMATDATETIME(c.CreatedOn, 'dd-MM-yyyy') AS CreatedOn,
       c.Recruiter, CASE WHEN c.RecruiterID = me.ID THEN 'Self' ELSE 'Other' END AS Owner,
       c.ExpInYears, c.CTC, c.RequirementCandidateMapID, c.BrandName, c.Requirement,
       r.City AS ReqCity, r.CTC AS ReqCTC, r.Experience AS ReqExperience, c.RequirementID,
       c.Mobile, c.ResumeFile, c.PhotoIMG
FROM CandidateRows c
JOIN Requirements r ON r.ID = c.RequirementID
JOIN Users me ON me.ID = :UserID
WHERE c.RecruiterID IN (SELECT u.ID FROM Users u WHERE u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID))
  AND c.IsActive
  AND RIGHT(c.Mobile, 10) = RIGHT(REGEXP_REPLACE(:Phone, '[^0-9]', ''), 10)
ORDER BY c.CreatedOn DESC, c.RequirementCandidateMapID DESC;
