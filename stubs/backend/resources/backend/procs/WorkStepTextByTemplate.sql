-- a template (WorkStepID) filled in for the candidate of the mapping, signed by the user
SELECT REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(w.Subject, '{CandidateName}', c.Name), '{JobTitle}', c.Requirement),
               '{BrandName}', c.BrandName), '{RecruiterName}', me.Name), '{RecruiterMobile}', COALESCE(me.Mobile, '')) AS Subject,
       REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(w.Body, '{CandidateName}', c.Name), '{JobTitle}', c.Requirement),
               '{BrandName}', c.BrandName), '{RecruiterName}', me.Name), '{RecruiterMobile}', COALESCE(me.Mobile, '')) AS Body
FROM WorkSteps w
JOIN CandidateRows c ON c.RequirementCandidateMapID = :RequirementCandidateMapID
JOIN Users me ON me.ID = :UserID
WHERE w.ID = :WorkStepID;
