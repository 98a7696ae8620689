package com.allato.inout.inout.callback;

/**
 * Implemented by the activity holding the side menu: told which menu option was picked.
 */
public interface ProgressCallback {
    void onProgress(int optionId);
}
