/*
 * Shows a RecyclerView list of candidates, with each row bound from one Candidates entry and given
 * buttons to dial, view or edit, communicate with, or restore that candidate. onBindViewHolder
 * sets each row's text, stage color and which sections show from the entry's stage ID, owner,
 * resume, remarks, active and duplicate flags. The view, edit and communicate actions open other
 * activities with Bundle extras, through a popup dialog for view and edit. Restore calls the API
 * through Retrofit, and on an "OK" result it marks the entry active and rebinds only that row. The
 * adapter holds the caller's list itself, so both see the same entries.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.CandidateAddEditActivity;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.hyrefoxfiles.DocumentViewActivity;
import com.galrirex.main.model.Candidates;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllCandidatesAdapter extends RecyclerView.Adapter<AllCandidatesAdapter.MyViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so the active flag set on restore is also seen
     * by the caller; the string getters read from it must not return null, since equalsIgnoreCase
     * is called on them directly.
     */
    private ArrayList<Candidates> arrCandidates;
    private Activity mContext;
    /**
     * Passed in by the constructor; strRequirementID is sent as the requirement ID on communicate
     * and edit, while the row's own brand and requirement fill the communicate Bundle.
     */
    private String strBrandName,strJobTitle,strRequirementID;

    public AllCandidatesAdapter(Activity activity, ArrayList<Candidates> arrCandidatesMain,String BrandName,String JobTitle,String ReqID){
        this.mContext = activity;
        this.arrCandidates = arrCandidatesMain;
        this.strBrandName = BrandName;
        this.strJobTitle = JobTitle;
        this.strRequirementID = ReqID;
    }
    @Override
    public AllCandidatesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row view to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_candidate_followup, parent, false);
        return new AllCandidatesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AllCandidatesAdapter.MyViewHolder holder, final int position) {

        // The employer stage and employer remarks sections show only when both tests pass; for
        // example stage "-104" with employer stage "NEW CANDIDATE" still hides them, since the
        // match ignores case.
        if(arrCandidates.get(position).getCandidateStageID().equalsIgnoreCase("-104") && !arrCandidates.get(position).getEmployerCandidateStage().equalsIgnoreCase("New Candidate")){ // -104 For Shortlisted
            holder.llEmployerStage.setVisibility(View.VISIBLE);
            holder.llEmpRemarks.setVisibility(View.VISIBLE);
        }else{
            holder.llEmployerStage.setVisibility(View.GONE);
            holder.llEmpRemarks.setVisibility(View.GONE);
        }

        holder.tvBrandName.setText(arrCandidates.get(position).getBrandName());
        holder.tvRequirement.setText(arrCandidates.get(position).getRequirement());
        holder.tvEmployersStage.setText(arrCandidates.get(position).getEmployerCandidateStage());
        holder.tvEmpRemarks.setText(arrCandidates.get(position).getEmployerRemarks());
        holder.tvName.setText(arrCandidates.get(position).getName());
        holder.tvJobTitle.setText(arrCandidates.get(position).getJobTitle());
        holder.tvAddedOn.setText("Added on: " +arrCandidates.get(position).getCreatedOn());
        holder.tvCandidateStage.setText(arrCandidates.get(position).getCandidateStage());
        // Sets the background color of the stage label from the stage ID; an ID outside the five
        // handled values leaves the background as it was.
        setColorCandidate(holder.tvCandidateStage,arrCandidates.get(position).getCandidateStageID());
        holder.tvSource.setText("By " +arrCandidates.get(position).getRecruiter());

        // Recruiter text is accent colored when the owner is "Other" in any case, and gray
        // otherwise.
        if(arrCandidates.get(position).getOwner().equalsIgnoreCase("Other")){
            holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }else {
            holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.black_66));
        }

        // An empty resume path shows the gray icon and gray text; any other value shows the normal
        // icon with green text.
        if(arrCandidates.get(position).getResumeFile().equalsIgnoreCase("")){
            holder.tvView.setTextColor(mContext.getResources().getColor(R.color.black_66));
            holder.imgViewGray.setVisibility(View.VISIBLE);
            holder.imgView.setVisibility(View.GONE);
        }else {
            holder.tvView.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.imgViewGray.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
        }

        holder.tvExp.setText(arrCandidates.get(position).getExpInYears());
        holder.tvCTC.setText(arrCandidates.get(position).getCTC());

        // The interview section and its divider are always hidden in this list; the status uses
        // INVISIBLE, so it keeps its space in the layout.
        holder.llInterview.setVisibility(View.GONE);
        holder.viewInterview.setVisibility(View.GONE);
        holder.tvInterviewStatus.setVisibility(View.INVISIBLE);


        holder.llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user must still press call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+arrCandidates.get(position).getMobile()));
                mContext.startActivity(callIntent);
            }
        });

        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the resume path, the candidate's requirement mapping ID and the adapter's
                // requirement ID to the popup, which uses them for its view and edit actions.
                popupForViewEdit( arrCandidates.get(position).getResumeFile(),
                        arrCandidates.get(position).getRequirementCandidateMapID(), strRequirementID);
            }
        });

        holder.llComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("JobTitleSOP:-"+strJobTitle);
                System.out.println("BrandNameSOP:-"+strBrandName);

                Bundle bundle = new Bundle();
                bundle.putString("ReqID",strRequirementID);
                // JobTitle and BrandName come from the row's requirement and brand, not from the
                // adapter's fields printed above, while CandidateProfile carries the candidate's
                // own job title.
                bundle.putString("JobTitle",arrCandidates.get(position).getRequirement());
                bundle.putString("BrandName",arrCandidates.get(position).getBrandName());
                bundle.putString("CandidateName",arrCandidates.get(position).getName());
                bundle.putString("Mobile",arrCandidates.get(position).getMobile());
                bundle.putString("CandidateStatus", arrCandidates.get(position).getCandidateStage());
                bundle.putString("CandidateProfile",arrCandidates.get(position).getJobTitle());
                // The "Added on: " and "By " prefixes are added here just as in the row text, so
                // the receiving screen gets ready-to-show strings.
                bundle.putString("AddedOn","Added on: " +arrCandidates.get(position).getCreatedOn());
                bundle.putString("AddedBy","By " +arrCandidates.get(position).getRecruiter());
                bundle.putString("Exp",arrCandidates.get(position).getExpInYears());
                bundle.putString("CTC",arrCandidates.get(position).getCTC());
                bundle.putString("Owner",arrCandidates.get(position).getOwner());
                bundle.putString("CandidateStageID",arrCandidates.get(position).getCandidateStageID());
                bundle.putString("RequirementCandidateMapID",arrCandidates.get(position).getRequirementCandidateMapID());
                bundle.putString("ActionRequire","Yes");
                bundle.putString("ResumeFile",arrCandidates.get(position).getResumeFile());
                bundle.putString("PhotoIMG",arrCandidates.get(position).getPhotoIMG());

                // Opens the communication screen without finishing the current activity, so back
                // returns to this list.
                Utility.doStartActivityWithoutFinishBundle(mContext, CommActivity.class, bundle ,"right");
            }
        });


        // The remark section is hidden only when both the remark and the duplicate remark are
        // empty; if either has text it shows.
        if (arrCandidates.get(position).getRemarks().equalsIgnoreCase("") && arrCandidates.get(position).getDuplicateRemarks().equalsIgnoreCase("")) {
            holder.llRemark.setVisibility(View.GONE);
            holder.viewRemark.setVisibility(View.GONE);
        } else {

            holder.llRemark.setVisibility(View.VISIBLE);
            holder.viewRemark.setVisibility(View.VISIBLE);

            // A non-empty duplicate remark takes priority over the plain remark and is shown in
            // the accent color.
            if (arrCandidates.get(position).getDuplicateRemarks().equalsIgnoreCase("")) {
                holder.tvRemark.setText(arrCandidates.get(position).getRemarks());
            } else {

                holder.tvRemark.setText(arrCandidates.get(position).getDuplicateRemarks());
                holder.tvRemark.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }
        }

        // Check all button gone when duplicate is one
        if (!arrCandidates.get(position).isDuplicate() && arrCandidates.get(position).isActive()) {
            holder.llAllButton.setVisibility(View.VISIBLE);
        } else {
            holder.llAllButton.setVisibility(View.GONE);
        }


        // Restore is shown only for rows that are inactive and not duplicates, and a duplicate
        // keeps its buttons hidden.
        if (!arrCandidates.get(position).isActive() && !arrCandidates.get(position).isDuplicate()) {
            holder.llRestore.setVisibility(View.VISIBLE);
            holder.llAllButton.setVisibility(View.GONE);
        } else {
            holder.llRestore.setVisibility(View.GONE);
            // Net result of the two checks: inactive and not duplicate shows only Restore; active
            // and not duplicate shows only the action buttons; any duplicate hides both.
            holder.llAllButton.setVisibility(arrCandidates.get(position).isDuplicate() ? View.GONE : View.VISIBLE);
        }


        // An inactive row is labeled "Lost Reason" even when it is also a duplicate; an active,
        // non-duplicate row leaves the label text as it already was.
        if (!arrCandidates.get(position).isActive()) {
            holder.tvStaticcomment.setText("Lost Reason : ");
        } else if (arrCandidates.get(position).isDuplicate()) {
            holder.tvStaticcomment.setText("Duplicate Reason : ");
        }


        holder.llRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restore is sent only when a network is available; otherwise a toast is shown and
                // nothing changes.
                if (Utility.isNetworkAvailable(mContext)) {
                    mRequestForRestoreCandidate(position, arrCandidates.get(position).getRequirementCandidateMapID());
                } else {
                    Toast.makeText(mContext, "Please check internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Shows a progress dialog, then sends the restore request for the candidate's requirement
     * mapping ID asynchronously; pos is the row to refresh when the server answers.
     */
    private void mRequestForRestoreCandidate(final int pos, String RequirementCandidateMapID) {
        Utility.runProgressDialog(mContext);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(mContext).create(ApiCaller.class);
        Call<UserDetailObject> call = service.RestoreCandidate(RequirementCandidateMapID);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                // A response with no body closes the dialog and ends without a message or change.
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    Toast.makeText(mContext, "Candidate restore successfully", Toast.LENGTH_SHORT).show();
                    // Marks the entry active in the shared list and rebinds only this row, so the
                    // next bind hides Restore and shows the action buttons.
                    arrCandidates.get(pos).setActive(true);
                    notifyItemChanged(pos);
                } else {

                    // Any result other than "OK" shows the server's Message text; an empty string
                    // is added in front so a null message prints as "null" and does not fail.
                    Toast.makeText(mContext, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                // On a network or parse failure the dialog is closed and the error is only
                // printed; the row stays as it was and no message is shown.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }


    /**
     * Sets the label background from the stage ID by case-insensitive match against the five codes
     * below.
     */
    private void setColorCandidate(TextView txt,String ID){
        if(ID.equalsIgnoreCase("-101")){ // New Candidate
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.New));
        }else if(ID.equalsIgnoreCase("-102")){ // Screened
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.screened));
        }else if(ID.equalsIgnoreCase("-103")){ // Interviewed
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Interviewed));
        }else if(ID.equalsIgnoreCase("-104")){ // Shortlisted
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Shortlisted));
        }else if(ID.equalsIgnoreCase("-105")){ // Selected
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.selected));
        }
    }

    /**
     * Shows a centered, cancelable popup over a half-dimmed screen, with actions to view the
     * resume, edit the candidate, or cancel.
     */
    public void popupForViewEdit(final String resumeFile, final String ID,final String ReqID) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature must be requested before setContentView, since Android will not
        // accept window features once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_viewresume_edit_details);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.getWindow().setDimAmount(0.5f);
        dialog.show();

        final TextView txtView = dialog.findViewById(R.id.txtView);
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a resume path, opens the document viewer with it as "Url" and closes the
                // popup; without one, it grays the text, shows a toast and leaves the popup open.
                if(!resumeFile.equalsIgnoreCase("")){
                    Bundle bundle = new Bundle();
                    bundle.putString("Url",resumeFile);
                    Utility.doStartActivityWithoutFinishBundle(mContext, DocumentViewActivity.class, bundle ,"right");
                    dialog.dismiss();
                }else {
                    txtView.setTextColor(mContext.getResources().getColor(R.color.black_66));
                    Toast.makeText(mContext,"Resume not available!",Toast.LENGTH_SHORT).show();
                }

            }
        });
        //Edit
        dialog.findViewById(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the popup first, then opens the add/edit screen in "Edit" mode with the
                // candidate's mapping ID as "ID" and the requirement ID.
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("Type", "Edit");
                bundle.putString("ID", ID);
                bundle.putString("RequirementID", ReqID);
                Utility.doStartActivityWithoutFinishBundle(mContext, CandidateAddEditActivity.class, bundle, "right");


            }
        });
        //Cancel
        dialog.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count is read from the shared list, so any change the caller makes to it needs a
        // matching notify call on this adapter.
        return arrCandidates.size();
    }


    /**
     * Looks up each row's views once, when the row is inflated, so each bind reuses them without
     * calling findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvJobTitle,tvAddedOn,tvCandidateStage,tvSource,tvExp,tvCTC,tvInterview,tvComm,tvRemark;
        LinearLayout llRemark,llAllButton,llRestore,llInterview;
        TextView tvInterviewStatus,tvEmployersStage;
        LinearLayout llEmployerStage,llEmpRemarks;
        TextView tvEmpRemarks,tvBrandName,tvRequirement;
        TextView tvView;
        ImageView imgView,imgViewGray;
        View viewInterview,viewRemark;
        TextView tvStaticcomment;
        LinearLayout llCall,llView;
        TextView ttComm;
        LinearLayout llComm;

        /**
         * Every ID must exist in the row_candidate_followup layout; a missing one leaves its field
         * null, and binding then fails when that field is used.
         */
        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvJobTitle = view.findViewById(R.id.tvJobTitle);
            tvAddedOn = view.findViewById(R.id.tvAddedOn);
            tvCandidateStage = view.findViewById(R.id.tvCandidateStage);
            tvSource = view.findViewById(R.id.tvSource);
            tvExp = view.findViewById(R.id.tvExp);
            tvCTC = view.findViewById(R.id.tvCTC);
            tvInterview = view.findViewById(R.id.tvInterview);
            tvComm = view.findViewById(R.id.tvComm);
            tvRemark = view.findViewById(R.id.tvRemark);
            llRemark = view.findViewById(R.id.llRemark);
            llAllButton = view.findViewById(R.id.llAllButton);
            llRestore = view.findViewById(R.id.llRestore);
            llInterview = view.findViewById(R.id.llInterview);
            tvInterviewStatus = view.findViewById(R.id.tvInterviewStatus);
            tvEmployersStage = view.findViewById(R.id.tvEmployersStage);
            llEmployerStage = view.findViewById(R.id.llEmployerStage);
            llEmpRemarks = view.findViewById(R.id.llEmpRemarks);
            tvEmpRemarks = view.findViewById(R.id.tvEmpRemarks);
            tvBrandName = view.findViewById(R.id.tvBrandName);
            tvRequirement = view.findViewById(R.id.tvRequirement);
            tvView = view.findViewById(R.id.tvView);
            imgView = view.findViewById(R.id.imgView);
            imgViewGray = view.findViewById(R.id.imgViewGray);
            viewInterview = view.findViewById(R.id.viewInterview);
            viewRemark = view.findViewById(R.id.viewRemark);
            tvStaticcomment = view.findViewById(R.id.tvStaticcomment);
            llCall = view.findViewById(R.id.llCall);
            llView = view.findViewById(R.id.llView);
            ttComm = view.findViewById(R.id.ttComm);
            llComm = view.findViewById(R.id.llComm);

        }
    }
}
