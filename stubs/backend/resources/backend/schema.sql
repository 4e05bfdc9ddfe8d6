-- The stand-in backend's store. Column names are the field names the app reads.

CREATE TABLE AppSettings (
    Name VARCHAR(50) PRIMARY KEY,
    Value VARCHAR(200) NOT NULL
);

CREATE TABLE Users (
    ID INT PRIMARY KEY,
    Name VARCHAR(100) NOT NULL,
    Email VARCHAR(100) NOT NULL UNIQUE,
    Mobile VARCHAR(20),
    Password VARCHAR(100) NOT NULL,
    -- "Employer" signs in to the interviewer screens, any other role to the recruiter screens
    Role VARCHAR(20) NOT NULL,
    IsTeamLead BOOLEAN DEFAULT FALSE NOT NULL,
    TeamLeadID INT,
    OTPRequired BOOLEAN DEFAULT FALSE NOT NULL,
    OTP VARCHAR(10) DEFAULT '' NOT NULL
);

CREATE TABLE Sessions (
    Token VARCHAR(64) PRIMARY KEY,
    UserID INT NOT NULL REFERENCES Users(ID),
    DeviceType VARCHAR(20),
    DeviceToken VARCHAR(200),
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- the mails the stand-in sends (OTPs, password resets)
CREATE TABLE Outbox (
    ID INT AUTO_INCREMENT PRIMARY KEY,
    ToEmail VARCHAR(100) NOT NULL,
    Subject VARCHAR(200) NOT NULL,
    Body VARCHAR(2000) NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

CREATE TABLE ActivityLog (
    ID INT AUTO_INCREMENT PRIMARY KEY,
    UserID INT NOT NULL REFERENCES Users(ID),
    Description VARCHAR(500) NOT NULL,
    URL VARCHAR(300) NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

CREATE TABLE RequirementType (
    ID INT PRIMARY KEY,
    Name VARCHAR(100) NOT NULL
);

-- ---------------- employers and their requirements ----------------

CREATE TABLE EmployerTypes (
    ID INT PRIMARY KEY,
    Name VARCHAR(50) NOT NULL
);

CREATE TABLE Industries (
    ID INT PRIMARY KEY,
    Name VARCHAR(100) NOT NULL
);

CREATE TABLE Employers (
    ID INT PRIMARY KEY,
    -- the brand the app shows
    Name VARCHAR(100) NOT NULL,
    CompanyName VARCHAR(150) NOT NULL,
    EmployerTypeID INT NOT NULL REFERENCES EmployerTypes(ID),
    IndustryID INT NOT NULL REFERENCES Industries(ID),
    Website VARCHAR(200) DEFAULT '' NOT NULL,
    Description VARCHAR(1000) DEFAULT '' NOT NULL,
    IncorporationYear INT,
    NoOfEmployees INT,
    EmpanelDate DATE
);

CREATE TABLE Requirements (
    ID INT PRIMARY KEY,
    EmployerID INT NOT NULL REFERENCES Employers(ID),
    RequirementTypeID INT NOT NULL REFERENCES RequirementType(ID),
    Name VARCHAR(150) NOT NULL,
    City VARCHAR(50) NOT NULL,
    Experience VARCHAR(30) NOT NULL,
    CTC VARCHAR(30) NOT NULL,
    PosterIMG VARCHAR(200) DEFAULT '' NOT NULL,
    NoOfVacancies INT DEFAULT 1 NOT NULL,
    -- HTML
    JobDescription VARCHAR(4000) DEFAULT '' NOT NULL,
    -- a closed requirement is archived with its candidates
    IsActive BOOLEAN DEFAULT TRUE NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- the recruiters a requirement is allotted to
CREATE TABLE RequirementAllotments (
    RequirementID INT NOT NULL REFERENCES Requirements(ID),
    UserID INT NOT NULL REFERENCES Users(ID),
    PRIMARY KEY (RequirementID, UserID)
);

-- ---------------- candidates ----------------

-- -101 New, -102 Screened, -103 Interviewed, -104 Shortlisted (sent to the employer), -105 Selected
CREATE TABLE CandidateStages (
    ID INT PRIMARY KEY,
    Name VARCHAR(50) NOT NULL
);

CREATE TABLE CandidateSubStages (
    ID INT PRIMARY KEY,
    CandidateStageID INT NOT NULL REFERENCES CandidateStages(ID),
    Name VARCHAR(50) NOT NULL
);

-- the employer's own stage of a shortlisted candidate: -1 New, -100 Screened ... -105 Hot Jobs
CREATE TABLE EmployerCandidateStages (
    ID INT PRIMARY KEY,
    Name VARCHAR(50) NOT NULL
);

-- the choices of the candidate form (with Industries)
CREATE TABLE Cities (
    ID INT PRIMARY KEY,
    Name VARCHAR(50) NOT NULL
);

CREATE TABLE FunctionalAreas (
    ID INT PRIMARY KEY,
    Name VARCHAR(100) NOT NULL
);

CREATE TABLE Candidates (
    ID INT PRIMARY KEY,
    Name VARCHAR(100) NOT NULL,
    Mobile VARCHAR(20) NOT NULL,
    JobTitle VARCHAR(100) NOT NULL,
    ExpInYears DECIMAL(4, 1) NOT NULL,
    -- lakhs a year
    CTC DECIMAL(6, 2) NOT NULL,
    Skills VARCHAR(300) DEFAULT '' NOT NULL,
    -- Portal, Referral, Lead, Social or Rediscover (found again in the database)
    Source VARCHAR(20) NOT NULL,
    LeadPreferredCallbackTime VARCHAR(50) DEFAULT '' NOT NULL,
    ResumeFile VARCHAR(200) DEFAULT '' NOT NULL,
    PhotoIMG VARCHAR(200) DEFAULT '' NOT NULL,
    Email VARCHAR(100) DEFAULT '' NOT NULL,
    DOB DATE,
    -- -101 male, -102 female, -1 not given
    GenderID INT DEFAULT -1 NOT NULL,
    -- the hike asked for (per cent) and the notice period (days)
    ExpHike VARCHAR(20) DEFAULT '' NOT NULL,
    NoticePeriod VARCHAR(20) DEFAULT '' NOT NULL,
    CurrentOrg VARCHAR(100) DEFAULT '' NOT NULL,
    LinkedInURL VARCHAR(200) DEFAULT '' NOT NULL,
    -- Cities, Industries and FunctionalAreas; -1 not given
    CurrentLocationID INT DEFAULT -1 NOT NULL,
    PreferredLocationID INT DEFAULT -1 NOT NULL,
    IndustryID INT DEFAULT -1 NOT NULL,
    FunctionalAreaID INT DEFAULT -1 NOT NULL
);

-- a candidate put up for a requirement by a recruiter
CREATE TABLE RequirementCandidateMap (
    ID INT PRIMARY KEY,
    RequirementID INT NOT NULL REFERENCES Requirements(ID),
    CandidateID INT NOT NULL REFERENCES Candidates(ID),
    RecruiterID INT NOT NULL REFERENCES Users(ID),
    CandidateSubStageID INT NOT NULL REFERENCES CandidateSubStages(ID),
    EmployerCandidateStageID INT DEFAULT -1 NOT NULL REFERENCES EmployerCandidateStages(ID),
    -- submitted to the employer in a tracker
    IsTrackerSent BOOLEAN DEFAULT FALSE NOT NULL,
    -- FALSE once marked as lost
    IsActive BOOLEAN DEFAULT TRUE NOT NULL,
    IsDuplicate BOOLEAN DEFAULT FALSE NOT NULL,
    -- put back in the pool for other requirements
    IsRecycled BOOLEAN DEFAULT FALSE NOT NULL,
    Remarks VARCHAR(500) DEFAULT '' NOT NULL,
    DuplicateRemarks VARCHAR(500) DEFAULT '' NOT NULL,
    EmployerRemarks VARCHAR(500) DEFAULT '' NOT NULL,
    -- 0 not sent, 1 sent, 2 completed
    VideoInterviewStatusID INT DEFAULT 0 NOT NULL,
    JoinedOn DATE,
    CustomerFeedback VARCHAR(500) DEFAULT '' NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- the communications on a candidate: -100 call, -101 SMS, -102 e-mail, -103 comment, -104 meeting,
-- -105 video interview, -107 interview, -108 IVR, -109 test, -110 tracker remark, -111 live video call,
-- -996 reassigned, -997 restored, -998 marked as lost (Description the reason, ActionRemarks the note),
-- -999 stage changed. ActionRemarks and FollowDate make a to-do; an interview is at FollowDate.
CREATE TABLE CandidateComms (
    ID INT AUTO_INCREMENT PRIMARY KEY,
    RequirementCandidateMapID INT NOT NULL REFERENCES RequirementCandidateMap(ID),
    ComModeID INT NOT NULL,
    Description VARCHAR(2000) DEFAULT '' NOT NULL,
    -- an incoming mail stays unread until the candidate's communications are opened
    IsRead BOOLEAN DEFAULT TRUE NOT NULL,
    ActionRemarks VARCHAR(500) DEFAULT '' NOT NULL,
    FollowDate TIMESTAMP,
    IsActionComplete BOOLEAN DEFAULT FALSE NOT NULL,
    InterviewMode VARCHAR(30),
    InterviewVenue VARCHAR(200),
    InterviewVenueURL VARCHAR(300),
    InterviewContactPerson VARCHAR(100),
    -- TRUE once the candidate has been reminded of the interview
    IsInterviewShared BOOLEAN DEFAULT FALSE NOT NULL,
    -- NULL until the interview is updated
    IsAttended BOOLEAN,
    InterviewFeedbackCandidate VARCHAR(500) DEFAULT '' NOT NULL,
    InterviewFeedbackEmployer VARCHAR(500) DEFAULT '' NOT NULL,
    -- a call's row in CallLogs; a live video call keeps its own recording
    CallLogID INT,
    RecordingURL VARCHAR(300),
    -- an e-mail
    MailFrom VARCHAR(100),
    MailTo VARCHAR(100),
    MailCC VARCHAR(200),
    MailSubject VARCHAR(200),
    MailBodyHtml VARCHAR(4000),
    -- the attached file, as ResumeFile
    MailAttachments VARCHAR(200),
    IsOutbound BOOLEAN DEFAULT FALSE NOT NULL,
    -- a sent mail that the candidate opened
    IsOpened BOOLEAN DEFAULT FALSE NOT NULL,
    -- the video interview the candidate was added to (VidInterviews)
    VidInterviewID INT,
    CreatedBy INT NOT NULL REFERENCES Users(ID),
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- each mapping with its stage names and latest interview, as the candidate lists show it
CREATE VIEW CandidateRows AS
SELECT m.ID AS RequirementCandidateMapID, m.RequirementID, r.EmployerID, m.RecruiterID, c.ID AS CandidateID,
       c.Name, c.Mobile, c.JobTitle, c.ExpInYears, c.CTC, c.Skills, c.Source, c.LeadPreferredCallbackTime,
       c.ResumeFile, c.PhotoIMG, ss.CandidateStageID, cs.Name AS CandidateStage,
       m.CandidateSubStageID, ss.Name AS CandidateSubStage,
       m.EmployerCandidateStageID, ecs.Name AS EmployerCandidateStage,
       m.IsTrackerSent, m.IsActive, m.IsDuplicate, m.IsRecycled, r.IsActive AS IsRequirementActive,
       m.Remarks, m.DuplicateRemarks, m.EmployerRemarks, m.VideoInterviewStatusID, m.JoinedOn, m.CustomerFeedback,
       m.CreatedOn, u.Name AS Recruiter, e.Name AS BrandName, r.Name AS Requirement,
       i.FollowDate AS InterviewOn, i.InterviewMode, i.InterviewVenue, i.IsAttended,
       (SELECT COUNT(*) FROM CandidateComms k WHERE k.RequirementCandidateMapID = m.ID) AS CommCount,
       (SELECT COUNT(*) FROM CandidateComms k WHERE k.RequirementCandidateMapID = m.ID AND NOT k.IsRead) AS CommUnread
FROM RequirementCandidateMap m
JOIN Candidates c ON c.ID = m.CandidateID
JOIN Requirements r ON r.ID = m.RequirementID
JOIN Employers e ON e.ID = r.EmployerID
JOIN Users u ON u.ID = m.RecruiterID
JOIN CandidateSubStages ss ON ss.ID = m.CandidateSubStageID
JOIN CandidateStages cs ON cs.ID = ss.CandidateStageID
JOIN EmployerCandidateStages ecs ON ecs.ID = m.EmployerCandidateStageID
LEFT JOIN CandidateComms i ON i.ID = (SELECT MAX(k.ID) FROM CandidateComms k
                                      WHERE k.RequirementCandidateMapID = m.ID AND k.ComModeID = -107);

-- the calls recruiters make to candidates, with the score a team lead gives them
CREATE TABLE CallLogs (
    ID INT PRIMARY KEY,
    RequirementCandidateMapID INT NOT NULL REFERENCES RequirementCandidateMap(ID),
    CreatedBy INT NOT NULL REFERENCES Users(ID),
    CallSource VARCHAR(20) NOT NULL,
    CallDestination VARCHAR(20) NOT NULL,
    -- seconds
    CallDuration INT NOT NULL,
    RecordingURL VARCHAR(300) DEFAULT '' NOT NULL,
    -- 0 until rated, then 1 to 5
    CallRatingScore INT DEFAULT 0 NOT NULL,
    CallRatingFeedback VARCHAR(500) DEFAULT '' NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- ---------------- employer users (the agency's contacts at employers) ----------------

-- -101 New, -102 Screened, -103 Interviewed, -104 Shortlisted, -105 Selected
CREATE TABLE EmployerStages (
    ID INT PRIMARY KEY,
    Name VARCHAR(50) NOT NULL
);

CREATE TABLE EmployerSubStages (
    ID INT PRIMARY KEY,
    EmployerStageID INT NOT NULL REFERENCES EmployerStages(ID),
    Name VARCHAR(50) NOT NULL
);

-- an employer user who signs in (role "Employer") is the Users row with the same Email. The app sends
-- an employer user's ID as RequirementCandidateMapID on the candidate communication paths (interviews,
-- video interviews), so employer users are numbered from 101, apart from the candidate mappings.
CREATE TABLE EmployerUsers (
    ID INT PRIMARY KEY,
    EmployerID INT NOT NULL REFERENCES Employers(ID),
    RecruiterID INT NOT NULL REFERENCES Users(ID),
    EmployerSubStageID INT NOT NULL REFERENCES EmployerSubStages(ID),
    Name VARCHAR(100) NOT NULL,
    -- -101 male, -102 female
    GenderID INT NOT NULL,
    DOB DATE,
    JobTitle VARCHAR(100) NOT NULL,
    Phone VARCHAR(20) DEFAULT '' NOT NULL,
    Mobile VARCHAR(20) NOT NULL,
    Email VARCHAR(100) NOT NULL,
    City VARCHAR(50) NOT NULL,
    LinkedInURL VARCHAR(200) DEFAULT '' NOT NULL,
    PhotoIMG VARCHAR(200) DEFAULT '' NOT NULL,
    AttachmentFILE VARCHAR(200) DEFAULT '' NOT NULL,
    Source VARCHAR(30) NOT NULL,
    Remarks VARCHAR(500) DEFAULT '' NOT NULL,
    IsActive BOOLEAN DEFAULT TRUE NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- as CandidateComms; a meeting (-104) is at FollowDate, and so is an interview (-107) with its venue.
-- The interview rows' actions post a communication's ID to the candidate paths, so these are numbered
-- from 1001, apart from CandidateComms.
CREATE TABLE EmployerUserComms (
    ID INT GENERATED BY DEFAULT AS IDENTITY (START WITH 1001) PRIMARY KEY,
    EmployerUserID INT NOT NULL REFERENCES EmployerUsers(ID),
    ComModeID INT NOT NULL,
    Description VARCHAR(2000) DEFAULT '' NOT NULL,
    IsRead BOOLEAN DEFAULT TRUE NOT NULL,
    ActionRemarks VARCHAR(500) DEFAULT '' NOT NULL,
    FollowDate TIMESTAMP,
    IsActionComplete BOOLEAN DEFAULT FALSE NOT NULL,
    InterviewMode VARCHAR(30),
    InterviewVenue VARCHAR(200),
    InterviewVenueURL VARCHAR(300),
    InterviewContactPerson VARCHAR(100),
    -- TRUE once the employer user has been reminded of the interview
    IsInterviewShared BOOLEAN DEFAULT FALSE NOT NULL,
    IsAttended BOOLEAN,
    InterviewFeedback VARCHAR(500) DEFAULT '' NOT NULL,
    -- a call's recording, or the answers to a video interview once given
    RecordingURL VARCHAR(300),
    -- an e-mail
    MailFrom VARCHAR(100),
    MailTo VARCHAR(100),
    MailSubject VARCHAR(200),
    MailBodyHtml VARCHAR(4000),
    MailAttachments VARCHAR(200),
    IsOutbound BOOLEAN DEFAULT FALSE NOT NULL,
    IsOpened BOOLEAN DEFAULT FALSE NOT NULL,
    -- the video interview the employer user was sent (Description holds its code)
    VidInterviewID INT,
    CreatedBy INT NOT NULL REFERENCES Users(ID),
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- the team members who are an employer user's single points of contact
CREATE TABLE EmployerUserSpocs (
    EmployerUserID INT NOT NULL REFERENCES EmployerUsers(ID),
    UserID INT NOT NULL REFERENCES Users(ID),
    PRIMARY KEY (EmployerUserID, UserID)
);

-- ---------------- notifications, messages, reports ----------------

CREATE TABLE Notifications (
    ID INT AUTO_INCREMENT PRIMARY KEY,
    UserID INT NOT NULL REFERENCES Users(ID),
    Title VARCHAR(100) NOT NULL,
    Description VARCHAR(500) NOT NULL,
    -- the page it opens, as ActivityLog.URL
    URL VARCHAR(300) NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- a message goes to one user (ToUserID) or to a whole team (TeamID, the team lead's ID)
CREATE TABLE Messages (
    ID INT AUTO_INCREMENT PRIMARY KEY,
    FromUserID INT NOT NULL REFERENCES Users(ID),
    ToUserID INT REFERENCES Users(ID),
    TeamID INT REFERENCES Users(ID),
    Message VARCHAR(2000) NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

CREATE TABLE MessageReads (
    MessageID INT NOT NULL REFERENCES Messages(ID),
    UserID INT NOT NULL REFERENCES Users(ID),
    PRIMARY KEY (MessageID, UserID)
);

-- ResultAPI is the Proc that runs the report
CREATE TABLE Reports (
    ID INT PRIMARY KEY,
    ReportType VARCHAR(50) NOT NULL,
    Name VARCHAR(100) NOT NULL,
    ResultAPI VARCHAR(100) NOT NULL,
    TeamLeadOnly BOOLEAN DEFAULT FALSE NOT NULL
);

-- the form of a report, one row a parameter in the order the form shows them. ReportParamTypeID:
-- -100 drop-down (filled from the CBODataAPI Proc's ID and Name; "-1" is "all"), -101 text
-- (DefaultValue is its hint), -102 date (DefaultValue is days back from today; a range is two rows,
-- the from date first), -104 check box (DefaultValue "1" starts it ticked)
CREATE TABLE ReportParams (
    ReportID INT NOT NULL REFERENCES Reports(ID),
    Seq INT NOT NULL,
    ParamName VARCHAR(50) NOT NULL,
    ReportParamTypeID INT NOT NULL,
    Title VARCHAR(100) NOT NULL,
    CBODataAPI VARCHAR(100) DEFAULT '' NOT NULL,
    DefaultValue VARCHAR(100) DEFAULT '' NOT NULL,
    PRIMARY KEY (ReportID, Seq)
);

-- the queries users send to support
CREATE TABLE SupportTickets (
    ID INT AUTO_INCREMENT PRIMARY KEY,
    UserID INT NOT NULL REFERENCES Users(ID),
    Message VARCHAR(2000) NOT NULL,
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- ---------------- candidate communication ----------------

-- the templates of mails (ComModeID -102) and SMS (-101); {CandidateName}, {JobTitle}, {BrandName},
-- {RecruiterName} and {RecruiterMobile} are filled in for the candidate, or for the employer user
-- (their name and job title)
CREATE TABLE WorkSteps (
    ID INT PRIMARY KEY,
    ComModeID INT NOT NULL,
    Name VARCHAR(100) NOT NULL,
    Subject VARCHAR(200) DEFAULT '' NOT NULL,
    Body VARCHAR(2000) NOT NULL
);

CREATE TABLE LostReasons (
    ID INT PRIMARY KEY,
    Name VARCHAR(100) NOT NULL
);

-- the recorded video interviews that a candidate can be sent to answer online
CREATE TABLE VidInterviews (
    ID INT PRIMARY KEY,
    Code VARCHAR(20) NOT NULL,
    Name VARCHAR(100) NOT NULL
);

-- the venues and slots a recruiter has scheduled interviews at, to pick again; a venue saved
-- without a requirement (RequirementID NULL) belongs to the recruiter who saved it
CREATE TABLE InterviewDrives (
    ID INT AUTO_INCREMENT PRIMARY KEY,
    RequirementID INT REFERENCES Requirements(ID),
    InterviewMode VARCHAR(30) NOT NULL,
    FollowDate TIMESTAMP NOT NULL,
    Venue VARCHAR(200) DEFAULT '' NOT NULL,
    VenueURL VARCHAR(300) DEFAULT '' NOT NULL,
    ContactPerson VARCHAR(100) DEFAULT '' NOT NULL,
    CreatedBy INT NOT NULL REFERENCES Users(ID)
);

-- an employer's interview rounds, each with its feedback form
CREATE TABLE FeedbackPapers (
    ID INT PRIMARY KEY,
    EmployerID INT NOT NULL REFERENCES Employers(ID),
    Name VARCHAR(100) NOT NULL
);

-- a request to an interviewer (an employer user) for feedback on an interview
CREATE TABLE InterviewFeedbackRequests (
    ID INT AUTO_INCREMENT PRIMARY KEY,
    CandidateCommID INT NOT NULL REFERENCES CandidateComms(ID),
    FeedbackPaperID INT NOT NULL REFERENCES FeedbackPapers(ID),
    EmployerUserID INT NOT NULL REFERENCES EmployerUsers(ID),
    IsShowOtherFeedbacks BOOLEAN NOT NULL,
    Deadline DATE,
    Notes VARCHAR(500) DEFAULT '' NOT NULL,
    CreatedBy INT NOT NULL REFERENCES Users(ID),
    CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- the ten checks before a candidate is shortlisted, and the ones done for each mapping
CREATE TABLE ShortlistChecks (
    ID INT PRIMARY KEY,
    Label VARCHAR(100) NOT NULL
);

CREATE TABLE RequirementCandidateChecks (
    RequirementCandidateMapID INT NOT NULL REFERENCES RequirementCandidateMap(ID),
    ShortlistCheckID INT NOT NULL REFERENCES ShortlistChecks(ID),
    PRIMARY KEY (RequirementCandidateMapID, ShortlistCheckID)
);
