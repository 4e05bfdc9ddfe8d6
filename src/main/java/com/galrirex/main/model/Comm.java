/*
 * Holds one communication entry, covering call, mail, follow-up and interview details plus
 * sub-stage changes, as public Serializable fields with getter and setter pairs. Because the
 * fields are public, direct access and the accessors share one state, and a setter just replaces a
 * value. Three key fields start as empty strings while the rest start null or false, so a new
 * object has no null ID until a caller assigns one. Four Is-named flags are Strings and two are
 * booleans, so callers must know which form each flag takes.
 */
package com.galrirex.main.model;

import java.io.Serializable;

/**
 * Serializable lets instances pass through Java object serialization; every field is a String or
 * boolean, both of which serialize.
 */
public class Comm implements Serializable {
    /**
     * ID, RequirementCandidateMapID and RequirementID start as empty strings, so reading them on a
     * new object gives "" rather than null; setID(null) or a direct assignment of null removes
     * that guarantee.
     */
    public String ID = "";
    public String RequirementCandidateMapID = "";
    public String RequirementID = "";
    /**
     * ComModeID is a String with no checks here; nothing in this class maps it to a channel or
     * decides which of the call, mail or interview fields apply.
     */
    public String ComModeID;
    public String Description;
    /**
     * CreatedOn, CreatedOn_Days and CreatedOn_Time are three independent strings; none is derived
     * from another, so updating CreatedOn does not refresh the other two.
     */
    public String CreatedOn;
    public String CreatedOn_Days;
    public String CreatedOn_Time;
    public String CreatedByUserName;
    public String ActionRemarks;
    /**
     * The follow-up moment appears as FollowDatetime, FollowDatestamp and FollowTimestamp, each
     * set separately; a caller that changes one must set the others to keep them consistent.
     */
    public String FollowDatetime;
    public String FollowDatestamp;
    public String FollowTimestamp;
    /**
     * Call details use the same names as the call fields in CallQA, again as Strings, so
     * CallDuration needs parsing before numeric use.
     */
    public String CallRecordingURL;
    public String CallRecordingWebViewURL;
    public String CallSource;
    public String CallDestination;
    public String CallDuration;
    public String WorkStepID;
    /**
     * Mail addresses, subject and attachments are single Strings; MailTo and MailCC hold whatever
     * text the caller supplies, and nothing here splits them into separate recipients.
     */
    public String MailFrom;
    public String MailTo;
    public String MailCC;
    public String MailSubject;
    /**
     * Text and HTML bodies are stored side by side; setting one never generates or clears the
     * other.
     */
    public String MailBodyText;
    public String MailBodyHtml;
    public String MailAttachments;
    /**
     * IsOutbound, IsOpened and IsInterviewShared are Strings with getIsX and setIsX accessors,
     * unlike the boolean IsActionComplete and IsSYSCreated, so tests on them compare text rather
     * than true or false.
     */
    public String IsOutbound;
    public String IsOpened;
    public String IsInterviewShared;
    /**
     * Interview mode, venue, link, contact and feedback fields are plain text and are not
     * validated when assigned.
     */
    public String InterviewMode;
    public String InterviewVenue;
    public String InterviewVenueURL;
    public String InterviewContactPerson;
    public String InterviewFeedbackCandidate;
    public String InterviewFeedbackEmployer;
    /**
     * IsActionComplete and IsSYSCreated default to false; their accessors use the isX and setX
     * pattern, so bean property names drop the Is prefix to actionComplete and SYSCreated.
     */
    public boolean IsActionComplete;
    public boolean IsSYSCreated;
    /**
     * Candidate and employer sub-stages each come as a label and ID pair with separate setters;
     * changing EmployerSubStageID alone leaves the old EmployerSubStage text in place.
     */
    public String CandidateSubStage;
    public String CandidateSubStageID;
    public String EmployerSubStage;
    public String EmployerSubStageID;
    /**
     * IsAttended is a String flag like IsOutbound, kept apart from the interview feedback fields.
     */
    public String IsAttended;
    public String VendorCandidateInterviewURL;
    /**
     * InterviewFeedback sits alongside InterviewFeedbackCandidate and InterviewFeedbackEmployer;
     * the three are independent and none is filled from the others.
     */
    public String InterviewFeedback;

    public String getEmployerSubStageID() {
        return EmployerSubStageID;
    }

    public void setEmployerSubStageID(String employerSubStageID) {
        EmployerSubStageID = employerSubStageID;
    }

    public String getEmployerSubStage() {
        return EmployerSubStage;
    }

    public void setEmployerSubStage(String employerSubStage) {
        EmployerSubStage = employerSubStage;
    }

    public String getInterviewFeedback() {
        return InterviewFeedback;
    }

    public void setInterviewFeedback(String interviewFeedback) {
        InterviewFeedback = interviewFeedback;
    }

    public String getCreatedOn_Days() {
        return CreatedOn_Days;
    }

    public void setCreatedOn_Days(String createdOn_Days) {
        CreatedOn_Days = createdOn_Days;
    }

    public String getCreatedOn_Time() {
        return CreatedOn_Time;
    }

    public void setCreatedOn_Time(String createdOn_Time) {
        CreatedOn_Time = createdOn_Time;
    }

    public String getCandidateSubStageID() {
        return CandidateSubStageID;
    }

    public void setCandidateSubStageID(String candidateSubStageID) {
        CandidateSubStageID = candidateSubStageID;
    }

    public String getCandidateSubStage() {
        return CandidateSubStage;
    }

    public void setCandidateSubStage(String candidateSubStage) {
        CandidateSubStage = candidateSubStage;
    }

    public String getVendorCandidateInterviewURL() {
        return VendorCandidateInterviewURL;
    }

    public void setVendorCandidateInterviewURL(String vendorCandidateInterviewURL) {
        VendorCandidateInterviewURL = vendorCandidateInterviewURL;
    }

    public String getCallRecordingWebViewURL() {
        return CallRecordingWebViewURL;
    }

    public void setCallRecordingWebViewURL(String callRecordingWebViewURL) {
        CallRecordingWebViewURL = callRecordingWebViewURL;
    }

    public String getRequirementID() {
        return RequirementID;
    }

    public void setRequirementID(String requirementID) {
        RequirementID = requirementID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        // setID uses this because the parameter shares the field's name; a null argument replaces
        // the empty-string default.
        this.ID = ID;
    }

    public String getRequirementCandidateMapID() {
        return RequirementCandidateMapID;
    }

    public void setRequirementCandidateMapID(String requirementCandidateMapID) {
        RequirementCandidateMapID = requirementCandidateMapID;
    }

    public String getComModeID() {
        return ComModeID;
    }

    public void setComModeID(String comModeID) {
        ComModeID = comModeID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedByUserName() {
        return CreatedByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        CreatedByUserName = createdByUserName;
    }

    public String getActionRemarks() {
        return ActionRemarks;
    }

    public void setActionRemarks(String actionRemarks) {
        ActionRemarks = actionRemarks;
    }

    public String getFollowDatetime() {
        return FollowDatetime;
    }

    public void setFollowDatetime(String followDatetime) {
        FollowDatetime = followDatetime;
    }

    public String getFollowDatestamp() {
        return FollowDatestamp;
    }

    public void setFollowDatestamp(String followDatestamp) {
        FollowDatestamp = followDatestamp;
    }

    public String getFollowTimestamp() {
        return FollowTimestamp;
    }

    public void setFollowTimestamp(String followTimestamp) {
        FollowTimestamp = followTimestamp;
    }

    public String getCallRecordingURL() {
        return CallRecordingURL;
    }

    public void setCallRecordingURL(String callRecordingURL) {
        CallRecordingURL = callRecordingURL;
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

    public String getWorkStepID() {
        return WorkStepID;
    }

    public void setWorkStepID(String workStepID) {
        WorkStepID = workStepID;
    }

    public String getMailFrom() {
        return MailFrom;
    }

    public void setMailFrom(String mailFrom) {
        MailFrom = mailFrom;
    }

    public String getMailTo() {
        return MailTo;
    }

    public void setMailTo(String mailTo) {
        MailTo = mailTo;
    }

    public String getMailCC() {
        return MailCC;
    }

    public void setMailCC(String mailCC) {
        MailCC = mailCC;
    }

    public String getMailSubject() {
        return MailSubject;
    }

    public void setMailSubject(String mailSubject) {
        MailSubject = mailSubject;
    }

    public String getMailBodyText() {
        return MailBodyText;
    }

    public void setMailBodyText(String mailBodyText) {
        MailBodyText = mailBodyText;
    }

    public String getMailBodyHtml() {
        return MailBodyHtml;
    }

    public void setMailBodyHtml(String mailBodyHtml) {
        MailBodyHtml = mailBodyHtml;
    }

    public String getMailAttachments() {
        return MailAttachments;
    }

    public void setMailAttachments(String mailAttachments) {
        MailAttachments = mailAttachments;
    }

    public String getIsOutbound() {
        return IsOutbound;
    }

    public void setIsOutbound(String isOutbound) {
        IsOutbound = isOutbound;
    }

    public String getIsOpened() {
        return IsOpened;
    }

    public void setIsOpened(String isOpened) {
        IsOpened = isOpened;
    }

    public String getIsInterviewShared() {
        return IsInterviewShared;
    }

    public void setIsInterviewShared(String isInterviewShared) {
        IsInterviewShared = isInterviewShared;
    }

    public String getInterviewMode() {
        return InterviewMode;
    }

    public void setInterviewMode(String interviewMode) {
        InterviewMode = interviewMode;
    }

    public String getInterviewVenue() {
        return InterviewVenue;
    }

    public void setInterviewVenue(String interviewVenue) {
        InterviewVenue = interviewVenue;
    }

    public String getInterviewVenueURL() {
        return InterviewVenueURL;
    }

    public void setInterviewVenueURL(String interviewVenueURL) {
        InterviewVenueURL = interviewVenueURL;
    }

    public String getInterviewContactPerson() {
        return InterviewContactPerson;
    }

    public void setInterviewContactPerson(String interviewContactPerson) {
        InterviewContactPerson = interviewContactPerson;
    }

    public String getInterviewFeedbackCandidate() {
        return InterviewFeedbackCandidate;
    }

    public void setInterviewFeedbackCandidate(String interviewFeedbackCandidate) {
        InterviewFeedbackCandidate = interviewFeedbackCandidate;
    }

    public String getInterviewFeedbackEmployer() {
        return InterviewFeedbackEmployer;
    }

    public void setInterviewFeedbackEmployer(String interviewFeedbackEmployer) {
        InterviewFeedbackEmployer = interviewFeedbackEmployer;
    }

    public boolean isActionComplete() {
        return IsActionComplete;
    }

    public void setActionComplete(boolean actionComplete) {
        IsActionComplete = actionComplete;
    }

    public boolean isSYSCreated() {
        return IsSYSCreated;
    }

    public void setSYSCreated(boolean SYSCreated) {
        IsSYSCreated = SYSCreated;
    }

    public String getIsAttended() {
        return IsAttended;
    }

    public void setIsAttended(String isAttended) {
        IsAttended = isAttended;
    }
}
