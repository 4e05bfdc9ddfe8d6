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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.TodoListAdapter;
import com.galrirex.main.interfaces.RefreshCallBack;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.TodoList;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodoListActivity extends AppCompatActivity implements RefreshCallBack {

    private LinearLayout llSearch, llBlank;
    private RecyclerView llList;
    private Switch switchShowCompleted;
    private TextView tvHeaderBrandName;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Value sent as IsActionComplete, where "0" asks for open items and "1" for completed ones.
     * Only the switch changes it, and it is also handed to each adapter.
     */
    private String strShowCompleted = "0";

    private Activity _acActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Exceptions during view setup are printed rather than rethrown, so onCreate still
        // completes even if part of the wiring fails.
        try{
            initialiseView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initialiseView(){

        llSearch = findViewById(R.id.llSearch);
        switchShowCompleted = findViewById(R.id.switchShowCompleted);
        switchShowCompleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The flag is set before fetching, so the request uses the new filter; for
                // example, switching on sends IsActionComplete "1".
                if(isChecked){
                    strShowCompleted="1";

                    if(Utility.isNetworkAvailable(TodoListActivity.this)){
                        mRequestForTodoList();
                    }else{
                        Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    }


                }else{
                    strShowCompleted="0";

                    if(Utility.isNetworkAvailable(TodoListActivity.this)){
                        mRequestForTodoList();
                    }else{
                        Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        tvHeaderBrandName = findViewById(R.id.tvHeaderBrandName);
        tvHeaderBrandName.setText("Candidate Todo List");

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until a callback clears it. It is cleared here when
                // offline, because no call is made and so no callback will come.
                mSwipeRefreshLayout.setRefreshing(true);
                if(Utility.isNetworkAvailable(TodoListActivity.this)){
                    mRequestForTodoList();
                }else{
                    Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        llBlank = findViewById(R.id.llBlank);
        llList = findViewById(R.id.llList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, RecyclerView.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());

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

        // onResume runs after onCreate and on every return to the foreground, so the list is
        // fetched on start and refreshed whenever the screen reappears.
        if(Utility.isNetworkAvailable(this)){
            mRequestForTodoList();
        }else{
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }

    }

    private void mRequestForTodoList(){

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetToDoList");

        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("IsActionComplete");
        kvObject1.setValue(strShowCompleted);
        args.add(kvObject1);

        requestList.setArgs(args);

        // The dialog is opened per request and closed in both callbacks below.
        Utility.runProgressDialog(_acActivity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);

        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // The swipe spinner is stopped on every response, accepted or not.
                mSwipeRefreshLayout.setRefreshing(false);
                // Only a non-null body whose code equals "200" (case-insensitive) is parsed. Any
                // other reply leaves the current list in place.
                if(response.body() != null && response.body().getCode().equalsIgnoreCase("200")){
                    try{
                        JSONArray jsonArray = new JSONArray(response.body().getData());
                        // An empty outer array also leaves the current list untouched.
                        if(jsonArray.length()>0){
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                            ArrayList<TodoList> arrTodoList = new ArrayList<>();
                            if(jsonInnerArray.length()>0){
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    TodoList todo = new TodoList();
                                    todo.setID(_object.getString("ID"));
                                    todo.setCandidate(_object.getString("Candidate"));
                                    todo.setRequirement(_object.getString("Requirement"));
                                    todo.setActionRemarks(_object.getString("ActionRemarks"));
                                    todo.setDueon(_object.getString("Dueon"));

                                    arrTodoList.add(todo);
                                }

                                // The adapter receives the current filter flag and the
                                // "CandidatePage" tag along with the rows.
                                TodoListAdapter _mAdapter = new TodoListAdapter(_acActivity, arrTodoList, strShowCompleted, "CandidatePage");
                                llList.setAdapter(_mAdapter);
                                llList.invalidate();
                            }else{
                                // An empty result set still installs an adapter over the empty
                                // list, so switching filters clears rows left from the previous
                                // filter.
                                TodoListAdapter _mAdapter = new TodoListAdapter(_acActivity, arrTodoList, strShowCompleted, "CandidatePage");
                                llList.setAdapter(_mAdapter);
                                llList.invalidate();
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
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
        // Closes the screen and plays the left transition through Utility.doAnim.
        finish();
        Utility.doAnim(this, "left");
    }

    @Override
    public void actionRefresh() {
        if(Utility.isNetworkAvailable(this)){
            mRequestForTodoList();
        }else{
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }
}
