-- saves the candidate form: with RequirementCandidateMapID -1 a new candidate whom the user puts up
-- for the requirement, else the candidate of that mapping. A new candidate whose mobile number is
-- already put up for the requirement is refused. DOB comes as yyyyMMdd.
SET @Refused = :RequirementCandidateMapID = '-1'
    AND EXISTS (SELECT 1 FROM CandidateRows r WHERE CAST(r.RequirementID AS VARCHAR) = :RequirementID AND r.Mobile = :MobileNo);
INSERT INTO Candidates(ID, Name, Mobile, JobTitle, ExpInYears, CTC, Source)
SELECT ID, '', :MobileNo, '', 0, 0, 'Portal' FROM (SELECT MAX(ID) + 1 AS ID FROM Candidates)
WHERE :RequirementCandidateMapID = '-1' AND NOT @Refused;
INSERT INTO RequirementCandidateMap(ID, RequirementID, CandidateID, RecruiterID, CandidateSubStageID)
SELECT ID, :RequirementID, (SELECT MAX(ID) FROM Candidates), :UserID, 1 FROM (SELECT MAX(ID) + 1 AS ID FROM RequirementCandidateMap)
WHERE :RequirementCandidateMapID = '-1' AND NOT @Refused;
UPDATE Candidates SET Name = TRIM(REGEXP_REPLACE(:FirstName || ' ' || :MiddleName || ' ' || :LastName, ' +', ' ')),
       Mobile = :MobileNo, Email = :Email, DOB = PARSEDATETIME(:DOB, 'yyyyMMdd'), GenderID = :GenderID, CTC = :CTC,
       ExpInYears = :Experience, ExpHike = :ExpHike, NoticePeriod = :NoticePeriod, JobTitle = :JobTitle,
       CurrentOrg = :CurrentOrg, Skills = :Keywords, LinkedInURL = :LinkedInURL, CurrentLocationID = :CurrentLocationID,
       PreferredLocationID = :PreferredLocationID, IndustryID = :IndustryID, FunctionalAreaID = :FunctionalAreaID
WHERE NOT @Refused AND ID = (SELECT CandidateID FROM RequirementCandidateMap WHERE ID = CASE WHEN :RequirementCandidateMapID = '-1'
    THEN (SELECT MAX(ID) FROM RequirementCandidateMap) ELSE CAST(:RequirementCandidateMapID AS INT) END);
SELECT CASE WHEN @Refused THEN 'Error: this mobile number is already put up for the requirement.'
            WHEN :RequirementCandidateMapID = '-1' THEN 'Candidate added successfully.'
            ELSE 'Candidate updated successfully.' END AS Message;
