/*
 * Shows a fixed "Requirement Details" screen: a title and a vertical list whose adapter receives
 * only this activity as context. Both the back icon and the system back action close it. The
 * closing animation runs through Utility.doAnim with "left".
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
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.adapters.RequirementDetailAdapter;
import com.galrirex.main.utils.Utility;

public class RequirementDetailActivity extends AppCompatActivity {
    private TextView title;
    private Activity _acActivity = this;
    RecyclerView rvList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requirement_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }
    private void initView() {
        title=findViewById(R.id.title);
        title.setText("Requirement Details");

        rvList = findViewById(R.id.rvList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        // No data list is passed, so the rows come entirely from the adapter's own content.
        RequirementDetailAdapter _mAdapter = new RequirementDetailAdapter(RequirementDetailActivity.this);
        rvList.setAdapter(_mAdapter);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // finish() follows super, and the "left" animation is applied after both have run.
        super.onBackPressed();
        finish();
        Utility.doAnim(_acActivity, "left");
    }
}
