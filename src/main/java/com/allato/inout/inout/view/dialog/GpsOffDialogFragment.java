/*
 * Builds the alert shown when GPS is off, with a yes button handled by GpsSettingsClickListener
 * and a no button handled by GpsCancelClickListener. Both listeners receive this fragment so they
 * can reach its activity and start screens from it.
 */
package com.allato.inout.inout.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.allato.inout.inout.R;

public class GpsOffDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Back presses and outside touches cannot dismiss this dialog, so the user must leave it
        // through one of its two buttons.
        builder.setMessage(getString(R.string.text_action_gps_turned_off))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.action_yes), new GpsSettingsClickListener(this))
                .setNegativeButton(getString(R.string.action_no), new GpsCancelClickListener(this));

        // the fragment's own flag is the one the dialog ends up with
        setCancelable(false);

        return builder.create();
    }
}
