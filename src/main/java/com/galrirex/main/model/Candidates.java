/*
 * Carries one candidate's profile together with its requirement, stage, interview and
 * communication summary as Serializable fields with getter and setter pairs. The fields have
 * package access, so other classes in the model package can read and write them directly while
 * code elsewhere goes through the accessors; both paths touch the same state. Values are plain
 * Strings apart from three booleans, and nothing here parses, validates or links them, so each
 * setter simply replaces one field.
 */
package com.galrirex.main.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; the field types
 * used, String and boolean, are serializable themselves.
 */
public class Candidates implements Serializable {

    /**
     * ID, RequirementCandidateMapID and RequirementID are three independent strings; no setter
     * derives one from another, so each must be filled on its own.
     */
    String ID;
    String RequirementCandidateMapID;
    String RequirementID;
    String Name;
    String Mobile;
    String Phone;
    String Email;
    String DOB;
    String PhotoIMG;
    /**
     * Gender and GenderID form a label and ID pair that the setters keep apart; changing GenderID
     * alone leaves the old Gender text in place.
     */
    String Gender;
    String GenderID;
    String EmployerID;
    /**
     * Stage information appears in four ID and label pairs: EmployerStage, CandidateStage,
     * CandidateSubStage and EmployerCandidateStage. Each half has its own setter, so calling
     * setCandidateStageID with a new ID while leaving CandidateStage unchanged yields an object
     * whose ID and text disagree.
     */
    String EmployerStageID;
    String EmployerStage;
    String JobTitle;
    String BrandName;
    /**
     * ReqCity, ReqExperience and ReqCTC are kept apart from the candidate's own ExpInYears and
     * CTC; both sets are Strings and none are compared or converted here.
     */
    String ReqCity;
    String ReqExperience;
    String ReqCTC;
    String Requirement;
    String CreatedOn;
    /**
     * Experience is held as text, so a value like "2.5" must be parsed by the caller before any
     * numeric use.
     */
    String ExpInYears;
    String Recruiter;
    String Owner;
    String CTC;
    String CandidateSource;
    /**
     * The interview summary is split across two free-text lines plus Interview_Status; nothing
     * here formats or combines them.
     */
    String Interview_Line1;
    String Interview_Line2;
    /**
     * CommUnread and CommCount are counts stored as Strings; a caller checking for unread items
     * must parse CommUnread, since comparing as text puts "10" before "9".
     */
    String CommUnread;
    String CommCount;
    String CandidateStageID;
    String CandidateStage;
    String Interview_Status;
    String EmployerRemarks;
    /**
     * ResumeFile and PhotoIMG are plain Strings; no file is opened or checked when they are set.
     */
    String ResumeFile;
    String EmployerCandidateStage;
    /**
     * IsTrackerSent defaults to false until setTrackerSent is called; its accessor pair drops the
     * Is prefix, so bean-style property lookups see the name trackerSent.
     */
    boolean IsTrackerSent;
    /**
     * LeadPreferredCallbackTime is free text; no time parsing happens here.
     */
    String LeadPreferredCallbackTime;
    String EmployerCandidateStageID;
    String CandidateSubStage;
    String CandidateSubStageID;
    String Remarks;
    /**
     * DuplicateRemarks and IsDuplicate are independent; clearing the flag with setDuplicate(false)
     * leaves any earlier remark text untouched.
     */
    String DuplicateRemarks;
    boolean IsDuplicate;
    /**
     * IsActive starts false for a new object, so a freshly built instance reads as inactive until
     * setActive(true) is called.
     */
    boolean IsActive;

    public String getCandidateSource() {
        return CandidateSource;
    }

    public void setCandidateSource(String candidateSource) {
        CandidateSource = candidateSource;
    }

    public String getPhotoIMG() {
        return PhotoIMG;
    }

    public void setPhotoIMG(String photoIMG) {
        PhotoIMG = photoIMG;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmployerStage() {
        return EmployerStage;
    }

    public void setEmployerStage(String employerStage) {
        EmployerStage = employerStage;
    }
    public String getEmployerStageID() {
        return EmployerStageID;
    }

    public void setEmployerStageID(String employerStageID) {
        EmployerStageID = employerStageID;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGenderID() {
        return GenderID;
    }

    public void setGenderID(String genderID) {
        GenderID = genderID;
    }

    public String getEmployerID() {
        return EmployerID;
    }

    public void setEmployerID(String employerID) {
        EmployerID = employerID;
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

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public boolean isTrackerSent() {
        return IsTrackerSent;
    }

    public void setTrackerSent(boolean trackerSent) {
        IsTrackerSent = trackerSent;
    }

    public String getLeadPreferredCallbackTime() {
        return LeadPreferredCallbackTime;
    }

    public void setLeadPreferredCallbackTime(String leadPreferredCallbackTime) {
        LeadPreferredCallbackTime = leadPreferredCallbackTime;
    }

    public String getEmployerCandidateStageID() {
        return EmployerCandidateStageID;
    }

    public void setEmployerCandidateStageID(String employerCandidateStageID) {
        EmployerCandidateStageID = employerCandidateStageID;
    }

    public String getRequirementID() {
        return RequirementID;
    }

    public void setRequirementID(String requirementID) {
        RequirementID = requirementID;
    }

    public String getReqCity() {
        return ReqCity;
    }

    public void setReqCity(String reqCity) {
        ReqCity = reqCity;
    }

    public String getReqExperience() {
        return ReqExperience;
    }

    public void setReqExperience(String reqExperience) {
        ReqExperience = reqExperience;
    }

    public String getReqCTC() {
        return ReqCTC;
    }

    public void setReqCTC(String reqCTC) {
        ReqCTC = reqCTC;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String requirement) {
        Requirement = requirement;
    }

    public String getEmployerRemarks() {
        return EmployerRemarks;
    }

    public void setEmployerRemarks(String employerRemarks) {
        EmployerRemarks = employerRemarks;
    }

    public String getEmployerCandidateStage() {
        return EmployerCandidateStage;
    }

    public void setEmployerCandidateStage(String employerCandidateStage) {
        EmployerCandidateStage = employerCandidateStage;
    }

    public String getResumeFile() {
        return ResumeFile;
    }

    public void setResumeFile(String resumeFile) {
        ResumeFile = resumeFile;
    }

    public String getRequirementCandidateMapID() {
        return RequirementCandidateMapID;
    }

    public void setRequirementCandidateMapID(String requirementCandidateMapID) {
        RequirementCandidateMapID = requirementCandidateMapID;
    }

    public String getInterview_Status() {
        return Interview_Status;
    }

    public void setInterview_Status(String interview_Status) {
        Interview_Status = interview_Status;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCandidateStageID() {
        return CandidateStageID;
    }

    public void setCandidateStageID(String candidateStageID) {
        CandidateStageID = candidateStageID;
    }

    public String getCandidateStage() {
        return CandidateStage;
    }

    public void setCandidateStage(String candidateStage) {
        CandidateStage = candidateStage;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getRecruiter() {
        return Recruiter;
    }

    public void setRecruiter(String recruiter) {
        Recruiter = recruiter;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public String getExpInYears() {
        return ExpInYears;
    }

    public void setExpInYears(String expInYears) {
        ExpInYears = expInYears;
    }

    public String getCTC() {
        return CTC;
    }

    /**
     * setCTC assigns through this because the parameter shares the field's name; without the
     * prefix the parameter would be assigned to itself.
     */
    public void setCTC(String CTC) {
        this.CTC = CTC;
    }

    public String getInterview_Line1() {
        return Interview_Line1;
    }

    public void setInterview_Line1(String interview_Line1) {
        Interview_Line1 = interview_Line1;
    }

    public String getInterview_Line2() {
        return Interview_Line2;
    }

    public void setInterview_Line2(String interview_Line2) {
        Interview_Line2 = interview_Line2;
    }

    public String getCommUnread() {
        return CommUnread;
    }

    public void setCommUnread(String commUnread) {
        CommUnread = commUnread;
    }

    public String getCommCount() {
        return CommCount;
    }

    public void setCommCount(String commCount) {
        CommCount = commCount;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getDuplicateRemarks() {
        return DuplicateRemarks;
    }

    public void setDuplicateRemarks(String duplicateRemarks) {
        DuplicateRemarks = duplicateRemarks;
    }

    public boolean isDuplicate() {
        return IsDuplicate;
    }

    public void setDuplicate(boolean duplicate) {
        IsDuplicate = duplicate;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
