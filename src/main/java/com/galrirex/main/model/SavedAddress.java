/*
 * Holds a schedule record tied to a requirement: ID, RequirementID, InterviewMode, a follow date
 * and time, a venue with its URL and a contact person. It is Serializable and every value is a
 * String set through plain setters.
 */
package com.galrirex.main.model;

import java.io.Serializable;

public class SavedAddress implements Serializable
{
    public String ID ;
    public String RequirementID ;
    public String InterviewMode ;
    /**
     * Date and time sit in two separate strings, so a caller needing one moment must combine them;
     * no format is enforced, and updating one leaves the other as it was.
     */
    public String FollowDatestamp ;
    public String FollowTimestamp ;
    public String Venue ;
    /**
     * VenueURL is stored as text only; nothing here checks that it parses as a URL.
     */
    public String VenueURL ;
    public String ContactPerson ;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRequirementID() {
        return RequirementID;
    }

    public void setRequirementID(String requirementID) {
        RequirementID = requirementID;
    }

    public String getInterviewMode() {
        return InterviewMode;
    }

    public void setInterviewMode(String interviewMode) {
        InterviewMode = interviewMode;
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

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }

    public String getVenueURL() {
        return VenueURL;
    }

    public void setVenueURL(String venueURL) {
        VenueURL = venueURL;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }
}
