/*
 * Forwards every click on the view it is attached to into openAnnotator on the activity it was
 * built with.
 */
package com.dralafen.issuereporter;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportClickListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openAnnotator();
    }

}
