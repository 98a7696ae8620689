/*
 * Robolectric tests of the venue search screen. Venue.start runs once per class; before each test
 * the LocationTracker singleton is reset and Ana is signed in. Each test builds
 * SearchEventActivity, sets a location with Venue.locate and checks what the search does with it:
 * count and list the near venues and open one, send the user to the no-event screen while every
 * venue is far, show a network toast when the backend refuses the search, or ask to turn on GPS.
 * The local next() takes started activities off the application's queue, so peeks must come before
 * it.
 */
package com.allato.inout.inout.view.activity;

import static com.allato.inout.inout.Venue.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allato.inout.Wait;
import com.allato.inout.inout.R;
import com.allato.inout.inout.Venue;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.service.LocationListenerService;
import com.allato.inout.inout.utils.LocationTracker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics gives bitmaps real pixels, which the logo colour check reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchEventTest {
    @BeforeClass
    public static void backend() {
        Venue.start();
    }

    @Before
    public void signIn() {
        // The location singleton belongs to the application of an earlier test.
        ReflectionHelpers.setStaticField(LocationTracker.class, "instance", null);
        Venue.signIn(1, "Ana Souza", Venue.ANA);
    }

    /**
     * Unlike Screens.next this does not wait: the caller must know the activity has already been
     * started.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void nearVenuesAreCountedListedAndOneOpens() {
        SearchEventActivity search = Robolectric.buildActivity(SearchEventActivity.class).setup().get();
        // Runs the work setup posted to the main looper before a location arrives.
        ShadowLooper.idleMainLooper();
        Venue.locate(Venue.PORTO);
        View list = search.findViewById(R.id.bt_search_event_list);
        // The list button turning visible marks the search as answered.
        Wait.until(() -> list.getVisibility() == View.VISIBLE);
        // The seed has two venues near PORTO; the count text comes in Portuguese.
        assertEquals("2 locais perto de você", ((TextView) search.findViewById(R.id.tv_search_event_count)).getText().toString());

        list.performClick();
        ListView rows = (ListView) next(ListEventsActivity.class).findViewById(R.id.lv_list_events);
        // One row for each venue counted on the search screen.
        assertEquals(2, rows.getCount());
        // The nearest venue's logo (#c0392b in the seed) shows inverted.
        ImageView logo = (ImageView) rows.getChildAt(0).findViewById(R.id.iv_adapter_event_logo);
        // Inverting #c0392b channel by channel gives 255 - 0xc0 = 0x3f, 255 - 0x39 = 0xc6, 255 -
        // 0x2b = 0xd4, the colour expected at the logo's centre pixel once the image has loaded.
        Wait.until(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap()
                .getPixel(logo.getWidth() / 2, logo.getHeight() / 2) == Color.rgb(0x3f, 0xc6, 0xd4));
        // Clicks the second row (position 1). peek reads the event extra while leaving the intent
        // queued for next() below.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Event event = (Event) shadowOf(app()).peekNextStartedActivity().getSerializableExtra("event");
        TextView name = (TextView) next(EnterEventActivity.class).findViewById(R.id.tv_enter_event_name);
        // The enter screen names the very event that was clicked.
        assertEquals(event.getName(), name.getText().toString());
    }

    @Test
    public void farFromAllWaitsOnNoEventUntilAVenueIsNear() {
        // The controller is kept so the search can be paused and resumed later in the test.
        ActivityController<SearchEventActivity> search = Robolectric.buildActivity(SearchEventActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The search starts LocationListenerService; Robolectric only records started services, so
        // the test checks the intent and runs the service itself.
        Intent listening = shadowOf(app()).getNextStartedService();
        assertEquals(LocationListenerService.class.getName(), listening.getComponent().getClassName());
        // Flags 0 and start id 1 for the first command.
        Robolectric.buildService(LocationListenerService.class, listening).create().startCommand(0, 1);

        // A point far from every seeded venue.
        Venue.locate(new double[] {-15.79, -47.88});
        // The move is picked up asynchronously, so the screen it opens is awaited before next()
        // takes it.
        Wait.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        NoEventActivity none = next(NoEventActivity.class);
        // The search goes to the background behind the no-event screen, as it would on a device.
        search.pause();
        // The no-event screen shows its events container once it has loaded.
        Wait.until(() -> none.eventsContainer.getVisibility() == View.VISIBLE);

        // Walked to a venue: "no venue" closes and the search shows the venues there.
        Venue.locate(Venue.PORTO);
        // The no-event screen closes by itself when the new location is near a venue.
        Wait.until(none::isFinishing);
        // Drops anything started meanwhile, so the final check covers only what happens after
        // resuming.
        shadowOf(app()).clearNextStartedActivities();
        search.resume();
        Wait.until(() -> search.get().findViewById(R.id.bt_search_event_list).getVisibility() == View.VISIBLE);
        // On resume the search shows the venues in place and opens no further screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aFailedSearchSaysSo() {
        // A session the backend no longer knows: the search is refused.
        Venue.signIn(1, "Ana Souza", "expirado");
        // Setup only; the check is the toast the refused search produces.
        Robolectric.buildActivity(SearchEventActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Venue.locate(Venue.PORTO);
        // A refused search is reported with the network-problem toast.
        Wait.until(() -> app().getString(R.string.error_network_problem).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gpsOffAsksToOpenTheSettings() {
        // GPS is turned off before the screen is built, so the screen sees it as it starts.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(SearchEventActivity.class).setup();
        // The dialog is already showing after setup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed without choosing a button.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work the click posted run before checking what was started.
        ShadowLooper.idleMainLooper();
        // The positive button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
    }
}
