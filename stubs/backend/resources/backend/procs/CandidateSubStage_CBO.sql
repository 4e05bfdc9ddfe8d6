-- the sub-stages of a candidate stage ("-1": of every stage) with the stage each belongs to, after a
-- row -1 that stands for all of them; one caller spells the Proc candidateSubStage_CBO
SELECT -1 AS ID, 'ALL' AS Name, -1 AS CandidateStage
UNION ALL
SELECT ID, Name, CandidateStageID FROM CandidateSubStages WHERE :CandidateStageID = '-1' OR CandidateStageID = :CandidateStageID
ORDER BY ID;
