/*
 * Holds one call record as fourteen public String fields, each also reachable through a getter and
 * setter pair. The accessors read and write the same fields that callers can touch directly, so
 * both routes see one shared state. Nothing is set at construction, so every field starts as null
 * until assigned.
 */
package com.galrirex.main.model;

public class CallQA {

    public String ID;
    public String CandidateName;
    public String RequirementCandidateMapID;
    /**
     * Date and time of creation are kept as two separate strings; nothing here joins or checks
     * them, so a caller must set both for a full timestamp.
     */
    public String CreatedOnDate;
    public String CreatedOnTime;
    public String CreatedByUserName;
    public String CallRecordingURL;
    public String CallRecordingWebViewURL;
    public String CallSource;
    public String CallDestination;
    /**
     * Duration is stored as text, so any arithmetic or sorting by length needs the caller to parse
     * it first: numerically 90 comes before 120, but as strings "120" sorts before "90".
     */
    public String CallDuration;
    public String CallRatingFeedback;
    /**
     * Score is a String too, so comparisons are textual unless the caller converts it;
     * setCallRatingScore accepts any value, including null, without validation.
     */
    public String CallRatingScore;
    public String JobTitle;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCandidateName() {
        return CandidateName;
    }

    public void setCandidateName(String candidateName) {
        CandidateName = candidateName;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getRequirementCandidateMapID() {
        return RequirementCandidateMapID;
    }

    public void setRequirementCandidateMapID(String requirementCandidateMapID) {
        RequirementCandidateMapID = requirementCandidateMapID;
    }

    public String getCreatedOnDate() {
        return CreatedOnDate;
    }

    public void setCreatedOnDate(String createdOnDate) {
        CreatedOnDate = createdOnDate;
    }

    public String getCreatedOnTime() {
        return CreatedOnTime;
    }

    public void setCreatedOnTime(String createdOnTime) {
        CreatedOnTime = createdOnTime;
    }

    public String getCreatedByUserName() {
        return CreatedByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        CreatedByUserName = createdByUserName;
    }

    public String getCallRecordingURL() {
        return CallRecordingURL;
    }

    public void setCallRecordingURL(String callRecordingURL) {
        CallRecordingURL = callRecordingURL;
    }

    public String getCallRecordingWebViewURL() {
        return CallRecordingWebViewURL;
    }

    public void setCallRecordingWebViewURL(String callRecordingWebViewURL) {
        CallRecordingWebViewURL = callRecordingWebViewURL;
    }

    public String getCallSource() {
        return CallSource;
    }

    public void setCallSource(String callSource) {
        CallSource = callSource;
    }

    public String getCallDestination() {
        return CallDestination;
    }

    public void setCallDestination(String callDestination) {
        CallDestination = callDestination;
    }

    public String getCallDuration() {
        return CallDuration;
    }

    public void setCallDuration(String callDuration) {
        CallDuration = callDuration;
    }

    public String getCallRatingFeedback() {
        return CallRatingFeedback;
    }

    public void setCallRatingFeedback(String callRatingFeedback) {
        CallRatingFeedback = callRatingFeedback;
    }

    public String getCallRatingScore() {
        return CallRatingScore;
    }

    public void setCallRatingScore(String callRatingScore) {
        CallRatingScore = callRatingScore;
    }
}
