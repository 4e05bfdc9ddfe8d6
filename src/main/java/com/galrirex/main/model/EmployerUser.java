/*
 * Holds one employer record as a flat set of mutable fields, read and written either directly or
 * through matching getters and setters that copy values in and out without any checking. Every
 * value except IsActive is a String, so ids, counts, years and dates stay as text and callers must
 * parse them. Several facts appear twice, as an ID and as display text, and nothing here keeps the
 * two halves in step. Being Serializable, a filled record can be written and read back as one
 * object.
 */
package com.galrirex.main.model;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class shape, so adding, removing or
 * retyping a field makes older serialized copies fail to read back.
 */
public class EmployerUser  implements Serializable{


    /**
     * ID and EmployerID are independent; setting one never changes the other.
     */
    public String ID;
    public String EmployerID;
    public String Name;
    /**
     * GenderID and Gender are set separately, so changing one without the other leaves the record
     * describing two different values; the same holds for the stage and sub-stage pairs below.
     */
    public String GenderID;
    public String Gender;
    public String DOB;
    public String EmployerStageID;
    public String EmployerStage;
    public String JobTitle;
    public String Phone;
    public String Email;
    public String City;
    public String Industry;
    public String PhotoIMG;
    public String CreatedOn;
    public String Recruiter;
    public String Owner;
    public String Interview_Line1;
    public String Interview_Line2;
    public String Interview_Status;
    /**
     * CommUnread and CommCount are numbers held as text; a caller must parse them and handle null
     * or non-numeric values, for example "3" parses to 3 but an empty string makes
     * Integer.parseInt throw NumberFormatException.
     */
    public String CommUnread;
    public String CommCount;
    public String Remarks;
    public String Mobile;
    /**
     * The only primitive field: a new instance starts with IsActive false, while every String
     * field starts null.
     */
    public boolean IsActive;
    public String BrandName;
    public String EmployerSource;
    public String AttachmentFILE;
    public String EmployerSubStageID;
    public String EmployerSubStage;

    public String LinkedInURL;
    public String Description;
    /**
     * IncorporationYear and NoOfEmployees are also text, so any range or format rule must be
     * applied by the caller.
     */
    public String IncorporationYear;
    public String NoOfEmployees;
    public String EmpanelDate;
    public String Website;
    public String CompanyName;
    public String EmployerType;

    /**
     * Each getter and setter pair adds no behaviour, so writing the public field directly has the
     * same effect as calling the setter.
     */
    public String getInterview_Line2() {
        return Interview_Line2;
    }

    public void setInterview_Line2(String interview_Line2) {
        Interview_Line2 = interview_Line2;
    }

    /**
     * Named with the is/set convention for booleans, so bean-style tools see a property called
     * active rather than IsActive.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getEmployerID() {
        return EmployerID;
    }

    public void setEmployerID(String employerID) {
        EmployerID = employerID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getGenderID() {
        return GenderID;
    }

    public void setGenderID(String genderID) {
        GenderID = genderID;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDOB() {
        return DOB;
    }

    /**
     * Stores the text exactly as given; no date format is checked here, and the same is true of
     * CreatedOn and EmpanelDate.
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getEmployerStageID() {
        return EmployerStageID;
    }

    public void setEmployerStageID(String employerStageID) {
        EmployerStageID = employerStageID;
    }

    public String getEmployerStage() {
        return EmployerStage;
    }

    public void setEmployerStage(String employerStage) {
        EmployerStage = employerStage;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public String getPhotoIMG() {
        return PhotoIMG;
    }

    public void setPhotoIMG(String photoIMG) {
        PhotoIMG = photoIMG;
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

    public String getInterview_Line1() {
        return Interview_Line1;
    }

    public void setInterview_Line1(String interview_Line1) {
        Interview_Line1 = interview_Line1;
    }

    public String getInterview_Status() {
        return Interview_Status;
    }

    public void setInterview_Status(String interview_Status) {
        Interview_Status = interview_Status;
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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getEmployerSource() {
        return EmployerSource;
    }

    public void setEmployerSource(String employerSource) {
        EmployerSource = employerSource;
    }

    public String getAttachmentFILE() {
        return AttachmentFILE;
    }

    /**
     * The value is kept as plain text; nothing in this class opens or checks what it refers to,
     * and the same holds for PhotoIMG.
     */
    public void setAttachmentFILE(String attachmentFILE) {
        AttachmentFILE = attachmentFILE;
    }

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

    public String getLinkedInURL() {
        return LinkedInURL;
    }

    public void setLinkedInURL(String linkedInURL) {
        LinkedInURL = linkedInURL;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIncorporationYear() {
        return IncorporationYear;
    }

    public void setIncorporationYear(String incorporationYear) {
        IncorporationYear = incorporationYear;
    }

    public String getNoOfEmployees() {
        return NoOfEmployees;
    }

    public void setNoOfEmployees(String noOfEmployees) {
        NoOfEmployees = noOfEmployees;
    }

    public String getEmpanelDate() {
        return EmpanelDate;
    }

    public void setEmpanelDate(String empanelDate) {
        EmpanelDate = empanelDate;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getEmployerType() {
        return EmployerType;
    }

    public void setEmployerType(String employerType) {
        EmployerType = employerType;
    }
}
