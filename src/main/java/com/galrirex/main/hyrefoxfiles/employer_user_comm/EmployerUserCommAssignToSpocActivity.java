/*
 * Shows an employer user's SPOCs as a checklist, lets the user tick or untick them, and saves the
 * ticked set back to the server. On start it fetches the SPOC rows, seeds the selection list with
 * those marked IsSelected, and gives that same list object to the adapter. ReturnIDListener
 * callbacks add or remove IDs in the list as boxes change. Submit joins the IDs with "|" and posts
 * them. The EmployerUserID extra names the employer user in both requests and must be in the
 * starting intent.
 */
package com.galrirex.main.hyrefoxfiles.employer_user_comm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.AssignToSpocTeamListAdapter;
import com.galrirex.main.interfaces.ReturnIDListener;
import com.galrirex.main.model.IDAndValue;
import com.galrirex.main.model.KeyValueObject;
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

public class EmployerUserCommAssignToSpocActivity extends AppCompatActivity implements ReturnIDListener {
    private static final String TAG = "AssignToSpocActivity";
    Activity _acActivity = this;
    private RecyclerView rvList;
    /**
     * Selected SPOC IDs in the order they were added. The fetch seeds it, the listener callback
     * edits it, and submit reads it. It must hold at least one ID whenever mSendSelectedIDS runs.
     */
    private ArrayList<String> arrSelectedAssignToSPOCIDS = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_assign_to_spoc);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
        mSetClickListener();
    }

    private void init()
    {
        rvList = findViewById(R.id.rvList);
        // Vertical and not reversed, so rows appear in the order the server returns them.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        // Unlike the template screen, no connectivity check is made before this request; a failed
        // call only stops the dialog and prints the error.
        mRequestForGetTeamMember();
    }
    private void mSetClickListener()
    {
        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This check is what stops mSendSelectedIDS from trimming the separator off an
                // empty string.
                if(arrSelectedAssignToSPOCIDS.size() == 0)
                {
                    Toast.makeText(_acActivity, "Please select team member.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    mSendSelectedIDS();
                }
            }
        });
    }

    private void mRequestForGetTeamMember()
    {
        final RequestArgument requestList = new RequestArgument();
        requestList.setProc("Get_EmployerSPOCs");  //Spoc
        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("EmployerUserID");
        // getExtras() is read directly, so the starting intent must carry extras.
        kvObject1.setValue(getIntent().getExtras().getString("EmployerUserID"));
        args.add(kvObject1);
        requestList.setArgs(args);
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response)
            {
                Utility.stopProgressDialog();
                IDAndValue _IDAndValue;
                JSONObject _object;
                try
                {
                    // Rows come from the first result set of the JSON in getData, and an empty
                    // outer array attaches no adapter. Any exception here, including one from a
                    // missing field, is caught and printed, and the list is then left without an
                    // adapter.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length()>0)
                    {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        ArrayList<IDAndValue> arrayList = new ArrayList<IDAndValue>();
                        for(int i=0 ; i<jsonInnerArray.length() ; i++)
                        {
                            _object = jsonInnerArray.getJSONObject(i);
                            _IDAndValue = new IDAndValue();
                            _IDAndValue.setID(_object.getString("ID"));
                            _IDAndValue.setName(_object.getString("Name"));
                            arrayList.add(_IDAndValue);
                            // the SPOCs already assigned start ticked
                            if (_object.getBoolean("IsSelected"))
                            {
                                arrSelectedAssignToSPOCIDS.add(_IDAndValue.getID());
                            }
                        }
                        // The adapter gets this activity, the rows and the same selection list
                        // object, so it starts from the seeded ticks.
                        rvList.setAdapter( new AssignToSpocTeamListAdapter(_acActivity, arrayList, arrSelectedAssignToSPOCIDS));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<Res> call, Throwable t)
            {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void mSendSelectedIDS()
    {
        final RequestArgument requestList = new RequestArgument();
        requestList.setProc("SET_EmployerSPOC");
        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("EmployerUserID");
        kvObject2.setValue(getIntent().getExtras().getString("EmployerUserID"));
        args.add(kvObject2);
        // Selected IDs joined with "|"
        String strSelectedIDS = "";
        // For example, the IDs "4" and "9" build "4|9|" here.
        for(int i=0 ; i<arrSelectedAssignToSPOCIDS.size() ; i++)
        {
            strSelectedIDS = strSelectedIDS+arrSelectedAssignToSPOCIDS.get(i)+"|";
        }
        System.out.println("Ids::"+ strSelectedIDS);
        KeyValueObject kvObject13 = new KeyValueObject();
        kvObject13.setKey("Spocs");
        // Drops the trailing "|", giving "4|9". With no IDs this would be substring(0, -1) and
        // throw, which the submit check prevents.
        kvObject13.setValue(strSelectedIDS.substring(0,strSelectedIDS.length()-1));
        args.add(kvObject13);

        requestList.setArgs(args);
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response)
            {
                // Only a Message of "OK" is a success, which closes the screen; as with the
                // tracker remark, any other Message is shown and the screen stays open.
                Utility.stopProgressDialog();
                if (response.body() == null)
                {
                    return;
                }
                try
                {
                    // The literal is compared against Message, so a null Message fails the test
                    // without throwing and is then shown as "null".
                    if ("OK".equalsIgnoreCase(response.body().getMessage()))
                    {
                        Toast.makeText(EmployerUserCommAssignToSpocActivity.this, "Assigned successfully.", Toast.LENGTH_SHORT).show();
                        // This also hides the keyboard, through the override below.
                        onBackPressed();
                    }
                    else
                    {
                        Toast.makeText(_acActivity, ""+response.body().Message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<Res> call, Throwable t)
            {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_down_out);
        try
        {
            // Runs after super, so the screen still closes even when hiding the keyboard throws
            // and the error is only printed.
            Utility.hideKeyboard(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void _callBackAssignToSpocSelectedIDS(String id, String actionType)
    {
        System.out.println("IDID::"+id);
        if(actionType.equalsIgnoreCase("Add"))
        {
            // Appends without checking for an existing copy, so an ID already in the list would be
            // added and later sent twice.
            arrSelectedAssignToSPOCIDS.add(id);
        }
        else
        {
            // indexOf finds the first copy. The ID must already be in the list, because indexOf
            // returns -1 otherwise and remove(-1) throws.
            arrSelectedAssignToSPOCIDS.remove(arrSelectedAssignToSPOCIDS.indexOf(id));
        }
    }
}
