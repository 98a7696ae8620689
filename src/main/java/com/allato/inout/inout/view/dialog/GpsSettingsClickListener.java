/*
 * Handles the dialog's positive button by opening the system location settings screen and then
 * dismissing the dialog.
 */
package com.allato.inout.inout.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GpsSettingsClickListener implements DialogInterface.OnClickListener {
    final GpsOffDialogFragment fragment;

    GpsSettingsClickListener(GpsOffDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The settings screen is started through the fragment, so any result comes back to the
        // fragment's onActivityResult with request code 1.
        fragment.startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1
        );
        dialog.dismiss();
    }
}
