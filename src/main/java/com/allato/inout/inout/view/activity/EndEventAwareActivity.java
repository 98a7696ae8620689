/*
 * Base activity that shows a NotAtPlaceDialogFragment when no current event is set. While resumed,
 * it also listens for "EndEvent" broadcasts that show the same dialog. The receiver is registered
 * in onResume and unregistered in onPause, so it only acts while the activity is in the
 * foreground.
 */
package com.allato.inout.inout.view.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;

import com.allato.inout.inout.InOutApplication;

public class EndEventAwareActivity extends android.support.v7.app.ActionBarActivity {
    private BroadcastReceiver endEventReceiver;
    /**
     * This field is static, so the last service name taken from an EndEvent broadcast is shared by
     * every such activity.
     */
    static String serviceName;

    @Override
    protected void onPause() {
        super.onPause();
        if (endEventReceiver != null)
            unregisterReceiver(endEventReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        final FragmentManager manager = getSupportFragmentManager();
        final NotAtPlaceDialogFragment dialog = new NotAtPlaceDialogFragment();
        // With no current event, the dialog is shown right away under the "Evento" tag, unless
        // one is already there.
        if (InOutApplication.getCurrentEvent() == null && manager.findFragmentByTag("Evento") == null)
            dialog.show(manager, "Evento");

        IntentFilter filter = new IntentFilter("EndEvent");
        // A new receiver and dialog are built on each resume, replacing the receiver that onPause
        // unregistered.
        endEventReceiver = new EndEventReceiver(this, dialog, manager);
        registerReceiver(endEventReceiver, filter);
    }
}
