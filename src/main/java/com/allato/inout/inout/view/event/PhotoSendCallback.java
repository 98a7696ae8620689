/*
 * Handles the photo upload result in the chat. On success the returned image value goes to the
 * selected user through sendMessage with the flag set to true, where typed text passes false. On
 * failure a short error toast appears.
 */
package com.allato.inout.inout.view.event;

import android.widget.Toast;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.MessageCustom;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PhotoSendCallback implements Callback<MessageCustom> {
    final ChatFragment host;

    PhotoSendCallback(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void success(final MessageCustom respMessage, Response response) {
        // If the selection was cleared during the upload, the uploaded image is not sent.
        if (host.selectedUser != null) {
            host.sendMessage(respMessage.image, host.selectedUser.jid, true);
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        Toast.makeText(host.getActivity(), host.getString(R.string.error_send_photo), Toast.LENGTH_SHORT).show();
    }
}
