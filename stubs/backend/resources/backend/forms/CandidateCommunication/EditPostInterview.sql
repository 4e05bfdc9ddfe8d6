-- after an interview (ID): whether the candidate attended ("true" or "false") and both feedbacks; an
-- employer user's interview keeps the first feedback
UPDATE CandidateComms
SET IsAttended = (:IsAttended = 'true'), InterviewFeedbackCandidate = :InterviewFeedbackCandidate,
    InterviewFeedbackEmployer = :InterviewFeedbackEmployer
WHERE ID = :ID AND ComModeID = -107;
UPDATE EmployerUserComms SET IsAttended = (:IsAttended = 'true'), InterviewFeedback = :InterviewFeedbackCandidate
WHERE ID = :ID AND ComModeID = -107;
