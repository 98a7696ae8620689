package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.allato.inout.inout.R;

/**
 * Shown after any sign-in; goes on to the venue search.
 */
public class LoadingAdsActivity extends android.support.v7.app.ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading_ads);

        // The search starts a fresh task, so Back no longer returns to the sign-in screens.
        Intent intent = new Intent(this, SearchEventActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
