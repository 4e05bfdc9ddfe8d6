/*
 * Shows candidates read-only in the row_candidate layout, hiding the tracker, employer-stage and
 * button sections and attaching no click handlers. Each bind fills the name, title, experience,
 * CTC, source, interview, remarks and stage, and colors the stage by its ID. The list passed in is
 * held by reference, so the item count follows the caller's list.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.model.Candidates;

import java.util.ArrayList;

/**
 * Adapter for a list where candidates are only displayed; mContext is used only to resolve stage
 * colors.
 */
public class IL_CandidateAdapter extends RecyclerView.Adapter<IL_CandidateAdapter.MyViewHolder> {
    private Context mContext;

    private ArrayList<Candidates> arrCandidatesData;

    public IL_CandidateAdapter(Activity activity, ArrayList<Candidates> arrCandidatesMain) {
        mContext = activity;
        arrCandidatesData = arrCandidatesMain;
    }

    /**
     * Caches the row's views; some row sections are found only so that onBindViewHolder can hide
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvJobTitle, tvExp, tvCTC, tvAddedOn, tvSource, tvInterview, tvEmpRemarks, tvRemark, tvCandidateStage;
        LinearLayout llIsTrackerSent, llRemark, llEmployerStage, llAllButton;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvJobTitle = view.findViewById(R.id.tvJobTitle);
            tvExp = view.findViewById(R.id.tvExp);
            tvCTC = view.findViewById(R.id.tvCTC);
            tvAddedOn = view.findViewById(R.id.tvAddedOn);
            tvSource = view.findViewById(R.id.tvSource);
            tvInterview = view.findViewById(R.id.tvInterview);
            tvEmpRemarks = view.findViewById(R.id.tvEmpRemarks);
            tvRemark = view.findViewById(R.id.tvRemark);
            tvCandidateStage = view.findViewById(R.id.tvCandidateStage);
            llIsTrackerSent = view.findViewById(R.id.llIsTrackerSent);
            llRemark = view.findViewById(R.id.llRemark);
            llEmployerStage = view.findViewById(R.id.llEmployerStage);
            llAllButton = view.findViewById(R.id.llAllButton);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_candidate, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.llIsTrackerSent.setVisibility(View.GONE);
        holder.llEmployerStage.setVisibility(View.GONE);
        holder.llAllButton.setVisibility(View.GONE);
        holder.tvName.setText(arrCandidatesData.get(position).getName());
        holder.tvJobTitle.setText(arrCandidatesData.get(position).getJobTitle());
        holder.tvExp.setText(arrCandidatesData.get(position).getExpInYears());
        holder.tvCTC.setText(arrCandidatesData.get(position).getCTC());
        holder.tvAddedOn.setText("Added on: " + arrCandidatesData.get(position).getCreatedOn());
        // An empty source gives "By: " followed by the recruiter; otherwise the source is
        // appended, for example recruiter "A" and source "Referral" give "By: A [From Referral]".
        if (arrCandidatesData.get(position).getCandidateSource().equalsIgnoreCase("")) {
            holder.tvSource.setText("By: " + arrCandidatesData.get(position).getRecruiter());
        } else {
            holder.tvSource.setText("By: " + arrCandidatesData.get(position).getRecruiter() + " [From " + arrCandidatesData.get(position).getCandidateSource() + "]");
        }
        holder.tvEmpRemarks.setText(arrCandidatesData.get(position).getEmployerRemarks());
        // A first interview line of exactly "Zoom" (any case) is shown as fixed text; any other
        // value, including empty, is shown as is.
        if (arrCandidatesData.get(position).getInterview_Line1().equalsIgnoreCase("Zoom"))
            holder.tvInterview.setText("Zoom link to start");
        else
            holder.tvInterview.setText(arrCandidatesData.get(position).getInterview_Line1());
        holder.tvRemark.setText(arrCandidatesData.get(position).getRemarks());
        // The remark text is set before the check, and the remark row is hidden when the remark is
        // empty.
        if (arrCandidatesData.get(position).getRemarks().equalsIgnoreCase("")) {
            holder.llRemark.setVisibility(View.GONE);
        } else {
            holder.llRemark.setVisibility(View.VISIBLE);
        }
        holder.tvCandidateStage.setText(arrCandidatesData.get(position).getCandidateStage());
        setColorCandidate(holder.tvCandidateStage, arrCandidatesData.get(position).getCandidateStageID());
    }

    /**
     * Uses the same five stage-ID-to-color mapping as EmployerUserAdapter, checked in a different
     * order; unmatched IDs leave the background unchanged.
     */
    private void setColorCandidate(TextView txt, String ID) {
        if (ID.equalsIgnoreCase("-105"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.selected));
        else if (ID.equalsIgnoreCase("-102"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.screened));
        else if (ID.equalsIgnoreCase("-103"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Interviewed));
        else if (ID.equalsIgnoreCase("-104"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Shortlisted));
        else if (ID.equalsIgnoreCase("-101"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.New));
    }

    @Override
    public int getItemCount() {
        return arrCandidatesData.size();
    }

}
