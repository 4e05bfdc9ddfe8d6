-- the user is calling the employer user from the app: the call goes on the employer user's timeline
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, CreatedBy)
SELECT ID, -100, 'Called ' || Mobile, CAST(:UserID AS INT) FROM EmployerUsers WHERE ID = :EmployerUserID;
