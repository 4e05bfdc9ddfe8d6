-- reply: data
-- (the reply lists every row under "data") the calls of the user (a team lead: the team) for rating,
-- newest first, by the filters ("-1" is "all"; dates as yyyyMMdd, "" for none)
SELECT l.ID, c.Name AS CandidateName, r.Name AS JobTitle, l.RequirementCandidateMapID,
       FORMATDATETIME(l.CreatedOn, 'dd-MM-yyyy') AS CreatedOnDate, FORMATDATETIME(l.CreatedOn, 'hh:mm a') AS CreatedOnTime,
       u.Name AS CreatedByUserName, l.RecordingURL AS CallRecordingURL,
       -- the portal's player page, a path under the portal that the app opens in its web view
       '/CallQA/Recording?ID=' || l.ID AS CallRecordingWebViewURL,
       l.CallSource, l.CallDestination, l.CallDuration, l.CallRatingScore, l.CallRatingFeedback
FROM CallLogs l
JOIN RequirementCandidateMap m ON m.ID = l.RequirementCandidateMapID
JOIN Candidates c ON c.ID = m.CandidateID
JOIN Requirements r ON r.ID = m.RequirementID
JOIN Users u ON u.ID = l.CreatedBy
JOIN Users me ON me.ID = :UserID
WHERE (u.ID = me.ID OR (me.IsTeamLead AND u.TeamLeadID = me.ID))
  AND l.CallDestination LIKE '%' || :searchMobile || '%'
  AND (:FromDate = '' OR FORMATDATETIME(l.CreatedOn, 'yyyyMMdd') >= :FromDate)
  AND (:ToDate = '' OR FORMATDATETIME(l.CreatedOn, 'yyyyMMdd') <= :ToDate)
  AND (:RequirementID = '-1' OR m.RequirementID = :RequirementID)
  AND (:EmployerID = '-1' OR r.EmployerID = :EmployerID)
  AND l.CallDuration BETWEEN CAST(:FromCallDuration AS INT) AND CAST(:ToCallDuration AS INT)
  AND (:filterVendorUserTLID = '-1' OR u.ID = :filterVendorUserTLID OR u.TeamLeadID = :filterVendorUserTLID)
  AND (:filterTeamMemberID = '-1' OR u.ID = :filterTeamMemberID)
  AND (:filterScore = '-1' OR l.CallRatingScore = :filterScore)
ORDER BY l.CreatedOn DESC, l.ID DESC
LIMIT CAST(:length AS INT) OFFSET CAST(:start AS INT);
