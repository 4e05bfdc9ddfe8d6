/*
 * Serializable wrapper around one ArrayList of EmployerUser; data is null until setData or a
 * direct assignment supplies a list.
 */
package com.galrirex.main.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EmployerCandidateListData implements Serializable {
    public ArrayList<EmployerUser> data;

    public ArrayList<EmployerUser> getData() {
        return data;
    }

    public void setData(ArrayList<EmployerUser> data) {
        this.data = data;
    }
}
