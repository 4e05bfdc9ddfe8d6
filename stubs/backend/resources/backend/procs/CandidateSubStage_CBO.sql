-- the sub-stages of a candidate stage ("-1": of every stage) with the stage each belongs to, stage by
-- stage, after a first row -1 that stands for all of them (the timeline's stage sheet drops that row);
-- one caller spells the Proc candidateSubStage_CBO
SELECT ID, Name, CandidateStage
FROM (SELECT -1 AS ID, 'ALL' AS Name, -1 AS CandidateStage
      UNION ALL
      SELECT ID, Name, CandidateStageID FROM CandidateSubStages WHERE :CandidateStageID = '-1' OR CandidateStageID = :CandidateStageID)
ORDER BY CandidateStage DESC, ID;
