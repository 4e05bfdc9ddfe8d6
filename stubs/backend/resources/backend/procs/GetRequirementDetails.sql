-- one requirement as the HTML page of its details popup
SELECT '<h3>' || r.Name || '</h3><p>' || e.Name || ', ' || r.City || '</p><table>'
       || '<tr><td>Type</td><td>' || t.Name || '</td></tr>'
       || '<tr><td>Experience</td><td>' || r.Experience || '</td></tr>'
       || '<tr><td>CTC</td><td>' || r.CTC || '</td></tr>'
       || '<tr><td>Posted on</td><td>' || FORMATDATETIME(r.CreatedOn, 'dd-MM-yyyy') || '</td></tr></table>'
       || r.JobDescription AS HTML
FROM Requirements r
JOIN Employers e ON e.ID = r.EmployerID
JOIN RequirementType t ON t.ID = r.RequirementTypeID
WHERE r.ID = :RequirementID;
