/*
 * Dialog button listener that only dismisses the dialog. onClick does not use the adapter it
 * holds.
 */
package com.allato.inout.inout.view.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final ProfileTimelineAdapter adapter;

    DialogDismissListener(ProfileTimelineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
