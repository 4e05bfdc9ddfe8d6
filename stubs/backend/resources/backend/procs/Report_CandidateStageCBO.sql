-- the candidate stages a report can be narrowed to, New first
SELECT ID, Name FROM CandidateStages ORDER BY ID DESC;
