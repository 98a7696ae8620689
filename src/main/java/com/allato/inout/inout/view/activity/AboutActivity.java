/*
 * Shows the about screen with a toolbar whose home item closes it and a feedback button whose
 * clicks go to a FeedbackClickListener given this activity. onCreate sets the layout first because
 * setupToolbar and setupFeedbackButton both look up their views in it.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.allato.inout.inout.R;

public class AboutActivity extends android.support.v7.app.ActionBarActivity {

    private Toolbar toolbar;

    private void setupFeedbackButton() {
        findViewById(R.id.bt_about_feedback).setOnClickListener(new FeedbackClickListener(this));
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar view in the layout the support action bar is never set, so
        // getSupportActionBar is only called inside this check.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        setupToolbar();
        setupFeedbackButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and reports the item as handled. Every other item goes to the
        // superclass, and its answer is returned.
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
