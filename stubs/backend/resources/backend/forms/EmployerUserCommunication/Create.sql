-- puts a communication on the employer user's timeline: an SMS (ComModeID -101), a comment (-103) or
-- a meeting note (-104) in Description, with a to-do (ActionRemarks) at FollowDatestamp (dd-MM-yyyy)
-- FollowTimestamp (HH:mm) when given
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, ActionRemarks, FollowDate, CreatedBy)
SELECT ID, CAST(:ComModeID AS INT), :Description, COALESCE(:ActionRemarks, ''),
       CASE WHEN COALESCE(:FollowDatestamp, '') = '' THEN NULL
            ELSE PARSEDATETIME(:FollowDatestamp || ' ' || COALESCE(NULLIF(:FollowTimestamp, ''), '00:00'), 'dd-MM-yyyy HH:mm') END,
       CAST(:UserID AS INT)
FROM EmployerUsers WHERE ID = :EmployerUserID;
