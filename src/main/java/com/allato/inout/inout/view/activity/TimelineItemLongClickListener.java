/*
 * On a long press in the profile timeline, offers post actions through showCommentActions for
 * regular posts; check-in rows get no actions.
 */
package com.allato.inout.inout.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.allato.inout.inout.rest.result.TimelineResult;

class TimelineItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final UserProfileActivity activity;

    TimelineItemLongClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (activity.commentsList.getAdapter() != null) {
            // Looks the row up through commentAdapter, even though the check above tests the
            // list's adapter.
            TimelineResult result = activity.commentAdapter.getResult(i);
            if (!result.isCheckin)
                activity.showCommentActions(result.postId, result.userId, result.isCheckin, i);
        }
        // Returning false leaves the long click unconsumed, so other handlers can still react to
        // it.
        return false;
    }
}
