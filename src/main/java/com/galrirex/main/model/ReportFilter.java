/*
 * Holds the settings of one report filter parameter: name, type ID, title, a CBODataAPI string and
 * a default value.
 */
package com.galrirex.main.model;

import java.io.Serializable;

public class ReportFilter implements Serializable
{
        /**
         * These fields have no access modifier, so code outside this package reaches them only
         * through the getters and setters; with no constructor, each starts null until set.
         */
        String ParamName;
    String ReportParamTypeID ;
         String Title ;
         String CBODataAPI ;
         String DefaultValue ;



    public String getParamName() {
        return ParamName;
    }

    public void setParamName(String paramName) {
        ParamName = paramName;
    }

    public String getReportParamTypeID() {
        return ReportParamTypeID;
    }

    public void setReportParamTypeID(String reportParamTypeID) {
        ReportParamTypeID = reportParamTypeID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCBODataAPI() {
        return CBODataAPI;
    }

    public void setCBODataAPI(String CBODataAPI) {
        this.CBODataAPI = CBODataAPI;
    }

    public String getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        DefaultValue = defaultValue;
    }
}
