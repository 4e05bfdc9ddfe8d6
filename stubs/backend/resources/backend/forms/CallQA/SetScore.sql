-- the caller's team lead rates a call (1 to 5) with feedback
UPDATE CallLogs SET CallRatingScore = CAST(:CallRatingScore AS INT), CallRatingFeedback = :CallRatingFeedback
WHERE ID = :ID AND CreatedBy IN (SELECT ID FROM Users WHERE TeamLeadID = :UserID);
