-- The stand-in backend's starting data.

-- the versionName of src/main/AndroidManifest.xml
INSERT INTO AppSettings(Name, Value) VALUES ('AndroidAppVersion', '1.0');

INSERT INTO Users(ID, Name, Email, Mobile, Password, Role, IsTeamLead, TeamLeadID, OTPRequired) VALUES
    (1, 'Asha Rao', 'asha@hiringdesk.example', '9800000001', 'asha123', 'Recruiter', TRUE, NULL, FALSE),
    (2, 'Vikram Shah', 'vikram@hiringdesk.example', '9800000002', 'vikram123', 'Recruiter', FALSE, 1, TRUE),
    (3, 'Meera Iyer', 'meera@acme.example', '9800000003', 'meera123', 'Employer', FALSE, NULL, FALSE);

INSERT INTO RequirementType(ID, Name) VALUES
    (1, 'Permanent'),
    (2, 'Contract'),
    (3, 'Internship');

-- a recruiter of another team, whose work the others do not see
INSERT INTO Users(ID, Name, Email, Mobile, Password, Role, IsTeamLead, TeamLeadID, OTPRequired) VALUES
    (4, 'Rohan Mehta', 'rohan@hiringdesk.example', '9800000004', 'rohan123', 'Recruiter', TRUE, NULL, FALSE);

INSERT INTO EmployerTypes(ID, Name) VALUES (1, 'Corporate'), (2, 'Startup');
INSERT INTO Industries(ID, Name) VALUES (1, 'IT Services'), (2, 'Retail'), (3, 'Banking');

INSERT INTO Employers(ID, Name, CompanyName, EmployerTypeID, IndustryID, Website, Description, IncorporationYear, NoOfEmployees, EmpanelDate) VALUES
    (1, 'Acme', 'Acme Software Pvt Ltd', 1, 1, 'https://acme.example', 'Product engineering for logistics firms.', 2004, 850, DATE '2023-06-01'),
    (2, 'FreshCart', 'FreshCart Retail Ltd', 2, 2, 'https://freshcart.example', 'Neighbourhood grocery stores.', 2016, 1200, DATE '2024-01-15'),
    (3, 'Northwind Bank', 'Northwind Bank Ltd', 1, 3, 'https://northwind.example', 'Retail and small business banking.', 1998, 5400, DATE '2022-09-10');

-- dates are kept relative to today, so the Today, Yesterday and lineup tabs have rows
INSERT INTO Requirements(ID, EmployerID, RequirementTypeID, Name, City, Experience, CTC, PosterIMG, NoOfVacancies, JobDescription, IsActive, CreatedOn) VALUES
    (1, 1, 1, 'Java Developer', 'Pune', '3-5 yrs', '8-12 LPA', 'java-developer.png', 3,
        '<p>Build and run the shipment tracking services in Java and Spring.</p>', TRUE, DATEADD('DAY', -10, LOCALTIMESTAMP)),
    (2, 1, 2, 'QA Engineer', 'Pune', '2-4 yrs', '5-7 LPA', '', 2,
        '<p>Test the tracking apps by hand and with Selenium, for a six-month contract.</p>', TRUE, DATEADD('DAY', -5, LOCALTIMESTAMP)),
    (3, 2, 1, 'Store Manager', 'Mumbai', '5-8 yrs', '6-9 LPA', '', 1,
        '<p>Run a neighbourhood store with a team of twelve.</p>', TRUE, DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (4, 3, 1, 'Relationship Manager', 'Bengaluru', '2-5 yrs', '4-6 LPA', '', 4,
        '<p>Grow the deposits and loans of small businesses near the branch.</p>', TRUE, DATEADD('DAY', -20, LOCALTIMESTAMP)),
    (5, 2, 3, 'Data Analyst Intern', 'Mumbai', '0-1 yrs', '2-3 LPA', '', 1,
        '<p>Six months on the sales reports of the stores.</p>', FALSE, DATEADD('DAY', -60, LOCALTIMESTAMP));

INSERT INTO RequirementAllotments(RequirementID, UserID) VALUES (1, 1), (1, 2), (3, 1), (4, 2), (2, 4);

INSERT INTO CandidateStages(ID, Name) VALUES
    (-101, 'New'), (-102, 'Screened'), (-103, 'Interviewed'), (-104, 'Shortlisted'), (-105, 'Selected');
-- a sub-stage that shortlists has its stage's ID, -104: a team lead is sent to the checklist for it
INSERT INTO CandidateSubStages(ID, CandidateStageID, Name) VALUES
    (1, -101, 'New'), (2, -102, 'Screened'), (3, -102, 'Screen Reject'), (4, -103, 'Interview Scheduled'),
    (5, -103, 'Interviewed'), (-104, -104, 'Shortlisted'), (7, -105, 'Selected'), (8, -105, 'Offer Accepted');
INSERT INTO EmployerCandidateStages(ID, Name) VALUES
    (-1, 'New Candidate'), (-100, 'Screened'), (-101, 'Interviewed'), (-102, 'Shortlisted'), (-103, 'Selected'),
    (-104, 'On Hold'), (-105, 'Hot Jobs');

INSERT INTO Cities(ID, Name) VALUES (1, 'Pune'), (2, 'Mumbai'), (3, 'Bengaluru'), (4, 'Hyderabad'), (5, 'Delhi');
INSERT INTO FunctionalAreas(ID, Name) VALUES
    (1, 'Software Development'), (2, 'Quality Assurance'), (3, 'Retail Operations'), (4, 'Sales'), (5, 'Data and Analytics');

INSERT INTO Candidates(ID, Name, Mobile, JobTitle, ExpInYears, CTC, Skills, Source, LeadPreferredCallbackTime, ResumeFile,
        Email, DOB, GenderID, ExpHike, NoticePeriod, CurrentOrg, CurrentLocationID, PreferredLocationID, IndustryID, FunctionalAreaID) VALUES
    (1, 'Priya Nair', '9811100001', 'Java Developer', 4.0, 9.50, 'Java, Spring, SQL', 'Portal', '', 'priya-nair.pdf',
        'priya.nair@mail.example', DATE '1994-02-11', -102, '20', '60', 'Bluepeak Systems', 1, 1, 1, 1),
    (2, 'Rahul Verma', '9811100002', 'Software Engineer', 3.5, 7.00, 'Java, Kotlin', 'Referral', '', 'rahul-verma.pdf',
        'rahul.verma@mail.example', DATE '1995-07-23', -101, '25', '30', 'Codewave Labs', 1, 3, 1, 1),
    (3, 'Sneha Kulkarni', '9811100003', 'QA Analyst', 2.5, 5.00, 'Selenium, Manual testing', 'Portal', '', '',
        'sneha.kulkarni@mail.example', DATE '1997-01-05', -102, '20', '30', 'TestRight Solutions', 1, 1, 1, 2),
    (4, 'Arjun Patel', '9811100004', 'Store Supervisor', 6.0, 6.50, 'Retail operations', 'Lead', 'After 6 PM', '',
        'arjun.patel@mail.example', DATE '1990-10-14', -101, '15', '45', 'DailyMart', 2, 2, 2, 3),
    (5, 'Kavya Menon', '9811100005', 'Sales Executive', 3.0, 4.20, 'Banking sales', 'Social', '', '',
        'kavya.menon@mail.example', DATE '1996-03-30', -102, '20', '30', 'Southline Finance', 3, 3, 3, 4),
    (6, 'Imran Sheikh', '9811100006', 'Relationship Officer', 4.0, 5.50, 'CASA, Home loans', 'Rediscover', 'Weekdays 10 AM - 12 PM', 'imran-sheikh.pdf',
        'imran.sheikh@mail.example', DATE '1993-12-02', -101, '15', '60', 'Unity Co-operative Bank', 3, 3, 3, 4),
    (7, 'Neha Joshi', '9811100007', 'Senior Java Developer', 5.0, 11.00, 'Java, Microservices', 'Portal', '', 'neha-joshi.pdf',
        'neha.joshi@mail.example', DATE '1992-05-19', -102, '0', '0', 'Acme Software Pvt Ltd', 1, 1, 1, 1),
    (8, 'Deepak Rao', '9811100008', 'Retail Manager', 7.0, 8.50, 'Store operations, P&L', 'Portal', '', '',
        'deepak.rao@mail.example', DATE '1988-08-08', -101, '0', '0', 'FreshCart Retail Ltd', 2, 2, 2, 3),
    (9, 'Anita Desai', '9811100009', 'Data Analyst', 0.5, 2.40, 'Python, Excel', 'Portal', '', '',
        'anita.desai@mail.example', DATE '2002-11-21', -102, '10', '0', '', 2, 2, 1, 5),
    (10, 'Sanjay Gupta', '9811100010', 'Test Engineer', 3.0, 5.20, 'Selenium', 'Portal', '', '',
        'sanjay.gupta@mail.example', DATE '1996-06-17', -101, '20', '30', 'QualiSoft', 4, 1, 1, 2),
    (11, 'Pooja Reddy', '9811100011', 'QA Engineer', 3.0, 6.00, 'Selenium, API testing', 'Portal', '', 'pooja-reddy.pdf',
        'pooja.reddy@mail.example', DATE '1995-04-18', -102, '20', '30', 'TestRight Solutions', 1, 1, 1, 2),
    (12, 'Karthik Bhat', '9811100012', 'Backend Developer', 3.0, 8.00, 'Java, Spring Boot, Kafka', 'Rediscover', '', '',
        'karthik.bhat@mail.example', DATE '1996-09-09', -101, '20', '30', 'Codewave Labs', 1, 1, 1, 1);

INSERT INTO RequirementCandidateMap(ID, RequirementID, CandidateID, RecruiterID, CandidateSubStageID, EmployerCandidateStageID,
        IsTrackerSent, IsActive, IsDuplicate, IsRecycled, Remarks, DuplicateRemarks, EmployerRemarks, VideoInterviewStatusID,
        JoinedOn, CustomerFeedback, CreatedOn) VALUES
    (1, 1, 1, 1, -104, -101, TRUE, TRUE, FALSE, FALSE, 'Strong in Spring', '', 'Good technical round', 2, NULL, '', LOCALTIMESTAMP),
    (2, 1, 2, 2, 4, -1, FALSE, TRUE, FALSE, FALSE, '', '', '', 1, NULL, '', LOCALTIMESTAMP),
    (3, 2, 3, 1, 2, -1, FALSE, TRUE, FALSE, FALSE, '', '', '', 0, NULL, '', DATEADD('DAY', -1, LOCALTIMESTAMP)),
    (4, 3, 4, 1, 1, -1, FALSE, TRUE, FALSE, FALSE, '', '', '', 0, NULL, '', LOCALTIMESTAMP),
    (5, 4, 5, 2, 5, -1, TRUE, TRUE, FALSE, FALSE, '', '', '', 0, NULL, '', DATEADD('DAY', -4, LOCALTIMESTAMP)),
    (6, 4, 6, 1, 7, -103, TRUE, TRUE, FALSE, FALSE, 'Offer accepted, notice of 30 days', '', 'Cleared all rounds', 2, NULL, '', DATEADD('DAY', -15, LOCALTIMESTAMP)),
    (7, 1, 7, 2, 8, -103, TRUE, TRUE, FALSE, FALSE, '', '', '', 2, DATEADD('DAY', -10, CURRENT_DATE), '', DATEADD('DAY', -45, LOCALTIMESTAMP)),
    (8, 3, 8, 1, 7, -103, TRUE, TRUE, FALSE, FALSE, '', '', '', 0, DATEADD('DAY', -40, CURRENT_DATE), 'Settled in well', DATEADD('DAY', -70, LOCALTIMESTAMP)),
    (9, 5, 9, 1, 2, -1, FALSE, TRUE, FALSE, FALSE, '', '', '', 0, NULL, '', DATEADD('DAY', -50, LOCALTIMESTAMP)),
    (10, 2, 10, 4, 2, -1, FALSE, TRUE, FALSE, FALSE, '', '', '', 0, NULL, '', LOCALTIMESTAMP),
    (11, 2, 2, 1, 3, -1, FALSE, TRUE, TRUE, FALSE, '', 'Already put up by Vikram Shah', '', 0, NULL, '', DATEADD('DAY', -2, LOCALTIMESTAMP)),
    (12, 3, 5, 1, 2, -1, FALSE, FALSE, FALSE, FALSE, 'Not willing to relocate', '', '', 0, NULL, '', DATEADD('DAY', -6, LOCALTIMESTAMP)),
    (13, 1, 8, 2, 2, -1, FALSE, TRUE, FALSE, TRUE, 'Better fit for store roles', '', '', 0, NULL, '', DATEADD('DAY', -8, LOCALTIMESTAMP)),
    (14, 2, 11, 4, -104, -1, TRUE, TRUE, FALSE, FALSE, 'Strong in API testing', '', '', 0, NULL, '', DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (15, 2, 12, 1, 3, -1, FALSE, TRUE, FALSE, FALSE, 'Strong in Java, not in testing', '', '', 0, NULL, '', DATEADD('DAY', -40, LOCALTIMESTAMP));

INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, IsRead, ActionRemarks, FollowDate, IsActionComplete,
        InterviewMode, InterviewVenue, IsAttended, CreatedBy, CreatedOn) VALUES
    (1, -100, 'Discussed the role and notice period', TRUE, '', NULL, FALSE, NULL, NULL, NULL, 1, DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (1, -107, 'Technical round', TRUE, '', DATEADD('HOUR', -38, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, 'Face to Face', 'Acme office, Baner, Pune', TRUE, 1, DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (1, -107, 'Final round', TRUE, '', DATEADD('HOUR', 83, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, 'Video Call', 'meet.acme.example/final', NULL, 1, DATEADD('DAY', -1, LOCALTIMESTAMP)),
    (1, -102, 'Re: Final round timing', FALSE, '', NULL, FALSE, NULL, NULL, NULL, 1, DATEADD('HOUR', -3, LOCALTIMESTAMP)),
    (2, -101, 'Interview details sent', TRUE, '', NULL, FALSE, NULL, NULL, NULL, 2, DATEADD('HOUR', -5, LOCALTIMESTAMP)),
    (2, -107, 'Technical round', TRUE, '', DATEADD('HOUR', 15, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, 'Telephonic', 'Phone', NULL, 2, DATEADD('HOUR', -5, LOCALTIMESTAMP)),
    (3, -107, 'Technical round', TRUE, '', DATEADD('HOUR', 35, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, 'Face to Face', 'Acme office, Baner, Pune', NULL, 1, DATEADD('HOUR', -20, LOCALTIMESTAMP)),
    (3, -103, 'Asked for directions', TRUE, 'Share the interview address', DATEADD('HOUR', 33, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, NULL, NULL, NULL, 1, DATEADD('HOUR', -20, LOCALTIMESTAMP)),
    (5, -107, 'Branch round', TRUE, '', DATEADD('HOUR', -37, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, 'Face to Face', 'Northwind branch, MG Road', NULL, 2, DATEADD('DAY', -4, LOCALTIMESTAMP)),
    (6, -100, 'Offer accepted', TRUE, 'Confirm the joining date', DATEADD('DAY', 2, LOCALTIMESTAMP), FALSE, NULL, NULL, NULL, 1, DATEADD('DAY', -2, LOCALTIMESTAMP)),
    (7, -103, 'Joined on time', TRUE, 'Collect the joining documents', DATEADD('DAY', 1, LOCALTIMESTAMP), FALSE, NULL, NULL, NULL, 2, DATEADD('DAY', -10, LOCALTIMESTAMP)),
    (8, -100, 'Feedback call', TRUE, 'Ask for the 30-day feedback', DATEADD('DAY', -10, LOCALTIMESTAMP), TRUE, NULL, NULL, NULL, 1, DATEADD('DAY', -12, LOCALTIMESTAMP)),
    (10, -100, 'First call', TRUE, 'Send the job description', DATEADD('DAY', 1, LOCALTIMESTAMP), FALSE, NULL, NULL, NULL, 4, LOCALTIMESTAMP),
    (14, -107, 'Technical round', TRUE, '', DATEADD('HOUR', -35, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, 'Face to Face', 'Acme office, Baner, Pune', TRUE, 4, DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (6, -102, 'Re: Joining date', FALSE, '', NULL, FALSE, NULL, NULL, NULL, 1, DATEADD('HOUR', -1, LOCALTIMESTAMP)),
    (12, -107, 'Store round', TRUE, '', DATEADD('HOUR', 107, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, 'Face to Face', 'FreshCart store, Andheri, Mumbai', NULL, 1, DATEADD('DAY', -7, LOCALTIMESTAMP));

INSERT INTO CallLogs(ID, RequirementCandidateMapID, CreatedBy, CallSource, CallDestination, CallDuration, RecordingURL,
        CallRatingScore, CallRatingFeedback, CreatedOn) VALUES
    (1, 1, 1, '9800000001', '9811100001', 245, 'https://recordings.hiringdesk.example/calls/1', 4, 'Clear pitch', DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (2, 6, 1, '9800000001', '9811100006', 180, 'https://recordings.hiringdesk.example/calls/2', 0, '', DATEADD('DAY', -2, LOCALTIMESTAMP)),
    (3, 2, 2, '9800000002', '9811100002', 320, 'https://recordings.hiringdesk.example/calls/3', 3, 'Ask about the notice period earlier', DATEADD('HOUR', -6, LOCALTIMESTAMP)),
    (4, 5, 2, '9800000002', '9811100005', 95, 'https://recordings.hiringdesk.example/calls/4', 0, '', DATEADD('DAY', -4, LOCALTIMESTAMP)),
    (5, 10, 4, '9800000004', '9811100010', 200, 'https://recordings.hiringdesk.example/calls/5', 0, '', LOCALTIMESTAMP);

INSERT INTO EmployerStages(ID, Name) VALUES
    (-101, 'New'), (-102, 'Screened'), (-103, 'Interviewed'), (-104, 'Shortlisted'), (-105, 'Selected');
INSERT INTO EmployerSubStages(ID, EmployerStageID, Name) VALUES
    (1, -101, 'New Contact'), (2, -102, 'Contacted'), (3, -103, 'Meeting Done'), (4, -104, 'Proposal Sent'), (5, -105, 'Empanelled');

INSERT INTO EmployerUsers(ID, EmployerID, RecruiterID, EmployerSubStageID, Name, GenderID, DOB, JobTitle, Phone, Mobile, Email, City,
        LinkedInURL, Source, Remarks, IsActive, CreatedOn) VALUES
    (101, 1, 1, 5, 'Meera Iyer', -102, DATE '1985-04-12', 'Engineering Manager', '02041000000', '9800000003', 'meera@acme.example', 'Pune',
        'https://linkedin.example/meera-iyer', 'Referral', 'Interviews the Java candidates', TRUE, DATEADD('DAY', -30, LOCALTIMESTAMP)),
    (102, 1, 2, 3, 'Karan Singh', -101, DATE '1988-11-02', 'HR Business Partner', '', '9822200002', 'karan@acme.example', 'Pune',
        '', 'LinkedIn', '', TRUE, LOCALTIMESTAMP),
    (103, 2, 1, 2, 'Ritu Sharma', -102, NULL, 'Talent Acquisition Lead', '', '9822200003', 'ritu@freshcart.example', 'Mumbai',
        '', 'Cold call', '', TRUE, DATEADD('DAY', -1, LOCALTIMESTAMP)),
    (104, 3, 1, 1, 'Vivek Iyer', -101, NULL, 'Branch Head', '', '9822200004', 'vivek@northwind.example', 'Bengaluru',
        '', 'Website', '', TRUE, LOCALTIMESTAMP),
    (105, 3, 4, 2, 'Farah Khan', -102, NULL, 'HR Manager', '', '9822200005', 'farah@northwind.example', 'Bengaluru',
        '', 'Website', '', TRUE, LOCALTIMESTAMP);

-- Meera's photo and the agreement she signed are files of the file host
UPDATE EmployerUsers SET PhotoIMG = 'meera-iyer.jpg', AttachmentFILE = 'acme-empanelment-agreement.pdf' WHERE ID = 101;

INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, IsRead, ActionRemarks, FollowDate, IsActionComplete, IsAttended,
        CreatedBy, CreatedOn) VALUES
    (101, -104, 'Quarterly hiring review', TRUE, '', DATEADD('HOUR', 40, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, NULL, 1, DATEADD('DAY', -2, LOCALTIMESTAMP)),
    (101, -102, 'Re: Two more Java openings', FALSE, '', NULL, FALSE, NULL, 1, DATEADD('HOUR', -4, LOCALTIMESTAMP)),
    (102, -100, 'Introduced the agency', TRUE, 'Send the rate card', DATEADD('DAY', 1, LOCALTIMESTAMP), FALSE, NULL, 2, LOCALTIMESTAMP),
    (103, -103, 'Interested in store roles', TRUE, 'Follow up on the store manager roles', DATEADD('HOUR', 17, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, NULL, 1, DATEADD('DAY', -1, LOCALTIMESTAMP)),
    (104, -104, 'Introductory meeting', TRUE, '', DATEADD('HOUR', -13, CAST(CURRENT_DATE AS TIMESTAMP)), FALSE, TRUE, 1, DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (104, -103, 'Agreed to empanel', TRUE, 'Send the empanelment agreement', DATEADD('DAY', -1, LOCALTIMESTAMP), TRUE, NULL, 1, DATEADD('DAY', -1, LOCALTIMESTAMP)),
    (105, -100, 'First call', TRUE, 'Share the candidate pipeline', DATEADD('DAY', 2, LOCALTIMESTAMP), FALSE, NULL, 4, LOCALTIMESTAMP);

-- the mail Meera sent, and one of every other kind on her timeline
UPDATE EmployerUserComms SET MailFrom = 'meera@acme.example', MailTo = 'asha@hiringdesk.example', MailSubject = 'Re: Two more Java openings',
        MailBodyHtml = '<p>Hi Asha,</p><p>We have two more Java openings in Pune. Can you share profiles this week?</p><p>Meera</p>'
    WHERE EmployerUserID = 101 AND ComModeID = -102;
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, ActionRemarks, RecordingURL, CreatedBy, CreatedOn) VALUES
    (101, -996, 'Reassigned from Vikram Shah to Asha Rao', '', NULL, 1, DATEADD('DAY', -20, LOCALTIMESTAMP)),
    (101, -999, 'Stage changed from Proposal Sent to Empanelled', '', NULL, 1, DATEADD('DAY', -15, LOCALTIMESTAMP)),
    (101, -100, 'Walked through the Java Developer requirement', '', 'https://recordings.hiringdesk.example/calls/eu-1', 1, DATEADD('DAY', -12, LOCALTIMESTAMP)),
    (101, -105, 'ACME-HM', 'Hiring manager introduction', 'https://recordings.hiringdesk.example/video/eu-1', 1, DATEADD('DAY', -11, LOCALTIMESTAMP)),
    (101, -101, 'Hi Meera, sharing three Java profiles by mail today. Asha', '', NULL, 1, DATEADD('DAY', -6, LOCALTIMESTAMP)),
    (101, -110, 'Two of the three Java profiles are a fit', '', NULL, 1, DATEADD('DAY', -5, LOCALTIMESTAMP)),
    (101, -103, 'Prefers profiles with Spring Boot', '', NULL, 1, DATEADD('HOUR', -100, LOCALTIMESTAMP));
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, MailFrom, MailTo, MailSubject, MailBodyHtml, MailAttachments,
        IsOutbound, IsOpened, CreatedBy, CreatedOn) VALUES
    (101, -102, 'Java Developer profiles', 'asha@hiringdesk.example', 'meera@acme.example', 'Java Developer profiles',
        '<p>Dear Meera Iyer,</p><p>Please find three Java Developer profiles attached.</p><p>Regards,<br>Asha Rao</p>', 'java-developer-profiles.pdf',
        TRUE, TRUE, 1, DATEADD('DAY', -6, LOCALTIMESTAMP));
INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, FollowDate, InterviewMode, InterviewVenue, InterviewVenueURL,
        InterviewContactPerson, CreatedBy, CreatedOn) VALUES
    (101, -107, 'Panel for the Java Developer candidates', DATEADD('HOUR', 59, CAST(CURRENT_DATE AS TIMESTAMP)), 'Face to Face',
        'Acme office, Baner, Pune', 'https://www.google.com/maps/?q=18.5590,73.7868', 'Asha Rao', 1, DATEADD('DAY', -1, LOCALTIMESTAMP));

INSERT INTO Notifications(UserID, Title, Description, URL, CreatedOn) VALUES
    (1, 'New message', 'Vikram Shah sent you a message', '/Chat', DATEADD('MINUTE', -30, LOCALTIMESTAMP)),
    (1, 'Interview today', 'Rahul Verma has an interview for Java Developer today', '/CandidateCommunication/Index?RequirementCandidateMapID=2', DATEADD('HOUR', -2, LOCALTIMESTAMP)),
    (1, 'Requirement allotted', 'Store Manager at FreshCart was allotted to you', '/Requirement', DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (1, 'Calls to rate', 'Vikram Shah has 2 calls waiting for your rating', '/CallQA', DATEADD('DAY', -3, LOCALTIMESTAMP)),
    (1, 'New candidates', 'Your team put up 3 candidates today', '/Candidate', DATEADD('DAY', -4, LOCALTIMESTAMP)),
    (1, 'Report ready', 'The call quality report for last week is ready', '/Report/Index/4', DATEADD('DAY', -5, LOCALTIMESTAMP)),
    (2, 'Call rated', 'Asha Rao rated your call with Rahul Verma', '/CallQA', DATEADD('HOUR', -1, LOCALTIMESTAMP)),
    (4, 'Requirement allotted', 'QA Engineer at Acme was allotted to you', '/Requirement', DATEADD('DAY', -5, LOCALTIMESTAMP));

INSERT INTO ActivityLog(UserID, Description, URL, CreatedOn) VALUES
    (2, 'Opened the candidate Rahul Verma', '/CandidateCommunication/Index?RequirementCandidateMapID=2', DATEADD('HOUR', -2, LOCALTIMESTAMP)),
    (2, 'Opened Call QA', '/CallQA', DATEADD('HOUR', -3, LOCALTIMESTAMP)),
    (2, 'Opened the candidates', '/Candidate', DATEADD('HOUR', -4, LOCALTIMESTAMP)),
    (4, 'Opened the candidate Sanjay Gupta', '/CandidateCommunication/Index?RequirementCandidateMapID=10', DATEADD('HOUR', -1, LOCALTIMESTAMP));

INSERT INTO Messages(ID, FromUserID, ToUserID, TeamID, Message, CreatedOn) VALUES
    (1, 1, NULL, 1, 'Team meeting at 10 tomorrow.', DATEADD('DAY', -1, LOCALTIMESTAMP)),
    (2, 2, NULL, 1, 'Noted.', DATEADD('HOUR', -23, LOCALTIMESTAMP)),
    (3, 2, 1, NULL, 'Rahul confirmed the 3 PM slot.', DATEADD('HOUR', -2, LOCALTIMESTAMP)),
    (4, 1, 2, NULL, 'Great, please share the venue.', DATEADD('MINUTE', -90, LOCALTIMESTAMP)),
    (5, 2, 1, NULL, 'Done, sent it over SMS.', DATEADD('MINUTE', -30, LOCALTIMESTAMP));
ALTER TABLE Messages ALTER COLUMN ID RESTART WITH 6;
INSERT INTO MessageReads(MessageID, UserID) VALUES (1, 2);

INSERT INTO Reports(ID, ReportType, Name, ResultAPI, TeamLeadOnly) VALUES
    (1, 'Recruitment', 'Candidates by stage', 'Report_CandidatesByStage', FALSE),
    (2, 'Recruitment', 'Interviews by date', 'Report_Interviews', FALSE),
    (3, 'Team', 'Recruiter productivity', 'Report_RecruiterProductivity', TRUE),
    (4, 'Calls', 'Call quality', 'Report_CallQuality', TRUE);

INSERT INTO ReportParams(ReportID, Seq, ParamName, ReportParamTypeID, Title, CBODataAPI, DefaultValue) VALUES
    (1, 1, 'EmployerID', -100, 'Employer', 'Report_EmployerCBO', '-1'),
    (1, 2, 'CandidateStageID', -100, 'Stage', 'Report_CandidateStageCBO', '-1'),
    (1, 3, 'CandidateName', -101, 'Candidate name', '', 'Any candidate'),
    (1, 4, 'ActiveOnly', -104, 'Active candidates only', '', '1'),
    (1, 5, 'FromDate', -102, 'Put up from', '', '30'),
    (1, 6, 'ToDate', -102, 'Put up to', '', '0'),
    (2, 1, 'RecruiterID', -100, 'Recruiter', 'Report_RecruiterCBO', '-1'),
    (2, 2, 'FromDate', -102, 'Interviews from', '', '7'),
    (2, 3, 'ToDate', -102, 'Interviews to', '', '0'),
    (2, 4, 'AttendedOnly', -104, 'Attended only', '', '0'),
    (3, 1, 'FromDate', -102, 'From', '', '30'),
    (3, 2, 'ToDate', -102, 'To', '', '0'),
    (3, 3, 'IncludeMe', -104, 'Include my own work', '', '1'),
    (4, 1, 'RecruiterID', -100, 'Recruiter', 'Report_RecruiterCBO', '-1'),
    (4, 2, 'CandidateName', -101, 'Candidate name', '', 'Any candidate'),
    (4, 3, 'UnratedOnly', -104, 'Unrated calls only', '', '0'),
    (4, 4, 'FromDate', -102, 'Calls from', '', '7'),
    (4, 5, 'ToDate', -102, 'Calls to', '', '0');

-- ---------------- candidate communication ----------------

-- the calls of the timelines are the ones in CallLogs; the interviews and the mail get their details
UPDATE CandidateComms SET CallLogID = 1 WHERE RequirementCandidateMapID = 1 AND ComModeID = -100;
UPDATE CandidateComms SET CallLogID = 2 WHERE RequirementCandidateMapID = 6 AND ComModeID = -100;
UPDATE CandidateComms SET CallLogID = 5 WHERE RequirementCandidateMapID = 10 AND ComModeID = -100;
UPDATE CandidateComms SET InterviewVenueURL = 'https://www.google.com/maps/?q=18.5590,73.7868', InterviewContactPerson = 'Meera Iyer',
        IsInterviewShared = TRUE, InterviewFeedbackCandidate = 'Went well, asked about the team size',
        InterviewFeedbackEmployer = 'Good grasp of Spring'
    WHERE RequirementCandidateMapID = 1 AND Description = 'Technical round';
UPDATE CandidateComms SET InterviewVenueURL = '', InterviewContactPerson = 'Meera Iyer'
    WHERE ComModeID = -107 AND InterviewContactPerson IS NULL AND InterviewVenue LIKE 'Acme%';
UPDATE CandidateComms SET MailFrom = 'priya.nair@mail.example', MailTo = 'asha@hiringdesk.example', MailSubject = 'Re: Final round timing',
        MailBodyHtml = '<p>Hi Asha,</p><p>Could the final round move to the afternoon?</p><p>Priya</p>'
    WHERE RequirementCandidateMapID = 1 AND ComModeID = -102;

INSERT INTO VidInterviews(ID, Code, Name) VALUES
    (1, 'JAVA-L1', 'Java developer screening'),
    (2, 'QA-L1', 'Testing fundamentals'),
    (3, 'SALES-L1', 'Sales aptitude');

-- one of every kind on Priya Nair's timeline
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, ActionRemarks, CreatedBy, CreatedOn) VALUES
    (1, -996, 'Reassigned from Vikram Shah to Asha Rao', '', 1, DATEADD('DAY', -9, LOCALTIMESTAMP)),
    (1, -101, 'Hi Priya, this is Asha from HiringDesk about the Java Developer role at Acme.', '', 1, DATEADD('DAY', -8, LOCALTIMESTAMP)),
    (1, -108, 'Pressed 1: interested in the Java Developer role', '', 1, DATEADD('HOUR', -190, LOCALTIMESTAMP)),
    (1, -109, 'Java online test: 42 of 50', '', 1, DATEADD('DAY', -7, LOCALTIMESTAMP)),
    (1, -998, 'Not reachable', 'No answer for three days', 1, DATEADD('HOUR', -160, LOCALTIMESTAMP)),
    (1, -997, 'Restored', '', 1, DATEADD('DAY', -6, LOCALTIMESTAMP)),
    (1, -103, 'Prefers a Pune posting', '', 1, DATEADD('DAY', -5, LOCALTIMESTAMP)),
    (1, -999, 'Stage changed from Interviewed to Shortlisted', '', 1, DATEADD('HOUR', -38, CAST(CURRENT_DATE AS TIMESTAMP))),
    (1, -110, 'Strong in Spring', '', 1, DATEADD('HOUR', -37, CAST(CURRENT_DATE AS TIMESTAMP))),
    (1, -104, 'Walked through the offer process at the Acme office', '', 1, DATEADD('HOUR', -30, LOCALTIMESTAMP));
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, VidInterviewID, CreatedBy, CreatedOn) VALUES
    (1, -105, 'JAVA-L1', 1, 1, DATEADD('HOUR', -110, LOCALTIMESTAMP));
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, RecordingURL, CreatedBy, CreatedOn) VALUES
    (1, -111, 'Video call about the notice period', 'https://recordings.hiringdesk.example/video/1', 1, DATEADD('DAY', -4, LOCALTIMESTAMP));
INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, MailFrom, MailTo, MailSubject, MailBodyHtml, MailAttachments,
        IsOutbound, IsOpened, CreatedBy, CreatedOn) VALUES
    (1, -102, 'Final round for Java Developer at Acme', 'asha@hiringdesk.example', 'priya.nair@mail.example', 'Final round for Java Developer at Acme',
        '<p>Dear Priya Nair,</p><p>Your final round is a video call. The job description is attached.</p>', 'acme-java-developer-jd.pdf',
        TRUE, TRUE, 1, DATEADD('HOUR', -20, LOCALTIMESTAMP));

INSERT INTO WorkSteps(ID, ComModeID, Name, Subject, Body) VALUES
    (1, -102, 'Interview invitation', 'Interview for {JobTitle} at {BrandName}',
        '<p>Dear {CandidateName},</p><p>You are invited to an interview for the {JobTitle} role at {BrandName}.</p><p>Regards,<br>{RecruiterName}</p>'),
    (2, -102, 'Profile shared', 'Your profile for {JobTitle}',
        '<p>Dear {CandidateName},</p><p>Your profile has been shared with {BrandName} for the {JobTitle} role.</p><p>Regards,<br>{RecruiterName}</p>'),
    (3, -101, 'Call back', '', 'Hi {CandidateName}, this is {RecruiterName} about the {JobTitle} role at {BrandName}. Please call me on {RecruiterMobile}.'),
    (4, -101, 'Interview reminder', '', 'Hi {CandidateName}, a reminder of your interview for {JobTitle} at {BrandName}. All the best! {RecruiterName}');

INSERT INTO LostReasons(ID, Name) VALUES
    (1, 'Not interested'), (2, 'Salary mismatch'), (3, 'Not reachable'), (4, 'Joined elsewhere'), (5, 'Location constraint');

INSERT INTO InterviewDrives(RequirementID, InterviewMode, FollowDate, Venue, VenueURL, ContactPerson, CreatedBy) VALUES
    (1, 'Face to Face', DATEADD('HOUR', 59, CAST(CURRENT_DATE AS TIMESTAMP)), 'Acme office, Baner, Pune',
        'https://www.google.com/maps/?q=18.5590,73.7868', 'Meera Iyer', 1);

INSERT INTO FeedbackPapers(ID, EmployerID, Name) VALUES
    (1, 1, 'Technical round'), (2, 1, 'Managerial round'), (3, 2, 'Store walk-through'), (4, 3, 'Branch round');

INSERT INTO ShortlistChecks(ID, Label) VALUES
    (1, 'Resume is current'), (2, 'Current CTC confirmed'), (3, 'Expected CTC confirmed'), (4, 'Notice period confirmed'),
    (5, 'Reason for change known'), (6, 'Location agreed'), (7, 'Skills match the requirement'), (8, 'Candidate agreed to share the profile'),
    (9, 'No other offer in hand'), (10, 'Available for the interview dates');
INSERT INTO RequirementCandidateChecks(RequirementCandidateMapID, ShortlistCheckID) VALUES
    (1, 1), (1, 2), (1, 3), (1, 4), (1, 5), (1, 6), (1, 7), (1, 8), (1, 9), (1, 10),
    (2, 1), (2, 2), (2, 3), (2, 4), (2, 5), (2, 6), (2, 7), (2, 8);

-- templates written for the employer users; GetWorkSteps lists every template of a mode, so the candidate
-- screens offer them too
INSERT INTO WorkSteps(ID, ComModeID, Name, Subject, Body) VALUES
    (11, -102, 'Shortlisted profiles', 'Profiles for {BrandName}',
        '<p>Dear {CandidateName},</p><p>Please find the profiles we shortlisted for {BrandName} attached.</p><p>Regards,<br>{RecruiterName}</p>'),
    (12, -101, 'Meeting request', '', 'Hi {CandidateName}, this is {RecruiterName}. Could we meet this week about the openings at {BrandName}? {RecruiterMobile}');
