/*
 * Reacts to connection state broadcasts for the chat screen by updating the online and connecting
 * menu items and the room-joined flag. The state comes as the int extra "state". A missing extra
 * reads as 1, which falls to the default case and changes nothing.
 */
package com.allato.inout.inout.view.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allato.inout.inout.R;

class NetworkStateReceiver extends BroadcastReceiver {

    final ChatFragment host;

    NetworkStateReceiver(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int errorCode = intent.getIntExtra("state", 1);

        // Every case null-checks both menu items before touching them.
        switch (errorCode) {
            // State 5 clears the joined flag, hides both indicators and shows a long network error
            // toast.
            case 5:
                host.mucJoined = false;
                if (host.onlineMenuItem != null) {
                    host.onlineMenuItem.setVisible(false);
                }
                if (host.connectingMenuItem != null) {
                    host.connectingMenuItem.setVisible(false);
                }
                Toast.makeText(host.getActivity(), host.getString(R.string.error_network_problem), Toast.LENGTH_LONG).show();
                break;
            // States 4 and 2 act the same way: the joined flag is cleared, the online item is
            // hidden and the connecting item is shown.
            case 4:
                host.mucJoined = false;
                if (host.onlineMenuItem != null) {
                    host.onlineMenuItem.setVisible(false);
                }
                if (host.connectingMenuItem != null) {
                    host.connectingMenuItem.setVisible(true);
                }
                break;

            case 2:
                host.mucJoined = false;
                if (host.onlineMenuItem != null) {
                    host.onlineMenuItem.setVisible(false);
                }
                if (host.connectingMenuItem != null) {
                    host.connectingMenuItem.setVisible(true);
                }
                break;

            // The flag makes the room join run once per connected stretch, and states 2, 4 and 5
            // clear it so that the next 3 joins again.
            case 3:
                if (!host.mucJoined) {
                    host.joinMucRoom();
                    host.mucJoined = true;
                }
                if (host.onlineMenuItem != null) {
                    host.onlineMenuItem.setVisible(true);
                }
                if (host.connectingMenuItem != null) {
                    host.connectingMenuItem.setVisible(false);
                }
                break;

            default:
                break;
        }
    }
}
