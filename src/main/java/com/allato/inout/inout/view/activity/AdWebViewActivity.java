/*
 * Opens the URL passed in the "ad_url" extra in a WebView with JavaScript turned on, under a
 * toolbar whose home item closes the screen. Page handling is given to an AdWebViewClient built
 * with this activity.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allato.inout.inout.R;

public class AdWebViewActivity extends android.support.v7.app.ActionBarActivity {

    private Toolbar toolbar;

    private String adUrl;
    private WebView webView;

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_ad);

        setupToolbar();

        // When extras exist but lack the "ad_url" key, the URL becomes the empty string.
        if (getIntent().getExtras() != null) {
            adUrl = getIntent().getExtras().getString("ad_url", "");
        }

        webView = (WebView) findViewById(R.id.wv_banner_ad);
        // The client is set before loadUrl so that it is in place for the first page load.
        webView.setWebViewClient(new AdWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(adUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and counts as handled. Other items are left to the
        // superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

}
