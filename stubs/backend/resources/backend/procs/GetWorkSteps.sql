-- the templates of one mode (ComModeID: -102 mails, -101 SMS and WhatsApp)
SELECT ID, Name FROM WorkSteps WHERE ComModeID = :ComModeID ORDER BY ID;
