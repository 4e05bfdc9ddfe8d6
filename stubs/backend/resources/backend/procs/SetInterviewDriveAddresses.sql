-- saves the venue and slot of an interview just scheduled for the requirement ("-1" for none): the
-- same venue and mode saved before takes the new slot and contact
DELETE FROM InterviewDrives
WHERE COALESCE(CAST(RequirementID AS VARCHAR), '-1') = :RequirementID AND InterviewMode = :InterviewMode AND Venue = :Venue
  AND (RequirementID IS NOT NULL OR CreatedBy = :UserID);
INSERT INTO InterviewDrives(RequirementID, InterviewMode, FollowDate, Venue, VenueURL, ContactPerson, CreatedBy)
VALUES (CAST(NULLIF(:RequirementID, '-1') AS INT), :InterviewMode, PARSEDATETIME(:FollowDatestamp || ' ' || :FollowTimestamp, 'dd-MM-yyyy HH:mm'),
        :Venue, :VenueURL, :ContactPerson, CAST(:UserID AS INT));
