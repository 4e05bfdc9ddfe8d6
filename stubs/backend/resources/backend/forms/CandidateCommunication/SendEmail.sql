-- mails the candidate of the mapping from the user (to the Outbox) and puts the mail on the timeline
INSERT INTO Outbox(ToEmail, Subject, Body)
SELECT c.Email, :Subject, :Body FROM RequirementCandidateMap m JOIN Candidates c ON c.ID = m.CandidateID WHERE m.ID = :RequirementCandidateMapID;
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, MailFrom, MailTo, MailSubject, MailBodyHtml, IsOutbound, CreatedBy)
SELECT m.ID, -102, :Subject, me.Email, c.Email, :Subject, :Body, TRUE, me.ID
FROM RequirementCandidateMap m
JOIN Candidates c ON c.ID = m.CandidateID
JOIN Users me ON me.ID = :UserID
WHERE m.ID = :RequirementCandidateMapID;
