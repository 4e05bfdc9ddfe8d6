-- the video interviews a candidate can be sent
SELECT ID, Name FROM VidInterviews ORDER BY Name;
