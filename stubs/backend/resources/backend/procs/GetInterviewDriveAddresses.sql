-- the venues saved for a requirement, or for "-1" the ones the user saved, latest slot first
SELECT d.ID, COALESCE(CAST(d.RequirementID AS VARCHAR), '-1') AS RequirementID, d.InterviewMode,
       FORMATDATETIME(d.FollowDate, 'dd-MM-yyyy') AS FollowDatestamp, FORMATDATETIME(d.FollowDate, 'HH:mm') AS FollowTimestamp,
       d.Venue AS InterviewVenue, d.VenueURL AS InterviewVenueURL, d.ContactPerson AS InterviewContactPerson
FROM InterviewDrives d
WHERE (:RequirementID = '-1' AND d.CreatedBy = :UserID) OR CAST(d.RequirementID AS VARCHAR) = :RequirementID
ORDER BY d.FollowDate DESC, d.ID DESC;
