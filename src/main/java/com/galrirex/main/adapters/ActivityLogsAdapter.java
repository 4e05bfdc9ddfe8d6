/*
 * Lists activity-log entries in a RecyclerView, with each row showing a description and a creation
 * time, plus an arrow only when the entry's URL matches a route the click handler knows. Tapping a
 * row branches on that same URL. Some routes show a toast, some start another screen, and one
 * closes the current screen. A candidate-communication URL instead runs a remote procedure call
 * and opens the communication screen with the first result row. The list and the context are given
 * at construction and are read by every bind and click.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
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
import com.galrirex.main.hyrefoxfiles.CallQAActivity;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.model.ActivityLogs;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogsAdapter extends RecyclerView.Adapter<ActivityLogsAdapter.MyViewHolder> {

    /**
     * Held by reference as passed in, so binding and getItemCount always see the caller's current
     * list contents.
     */
    private ArrayList<ActivityLogs> data;
    /**
     * Typed as Context but always the Activity from the constructor, which is what lets the later
     * casts to Activity for navigation and the progress dialog succeed.
     */
    private Context mContext;


    /**
     * Looks up the row views once per inflated row, so binding does not search the hierarchy
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLogs,tvCreateOn;
        LinearLayout llProduct,llArrow;

        public MyViewHolder(View view) {
            super(view);
            tvLogs = view.findViewById(R.id.tvLogs);
            tvCreateOn = view.findViewById(R.id.tvCreateOn);
            llProduct = view.findViewById(R.id.llProduct);
            llArrow  = view.findViewById(R.id.llArrow);
        }
    }


    public ActivityLogsAdapter(Activity activity, ArrayList<ActivityLogs> data) {
        this.mContext = activity;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row layout's params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_activitylogs, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // These conditions mirror the click branches below: six case-insensitive exact matches and
        // two case-sensitive substring checks. A route added to one chain and not the other makes
        // the arrow and the click disagree. For example, "/report/index/5" gets no arrow because
        // contains ignores no case.
        if(data.get(position).getURL().equalsIgnoreCase("/DX")){
            holder.llArrow.setVisibility(View.VISIBLE);

        }else if(data.get(position).getURL().equalsIgnoreCase("/RecruiterAnalytics")){
            holder.llArrow.setVisibility(View.VISIBLE);

        }else if(data.get(position).getURL().equalsIgnoreCase("/CallQA")){
            holder.llArrow.setVisibility(View.VISIBLE);

        }else if(data.get(position).getURL().equalsIgnoreCase("/Candidate")){
            holder.llArrow.setVisibility(View.VISIBLE);

        }else if(data.get(position).getURL().equalsIgnoreCase("/GalriRex")){
            holder.llArrow.setVisibility(View.VISIBLE);

        }else if(data.get(position).getURL().equalsIgnoreCase("/Requirement")){
            holder.llArrow.setVisibility(View.VISIBLE);

        }else if(data.get(position).getURL().contains("/Report/Index/")){
            holder.llArrow.setVisibility(View.VISIBLE);

        }else if(data.get(position).getURL().contains("/CandidateCommunication/Index?RequirementCandidateMapID")){
            holder.llArrow.setVisibility(View.VISIBLE);

        }else{
            // Every branch sets the visibility because recycled holders keep whatever their
            // previous item set. INVISIBLE keeps the arrow's space, so row text stays aligned.
            holder.llArrow.setVisibility(View.INVISIBLE);
        }

        holder.tvLogs.setText(data.get(position).getDescription());

        holder.tvCreateOn.setText(data.get(position).getCreatedOn());

        // A fresh listener replaces the old one on each bind and reads the entry at the position
        // captured when the row was bound.
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(data.get(position).getURL().equalsIgnoreCase("/DX")){
                    Toast.makeText(mContext,"Open Dashboard",Toast.LENGTH_SHORT).show();


                }else if(data.get(position).getURL().equalsIgnoreCase("/RecruiterAnalytics")){
                    Toast.makeText(mContext,"Recrutier Analytics",Toast.LENGTH_SHORT).show();

                }else if(data.get(position).getURL().equalsIgnoreCase("/CallQA")){
                    // Started without finishing, so back returns to this list.
                    Utility.doStartActivityWithoutFinish((Activity) mContext, CallQAActivity.class, "right");

                }else if(data.get(position).getURL().equalsIgnoreCase("/Candidate")){
                    // Fixed extras are sent for this route; nothing from the log entry itself is
                    // passed.
                    Bundle b = new Bundle();
                    b.putString("ID", "-1");
                    b.putString("CandiID", "-1");
                    b.putString("JobTitle", "All Requirements");
                    b.putString("BrandName", "Candidates");
                    Utility.doStartActivityWithoutFinishBundle((Activity) mContext, CandidateActivity.class, b, "right");

                }else if(data.get(position).getURL().equalsIgnoreCase("/GalriRex")){
                    Toast.makeText(mContext,"Open DATABASE",Toast.LENGTH_SHORT).show();


                }else if(data.get(position).getURL().equalsIgnoreCase("/Requirement")){
                    // Requirements screen is the caller, so going back is enough
                    ((Activity)mContext).finish();
                    // The "left" animation is the reverse of the "right" one used when screens are
                    // opened from here.
                    Utility.doAnim((Activity) mContext, "left");


                }else if(data.get(position).getURL().contains("/Report/Index/")){
                    Toast.makeText(mContext,"Report",Toast.LENGTH_SHORT).show();


                }else if(data.get(position).getURL().contains("/CandidateCommunication/Index?RequirementCandidateMapID")){
                    // Only the value after the prefix is kept, e.g.
                    // "/CandidateCommunication/Index?RequirementCandidateMapID=42" becomes "42".
                    // Any further query text would stay attached.
                    mRequestForGetCandidates(data.get(position).getURL().replace("/CandidateCommunication/Index?RequirementCandidateMapID=",""));


                }else{
                    // Unrecognised URLs do nothing beyond a console print.
                    System.out.println("hahahhahah");
                }
            }
        });

    }

    /**
     * Builds a request naming the procedure "GetCandidateInfo" with a single key/value argument,
     * shows a progress dialog and enqueues the call asynchronously. Both callbacks stop the dialog
     * first, so it is closed whether the call succeeds or fails.
     */
    public void mRequestForGetCandidates(String RequirementCandidateMapID){
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidateInfo");
        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementCandidateMapID");
        kvObject2.setValue(RequirementCandidateMapID);
        args.add(kvObject2);

        requestList.setArgs(args);
        Utility.runProgressDialog((Activity)mContext);
        // A new Retrofit service is created from the Activity on every request.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI((Activity)mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);

        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // A missing body, which Retrofit gives for non-success HTTP statuses, ends
                // handling silently after the dialog is closed.
                if (response.body() == null) {
                    return;
                }
                try {
                    // The data string is parsed as an array of result sets, shaped like [[{...}]].
                    // Only the first row of the first set is used, and an empty outer or inner
                    // array opens nothing.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if (jsonInnerArray.length() > 0) {
                            JSONObject _object = jsonInnerArray.getJSONObject(0);
                            Bundle b = new Bundle();
                            // getString throws JSONException for any absent key, which skips the
                            // screen launch entirely. So every field read here must be present in
                            // the row.
                            b.putString("ReqID", _object.getString("RequirementID"));
                            b.putString("JobTitle", _object.getString("Requirement"));
                            b.putString("BrandName", _object.getString("BrandName"));
                            b.putString("CandidateName", _object.getString("Name"));
                            b.putString("Mobile", _object.getString("Phone"));
                            b.putString("CandidateStatus", _object.getString("CandidateStage"));
                            b.putString("CandidateProfile", _object.getString("JobTitle"));
                            // Display prefixes are added here, so "Added on: " and "By " reach the
                            // next screen already formatted.
                            b.putString("AddedOn", "Added on: " + _object.getString("CreatedOn"));
                            b.putString("AddedBy", "By " + _object.getString("Recruiter"));
                            b.putString("Exp", _object.getString("ExpInYears"));
                            b.putString("CTC", _object.getString("CTC"));
                            b.putString("Owner", _object.getString("Owner"));

                            b.putString("CandidateStageID", _object.getString("CandidateStageID"));
                            // The id parsed from the URL is passed on unchanged, rather than being
                            // read back from the response.
                            b.putString("RequirementCandidateMapID", RequirementCandidateMapID);
                            b.putString("ActionRequire", "Yes");

                            b.putString("ResumeFile", _object.getString("ResumeFile"));
                            b.putString("PhotoIMG", _object.getString("PhotoIMG"));

                            Utility.doStartActivityWithoutFinishBundle((Activity)mContext, CommActivity.class, b, "right");
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged, and the user sees nothing happen after the
                    // dialog closes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // Network failures are likewise only logged once the dialog is stopped.
                Utility.stopProgressDialog();

                t.printStackTrace();
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count tracks the list size directly.
        return data.size();
    }
}
