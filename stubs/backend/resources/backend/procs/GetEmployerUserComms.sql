-- the communications of an employer contact, newest first, by mode (ComModeID "-1": all) and dates
-- (yyyyMMdd, "" for none); each row carries the contact's current sub-stage
SELECT k.ID, k.EmployerUserID, k.ComModeID, k.Description, FORMATDATETIME(k.CreatedOn, 'dd-MM-yyyy hh:mm a') AS CreatedOn,
       FORMATDATETIME(k.CreatedOn, 'dd MMM') AS CreatedOn_Days, FORMATDATETIME(k.CreatedOn, 'hh:mm a') AS CreatedOn_Time,
       u.Name AS CreatedByUserName, k.ActionRemarks, FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy hh:mm a') AS FollowDatetime,
       FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy') AS FollowDatestamp, FORMATDATETIME(k.FollowDate, 'hh:mm a') AS FollowTimestamp,
       '' AS CallRecordingURL, '' AS CallRecordingWebViewURL, '' AS CallSource, '' AS CallDestination, '' AS CallDuration,
       '' AS WorkStepID, '' AS MailFrom, '' AS MailTo, '' AS MailCC, k.Description AS MailSubject, k.Description AS MailBodyText,
       k.Description AS MailBodyHtml, '' AS MailAttachments, '1' AS IsOutbound, CASE WHEN k.IsRead THEN '1' ELSE '0' END AS IsOpened,
       '0' AS IsInterviewShared, '' AS InterviewMode, '' AS InterviewVenue, '' AS InterviewVenueURL, '' AS InterviewContactPerson,
       '' AS InterviewFeedback, k.IsActionComplete, FALSE AS IsSYSCreated,
       CASE WHEN k.IsAttended THEN '1' WHEN NOT k.IsAttended THEN '0' END AS IsAttended,
       e.EmployerSubStageID, ss.Name AS EmployerSubStage
FROM EmployerUserComms k
JOIN EmployerUsers e ON e.ID = k.EmployerUserID
JOIN EmployerSubStages ss ON ss.ID = e.EmployerSubStageID
JOIN Users u ON u.ID = k.CreatedBy
WHERE k.EmployerUserID = :EmployerUserID
  AND (:ComModeID = '-1' OR k.ComModeID = :ComModeID)
  AND (:FromDatestamp = '' OR FORMATDATETIME(k.CreatedOn, 'yyyyMMdd') >= :FromDatestamp)
  AND (:ToDatestamp = '' OR FORMATDATETIME(k.CreatedOn, 'yyyyMMdd') <= :ToDatestamp)
ORDER BY k.CreatedOn DESC, k.ID DESC;
