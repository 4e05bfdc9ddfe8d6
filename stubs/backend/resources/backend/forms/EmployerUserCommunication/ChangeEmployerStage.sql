-- moves the employer user to another sub-stage (EmployerSubStageID), on the timeline too
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, CreatedBy)
SELECT eu.ID, -999, 'Stage changed from ' || o.Name || ' to ' || n.Name, CAST(:UserID AS INT)
FROM EmployerUsers eu
JOIN EmployerSubStages o ON o.ID = eu.EmployerSubStageID
JOIN EmployerSubStages n ON n.ID = :EmployerSubStageID
WHERE eu.ID = :EmployerUserID;
UPDATE EmployerUsers SET EmployerSubStageID = CAST(:EmployerSubStageID AS INT) WHERE ID = :EmployerUserID;
