/*
 * Groups a list of Question objects under a group name, with accessors named getArrGroupData and
 * setArrGroupData for the list.
 */
package com.galrirex.main.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FormGrouped implements Serializable
{
    public String GroupName;
    /**
     * The constructor replaces this empty list with the caller's list object itself, not a copy,
     * so later changes by the caller show through getArrGroupData.
     */
    public ArrayList<Question> arrQuestions = new ArrayList<>();

    public FormGrouped(String GroupName, ArrayList<Question> arrQuestions) {
        this.GroupName = GroupName;
        this.arrQuestions = arrQuestions;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public ArrayList<Question> getArrGroupData() {
        return arrQuestions;
    }

    public void setArrGroupData(ArrayList<Question> arrGroupData) {
        this.arrQuestions = arrGroupData;
    }
}
