-- one candidate as put up for a requirement (RequirementCandidateMapID), for the screens that open
-- its communication from a link: the team activity, the notifications, Call QA and a candidate push
SELECT c.RequirementID, c.Requirement, c.BrandName, c.Name, c.Mobile AS Phone, c.CandidateStageID, c.CandidateStage,
       c.JobTitle, FORMATDATETIME(c.CreatedOn, 'dd-MM-yyyy') AS CreatedOn, c.Recruiter,
       CASE WHEN c.RecruiterID = me.ID THEN 'Self' ELSE 'Other' END AS Owner,
       c.ExpInYears, c.CTC, c.ResumeFile, c.PhotoIMG
FROM CandidateRows c
JOIN Users me ON me.ID = :UserID
WHERE c.RequirementCandidateMapID = :RequirementCandidateMapID;
