-- mails the candidate, or the employer user, the details of the interview (ID) and marks it shared
INSERT INTO Outbox(ToEmail, Subject, Body)
SELECT c.Email, 'Reminder: interview for ' || r.Name || ' at ' || e.Name,
       'Dear ' || c.Name || ', your ' || k.InterviewMode || ' interview for ' || r.Name || ' at ' || e.Name || ' is on '
           || FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy hh:mm a') || COALESCE(', ' || NULLIF(k.InterviewVenue, ''), '') || '.'
FROM CandidateComms k
JOIN RequirementCandidateMap m ON m.ID = k.RequirementCandidateMapID
JOIN Candidates c ON c.ID = m.CandidateID
JOIN Requirements r ON r.ID = m.RequirementID
JOIN Employers e ON e.ID = r.EmployerID
WHERE k.ID = :ID AND k.ComModeID = -107;
UPDATE CandidateComms SET IsInterviewShared = TRUE WHERE ID = :ID AND ComModeID = -107;
INSERT INTO Outbox(ToEmail, Subject, Body)
SELECT eu.Email, 'Reminder: interview at ' || e.Name,
       'Dear ' || eu.Name || ', your ' || k.InterviewMode || ' interview is on ' || FORMATDATETIME(k.FollowDate, 'dd-MM-yyyy hh:mm a')
           || COALESCE(', ' || NULLIF(k.InterviewVenue, ''), '') || '.'
FROM EmployerUserComms k
JOIN EmployerUsers eu ON eu.ID = k.EmployerUserID
JOIN Employers e ON e.ID = eu.EmployerID
WHERE k.ID = :ID AND k.ComModeID = -107;
UPDATE EmployerUserComms SET IsInterviewShared = TRUE WHERE ID = :ID AND ComModeID = -107;
