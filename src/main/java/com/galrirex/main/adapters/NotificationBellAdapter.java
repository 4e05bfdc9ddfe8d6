/*
 * Shows a list of ActivityLogs notifications and turns a tap on one into navigation.
 * onBindViewHolder fills each row's title, description and creation text, then attaches a click
 * listener that branches on the entry's URL. Some routes only show a Toast, some start an activity
 * through Utility, and one reads an ID out of the URL and calls mRequestForGetCandidates. That
 * method posts a GetCandidateInfo request over Retrofit and, on a usable reply, opens CommActivity
 * with the candidate's details. The context is cast to Activity throughout, and to MainActivity
 * for the requirement route, so the adapter must be built from an Activity of that kind.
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
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.hyrefoxfiles.MessageActivity;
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

public class NotificationBellAdapter extends RecyclerView.Adapter<NotificationBellAdapter.MyViewHolder> {


    /**
     * Stored as a Context but cast back to Activity for the progress dialog, navigation and the
     * Retrofit instance.
     */
    private Context mContext;
    /**
     * Held by reference, not copied; the row count and every tap read this list directly.
     */
    private ArrayList<ActivityLogs> data;

    public NotificationBellAdapter(Activity activity, ArrayList<ActivityLogs> arr) {
        mContext = activity;
        data = arr;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLogs;
        TextView tvCreateOn;
        LinearLayout llProduct;
        TextView tvDes;

        public MyViewHolder(View view) {
            super(view);
            tvLogs = view.findViewById(R.id.tvLogs);
            tvCreateOn = view.findViewById(R.id.tvCreateOn);
            llProduct = view.findViewById(R.id.llProduct);
            tvDes = view.findViewById(R.id.tvDes);
        }
    }

    @Override
    public NotificationBellAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // inflating recycler item view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_noti, parent, false);

        return new NotificationBellAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NotificationBellAdapter.MyViewHolder holder, final int position) {
        holder.tvLogs.setText(data.get(position).getTitle());
        holder.tvDes.setText(data.get(position).getDescription());

        holder.tvCreateOn.setText(data.get(position).getCreatedOn());



        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes are tested in order and the first match wins. The upper branches use
                // equalsIgnoreCase, so only an exact path matches, which keeps a URL like
                // /CandidateCommunication/Index?... from being taken by the /Candidate branch. The
                // last two branches use contains, which is case-sensitive.
                if (data.get(position).getURL().equalsIgnoreCase("/DX")) {
                    Toast.makeText(mContext, "Open Dashboard", Toast.LENGTH_SHORT).show();
                } else if (data.get(position).getURL().equalsIgnoreCase("/RecruiterAnalytics")) {
                    Toast.makeText(mContext, "Recrutier Analytics", Toast.LENGTH_SHORT).show();
                } else if (data.get(position).getURL().equalsIgnoreCase("/Chat")) {
                    Utility.doStartActivityWithoutFinish((Activity) mContext, MessageActivity.class,"right");
                } else if (data.get(position).getURL().equalsIgnoreCase("/CallQA")) {
                    Utility.doStartActivityWithoutFinish((Activity) mContext, CallQAActivity.class,"right");
                } else if (data.get(position).getURL().equalsIgnoreCase("/Candidate")) {
                    // Opens CandidateActivity with fixed bundle values rather than data from the
                    // log entry: -1 for both ID keys and generic labels for the title and brand.
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", "-1");
                    bundle.putString("CandiID", "-1");
                    bundle.putString("JobTitle", "All Requirements");
                    bundle.putString("BrandName", "Candidates");

                    Utility.doStartActivityWithoutFinishBundle((Activity) mContext, CandidateActivity.class,bundle,"right");
                } else if (data.get(position).getURL().equalsIgnoreCase("/GalriRex")) {
                    Toast.makeText(mContext, "Open DATABASE", Toast.LENGTH_SHORT).show();
                } else if (data.get(position).getURL().equalsIgnoreCase("/Requirement")) {
                    ((MainActivity)mContext).mOpenRequirementPage();
                } else if (data.get(position).getURL().contains("/Report/Index/")) {
                    Toast.makeText(mContext, "Report", Toast.LENGTH_SHORT).show();
                } else if (data.get(position).getURL().contains("/CandidateCommunication/Index?RequirementCandidateMapID")) {
                    // Strips the fixed prefix to leave the map ID; for example
                    // /CandidateCommunication/Index?RequirementCandidateMapID=57 becomes 57.
                    // Anything that follows the ID in the URL stays in the string passed on.
                    mRequestForGetCandidates(data.get(position).getURL().replace("/CandidateCommunication/Index?RequirementCandidateMapID=",""));
                }

                else {
                    System.out.println("hahahhahah");
                }
            }
        });


    }

    /**
     * Builds a stored-procedure request with one argument, shows the progress dialog and sends the
     * call asynchronously; the result is handled only in the callbacks below, so this method
     * returns before any navigation happens.
     */
    public void mRequestForGetCandidates(String RequirementCandidateMapID) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidateInfo");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject = new KeyValueObject();
        kvObject.setKey("RequirementCandidateMapID");
        kvObject.setValue(RequirementCandidateMapID);
        args.add(kvObject);
        requestList.setArgs(args);
        Utility.runProgressDialog((Activity) mContext);


        ApiCaller service =
                RetrofitClientInstance.getRetrofitInstanceWithAPI((Activity) mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // Both callbacks dismiss the dialog first, so it closes on every outcome,
                // including an empty body.
                Utility.stopProgressDialog();
                // A null body, as Retrofit gives for an HTTP error reply, ends the tap silently
                // with no message to the user.
                if (response.body() == null) {
                    return;
                }

                try {
                    // getData() holds a JSON string that is an array of result sets, each an array
                    // of row objects; only the first row of the first set is used, and an empty
                    // outer or inner array leads to no navigation.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if (jsonInnerArray.length() > 0) {
                            JSONObject jsonObject = jsonInnerArray.getJSONObject(0);

                            Bundle bundle = new Bundle();
                            // getString throws JSONException when a listed key is absent, so a
                            // single missing column skips the whole navigation and only prints the
                            // stack trace.
                            bundle.putString("ReqID", jsonObject.getString("RequirementID"));
                            bundle.putString("JobTitle", jsonObject.getString("Requirement"));
                            bundle.putString("BrandName", jsonObject.getString("BrandName"));
                            bundle.putString("CandidateName", jsonObject.getString("Name"));
                            bundle.putString("Mobile", jsonObject.getString("Phone"));
                            bundle.putString("CandidateStatus", jsonObject.getString("CandidateStage"));
                            bundle.putString("CandidateProfile", jsonObject.getString("JobTitle"));
                            // AddedOn and AddedBy carry their display prefixes, so the bundle
                            // holds ready-made text rather than raw values for these two keys.
                            bundle.putString("AddedOn", "Added on: " + jsonObject.getString("CreatedOn"));
                            bundle.putString("AddedBy", "By " + jsonObject.getString("Recruiter"));
                            bundle.putString("Exp", jsonObject.getString("ExpInYears"));
                            bundle.putString("CTC", jsonObject.getString("CTC"));
                            bundle.putString("Owner", jsonObject.getString("Owner"));
                            bundle.putString("CandidateStageID", jsonObject.getString("CandidateStageID"));
                            // The map ID comes from the tapped URL rather than the response, and
                            // ActionRequire is always Yes on this path.
                            bundle.putString("RequirementCandidateMapID", RequirementCandidateMapID);
                            bundle.putString("ActionRequire", "Yes");

                            bundle.putString("ResumeFile", jsonObject.getString("ResumeFile"));
                            bundle.putString("PhotoIMG", jsonObject.getString("PhotoIMG"));
                            Utility.doStartActivityWithoutFinishBundle((Activity) mContext, CommActivity.class, bundle,"right");


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                Utility.stopProgressDialog();
                // A network failure only logs the throwable; the user sees the dialog close and
                // nothing else.
                t.printStackTrace();
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so callers that change it must notify the adapter
        // themselves.
        return data.size();
    }

}
