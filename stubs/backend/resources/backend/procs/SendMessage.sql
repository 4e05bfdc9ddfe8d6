-- a message from the user to ToUserID, or to the team that ToUserID leads (IsTeam 1)
INSERT INTO Messages(FromUserID, ToUserID, TeamID, Message)
VALUES (CAST(:UserID AS INT), CASE WHEN :IsTeam = '1' THEN NULL ELSE CAST(:ToUserID AS INT) END,
        CASE WHEN :IsTeam = '1' THEN CAST(:ToUserID AS INT) END, :Message);
