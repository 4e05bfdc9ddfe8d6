/*
 * Lists the saved interview venues for a requirement and offers a way to schedule a new one. The
 * venues arrive as JSON text in the "Data" extra and are parsed once. Only the first inner array
 * is read, with eight string fields per object copied into a Comm. The list is handed to
 * SavedAddressAdapter together with the "RequirementMapID" extra. The "send new venue" action
 * opens the interview editor with the requirement IDs forwarded, then closes this screen.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.galrirex.main.R;
import com.galrirex.main.adapters.SavedAddressAdapter;
import com.galrirex.main.model.Comm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavedAddressInterviewActivity extends AppCompatActivity {
    private static final String TAG = "SavedAddressInterviewAc";
    private Activity _acActivity = this;
    private RecyclerView llList;
    /**
     * One Comm per saved venue; stays null if the outer JSON cannot be parsed.
     */
    ArrayList<Comm> _savedAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_address_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        String str= getIntent().getStringExtra("Data");
        try {
            // Expected shape is an array of arrays; objects after the first inner array are
            // ignored.
            JSONArray jsonArrayInner=new JSONArray(str).getJSONArray(0);
            _savedAddress = new ArrayList<>();
            for (int i = 0; i < jsonArrayInner.length(); i++) {
                JSONObject _object = jsonArrayInner.getJSONObject(i);
                Comm _address = new Comm();
                // Every key is read with getString, so a missing key throws. The catch below stops
                // the loop, and only the rows read before the failure remain.
                _address.setID(_object.getString("ID"));
                _address.setRequirementID(_object.getString("RequirementID"));
                _address.setInterviewMode(_object.getString("InterviewMode"));
                _address.setFollowDatestamp(_object.getString("FollowDatestamp"));
                _address.setFollowTimestamp(_object.getString("FollowTimestamp"));
                _address.setInterviewVenue(_object.getString("InterviewVenue"));
                _address.setInterviewVenueURL(_object.getString("InterviewVenueURL"));
                _address.setInterviewContactPerson(_object.getString("InterviewContactPerson"));
                _savedAddress.add(_address);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

            llList = findViewById(R.id.llList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
            llList.setLayoutManager(mLayoutManager);
            llList.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the parsed list: null if the outer parse failed, otherwise the rows
        // read so far.
        SavedAddressAdapter _mAdapter = new SavedAddressAdapter(_acActivity,_savedAddress,getIntent().getStringExtra("RequirementMapID"));
            llList.setAdapter(_mAdapter);
            llList.invalidate();
            llList.setVisibility(View.VISIBLE);

        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.tvSendNewVenue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen is titled "Schedule Interview" and receives both IDs from this
                // screen's own intent.
                Intent i=new Intent(_acActivity,EditInterviewActivity.class);
                i.putExtra("HeaderString","Schedule Interview");
                i.putExtra("RequirementMapID",getIntent().getStringExtra("RequirementMapID"));
                i.putExtra("RequirementID",getIntent().getStringExtra("RequirementID"));
                _acActivity.startActivity(i);
                _acActivity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                // finish() closes this list, so back from the editor returns to the screen before
                // it.
                finish();
            }
        });
    }
}
