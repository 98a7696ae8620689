/*
 * Handles the Ok button of NotAtPlaceDialogFragment by starting SearchEventActivity in a new task
 * that replaces the current back stack.
 */
package com.allato.inout.inout.view.activity;

import android.content.DialogInterface;
import android.content.Intent;

class NotAtPlaceOkListener implements DialogInterface.OnClickListener {
    final NotAtPlaceDialogFragment fragment;

    NotAtPlaceOkListener(NotAtPlaceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(this.fragment.getActivity(), SearchEventActivity.class);
        // CLEAR_TASK with NEW_TASK finishes every activity in the task, so back from the search
        // screen leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.fragment.startActivity(intent);
    }
}
