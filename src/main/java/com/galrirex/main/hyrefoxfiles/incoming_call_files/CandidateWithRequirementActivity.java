package com.galrirex.main.hyrefoxfiles.incoming_call_files;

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
import com.galrirex.main.adapters.CandidateWithRequirementsAdapter;
import com.galrirex.main.model.Candidates;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

/**
 * Shown for an incoming call from a known candidate: lists the requirements the caller is mapped
 * to. The rows come in the Serializable extra "Data" (ArrayList of Candidates, at least one).
 */
public class CandidateWithRequirementActivity extends AppCompatActivity {
    private Activity _acActivity = this;
    private TextView tvHeaderBrandName;
    private RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_with_requirement);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        ArrayList<Candidates> arrCandidates = (ArrayList<Candidates>) getIntent().getExtras().getSerializable("Data");

        tvHeaderBrandName = findViewById(R.id.tvHeaderBrandName);
        tvHeaderBrandName.setText(arrCandidates.get(0).getName());

        rvList = findViewById(R.id.rvList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setAdapter(new CandidateWithRequirementsAdapter(_acActivity, arrCandidates));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Utility.doAnim(_acActivity, "left");
    }
}
