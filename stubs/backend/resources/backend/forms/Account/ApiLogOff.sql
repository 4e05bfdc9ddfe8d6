DELETE FROM Sessions WHERE Token = :Token;
