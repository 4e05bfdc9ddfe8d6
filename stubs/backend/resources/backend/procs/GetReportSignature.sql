-- the form of a report: its parameters, in the order the form shows them
SELECT ParamName, ReportParamTypeID, Title, CBODataAPI, DefaultValue
FROM ReportParams
WHERE ReportID = :ReportID
ORDER BY Seq;
