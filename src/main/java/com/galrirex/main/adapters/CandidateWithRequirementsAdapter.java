/*
 * Lists the requirements linked to one candidate, labeling each row with its stage name, colored
 * by stage ID. Tapping the communication area stores the row's RequirementCandidateMapID in
 * preferences and opens CommActivity. It passes the same Bundle keys that CallQAAdapter builds
 * from a server response, filled here straight from the row. There is no filtering, and rows map
 * one-to-one to the list the caller passes in.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.model.Candidates;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

public class CandidateWithRequirementsAdapter extends RecyclerView.Adapter<CandidateWithRequirementsAdapter.MyViewHolder> {

    //region initialization
    private Activity mContext;
    /**
     * Kept by reference, not copied, so the caller must notify the adapter after changing the
     * list.
     */
    private ArrayList<Candidates> arrMain;
    //endregion

    public CandidateWithRequirementsAdapter(Activity activity, ArrayList<Candidates> arrCandidate) {
        this.mContext = activity;
        this.arrMain = arrCandidate;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_incoming_call_requirement, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.tvName.setText(arrMain.get(position).getRequirement());
        holder.tvCity.setText(arrMain.get(position).getReqCity());
        holder.tvEmployer.setText(arrMain.get(position).getBrandName());
        holder.tvCreatedOn.setText("Added on : " + arrMain.get(position).getCreatedOn());
        holder.tvYear.setText(arrMain.get(position).getReqExperience());
        holder.tvAmount.setText(arrMain.get(position).getReqCTC());

        holder.tvHotOpening.setText(arrMain.get(position).getCandidateStage());
        // Applies the background for the row's stage ID; see setColorCandidate.
        setColorCandidate(holder.tvHotOpening, arrMain.get(position).getCandidateStageID());

        holder.llComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves the map ID under "CallRequirementCandidateMapID" before the screen opens.
                Utility.SetPreferences(mContext,"CallRequirementCandidateMapID", arrMain.get(position).getRequirementCandidateMapID());

                Bundle bundle = new Bundle();
                bundle.putString("ReqID", arrMain.get(position).getRequirementID());
                bundle.putString("JobTitle", arrMain.get(position).getRequirement());
                bundle.putString("BrandName", arrMain.get(position).getBrandName());
                bundle.putString("CandidateName", arrMain.get(position).getName());
                bundle.putString("Mobile", arrMain.get(position).getMobile());
                bundle.putString("CandidateStatus", arrMain.get(position).getCandidateStage());
                bundle.putString("CandidateProfile", arrMain.get(position).getJobTitle());
                bundle.putString("AddedOn", "Added on: "+arrMain.get(position).getCreatedOn());
                bundle.putString("AddedBy", "By "+arrMain.get(position).getRecruiter());
                bundle.putString("Exp", arrMain.get(position).getExpInYears());
                bundle.putString("CTC", arrMain.get(position).getCTC());
                bundle.putString("Owner", arrMain.get(position).getOwner());
                bundle.putString("CandidateStageID", arrMain.get(position).getCandidateStageID());
                bundle.putString("RequirementCandidateMapID", arrMain.get(position).getRequirementCandidateMapID());
                // "No" here differs from the "Yes" sent by CallQAAdapter when it opens the same
                // screen.
                bundle.putString("ActionRequire", "No");
                bundle.putString("ResumeFile", arrMain.get(position).getResumeFile());
                bundle.putString("PhotoIMG", arrMain.get(position).getPhotoIMG());
                Utility.doStartActivityWithoutFinishBundle(mContext, CommActivity.class, bundle,"right");
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrMain.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCity, tvEmployer, tvCreatedOn, tvYear, tvAmount, tvHotOpening, tvCandidateBtn;
        LinearLayout llproduct, llComm;

        public MyViewHolder(View view) {
            super(view);
            tvName     = view.findViewById(R.id.tvName);
            tvCity     = view.findViewById(R.id.tvCity);
            tvEmployer = view.findViewById(R.id.tvEmployer);
            // The created-on field is bound to the view whose id is tvAddedOn.
            tvCreatedOn  = view.findViewById(R.id.tvAddedOn);
            tvYear     = view.findViewById(R.id.tvYear);
            tvAmount   = view.findViewById(R.id.tvAmount);
            tvHotOpening   = view.findViewById(R.id.tvHotOpening);
            tvCandidateBtn = view.findViewById(R.id.tvCandidateBtn);
            llproduct=view.findViewById(R.id.llProduct);
            llComm = view.findViewById(R.id.llComm);
        }
    }

    /**
     * Maps stage IDs "-101" through "-105" to five stage colors. ID must not be null. Any other ID
     * leaves the background unchanged, so a recycled view keeps the color from its previous row.
     */
    private void setColorCandidate(TextView txt, String ID){
        if(ID.equalsIgnoreCase("-101")){
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.New));
        }
        else if(ID.equalsIgnoreCase("-102")){
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.screened));
        }
        else if(ID.equalsIgnoreCase("-103")){
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Interviewed));
        }
        else if(ID.equalsIgnoreCase("-104")){
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Shortlisted));
        }
        else if(ID.equalsIgnoreCase("-105")){
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.selected));
        }
    }
}
