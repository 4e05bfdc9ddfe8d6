/*
 * Holds one requirement's detail as public String fields with getters and setters that copy values
 * without checks. Beside the basic fields it carries a PosterIMG string, a VUID string and six CS_
 * strings. It is not Serializable, unlike EmployerUser and several other models here.
 */
package com.galrirex.main.model;

public class RequirementDetailObject {

    public String ID ;
    /**
     * Employer is a single string with no separate ID field, while the requirement type has both
     * ID and text; those two are set independently and can disagree.
     */
    public String Employer ;
    public String Name ;
    public String RequirementTypeID;
    public String RequirementType ;
    public String City ;
    public String CreatedOn ;
    /**
     * Experience and CTC are free text with no unit or range check.
     */
    public String Experience ;
    public String CTC ;
    /**
     * PosterIMG and VUID are kept as given; nothing in this class reads or validates what they
     * refer to.
     */
    public String PosterIMG;
    public String VUID ;
    public String CS_101 ;
    public String CS_102 ;
    public String CS_103 ;
    public String CS_104 ;
    public String CS_105 ;
    /**
     * CS_ALL is its own field; nothing here derives it from CS_101 through CS_105, so each of the
     * six must be set explicitly.
     */
    public String CS_ALL ;

    public String getPosterIMG() {
        return PosterIMG;
    }

    public void setPosterIMG(String posterIMG) {
        PosterIMG = posterIMG;
    }

    public String getVUID() {
        return VUID;
    }

    public void setVUID(String VUID) {
        this.VUID = VUID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getEmployer() {
        return Employer;
    }

    public void setEmployer(String employer) {
        Employer = employer;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRequirementTypeID() {
        return RequirementTypeID;
    }

    public void setRequirementTypeID(String requirementTypeID) {
        RequirementTypeID = requirementTypeID;
    }

    public String getRequirementType() {
        return RequirementType;
    }

    public void setRequirementType(String requirementType) {
        RequirementType = requirementType;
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

    /**
     * Each CS_ accessor pair maps one to one onto its field; setting CS_101 leaves CS_ALL
     * unchanged.
     */
    public String getCS_101() {
        return CS_101;
    }

    public void setCS_101(String CS_101) {
        this.CS_101 = CS_101;
    }

    public String getCS_102() {
        return CS_102;
    }

    public void setCS_102(String CS_102) {
        this.CS_102 = CS_102;
    }

    public String getCS_103() {
        return CS_103;
    }

    public void setCS_103(String CS_103) {
        this.CS_103 = CS_103;
    }

    public String getCS_104() {
        return CS_104;
    }

    public void setCS_104(String CS_104) {
        this.CS_104 = CS_104;
    }

    public String getCS_105() {
        return CS_105;
    }

    public void setCS_105(String CS_105) {
        this.CS_105 = CS_105;
    }

    public String getCS_ALL() {
        return CS_ALL;
    }

    public void setCS_ALL(String CS_ALL) {
        this.CS_ALL = CS_ALL;
    }
}
