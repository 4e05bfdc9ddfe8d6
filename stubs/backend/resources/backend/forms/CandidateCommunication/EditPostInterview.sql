-- after an interview (ID): whether the candidate attended ("true" or "false") and both feedbacks
UPDATE CandidateComms
SET IsAttended = (:IsAttended = 'true'), InterviewFeedbackCandidate = :InterviewFeedbackCandidate,
    InterviewFeedbackEmployer = :InterviewFeedbackEmployer
WHERE ID = :ID AND ComModeID = -107;
