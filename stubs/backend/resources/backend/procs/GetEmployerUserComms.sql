-- the communications on an employer user, newest first, of one mode (ComModeID, "-1" for all) and
-- added between two days (yyyyMMdd, "" for no bound), each with the user's sub-stage; opening them
-- marks the user's mails read. Recordings and video answers are pages of the portal.
UPDATE EmployerUserComms SET IsRead = TRUE WHERE EmployerUserID = :EmployerUserID AND NOT IsRead;
SELECT k.ID, k.EmployerUserID, k.ComModeID, k.Description, FORMATDATETIME(k.CreatedOn, 'dd-MM-yyyy hh:mm a') AS CreatedOn,
       CASE DATEDIFF('DAY', k.CreatedOn, CURRENT_DATE) WHEN 0 THEN 'Today' WHEN 1 THEN 'Yesterday'
            ELSE DATEDIFF('DAY', k.CreatedOn, CURRENT_DATE) || ' days ago' END AS CreatedOn_Days,
       FORMATDATETIME(k.CreatedOn, 'hh:mm a') AS CreatedOn_Time, u.Name AS CreatedByUserName, k.ActionRemarks,
       COALESCE(FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy hh:mm a'), '') AS FollowDatetime,
       COALESCE(FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy'), '') AS FollowDatestamp,
       COALESCE(FORMATDATETIME(k.FollowDate, 'HH:mm'), '') AS FollowTimestamp,
       CASE WHEN k.ComModeID = -100 THEN COALESCE(k.RecordingURL, '') ELSE '' END AS CallRecordingURL,
       CASE WHEN k.ComModeID = -100 AND k.RecordingURL IS NOT NULL THEN '/EmployerUserCommunication/Recording?ID=' || k.ID ELSE '' END
           AS CallRecordingWebViewURL,
       CASE WHEN k.ComModeID = -105 THEN CASE WHEN k.RecordingURL IS NULL THEN 'Sent' ELSE 'Complete' END ELSE '' END AS CallSource,
       CASE WHEN k.ComModeID = -100 THEN eu.Mobile ELSE '' END AS CallDestination, '' AS CallDuration, '' AS WorkStepID,
       COALESCE(k.MailFrom, '') AS MailFrom, COALESCE(k.MailTo, '') AS MailTo, '' AS MailCC, COALESCE(k.MailSubject, '') AS MailSubject,
       k.Description AS MailBodyText, COALESCE(k.MailBodyHtml, '') AS MailBodyHtml, COALESCE(k.MailAttachments, '') AS MailAttachments,
       CASE WHEN k.IsOutbound THEN '1' ELSE '0' END AS IsOutbound, CASE WHEN k.IsOpened THEN '1' ELSE '0' END AS IsOpened,
       CASE WHEN k.IsInterviewShared THEN '1' ELSE '0' END AS IsInterviewShared,
       COALESCE(k.InterviewMode, '') AS InterviewMode, COALESCE(k.InterviewVenue, '') AS InterviewVenue,
       COALESCE(k.InterviewVenueURL, '') AS InterviewVenueURL, COALESCE(k.InterviewContactPerson, '') AS InterviewContactPerson,
       k.InterviewFeedback,
       CASE WHEN k.ComModeID = -105 AND k.RecordingURL IS NOT NULL THEN '/VidInterview/Answers?ID=' || k.ID ELSE '' END
           AS VendorCandidateInterviewURL,
       k.IsActionComplete, FALSE AS IsSYSCreated,
       CASE WHEN k.IsAttended THEN '1' WHEN NOT k.IsAttended THEN '0' ELSE '' END AS IsAttended,
       eu.EmployerSubStageID, ss.Name AS EmployerSubStage
FROM EmployerUserComms k
JOIN EmployerUsers eu ON eu.ID = k.EmployerUserID
JOIN EmployerSubStages ss ON ss.ID = eu.EmployerSubStageID
JOIN Users u ON u.ID = k.CreatedBy
WHERE k.EmployerUserID = :EmployerUserID
  AND (:ComModeID = '-1' OR k.ComModeID = :ComModeID)
  AND (:FromDatestamp = '' OR FORMATDATETIME(k.CreatedOn, 'yyyyMMdd') >= :FromDatestamp)
  AND (:ToDatestamp = '' OR FORMATDATETIME(k.CreatedOn, 'yyyyMMdd') <= :ToDatestamp)
ORDER BY k.CreatedOn DESC, k.ID DESC;
