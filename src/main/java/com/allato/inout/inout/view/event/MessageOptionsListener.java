/*
 * Dispatches a choice in the message options dialog by comparing the chosen label with localized
 * strings. The report label calls reportMessage, the exclude label calls deleteMessage with the
 * stored position, and any other label dismisses the dialog.
 */
package com.allato.inout.inout.view.event;

import android.content.DialogInterface;

import com.allato.inout.inout.R;

class MessageOptionsListener implements DialogInterface.OnClickListener {
    final CharSequence[] items;
    final long postId;
    final int position;
    final EventFragment fragment;

    MessageOptionsListener(EventFragment fragment, CharSequence[] items, long postId, int position) {
        this.fragment = fragment;
        this.items = items;
        this.postId = postId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Matching is done on text, so items must contain exactly these string resources for a
        // choice to reach report or delete.
        if (items[which].equals(fragment.getString(R.string.action_report_message))) {
            fragment.reportMessage(postId);
        } else if (items[which].equals(fragment.getString(R.string.action_exclude))){
            fragment.deleteMessage(postId, position);
        } else {
            dialog.dismiss();
        }
    }
}
