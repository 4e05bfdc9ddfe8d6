-- the communications of a candidate's mapping, newest first, by mode (ComModeID "-1": all) and
-- dates (yyyyMMdd, "" for none); each row carries the mapping's current sub-stage
SELECT k.ID, k.RequirementCandidateMapID, k.ComModeID, k.Description, FORMATDATETIME(k.CreatedOn, 'dd-MM-yyyy hh:mm a') AS CreatedOn,
       u.Name AS CreatedByUserName, k.ActionRemarks, FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy hh:mm a') AS FollowDatetime,
       FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy') AS FollowDatestamp, FORMATDATETIME(k.FollowDate, 'hh:mm a') AS FollowTimestamp,
       '' AS CallRecordingURL, '' AS CallRecordingWebViewURL, '' AS CallSource, '' AS CallDestination, '' AS CallDuration,
       '' AS WorkStepID, '' AS MailFrom, '' AS MailTo, '' AS MailCC, k.Description AS MailSubject, k.Description AS MailBodyText,
       k.Description AS MailBodyHtml, '' AS MailAttachments, '1' AS IsOutbound, CASE WHEN k.IsRead THEN '1' ELSE '0' END AS IsOpened,
       '0' AS IsInterviewShared, k.InterviewMode, k.InterviewVenue, '' AS InterviewVenueURL, '' AS InterviewContactPerson,
       '' AS InterviewFeedbackCandidate, '' AS InterviewFeedbackEmployer, '' AS VendorCandidateInterviewURL,
       k.IsActionComplete, FALSE AS IsSYSCreated, CASE WHEN k.IsAttended THEN '1' WHEN NOT k.IsAttended THEN '0' END AS IsAttended,
       m.CandidateSubStageID, ss.Name AS CandidateSubStage
FROM CandidateComms k
JOIN RequirementCandidateMap m ON m.ID = k.RequirementCandidateMapID
JOIN CandidateSubStages ss ON ss.ID = m.CandidateSubStageID
JOIN Users u ON u.ID = k.CreatedBy
WHERE k.RequirementCandidateMapID = :RequirementCandidateMapID
  AND (:ComModeID = '-1' OR k.ComModeID = :ComModeID)
  AND (:FromDatestamp = '' OR FORMATDATETIME(k.CreatedOn, 'yyyyMMdd') >= :FromDatestamp)
  AND (:ToDatestamp = '' OR FORMATDATETIME(k.CreatedOn, 'yyyyMMdd') <= :ToDatestamp)
ORDER BY k.CreatedOn DESC, k.ID DESC;
