/*
 * Handles the negative button of the GPS-off dialog. It cancels the dialog and then opens
 * NoEventActivity from the fragment's host activity, so declining to turn on location leads to
 * that screen.
 */
package com.allato.inout.inout.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.allato.inout.inout.view.activity.NoEventActivity;

class GpsCancelClickListener implements DialogInterface.OnClickListener {
    final GpsOffDialogFragment fragment;

    GpsCancelClickListener(GpsOffDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(fragment.getActivity(), NoEventActivity.class);
        fragment.getActivity().startActivity(intent);

    }
}
