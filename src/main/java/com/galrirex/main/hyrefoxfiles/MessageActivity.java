/*
 * Lists the users with message threads, loaded from the "GetMessageUsers" server procedure and
 * narrowed by a search box. Data is loaded on every onResume and on each pull-to-refresh, both
 * only when the network is available. Each successful load parses the response into Message_user
 * objects and replaces the RecyclerView's adapter with a new MessageAdapter. Typing in the search
 * box, or tapping the cross, passes the lowercased text to that adapter's filter. A progress
 * dialog runs from request start until either callback fires.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.MessageAdapter;
import com.galrirex.main.model.Message_user;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends AppCompatActivity {
    private Activity _acActivity= MessageActivity.this;
    /**
     * Stays null until the first non-empty response, which is why every filter call checks it
     * first.
     */
    private MessageAdapter _mAdapter;

    private RecyclerView llList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout llBlank;

    private EditText edSearchFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Hide the status bar.

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // If view setup throws, the stack trace is printed and the activity stays open with
        // whatever views were wired before the failure.
        try {
            initialiseView();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void initialiseView(){

        // Registered before edSearchFilter is assigned, which still works because a click can only
        // arrive after initialiseView has returned. Clearing the text also triggers
        // afterTextChanged, which filters with "" again.
        findViewById(R.id.llCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearchFilter.setText("");
                if (_mAdapter != null) {
                    _mAdapter.filter("");
                }
            }
        });
        edSearchFilter  = findViewById(R.id.edSearchFilter);

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);

        // Set the colors used in the progress animation
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner on; it is switched off in the response, failure or offline
                // branch.
                mSwipeRefreshLayout.setRefreshing(true);
                if (Utility.isNetworkAvailable(_acActivity)) {
                    mGetAllMessageUser();
                }else {
                    Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        llBlank = findViewById(R.id.llBlank);

        llList = findViewById(R.id.llList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        edSearchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // When user changed the Text
                String text = edSearchFilter.getText()
                        .toString().toLowerCase(Locale.getDefault());
                System.out.println("Print:"+text);
                if (_mAdapter != null) {
                    _mAdapter.filter(text);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, including the first after onCreate, so returning from another
        // screen refreshes the list.
        if (Utility.isNetworkAvailable(_acActivity)) {
            mGetAllMessageUser();
        }else {
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void mGetAllMessageUser(){
        Utility.runProgressDialog(_acActivity);
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetMessageUsers");

        // Each call builds its Retrofit service again from RetrofitClientInstance; enqueue runs
        // the request off the main thread and delivers the callbacks back on it.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        //Making the request
        Call<Res> call = service.getProcResult(requestList);
        //Excuting the Call to the API
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // Stops both indicators before the null check, so the spinner and dialog end even
                // when the body is empty.
                mSwipeRefreshLayout.setRefreshing(false);
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                try {
                    // The body's data is a JSON string holding an array of arrays, and only the
                    // first inner array is read. For example, [[{...},{...}]] yields two users.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    // An empty outer array leaves the current adapter and list unchanged.
                    if(jsonArray.length()>0) {

                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                        ArrayList<Message_user> _arrUser = new ArrayList<Message_user>();

                        // Every key must be present with the right type, or getString or
                        // getBoolean throws; the catch then drops the whole batch and the old list
                        // remains.
                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject object = jsonInnerArray.getJSONObject(i);
                            Message_user _user = new Message_user();
                            _user.setID(object.getString("ID"));
                            _user.setTeam(object.getBoolean("IsTeam"));
                            _user.setName(object.getString("Name"));
                            _user.setUnreadCount(object.getString("UnreadCount"));
                            _user.setLastMessage(object.getString("LastMessage"));
                            _user.setLastCreatedOn(object.getString("LastCreatedOn"));
                            _arrUser.add(_user);
                        }
                        // Replaces the adapter rather than updating it, so any earlier filter
                        // state in the old adapter is discarded.
                        _mAdapter = new MessageAdapter(_acActivity,_arrUser);
                        llList.setAdapter(_mAdapter);
                        llList.invalidate();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();

        Utility.doAnim(_acActivity,"left");
    }
}
