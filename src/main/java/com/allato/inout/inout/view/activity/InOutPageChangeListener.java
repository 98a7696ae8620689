/*
 * Keeps InOutActivity's tab row in step with the pager by selecting the tab at each newly selected
 * position.
 */
package com.allato.inout.inout.view.activity;

import android.support.v4.view.ViewPager;

class InOutPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final InOutActivity activity;

    InOutPageChangeListener(InOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }
}
