/*
 * Handles the server's reply to deleting a timeline post at a given list position. On success it
 * removes that row from the comment adapter and shows a toast; on failure it only shows an error
 * toast.
 */
package com.allato.inout.inout.view.activity;

import android.widget.Toast;

import com.allato.inout.inout.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DeleteMessageCallback implements Callback<String> {
    final UserProfileActivity activity;
    /**
     * Adapter index of the deleted row, captured when the delete was requested.
     */
    final int position;

    DeleteMessageCallback(UserProfileActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void handleDeleteSuccess(String s, Response retrofitResponse) {
        // Skips the removal if no adapter exists yet; the success toast still appears.
        if (activity.commentAdapter != null)
            activity.commentAdapter.removeResult(position);
        Toast.makeText(activity, activity.getString(R.string.success_message_delete), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(activity, activity.getString(R.string.error_failed_delete_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(String s, Response response) {
        handleDeleteSuccess(s, response);
    }
}
