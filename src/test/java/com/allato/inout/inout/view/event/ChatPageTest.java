/*
 * Tests the in-venue chat page of InOutActivity with Ana in the app and Bruno as a separate XMPP
 * connection from Venue.peer. Before each test the shared chat store is cleared, Ana enters, Bruno
 * connects and opens a one-to-one chat to u.1@inout, and the test waits until Bruno shows in the
 * people list; after each test Bruno disconnects. row() finds a list position by the text in one
 * cursor column and serves every list here: people, conversation and the strip of open chats. The
 * scenarios cover text both ways with an unread badge, the default avatar and switching chats, a
 * picture message, and the ad banner.
 */
package com.allato.inout.inout.view.event;

import static com.allato.inout.inout.Venue.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.inout.R;
import com.allato.inout.inout.Venue;
import com.allato.inout.inout.view.activity.AdWebViewActivity;
import com.allato.inout.inout.view.activity.FullScreenActivity;
import com.allato.inout.inout.view.activity.InOutActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Ana in the app and Bruno on another phone, both in Bar do Porto. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPageTest {
    private InOutActivity venue;
    private XMPPTCPConnection bruno;
    /**
     * Bruno's chat to Ana's address, used to send her text.
     */
    private Chat toAna;
    /**
     * The In page's people list; its rows are cursors with the name in column 1.
     */
    private ListView people;

    @BeforeClass
    public static void backend() {
        Venue.start();
    }

    @Before
    public void bothInside() throws Exception {
        // The chat store is one per process: the open chats of earlier tests go.
        new ChatDataWriter(app().getContentResolver()).clearAll();
        venue = Venue.enter(1, "Ana Souza", Venue.ANA);
        // Bruno's connection as user 2.
        bruno = Venue.peer(2, "0b8e6d4c2a1f4e3d9c7b5a3f1e2d4c02");
        toAna = ChatManager.getInstanceFor(bruno).createChat("u.1@inout");
        people = (ListView) venue.findViewById(R.id.lv_fragment_in_list_people);
        // Tests start only once Bruno is listed, so openBrunosChat can find him.
        Venue.until(() -> row(people.getAdapter(), 1, "Bruno Lima") >= 0);
    }

    private void openBrunosChat() {
        // Bruno's position is looked up on every call, since the list can gain rows such as Eva's.
        int bruno = row(people.getAdapter(), 1, "Bruno Lima");
        // The row view comes from the adapter, with position and id both set to the row index.
        people.performItemClick(people.getAdapter().getView(bruno, null, people), bruno, bruno);
    }

    @After
    public void leave() {
        bruno.disconnect();
    }

    private static int row(ListAdapter list, int column, String value) {
        // Returns the first match or -1; a null column never matches because value is the receiver
        // of equals.
        for (int i = 0; i < list.getCount(); i++)
            if (value.equals(((Cursor) list.getItem(i)).getString(column)))
                return i;
        return -1;
    }

    @Test
    public void textGoesBothWaysWithAnUnreadMark() throws Exception {
        MultiUserChatManager rooms = MultiUserChatManager.getInstanceFor(bruno);
        // Waits until Ana, occupant u.1, is in a room Bruno has joined, so his message reaches
        // her.
        Venue.until(() -> rooms.getJoinedRooms().stream().anyMatch(room -> rooms.getMultiUserChat(room).getOccupants().contains(room + "/u.1")));

        toAna.sendMessage("Oi Ana");
        TwoWayView strip = (TwoWayView) venue.findViewById(R.id.hlv_fragment_in_users_in_chat);
        // One open chat in the strip, with its unread badge showing.
        Venue.until(() -> strip.getAdapter().getCount() == 1 && strip.getAdapter().getView(0, null, strip)
                .findViewById(R.id.iv_adapter_users_in_chat_badge).getVisibility() == View.VISIBLE);

        // Send pressed before anyone is chosen: nothing goes and the text stays.
        TextView input = (TextView) venue.findViewById(R.id.et_fragment_in_msg_to_send);
        input.setText("Oi");
        venue.findViewById(R.id.tv_fragment_in_send).performClick();
        // The text stays in the input.
        assertEquals("Oi", input.getText().toString());

        openBrunosChat();
        ListView conversation = (ListView) venue.findViewById(R.id.lv_fragment_in_chat);
        // Column 4 of the conversation holds the message text.
        Venue.until(() -> row(conversation.getAdapter(), 4, "Oi Ana") >= 0);

        // Created just before sending, so only messages from here on are collected.
        PacketCollector inbox = this.bruno.createPacketCollector(new StanzaTypeFilter(Message.class));
        input.setText("Oi Bruno");
        venue.findViewById(R.id.tv_fragment_in_send).performClick();
        Venue.feedChat();
        // Waits up to 10 seconds for Ana's text to reach Bruno.
        assertEquals("Oi Bruno", ((Message) inbox.nextResult(10000)).getBody());
    }

    @Test
    public void someoneWithoutAvatarShowsTheDefaultOneAndTheStripSwitchesChats() throws Exception {
        // Eva is user 5; the finally block disconnects her so she is gone for later tests.
        XMPPTCPConnection eva = Venue.peer(5, "3e7a1c5b9d2f4e6a8c0b2d4f6a8e0c05");
        try {
            Venue.until(() -> row(people.getAdapter(), 1, "Eva Reis") >= 0);
            // Once Eva is listed the loading indicator is hidden.
            assertFalse(venue.findViewById(R.id.pb_fragment_in_loading).isShown());
            int at = row(people.getAdapter(), 1, "Eva Reis");
            View evaRow = people.getAdapter().getView(at, null, people);
            ImageView avatar = (ImageView) evaRow.findViewById(R.id.iv_adapter_in_avatar);
            // Eva has no avatar, so her row shows the default drawable.
            assertEquals(R.drawable.avatar_usuario, shadowOf(avatar.getDrawable()).getCreatedFromResId());

            // Both chats open; picking Eva in the strip leaves Bruno's, the one open before.
            people.performItemClick(evaRow, at, at);
            openBrunosChat();
            TwoWayView strip = (TwoWayView) venue.findViewById(R.id.hlv_fragment_in_users_in_chat);
            Venue.until(() -> strip.getAdapter().getCount() == 2);
            // Column 6 of the strip holds the chat partner's name.
            int evaChat = row(strip.getAdapter(), 6, "Eva Reis");
            ((ViewGroup) strip.getChildAt(0)).getChildAt(evaChat).performClick();
            // Afterwards only Eva's chat remains, at position 0.
            Venue.until(() -> strip.getAdapter().getCount() == 1 && row(strip.getAdapter(), 6, "Eva Reis") == 0);
        } finally {
            eva.disconnect();
        }
    }

    @Test
    public void aPictureGoesAsAnImageMessageAndOpensFullScreen() throws Exception {
        openBrunosChat();
        // Created before the picture is sent, so the image message is the first one collected.
        PacketCollector inbox = bruno.createPacketCollector(new StanzaTypeFilter(Message.class));
        Venue.takePicture(venue, () -> venue.findViewById(R.id.iv_fragment_in_cam).performClick(), Color.GREEN);
        // The picture leads to a crop request for a result.
        ShadowActivity.IntentForResult cropping = shadowOf(venue).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        Venue.until(crop::isFinishing);
        // Delivers the crop screen's result as the answer to that request.
        shadowOf(venue).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // The image is sent only once Venue.fed records a "send_message" command.
        Venue.until(() -> Venue.fed.contains("send_message"));
        Message image = (Message) inbox.nextResult(10000);
        // An image message has subject "image"; its body is the key searched in column 9 of the
        // conversation and passed to the full-screen screen.
        assertEquals("image", image.getSubject());
        ListView conversation = (ListView) venue.findViewById(R.id.lv_fragment_in_chat);
        Venue.until(() -> row(conversation.getAdapter(), 9, image.getBody()) >= 0);
        View shown = conversation.getAdapter().getView(row(conversation.getAdapter(), 9, image.getBody()), null, conversation)
                .findViewById(R.id.iv_adapter_chat_image_message);
        // The conversation row shows the image view.
        assertEquals(View.VISIBLE, shown.getVisibility());
        shown.performClick();
        Intent full = shadowOf(app()).getNextStartedActivity();
        assertEquals(image.getBody(), full.getStringExtra("image"));
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        // The full-screen image loads asynchronously, so its drawable is awaited.
        Venue.until(() -> ((ImageView) screen.findViewById(R.id.iv_full_screen_image)).getDrawable() != null);
    }

    @Test
    public void theAdsBannerOpensTheAdLink() {
        View banner = venue.findViewById(R.id.rl_fragment_in_banner_ad);
        // The banner turns visible once an ad has loaded.
        Venue.until(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent ad = shadowOf(app()).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The banner passes the ad link under "ad_url".
        assertEquals("https://bardoporto.example/chope-em-dobro", ad.getStringExtra("ad_url"));
    }
}
