-- moves an interview (ID) of the mapping, or of the employer user whose ID comes as
-- RequirementCandidateMapID, to another mode, slot or venue
UPDATE CandidateComms
SET InterviewMode = :InterviewMode, InterviewVenue = :InterviewVenue, InterviewVenueURL = :InterviewVenueURL,
    InterviewContactPerson = :InterviewContactPerson,
    FollowDate = PARSEDATETIME(:FollowDatestamp || ' ' || :FollowTimestamp, 'dd-MM-yyyy HH:mm')
WHERE ID = :ID AND RequirementCandidateMapID = :RequirementCandidateMapID AND ComModeID = -107;
UPDATE EmployerUserComms
SET InterviewMode = :InterviewMode, InterviewVenue = :InterviewVenue, InterviewVenueURL = :InterviewVenueURL,
    InterviewContactPerson = :InterviewContactPerson,
    FollowDate = PARSEDATETIME(:FollowDatestamp || ' ' || :FollowTimestamp, 'dd-MM-yyyy HH:mm')
WHERE ID = :ID AND EmployerUserID = :RequirementCandidateMapID AND ComModeID = -107;
