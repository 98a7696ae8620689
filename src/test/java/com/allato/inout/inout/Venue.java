package com.allato.inout.inout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.allato.inout.Wait;
import com.allato.inout.chatline.services.ChatService;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.view.activity.EnterEventActivity;
import com.allato.inout.inout.view.activity.InOutActivity;
import com.allato.inout.server.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Test support for the venue tests: the backend, a seed user signed in, device locations, the chat service. */
public final class Venue {
    public static final double[] PORTO = {-23.5614, -46.6559};
    public static final String ANA = "7f3c2a9e41b84d0c9e5a1b2c3d4e5f01";
    public static Backend backend;
    private static ServiceController<ChatService> chat;
    private static int fixes;
    /** The actions handed to the chat service since sign-in. */
    public static final List<String> fed = new ArrayList<>();

    /** Call from @BeforeClass: the app reads the backend address when it starts, maybe after other tests' backends. */
    public static void start() {
        if (backend == null)
            backend = Backend.start();
        System.setProperty("inout.api.url", backend.url());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void signIn(int id, String name, String token) {
        // The last test's chat leaves the XMPP server, so its nickname is free again.
        if (chat != null)
            chat.withIntent(new Intent("disconnect")).startCommand(0, 1);
        chat = null;
        fed.clear();
        new UserPrefs(app()).saveUser(new Gson().fromJson(
                "{\"id\":" + id + ",\"name\":\"" + name + "\",\"token\":\"" + token + "\"}", User.class));
    }

    public static void locate(double[] where) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(where[0]);
        fix.setLongitude(where[1]);
        // Fixes closer in time than the request's interval are not delivered.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(10_000_000_000L * ++fixes);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The venue as the backend finds it near a place. */
    public static Event near(double[] where) {
        return InOutApplication.getRestApi().findCustomers("token " + new UserPrefs(app()).getToken(),
                where[0], where[1]).toBlocking().first().get(0);
    }

    /** Enters the venue near PORTO as the user, through EnterEventActivity, and opens its screen. */
    public static InOutActivity enter(int id, String name, String token) {
        signIn(id, name, token);
        Intent intent = new Intent(app(), EnterEventActivity.class).putExtra("event", near(PORTO));
        Robolectric.buildActivity(EnterEventActivity.class, intent).setup().get()
                .findViewById(R.id.bt_enter_event_enter).performClick();
        Wait.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(InOutActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    /** Another phone in the venue near PORTO: the user's chat access from the backend, logged in and in the room. */
    public static XMPPTCPConnection peer(int id, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url()
                + "/api/v1/access/checkin?foursquare_id=" + near(PORTO).getFoursquare_id()).openConnection();
        http.setRequestProperty("Authorization", "token " + token);
        JsonObject access = new JsonParser().parse(new InputStreamReader(http.getInputStream(), "UTF-8")).getAsJsonObject();
        XMPPTCPConnection peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName("inout").setHost("127.0.0.1").setPort(backend.xmpp().port())
                .setUsernameAndPassword(access.get("username").getAsString(), access.get("key").getAsString())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        peer.connect().login();
        MultiUserChatManager.getInstanceFor(peer).getMultiUserChat(access.get("room").getAsString()).join("u." + id);
        return peer;
    }

    /** The device's media store, which scans a camera's file output for an app that targets below 30: here the file keeps its address. */
    public static final class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** With a camera app on the device, the shutter's picture (one colour) goes to the output the activity asked for. */
    public static void takePicture(Activity activity, Runnable shutter, int color) throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, capture);
        shutter.run();
        ShadowActivity.IntentForResult asked;
        do
            asked = shadowOf(activity).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction()));
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    /** Holds a finger on a list's row, off its buttons, until the list takes it as a long press. */
    public static void longPress(ListView list, int position) {
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + 2;
        float y = row.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(2L * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits, handing the chat service what the app sends it meanwhile; time runs on for the screens' frames. */
    public static void until(BooleanSupplier condition) {
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            feedChat();
            return condition.getAsBoolean();
        });
    }

    /** Hands the intents the app sent to ChatService on to one running service; other services are dropped. */
    public static void feedChat() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (!intent.getComponent().getClassName().equals(ChatService.class.getName()))
                continue;
            if (chat == null)
                chat = Robolectric.buildService(ChatService.class).create();
            chat.withIntent(intent).startCommand(0, 1);
            fed.add(intent.getAction());
        }
    }
}
