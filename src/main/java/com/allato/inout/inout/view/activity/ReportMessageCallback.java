/*
 * Reports the outcome of flagging a timeline post. It shows a short success toast when the server
 * accepts the report, and a short error toast on any Retrofit failure, whether network or HTTP.
 * Unlike the delete and block callbacks, it changes no other state.
 */
package com.allato.inout.inout.view.activity;

import android.widget.Toast;

import com.allato.inout.inout.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReportMessageCallback implements Callback<String> {
    final UserProfileActivity activity;

    ReportMessageCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void handleReportSuccess(String s, Response retrofitResponse) {
        Toast.makeText(activity, activity.getString(R.string.success_message_reported), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(activity, activity.getString(R.string.error_failed_report_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(String s, Response response) {
        handleReportSuccess(s, response);
    }
}
