-- the user's follow-ups on employer contacts, open (IsActionComplete 0) or done (1)
SELECT k.ID, eu.Name AS EmployerUser, e.Name AS Employer, k.ActionRemarks,
       FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy hh:mm a') AS Dueon
FROM EmployerUserComms k
JOIN EmployerUsers eu ON eu.ID = k.EmployerUserID
JOIN Employers e ON e.ID = eu.EmployerID
WHERE k.CreatedBy = :UserID AND k.ActionRemarks <> '' AND k.IsActionComplete = (:IsActionComplete = '1')
ORDER BY k.FollowDate, k.ID;
