/*
 * Holds a single to-do entry, not a list: its ID, a Candidate and Requirement as text, action
 * remarks and a Dueon value.
 */
package com.galrirex.main.model;

public class TodoList {
    public String ID;
    public String Candidate;
    public String Requirement;
    public String ActionRemarks;
    /**
     * Dueon is a plain string that nothing here parses, so ordering by due time needs the caller
     * to parse it, since text order matches date order only for a sortable format.
     */
    public String Dueon;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCandidate() {
        return Candidate;
    }

    public void setCandidate(String candidate) {
        Candidate = candidate;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String requirement) {
        Requirement = requirement;
    }

    public String getActionRemarks() {
        return ActionRemarks;
    }

    public void setActionRemarks(String actionRemarks) {
        ActionRemarks = actionRemarks;
    }

    public String getDueon() {
        return Dueon;
    }

    public void setDueon(String dueon) {
        Dueon = dueon;
    }
}
