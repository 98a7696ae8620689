/*
 * Tells the user the outcome of a message-report request with a short toast, using a success or a
 * failure string and ignoring the response body. It uses the EventFragment only for its activity
 * and its strings, so the fragment must still be attached when the callback runs.
 */
package com.allato.inout.inout.view.event;

import android.widget.Toast;

import com.allato.inout.inout.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReportCallback implements Callback<String> {

    final EventFragment fragment;

    ReportCallback(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String responseString, Response response) {
        Toast.makeText(
                fragment.getActivity(),
                fragment.getString(R.string.success_message_reported),
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Toast.makeText(
                fragment.getActivity(),
                fragment.getString(R.string.error_failed_report_message),
                Toast.LENGTH_SHORT
        ).show();
    }
}
