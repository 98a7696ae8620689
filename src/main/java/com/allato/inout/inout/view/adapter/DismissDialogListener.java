/*
 * Positive-button handler for the likers dialog built in TimelineAdapter.showLikers; pressing it
 * closes the dialog.
 */
package com.allato.inout.inout.view.adapter;

import android.content.DialogInterface;

class DismissDialogListener
    implements DialogInterface.OnClickListener
{
    final TimelineAdapter adapter;

    DismissDialogListener(TimelineAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
