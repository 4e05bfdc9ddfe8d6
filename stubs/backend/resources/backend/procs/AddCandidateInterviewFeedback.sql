-- asks each interviewer of EmployerUserIDs ("2|5") for feedback on the interview, on a round's form,
-- by a day (DeadlineDatestamp yyyyMMdd, "" for none)
INSERT INTO InterviewFeedbackRequests(CandidateCommID, FeedbackPaperID, EmployerUserID, IsShowOtherFeedbacks, Deadline, Notes, CreatedBy)
SELECT CAST(:CandidateCommunicationID AS INT), CAST(:FeedbackPaperID AS INT), u.ID, (:IsShowOtherFeedbacks = 'true'),
       CASE WHEN :DeadlineDatestamp = '' THEN NULL ELSE PARSEDATETIME(:DeadlineDatestamp, 'yyyyMMdd') END, :Notes, CAST(:UserID AS INT)
FROM EmployerUsers u
WHERE '|' || :EmployerUserIDs || '|' LIKE '%|' || u.ID || '|%';
