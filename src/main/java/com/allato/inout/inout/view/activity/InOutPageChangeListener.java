package com.allato.inout.inout.view.activity;

import android.support.v4.view.dn;

class InOutPageChangeListener extends dn {
    final InOutActivity activity;

    InOutPageChangeListener(InOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.selectTab(position);
    }
}
