/*
 * Reacts to EndEvent broadcasts for EndEventAwareActivity. When the intent carries a "service"
 * extra, it stores that value in the shared static serviceName and shows the not-at-place dialog
 * through the captured FragmentManager.
 */
package com.allato.inout.inout.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

class EndEventReceiver extends BroadcastReceiver {
    final EndEventAwareActivity activity;
    final NotAtPlaceDialogFragment dialog;
    final FragmentManager fragmentManager;

    EndEventReceiver(EndEventAwareActivity activity, NotAtPlaceDialogFragment dialog, FragmentManager fragmentManager) {
        this.activity = activity;
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast with no extras, or with no "service" key, is ignored entirely, so
        // serviceName keeps its previous value.
        if (extras != null)
            if (extras.containsKey("service")) {
                EndEventAwareActivity.serviceName = extras.getString("service");

                // Uses the same "Evento" tag as onResume and the same guard.
                if (fragmentManager.findFragmentByTag("Evento") == null)
                    dialog.show(fragmentManager, "Evento");
            }
    }
}
