-- the score and feedback of a call, for its team lead to rate it; anyone else is refused
SELECT CASE WHEN u.TeamLeadID = me.ID THEN 'OK' ELSE 'ERROR' END AS Result,
       CASE WHEN u.TeamLeadID = me.ID THEN 'OK' WHEN u.ID = me.ID THEN 'You cannot rate your own call.'
            ELSE 'Only the caller''s team lead rates a call.' END AS Message,
       l.CallRatingScore, l.CallRatingFeedback
FROM CallLogs l
JOIN Users u ON u.ID = l.CreatedBy
JOIN Users me ON me.ID = :UserID
WHERE l.ID = :ID;
