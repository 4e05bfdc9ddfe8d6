-- the sub-stages of an employer stage (EmployerStageID, "-1" for every stage) with their stage, after
-- a first row "-1": the employer user filter shows it as ALL, the timeline's change of stage drops it.
-- Type ("EmployerFilter" from the filter) asks for the same list.
SELECT ID, Name, EmployerStage FROM (
    SELECT -1 AS ID, 'ALL' AS Name, -1 AS EmployerStage, 0 AS Seq
    UNION ALL
    SELECT ID, Name, EmployerStageID, 1 FROM EmployerSubStages WHERE :EmployerStageID = '-1' OR EmployerStageID = :EmployerStageID
) ORDER BY Seq, EmployerStage DESC, ID;
