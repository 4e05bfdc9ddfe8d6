-- the communications on a candidate's mapping, newest first, of one mode (ComModeID, "-1" for all)
-- and added between two days (yyyyMMdd, "" for no bound), each with the mapping's sub-stage; opening
-- them marks the candidate's mails read. A call comes with its CallLogs row, a video interview with
-- its VidInterviews row; recordings and answers are pages of the portal.
UPDATE CandidateComms SET IsRead = TRUE WHERE RequirementCandidateMapID = :RequirementCandidateMapID AND NOT IsRead;
SELECT k.ID, k.RequirementCandidateMapID, k.ComModeID, COALESCE(v.Code, k.Description) AS Description,
       FORMATDATETIME(k.CreatedOn, 'dd-MM-yyyy hh:mm a') AS CreatedOn, u.Name AS CreatedByUserName,
       COALESCE(v.Name, k.ActionRemarks) AS ActionRemarks,
       COALESCE(FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy hh:mm a'), '') AS FollowDatetime,
       COALESCE(FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy'), '') AS FollowDatestamp,
       COALESCE(FORMATDATETIME(k.FollowDate, 'HH:mm'), '') AS FollowTimestamp,
       COALESCE(l.RecordingURL, k.RecordingURL, '') AS CallRecordingURL,
       CASE WHEN l.ID IS NOT NULL THEN '/CallQA/Recording?ID=' || l.ID
            WHEN k.RecordingURL IS NOT NULL THEN '/Communication/Recording?ID=' || k.ID ELSE '' END AS CallRecordingWebViewURL,
       CASE WHEN k.ComModeID = -105 THEN CASE WHEN m.VideoInterviewStatusID = 2 THEN 'Complete' ELSE 'Sent' END
            ELSE COALESCE(l.CallSource, '') END AS CallSource,
       COALESCE(l.CallDestination, '') AS CallDestination, COALESCE(CAST(l.CallDuration AS VARCHAR), '') AS CallDuration,
       '' AS WorkStepID,
       COALESCE(k.MailFrom, '') AS MailFrom, COALESCE(k.MailTo, '') AS MailTo, COALESCE(k.MailCC, '') AS MailCC,
       COALESCE(k.MailSubject, '') AS MailSubject, k.Description AS MailBodyText, COALESCE(k.MailBodyHtml, '') AS MailBodyHtml,
       COALESCE(k.MailAttachments, '') AS MailAttachments,
       CASE WHEN k.IsOutbound THEN '1' ELSE '0' END AS IsOutbound, CASE WHEN k.IsOpened THEN '1' ELSE '0' END AS IsOpened,
       CASE WHEN k.IsInterviewShared THEN '1' ELSE '0' END AS IsInterviewShared,
       COALESCE(k.InterviewMode, '') AS InterviewMode, COALESCE(k.InterviewVenue, '') AS InterviewVenue,
       COALESCE(k.InterviewVenueURL, '') AS InterviewVenueURL, COALESCE(k.InterviewContactPerson, '') AS InterviewContactPerson,
       k.InterviewFeedbackCandidate, k.InterviewFeedbackEmployer,
       CASE WHEN k.ComModeID = -105 AND m.VideoInterviewStatusID = 2 THEN '/VidInterview/Answers?ID=' || k.ID ELSE '' END
           AS VendorCandidateInterviewURL,
       k.IsActionComplete, FALSE AS IsSYSCreated,
       CASE WHEN k.IsAttended THEN '1' WHEN NOT k.IsAttended THEN '0' ELSE '' END AS IsAttended,
       m.CandidateSubStageID, ss.Name AS CandidateSubStage
FROM CandidateComms k
JOIN RequirementCandidateMap m ON m.ID = k.RequirementCandidateMapID
JOIN CandidateSubStages ss ON ss.ID = m.CandidateSubStageID
JOIN Users u ON u.ID = k.CreatedBy
LEFT JOIN CallLogs l ON l.ID = k.CallLogID
LEFT JOIN VidInterviews v ON v.ID = k.VidInterviewID
WHERE k.RequirementCandidateMapID = :RequirementCandidateMapID
  AND (:ComModeID = '-1' OR k.ComModeID = :ComModeID)
  AND (:FromDatestamp = '' OR FORMATDATETIME(k.CreatedOn, 'yyyyMMdd') >= :FromDatestamp)
  AND (:ToDatestamp = '' OR FORMATDATETIME(k.CreatedOn, 'yyyyMMdd') <= :ToDatestamp)
ORDER BY k.CreatedOn DESC, k.ID DESC;
