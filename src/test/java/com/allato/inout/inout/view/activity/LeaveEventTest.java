/*
 * Checks the two ways a visit to the venue ends: the exit entry of the side menu, and ClearService
 * started from its scheduled alarm. Before each test, inside enters the venue as user 1 through
 * Venue.enter and waits until the chat service has been fed join_muc, so the leave actions always
 * follow a join. Both tests expect the current event cleared, no alarms left and a return to
 * SearchEventActivity.
 */
package com.allato.inout.inout.view.activity;

import static com.allato.inout.inout.Venue.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.allato.inout.Wait;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.Venue;
import com.allato.inout.inout.service.ClearService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveEventTest {
    /**
     * Set anew by inside before each test.
     */
    private InOutActivity venue;

    @BeforeClass
    public static void backend() {
        Venue.start();
    }

    @Before
    public void inside() {
        venue = Venue.enter(1, "Ana Souza", Venue.ANA);
        // Venue.until advances the main looper 20 ms on each poll and feeds the chat service,
        // which this condition needs.
        Venue.until(() -> Venue.fed.contains("join_muc"));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Waits for the next started activity, takes it off the queue and asserts its class.
     */
    private static Intent next(Class<?> type) {
        Wait.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void exitFromTheMenuLeavesTheVenue() {
        // The home item opens the side menu, whose exit entry is then clicked.
        venue.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        venue.findViewById(R.id.ll_fragment_menu_op_exit).performClick();
        // Robolectric only records started activities, so the exit screen is built by hand from
        // the recorded intent, and its setup runs the leaving.
        Robolectric.buildActivity(ExitEventActivity.class, next(ExitEventActivity.class)).setup();

        // The search screen must be started with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((next(SearchEventActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(InOutApplication.getCurrentEvent());
        assertEquals(0, alarms().getScheduledAlarms().size());
        // Feeding the queued intents first makes leave_muc and then disconnect, in that order, the
        // last two actions the service received.
        Venue.feedChat();
        assertEquals(Arrays.asList("leave_muc", "disconnect"), Venue.fed.subList(Venue.fed.size() - 2, Venue.fed.size()));
    }

    @Test
    public void theSixOClockClearEndsTheVenueThroughTheDialog() {
        Intent clear = null;
        // The alarm is found by the component of its saved PendingIntent intent; if several match,
        // the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            if (saved.getComponent().getClassName().equals(ClearService.class.getName()))
                clear = saved;
        }
        // The service is started by hand, as the alarm would start it.
        Robolectric.buildService(ClearService.class, clear).create().startCommand(0, 1);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(InOutApplication.getCurrentEvent());
        assertEquals(0, alarms().getScheduledAlarms().size());

        // The screen turned off and on again: the notice is not stacked on itself.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(venue);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(venue);
        ShadowLooper.idleMainLooper();
        // Only one dialog may be showing after the resume.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.text_event_has_finished), shadowOf(dialog).getMessage().toString());
        // Confirming the notice leads back to the venue search.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(SearchEventActivity.class);
    }
}
