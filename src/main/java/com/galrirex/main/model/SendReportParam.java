/*
 * Wraps a list of ReportFilterIDAndValue as one Serializable object; the package-private arr is
 * null until setArr is called.
 */
package com.galrirex.main.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SendReportParam implements Serializable
{
    ArrayList<ReportFilterIDAndValue> arr;

    public ArrayList<ReportFilterIDAndValue> getArr() {
        return arr;
    }

    public void setArr(ArrayList<ReportFilterIDAndValue> arr) {
        this.arr = arr;
    }
}
