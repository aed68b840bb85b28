/*
 * Opens a bare WebView as the whole content of a separate activity and records the instance in a
 * static field from onCreate until onDestroy.
 */
package com.gallano.comsdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the "MCGAMEWEBURL" extra. mcWebView is this activity while it lives, so that
 * MCGClientUtil.closeWebView can finish it.
 */
public class MCWebView extends Activity {

    public static MCWebView mcWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcWebView = this;
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("MCGAMEWEBURL"));
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so a later closeWebView finds nothing to finish.
        mcWebView = null;
        super.onDestroy();
    }
}
