/*
 * Groups a list of Report objects under one ReportType, the shape that
 * ReportExpandableData.getData reads.
 */
package com.galrirex.main.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportGrouped implements Serializable
{



    public String ReportType;
    /**
     * The constructor replaces this empty list with the caller's list object itself, which may be
     * null; no copy is made.
     */
    public ArrayList<Report> arrReports = new ArrayList<>();

    public ReportGrouped(String ReportType, ArrayList<Report> arrReports) {
        this.ReportType = ReportType;
        this.arrReports = arrReports;
    }

    public String getReportType() {
        return ReportType;
    }

    public void setReportType(String reportType) {
        ReportType = reportType;
    }

    public ArrayList<Report> getArrReports() {
        return arrReports;
    }

    public void setArrReports(ArrayList<Report> arrReports) {
        this.arrReports = arrReports;
    }
}
