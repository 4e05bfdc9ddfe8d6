/*
 * Shows a checkbox list of ID and name pairs, with a row ticked at start when its ID is in the
 * given selection. Each tick or untick updates the adapter's own per-row flag. It then reports
 * that row's ID with "Add" or "Remove" to the hosting activity through ReturnIDListener. The
 * adapter never holds the list of chosen IDs itself; it only sends single changes.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galrirex.main.R;
import com.galrirex.main.interfaces.ReturnIDListener;
import com.galrirex.main.model.IDAndValue;

import java.util.ArrayList;

public class AssignToSpocTeamListAdapter extends RecyclerView.Adapter<AssignToSpocTeamListAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<IDAndValue> arrData;
    /**
     * One flag per row, index-aligned with arrData and sized once in the constructor, so the data
     * list must not change length while this adapter is in use.
     */
    private boolean[] arrChecked;
    private ReturnIDListener _callBack;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb;

        public MyViewHolder(View view) {
            super(view);
            cb = view.findViewById(R.id.cb);
        }
    }

    public AssignToSpocTeamListAdapter(Activity activity, ArrayList<IDAndValue> arrDataMain, ArrayList<String> arrSelectedIDs) {
        mContext = activity;
        arrData = arrDataMain;
        arrChecked = new boolean[arrDataMain.size()];
        // rows whose IDs are already selected start ticked
        for (int i = 0; i < arrChecked.length; i++) {
            arrChecked[i] = arrSelectedIDs.contains(arrDataMain.get(i).getID());
        }
        // The activity passed in must implement ReturnIDListener, or this cast throws
        // ClassCastException at construction.
        _callBack = (ReturnIDListener) activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkbox_match_parent, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // detach the listener of a recycled row before restoring its state
        holder.cb.setOnCheckedChangeListener(null);
        // The tick comes from arrChecked, not from the recycled view, which may still show another
        // row's state.
        holder.cb.setChecked(arrChecked[position]);
        holder.cb.setText(arrData.get(position).getName());
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                arrChecked[position] = isChecked;
                // Sends only this one change: unticking a row sends that row's ID with "Remove",
                // and ticking it sends "Add".
                _callBack._callBackAssignToSpocSelectedIDS(arrData.get(position).getID(), isChecked ? "Add" : "Remove");
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }
}
