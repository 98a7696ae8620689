/*
 * Shows a block message that slides in and out with its own animations. Its got-it button gets a
 * BlockActivityCloseListener holding this activity.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.allato.inout.inout.R;

public class BlockActivity extends android.support.v7.app.ActionBarActivity {

    private TextView textView;
    private Button gotItButton;

    private void setupGotItButton() {
        gotItButton.setOnClickListener(new BlockActivityCloseListener(this));
    }

    private void bindViews() {
        textView = (TextView) findViewById(R.id.tv_block_text);
        gotItButton = (Button) findViewById(R.id.bt_block_got_it);
        textView = (TextView) findViewById(R.id.tv_block_know_more);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The open animation is set before the layout so the screen enters with
        // activity_open_translate instead of the default transition.
        overridePendingTransition(R.anim.activity_open_translate, 0);
        setContentView(R.layout.activity_block);

        bindViews();
        setupGotItButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the close animation on each pause makes the screen leave with
        // activity_close_translate.
        super.overridePendingTransition(0, R.anim.activity_close_translate);
    }

}
