-- puts a communication on the candidate's timeline: an SMS, comment or meeting (Description), or an
-- interview (ComModeID -107) at FollowDatestamp (dd-MM-yyyy) FollowTimestamp (HH:mm) with its venue.
-- The employer user timeline schedules its interviews here with the employer user's ID as
-- RequirementCandidateMapID.
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, ActionRemarks, FollowDate,
        InterviewMode, InterviewVenue, InterviewVenueURL, InterviewContactPerson, CreatedBy)
SELECT m.ID, CAST(:ComModeID AS INT), COALESCE(:Description, ''), COALESCE(:ActionRemarks, ''),
       CASE WHEN COALESCE(:FollowDatestamp, '') = '' THEN NULL
            ELSE PARSEDATETIME(:FollowDatestamp || ' ' || COALESCE(NULLIF(:FollowTimestamp, ''), '00:00'), 'dd-MM-yyyy HH:mm') END,
       :InterviewMode, :InterviewVenue, :InterviewVenueURL, :InterviewContactPerson, CAST(:UserID AS INT)
FROM RequirementCandidateMap m
WHERE m.ID = :RequirementCandidateMapID;
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, FollowDate, InterviewMode, InterviewVenue, InterviewVenueURL,
        InterviewContactPerson, CreatedBy)
SELECT eu.ID, CAST(:ComModeID AS INT), COALESCE(:Description, ''),
       PARSEDATETIME(:FollowDatestamp || ' ' || COALESCE(NULLIF(:FollowTimestamp, ''), '00:00'), 'dd-MM-yyyy HH:mm'),
       :InterviewMode, :InterviewVenue, :InterviewVenueURL, :InterviewContactPerson, CAST(:UserID AS INT)
FROM EmployerUsers eu
WHERE eu.ID = :RequirementCandidateMapID AND :ComModeID = '-107';
