INSERT INTO Outbox(ToEmail, Subject, Body)
SELECT Email, 'Reset your password', 'Set a new password with this code: ' || RANDOM_UUID() FROM Users WHERE Email = :Email;
SELECT CASE WHEN COUNT(*) > 0 THEN 'OK' ELSE 'ERROR' END AS Result,
       CASE WHEN COUNT(*) > 0 THEN 'A link to reset your password has been sent to your e-mail.'
            ELSE 'No account has this e-mail.' END AS Message
FROM Users WHERE Email = :Email;
