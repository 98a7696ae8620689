/*
 * Shows a venue's detail as two tabs, info and promotions, over a ViewPager that gets its pages
 * from TabPagerAdapter. Separate listeners connect the pager's page changes and the TabHost's tab
 * changes to this activity. The up button closes the screen.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TabHost;

import com.allato.inout.inout.R;
import com.allato.inout.inout.view.adapter.TabPagerAdapter;

/**
 * The venue's detail: info and promotions tabs; "detail" = "promo" opens the promotions.
 */
public class DetailEventActivity extends android.support.v7.app.ActionBarActivity {

    ViewPager pager;
    TabHost tabHost;

    private void addTab(String tag, int title) {
        // Both tabs point at the same content view; the tab only sets tag and title.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(title)).setContent(R.id.v_detail_event_tab_content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        pager = (ViewPager) findViewById(R.id.vp_detail_event);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before addTab, because this TabHost is not inside a TabActivity.
        tabHost.setup();
        // Tabs in the pager's page order.
        addTab("info", R.string.title_tab_info);
        addTab("promo", R.string.title_tab_promo);

        // The adapter and both listeners are attached before the initial tab is chosen below.
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        pager.setOnPageChangeListener(new DetailEventPageChangeListener(this));
        tabHost.setOnTabChangedListener(new DetailEventTabChangeListener(this));

        // Tab indices follow the order of addition, so index 1 is "promo"; because the tab-change
        // listener is already registered, it hears of this switch.
        if ("promo".equals(getIntent().getStringExtra("detail")))
            tabHost.setCurrentTab(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes this activity rather than starting the parent again.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
