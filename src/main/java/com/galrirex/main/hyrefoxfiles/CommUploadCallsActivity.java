/*
 * Shows the upload-calls layout full screen. It only inflates the view and sets the window flag,
 * with no listeners or server requests of its own.
 */
package com.galrirex.main.hyrefoxfiles;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.galrirex.main.R;

public class CommUploadCallsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_upload_call);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
