INSERT INTO ActivityLog(UserID, Description, URL) SELECT ID, :Description, :URL FROM Users WHERE ID = :UserID;
