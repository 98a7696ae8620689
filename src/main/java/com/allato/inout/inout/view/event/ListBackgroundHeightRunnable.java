/*
 * Sets the EventFragment's listBackground height to the given view's current height and asks for a
 * new layout. getHeight returns 0 before the view has been laid out, so running this earlier gives
 * a zero height.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

class ListBackgroundHeightRunnable implements Runnable {
    final EventFragment fragment;
    final View view;

    ListBackgroundHeightRunnable(EventFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.listBackground.getLayoutParams().height = view.getHeight();
        fragment.listBackground.requestLayout();
    }
}
