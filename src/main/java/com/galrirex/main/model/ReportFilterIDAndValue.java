/*
 * Pairs a report parameter's name, value, type and SpCount with an Android View, all public and
 * freely settable.
 */
package com.galrirex.main.model;

import android.view.View;

import java.io.Serializable;

public class ReportFilterIDAndValue implements Serializable
{
    public String ParamName ;
    public String ParamValue ;
    public String ParamType ;
    /**
     * SpCount is kept as text; nothing here parses it.
     */
    public String SpCount ;
    /**
     * The View is held by reference, so keeping this object also keeps that View and its Context
     * reachable.
     */
    public View view;

    public String getSpCount() {
        return SpCount;
    }

    public void setSpCount(String spCount) {
        SpCount = spCount;
    }

    public String getParamType() {
        return ParamType;
    }

    public void setParamType(String paramType) {
        ParamType = paramType;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getParamName() {
        return ParamName;
    }

    public void setParamName(String paramName) {
        ParamName = paramName;
    }

    public String getParamValue() {
        return ParamValue;
    }

    public void setParamValue(String paramValue) {
        ParamValue = paramValue;
    }


}
