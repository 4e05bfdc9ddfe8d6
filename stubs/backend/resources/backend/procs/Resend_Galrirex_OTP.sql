-- sends the user's pending OTP again
INSERT INTO Outbox(ToEmail, Subject, Body)
SELECT Email, 'Your sign-in OTP', 'Your OTP is ' || OTP FROM Users WHERE Email = :Email AND OTP <> '';
