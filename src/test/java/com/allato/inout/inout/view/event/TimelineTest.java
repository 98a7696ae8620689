/*
 * Robolectric tests of the timeline page. Before each test, the setup enters the venue as Ana,
 * keeps the current event's Foursquare id and opens the timeline tab. It then scrolls to the end
 * until the adapter holds every backend post for that venue, so each test starts with the whole
 * timeline loaded. Helpers stand in for another phone (posting through the REST API), for the
 * pull-to-refresh gesture made of raw touch events, and for the crop screen the composer starts.
 * The tests check pulled posts, likes, reporting, deleting and posting with pictures against both
 * the adapter and the backend's post list.
 */
package com.allato.inout.inout.view.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toolbar;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.Venue;
import com.allato.inout.inout.view.activity.CreatePostActivity;
import com.allato.inout.inout.view.activity.InOutActivity;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Ana on the timeline page of Bar do Porto. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineTest {
    /**
     * Token passed to postElsewhere for a user other than Ana.
     */
    private static final String BRUNO = "0b8e6d4c2a1f4e3d9c7b5a3f1e2d4c02";
    private InOutActivity venue;
    private EventFragment timeline;
    /**
     * Foursquare id of the current event; posts() counts only backend posts that carry it.
     */
    private String porto;

    @BeforeClass
    public static void backend() {
        Venue.start();
    }

    @Before
    public void onTheTimeline() {
        venue = Venue.enter(1, "Ana Souza", Venue.ANA);
        porto = InOutApplication.getCurrentEvent().getFoursquare_id();
        ((ViewGroup) venue.findViewById(R.id.ll_in_out_tabs)).getChildAt(1).performClick();
        timeline = (EventFragment) venue.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_in_out + ":1");
        // The adapter field stays null until the fragment sets it, and the scrolling below reads
        // it.
        Venue.until(() -> timeline.adapter != null);
        // Scrolled to its end, the list asks for the next page.
        Venue.until(() -> {
            // Selecting the last row each round brings the list's end into view, which asks for
            // the next page. The loop ends once the adapter holds as many posts as the backend has
            // for this venue.
            timeline.listView.setSelection(timeline.listView.getCount() - 1);
            return timeline.adapter.getCount() == posts();
        });
    }

    private long posts() {
        // Calling equals on porto, not on the post's id, keeps a post with a null foursquareId
        // from throwing.
        return Venue.backend.posts().stream().filter(p -> porto.equals(p.foursquareId)).count();
    }

    /**
     * Returns the adapter position of the first row with exactly this text, or -1. Positions are
     * the adapter's, which excludes the list header.
     */
    private int row(String text) {
        for (int i = 0; i < timeline.adapter.getCount(); i++)
            if (text.equals(timeline.adapter.getResult(i).text))
                return i;
        return -1;
    }

    private void pull() {
        // Back at the top, where a pull refreshes.
        timeline.listView.setSelection(0);
        // The gesture is only sent once the list can no longer scroll up.
        Venue.until(() -> !timeline.listView.canScrollVertically(-1));
        View swipe = venue.findViewById(R.id.swipeRefreshList);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 300 and an up there, 50 ms apart, make a 290-pixel downward
        // drag on the refresh layout.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    /** A post written on another phone, then the pull that brings it. */
    private void postElsewhere(String token, String text) {
        long before = posts();
        // Posts straight through the REST API under the given token, as another phone would. A
        // failure rethrows the RetrofitError from the callback.
        InOutApplication.getRestApi().createPost("token " + token, porto, text, null, false, new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        // The backend count rising shows the post is stored before the pull asks for it. The last
        // wait needs the new post at adapter row 0.
        Venue.until(() -> posts() > before);
        pull();
        Venue.until(() -> row(text) == 0);
    }

    private void longPress(int row) {
        // The list's header takes position 0.
        Venue.longPress(timeline.listView, row + 1);
    }

    private static void picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 300 by 200 bitmap is written as PNG. The last test checks that the shared
            // file keeps its 200-pixel height.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The composer's crop screen is done with the picture, then the text goes with it. */
    private static void cropAndPost(CreatePostActivity post, String text) {
        // The composer starts the crop screen for a result. That screen is built from the same
        // intent and its done button is pressed. Its result intent is then handed back to the
        // composer as if the system had returned it.
        ShadowActivity.IntentForResult cropping = shadowOf(post).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        Venue.until(crop::isFinishing);
        shadowOf(post).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        ((TextView) post.findViewById(R.id.et_create_post_whats_going_on)).setText(text);
        // A fake menu item sends the post through the same handler the toolbar's post action uses.
        post.onOptionsItemSelected(new RoboMenuItem(R.id.action_post));
    }

    @Test
    public void newPostsComeWithAPullAndLikesCountAndNameTheLikers() {
        // The seed's oldest post comes on the second page.
        assertTrue(row("Cheguei!") > 4);
        // A post from another user lands at the top after the pull, with no likes yet.
        postElsewhere(BRUNO, "Tem mesa livre?");

        View post = timeline.adapter.getView(0, null, timeline.listView);
        Button count = (Button) post.findViewById(R.id.button_count_likes);
        assertEquals("0 curtidas", count.getText().toString());
        post.findViewById(R.id.button_adapter_like).performClick();
        // The count text changes at once and uses the singular for one like. The adapter's
        // likesCount is waited for separately.
        assertEquals("1 curtida", count.getText().toString());
        Venue.until(() -> timeline.adapter.getResult(0).likesCount == 1);

        pull();
        // The names of likers arrive with the next pull, so the wait is on the likes array.
        Venue.until(() -> timeline.adapter.getResult(0).likes.length == 1);
        timeline.adapter.getView(0, null, timeline.listView).findViewById(R.id.button_count_likes).performClick();
        AlertDialog likers = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ana Souza", likers.getListView().getAdapter().getItem(0));
    }

    @Test
    public void aForeignPostIsReportedAndAnOwnOneDeleted() {
        int foreign = row("Alguém para o sinuca?");
        longPress(foreign);
        // Item 0 of the long-press dialog reports this foreign post. On Ana's own post below, item
        // 0 deletes it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Venue.until(() -> venue.getString(R.string.success_message_reported).equals(ShadowToast.getTextOfLatestToast()));

        // Posting under Ana's token makes the post hers.
        postElsewhere(Venue.ANA, "Vou embora");
        long before = posts();
        longPress(row("Vou embora"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Passes only when the row has left the adapter and the backend holds one post fewer.
        Venue.until(() -> row("Vou embora") < 0 && posts() == before - 1);
    }

    @Test
    public void aPostWithTextAndPictureAppearsAndAnEmptyOneIsRefused() throws Exception {
        Toolbar toolbar = (Toolbar) venue.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_create_post, 0);
        ShadowActivity.IntentForResult write = shadowOf(venue).getNextStartedActivityForResult();
        CreatePostActivity post = Robolectric.buildActivity(CreatePostActivity.class, write.intent).setup().get();
        // Sending with no text and no picture is refused with the empty-message toast.
        post.onOptionsItemSelected(new RoboMenuItem(R.id.action_post));
        Venue.until(() -> post.getString(R.string.error_empty_message).equals(ShadowToast.getTextOfLatestToast()));

        File picked = new File(post.getCacheDir(), "galeria.png");
        picture(picked);
        ((Toolbar) post.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_gallery, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The picked file is returned as the gallery's result through a file URI. The composer
        // then starts the crop screen that cropAndPost completes.
        shadowOf(post).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndPost(post, "Olha o palco");
        Venue.until(post::isFinishing);

        // The composer's result code is passed back to the venue screen under the intent that
        // started the composer.
        shadowOf(venue).receiveResult(write.intent, shadowOf(post).getResultCode(), null);
        Venue.until(() -> row("Olha o palco") == 0);
        assertNotNull(timeline.adapter.getResult(0).picture);
    }

    @Test
    public void aSharedPictureIsPostedAndLeftAsItWas() throws Exception {
        // A file in the public pictures folder plays the part of another app's picture.
        File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "palco.png");
        shared.getParentFile().mkdirs();
        picture(shared);
        // An ACTION_SEND intent carrying the file as EXTRA_STREAM, as a sharing app would send it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        CreatePostActivity post = Robolectric.buildActivity(CreatePostActivity.class, share).setup().get();
        cropAndPost(post, "Vindo da galeria");
        // No timeline is open for this post, so the backend's list is checked directly.
        Venue.until(() -> Venue.backend.posts().stream().anyMatch(p -> "Vindo da galeria".equals(p.text) && p.picture != null));
        // The crop went to the app's own file, not over the picture the other app shared.
        assertEquals(200, BitmapFactory.decodeFile(shared.getPath()).getHeight());
    }
}
