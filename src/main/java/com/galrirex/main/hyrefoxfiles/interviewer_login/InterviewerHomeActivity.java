/*
 * Shows the interviewer home screen as a full-screen menu with three tappable areas: one opens the
 * requirement list, one opens the candidate screen with a small bundle, and one builds a logout
 * dialog. Both screens are started without finishing this activity, using the "right" transition,
 * so Back returns here.
 */
package com.galrirex.main.hyrefoxfiles.interviewer_login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.galrirex.main.R;
import com.galrirex.main.dialogs.LogoutDialog;
import com.galrirex.main.utils.Utility;

public class InterviewerHomeActivity extends AppCompatActivity {
    private Activity _acActivity = this;
    private static final String TAG = "InterviewerHomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interviewer_home);
        // The full-screen flag is applied to the window after the layout is set, which hides the
        // status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        findViewById(R.id.llRequirements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.doStartActivityWithoutFinish(_acActivity, RequirementActivity.class, "right");
            }
        });
        findViewById(R.id.ll_ILCandidate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle _bundle = new Bundle();
                // The candidate screen receives WhichPage 0 and ReqID "-1"; ReqID is passed as a
                // String, not an int, so the receiving side must read it with the matching getter.
                _bundle.putInt("WhichPage", 0);
                _bundle.putString("ReqID", "-1");
                Utility.doStartActivityWithoutFinishBundle(_acActivity, IL_CandidateActivity.class, _bundle, "right");
            }
        });
        findViewById(R.id.llLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the constructor is called and the instance is not kept, so this click does
                // nothing else in this activity.
                LogoutDialog _logoutDialog = new LogoutDialog(_acActivity);
            }
        });
    }
}
