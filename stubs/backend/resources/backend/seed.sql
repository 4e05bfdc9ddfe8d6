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
