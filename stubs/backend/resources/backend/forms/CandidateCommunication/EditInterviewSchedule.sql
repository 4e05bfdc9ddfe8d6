-- moves an interview (ID) of the mapping to another mode, slot or venue
UPDATE CandidateComms
SET InterviewMode = :InterviewMode, InterviewVenue = :InterviewVenue, InterviewVenueURL = :InterviewVenueURL,
    InterviewContactPerson = :InterviewContactPerson,
    FollowDate = PARSEDATETIME(:FollowDatestamp || ' ' || :FollowTimestamp, 'dd-MM-yyyy HH:mm')
WHERE ID = :ID AND RequirementCandidateMapID = :RequirementCandidateMapID AND ComModeID = -107;
