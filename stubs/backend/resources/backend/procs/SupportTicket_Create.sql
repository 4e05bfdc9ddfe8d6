-- raises a support ticket with the user's query and answers the acknowledgement shown to them
INSERT INTO SupportTickets(UserID, Message) VALUES (:UserID, :Message);
SELECT '<p>Thank you, ' || u.Name || '. Your ticket #' || t.ID || ' has been raised.</p>'
       || '<p>Our support team will reply to ' || u.Email || ' within one working day.</p>' AS Body
FROM SupportTickets t
JOIN Users u ON u.ID = t.UserID
WHERE t.ID = (SELECT MAX(k.ID) FROM SupportTickets k WHERE k.UserID = :UserID);
