package com.allato.inout.inout.view.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.a.e;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.view.activity.CreatePostActivity;
import com.allato.inout.server.Backend;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The timeline fragment runs on the support stand-in: its view, its options menu and its resume/pause short names. */
@RunWith(RobolectricTestRunner.class)
public class EventFragmentHostTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void fragmentRunsInItsActivity() {
        ActivityController<e> controller = Robolectric.buildActivity(e.class).setup();
        e activity = controller.get();
        Toolbar toolbar = new Toolbar(activity, null);
        activity.setContentView(toolbar);
        activity.a(toolbar);

        CountingEventFragment fragment = new CountingEventFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("event", new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create().fromJson("{\"name\":\"Bar do Porto\",\"foursquare_id\":\"4b0f1c2df964a520\"}", Event.class));
        fragment.g(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        assertNotNull(fragment.getView().findViewById(R.id.swipeRefreshList));

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu().findItem(R.id.action_create_post));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreatePostActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);

        controller.pause().resume();
        assertEquals(2, fragment.resumed);
        assertEquals(1, fragment.paused);
    }

    public static class CountingEventFragment extends EventFragment {
        int resumed;
        int paused;

        @Override
        public void t() {
            super.t();
            resumed++;
        }

        @Override
        public void u() {
            super.u();
            paused++;
        }
    }
}
