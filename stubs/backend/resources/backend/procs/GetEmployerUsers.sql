-- the employer contacts the user (a team lead: the team) looks after, by list (Tab: 1 all, 2 added
-- today, 3 added yesterday, 4 with unread mails) and the filters; "-1" is "all"; meetings stand for
-- the interview fields; Keywords "CBOExpression|text" (the Name type) looks in the name, bare text in
-- the name, employer, job title and city
SELECT eu.ID, eu.EmployerID, eu.Name, eu.GenderID, CASE eu.GenderID WHEN -101 THEN 'Male' WHEN -102 THEN 'Female' ELSE '' END AS Gender,
       COALESCE(FORMATDATETIME(eu.DOB, 'dd-MM-yyyy'), '') AS DOB, ss.EmployerStageID, es.Name AS EmployerStage,
       eu.JobTitle, eu.Phone, eu.Email, eu.City, ind.Name AS Industry, eu.PhotoIMG,
       FORMATDATETIME(eu.CreatedOn, 'dd-MM-yyyy') AS CreatedOn, u.Name AS Recruiter,
       CASE WHEN eu.RecruiterID = me.ID THEN 'Self' ELSE 'Other' END AS Owner,
       COALESCE('Meeting on ' || FORMATDATETIME(mt.FollowDate, 'dd-MM-yyyy hh:mm a'), '') AS Interview_Line1,
       COALESCE(mt.Description, '') AS Interview_Line2,
       CASE WHEN mt.IsAttended IS NULL THEN 'Not Updated' WHEN mt.IsAttended THEN 'Attended' ELSE 'No Show' END AS Interview_Status,
       (SELECT COUNT(*) FROM EmployerUserComms k WHERE k.EmployerUserID = eu.ID AND NOT k.IsRead) AS CommUnread,
       (SELECT COUNT(*) FROM EmployerUserComms k WHERE k.EmployerUserID = eu.ID) AS CommCount,
       eu.Remarks, CASE WHEN eu.IsActive THEN 'true' ELSE 'false' END AS IsActive, eu.Mobile, e.Name AS BrandName,
       eu.Source AS EmployerSource, eu.AttachmentFILE, eu.EmployerSubStageID, ss.Name AS EmployerSubStage, eu.LinkedInURL,
       e.Description, COALESCE(CAST(e.IncorporationYear AS VARCHAR), '') AS IncorporationYear,
       COALESCE(CAST(e.NoOfEmployees AS VARCHAR), '') AS NoOfEmployees,
       COALESCE(FORMATDATETIME(e.EmpanelDate, 'dd-MM-yyyy'), '') AS EmpanelDate, e.Website, e.CompanyName, et.Name AS EmployerType
FROM EmployerUsers eu
JOIN Employers e ON e.ID = eu.EmployerID
JOIN EmployerTypes et ON et.ID = e.EmployerTypeID
JOIN Industries ind ON ind.ID = e.IndustryID
JOIN EmployerSubStages ss ON ss.ID = eu.EmployerSubStageID
JOIN EmployerStages es ON es.ID = ss.EmployerStageID
JOIN Users u ON u.ID = eu.RecruiterID
JOIN Users me ON me.ID = :UserID
LEFT JOIN EmployerUserComms mt ON mt.ID = (SELECT MAX(k.ID) FROM EmployerUserComms k WHERE k.EmployerUserID = eu.ID AND k.ComModeID = -104)
WHERE eu.RecruiterID IN (SELECT t.ID FROM Users t WHERE t.ID = me.ID OR (me.IsTeamLead AND t.TeamLeadID = me.ID))
  AND eu.IsActive
  AND (:Tab = '1'
    OR (:Tab = '2' AND CAST(eu.CreatedOn AS DATE) = CURRENT_DATE)
    OR (:Tab = '3' AND CAST(eu.CreatedOn AS DATE) = DATEADD('DAY', -1, CURRENT_DATE))
    OR (:Tab = '4' AND EXISTS (SELECT 1 FROM EmployerUserComms k WHERE k.EmployerUserID = eu.ID AND k.ComModeID = -102 AND NOT k.IsRead)))
  AND (:EmployerTypeID = '-1' OR e.EmployerTypeID = :EmployerTypeID)
  AND (:IndustryID = '-1' OR e.IndustryID = :IndustryID)
  AND (:EmployerStageID = '-1' OR ss.EmployerStageID = :EmployerStageID)
  AND (:EmployerSubStageID = '-1' OR eu.EmployerSubStageID = :EmployerSubStageID)
  AND (:InterviewScheduled = '-1' OR (mt.ID IS NOT NULL) = (:InterviewScheduled = '1'))
  AND (:InterviewAttended = '-1' OR mt.IsAttended = (:InterviewAttended = '1'))
  AND (:RecruiterID = '-1' OR eu.RecruiterID = :RecruiterID)
  AND (:EmployerID = '-1' OR eu.EmployerID = :EmployerID)
  AND (:AddedDate_From = '' OR FORMATDATETIME(eu.CreatedOn, 'yyyyMMdd') >= :AddedDate_From)
  AND (:AddedDate_To = '' OR FORMATDATETIME(eu.CreatedOn, 'yyyyMMdd') <= :AddedDate_To)
  AND LOWER(CASE WHEN :Keywords LIKE 'CBOExpression|%' THEN eu.Name ELSE eu.Name || ' ' || e.Name || ' ' || eu.JobTitle || ' ' || eu.City END)
      LIKE '%' || LOWER(SUBSTRING(:Keywords, LOCATE('|', :Keywords) + 1)) || '%'
ORDER BY eu.CreatedOn DESC, eu.ID DESC
LIMIT CAST(:PageSize AS INT) OFFSET CAST(:Page_From AS INT);
