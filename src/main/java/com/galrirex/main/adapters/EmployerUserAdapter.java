/*
 * Binds a list of employer users to rows of the row_employer_user layout, showing name, stage,
 * source, interview details and comm counts, and attaches row actions. The call action logs the
 * click through a fire-and-forget API call, saves the row's map ID to preferences and opens the
 * dialer. The view action opens a popup that can open the resume in DocumentViewActivity, and the
 * comms action opens EmployerUserCommActivity. All row data is read by position from the list
 * passed to the constructor, which the adapter holds by reference rather than copying.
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
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.fragment.EmployerUserInnerFragment;
import com.galrirex.main.hyrefoxfiles.CandidateAddEditActivity;
import com.galrirex.main.hyrefoxfiles.DocumentViewActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUserCommActivity;
import com.galrirex.main.interfaces.RefreshCallBack;
import com.galrirex.main.model.EmployerUser;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter whose rows are bound entirely from arrEmployerUsers; mContext is the Activity used to
 * start screens, build dialogs and resolve colors.
 */
public class EmployerUserAdapter extends RecyclerView.Adapter<EmployerUserAdapter.MyViewHolder> {
    private Activity mContext;
    private String strJobTitle, strRequirementID;
    private String strBrandName;
    private boolean isShowCompanyDetails;

    /**
     * Shared with the caller: the adapter keeps the caller's list, so getItemCount and every bind
     * reflect whatever that list holds at the time.
     */
    private ArrayList<EmployerUser> arrEmployerUsers;
    private String strCandidateTabType = "";
    private RefreshCallBack _callBack;

    public EmployerUserAdapter(Activity activity, ArrayList<EmployerUser> arrEmployerUsersMain, String BrandName, String JobTitle, String ReqID, boolean isShowCompanyDetails, EmployerUserInnerFragment employerUserInnerFragment, String TabID) {
        this.isShowCompanyDetails = isShowCompanyDetails;
        mContext = activity;
        arrEmployerUsers = arrEmployerUsersMain;
        strBrandName = BrandName;
        strJobTitle = JobTitle;
        strRequirementID = ReqID;
        strCandidateTabType = TabID;
        _callBack = employerUserInnerFragment;
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does no further
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvJobTitle, tvAddedOn, tvCandidateStage,
                tvSource, tvInterview, tvComm, tvInterviewStatus;
        LinearLayout llAllButton, llRestore, llInterview, llCompanyDetails, llCall, llComm;
        ImageView imgView, imgViewGray;
        LinearLayout llView;
        TextView tvView;
        TextView tvBrandName, tvRequirement;
        TextView ttComm;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvJobTitle = view.findViewById(R.id.tvJobTitle);
            tvAddedOn = view.findViewById(R.id.tvAddedOn);
            tvCandidateStage = view.findViewById(R.id.tvCandidateStage);
            tvSource = view.findViewById(R.id.tvSource);
            tvInterview = view.findViewById(R.id.tvInterview);
            tvComm = view.findViewById(R.id.tvComm);
            llAllButton = view.findViewById(R.id.llAllButton);
            llRestore = view.findViewById(R.id.llRestore);
            llInterview = view.findViewById(R.id.llInterview);
            tvInterviewStatus = view.findViewById(R.id.tvInterviewStatus);
            tvBrandName = view.findViewById(R.id.tvBrandName);
            tvRequirement = view.findViewById(R.id.tvRequirement);
            llCall = view.findViewById(R.id.llCall);
            ttComm = view.findViewById(R.id.ttComm);
            llComm = view.findViewById(R.id.llComm);
            llView = view.findViewById(R.id.llView);
            llCompanyDetails = view.findViewById(R.id.llCompanyDetails);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_employer_user, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Sets every visible field on each bind, because RecyclerView reuses holders and anything left
     * unset would keep the previous row's value.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The constructor flag decides for every row whether the brand and city section is shown.
        if (isShowCompanyDetails)
            holder.llCompanyDetails.setVisibility(View.VISIBLE);
        else
            holder.llCompanyDetails.setVisibility(View.GONE);

        holder.tvBrandName.setText(arrEmployerUsers.get(position).getBrandName());
        // The requirement label shows the user's city, not a requirement ID.
        holder.tvRequirement.setText(arrEmployerUsers.get(position).getCity());

        holder.tvName.setText(arrEmployerUsers.get(position).getName());
        holder.tvJobTitle.setText(arrEmployerUsers.get(position).getJobTitle());

        holder.tvAddedOn.setText("Added on: " + arrEmployerUsers.get(position).getCreatedOn());
        holder.tvCandidateStage.setText(arrEmployerUsers.get(position).getEmployerSubStage());
        // Colors the stage label by stage ID, and the text comes from the sub-stage, so the two
        // can differ.
        setColorCandidate(holder.tvCandidateStage, arrEmployerUsers.get(position).getEmployerStageID());
        holder.tvSource.setText("By " + arrEmployerUsers.get(position).getRecruiter());

        // Owner "Other" (any case) colors the recruiter line with the accent color; any other
        // owner uses the grey black_66.
        if (arrEmployerUsers.get(position).getOwner().equalsIgnoreCase("Other")) {
            holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.black_66));
        }

        holder.tvInterview.setText(arrEmployerUsers.get(position).getInterview_Line1() + "\n" + arrEmployerUsers.get(position).getInterview_Line2());
        // The interview block is hidden only when both lines are empty strings; if either line has
        // text it is shown, with the two lines joined by a newline.
        if (arrEmployerUsers.get(position).getInterview_Line1().equalsIgnoreCase("") && arrEmployerUsers.get(position).getInterview_Line2().equalsIgnoreCase("")) {
            holder.llInterview.setVisibility(View.GONE);
        } else {
            holder.llInterview.setVisibility(View.VISIBLE);
        }

        holder.tvInterviewStatus.setText("( " + arrEmployerUsers.get(position).getInterview_Status() + " )");
        holder.tvInterviewStatus.setVisibility(View.VISIBLE);
        // Status "Not Updated" is made INVISIBLE, which keeps its space in the layout; "No Show"
        // is accent-colored, and every other status, for example "Done", shows green as "( Done
        // )".
        if (arrEmployerUsers.get(position).getInterview_Status().equalsIgnoreCase("Not Updated")) {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.black_33));
            holder.tvInterviewStatus.setVisibility(View.INVISIBLE);
        } else if (arrEmployerUsers.get(position).getInterview_Status().equalsIgnoreCase("No Show")) {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvInterviewStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        }

        // The listeners capture the position passed to this bind and read the list at that index
        // when clicked.
        holder.llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logging request is queued asynchronously, and the dialer opens right away
                // without waiting for its result.
                mRequestForCall(arrEmployerUsers.get(position).getID());
                Utility.SetPreferences(mContext, "CallRequirementCandidateMapID", arrEmployerUsers.get(position).getID());
                Intent i = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only pre-fills the number in the dialer; the user must still place
                // the call.
                i.setData(Uri.parse("tel:" + arrEmployerUsers.get(position).getMobile()));
                mContext.startActivity(i);
            }
        });

        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupForViewEdit(arrEmployerUsers.get(position).getAttachmentFILE(), arrEmployerUsers.get(position).getID(), strRequirementID);
            }
        });

        holder.llComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The whole EmployerUser is passed as a Serializable along with the requirement ID
                // and the row's map ID.
                bundle.putSerializable("Data", arrEmployerUsers.get(position));
                bundle.putString("ActionRequire", "Yes");
                bundle.putString("ReqID", strRequirementID);
                bundle.putString("RequirementCandidateMapID", arrEmployerUsers.get(position).getID());

                Utility.doStartActivityWithoutFinishBundle(mContext, EmployerUserCommActivity.class, bundle, "right");
                // Cleared after the comm screen is started.
                AppApplication.isOnResumeCalledInCandidatePage = false;
            }
        });

        // Both comm labels are reset to orange on every bind, so a recycled row never keeps
        // another color.
        holder.tvComm.setTextColor(mContext.getResources().getColor(R.color.orange));
        holder.ttComm.setTextColor(mContext.getResources().getColor(R.color.orange));
        // With no unread comms, only the total is shown, for example "3 Comms". Otherwise the
        // label shows unread / total, for example unread "2" and count "5" give "2 / 5 Comms". A
        // count of "1" or less uses the singular "Comm", and a non-numeric count makes parseInt
        // throw NumberFormatException.
        if (arrEmployerUsers.get(position).getCommUnread().equalsIgnoreCase("0")) {
            if (Integer.parseInt(arrEmployerUsers.get(position).getCommCount()) > 1)
                holder.tvComm.setText(arrEmployerUsers.get(position).getCommCount() + " Comms");
            else
                holder.tvComm.setText(arrEmployerUsers.get(position).getCommCount() + " Comm");
        } else {
            if (Integer.parseInt(arrEmployerUsers.get(position).getCommCount()) > 1)
                holder.tvComm.setText(arrEmployerUsers.get(position).getCommUnread() + " / " + arrEmployerUsers.get(position).getCommCount() + " Comms");
            else
                holder.tvComm.setText(arrEmployerUsers.get(position).getCommUnread() + " / " + arrEmployerUsers.get(position).getCommCount() + " Comm");
        }
    }

    /**
     * Reports a click-to-call to the server by running the Set_ClickToCall_Comm_EmployerUser
     * procedure, with the row ID sent as its only argument, EmployerUserID.
     */
    private void mRequestForCall(String empUserID) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("Set_ClickToCall_Comm_EmployerUser");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("EmployerUserID");
        kvObject2.setValue(empUserID);
        args.add(kvObject2);
        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        // The response is ignored and a failure is only printed, so logging errors never reach the
        // user or stop the dial.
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
     * Maps the five stage IDs -101 to -105 to their stage colors; any other ID leaves the label's
     * current background untouched.
     */
    private void setColorCandidate(TextView txt, String ID) {
        if (ID.equalsIgnoreCase("-101"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.New));
        else if (ID.equalsIgnoreCase("-102"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.screened));
        else if (ID.equalsIgnoreCase("-103"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Interviewed));
        else if (ID.equalsIgnoreCase("-104"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.Shortlisted));
        else if (ID.equalsIgnoreCase("-105"))
            txt.setBackgroundColor(mContext.getResources().getColor(R.color.selected));
    }

    /**
     * Shows a centered, cancelable dialog over a half-dimmed background, offering to view the
     * resume at resumeFile. An empty resumeFile hides the view option, and the dialog closes on
     * cancel, on view or when the user taps outside it.
     */
    public void popupForViewEdit(String resumeFile, final String ID, final String ReqID) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Android requires window features to be requested before setContentView, so this order is
        // needed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_viewresume_edit_details);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.setCancelable(true);
        dialog.getWindow().setDimAmount(0.5f);
        // The child views are looked up after show, which works because setContentView has already
        // attached the layout.
        dialog.show();

        TextView txtView = dialog.findViewById(R.id.txtView);
        LinearLayout llEdit = dialog.findViewById(R.id.llEdit);
        // The edit option is always hidden here, although its click handler is still attached
        // below.
        llEdit.setVisibility(View.GONE);

        if (resumeFile.equalsIgnoreCase("")) {
            txtView.setVisibility(View.GONE);
        } else {
            txtView.setVisibility(View.VISIBLE);
        }

        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check is repeated because the listener is attached in both cases; the
                // else branch shows a toast.
                if (!resumeFile.equalsIgnoreCase("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", resumeFile);
                    Utility.doStartActivityWithoutFinishBundle(mContext, DocumentViewActivity.class, bundle, "right");
                    dialog.dismiss();
                } else {
                    txtView.setTextColor(mContext.getResources().getColor(R.color.black_66));
                    Toast.makeText(mContext, "Resume not available!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // If the edit row were shown, this would close the dialog and open
        // CandidateAddEditActivity in "Edit" mode for the given ID and requirement.
        dialog.findViewById(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("Type", "Edit");
                bundle.putString("ID", ID);
                bundle.putString("RequirementID", ReqID);
                Utility.doStartActivityWithoutFinishBundle(mContext, CandidateAddEditActivity.class, bundle, "right");
            }
        });

        dialog.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrEmployerUsers.size();
    }

}
