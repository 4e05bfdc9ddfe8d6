/*
 * Renders labelled checkboxes whose checked state is stored as the strings true and false in each
 * model, and reports every change back to the hosting activity. Binding restores the box from the
 * model while the listener is detached, then attaches a listener that writes the new state into
 * the same list and hands the whole list to the callback.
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
import com.galrirex.main.interfaces.ReturnArrayListWithCheckedValueCallBack;
import com.galrirex.main.model.Shortlisted_menucheckbox_model;

import java.util.ArrayList;

public class Shortlisted_CheckboxAdapter extends RecyclerView.Adapter<Shortlisted_CheckboxAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Shortlisted_menucheckbox_model> arrData;
    private ReturnArrayListWithCheckedValueCallBack _callBack;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb;

        public MyViewHolder(View view) {
            super(view);
            cb = view.findViewById(R.id.cb);

        }
    }

    public Shortlisted_CheckboxAdapter(Activity activity, ArrayList<Shortlisted_menucheckbox_model> arrDataMain) {
        mContext = activity;
        arrData = arrDataMain;
        // The activity must implement ReturnArrayListWithCheckedValueCallBack; otherwise this cast
        // throws ClassCastException when the adapter is built.
        _callBack = (ReturnArrayListWithCheckedValueCallBack) activity;
    }

    @Override
    public Shortlisted_CheckboxAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // inflating recycler item view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkbox_match_parent, parent, false);

        return new Shortlisted_CheckboxAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Shortlisted_CheckboxAdapter.MyViewHolder holder, final int position) {

        // detach the listener of a recycled row before restoring its state
        holder.cb.setOnCheckedChangeListener(null);
        // Only the text false, in any case, leaves the box unchecked; any other value, such as
        // TRUE or yes, checks it.
        if (arrData.get(position).getValue().equalsIgnoreCase("false")) {
            holder.cb.setChecked(false);
        } else {
            holder.cb.setChecked(true);
        }


        holder.cb.setText(arrData.get(position).getName());
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {

                    arrData.get(position).setValue("true");
                } else {

                    arrData.get(position).setValue("false");
                }
                // The callback receives the adapter's own list, already updated, after every
                // single toggle rather than a copy or just the changed item.
                _callBack.updatedArrayForCheckList(arrData);
            }
        });


    }


    @Override
    public int getItemCount() {
        return arrData.size();
    }

}
