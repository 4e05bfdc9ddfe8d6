-- the user's notifications, newest first
SELECT ID, Title, Description, URL, FORMATDATETIME(CreatedOn, 'dd-MM-yyyy hh:mm a') AS CreatedOn
FROM Notifications
WHERE UserID = :UserID
ORDER BY Notifications.CreatedOn DESC, ID DESC;
