/*
 * Keeps navigation inside the ad WebView: each URL the page asks to open is loaded into the same
 * view, and returning true tells WebView the app has handled it.
 */
package com.allato.inout.inout.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final AdWebViewActivity activity;

    AdWebViewClient(AdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
