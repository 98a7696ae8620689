/*
 * Moves InOutActivity's pager to the page index fixed at construction; the page change listener
 * then selects the matching tab.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class InOutTabClickListener implements View.OnClickListener {
    final InOutActivity activity;
    final int position;

    InOutTabClickListener(InOutActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(position);
    }
}
