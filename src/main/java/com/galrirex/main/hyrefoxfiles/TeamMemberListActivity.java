/*
 * Shows a fixed, animated vertical list of team-member strings taken from the launching Intent's
 * "Data" extra, with a back control that closes the screen with a slide-down animation.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.galrirex.main.R;
import com.galrirex.main.adapters.TeamMemberAdapter;

public class TeamMemberListActivity extends AppCompatActivity{

    private Activity _ac = this;
    private RecyclerView rvAvailableCoupons;
    private TeamMemberAdapter _mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView();
    }

    private void initView() {

        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rvAvailableCoupons = findViewById(R.id.rvAvailableCoupons);
        rvAvailableCoupons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvAvailableCoupons.setItemAnimator(new DefaultItemAnimator());

        // The string list from the extras goes straight to the adapter. No request is made here,
        // so the content is exactly what the caller supplied.
        _mAdapter = new TeamMemberAdapter(_ac, getIntent().getExtras().getStringArrayList("Data"));
        rvAvailableCoupons.setAdapter(_mAdapter);

        // The fall-down layout animation plays as the rows are first laid out.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_item_anim_fall_down);
        rvAvailableCoupons.setLayoutAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation for the screen beneath; this one slides down as it closes.
        overridePendingTransition(0, R.anim.push_down_out);
        finish();
    }

}
