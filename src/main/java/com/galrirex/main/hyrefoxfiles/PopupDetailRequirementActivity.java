/*
 * Shows a full-screen popup whose header is the "HeaderType" extra and whose body is the "HTML"
 * extra rendered in a WebView; the close button and back both dismiss it.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrirex.main.R;

public class PopupDetailRequirementActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    WebView tvText;
    private Activity _activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_in_mail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView tvHeader = findViewById(R.id.tvHeader);
        tvHeader.setText(getIntent().getExtras().getString("HeaderType"));

        tvText = findViewById(R.id.tvText);
        // The "HTML" extra is rendered as an HTML page, read as UTF-8 text as it is (loadData would
        // take it as URL-encoded).
        tvText.loadDataWithBaseURL(null, getIntent().getExtras().getString("HTML"), "text/html", "UTF-8", null);

        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 gives no enter animation to the screen underneath, while this popup leaves
        // with push_down_out.
        overridePendingTransition(0, R.anim.push_down_out);
    }

}
