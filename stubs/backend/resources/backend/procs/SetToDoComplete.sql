-- marks the user's follow-up on a candidate (CCID) done
UPDATE CandidateComms SET IsActionComplete = TRUE WHERE ID = :CCID AND CreatedBy = :UserID;
