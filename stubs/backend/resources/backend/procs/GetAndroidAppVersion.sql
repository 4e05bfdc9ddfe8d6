SELECT Value FROM AppSettings WHERE Name = 'AndroidAppVersion';
