/*
 * Tests the profile screens end to end against a Backend started once for the class and stopped
 * after it. Each scenario signs a user in through Screens.signIn, and profile() sets the current
 * event and opens UserProfileActivity for a given user id, or for the signed-in user when the id
 * is null. The scenarios view another user's paged posts and avatar, show the default avatar,
 * report and delete posts, block and unblock through the REST backend, the chat database and an
 * XMPP connection, edit the profile and the password, and send feedback from the about screen.
 * REST calls made outside any screen go through Screens.answer, which waits for the callback.
 */
package com.allato.inout.inout.view.activity;

import static com.allato.inout.inout.view.activity.Screens.answer;
import static com.allato.inout.inout.view.activity.Screens.app;
import static com.allato.inout.inout.view.activity.Screens.next;
import static com.allato.inout.inout.view.activity.Screens.pickAvatar;
import static com.allato.inout.inout.view.activity.Screens.signIn;
import static com.allato.inout.inout.view.activity.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allato.inout.Wait;
import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.chatline.database.UserUris;
import com.allato.inout.chatline.services.ChatService;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.Venue;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.rest.RestAPI;
import com.allato.inout.inout.rest.result.ChatAccessResult;
import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.server.Backend;
import com.google.gson.Gson;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit.RetrofitError;

/** The profile screens against the backend and XMPP stand-ins; Ana (1) looks at Bruno (2), Davi (4) edits his own. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /**
     * The foursquareId of the current event and the venue id passed to createPost and
     * getChatAccess, so every call here concerns one venue.
     */
    private static final String VENUE = "4b0f1c2df964a520";
    /**
     * Shared by all tests; they read its posts and blocks directly to confirm what the screens
     * did.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static RestAPI api() {
        // The app's own RestAPI, used to create posts, fetch chat access and log in without a
        // screen.
        return InOutApplication.getRestApi();
    }

    private static ActivityController<UserProfileActivity> profile(String userId) {
        // An Event holding only foursquareId is enough for the profile screen's venue-scoped
        // calls.
        InOutApplication.setCurrentEvent(new Gson().fromJson("{\"foursquareId\":\"" + VENUE + "\"}", Event.class));
        Intent intent = new Intent(app(), UserProfileActivity.class);
        // Without a userId the screen shows the signed-in user's own profile, as the delete and
        // edit tests rely on.
        if (userId != null)
            intent.putExtra("userId", userId);
        ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        // User and posts arrive asynchronously; both are waited for because callers read them
        // right after.
        Wait.until(() -> profile.get().user != null && profile.get().commentAdapter != null);
        return profile;
    }

    private static void chooseInDialog(int text) {
        // The first item's text is checked before clicking it, so a changed menu fails the test
        // instead of running another action.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app().getString(text), dialog.getItems()[0].toString());
        dialog.clickOnItem(0);
    }

    @Test
    public void showsAProfileWithItsPostsAvatarAndChat() {
        // API calls take the token with a "token " prefix.
        String bruno = "token " + signIn("bruno@inout.test", "senha123").getToken();
        for (int i = 0; i < 3; i++) {
            // The lambda needs an effectively final copy of i.
            int n = i;
            answer(cb -> api().createPost(bruno, VENUE, "Mais uma " + n, null, false, cb));
        }
        // Signing in as Ana afterwards makes her the one who views Bruno's profile.
        signIn("ana@inout.test", "senha123");
        UserProfileActivity profile = profile("2").get();
        assertEquals("Bruno Lima", ((TextView) profile.findViewById(R.id.tv_user_profile_name)).getText().toString());

        // Selecting the last row scrolls to the end, which should load the next page and bring the
        // count to six.
        profile.commentsList.setSelection(profile.commentAdapter.getCount() - 1);
        Wait.until(() -> profile.commentAdapter.getCount() == 6);
        for (int i = 0; i < 6; i++)
            assertEquals(2, profile.commentAdapter.getResult(i).userId);

        profile.findViewById(R.id.iv_user_profile_avatar).performClick();
        Intent full = shadowOf(app()).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen intent carries the avatar under "image".
        assertEquals(profile.user.getAvatar(), full.getStringExtra("image"));

        profile.findViewById(R.id.bt_user_profile_chat).performClick();
        // The chat button finishes the profile with RESULT_OK and Bruno's id under
        // "action_chat_id", for the caller to open that chat.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals(2, shadowOf(profile).getResultIntent().getIntExtra("action_chat_id", 0));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aUserWithoutAvatarShowsTheDefaultOne() {
        signIn("ana@inout.test", "senha123");
        ImageView avatar = (ImageView) profile("5").get().findViewById(R.id.iv_user_profile_avatar);
        // getCreatedFromResId tells which drawable resource the image came from.
        assertEquals(R.drawable.avatar_usuario, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        avatar.performClick();
        // The full-screen view of that avatar falls back to the same default drawable.
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        ImageView shown = (ImageView) full.findViewById(R.id.iv_full_screen_image);
        assertEquals(R.drawable.avatar_usuario, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reportsOthersPostsAndDeletesOwn() {
        signIn("ana@inout.test", "senha123");
        UserProfileActivity other = profile("2").get();
        // The post is remembered before reporting so its id can be looked up in the backend.
        TimelineResult post = other.commentAdapter.getResult(0);
        Venue.longPress(other.commentsList, 0);
        chooseInDialog(R.string.action_report_message);
        waitToast(R.string.success_message_reported);
        // Ana's id 1 must appear in that post's complaints.
        assertTrue(backend.posts().stream().anyMatch(p -> p.id == post.postId && p.complaints.contains(1)));

        UserProfileActivity own = profile(null).get();
        // Count and id are taken before deleting: afterwards the list is one shorter and the
        // backend no longer holds that post.
        int count = own.commentAdapter.getCount();
        long mine = own.commentAdapter.getResult(0).postId;
        Venue.longPress(own.commentsList, 0);
        chooseInDialog(R.string.action_exclude);
        waitToast(R.string.success_message_delete);
        assertEquals(count - 1, own.commentAdapter.getCount());
        assertFalse(backend.posts().stream().anyMatch(p -> p.id == mine));
    }

    private static int blockedByMe(String jid) {
        // Reads the block flag from the chat content provider's row for jid; the row must exist,
        // so the test inserts Bruno first.
        Cursor cursor = app().getContentResolver().query(UserUris.userUri(jid), new String[] { "user_is_blocked_by_me" }, null, null, null);
        cursor.moveToFirst();
        int flag = cursor.getInt(0);
        cursor.close();
        return flag;
    }

    @Test
    public void blocksAndUnblocksThroughServerContactAndChat() throws Exception {
        // Bruno is on another phone; Ana's chat service runs here, both on the venue's XMPP server.
        String bruno = "token " + signIn("bruno@inout.test", "senha123").getToken();
        // The explicit type argument is needed because answer returns Object.
        ChatAccessResult brunoChat = (ChatAccessResult) Screens.<ChatAccessResult>answer(cb -> api().getChatAccess(bruno, VENUE, cb));
        XMPPTCPConnection peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setServiceName("inout")
                .setHost("127.0.0.1").setPort(backend.xmpp().port()).setUsernameAndPassword(brunoChat.username, brunoChat.key)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        peer.connect().login();
        // Collects the message stanzas that reach Bruno; the loop reads them one by one.
        PacketCollector inbox = peer.createPacketCollector(new StanzaTypeFilter(Message.class));

        String ana = "token " + signIn("ana@inout.test", "senha123").getToken();
        ChatAccessResult anaChat = (ChatAccessResult) Screens.<ChatAccessResult>answer(cb -> api().getChatAccess(ana, VENUE, cb));
        // An array so the anonymous receiver can set it.
        boolean[] online = new boolean[1];
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The wait below ends once any ACTION_CHAT_STATE broadcast has carried state 3;
                // the |= keeps the flag set through later broadcasts.
                online[0] |= intent.getIntExtra("state", 0) == 3;
            }
        }, new IntentFilter("ACTION_CHAT_STATE"));
        // The service is created once; each command gets its own start id, 1 to 5 in order.
        ServiceController<ChatService> chat = Robolectric.buildService(ChatService.class).create();
        // create_connection, carrying the server address and port, must come before
        // start_connection, which carries the username and key.
        chat.withIntent(new Intent("create_connection").putExtra("server_address", anaChat.serverAddress)
                .putExtra("server_port", anaChat.serverPort)).startCommand(0, 1);
        chat.withIntent(new Intent("start_connection").putExtra("username", anaChat.username)
                .putExtra("password", anaChat.key)).startCommand(0, 2);
        Wait.until(() -> online[0]);
        // Gives Bruno a row in the chat database, so blocking has a row to mark and blockedByMe
        // has one to read.
        new ChatDataWriter(app().getContentResolver()).insertUserDetails(brunoChat.username, "Bruno Lima", "", "", 0, 0);

        UserProfileActivity profile = profile("2").get();
        // Index 0 blocks and index 1 unblocks; steps holds the message body Bruno should get for
        // each.
        String[] steps = { "block", "unblock" };
        int[] items = { R.string.action_block, R.string.action_unblock };
        for (int i = 0; i < 2; i++) {
            profile.findViewById(R.id.bt_user_profile_options).performClick();
            chooseInDialog(items[i]);
            boolean blocking = i == 0;
            // The block action queues an intent for the chat service; once it is there, the
            // backend and the local flag are checked before the intent is delivered.
            Wait.until(() -> shadowOf(app()).peekNextStartedService() != null);
            assertEquals(blocking, backend.blocks(1, 2));
            assertEquals(blocking ? 1 : 0, blockedByMe(brunoChat.username));
            // Robolectric does not run started services, so the queued intent is handed to the
            // running ChatService.
            chat.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 3 + i);
            // Waits up to 5 seconds for Bruno's notice, a message with subject "block" and the
            // step as body.
            Message got = inbox.nextResult(5000);
            assertEquals("block", got.getSubject());
            assertEquals(steps[i], got.getBody());
        }
        chat.withIntent(new Intent("disconnect")).startCommand(0, 5);
        peer.disconnect();
    }

    @Test
    public void editsTheProfileAndThePassword() throws Exception {
        signIn("davi@inout.test", "senha123");
        ActivityController<UserProfileActivity> own = profile(null);
        // The edit button starts EditProfileActivity, which next() checks and opens.
        own.get().findViewById(R.id.bt_user_profile_edit).performClick();
        EditProfileActivity edit = next(EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit_profile_name)).setText("Davi R.");
        // Runs the gallery and crop flow, so the save uploads a new avatar.
        pickAvatar(edit, edit.findViewById(R.id.iv_edit_profile_avatar));
        edit.findViewById(R.id.bt_edit_profile_save).performClick();
        waitToast(R.string.success_profile_updated);
        User saved = new UserPrefs(app()).getUser();
        assertEquals("Davi R.", saved.getName());
        // A non-empty avatar shows the upload reached the saved user.
        assertNotEquals("", saved.getAvatar());

        // Pausing and resuming makes the profile reload, so it must show the saved name and
        // avatar.
        own.pause().resume();
        Wait.until(() -> "Davi R.".equals(own.get().user.getName()));
        assertEquals(saved.getAvatar(), own.get().user.getAvatar());
        assertEquals("Davi R.", ((TextView) own.get().findViewById(R.id.tv_user_profile_name)).getText().toString());

        edit.findViewById(R.id.bt_edit_profile_password).performClick();
        EditPasswordActivity password = next(EditPasswordActivity.class);
        EditText old = (EditText) password.findViewById(R.id.et_edit_password_old);
        ((EditText) password.findViewById(R.id.et_edit_password_new)).setText("nova1234");
        old.setText("errada");
        password.findViewById(R.id.bt_edit_password_save).performClick();
        waitToast(R.string.error_old_password_incorrect);
        old.setText("senha123");
        password.findViewById(R.id.bt_edit_password_save).performClick();
        waitToast(R.string.success_password_changed);
        // The backend now accepts the new password and answers the old one with a RetrofitError.
        assertTrue(Screens.<User>answer(cb -> api().login("davi@inout.test", "nova1234", cb)) instanceof User);
        assertTrue(Screens.<User>answer(cb -> api().login("davi@inout.test", "senha123", cb)) instanceof RetrofitError);
    }

    @Test
    public void aboutOffersFeedbackByEmail() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.bt_about_feedback).performClick();
        // Feedback goes through a chooser wrapping the email intent.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(app().getString(R.string.text_feedback_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
