/*
 * Shows the warning layout and gives its OK button to WarningClickListener, passing this activity.
 * The screen keeps no state of its own.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;

import com.allato.inout.inout.R;

public class WarningActivity extends android.support.v7.app.ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);
        findViewById(R.id.bt_warning_ok).setOnClickListener(new WarningClickListener(this));
    }
}
