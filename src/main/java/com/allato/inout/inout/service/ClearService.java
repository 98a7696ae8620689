/*
 * Runs the daily reset on an IntentService worker thread. It clears the blocked flag, asks
 * ChatService to disconnect, drops the current event and cancels both alarms. It then sends an
 * EndEvent broadcast carrying service=clear and empties the cache last.
 */
package com.allato.inout.inout.service;

import android.app.IntentService;
import android.content.Intent;

import com.allato.inout.chatline.services.ChatService;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.utils.AlarmScheduler;
import com.allato.inout.inout.utils.CacheCleaner;

public class ClearService extends IntentService {
    public ClearService() {
        super(ClearService.class.getName());
    }
    private void disconnectChatService(){
        // The disconnect is a start request with action "disconnect", so ChatService handles it in
        // its own start handling rather than through a direct call.
        Intent intent =new Intent(this, ChatService.class);
        intent.setAction("disconnect");
        startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new UserPrefs(getApplicationContext()).saveUserBlocked(false);
        disconnectChatService();
        InOutApplication.clearEvent();
        // Cancelling here also removes the alarm that started this run, so the clear job recurs
        // only if scheduleClearService is called again with true.
        AlarmScheduler.scheduleClearService(this, false);
        AlarmScheduler.scheduleLocationService(this, false);
        Intent endEvent = new Intent();
        endEvent.setAction("EndEvent");
        endEvent.putExtra("service","clear");
        sendBroadcast(endEvent);
        CacheCleaner.clearCache(getApplicationContext());
    }
}
