/*
 * Shows call quality records in a RecyclerView that can be narrowed by candidate name, and gives
 * each row three actions: play the call recording, open the candidate's communication screen, and
 * rate the call. Rows are drawn from _arrCallQAFilter, which holds the same item objects as data,
 * so every position used by bind, clicks and rating refers to that filtered list. Opening the
 * communication screen first fetches candidate details through a stored-procedure request and then
 * passes them on in a Bundle. Rating runs as a chain: mRequestForRate fetches the current score,
 * ChangeRate shows an editing sheet, and mRequestForSetRate submits the choice and updates the row
 * in place.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.AudioInPlayWebPageActivity;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.model.CallQA;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallQAAdapter extends RecyclerView.Adapter<CallQAAdapter.MyViewHolder> {

    /**
     * Holds an Activity, because the constructor only accepts one. The network helpers and screen
     * launches cast it back to Activity.
     */
    private Context mContext;
    /**
     * The full, unfiltered list. The adapter only reads it, and filter rebuilds the visible list
     * from it.
     */
    private ArrayList<CallQA> data;

    /**
     * The list the rows actually show. It starts as a copy of every reference in data, so items
     * added to the caller's list later appear only after filter runs.
     */
    ArrayList<CallQA> _arrCallQAFilter;

    public CallQAAdapter(Activity activity, ArrayList<CallQA> arr) {
        this.mContext = activity;
        this.data = arr;
        _arrCallQAFilter = new ArrayList<>();
        _arrCallQAFilter.addAll(data);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_callqa, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The position indexes the filtered list, not data.
        holder.tvName.setText(_arrCallQAFilter.get(position).getCandidateName());
        holder.tvJobTitle.setText(_arrCallQAFilter.get(position).getJobTitle());
        holder.tvAddedOn.setText("Added on : "+_arrCallQAFilter.get(position).getCreatedOnDate()+" "+_arrCallQAFilter.get(position).getCreatedOnTime());
        holder.tvSource.setText("By : "+_arrCallQAFilter.get(position).getCreatedByUserName());
        holder.tvCallDetails1.setText("Details : "+_arrCallQAFilter.get(position).getCallSource()+"->"+_arrCallQAFilter.get(position).getCallDestination());
        // For example, score "4" with feedback "Good" renders "Rating : 4★ / Good".
        holder.tvFeedback.setText("Rating : "+_arrCallQAFilter.get(position).getCallRatingScore()+"\u2605 / "+_arrCallQAFilter.get(position).getCallRatingFeedback());
        // A score of "0" counts as not rated and hides the line. The else branch is needed because
        // holders are recycled, so a row hidden earlier would otherwise stay hidden.
        if (_arrCallQAFilter.get(position).getCallRatingScore().equalsIgnoreCase("0"))
        {
            holder.tvFeedback.setVisibility(View.GONE);
        }
        else{
            holder.tvFeedback.setVisibility(View.VISIBLE);
        }

        // Every bind replaces the previous listeners. Each listener reads the filtered list at
        // click time, using the position captured when the row was bound.
        holder.llPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // Passes the record's recording URL to the web page screen under the key "URL".
                bundle.putString("URL", _arrCallQAFilter.get(position).getCallRecordingWebViewURL());
                Utility.doStartActivityWithoutFinishBundle((Activity)mContext, AudioInPlayWebPageActivity.class, bundle,"right");
            }
        });

        holder.llComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the communication screen only after candidate details arrive from the
                // server.
                mRequestForGetCandidates(_arrCallQAFilter.get(position).getRequirementCandidateMapID());
            }
        });

        holder.llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the record ID for the request and the row position for the later in-place
                // update.
                mRequestForRate(_arrCallQAFilter.get(position).getID(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so after filter the RecyclerView shows only the
        // matches.
        return _arrCallQAFilter.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvJobTitle, tvAddedOn, tvSource, tvCallDetails1, tvDuration, tvFeedback;
        LinearLayout llProduct, llRate, llCall, llComm, llPlayAudio;

        public MyViewHolder(View view) {
            super(view);
            tvName     = view.findViewById(R.id.tvName);
            tvJobTitle = view.findViewById(R.id.tvJobTitle);
            tvAddedOn  = view.findViewById(R.id.tvAddedOn);
            tvSource   = view.findViewById(R.id.tvSource);
            tvCallDetails1   = view.findViewById(R.id.tvCallDetails1);
            tvDuration= view.findViewById(R.id.tvDuration);
            tvFeedback = view.findViewById(R.id.tvFeedback);
            llProduct  = view.findViewById(R.id.llProduct);
            llRate     = view.findViewById(R.id.llRate);
            llCall     = view.findViewById(R.id.llCall);
            llComm     = view.findViewById(R.id.llComm);
            llPlayAudio= view.findViewById(R.id.llPlayAudio);
        }
    }


    /**
     * charText must not be null. Both the query and each candidate name are lower-cased in the
     * default locale, and a row matches on any substring. For example, "ra" keeps both "Rahul" and
     * "Kiran", while an empty query restores every row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first keeps repeated calls from piling up matches.
        _arrCallQAFilter.clear();
        if (charText.length() == 0) {
            _arrCallQAFilter.addAll(data);
        } else {
            for (CallQA wp : data) {

                if (wp.getCandidateName().toLowerCase(
                        Locale.getDefault())
                        .contains(charText)) {
                    _arrCallQAFilter.add(wp);
                }
            }
        }
        // A full refresh is used because any set of rows may have changed.
        notifyDataSetChanged();
    }

    /**
     * Builds a "GetCandidateInfo" procedure request with a single RequirementCandidateMapID
     * argument. It reads the first row of the first result set and opens CommActivity with that
     * row's fields. If the response is empty or malformed, nothing opens.
     */
    private void mRequestForGetCandidates(String RequirementCandidateMapID) {

        //region GetCandidateInfo
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidateInfo");
        ArrayList<KeyValueObject> args=new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementCandidateMapID");
        kvObject2.setValue(RequirementCandidateMapID);
        args.add(kvObject2);
        requestList.setArgs(args);
        // The progress dialog shown here is closed in both onResponse and onFailure.
        Utility.runProgressDialog((Activity) mContext);
        ApiCaller service =  RetrofitClientInstance.getRetrofitInstanceWithAPI((Activity) mContext).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        //endregion

        //region Response
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // A missing body, for example on a non-success HTTP status, ends quietly and opens
                // no screen.
                if (response.body() == null) {
                    return;
                }
                try {
                    // getData is parsed as JSON text holding an array of result sets, each an
                    // array of row objects, shaped like [[{...}]].
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0){
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // If either array is empty, nothing happens.
                        if (jsonInnerArray.length() > 0){
                            JSONObject _object = jsonInnerArray.getJSONObject(0);
                            {
                                Bundle bundle=new Bundle();
                                // getString throws JSONException when a key is absent. The catch
                                // below then prints it, and no screen is opened.
                                bundle.putString("ReqID", _object.getString("RequirementID"));
                                bundle.putString("JobTitle",_object.getString("Requirement"));
                                bundle.putString("BrandName", _object.getString("BrandName"));
                                bundle.putString("CandidateName", _object.getString("Name"));
                                bundle.putString("Mobile", _object.getString("Phone"));
                                bundle.putString("CandidateStatus", _object.getString("CandidateStage"));
                                bundle.putString("CandidateProfile", _object.getString("JobTitle"));
                                bundle.putString("AddedOn", "Added on: "+_object.getString("CreatedOn"));
                                bundle.putString("AddedBy", "By "+_object.getString("Recruiter"));
                                bundle.putString("Exp", _object.getString("ExpInYears"));
                                bundle.putString("CTC", _object.getString("CTC"));
                                bundle.putString("Owner", _object.getString("Owner"));
                                bundle.putString("CandidateStageID", _object.getString("CandidateStageID"));
                                // The map ID comes from the tapped row, not from the response.
                                bundle.putString("RequirementCandidateMapID", RequirementCandidateMapID);
                                // "Yes" here differs from the "No" that
                                // CandidateWithRequirementsAdapter sends for the same key.
                                bundle.putString("ActionRequire", "Yes");
                                bundle.putString("ResumeFile", _object.getString("ResumeFile"));
                                bundle.putString("PhotoIMG", _object.getString("PhotoIMG"));
                                Utility.doStartActivityWithoutFinishBundle((Activity) mContext, CommActivity.class, bundle,"right");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
        //endregion
    }


    /**
     * Fetches the record's current rating by ID, then opens the ChangeRate sheet prefilled with
     * the returned score and feedback. It uses the header-based Retrofit instance, unlike the
     * procedure call above.
     */
    private void mRequestForRate(final String ID, final int position) {

        //region GetCallQARate
        Utility.runProgressDialog((Activity)mContext);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader((Activity) mContext).create(ApiCaller.class);
        Call<UserDetailObject> call=service.RequestCallQARate(ID);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                //region ResponseWithData
                try {
                    // Only a Result of "ERROR", in any letter case, shows the server message. Any
                    // other Result opens the editing sheet. Exceptions raised while reading the
                    // body are caught below and only printed.
                    if(response.body().Result.equalsIgnoreCase("ERROR")){
                        Toast.makeText(mContext, ""+response.body().Message, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        String strRating = (response.body().CallRatingScore);
                        String strRatingFeedback = (response.body().CallRatingFeedback);
                        // The ChangeRate constructor builds and shows the sheet itself, so the
                        // instance does not need to be kept.
                        new ChangeRate(ID, strRating, strRatingFeedback, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //endregion
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
        //endregion
    }

    /**
     * Sends the chosen rating. Only a Result of "OK" updates the row locally with the sent values;
     * any other Result shows the server message, as fetching the rating does.
     */
    private void mRequestForSetRate(final String ID,final String rate, final String feedback, final int selectedPos) {

        //region SetCallQARate
        Utility.runProgressDialog((Activity)mContext);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader((Activity) mContext).create(ApiCaller.class);
        Call<UserDetailObject> call=service.RequestCallQASetRate(ID, rate, feedback);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                //region ResponseWithData
                try {
                    // A null Result also takes this branch, because "OK".equalsIgnoreCase(null) is
                    // false.
                    if (!"OK".equalsIgnoreCase(response.body().Result)) {
                        Toast.makeText(mContext, ""+response.body().Message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(mContext, "Feedback submitted.", Toast.LENGTH_SHORT).show();
                    // selectedPos is a position in the filtered list, which shares its items with data
                    _arrCallQAFilter.get(selectedPos).setCallRatingScore(rate);
                    _arrCallQAFilter.get(selectedPos).setCallRatingFeedback(feedback);
                    // The row is redrawn with the values that were sent, not values echoed back by
                    // the server. For example, rate "3" with feedback "Good" then shows "Rating :
                    // 3★ / Good".
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //endregion
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
        //endregion
    }

    /**
     * A bottom sheet for editing one record's rating. The constructor stores the record's state
     * and shows the sheet, a spinner keeps strRating current, and Submit sends the rating along
     * with the trimmed feedback.
     */
    public class ChangeRate{

        //region Initialization
        private Spinner spVideoType;
        private EditText edFeedback;
        private BottomSheetDialog dialog;
        /**
         * strRating holds the chosen rating as the decimal string of a spinner index. It starts as
         * the score fetched from the server.
         */
        String strRating = "", strRatingFeedback="";
        String ID = "";
        /**
         * A filtered-list position, passed unchanged to mRequestForSetRate for the row update.
         */
        int selectedPos =0;
        //endregion

        public ChangeRate(String ID,  String strRate, String strRateFeedback, int position) {
            this.strRating = strRate;
            this.strRatingFeedback = strRateFeedback;
            this.ID = ID;
            this.selectedPos = position;
            createDialog();
        }


        private void createDialog(){

            dialog = new BottomSheetDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_change_rate);
            // The back button closes the sheet, but a tap outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            // Views are looked up only after the content layout has been set.
            initDialogViews();
        }

        private void initDialogViews(){
            //region ClickListener
            spVideoType = dialog.findViewById(R.id.spVideoType);
            edFeedback = dialog.findViewById(R.id.edFeedback);
            // Prefills the fetched feedback so the user edits it rather than retyping it.
            edFeedback.setText(""+strRatingFeedback);
            setAdapterType();

            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            dialog.findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the request starts. The request sends whatever
                    // rating the spinner last set.
                    dialog.cancel();
                    mRequestForSetRate(ID, strRating, edFeedback.getText().toString().trim(), selectedPos);
                }
            });
            //endregion

        }

        /**
         * Fills the spinner from the "rating" string array and preselects the fetched score as an
         * index. strRating is expected to be a decimal integer inside the array's range; for
         * example, "3" selects the fourth entry.
         */
        private void setAdapterType() {
            //region spinner adapter
            List<String> arrRate = Arrays.asList(mContext.getResources().getStringArray(R.array.rating));
            int pre = Integer.parseInt(strRating);
            try {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_green, arrRate);
                spVideoType.setAdapter(adapter);
                spVideoType.setSelection(pre);
                spVideoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The index becomes the rating directly, so picking the fifth entry sets
                        // strRating to "4".
                        strRating = "" + position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            //endregion
        }
    }

}
