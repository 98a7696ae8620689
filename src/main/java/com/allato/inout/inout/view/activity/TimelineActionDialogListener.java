/*
 * Routes a choice from the post action dialog. It compares the chosen item's label with the report
 * and exclude strings, then calls reportPost or deletePost for the captured message id and
 * position. Any other item just dismisses the dialog.
 */
package com.allato.inout.inout.view.activity;

import android.content.DialogInterface;

import com.allato.inout.inout.R;

class TimelineActionDialogListener implements DialogInterface.OnClickListener {
    final UserProfileActivity activity;
    final CharSequence[] items;
    final long messageId;
    final int position;

    TimelineActionDialogListener(UserProfileActivity activity, CharSequence[] items, long messageId, int position) {
        this.activity = activity;
        this.items = items;
        this.messageId = messageId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Matching is done by label text, and i indexes items, e.g. i=1 checks items[1].
        if (items[i].equals(activity.getString(R.string.action_report_message)))
            activity.reportPost(messageId);
        else if (items[i].equals(activity.getString(R.string.action_exclude)))
            activity.deletePost(messageId, position);
        else
            dialogInterface.dismiss();
    }
}
