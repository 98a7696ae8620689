/*
 * Enters the venue near PORTO through EnterEventActivity, against the backend shared by Venue. The
 * tests check where the app goes next. An allowed user reaches InOutActivity with the current
 * event set, two alarms scheduled and chat state broadcasts. A banned user is sent to
 * BlockActivity and kept there. Each test has to sign in before calling enter, because Venue.near
 * sends the stored token.
 */
package com.allato.inout.inout.view.activity;

import static com.allato.inout.inout.Venue.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.allato.inout.Wait;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.Venue;
import com.allato.inout.inout.preferences.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterEventTest {
    @BeforeClass
    public static void backend() {
        // Venue.start reuses a backend that already exists and sets inout.api.url before the app
        // reads it.
        Venue.start();
    }

    private static EnterEventActivity enter() {
        // The event extra is fetched from the backend with the signed-in user's token.
        Intent intent = new Intent(app(), EnterEventActivity.class).putExtra("event", Venue.near(Venue.PORTO));
        EnterEventActivity enter = Robolectric.buildActivity(EnterEventActivity.class, intent).setup().get();
        enter.findViewById(R.id.bt_enter_event_enter).performClick();
        return enter;
    }

    /**
     * The started activity is taken off the queue, so a later call sees the activity started after
     * it.
     */
    private static String nextActivity() {
        Wait.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void enteringConnectsTheChatSetsTheAlarmsAndOpensTheVenue() {
        Venue.signIn(1, "Ana Souza", Venue.ANA);
        List<Integer> states = new ArrayList<>();
        // The receiver is registered before entering so that no chat state broadcast is missed. A
        // broadcast without a "state" extra records 0.
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", 0));
            }
        }, new IntentFilter("ACTION_CHAT_STATE"));

        EnterEventActivity enter = enter();
        assertEquals(InOutActivity.class.getName(), nextActivity());
        assertTrue(enter.isFinishing());
        assertEquals("Bar do Porto", InOutApplication.getCurrentEvent().getName());
        // Exactly two alarms must be scheduled on entry; LeaveEventTest later finds ClearService
        // among them.
        assertEquals(2, shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        // The chat service runs only when feedChat hands it the intents the app queued. Without
        // this call no state would ever be broadcast, and the wait would not end.
        Venue.feedChat();
        Wait.until(() -> states.contains(3));
    }

    @Test
    public void aBannedUserIsBlockedAndStaysBlocked() {
        // User 4's token is one the backend answers with a ban, as the assertions that follow
        // show.
        Venue.signIn(4, "Davi Rocha", "9a4b6c8d0e2f4a1b3c5d7e9f0a2b4c04");
        EnterEventActivity enter = enter();
        assertEquals(BlockActivity.class.getName(), nextActivity());
        assertTrue(new UserPrefs(app()).isUserBlocked());

        // Blocked, entering asks nothing of the backend.
        enter.findViewById(R.id.bt_enter_event_enter).performClick();
        // There is no wait here: the second click has to start the block screen at once, without a
        // backend round trip.
        assertEquals(BlockActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
