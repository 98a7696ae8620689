/*
 * Forwards a check-in tap to the host activity's menu listener, identifying the option by the
 * check-in entry's view id.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

import com.allato.inout.inout.R;

class CheckInClickListener implements View.OnClickListener {
    final MenuFragment host;

    CheckInClickListener(MenuFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onOptionMenuSelected(R.id.ll_fragment_menu_op_in);
    }
}
