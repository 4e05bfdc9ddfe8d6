/*
 * Binds a list of job requirements to RecyclerView rows and turns taps on those rows into screen
 * launches, a share sheet or a network request. The constructor's isAllot flag picks one of two
 * row layouts and decides whether the allotment option is wired up. Each bind fills the row's text
 * and candidate-stage counters from one RequirementDetailObject and attaches click listeners.
 * Candidate taps go through mMoveOrNotFoundMessage, and detail taps go through
 * mRequestForGetDetails, which calls the server asynchronously and opens an HTML popup from the
 * result.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.PopupDetailRequirementActivity;
import com.galrirex.main.hyrefoxfiles.PopupEmployerDetailActivity;
import com.galrirex.main.hyrefoxfiles.TeamMember_AllotmentActivity;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.RequirementDetailObject;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row views are reused as the list scrolls, so every visibility and weight set in onBindViewHolder
 * is set in both branches; otherwise a reused row would keep the previous item's state.
 */
public class MyOrderCurrentAdapter extends RecyclerView.Adapter<MyOrderCurrentAdapter.MyViewHolder> {

    /**
     * The host Activity, needed both for starting activities and for overridePendingTransition.
     */
    private Activity mContext;
    /**
     * Row data, indexed by adapter position; getItemCount and every bind and click read it.
     */
    private ArrayList<RequirementDetailObject> arrMain;
    /**
     * 1 selects the allotment layout and behaviour; any other value selects the current-orders
     * layout.
     */
    private int isAllot = 0;

    public MyOrderCurrentAdapter(Activity mContext, ArrayList<RequirementDetailObject> arrMainData, int isAllot) {
        this.mContext = mContext;
        this.arrMain = arrMainData;
        this.isAllot = isAllot;
    }

    @Override
    public MyOrderCurrentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (isAllot == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_myorder_allot_list, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_myorder_current_list, parent, false);
        }
        return new MyOrderCurrentAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Values are shown as the model returns them, with no formatting.
        holder.tvName.setText(arrMain.get(position).getName());
        holder.tvCity.setText(arrMain.get(position).getCity());
        holder.tvEmployer.setText(arrMain.get(position).getEmployer());
        holder.tvCreatedOn.setText(arrMain.get(position).getCreatedOn());
        holder.tvYear.setText(arrMain.get(position).getExperience());
        holder.tvAmount.setText(arrMain.get(position).getCTC());
        holder.tv101.setText(arrMain.get(position).getCS_101());
        holder.tv102.setText(arrMain.get(position).getCS_102());
        holder.tv103.setText(arrMain.get(position).getCS_103());
        holder.tv104.setText(arrMain.get(position).getCS_104());
        holder.tv105.setText(arrMain.get(position).getCS_105());

        // getCS_ALL must be an integer string, because parseInt throws otherwise. A count of 3
        // gives "3 Candidates", and a count of 1 gives "1 Candidate".
        if (Integer.parseInt(arrMain.get(position).getCS_ALL()) > 1) {
            holder.tvCandidateBtn.setText(arrMain.get(position).getCS_ALL() + " Candidates");
        } else {
            holder.tvCandidateBtn.setText(arrMain.get(position).getCS_ALL() + " Candidate");
        }
        // "-1" hides the type label; any other type ID shows it with the text from
        // getRequirementType.
        if (arrMain.get(position).getRequirementTypeID().equalsIgnoreCase("-1")) {
            holder.tvHotOpening.setVisibility(View.GONE);
        } else {
            holder.tvHotOpening.setVisibility(View.VISIBLE);
        }
        holder.tvHotOpening.setText(arrMain.get(position).getRequirementType());
        // Each of the four listed type IDs maps to its own color resource, and an ID outside them
        // sets no background here.
        if (arrMain.get(position).getRequirementTypeID().equalsIgnoreCase("-1")) {
            holder.tvHotOpening.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        } else if (arrMain.get(position).getRequirementTypeID().equalsIgnoreCase("-100")) {
            holder.tvHotOpening.setBackgroundColor(mContext.getResources().getColor(R.color.hotjobs));
        } else if (arrMain.get(position).getRequirementTypeID().equalsIgnoreCase("-101")) {
            holder.tvHotOpening.setBackgroundColor(mContext.getResources().getColor(R.color.bulkopening));
        } else if (arrMain.get(position).getRequirementTypeID().equalsIgnoreCase("-102")) {
            holder.tvHotOpening.setBackgroundColor(mContext.getResources().getColor(R.color.onHold));
        }

        // The allotment layout's option row has two more weight units than the current layout: 4
        // or 5 versus 2 or 3.
        if (isAllot == 1) {
            holder.llAllotted.setVisibility(View.VISIBLE);
            // An empty poster image string hides the share option and its divider and lowers the
            // weight sum by one. For example, with isAllot 1 and no poster, the sum is 4 instead
            // of 5.
            if (arrMain.get(position).getPosterIMG().equalsIgnoreCase("")) {
                holder.llShare.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);
                holder.llOption.setWeightSum(4);
            } else {
                holder.llShare.setVisibility(View.VISIBLE);
                holder.viewDivider.setVisibility(View.VISIBLE);
                holder.llOption.setWeightSum(5);
            }
            // Opens the team-member allotment screen for this requirement, passing its ID under
            // the key "ReqID".
            holder.llAllotted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ReqID", arrMain.get(position).getID());
                    Utility.doStartActivityWithoutFinishBundle(mContext, TeamMember_AllotmentActivity.class,
                            bundle, "right");
                }
            });
        } else {
            if (arrMain.get(position).getPosterIMG().equalsIgnoreCase("")) {
                holder.llShare.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);
                holder.llOption.setWeightSum(2);
            } else {
                holder.llShare.setVisibility(View.VISIBLE);
                holder.viewDivider.setVisibility(View.VISIBLE);
                holder.llOption.setWeightSum(3);
            }
        }
        // The listener is attached even when llShare is hidden, but a GONE view receives no taps.
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The apply link carries the requirement ID and VUID as query parameters.
                String strShare1 = "To Apply: https://www.jobportal.example/Home/JobDetail?ID="
                        + arrMain.get(position).getID() + "&VUID=" + arrMain.get(position).getVUID() +
                        "&CSID=-108\n";
                String strShare2 = "Job Title: " + arrMain.get(position).getName() + "\n";
                String strShare3 = "Location: " + arrMain.get(position).getCity() + "\n";
                String strShare4 = "Experience: " + arrMain.get(position).getExperience() + "\n";
                String strShare5 = "CTC: " + arrMain.get(position).getCTC() + "\n\n";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Reg. " + strShare2);
                // The body lists title, location, experience and CTC, then the apply link last.
                // The subject reuses the title line, prefixed with "Reg. ".
                sendIntent.putExtra(Intent.EXTRA_TEXT, strShare2 + strShare3 + strShare4 + strShare5 + strShare1);
                sendIntent.setType("text/plain");
                // An ACTION_SEND intent with type text/plain lets the system offer any app that
                // can receive shared text.
                mContext.startActivity(sendIntent);
            }
        });

        holder.llDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection no request is made and only a toast is shown.
                if (Utility.isNetworkAvailable(mContext)) {
                    mRequestForGetDetails(arrMain.get(position).getID());
                } else {
                    Toast.makeText(mContext, "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Every candidate tap opens the same screen and differs only in the filter code. "-1" is
        // used for all candidates, and "-101" to "-105" match the counters shown in tv101 to
        // tv105.
        holder.llCandidates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoveOrNotFoundMessage(position, arrMain.get(position).getCS_ALL(), "-1");
            }
        });

        holder.llNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoveOrNotFoundMessage(position, arrMain.get(position).getCS_101(), "-101");
            }
        });
        holder.llScreened.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoveOrNotFoundMessage(position, arrMain.get(position).getCS_102(), "-102");
            }
        });
        holder.llInterviewed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoveOrNotFoundMessage(position, arrMain.get(position).getCS_103(), "-103");
            }
        });
        holder.llShortListed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoveOrNotFoundMessage(position, arrMain.get(position).getCS_104(), "-104");
            }
        });
        holder.llSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoveOrNotFoundMessage(position, arrMain.get(position).getCS_105(), "-105");
            }
        });
        // Opens the employer popup with the requirement ID as "RID" and the employer name, sliding
        // up over an unchanged background.
        holder.tvEmployer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("RID", arrMain.get(position).getID());
                bundle.putString("Name", arrMain.get(position).getEmployer());
                Intent i = new Intent(mContext, PopupEmployerDetailActivity.class);
                i.putExtras(bundle);
                mContext.startActivity(i);
                mContext.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Getting the size of arrMain requires it to be non-null.
        return arrMain.size();
    }

    /**
     * Puts the requirement ID, the filter code, the job title and the employer into a bundle, then
     * starts CandidateActivity with the "right" transition, keeping this screen on the back stack.
     */
    private void mMoveOrNotFoundMessage(int position, String value, String CandID) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", arrMain.get(position).getID());
        bundle.putString("CandiID", CandID);
        bundle.putString("JobTitle", arrMain.get(position).getName());
        bundle.putString("BrandName", arrMain.get(position).getEmployer());
        Utility.doStartActivityWithoutFinishBundle(mContext, CandidateActivity.class,
                bundle, "right");
    }

    /**
     * Asks the server to run the "GetRequirementDetails" procedure with one argument,
     * RequirementID, and shows the returned HTML in a popup.
     */
    private void mRequestForGetDetails(String id) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirementDetails");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject = new KeyValueObject();
        kvObject.setKey("RequirementID");
        kvObject.setValue(id);
        args.add(kvObject);
        requestList.setArgs(args);

        // The progress dialog shown here is dismissed in both onResponse and onFailure, so it
        // closes whether the call succeeds or fails.
        Utility.runProgressDialog(mContext);
        ApiCaller service =
                RetrofitClientInstance.getRetrofitInstanceWithAPI(mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        // enqueue runs the request in the background, and on Android Retrofit delivers these
        // callbacks on the main thread, so the UI can be touched directly.
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                try {
                    // The data string is parsed as an array of result sets, each an array of row
                    // objects. Only the first row of the first set is used.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    // If either array is empty, nothing is opened and the dialog has already
                    // closed.
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if (jsonInnerArray.length() > 0) {
                            JSONObject jsonObject = jsonInnerArray.getJSONObject(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("HeaderType", "Requirement Details");
                            // getString throws if the row has no "HTML" key. That exception, like
                            // a null body or malformed JSON, lands in the catch and is only
                            // printed.
                            bundle.putString("HTML", jsonObject.getString("HTML"));
                            Intent i = new Intent(mContext, PopupDetailRequirementActivity.class);
                            i.putExtras(bundle);
                            mContext.startActivity(i);
                            mContext.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // A transport failure is only logged; the user sees the dialog close and nothing
                // else.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Looks up every child view once per inflated row so binding avoids repeated findViewById
     * calls. Both layouts are read through the same set of IDs.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCity, tvEmployer, tvCreatedOn, tvYear, tvAmount, tv101,
                tv102, tv103, tv104, tv105;
        LinearLayout llNew, llScreened, llInterviewed, llShortListed, llSelected;
        TextView tvHotOpening, tvCandidateBtn;
        LinearLayout llDetails, llCandidates, llAllotted, llShare, llOption;
        View viewDivider;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvCity = view.findViewById(R.id.tvCity);
            tvEmployer = view.findViewById(R.id.tvEmployer);
            tvCreatedOn = view.findViewById(R.id.tvCreatedOn);
            tvYear = view.findViewById(R.id.tvYear);
            tvAmount = view.findViewById(R.id.tvAmount);
            tv101 = view.findViewById(R.id.tv101);
            tv102 = view.findViewById(R.id.tv102);
            tv103 = view.findViewById(R.id.tv103);
            tv104 = view.findViewById(R.id.tv104);
            tv105 = view.findViewById(R.id.tv105);
            llNew = view.findViewById(R.id.llNew);
            llScreened = view.findViewById(R.id.llScreened);
            llInterviewed = view.findViewById(R.id.llInterviewed);
            llShortListed = view.findViewById(R.id.llShortListed);
            llSelected = view.findViewById(R.id.llSelected);
            tvHotOpening = view.findViewById(R.id.tvHotOpening);
            tvCandidateBtn = view.findViewById(R.id.tvCandidateBtn);
            llDetails = view.findViewById(R.id.llDetails);
            llCandidates = view.findViewById(R.id.llCandidates);
            llAllotted = view.findViewById(R.id.llAllotted);
            llShare = view.findViewById(R.id.llShare);
            llOption = view.findViewById(R.id.llOption);
            viewDivider = view.findViewById(R.id.viewDivider);
        }
    }
}
