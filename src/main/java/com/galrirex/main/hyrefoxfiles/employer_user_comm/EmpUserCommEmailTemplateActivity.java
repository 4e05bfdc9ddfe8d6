/*
 * Lets the user pick an email template from a list fetched from the server, shows that template's
 * subject and HTML body in an editable rich-text field, and posts the edited body back to be sent.
 * init starts the template-list request, whose callback fills two parallel lists and calls
 * setAdapter. Each spinner selection stores the chosen ID and calls mRequestForGetTemplate, which
 * fills the subject view and the editor. The submit button then calls mRequestForSendEmail, which
 * sends the editor's HTML with the last loaded subject. Every request shows a progress dialog that
 * its callbacks close.
 */
package com.galrirex.main.hyrefoxfiles.employer_user_comm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;
import com.scrat.app.richtext.RichEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmpUserCommEmailTemplateActivity extends AppCompatActivity {

    private static final String TAG = "CommEmailTemplateActivi";
    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can pass it as the
     * Context for toasts, dialogs and network checks.
     */
    Activity _acActivity = this;

    private TextView tvSubject;
    private Spinner spTemplateType;
    private RichEditText rich_text;

    /**
     * Parallel lists built from the same rows, so index i in both belongs to one template: the
     * spinner shows the names, and its selected position looks up the ID. Both stay null until the
     * list request parses successfully.
     */
    private ArrayList<String> arrTemplateID;
    private ArrayList<String> arrTemplateName;

    /**
     * Sent as WorkStepID when loading a template; it stays "0" until the spinner reports a
     * selection.
     */
    private String strCommModeTemplateID = "0";
    /**
     * Only a loaded template sets strSubject, and the send request reads it rather than the
     * TextView, so it is empty if Submit is pressed before any template arrives.
     */
    private String strSubject = "", strBody = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_email_template);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // init binds the views before starting the asynchronous list request, whose callback later
        // fills the spinner.
        init();
        mSetClickListener();
    }

    private void init() {
        rich_text = findViewById(R.id.rich_text);
        spTemplateType = findViewById(R.id.spTemplateType);
        tvSubject = findViewById(R.id.tvSubject);

        // Without a connection only a toast appears and the spinner stays empty; nothing retries
        // later.
        if (Utility.isNetworkAvailable(_acActivity)) {
            mRequestForGetEmailTemplateCBO();
        } else {
            Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void mSetClickListener() {
        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRequestForSendEmail();
            }
        });
    }

    private void mRequestForGetEmailTemplateCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetWorkSteps");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("ComModeID");
        // The procedure returns template rows filtered by this ComModeID value.
        kvObject1.setValue("-102");
        args.add(kvObject1);
        requestList.setArgs(args);
        // The dialog opened here is closed in both onResponse and onFailure, so it ends with the
        // call either way.
        Utility.runProgressDialog(_acActivity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {

            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // Retrofit gives a null body for a non-success HTTP status, and that case ends
                // with no message to the user.
                if (response.body() == null) {
                    return;
                }
                try {
                    // Data is a JSON string whose first element is an array of rows, e.g.
                    // [[{"ID":"7","Name":"Invite"}]] yields arrTemplateID ["7"] and
                    // arrTemplateName ["Invite"].
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    // An empty outer array leaves the lists uncreated and no adapter set.
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        arrTemplateID = new ArrayList<>();
                        arrTemplateName = new ArrayList<>();

                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            arrTemplateID.add(_object.getString("ID"));
                            arrTemplateName.add(_object.getString("Name"));
                        }
                        setAdapter();
                    }
                } catch (JSONException e) {
                    // A missing ID or Name key throws before setAdapter runs, so the spinner gets
                    // no adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void setAdapter() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity,
                    R.layout.spinner_item_green, arrTemplateName);
            spTemplateType.setAdapter(adapter);

            // Android normally reports the first item as selected once a non-empty adapter is
            // attached, so the first template loads without a tap; each later pick loads again.
            spTemplateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    strCommModeTemplateID = arrTemplateID.get(position);
                    if (Utility.isNetworkAvailable(_acActivity)) {
                        mRequestForGetTemplate();
                    } else {
                        Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mRequestForGetTemplate() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("WorkStepTextByTemplate_EmployerUser");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("EmployerUserID");
        // The RequirementCandidateMapID intent extra is sent under the key EmployerUserID;
        // getStringExtra yields null if the extra is absent.
        kvObject1.setValue(getIntent().getStringExtra("RequirementCandidateMapID"));
        args.add(kvObject1);

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("WorkStepID");
        kvObject2.setValue(strCommModeTemplateID);
        args.add(kvObject2);
        requestList.setArgs(args);
        Utility.runProgressDialog(_acActivity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {

            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        // Only the first row of the first result set is read, and it must carry
                        // both Body and Subject keys.
                        JSONObject _objectData = jsonArray.getJSONArray(0).getJSONObject(0);
                        strBody = _objectData.getString("Body");
                        strSubject = _objectData.getString("Subject");
                        tvSubject.setText(strSubject);
                        // Replaces the editor content with the template's HTML, so edits made to a
                        // previously chosen template are lost.
                        rich_text.fromHtml(strBody);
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
    }

    private void mRequestForSendEmail() {
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        // Html.toHtml turns the editor's styled text back into HTML for the request.
        Call<UserDetailObject> call = service.getSendEmailEmpUser(Html.toHtml(rich_text.getText()),
                getIntent().getStringExtra("RequirementCandidateMapID"),
                strSubject);
        call.enqueue(new Callback<UserDetailObject>() {

            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // The result check ignores case; the screen closes first, and the toast still
                // appears because it is built from the activity context.
                if ("OK".equalsIgnoreCase(response.body().Result)) {
                    onBackPressed();
                    Toast.makeText(_acActivity, "Successfully sent", Toast.LENGTH_SHORT).show();
                } else {
                    // The string concatenation makes a null Message display as the text "null".
                    Toast.makeText(_acActivity, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation for the screen underneath, while this one slides out with
        // push_down_out.
        overridePendingTransition(0, R.anim.push_down_out);
    }
}
