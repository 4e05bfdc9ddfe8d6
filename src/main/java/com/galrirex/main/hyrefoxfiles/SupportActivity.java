/*
 * Collects a free-text support query and sends it to the server as a "SupportTicket_Create"
 * procedure request. On success it replaces itself with a popup showing the HTML body the server
 * returns. A submit click first runs validation, which stops on blank text or no network before
 * the Retrofit call is queued. The progress dialog opened before the call is closed in both
 * callbacks, and the screen closes with its own animation on success and on back.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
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

public class SupportActivity extends AppCompatActivity{

    /**
     * Activity kept as a field so it can be passed as the Context for toasts and the network
     * check.
     */
    Activity _acActivity = this;
    private EditText edQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views must be bound before the listeners are set, because the submit path reads edQuery.
        initView();
        mSetClickListener();
    }

    private void initView() {
        edQuery = findViewById(R.id.edQuery);
    }


    private void mSetClickListener(){

        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckValidation();
            }
        });
    }

    private void mCheckValidation(){
        // The text is trimmed before comparing to empty, so whitespace-only input such as "   "
        // shows the prompt and nothing is sent.
        if(edQuery.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(_acActivity, "Please enter your query!", Toast.LENGTH_SHORT).show();
        }else{
            if(Utility.isNetworkAvailable(_acActivity)){
                mSendQueryOnServer();
            }else{
                Toast.makeText(_acActivity, "Please check internt connection!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void mSendQueryOnServer(){

        Utility.runProgressDialog(this);
        RequestArgument requestList = new RequestArgument();
        // The request names the procedure and carries a single argument, "Message", holding the
        // trimmed query text.
        requestList.setProc("SupportTicket_Create");

        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("Message");
        kvObject1.setValue(edQuery.getText().toString().trim());
        args.add(kvObject1);

        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);

        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog is closed before parsing, so it is dismissed even when reading the
                // reply throws.
                Utility.stopProgressDialog();
                try {
                    // getData is a JSON string holding an array of result sets, and the first row
                    // of the first set supplies "Body". An empty outer or inner array leaves this
                    // screen open with no message.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if (jsonInnerArray.length() > 0) {
                            JSONObject _object = jsonInnerArray.getJSONObject(0);

                            Bundle bundle = new Bundle();
                            bundle.putString("HeaderType","Details");
                            bundle.putString("HTML", _object.getString("Body"));
                            Intent i = new Intent(SupportActivity.this, PopupDetailRequirementActivity.class);
                            i.putExtras(bundle);
                            startActivity(i);

                            // Finishing after starting the popup means back from the popup does
                            // not return here. The slide-up transition is applied to this switch.
                            finish();
                            overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply is only printed, and the user stays on
                    // this screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                t.printStackTrace();
                Utility.stopProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A 0 enter animation with a slide-down exit for this screen as it closes.
        overridePendingTransition(0, R.anim.push_down_out);
        finish();
    }
}
