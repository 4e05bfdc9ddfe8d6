/*
 * Shows one conversation thread and lets the user post to it, using the "ID", "IsTeam" and "Name"
 * intent extras to pick the thread and label the header. Each server call is built the same way: a
 * RequestArgument naming a stored procedure and a list of key/value arguments, sent through
 * getProcResult while a progress dialog shows. onResume and pull-to-refresh load messages with
 * GetMessages, and a successful SendMessage reloads them. Tapping the header runs GetTeamMembers
 * and opens TeamMemberListActivity with the returned names. Every callback dismisses the progress
 * dialog and ends the refresh spinner before it looks at the result.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.MessageThreadAdapter;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.Message_user;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageThreadActivity extends AppCompatActivity {

    /**
     * Context for toasts, the adapter and starting the team list from inside the anonymous
     * listeners and callbacks.
     */
    private Activity _acActivity = this;
    private LinearLayout llBlank;
    private RecyclerView llList;
    private TextView tvHeaderUserName;
    private EditText edMessage;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Filled with member names by a successful GetTeamMembers call, and replaced by a new list on
     * each one; null until the first.
     */
    private ArrayList<String> arrAllTeamMember;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_thread);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Any exception during setup stops it at that step and is only printed, so views and
        // listeners after the failing step stay unset while the screen still shows.
        try { initialiseView(); } catch (Exception e) { e.printStackTrace(); }

    }

    private void initialiseView() {

        edMessage=findViewById(R.id.edMessage);
        tvHeaderUserName=findViewById(R.id.tvHeaderUserName);
        // The header shows the "Name" extra; tapping it fetches the team members under the same
        // "ID" extra used for the thread.
        tvHeaderUserName.setText(getIntent().getExtras().getString("Name"));
        tvHeaderUserName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mGetAllTeamMemberGroup();
            }
        });

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {

                // Each path below turns the spinner off again: at once when offline, otherwise in
                // mGetAllMessage's callback on response or failure.
                mSwipeRefreshLayout.setRefreshing(true);
                if (Utility.isNetworkAvailable(MessageThreadActivity.this)) {
                    mGetAllMessage();
                } else {
                    Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        llBlank=findViewById(R.id.llBlank);
        llList=findViewById(R.id.llList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        // Stacking from the end fills the list from the bottom, so the last rows of the thread are
        // what shows first, as in a chat.
        mLayoutManager.setStackFromEnd(true);
        llList.setLayoutManager(mLayoutManager);

        llList.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so a message of only spaces is refused
                // here as empty; mSendMessage trims it again when it builds the request.
                if (edMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(_acActivity,"Please enter message!",Toast.LENGTH_SHORT).show();
                } else {
                    mSendMessage();
                }
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Utility.isNetworkAvailable(MessageThreadActivity.this)) {
            // Runs on first show and on every return to this screen, for example back from
            // TeamMemberListActivity, so the thread is reloaded each time.
            mGetAllMessage();
        } else {
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the trimmed text of edMessage to the "ID" extra as ToUserID, with "IsTeam" passed
     * through as a string. On a "200" code it reloads the thread and clears the input. On a null
     * body, any other code or a failure, the typed text stays in the box.
     */
    private void mSendMessage() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("SendMessage");
        ArrayList<KeyValueObject> args=new ArrayList<>();

        KeyValueObject kvToUser=new KeyValueObject();
        kvToUser.setKey("ToUserID"); kvToUser.setValue(getIntent().getExtras().getString("ID"));
        args.add(kvToUser);

        KeyValueObject kvIsTeam=new KeyValueObject();
        kvIsTeam.setKey("IsTeam"); kvIsTeam.setValue(getIntent().getExtras().getString("IsTeam"));
        args.add(kvIsTeam);

        KeyValueObject kvMessage=new KeyValueObject();
        kvMessage.setKey("Message"); kvMessage.setValue(edMessage.getText().toString().trim());
        args.add(kvMessage);

        requestList.setArgs(args);

        Utility.runProgressDialog(MessageThreadActivity.this);

        ApiCaller service= RetrofitClientInstance.getRetrofitInstanceWithAPI(MessageThreadActivity.this).create(ApiCaller.class);
        Call<Res> call= service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // Dismissing the dialog and spinner before the null check means an empty body
                // still leaves the screen usable.
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }
                // The code is compared as a string, ignoring case; any other value is dropped
                // without a message to the user.
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try {
                        if (Utility.isNetworkAvailable(MessageThreadActivity.this)) {
                            mGetAllMessage();
                            // Cleared only after the reload is started and only when online, so on
                            // the offline branch the sent text remains in the box.
                            edMessage.setText(""); // Clear Text
                        } else {
                            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) { e.printStackTrace(); }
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
    /**
     * Fetches the thread for the "ID" and "IsTeam" extras and shows it in llList through a new
     * MessageThreadAdapter each time.
     */
    private void mGetAllMessage() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetMessages");
        ArrayList<KeyValueObject> args=new ArrayList<>();

        KeyValueObject kvOfUser=new KeyValueObject();
        kvOfUser.setKey("OfUserID"); kvOfUser.setValue(getIntent().getExtras().getString("ID"));
        args.add(kvOfUser);

        KeyValueObject kvIsTeam=new KeyValueObject();
        kvIsTeam.setKey("IsTeam"); kvIsTeam.setValue(getIntent().getExtras().getString("IsTeam"));
        args.add(kvIsTeam);

        requestList.setArgs(args);

        Utility.runProgressDialog(MessageThreadActivity.this);

        ApiCaller service= RetrofitClientInstance.getRetrofitInstanceWithAPI(MessageThreadActivity.this).create(ApiCaller.class);
        Call<Res> call= service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try{

                        // The data field is a JSON string whose outer array holds result sets.
                        // Only the first set, one object per message, is read, and an empty outer
                        // array leaves the current adapter as it was.
                        JSONArray jsonArray = new JSONArray(response.body().getData());
                        if (jsonArray.length() > 0) {

                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            ArrayList<Message_user> _arrUser = new ArrayList<>();
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                // Each row must carry all six keys, with IsReadByAll as a boolean.
                                // One missing or mistyped key throws, the catch below prints it,
                                // and the whole list is dropped while the old adapter stays.
                                JSONObject object = jsonInnerArray.getJSONObject(i);
                                Message_user _user = new Message_user();
                                _user.setCreatedOn(object.getString("CreatedOn"));
                                _user.setFromUser(object.getString("FromUser"));
                                _user.setID(object.getString("ID"));
                                _user.setReadByAll(object.getBoolean("IsReadByAll"));
                                _user.setMessage(object.getString("Message"));
                                _user.setReadStatus(object.getString("ReadStatus"));
                                _arrUser.add(_user);
                            }

                            // A fresh adapter replaces the old one rather than updating it, so
                            // every reload rebinds the full list.
                            MessageThreadAdapter adapter = new MessageThreadAdapter(_acActivity, _arrUser);
                            llList.setAdapter(adapter);
                            llList.invalidate();
                        }
                    }catch (Exception e){e.printStackTrace();}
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
    /**
     * Asks GetTeamMembers for the members under the "ID" extra, sent as ParentUserID, and keeps
     * only each row's "Name".
     */
    private void mGetAllTeamMemberGroup() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetTeamMembers");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvParentUser = new KeyValueObject();
        kvParentUser.setKey("ParentUserID");
        kvParentUser.setValue(getIntent().getExtras().getString("ID"));
        args.add(kvParentUser);
        requestList.setArgs(args);

        Utility.runProgressDialog(MessageThreadActivity.this);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(MessageThreadActivity.this).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try {

                        JSONArray jsonArray = new JSONArray(response.body().getData());
                        if (jsonArray.length() > 0) {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            arrAllTeamMember = new ArrayList<>();

                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject object = jsonInnerArray.getJSONObject(i);
                                arrAllTeamMember.add(object.getString("Name"));
                            }

                            // The next screen opens only when at least one name came back; an
                            // empty result set does nothing. The names travel under the "Data"
                            // key.
                            if (arrAllTeamMember.size() > 0) {

                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("Data",arrAllTeamMember);
                                // This screen is not finished here, so back from the team list
                                // returns to it and onResume reloads the thread.
                                Utility.doStartActivityWithoutFinishBundle(_acActivity,TeamMemberListActivity.class,bundle,"right");
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); }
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // After the activity is finished, Utility.doAnim is called with "left" for the closing
        // transition.
        Utility.doAnim(MessageThreadActivity.this,"left");
    }

}
