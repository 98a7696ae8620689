/*
 * Forwards a camera tap to the host activity's menu listener, identifying the option by the camera
 * entry's view id.
 */
package com.allato.inout.inout.view.event;

import android.view.View;

import com.allato.inout.inout.R;

class CameraClickListener implements View.OnClickListener {
    final MenuFragment host;

    CameraClickListener(MenuFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        host.listener.onOptionMenuSelected(R.id.ll_fragment_menu_op_cam);
    }
}
