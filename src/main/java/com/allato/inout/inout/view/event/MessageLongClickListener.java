/*
 * Opens the options dialog for a long-pressed timeline message and passes its post id, its
 * author's id and its adapter index.
 */
package com.allato.inout.inout.view.event;

import android.view.View;
import android.widget.AdapterView;

import com.allato.inout.inout.rest.result.TimelineResult;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

    final EventFragment fragment;

    MessageLongClickListener(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment.adapter != null) {
            // Subtracting 1 converts a list position to an adapter index because the list has one
            // header row. For example, long-pressing the first message (i = 1) reads adapter item
            // 0.
            TimelineResult message = fragment.adapter.getResult(i - 1);
            fragment.messageOptionsDialog(message.postId, message.userId, i - 1);
        }

        return false;
    }
}
