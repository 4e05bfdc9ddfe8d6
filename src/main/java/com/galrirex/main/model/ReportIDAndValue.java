package com.galrirex.main.model;

import java.io.Serializable;

/* a filled report parameter, handed to the result screen in an Intent */
public class ReportIDAndValue implements Serializable
{
    public String ParamName;
    public String ParamValue;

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
