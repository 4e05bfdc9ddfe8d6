-- marks the user's follow-up on an employer contact (ECID) done
UPDATE EmployerUserComms SET IsActionComplete = TRUE WHERE ID = :ECID AND CreatedBy = :UserID;
