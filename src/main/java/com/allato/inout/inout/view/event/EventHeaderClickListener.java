/*
 * Opens the event detail screen when the fragment's header overlay is tapped; the intent carries
 * no extras, so the event is not handed to that screen.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.view.activity.DetailEventActivity;

class EventHeaderClickListener implements View.OnClickListener {
    final EventFragment fragment;

    EventHeaderClickListener(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), DetailEventActivity.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
