SELECT Name, Mobile, Email FROM Users WHERE ID = :UserID;
