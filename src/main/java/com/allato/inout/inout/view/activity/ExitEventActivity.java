/*
 * Does all its work in onCreate. It asks ChatService to leave the room stored in AppPreferences,
 * disconnects the chat manager, clears the current event and turns off the clear and location
 * alarms. It then opens the search as a new task and finishes.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.allato.inout.chatline.preferences.AppPreferences;
import com.allato.inout.chatline.services.ChatService;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.utils.AlarmScheduler;

/**
 * Leaves the venue: the room and the chat, the current event and its alarms; then back to search.
 */
public class ExitEventActivity extends android.support.v7.app.ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_event);

        // The AppPreferences instance is built before the static getRoom is read, the same step
        // enterEvent takes before setRoom.
        new AppPreferences(this);
        Intent leave = new Intent(this, ChatService.class);
        leave.setAction("leave_muc");
        leave.putExtra("muc_jid", AppPreferences.getRoom());
        startService(leave);

        InOutApplication.getChatManager().disconnect();

        InOutApplication.clearEvent();
        AlarmScheduler.scheduleClearService(this, false);
        AlarmScheduler.scheduleLocationService(this, false);

        Intent search = new Intent(this, SearchEventActivity.class);
        search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(search);
        finish();
    }
}
