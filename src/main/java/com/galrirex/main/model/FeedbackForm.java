/*
 * Pairs an ID and answer type with an Android View; all three are set by the single constructor
 * and, lacking setters, change only through the public fields.
 */
package com.galrirex.main.model;

import android.view.View;

import java.io.Serializable;

public class FeedbackForm implements Serializable
{

    public FeedbackForm(String ID, String ansType, View view) {
        this.ID = ID;
        AnsType = ansType;
        this.view=view;
    }

    public String ID;
    public String AnsType;
    public View view;

    public String getID() {
        return ID;
    }

    public String getAnsType() {
        return AnsType;
    }

    public View getView() {
        return view;
    }
}
