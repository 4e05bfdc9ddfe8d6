-- the candidates the user (a team lead: the team) has put up, by list (Tab), interview lineup
-- (InterviewTab) or joining stage (JoiningTab), and the filters; "-1" (and "0" for the employer's
-- stage) is "all". Tab: 1 all, 2 today, 3 yesterday, 0 pending (no communication yet), 4 unread
-- mails, 5 lost or duplicate, 6 leads, 7 recycled, 8 social, 9 archived (closed requirement),
-- 10 rediscovered (for a requirement: those not yet put up for it); lists other than 5, 7 and 9
-- hold the live candidates of open requirements, and the follow-up lists (Tab 1 by InterviewTab or
-- JoiningTab) those marked lost as well. JoiningTab, CandidateSubStageID, VideoInterviewStatus and
-- the page, which the unread mails leave out, are then "all" (every row from the first).
SELECT c.Name, c.CandidateStageID, c.CandidateStage, c.JobTitle, FORMATDATETIME(c.CreatedOn, 'dd-MM-yyyy') AS CreatedOn,
       c.Recruiter, CASE WHEN c.RecruiterID = me.ID THEN 'Self' ELSE 'Other' END AS Owner,
       c.ExpInYears, c.CTC,
       COALESCE('Interview on ' || FORMATDATETIME(c.InterviewOn, 'dd-MM-yyyy hh:mm a'), '') AS Interview_Line1,
       COALESCE(c.InterviewMode || ', ' || c.InterviewVenue, '') AS Interview_Line2,
       c.CommUnread, c.CommCount,
       CASE WHEN c.IsAttended IS NULL THEN 'Not Updated' WHEN c.IsAttended THEN 'Attended' ELSE 'No Show' END AS Interview_Status,
       c.Mobile, c.Remarks, c.DuplicateRemarks, c.RequirementCandidateMapID, c.ResumeFile, c.BrandName, c.Requirement,
       c.EmployerRemarks, c.EmployerCandidateStage, c.EmployerCandidateStageID,
       CASE WHEN c.IsDuplicate THEN 'true' ELSE 'false' END AS IsDuplicate,
       CASE WHEN c.IsActive THEN 'true' ELSE 'false' END AS IsActive,
       CASE WHEN c.IsTrackerSent THEN 'true' ELSE 'false' END AS IsTrackerSent,
       c.LeadPreferredCallbackTime, c.CandidateID AS ID, c.CandidateSubStageID, c.CandidateSubStage, c.PhotoIMG
FROM (SELECT r.*, r.IsActive AND NOT r.IsDuplicate AND NOT r.IsRecycled AND r.IsRequirementActive AS IsLive,
             CAST(r.CreatedOn AS DATE) AS AddedOn, CAST(r.InterviewOn AS DATE) AS InterviewDay
      FROM CandidateRows r) c
JOIN Users me ON me.ID = :UserID
WHERE c.RecruiterID IN (SELECT u.ID FROM Users u WHERE u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID))
  AND ((:Tab = '1' AND (c.IsLive OR (NOT c.IsActive AND NOT c.IsDuplicate AND (:InterviewTab <> '-1' OR :JoiningTab <> '-1'))))
    OR (:Tab = '2' AND c.IsLive AND c.AddedOn = CURRENT_DATE)
    OR (:Tab = '3' AND c.IsLive AND c.AddedOn = DATEADD('DAY', -1, CURRENT_DATE))
    OR (:Tab = '0' AND c.IsLive AND c.CommCount = 0)
    OR (:Tab = '4' AND c.IsLive AND c.CommUnread > 0)
    OR (:Tab = '5' AND (NOT c.IsActive OR c.IsDuplicate))
    OR (:Tab = '6' AND c.IsLive AND c.Source = 'Lead')
    OR (:Tab = '7' AND c.IsRecycled)
    OR (:Tab = '8' AND c.IsLive AND c.Source = 'Social')
    OR (:Tab = '9' AND NOT c.IsRequirementActive)
    OR (:Tab = '10' AND c.IsLive AND c.Source = 'Rediscover'))
  AND (:InterviewTab = '-1'
    OR (:InterviewTab = '0' AND c.InterviewDay < CURRENT_DATE AND c.IsAttended IS NULL)
    OR (:InterviewTab = '1' AND c.InterviewDay = CURRENT_DATE)
    OR (:InterviewTab = '2' AND c.InterviewDay = DATEADD('DAY', 1, CURRENT_DATE))
    OR (:InterviewTab = '3' AND c.InterviewDay > DATEADD('DAY', 1, CURRENT_DATE)))
  AND (COALESCE(:JoiningTab, '-1') = '-1'
    OR (:JoiningTab = '0' AND c.CandidateStageID = -105 AND c.JoinedOn IS NULL)
    OR (:JoiningTab = '1' AND c.JoinedOn IS NOT NULL AND c.CustomerFeedback = '')
    OR (:JoiningTab = '2' AND c.JoinedOn IS NOT NULL AND c.CustomerFeedback <> ''))
  AND (:RequirementID = '-1' OR (:Tab <> '10' AND c.RequirementID = :RequirementID)
    OR (:Tab = '10' AND NOT EXISTS (SELECT 1 FROM RequirementCandidateMap o WHERE o.CandidateID = c.CandidateID AND o.RequirementID = :RequirementID)))
  AND (:EmployerID = '-1' OR c.EmployerID = :EmployerID)
  AND (:RecruiterID = '-1' OR c.RecruiterID = :RecruiterID)
  AND (:SubmissionStatusID = '-1' OR c.IsTrackerSent = (:SubmissionStatusID = '1'))
  AND (:CandidateStageID = '-1' OR c.CandidateStageID = :CandidateStageID)
  AND (COALESCE(:CandidateSubStageID, '-1') = '-1' OR c.CandidateSubStageID = :CandidateSubStageID)
  AND (:EmployerCandidateStageID IN ('0', '-1') OR c.EmployerCandidateStageID = :EmployerCandidateStageID)
  AND (:InterviewScheduled = '-1' OR (c.InterviewOn IS NOT NULL) = (:InterviewScheduled = '1'))
  AND (:InterviewAttended = '-1' OR c.IsAttended = (:InterviewAttended = '1'))
  AND (COALESCE(:VideoInterviewStatus, '-1') = '-1' OR c.VideoInterviewStatusID = :VideoInterviewStatus)
  AND (:AddedDate_From = '' OR FORMATDATETIME(c.CreatedOn, 'yyyyMMdd') >= :AddedDate_From)
  AND (:AddedDate_To = '' OR FORMATDATETIME(c.CreatedOn, 'yyyyMMdd') <= :AddedDate_To)
  AND LOWER(c.Name || ' ' || c.Skills) LIKE '%' || LOWER(SUBSTRING(:Keywords, LOCATE('|', :Keywords) + 1)) || '%'
ORDER BY c.CreatedOn DESC, c.RequirementCandidateMapID DESC
LIMIT COALESCE(CAST(:PageSize AS INT), (SELECT COUNT(*) FROM RequirementCandidateMap)) OFFSET COALESCE(CAST(:Page_From AS INT), 0);
