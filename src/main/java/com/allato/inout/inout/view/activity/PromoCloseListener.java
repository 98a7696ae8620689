/*
 * Closes the promo screen on click by finishing PromoActivity.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;

class PromoCloseListener implements android.view.View.OnClickListener {
    final PromoActivity activity;

    PromoCloseListener(PromoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
