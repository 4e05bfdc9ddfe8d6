/*
 * Holds a messaging entry: an ID and Name with unread count and last-message details, plus fields
 * for sender, read status, time and two flags. Fields are public and the accessors just copy
 * values, so any subset may be filled; unset Strings stay null and unset flags stay false.
 */
package com.galrirex.main.model;

import java.io.Serializable;

public class Message_user implements Serializable {

    public String ID;
    public String Name;
    public String Message;
    /**
     * UnreadCount is text, so a caller must parse it and decide how to treat null before using it
     * as a number.
     */
    public String  UnreadCount;
    public String  LastMessage;
    public String  LastCreatedOn;


    public String  FromUser;
    /**
     * ReadStatus and IsReadByAll are separate; setting one does not update the other.
     */
    public String  ReadStatus;
    public String  CreatedOn;
    public boolean IsReadByAll;
    public boolean IsTeam;

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getFromUser() {
        return FromUser;
    }

    public void setFromUser(String fromUser) {
        FromUser = fromUser;
    }

    /**
     * The boolean accessors use is/set naming, so bean tools see properties named readByAll and
     * team.
     */
    public boolean isReadByAll() {
        return IsReadByAll;
    }

    public void setReadByAll(boolean readByAll) {
        IsReadByAll = readByAll;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }

    public boolean isTeam() {
        return IsTeam;
    }

    public void setTeam(boolean team) {
        IsTeam = team;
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

    public String getUnreadCount() {
        return UnreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        UnreadCount = unreadCount;
    }

    public String getLastMessage() {
        return LastMessage;
    }

    public void setLastMessage(String lastMessage) {
        LastMessage = lastMessage;
    }

    public String getLastCreatedOn() {
        return LastCreatedOn;
    }

    public void setLastCreatedOn(String lastCreatedOn) {
        LastCreatedOn = lastCreatedOn;
    }
}
