package com.galrirex.main.model;

import java.util.ArrayList;

/* Reply of the form posts (Account, communication and Call QA paths) */
public class UserDetailObject {
    public String Result;
    public String Message;
    public boolean OTPRequired;
    public String Role;
    public String AccessToken;
    public boolean IsTeamLead;
    public String CallRatingScore;
    public String CallRatingFeedback;
    public ArrayList<CallQA> data;

    public boolean isTeamLead() {
        return IsTeamLead;
    }

    public String getResult() {
        return Result;
    }

    public ArrayList<CallQA> getData() {
        return data;
    }
}
