/*
 * Process-wide holder filled once in onCreate: the application instance, the REST API, the chat
 * manager and a started issue reporter, each reached through a static getter. It also keeps the
 * current venue as Gson JSON in its own preferences file. Every static method reads a field set in
 * onCreate, so before the application is created the getters return null and the event methods
 * throw.
 */
package com.allato.inout.inout;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.preferences.ChatConnectionManager;
import com.allato.inout.inout.rest.RestAPI;
import com.allato.inout.inout.rest.RestClient;
import com.dralafen.issuereporter.ReportManager;
import com.dralafen.issuereporter.jira.JiraIssueSubmitter;
import com.google.gson.Gson;

public class InOutApplication extends Application {
    public static final String JIRA_URL = "https://jira.example";

    private static InOutApplication instance;
    private static RestAPI restApi;
    private static ChatConnectionManager chatManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else here, so code below that calls getInstance or getAppContext
        // already gets this application.
        instance = this;
        // The backend address (inout.api.url) is read here, once per start.
        restApi = new RestClient().getApi();
        // Given the application rather than an activity, so the manager's context lives as long as
        // the process.
        chatManager = new ChatConnectionManager(this);
        // The submitter's address and token come from the system properties inout.jira.url and
        // inout.jira.token when set; otherwise the address falls back to JIRA_URL.
        new ReportManager(this, new JiraIssueSubmitter(System.getProperty("inout.jira.url", JIRA_URL),
                System.getProperty("inout.jira.token", ""))).start();
    }

    public static InOutApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static RestAPI getRestApi() {
        return restApi;
    }

    public static ChatConnectionManager getChatManager() {
        return chatManager;
    }

    // The venue entered is kept in preferences so it outlives the process until ClearService ends it.
    private static SharedPreferences eventPrefs() {
        return instance.getSharedPreferences("com.allato.inout.inout.event", Context.MODE_PRIVATE);
    }

    /**
     * Null when no venue has been entered.
     */
    public static Event getCurrentEvent() {
        return new Gson().fromJson(eventPrefs().getString("event", null), Event.class);
    }

    public static void setCurrentEvent(Event event) {
        // commit() writes synchronously on the caller's thread, so a later getCurrentEvent parses
        // exactly this JSON.
        eventPrefs().edit().putString("event", new Gson().toJson(event)).commit();
    }

    public static void clearEvent() {
        // Removes only the event key; the preferences file itself stays.
        eventPrefs().edit().remove("event").commit();
    }
}
