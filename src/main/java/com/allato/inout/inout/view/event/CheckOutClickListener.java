/*
 * Forwards a check-out tap to the host activity's menu listener, identifying the option by the
 * check-out entry's view id.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

import com.allato.inout.inout.R;

class CheckOutClickListener implements View.OnClickListener {
    final MenuFragment host;

    CheckOutClickListener(MenuFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        host.listener.onOptionMenuSelected(R.id.ll_fragment_menu_op_out);
    }
}
