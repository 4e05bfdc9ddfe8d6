/*
 * Shows one checkbox per interviewer, reading names and selection flags by position from static
 * lists on EmployerUser_Interview_RequestFeedbackActivity. Each toggle writes back into the static
 * selection list, so that activity reads the user's choices straight from that list. The count
 * comes from the ID list, so the name and selection lists must be at least as long, or binding
 * throws.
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
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUser_Interview_RequestFeedbackActivity;

public class InterviewerList_RequestFeedbackAdapter extends RecyclerView.Adapter<InterviewerList_RequestFeedbackAdapter.MyViewHolder> {

    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb;

        public MyViewHolder(View itemView) {
            super(itemView);
            cb = itemView.findViewById(R.id.cb);
        }
    }

    public InterviewerList_RequestFeedbackAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_checkbox_match_parent, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Removes the previous listener before setChecked. Otherwise a recycled holder's old
        // listener would write this row's state into another row's index.
        holder.cb.setOnCheckedChangeListener(null);

        if (EmployerUser_Interview_RequestFeedbackActivity.arrIsSelectedInterviewer.get(position)) {
            holder.cb.setChecked(true);
        }
        else {
            holder.cb.setChecked(false);
        }

        holder.cb.setText(EmployerUser_Interview_RequestFeedbackActivity.arrInterviewerName.get(position));

        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes to the position captured at bind time.
                if (b) {
                    EmployerUser_Interview_RequestFeedbackActivity.arrIsSelectedInterviewer.set(position, true);
                } else {
                    EmployerUser_Interview_RequestFeedbackActivity.arrIsSelectedInterviewer.set(position, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the ID list, while the text and checked state come from the
        // other two lists.
        return EmployerUser_Interview_RequestFeedbackActivity.arrInterviewerID.size();
    }
}
