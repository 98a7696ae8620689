/*
 * Handles the REST response to deleting a timeline message. On success it removes the entry at the
 * stored position from the EventFragment's timeline adapter and shows a confirmation toast. On
 * failure it only shows an error toast.
 */
package com.allato.inout.inout.view.event;

import android.widget.Toast;

import com.allato.inout.inout.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DeleteMessageCallback implements Callback<String> {

    final EventFragment fragment;
    final int position;

    DeleteMessageCallback(EventFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void success(String responseString, Response response) {

        // position is the adapter index captured when the options dialog opened. When the adapter
        // is null, the removal is skipped but the success toast is still shown.
        if (fragment.adapter != null) {
            fragment.adapter.removeResult(position);
        }

        Toast.makeText(
                fragment.getActivity(),
                fragment.getString(R.string.success_message_delete),
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Toast.makeText(
                fragment.getActivity(),
                fragment.getString(R.string.error_failed_delete_message),
                Toast.LENGTH_SHORT
        ).show();
    }
}
