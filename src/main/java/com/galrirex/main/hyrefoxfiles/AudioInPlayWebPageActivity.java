/*
 * Opens a portal page in a full-screen WebView, with the page path taken from the "URL" intent
 * extra. The stored access token is sent as a bearer header only when the built URL passes the
 * host check in isPortalHost. Going back finishes the screen and then wipes the WebView's
 * databases, cookies, history and cache before destroying it.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.net.Uri;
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

public class AudioInPlayWebPageActivity extends AppCompatActivity {

    //region declaration

    private static final String TAG = "StaticPageActivity";

    //Views
    private TextView mTvHeaderName;
    private WebView mWVStaticPage;

    Activity _acActivity = AudioInPlayWebPageActivity.this;

    //endregion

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
        // A fixed user-agent string and disabled caching mean each open loads fresh from the
        // network.
        mWVStaticPage.getSettings().setUserAgentString("userAgent");
        mWVStaticPage.getSettings().setAppCacheEnabled(false);
        mWVStaticPage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The extra is appended directly to the portal base with no separator, so a path such as
        // "/page" is expected; a missing "URL" extra makes this line throw.
        String strUrl = "https://portal.example" + getIntent().getExtras().getString("URL");
        System.out.println("URL:" + strUrl);
        Map<String, String> extraHeaders = new HashMap<>();
        // The token header is added only after the built URL has been checked, so a URL whose host
        // does not match gets no header.
        if (isPortalHost(strUrl)) {
            extraHeaders.put("Authorization", "bearer " + Utility.getPreferences(_acActivity,"AccessToken"));
        }
        mWVStaticPage.loadUrl(strUrl, extraHeaders);
    }

    /**
     * Accepts only https with no user-info part and a host equal to the portal host, ignoring
     * case; an extra that would add user-info or change the host fails this check.
     */
    private boolean isPortalHost(String strUrl) {
        Uri target = Uri.parse(strUrl);
        String portalHost = Uri.parse("https://portal.example").getHost();
        return "https".equalsIgnoreCase(target.getScheme())
                && target.getUserInfo() == null
                && portalHost.equalsIgnoreCase(target.getHost());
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
        // Teardown happens after finish(), and the null check below keeps it from running twice if
        // back is triggered again.
        finish();
        try {
            if (mWVStaticPage != null) {
                _acActivity.deleteDatabase("webview.db");
                _acActivity.deleteDatabase("webviewCache.db");
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                // CookieManager is shared by the whole app, so this clears the cookies of every
                // WebView in it, not just this page's.
                cookieManager.removeAllCookie();
                mWVStaticPage.removeAllViews();
                mWVStaticPage.clearHistory();
                mWVStaticPage.clearCache(true);
                mWVStaticPage.clearView();
                // Once destroyed the WebView cannot be used again, which is why the field is set
                // to null right after.
                mWVStaticPage.destroy();
                mWVStaticPage = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.doAnim(AudioInPlayWebPageActivity.this, "left");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
