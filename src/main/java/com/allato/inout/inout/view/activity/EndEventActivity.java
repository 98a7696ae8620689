/*
 * Shows the end-of-event layout and gives its OK button an EndEventClickListener that holds this
 * activity.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;

import com.allato.inout.inout.R;

public class EndEventActivity extends android.support.v7.app.ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_event);
        findViewById(R.id.bt_end_event_ok).setOnClickListener(new EndEventClickListener(this));
    }
}
