-- takes the requirement back from a recruiter
DELETE FROM RequirementAllotments WHERE RequirementID = :RequirementID AND UserID = :VendorUserID;
