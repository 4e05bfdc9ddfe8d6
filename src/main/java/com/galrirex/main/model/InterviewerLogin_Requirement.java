/*
 * Holds one requirement record as public String fields with plain getters and setters; unlike
 * several other models here it is not Serializable, so it cannot be written out with Java
 * serialization as it stands.
 */
package com.galrirex.main.model;

public class InterviewerLogin_Requirement {

    public String ID ;
    public String Name ;
    public String City ;
    /**
     * RequirementType and RequirementTypeID are stored separately and a setter for one leaves the
     * other untouched, so callers must keep them consistent.
     */
    public String RequirementType ;
    public String RequirementTypeID;
    public String Experience ;
    /**
     * Experience and CTC are free text; no unit or numeric range is enforced here.
     */
    public String CTC ;
    public String JobDescription;
    /**
     * Completed, Pending and Total are independent strings: nothing here checks that Completed
     * plus Pending equals Total, and a caller computing a share such as Completed divided by Total
     * must parse both and guard against a Total of "0".
     */
    public String Completed;
    public String Pending;
    public String Total;
    public String CreatedOn ;
    /**
     * NoOfVacancies is text too, so "05" and "5" are different strings though equal as numbers.
     */
    public String NoOfVacancies;

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }

    public String getRequirementType() {
        return RequirementType;
    }

    public void setRequirementType(String requirementType) {
        RequirementType = requirementType;
    }

    public String getRequirementTypeID() {
        return RequirementTypeID;
    }

    public void setRequirementTypeID(String requirementTypeID) {
        RequirementTypeID = requirementTypeID;
    }

    public String getNoOfVacancies() {
        return NoOfVacancies;
    }

    public void setNoOfVacancies(String noOfVacancies) {
        NoOfVacancies = noOfVacancies;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCompleted() {
        return Completed;
    }

    public void setCompleted(String completed) {
        Completed = completed;
    }

    public String getPending() {
        return Pending;
    }

    public void setPending(String pending) {
        Pending = pending;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public String getCTC() {
        return CTC;
    }

    public void setCTC(String CTC) {
        this.CTC = CTC;
    }


}
