-- makes the team members of Spocs ("1|2") the employer user's single points of contact, in place of
-- those before
DELETE FROM EmployerUserSpocs WHERE EmployerUserID = :EmployerUserID;
INSERT INTO EmployerUserSpocs(EmployerUserID, UserID)
SELECT eu.ID, u.ID FROM EmployerUsers eu JOIN Users u ON '|' || :Spocs || '|' LIKE '%|' || u.ID || '|%'
WHERE eu.ID = :EmployerUserID;
