/*
 * Binds a list of candidates to follow-up rows in a RecyclerView, filling in details, stage
 * colours, interview status, comm counts and remarks, and hiding each section whose fields are
 * empty. The list given to the constructor is kept by reference, so the caller and the restore
 * request share the same element objects. Tapping a row can dial the candidate after saving the
 * map ID in preferences, open CommActivity with a bundle of the candidate's fields, or open a
 * popup to view the resume or edit the candidate. Restore sends a Retrofit call; on "OK" it marks
 * the element active and rebinds that row.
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

public class InterviewFollowUpAdapter extends RecyclerView.Adapter<InterviewFollowUpAdapter.MyViewHolder> {

    /**
     * The caller's list itself, not a copy: getItemCount reads its size, and a successful restore
     * flips the active flag on one of its elements.
     */
    private ArrayList<Candidates> arrCandidates;
    private Activity mContext;
    /**
     * Only strRequirementID is read after construction, in the Comm bundle and the edit popup; the
     * brand and requirement text on each row come from the candidate itself.
     */
    private String strRequirementID, strJobTitle, strBrandName;

    /**
     * Caches the views of row_candidate_followup once per holder, so binding a recycled row only
     * sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvJobTitle, tvAddedOn, tvCandidateStage, tvSource, tvExp, tvCTC,
                tvInterview, tvComm, tvRemark,tvInterviewStatus,tvEmployersStage,tvEmpRemarks,tvBrandName,tvRequirement,tvView,tvStaticcomment,ttComm;
        ImageView imgView, imgViewGray;
        LinearLayout llRemark, llAllButton, llRestore, llInterview,llEmployerStage,llEmpRemarks,llCall,llView,llComm;
        View viewInterview, viewRemark;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvJobTitle = itemView.findViewById(R.id.tvJobTitle);
            tvAddedOn = itemView.findViewById(R.id.tvAddedOn);
            tvCandidateStage = itemView.findViewById(R.id.tvCandidateStage);
            tvSource = itemView.findViewById(R.id.tvSource);
            tvExp = itemView.findViewById(R.id.tvExp);
            tvCTC = itemView.findViewById(R.id.tvCTC);
            tvInterview = itemView.findViewById(R.id.tvInterview);
            tvComm = itemView.findViewById(R.id.tvComm);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            llRemark = itemView.findViewById(R.id.llRemark);
            llAllButton = itemView.findViewById(R.id.llAllButton);
            llRestore = itemView.findViewById(R.id.llRestore);
            llInterview = itemView.findViewById(R.id.llInterview);
            tvInterviewStatus=itemView.findViewById(R.id.tvInterviewStatus);
            tvEmployersStage=itemView.findViewById(R.id.tvEmployersStage);
            llEmployerStage=itemView.findViewById(R.id.llEmployerStage);
            llEmpRemarks=itemView.findViewById(R.id.llEmpRemarks);
            tvEmpRemarks=itemView.findViewById(R.id.tvEmpRemarks);
            tvBrandName=itemView.findViewById(R.id.tvBrandName);
            tvRequirement=itemView.findViewById(R.id.tvRequirement);
            tvView=itemView.findViewById(R.id.tvView);
            imgView=itemView.findViewById(R.id.imgView);
            imgViewGray=itemView.findViewById(R.id.imgViewGray);
            viewInterview = itemView.findViewById(R.id.viewInterview);
            viewRemark = itemView.findViewById(R.id.viewRemark);
            tvStaticcomment = itemView.findViewById(R.id.tvStaticcomment);
            llCall = itemView.findViewById(R.id.llCall);
            llView = itemView.findViewById(R.id.llView);
            ttComm = itemView.findViewById(R.id.ttComm);
            llComm = itemView.findViewById(R.id.llComm);
        }
    }

    /**
     * Keeps the activity for resources, toasts and starting screens, plus the shared list and the
     * requirement-level strings.
     */
    public InterviewFollowUpAdapter(Activity context, ArrayList<Candidates> arrCandidatesMain, String BrandName, String JobTitle, String ReqID) {
        this.mContext = context;
        this.arrCandidates = arrCandidatesMain;
        this.strBrandName=BrandName;
        this.strJobTitle=JobTitle;
        this.strRequirementID=ReqID;
    }

    @Override
    public InterviewFollowUpAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_candidate_followup, parent, false);

        return new InterviewFollowUpAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InterviewFollowUpAdapter.MyViewHolder holder, final int position) {

        // Employer stage and remarks appear only when the stage ID is "-104" and the employer
        // stage is anything but "New Candidate". For example, ID "-103" hides both whatever the
        // employer stage is. Both branches set visibility because holders are reused between
        // candidates.
        if (arrCandidates.get(position).getCandidateStageID().equalsIgnoreCase("-104") && !arrCandidates.get(position).getEmployerCandidateStage().equalsIgnoreCase("New Candidate")) {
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
        holder.tvAddedOn.setText("Added on: " + arrCandidates.get(position).getCreatedOn());
        holder.tvCandidateStage.setText(arrCandidates.get(position).getCandidateSubStage());
        // Background colour follows the numeric stage ID, not the sub-stage text shown.
        setColorCandidate(holder.tvCandidateStage, arrCandidates.get(position).getCandidateStageID());
        holder.tvSource.setText("By " + arrCandidates.get(position).getRecruiter());

        // A recruiter owner of "Other" is drawn in the accent colour, any other owner in grey.
        if (arrCandidates.get(position).getOwner().equalsIgnoreCase("Other")) {
            holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.black_66));
        }

        // An empty resume path shows the grey icon and grey label. The popup still opens on tap,
        // but hides its view option.
        if (arrCandidates.get(position).getResumeFile().equalsIgnoreCase("")) {
            holder.tvView.setTextColor(mContext.getResources().getColor(R.color.black_66));
            holder.imgViewGray.setVisibility(View.VISIBLE);
            holder.imgView.setVisibility(View.GONE);
        } else {
            holder.tvView.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.imgViewGray.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
        }

        holder.tvExp.setText(arrCandidates.get(position).getExpInYears());
        holder.tvCTC.setText(arrCandidates.get(position).getCTC());
        // Both interview lines share one TextView. The section and its divider are hidden only
        // when both lines are empty.
        holder.tvInterview.setText(arrCandidates.get(position).getInterview_Line1() + "\n" + arrCandidates.get(position).getInterview_Line2());
        if (arrCandidates.get(position).getInterview_Line1().equalsIgnoreCase("") && arrCandidates.get(position).getInterview_Line2().equalsIgnoreCase(""))
        {
            holder.llInterview.setVisibility(View.GONE);
            holder.viewInterview.setVisibility(View.GONE);
        }
        else
        {
            holder.llInterview.setVisibility(View.VISIBLE);
            holder.viewInterview.setVisibility(View.VISIBLE);
        }

        // Visibility is reset to VISIBLE first, because a recycled row may still be hidden. "Not
        // Updated" is then made INVISIBLE, which keeps its space in the layout. "No Show" is shown
        // in the accent colour and every other status in green.
        holder.tvInterviewStatus.setText("( "+arrCandidates.get(position).getInterview_Status()+" )");
        holder.tvInterviewStatus.setVisibility(View.VISIBLE);
        if (arrCandidates.get(position).getInterview_Status().equalsIgnoreCase("Not Updated"))
        {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.tvInterviewStatus.setVisibility(View.INVISIBLE);
        }
        else if (arrCandidates.get(position).getInterview_Status().equalsIgnoreCase("No Show"))
        {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }
        else
        {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        }

        // Each listener captures the position passed to this bind, not a position looked up at
        // click time.
        holder.llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map ID is saved under CallRequirementCandidateMapID before the dialer
                // starts; this adapter never reads it back.
                Utility.SetPreferences(mContext, "CallRequirementCandidateMapID",arrCandidates.get(position).getRequirementCandidateMapID());

                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + arrCandidates.get(position).getMobile()));
                mContext.startActivity(intent);
            }
        });

        //for View Resume
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's resume path and map ID together with the adapter-wide
                // requirement ID.
                popupForViewEdit( arrCandidates.get(position).getResumeFile(), arrCandidates.get(position).getRequirementCandidateMapID(), strRequirementID);
            }
        });

        // for Comm button
        holder.llComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "JobTitle" key carries the candidate's requirement, and "CandidateProfile"
                // carries the candidate's job title. The added-on and added-by values get the same
                // prefixes as the row text, "ActionRequire" is fixed to "Yes" and "PhotoIMG" is
                // empty.
                Bundle bundle = new Bundle();
                bundle.putString("ReqID", strRequirementID);
                bundle.putString("JobTitle", arrCandidates.get(position).getRequirement());
                bundle.putString("BrandName", arrCandidates.get(position).getBrandName());
                bundle.putString("CandidateName", arrCandidates.get(position).getName());
                bundle.putString("Mobile", arrCandidates.get(position).getMobile());
                bundle.putString("CandidateStatus", arrCandidates.get(position).getCandidateStage());
                bundle.putString("CandidateProfile", arrCandidates.get(position).getJobTitle());
                bundle.putString("AddedOn", "Added on: " + arrCandidates.get(position).getCreatedOn());
                bundle.putString("AddedBy", "By " + arrCandidates.get(position).getRecruiter());
                bundle.putString("Exp", arrCandidates.get(position).getExpInYears());
                bundle.putString("CTC", arrCandidates.get(position).getCTC());
                bundle.putString("Owner", arrCandidates.get(position).getOwner());
                bundle.putString("CandidateStageID", arrCandidates.get(position).getCandidateStageID());
                bundle.putString("RequirementCandidateMapID", arrCandidates.get(position).getRequirementCandidateMapID());

                bundle.putString("ActionRequire", "Yes");
                bundle.putString("ResumeFile", arrCandidates.get(position).getResumeFile());
                bundle.putString("PhotoIMG", "");


                Utility.doStartActivityWithoutFinishBundle(mContext, CommActivity.class, bundle, "right");
            }
        });

        // An unread count of "0" shows only the total, for example "5 Comm", in orange. Otherwise
        // both counts show, for example "2 / 5 Comm", in the accent colour on both labels.
        if (arrCandidates.get(position).getCommUnread().equalsIgnoreCase("0")) {
            holder.tvComm.setText(arrCandidates.get(position).getCommCount() + " Comm");
            holder.tvComm.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.ttComm.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.tvComm.setText(arrCandidates.get(position).getCommUnread() + " / " + arrCandidates.get(position).getCommCount() + " Comm");
            holder.tvComm.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.ttComm.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }

        // The remark block is hidden only when both remark fields are empty. If a duplicate remark
        // exists it replaces the normal remark and is drawn in the accent colour.
        if (arrCandidates.get(position).getRemarks().equalsIgnoreCase("") && arrCandidates.get(position).getDuplicateRemarks().equalsIgnoreCase("")) {
            holder.llRemark.setVisibility(View.GONE);
            holder.viewRemark.setVisibility(View.GONE);
        } else {
            holder.llRemark.setVisibility(View.VISIBLE);
            holder.viewRemark.setVisibility(View.VISIBLE);
            if (arrCandidates.get(position).getDuplicateRemarks().equalsIgnoreCase("")) {
                holder.tvRemark.setText(arrCandidates.get(position).getRemarks());
            } else {
                holder.tvRemark.setText(arrCandidates.get(position).getDuplicateRemarks());
                holder.tvRemark.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }
        }

        // This first check is overridden by the next one, which sets the button bar again in both
        // of its branches.
        if (!arrCandidates.get(position).isDuplicate() && arrCandidates.get(position).isActive()) {
            holder.llAllButton.setVisibility(View.VISIBLE);
        } else {
            holder.llAllButton.setVisibility(View.GONE);
        }
        // This check decides the final state. An inactive, non-duplicate candidate gets Restore
        // with the buttons hidden; every other combination hides Restore and shows the buttons.
        // For example, an active duplicate ends with the buttons shown.
        if (!arrCandidates.get(position).isActive() && !arrCandidates.get(position).isDuplicate()) {
            holder.llRestore.setVisibility(View.VISIBLE);
            holder.llAllButton.setVisibility(View.GONE);
        } else {
            holder.llRestore.setVisibility(View.GONE);
            holder.llAllButton.setVisibility(View.VISIBLE);
        }
        // Inactive takes precedence over duplicate for the label. An active, non-duplicate row
        // keeps whatever label text it already has.
        if (!arrCandidates.get(position).isActive()) {
            holder.tvStaticcomment.setText("Lost Reason : ");
        } else if (arrCandidates.get(position).isDuplicate()) {
            holder.tvStaticcomment.setText("Duplicate Reason : ");
        }
        holder.llRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network no request is made; a toast is shown instead.
                if (Utility.isNetworkAvailable(mContext)) {
                    mRequestForRestoreCandidate(position, arrCandidates.get(position).getRequirementCandidateMapID());
                } else {
                    Toast.makeText(mContext, "Please check internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //for restoring candidate
    private void mRequestForRestoreCandidate(final int pos, String RequirementCandidateMapID) {
        // The progress dialog is stopped in both callbacks, so it closes whether the call succeeds
        // or fails.
        Utility.runProgressDialog(mContext);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(mContext).create(ApiCaller.class);
        Call<UserDetailObject> call = service.RestoreCandidate(RequirementCandidateMapID);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                // Retrofit leaves the body null on an error status or an empty body. That case
                // returns silently once the dialog is stopped.
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    Toast.makeText(mContext, "Candidate restore successfully", Toast.LENGTH_SHORT).show();
                    // Only the active flag changes. notifyItemChanged reruns onBindViewHolder for
                    // that row, which hides Restore and shows the button bar.
                    arrCandidates.get(pos).setActive(true);
                    notifyItemChanged(pos);
                } else {
                    // The empty-string prefix turns a null Message into the text "null" rather
                    // than a crash.
                    Toast.makeText(mContext, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                // A network or conversion failure only stops the dialog and logs; the user gets no
                // toast.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Maps the stage IDs "-101" to "-105" to one colour each. Any other ID leaves the TextView's
     * current background as it is.
     */
    private void setColorCandidate(TextView txt, String ID) {
        if (ID.equalsIgnoreCase("-101")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.New));
        } else if (ID.equalsIgnoreCase("-102")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.screened));
        } else if (ID.equalsIgnoreCase("-103")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Interviewed));
        } else if (ID.equalsIgnoreCase("-104")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Shortlisted));
        } else if (ID.equalsIgnoreCase("-105")) {
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.selected));
        }
    }

    /**
     * Builds a centred, cancelable dialog offering view resume, edit, and cancel for one
     * candidate.
     */
    public void popupForViewEdit(final String resumeFile,final String ID,final String ReqID) {
        // custom dialog
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_viewresume_edit_details);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.getWindow().setDimAmount((float) 0.5);
        dialog.show();

        final TextView txtView = dialog.findViewById(R.id.txtView);
        // Hides the view option when there is no resume path. The click handler still checks the
        // path again.
        if(resumeFile.equalsIgnoreCase(""))
        {
            txtView.setVisibility(View.GONE);
        }
        else
        {
            txtView.setVisibility(View.VISIBLE);
        }
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!resumeFile.equalsIgnoreCase(""))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", resumeFile);
                    // DocumentViewActivity receives the resume path under "Url". The dialog is
                    // dismissed only after the screen is started.
                    Utility.doStartActivityWithoutFinishBundle(mContext, DocumentViewActivity.class, bundle, "right");
                    dialog.dismiss();
                }
                else
                {
                    txtView.setTextColor(mContext.getResources().getColor(R.color.black_66));
                    Toast.makeText(mContext, "Resume not available!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        View llEdit = dialog.findViewById(R.id.llEdit);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CandidateAddEditActivity in "Edit" mode with the requirement-candidate map
                // ID and the requirement ID.
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("Type", "Edit");
                bundle.putString("ID", ID);     //requirementCandidateMapID
                bundle.putString("RequirementID", ReqID);
                Utility.doStartActivityWithoutFinishBundle(mContext, CandidateAddEditActivity.class, bundle, "right");
            }
        });

        View txtCancel = dialog.findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tracks the shared list directly, so it changes whenever the caller changes that list.
        return arrCandidates.size();
    }
}
