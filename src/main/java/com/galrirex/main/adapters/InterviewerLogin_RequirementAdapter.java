/*
 * Shows one row per interviewer requirement in a RecyclerView, with three counts (pending,
 * completed, total) and the details of the requirement. Each row has four tap targets. The details
 * area opens a popup screen that renders the requirement's job description as HTML. Each count
 * area opens the candidate screen for that requirement, with a page index of 0, 1 or 2, but only
 * when its count is above zero; otherwise it shows a short toast. The adapter reads the caller's
 * list in place and never changes it.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.PopupDetailRequirementActivity;
import com.galrirex.main.hyrefoxfiles.interviewer_login.IL_CandidateActivity;
import com.galrirex.main.model.InterviewerLogin_Requirement;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

public class InterviewerLogin_RequirementAdapter extends RecyclerView.Adapter<InterviewerLogin_RequirementAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after
     * the caller sends a notify call to the adapter.
     */
    private ArrayList<InterviewerLogin_Requirement> data;
    /**
     * Always the Activity passed to the constructor, which is why the click handlers can safely
     * cast it back to Activity.
     */
    private Context mContext;

    public InterviewerLogin_RequirementAdapter(Activity _activity, ArrayList<InterviewerLogin_Requirement> _arr) {
        this.mContext = _activity;
        this.data = _arr;
    }

    /**
     * Looks up every child view once when the holder is created, so each rebind of a recycled row
     * only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPending, tvCompleted, tvTotal, tvName, tvCity, tvCreatedOn, tvYear, tvAmount, tvNoOfVacancy, tvHotOpening;
        LinearLayout llPending, llCompleted, llTotal, llDetails;

        public MyViewHolder(View view) {
            super(view);
            tvPending = view.findViewById(R.id.tvPending);
            tvCompleted = view.findViewById(R.id.tvCompleted);
            tvTotal = view.findViewById(R.id.tvTotal);
            llPending = view.findViewById(R.id.llPending);
            llCompleted = view.findViewById(R.id.llCompleted);
            llTotal = view.findViewById(R.id.llTotal);
            tvName = view.findViewById(R.id.tvName);
            tvCity = view.findViewById(R.id.tvCity);
            tvCreatedOn = view.findViewById(R.id.tvCreatedOn);
            tvYear = view.findViewById(R.id.tvYear);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvNoOfVacancy = view.findViewById(R.id.tvNoOfVacancy);
            tvHotOpening = view.findViewById(R.id.tvHotOpening);
            llDetails = view.findViewById(R.id.llDetails);
        }
    }

    @Override
    public InterviewerLogin_RequirementAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached (false),
        // because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_interviewer_login_requirement_list, parent, false);
        return new InterviewerLogin_RequirementAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InterviewerLogin_RequirementAdapter.MyViewHolder holder, final int position) {
        // The counts arrive as strings and are shown as they are; the click handlers below parse
        // these same strings as integers.
        holder.tvPending.setText(data.get(position).getPending());
        holder.tvCompleted.setText(data.get(position).getCompleted());
        holder.tvTotal.setText(data.get(position).getTotal());

        holder.tvName.setText(data.get(position).getName());
        holder.tvCity.setText(data.get(position).getCity());
        holder.tvCreatedOn.setText(data.get(position).getCreatedOn());
        holder.tvYear.setText(data.get(position).getExperience());
        holder.tvAmount.setText(data.get(position).getCTC());
        holder.tvNoOfVacancy.setText(data.get(position).getNoOfVacancies());
        holder.tvHotOpening.setText(data.get(position).getRequirementType());

        // Runs on every bind, because a recycled row keeps the background colour set for the row
        // it showed before.
        setColorCandidate(holder.tvHotOpening, data.get(position).getRequirementTypeID());
        holder.llDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("HeaderType", "Requirement Details");
                // The job description is passed as raw HTML under the "HTML" key, next to the
                // fixed header title.
                bundle.putString("HTML", data.get(position).getJobDescription());

                Intent i = new Intent(mContext, PopupDetailRequirementActivity.class);
                i.putExtras(bundle);
                mContext.startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
            }
        });
        holder.llPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the count to be a plain decimal string. For example, "3" opens the
                // candidate screen on page 0 (pending) for this requirement's ID, while "0" only
                // shows the toast.
                if (Integer.parseInt(data.get(position).getPending()) > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("WhichPage", 0);
                    bundle.putString("ReqID", data.get(position).getID());
                    Utility.doStartActivityWithoutFinishBundle((Activity) mContext, IL_CandidateActivity.class, bundle, "right");
                } else
                    Toast.makeText(mContext, "No records found", Toast.LENGTH_SHORT).show();

            }
        });
        holder.llCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the pending case, but opens page 1 (completed).
                if (Integer.parseInt(data.get(position).getCompleted()) > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("WhichPage", 1);
                    bundle.putString("ReqID", data.get(position).getID());
                    Utility.doStartActivityWithoutFinishBundle((Activity) mContext, IL_CandidateActivity.class, bundle, "right");
                } else
                    Toast.makeText(mContext, "No records found", Toast.LENGTH_SHORT).show();

            }
        });
        holder.llTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the pending case, but opens page 2 (all candidates).
                if (Integer.parseInt(data.get(position).getTotal()) > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("WhichPage", 2);
                    bundle.putString("ReqID", data.get(position).getID());
                    Utility.doStartActivityWithoutFinishBundle((Activity) mContext, IL_CandidateActivity.class, bundle, "right");
                } else
                    Toast.makeText(mContext, "No records found", Toast.LENGTH_SHORT).show();

            }
        });
    }

    // Background colour depends on the requirement type ID
    private void setColorCandidate(TextView txt, String ID) {

        // Only the five IDs -101 to -105 map to a colour. Any other ID, such as "-106", leaves the
        // background as it was. These IDs are all digits, so ignoring case does not change the
        // match.
        if (ID.equalsIgnoreCase("-101")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.selected));
        } else if (ID.equalsIgnoreCase("-102")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.screened));
        } else if (ID.equalsIgnoreCase("-103")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Interviewed));
        } else if (ID.equalsIgnoreCase("-104")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Shortlisted));
        } else if (ID.equalsIgnoreCase("-105")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.New));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the full list, because this adapter has no filtering.
        return data.size();
    }
}
