package com.allato.inout.inout.callback;

/**
 * Implemented by the activity holding the side menu: told which menu option was picked.
 */
public interface OnOptionMenuSelectedListener {
    void onOptionMenuSelected(int optionId);
}
