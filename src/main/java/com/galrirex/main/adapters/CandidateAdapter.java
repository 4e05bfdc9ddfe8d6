/*
 * Binds a list of recruitment candidates to RecyclerView rows and turns row taps into dialer,
 * communication, resume, edit and restore actions. onBindViewHolder reads one Candidates entry and
 * sets visibility, text and colour on the holder's views. It uses the tab type and company flag
 * given to the constructor and the stage IDs of the candidate. Taps either open a Dialog built by
 * popupForViewEdit or popupForDuplicate, or start an activity through Utility, or send an
 * asynchronous Retrofit request. After a successful submit or restore, the adapter calls back into
 * the owning fragment through RefreshCallBack so it can reload. The candidate list is shared by
 * reference with the caller, and a restore removes an entry from it.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.fragment.CandidateInnerFragment;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.CandidateAddEditActivity;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.hyrefoxfiles.DocumentViewActivity;
import com.galrirex.main.interfaces.RefreshCallBack;
import com.galrirex.main.model.Candidates;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for candidate rows. The constructor stores the shared list and display flags,
 * onCreateViewHolder inflates row_candidate, and onBindViewHolder fills a row for each position.
 */
public class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.MyViewHolder> {
    /**
     * The host Activity, used for colour resources, Toasts, Dialogs, preferences and starting
     * activities, so each popup and launch is tied to this activity's window.
     */
    private Activity mContext;
    private ArrayList<Candidates> arrCandidates;
    private String strRequirementID, strBrandName, strJobTitle;
    /**
     * When true, each bound row shows its brand and requirement block; when false, that block is
     * gone for every row.
     */
    private boolean isShowCompanyDetails;
    /**
     * Receives actionRefresh() after a successful submit or restore; it is the
     * CandidateInnerFragment passed to the constructor, seen only through the RefreshCallBack
     * interface.
     */
    private RefreshCallBack _callBack;
    /**
     * Tab identifier compared case-insensitively with "10" on each bind; only that tab shows the
     * submit button and the lead callback row.
     */
    private String strCandidateTabType = "";
    /**
     * Keeps the caller's list object itself rather than a copy, so a removal made here in the
     * restore flow is visible to the fragment that owns the list.
     */
    public CandidateAdapter(Activity activity, ArrayList<Candidates> arrCandidatesMain, String BrandName, String JobTitle, String ReqID, boolean isShowCompanyDetails, CandidateInnerFragment candidateInnerFragment, String TabID) {
        this.isShowCompanyDetails = isShowCompanyDetails;
        this.mContext = activity;
        this.arrCandidates = arrCandidatesMain;
        this.strBrandName = BrandName;
        this.strJobTitle = JobTitle;
        this.strRequirementID = ReqID;
        this.strCandidateTabType = TabID;
        this._callBack = candidateInnerFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so RecyclerView layout params apply, and passes attachToRoot
        // false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_candidate, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Rows are recycled, so each view whose state depends on the candidate gets its visibility or
     * text set in both branches here. The click listeners capture the position as it was when the
     * row was bound.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The submit button appears only on tab "10"; for example, with TabID "10" it is VISIBLE
        // and with "5" it is GONE.
        if (strCandidateTabType.equalsIgnoreCase("10"))
            holder.tvSubmitCandidateToThisRequirement.setVisibility(View.VISIBLE);
        else
            holder.tvSubmitCandidateToThisRequirement.setVisibility(View.GONE);

        // The checkbox state and its container are driven together, so a tracker-sent row always
        // shows a checked box and other rows hide the box.
        if (arrCandidates.get(position).isTrackerSent()) {
            holder.cb_tracker_sent.setChecked(true);
            holder.llIsTrackerSent.setVisibility(View.VISIBLE);
        } else {
            holder.cb_tracker_sent.setChecked(false);
            holder.llIsTrackerSent.setVisibility(View.GONE);
        }


        // Any exception while reading the lead callback time is printed and skipped, so binding
        // goes on with the remaining fields.
        try {
            holder.tvLead.setText(arrCandidates.get(position).getLeadPreferredCallbackTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strCandidateTabType.equalsIgnoreCase("10"))
            holder.llLead.setVisibility(View.VISIBLE);
        else
            holder.llLead.setVisibility(View.GONE);

        // Submits the candidate's ID (not the map ID) to the requirement; the button is only
        // visible on tab "10", but the listener is attached on every bind.
        holder.tvSubmitCandidateToThisRequirement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRequestForSubmitCandidate(arrCandidates.get(position).getID());
            }
        });

        if (isShowCompanyDetails) {
            holder.llCompanyDetails.setVisibility(View.VISIBLE);
        } else
            holder.llCompanyDetails.setVisibility(View.GONE);

        // Stage ID "-104" shows the employer stage and employer remarks lines; any other stage
        // hides both.
        if (arrCandidates.get(position).getCandidateStageID().equalsIgnoreCase("-104")) {
            holder.llEmployerStage.setVisibility(View.VISIBLE);
            holder.llEmpRemarks.setVisibility(View.VISIBLE);
        } else {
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
        // Candidate stage colours the label background and employer stage colours the text; each
        // helper leaves the colour unchanged for IDs it does not list.
        setColorCandidate(holder.tvCandidateStage, arrCandidates.get(position).getCandidateStageID());
        setColorEmployerCandidate(holder.tvEmployersStage, arrCandidates.get(position).getEmployerCandidateStageID());
        holder.tvSource.setText("By " + arrCandidates.get(position).getRecruiter());
        // Candidates whose owner equals "Other", ignoring case, get the accent colour on the "By
        // ..." source line; all others use black_66.
        if (arrCandidates.get(position).getOwner().equalsIgnoreCase("Other")) {
            holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.black_66));
        }
        // An empty resume path shows the grey icon and grey label; any non-empty path shows the
        // orange label and normal icon. getResumeFile() must not be null here.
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
        holder.tvInterview.setText(arrCandidates.get(position).getInterview_Line1() + "\n" +
                arrCandidates.get(position).getInterview_Line2());
        // The interview block and its divider are hidden only when both lines are empty strings; a
        // single non-empty line keeps them shown.
        if (arrCandidates.get(position).getInterview_Line1().equalsIgnoreCase("") &&
                arrCandidates.get(position).getInterview_Line2().equalsIgnoreCase("")) {
            holder.llInterview.setVisibility(View.GONE);
            holder.viewInterview.setVisibility(View.GONE);
        } else {
            holder.llInterview.setVisibility(View.VISIBLE);
            holder.viewInterview.setVisibility(View.VISIBLE);
        }
        // The status is wrapped in "( ... )" and made visible first, then the branches below
        // adjust its colour or hide it.
        holder.tvInterviewStatus.setText("( " + arrCandidates.get(position).getInterview_Status() + " )");
        holder.tvInterviewStatus.setVisibility(View.VISIBLE);
        // "Not Updated" uses INVISIBLE rather than GONE, so the status keeps its space in the row.
        // "No Show" is shown in the accent colour and every other status in green.
        if (arrCandidates.get(position).getInterview_Status().equalsIgnoreCase("Not Updated")) {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.tvInterviewStatus.setVisibility(View.INVISIBLE);
        } else if (arrCandidates.get(position).getInterview_Status().equalsIgnoreCase("No Show")) {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        }

        holder.llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duplicate candidates only get the duplicate popup. For the others, a call log
                // request is sent, the map ID is stored in preferences under
                // "CallRequirementCandidateMapID", and the dialer opens.
                if (arrCandidates.get(position).isDuplicate()) {
                    popupForDuplicate(arrCandidates.get(position).getName());
                } else {
                    mRequestForCall(arrCandidates.get(position).getRequirementCandidateMapID());
                    Utility.SetPreferences(mContext, "CallRequirementCandidateMapID", arrCandidates.get(position).getRequirementCandidateMapID());
                    // ACTION_DIAL fills the dialer with the "tel:" number and lets the user place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + arrCandidates.get(position).getMobile()));
                    mContext.startActivity(intent);
                }
            }
        });
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupForViewEdit(arrCandidates.get(position).getResumeFile(), arrCandidates.get(position).getRequirementCandidateMapID(), strRequirementID);
            }
        });
        holder.llComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrCandidates.get(position).isDuplicate()) {
                    popupForDuplicate(arrCandidates.get(position).getName());
                } else {
                    // Packs the row's candidate and requirement details into a Bundle for
                    // CommActivity. ReqID comes from the adapter field, while JobTitle and
                    // BrandName come from the candidate's own requirement data.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("ReqID", strRequirementID);
                    mBundle.putString("JobTitle", arrCandidates.get(position).getRequirement());
                    mBundle.putString("BrandName", arrCandidates.get(position).getBrandName());
                    mBundle.putString("CandidateName", arrCandidates.get(position).getName());
                    mBundle.putString("Mobile", arrCandidates.get(position).getMobile());
                    mBundle.putString("CandidateStatus", arrCandidates.get(position).getCandidateStage());
                    mBundle.putString("CandidateProfile", arrCandidates.get(position).getJobTitle());
                    mBundle.putString("AddedOn", "Added on: " + arrCandidates.get(position).getCreatedOn());
                    mBundle.putString("AddedBy", "By " + arrCandidates.get(position).getRecruiter());
                    mBundle.putString("Exp", arrCandidates.get(position).getExpInYears());
                    mBundle.putString("CTC", arrCandidates.get(position).getCTC());
                    mBundle.putString("Owner", arrCandidates.get(position).getOwner());
                    mBundle.putString("CandidateStageID", arrCandidates.get(position).getCandidateStageID());
                    mBundle.putString("RequirementCandidateMapID", arrCandidates.get(position).getRequirementCandidateMapID());
                    mBundle.putString("ActionRequire", "Yes");
                    mBundle.putString("ResumeFile", arrCandidates.get(position).getResumeFile());
                    mBundle.putString("PhotoIMG", arrCandidates.get(position).getPhotoIMG());

                    Utility.doStartActivityWithoutFinishBundle(mContext, CommActivity.class, mBundle, "right");
                    // Clears the application-wide static flag right after CommActivity is started
                    // from the candidate list.
                    AppApplication.isOnResumeCalledInCandidatePage = false;
                }
            }
        });
        // The comm label and its caption are set to orange on every bind, whatever the counts.
        holder.tvComm.setTextColor(mContext.getResources().getColor(R.color.orange));
        holder.ttComm.setTextColor(mContext.getResources().getColor(R.color.orange));

        // The count is parsed as an int to choose singular or plural, so a non-numeric count
        // throws NumberFormatException. Unread "0" with count "3" shows "3 Comms"; unread "2" with
        // count "1" shows "2 / 1 Comm".
        if (arrCandidates.get(position).getCommUnread().equalsIgnoreCase("0")) {
            if (Integer.parseInt(arrCandidates.get(position).getCommCount()) > 1) {
                holder.tvComm.setText(arrCandidates.get(position).getCommCount() + " Comms");
            } else {
                holder.tvComm.setText(arrCandidates.get(position).getCommCount() + " Comm");
            }
        } else {
            if (Integer.parseInt(arrCandidates.get(position).getCommCount()) > 1) {
                holder.tvComm.setText(arrCandidates.get(position).getCommUnread() + " / " + arrCandidates.get(position).getCommCount() + " Comms");

            } else {
                holder.tvComm.setText(arrCandidates.get(position).getCommUnread() + " / " + arrCandidates.get(position).getCommCount() + " Comm");
            }
        }
        // The remark block is hidden only when both the normal and the duplicate remarks are empty
        // strings.
        if (arrCandidates.get(position).getRemarks().equalsIgnoreCase("") && arrCandidates.get(position).getDuplicateRemarks().equalsIgnoreCase("")) {
            holder.llRemark.setVisibility(View.GONE);
            holder.viewRemark.setVisibility(View.GONE);
        } else {
            holder.llRemark.setVisibility(View.VISIBLE);
            holder.viewRemark.setVisibility(View.VISIBLE);
            // A non-empty duplicate remark takes priority over the normal remark and is the only
            // case in which the remark text gets the accent colour.
            if (arrCandidates.get(position).getDuplicateRemarks().equalsIgnoreCase("")) {
                holder.tvRemark.setText(arrCandidates.get(position).getRemarks());
            } else {
                holder.tvRemark.setText(arrCandidates.get(position).getDuplicateRemarks());
                holder.tvRemark.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }
        }
        // Hides the action buttons for duplicate or inactive candidates; the restore check below
        // sets this same view again, so its result decides what is shown.
        if (arrCandidates.get(position).isDuplicate() || !arrCandidates.get(position).isActive()) {
            holder.llAllButton.setVisibility(View.GONE);
        } else {
            holder.llAllButton.setVisibility(View.VISIBLE);
        }

        // Only an inactive, non-duplicate candidate gets Restore with the buttons hidden; every
        // other combination ends with Restore gone and the buttons visible. For example, active
        // and duplicate gives buttons visible, and inactive and duplicate gives buttons visible
        // with no Restore.
        if (!arrCandidates.get(position).isActive() && !arrCandidates.get(position).isDuplicate()) {
            holder.llRestore.setVisibility(View.VISIBLE);
            holder.llAllButton.setVisibility(View.GONE);
        } else {
            holder.llRestore.setVisibility(View.GONE);
            holder.llAllButton.setVisibility(View.VISIBLE);
        }
        // Inactive wins over duplicate when picking the label. An active, non-duplicate row keeps
        // whatever text the view already had.
        if (!arrCandidates.get(position).isActive()) {
            holder.tvStaticcomment.setText("Lost Reason : ");
        } else if(arrCandidates.get(position).isDuplicate()){
            holder.tvStaticcomment.setText("Duplicate Reason : ");
        }

        holder.llRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore is attempted only when Utility reports a network connection; otherwise a
                // short Toast asks the user to check the connection and no request is sent.
                if (Utility.isNetworkAvailable(mContext)) {
                    mRequestForRestoreCandidate(position, arrCandidates.get(position).getRequirementCandidateMapID());
                } else {
                    Toast.makeText(mContext, "Please check internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Records a click-to-call event by calling the stored procedure "Set_ClickToCall_Comm" with
     * the single map ID argument. The request is asynchronous and fire-and-forget.
     */
    private void mRequestForCall(String requirementCandidateMapID) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("Set_ClickToCall_Comm");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementCandidateMapID");
        kvObject2.setValue(requirementCandidateMapID);
        args.add(kvObject2);


        requestList.setArgs(args);

        // Uses the Retrofit instance from getRetrofitInstanceWithAPI, the same one used for the
        // generic getProcResult procedure calls in this class.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        // The response is ignored and a failure is only printed, so the dialer opens regardless of
        // whether logging succeeds.
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Restores a lost candidate through the dedicated RestoreCandidate endpoint, using the
     * Retrofit instance with headers, and updates the list on success.
     */
    private void mRequestForRestoreCandidate(final int pos, String RequirementCandidateMapID) {
        // The progress dialog opened here is closed in both onResponse and onFailure, so it stays
        // up only until the request finishes.
        Utility.runProgressDialog(mContext);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(mContext).create(ApiCaller.class);
        Call<UserDetailObject> call = service.RestoreCandidate(RequirementCandidateMapID);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                // A response with no body, such as one with an error HTTP status, ends silently
                // after the dialog closes.
                if (response.body() == null) {
                    return;
                }
                // The Result text is compared with "OK" ignoring case; any other value shows the
                // server's Message in a Toast and leaves the list as it was.
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    Toast.makeText(mContext, "Candidate restore successfully", Toast.LENGTH_SHORT).show();
                    // Removes the entry at the position captured when the row was bound, then lets
                    // the fragment refresh through the callback.
                    arrCandidates.remove(pos);
                    _callBack.actionRefresh();
                } else {
                    Toast.makeText(mContext, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });

    }

    /**
     * Submits one candidate to a requirement by calling the stored procedure
     * "SubmitCandidatesToRequirement" with four key/value arguments, then asks the fragment to
     * refresh.
     */
    private void mRequestForSubmitCandidate(String ID) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("SubmitCandidatesToRequirement");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("RequirementID");
        // The requirement ID is read from CandidateActivity's static field, not from this
        // adapter's strRequirementID.
        kvObject1.setValue(CandidateActivity.strRequirementID);
        args.add(kvObject1);

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("CandidateIDs");
        // Candidate IDs are sent as a "|"-terminated list, so one ID "57" goes as "57|".
        kvObject2.setValue(ID + "|");
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("IsReturnResult");
        // Both flag values are sent as fixed strings, and CreatedByUserID is passed as "-1".
        kvObject3.setValue("1");
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("CreatedByUserID");
        kvObject4.setValue("-1");
        args.add(kvObject4);
        requestList.setArgs(args);

        // The progress dialog is shown only after the arguments are built, just before the request
        // is queued.
        Utility.runProgressDialog(mContext);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        // Any response, whatever its body, closes the dialog and triggers a refresh; an exception
        // from the callback is printed instead of being thrown.
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                try {
                    _callBack.actionRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });

    }

    /**
     * Sets the label background for candidate stage IDs "-101" to "-105"; any other ID leaves the
     * background the recycled view already had.
     */
    private void setColorCandidate(TextView txt, String ID) {
        if (ID.equalsIgnoreCase("-101")) {//New
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.New));
        } else if (ID.equalsIgnoreCase("-102")) {//Screened
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.screened));
        } else if (ID.equalsIgnoreCase("-103")) {//Interviewed
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Interviewed));
        } else if (ID.equalsIgnoreCase("-104")) {//Shortlisted
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Shortlisted));
        } else if (ID.equalsIgnoreCase("-105")) {//Selected
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.selected));
        }
    }

    /**
     * Sets the employer stage text colour. This ID scale differs from the candidate one, so "-101"
     * here gives the Interviewed colour while setColorCandidate gives New. IDs outside "-1" and
     * "-100" to "-105" leave the text colour unchanged.
     */
    private void setColorEmployerCandidate(TextView txt, String ID) {
        if (ID.equalsIgnoreCase("-1")) {//New
            txt.setTextColor(mContext.getResources().getColor(R.color.New));
        } else if (ID.equalsIgnoreCase("-100")) {//Screened
            txt.setTextColor(mContext.getResources().getColor(R.color.screened));
        } else if (ID.equalsIgnoreCase("-101")) {//Interviewed
            txt.setTextColor(mContext.getResources().getColor(R.color.Interviewed));
        } else if (ID.equalsIgnoreCase("-102")) {//Shortlisted
            txt.setTextColor(mContext.getResources().getColor(R.color.Shortlisted));
        } else if (ID.equalsIgnoreCase("-103")) {//Selected
            txt.setTextColor(mContext.getResources().getColor(R.color.selected));
        } else if (ID.equalsIgnoreCase("-104")) {//onHold
            txt.setTextColor(mContext.getResources().getColor(R.color.onHold));
        } else if (ID.equalsIgnoreCase("-105")) {//hot jobs
            txt.setTextColor(mContext.getResources().getColor(R.color.hotjobs));
        }
    }

    /**
     * Shows a centred, dimmed dialog with view-resume, edit and cancel choices. ID is the
     * requirement-candidate map ID passed in from the row, and ReqID is the adapter's requirement
     * ID.
     */
    public void popupForViewEdit(final String resumeFile, final String ID, final String ReqID) {
        final Dialog dialog = new Dialog(mContext);
        // Gives the dialog a transparent background so the popup layout's own shape shows, and
        // removes the title before setContentView, since window features must be requested before
        // content is set.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_viewresume_edit_details);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.getWindow().setDimAmount(0.5f);
        dialog.show();

        final TextView txtView = dialog.findViewById(R.id.txtView);
        // The view option is hidden when there is no resume; the click handler below still checks
        // for an empty path.
        if (resumeFile.equalsIgnoreCase("")) {
            txtView.setVisibility(View.GONE);
        } else {
            txtView.setVisibility(View.VISIBLE);
        }
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty path opens DocumentViewActivity with the path under "Url" and closes
                // the dialog; an empty path greys the text and shows a Toast.
                if (!resumeFile.equalsIgnoreCase("")) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Url", resumeFile);
                    Utility.doStartActivityWithoutFinishBundle(mContext, DocumentViewActivity.class, mBundle, "right");
                    dialog.dismiss();
                } else {
                    txtView.setTextColor(mContext.getResources().getColor(R.color.black_66));
                    Toast.makeText(mContext, "Resume not available!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Edit closes the dialog first, then opens CandidateAddEditActivity in "Edit" mode with
        // the map ID and requirement ID.
        dialog.findViewById(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle mBundle = new Bundle();
                mBundle.putString("Type", "Edit");
                mBundle.putString("ID", ID);
                mBundle.putString("RequirementID", ReqID);
                Utility.doStartActivityWithoutFinishBundle(mContext, CandidateAddEditActivity.class, mBundle, "right");
            }
        });
        dialog.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the duplicate notice for a candidate name; both the call and comm taps use it instead
     * of acting on a duplicate.
     */
    public void popupForDuplicate(String strName) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_duplicate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.getWindow().setDimAmount(0.5f);
        dialog.show();

        // Puts the candidate's name into the popup, and the close text dismisses it; the dialog
        // can also be dismissed with back or an outside tap, since it is cancelable.
        TextView tvName = dialog.findViewById(R.id.tvName);
        tvName.setText(strName);
        dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports the live size of the shared list, so a removal after a restore changes the count on
     * the next layout.
     */
    @Override
    public int getItemCount() {
        return arrCandidates.size();
    }

    /**
     * Holds the row's views, found once when a row is inflated, so each bind reuses them instead
     * of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvJobTitle, tvAddedOn, tvCandidateStage, tvSource, tvExp, tvCTC, tvInterview, tvComm, tvRemark;
        LinearLayout llRemark, llAllButton, llRestore, llInterview;
        TextView tvInterviewStatus, tvEmployersStage;
        LinearLayout llEmployerStage, llEmpRemarks;
        TextView tvEmpRemarks, tvBrandName, tvRequirement, tvView;
        ImageView imgView, imgViewGray;
        View viewInterview, viewRemark;
        TextView tvStaticcomment;
        LinearLayout llCall, llView;
        TextView ttComm;
        LinearLayout llComm, llCompanyDetails;
        TextView tvSubmitCandidateToThisRequirement;
        TextView tvLead;
        LinearLayout llLead;
        CheckBox cb_tracker_sent;
        LinearLayout llIsTrackerSent;

        /**
         * Each field is looked up by the same-named ID in row_candidate; the row layout needs
         * every one of these IDs, or the field stays null and binding that view throws.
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
            llCompanyDetails = view.findViewById(R.id.llCompanyDetails);
            tvSubmitCandidateToThisRequirement = view.findViewById(R.id.tvSubmitCandidateToThisRequirement);
            tvLead = view.findViewById(R.id.tvLead);
            llLead = view.findViewById(R.id.llLead);
            cb_tracker_sent = view.findViewById(R.id.cb_tracker_sent);
            llIsTrackerSent = view.findViewById(R.id.llIsTrackerSent);

        }
    }
}
