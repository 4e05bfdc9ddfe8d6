-- hands the employer user over to another recruiter (VendorUserID), on the timeline too
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, CreatedBy)
SELECT eu.ID, -996, 'Reassigned from ' || o.Name || ' to ' || n.Name, CAST(:UserID AS INT)
FROM EmployerUsers eu
JOIN Users o ON o.ID = eu.RecruiterID
JOIN Users n ON n.ID = :VendorUserID
WHERE eu.ID = :EmployerUserID;
UPDATE EmployerUsers SET RecruiterID = CAST(:VendorUserID AS INT) WHERE ID = :EmployerUserID;
