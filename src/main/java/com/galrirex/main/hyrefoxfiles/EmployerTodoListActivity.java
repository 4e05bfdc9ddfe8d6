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

public class EmployerTodoListActivity  extends AppCompatActivity implements RefreshCallBack {
    private Activity _acActivity = this;

    private LinearLayout llSearch,llBlank;
    private TextView tvHeaderBrandName;
    private Switch switchShowCompleted;
    private RecyclerView llList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Completion filter sent to the server and handed to the adapter: "0" for open items, "1" for
     * completed ones; it starts at "0", so the first load asks for open items unless the switch is
     * toggled first.
     */
    private String strShowCompleted="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any exception during view setup is only printed, so the screen stays up with whatever
        // listeners were attached before the failure.
        try {
            initialiseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Initialise the view of the activity here*/
    private void initialiseView() {

        llSearch=findViewById(R.id.llSearch);

        switchShowCompleted=findViewById(R.id.switchShowCompleted);
        switchShowCompleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // Both branches set the flag before reloading, because the request reads
              // strShowCompleted at the moment it is built.
              if(isChecked){
                  strShowCompleted="1";
                  if (Utility.isNetworkAvailable(EmployerTodoListActivity.this)) {
                      mRequestForTodoList();
                  } else {
                      Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                  }
              }else{
                  strShowCompleted="0";
                  if (Utility.isNetworkAvailable(EmployerTodoListActivity.this)) {
                      mRequestForTodoList();
                  } else {
                      Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                  }
              }
            }
        });

        tvHeaderBrandName=findViewById(R.id.tvHeaderBrandName);
        tvHeaderBrandName.setText("Employer Todo List");

        mSwipeRefreshLayout=findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is switched off again in both Retrofit callbacks, or right below
                // when there is no network, so every path out of a refresh clears it.
                mSwipeRefreshLayout.setRefreshing(true);

                if (Utility.isNetworkAvailable(EmployerTodoListActivity.this)) {
                    mRequestForTodoList();
                } else {
                    Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        llBlank=findViewById(R.id.llBlank);
        llList=findViewById(R.id.llList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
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
        // onResume runs after onCreate and on every return to the front, so it performs the first
        // load and reloads the list each time the screen comes back.
        if (Utility.isNetworkAvailable(EmployerTodoListActivity.this)) {
            mRequestForTodoList();
        } else {
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Utility.doAnim(this,"left");
    }

    /*Loads the employer to-do list, filtered by completion state*/
    private void mRequestForTodoList() {

        // The request names a server procedure and passes its parameters as key-value pairs; here
        // the only parameter is the completion filter, for example IsActionComplete = "1" when the
        // switch is on.
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetToDoListEmployerUser");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("IsActionComplete");
        kvObject1.setValue(strShowCompleted);
        args.add(kvObject1);

        requestList.setArgs(args);

        // The progress dialog opened here is closed at the start of both onResponse and onFailure.
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // A null body, as Retrofit gives for a non-2xx HTTP status, leaves the current
                // list untouched; so does any response code other than "200".
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try {
                        // Data is a JSON string holding an array of result sets; only the first
                        // set is read, and each of its elements is one to-do row.
                        JSONArray jsonArray = new JSONArray(response.body().getData());
                        // If the outer array is empty, the old adapter stays and the previous
                        // items remain on screen.
                        if (jsonArray.length() > 0) {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            ArrayList<TodoList> arrTodoList = new ArrayList<>();
                            if (jsonInnerArray.length() > 0) {
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    TodoList todo = new TodoList();
                                    todo.setID(_object.getString("ID"));
                                    todo.setCandidate(_object.getString("EmployerUser"));
                                    todo.setRequirement(_object.getString("Employer"));
                                    todo.setActionRemarks(_object.getString("ActionRemarks"));
                                    todo.setDueon(_object.getString("Dueon"));
                                    arrTodoList.add(todo);
                                }
                                // The filter and the "EmployerPage" tag go to the adapter along
                                // with the rows; a new adapter is built on every load instead of
                                // updating the old one.
                                TodoListAdapter _mAdapter = new TodoListAdapter(_acActivity, arrTodoList, strShowCompleted,"EmployerPage");
                                llList.setAdapter(_mAdapter);
                                llList.invalidate();
                            } else {
                                // An empty result set still installs a new adapter with an empty
                                // list, which clears rows left over from the previous filter.
                                TodoListAdapter _mAdapter = new TodoListAdapter(_acActivity, arrTodoList, strShowCompleted,"EmployerPage");
                                llList.setAdapter(_mAdapter);
                                llList.invalidate();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On a network or conversion failure, only the spinner and the dialog stop; the
                // existing list is kept.
                mSwipeRefreshLayout.setRefreshing(false);
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }


    @Override
    public void actionRefresh() {
        if (Utility.isNetworkAvailable(EmployerTodoListActivity.this)) {
            mRequestForTodoList();
        } else {
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }
}
