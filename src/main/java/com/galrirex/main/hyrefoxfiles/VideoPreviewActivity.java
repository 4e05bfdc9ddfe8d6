/*
 * Opens a full-screen WebView on a server page with video enabled, authenticates with the stored
 * access token, and wipes the WebView's stored data when the user leaves. The page path arrives as
 * the PathWebView intent extra. initView loads it once, and onBackPressed tears the WebView down.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class VideoPreviewActivity extends AppCompatActivity {
    private static final String TAG = "StaticPageActivity";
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
        mWVStaticPage.getSettings().setUserAgentString("userAgent");
        mWVStaticPage.getSettings().setAppCacheEnabled(false);
        mWVStaticPage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The PathWebView extra is appended to a fixed host and then followed by "&IsVideo=true",
        // so the extra is expected to already contain a query string.
        String strURl = "https://app.example" + getIntent().getExtras().getString("PathWebView") + "&IsVideo=true";
        System.out.println("URL:" + strURl);
        Map<String, String> extraHeaders = new HashMap<>();
        // The token from preferences is sent as a bearer Authorization header on this initial
        // load; with caching disabled above, the page is fetched fresh each time.
        extraHeaders.put("Authorization", "bearer " + Utility.getPreferences(_acActivity, "AccessToken"));
        mWVStaticPage.loadUrl(strURl, extraHeaders);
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
        super.onBackPressed();
        finish();
        try {
            if (mWVStaticPage != null) {
                _acActivity.deleteDatabase("webview.db");
                _acActivity.deleteDatabase("webviewCache.db");
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                mWVStaticPage.removeAllViews();
                mWVStaticPage.clearHistory();
                mWVStaticPage.clearCache(true);
                mWVStaticPage.clearView();
                mWVStaticPage.destroy();
                mWVStaticPage = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.doAnim(this, "left");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
