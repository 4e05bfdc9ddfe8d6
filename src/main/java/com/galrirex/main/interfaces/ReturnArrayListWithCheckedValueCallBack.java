/*
 * Callback delivering an ArrayList of Shortlisted_menucheckbox_model entries; implementers get the
 * caller's list reference, so any edits are shared.
 */
package com.galrirex.main.interfaces;

import com.galrirex.main.model.Shortlisted_menucheckbox_model;

import java.util.ArrayList;

public interface ReturnArrayListWithCheckedValueCallBack {
    void updatedArrayForCheckList(ArrayList<Shortlisted_menucheckbox_model> shortlisted_menucheckbox_models);
}
