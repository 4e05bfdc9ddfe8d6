-- allots the requirement to a recruiter; allotting twice keeps one allotment
MERGE INTO RequirementAllotments(RequirementID, UserID) KEY(RequirementID, UserID) VALUES (:RequirementID, :VendorUserID);
