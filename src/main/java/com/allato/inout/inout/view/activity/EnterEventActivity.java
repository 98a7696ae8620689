/*
 * Shows the venue from the "event" extra and, on request, asks the REST API for chat access to it;
 * EnterEventAccessCallback then calls back into enterEvent or showBlocked. enterEvent sends
 * ChatService two commands in order, first creating the connection with server and port and then
 * starting it with the account. It then records the event as current in InOutApplication, turns on
 * the clear and location alarms, and replaces itself with InOutActivity. A user already flagged as
 * blocked in UserPrefs goes straight to the block screen and no request is made.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.allato.inout.chatline.preferences.AppPreferences;
import com.allato.inout.chatline.services.ChatService;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.rest.result.ChatAccessResult;
import com.allato.inout.inout.utils.AlarmScheduler;
import com.allato.inout.inout.utils.ImageLoader;

/**
 * Asks to enter the venue from the "event" extra; entering gets the chat access and opens the
 * venue's screen.
 */
public class EnterEventActivity extends android.support.v7.app.ActionBarActivity {

    Event event;

    void fetchChatAccess() {
        UserPrefs prefs = new UserPrefs(this);
        // EnterEventAccessCallback stores this flag on a 403 reply.
        if (prefs.isUserBlocked()) {
            showBlocked();
            return;
        }
        // The request names the venue by the id taken from the event, so the event read in
        // onCreate must not be null.
        InOutApplication.getRestApi().getChatAccess("token " + prefs.getToken(),
                event.getFoursquare_id(), new EnterEventAccessCallback(this));
    }

    void showBlocked() {
        startActivity(new Intent(this, BlockActivity.class));
    }

    /**
     * Stores the chat settings, connects the chat, sets the event and its alarms, then opens it.
     */
    void enterEvent(ChatAccessResult access) {
        // The service stores the server and the account itself; the room is read before joining.
        new AppPreferences(this);
        AppPreferences.setRoom(access.room);

        // Creating and starting the connection are two separate service commands, sent in this
        // order.
        Intent create = new Intent(this, ChatService.class);
        create.setAction("create_connection");
        create.putExtra("server_address", access.serverAddress);
        create.putExtra("server_port", access.serverPort);
        startService(create);

        Intent start = new Intent(this, ChatService.class);
        start.setAction("start_connection");
        start.putExtra("username", access.username);
        start.putExtra("password", access.key);
        startService(start);

        // The current event is set before InOutActivity starts, because InOutActivity reads it in
        // its onCreate.
        InOutApplication.setCurrentEvent(event);
        AlarmScheduler.scheduleClearService(this, true);
        AlarmScheduler.scheduleLocationService(this, true);

        startActivity(new Intent(this, InOutActivity.class));
        // Finishing takes this screen off the back stack, so Back from the venue does not return
        // here.
        finish();
    }

    void disconnectChat() {
        InOutApplication.getChatManager().disconnect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_event);

        // This is null when the extra is missing; the name and logo then stay as the layout gives
        // them.
        event = (Event) getIntent().getSerializableExtra("event");

        TextView nameView = (TextView) findViewById(R.id.tv_enter_event_name);
        if (event != null) {
            nameView.setText(event.getName());
            // A null or empty logo string is skipped, so no image load starts for it.
            if (event.getLogo() != null && !event.getLogo().equals(""))
                ImageLoader.loadInto(this, event.getLogo(), (ImageView) findViewById(R.id.iv_enter_event_logo), R.drawable.img_placeholder_casa);
        }

        findViewById(R.id.bt_enter_event_enter).setOnClickListener(new EnterEventClickListener(this));
        findViewById(R.id.bt_enter_event_cancel).setOnClickListener(new EnterEventCancelListener(this));
        findViewById(R.id.tv_enter_event_sign_out).setOnClickListener(new EnterEventConfirmListener(this));
    }
}
