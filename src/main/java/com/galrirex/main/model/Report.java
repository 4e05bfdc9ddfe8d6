/*
 * Holds one report entry: its ID, report text and a ResultAPI string, all fixed by the
 * constructor; there are no setters, though the fields are public.
 */
package com.galrirex.main.model;

import java.io.Serializable;

public class Report implements Serializable
{

    public String ReportID;
    public String Report;
    public String ResultAPI;

    public Report(String reportID, String report, String resultAPI) {
        ReportID = reportID;
        Report = report;
        ResultAPI = resultAPI;
    }

    public String getReportID() {
        return ReportID;
    }

    public String getReport() {
        return Report;
    }

    public String getResultAPI() {
        return ResultAPI;
    }
}
