/*
 * Opens DetailEventActivity from the promo screen, passing the string "promo" under the "detail"
 * extra; PromoActivity is not finished.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.view.View;

class PromoDetailClickListener implements android.view.View.OnClickListener {
    final PromoActivity activity;

    PromoDetailClickListener(PromoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Perform transition
        Intent intent = new Intent(activity, DetailEventActivity.class);
        intent.putExtra("detail", "promo");
        activity.startActivity(intent);
    }


}
