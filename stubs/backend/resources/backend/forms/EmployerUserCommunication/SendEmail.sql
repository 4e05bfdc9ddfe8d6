-- mails the employer user from the user (to the Outbox) and puts the mail on the timeline
INSERT INTO Outbox(ToEmail, Subject, Body)
SELECT Email, :Subject, :Body FROM EmployerUsers WHERE ID = :EmployerUserID;
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, MailFrom, MailTo, MailSubject, MailBodyHtml, IsOutbound, CreatedBy)
SELECT eu.ID, -102, :Subject, me.Email, eu.Email, :Subject, :Body, TRUE, me.ID
FROM EmployerUsers eu
JOIN Users me ON me.ID = :UserID
WHERE eu.ID = :EmployerUserID;
