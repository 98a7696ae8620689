/*
 * Forwards a settings tap to the host activity's menu listener, identifying the option by the
 * settings entry's view id.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

import com.allato.inout.inout.R;

class ConfigClickListener implements View.OnClickListener {
    final MenuFragment host;

    ConfigClickListener(MenuFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        host.listener.onOptionMenuSelected(R.id.ll_fragment_menu_op_config);
    }
}
