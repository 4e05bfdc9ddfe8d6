-- a template (WorkStepID) filled in for the employer user, signed by the user: {CandidateName} and
-- {JobTitle} take the employer user's name and job title
SELECT REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(w.Subject, '{CandidateName}', eu.Name), '{JobTitle}', eu.JobTitle),
               '{BrandName}', e.Name), '{RecruiterName}', me.Name), '{RecruiterMobile}', COALESCE(me.Mobile, '')) AS Subject,
       REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(w.Body, '{CandidateName}', eu.Name), '{JobTitle}', eu.JobTitle),
               '{BrandName}', e.Name), '{RecruiterName}', me.Name), '{RecruiterMobile}', COALESCE(me.Mobile, '')) AS Body
FROM WorkSteps w
JOIN EmployerUsers eu ON eu.ID = :EmployerUserID
JOIN Employers e ON e.ID = eu.EmployerID
JOIN Users me ON me.ID = :UserID
WHERE w.ID = :WorkStepID;
