/*
 * onCreate sets the layout, goes full screen, loads the document and wires Back. The URL is read
 * once from the "Url" extra. Anything not starting with "http" gets the file-host prefix, and the
 * result goes straight to loadUrl. Downloads the page triggers are passed on by URL rather than
 * saved by this screen.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.R;
import com.galrirex.main.utils.Utility;

/**
 * Shows a resume or mail attachment from the "Url" extra. A relative path is taken from the same
 * file host as the candidate photos. Files the WebView cannot show (PDF, DOC) are handed to a
 * viewer app.
 */
public class DocumentViewActivity extends AppCompatActivity {

    private static final String TAG = "DocumentViewActivity";
    private TextView mTvHeaderName;
    private WebView mWVStaticPage;

    Activity _acActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_page);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        setClickListener();
    }

    private void initView() {
        mTvHeaderName = findViewById(R.id.tvHeaderName);
        mTvHeaderName.setText("Back");
        mWVStaticPage = findViewById(R.id.wvStaticPage);
        mWVStaticPage.getSettings().setJavaScriptEnabled(true);
        mWVStaticPage.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(_acActivity, "No app found to open this file.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The "Url" extra must be present and non-null; there is no fallback URL.
        String strUrl = getIntent().getExtras().getString("Url");
        if (!strUrl.startsWith("http")) {
            strUrl = "https://media.example/" + strUrl;
        }
        System.out.println("URL:" + strUrl);
        mWVStaticPage.loadUrl(strUrl);
    }

    private void setClickListener() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both this and llBack close the screen and then call Utility.doAnim with "left".
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
    }
}
