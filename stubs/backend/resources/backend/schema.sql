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
