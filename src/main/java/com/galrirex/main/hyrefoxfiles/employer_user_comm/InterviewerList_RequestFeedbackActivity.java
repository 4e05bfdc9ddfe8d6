/*
 * Shows the interviewer choices for the feedback request screen in a vertical RecyclerView, and
 * closes on the cross button or on back. The adapter receives only this activity, and this class
 * hands it no data. When this screen closes, the feedback screen that started it resumes and
 * recounts the selected flags in its static lists.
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

import com.galrirex.main.R;
import com.galrirex.main.adapters.InterviewerList_RequestFeedbackAdapter;
import com.galrirex.main.utils.Utility;

public class InterviewerList_RequestFeedbackActivity extends AppCompatActivity {

    private static final String TAG = "InterviewerList";
    private RecyclerView rvList;
    Activity _acActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interviewer_selection_request_feedback);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();
        mSetClickListener();

    }


    private void init() {

        rvList = findViewById(R.id.rvList);


        //setting adapter data in recycler view
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built with the activity alone; this class passes it no list, so the rows
        // come from whatever state the adapter reaches by itself.
        rvList.setAdapter(new InterviewerList_RequestFeedbackAdapter(_acActivity));

    }


    /// set click listener
    private void mSetClickListener() {


        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // 0 gives the returning screen no enter animation while this one slides down.
        overridePendingTransition(0, R.anim.push_down_out);
        // Keyboard hiding sits in a try block so an error there is only logged after the screen
        // has already started closing.
        try {
            Utility.hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
