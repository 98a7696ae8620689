/*
 * Tests the side menu of InOutActivity once Venue.enter has put Ana inside a venue. Some options
 * switch the page in place and close the menu, the others start a screen; the camera option leads
 * to a watermarked picture that is shared through a content Uri and then deleted. pick opens the
 * menu from the toolbar home item only when it is hidden, and opened() takes the next started
 * activity off the application's queue, so each check sees the screen its own pick started.
 */
package com.allato.inout.inout.view.activity;

import static com.allato.inout.inout.Venue.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.allato.inout.inout.R;
import com.allato.inout.inout.Venue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Native graphics gives bitmaps real pixels for the colour checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SideMenuTest {
    /**
     * The venue screen each test drives, entered afresh before every test.
     */
    private InOutActivity venue;

    @BeforeClass
    public static void backend() {
        Venue.start();
    }

    @Before
    public void inside() {
        venue = Venue.enter(1, "Ana Souza", Venue.ANA);
    }

    /** Opens the menu from the toolbar, unless still open, and picks an option. */
    private void pick(int option) {
        // The home item opens the menu; a menu still open from the previous pick is left as it is.
        if (venue.menuContainer.getVisibility() != View.VISIBLE)
            venue.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The option is clicked only once the menu is known to be open.
        assertEquals(View.VISIBLE, venue.menuContainer.getVisibility());
        venue.findViewById(option).performClick();
    }

    private String opened() {
        // Consumes the intent, so the next call sees the screen started after it.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void optionsReachTheirScreens() {
        // "Out" switches to the list in place and hides the menu; "in" switches back to the people
        // list.
        pick(R.id.ll_fragment_menu_op_out);
        assertTrue(venue.findViewById(R.id.swipeRefreshList).isShown());
        assertEquals(View.GONE, venue.menuContainer.getVisibility());
        pick(R.id.ll_fragment_menu_op_in);
        assertTrue(venue.findViewById(R.id.lv_fragment_in_list_people).isShown());

        pick(R.id.ll_fragment_menu_container_profile);
        assertEquals(UserProfileActivity.class.getName(), opened());
        pick(R.id.ll_fragment_menu_op_config);
        assertEquals(EditProfileActivity.class.getName(), opened());
        pick(R.id.ll_fragment_menu_op_about);
        assertEquals(AboutActivity.class.getName(), opened());
        pick(R.id.ll_fragment_menu_op_exit);
        assertEquals(ExitEventActivity.class.getName(), opened());
    }

    @Test
    public void theCameraPictureShowsWatermarkedAndIsShared() throws Exception {
        // Venue.takePicture gets the menu pick as the step that starts the camera, and a blue fill
        // colour.
        Venue.takePicture(venue, () -> pick(R.id.ll_fragment_menu_op_cam), Color.BLUE);
        Intent shown = shadowOf(app()).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shown).setup().get();
        ImageView picture = (ImageView) camera.findViewById(R.id.iv_camera_picture);
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The corner pixel keeps the fill colour while a point 20 px in from the bottom-right
        // corner differs, which is where the watermark is drawn.
        assertEquals(Color.BLUE, bitmap.getPixel(0, 0));
        assertNotEquals(Color.BLUE, bitmap.getPixel(bitmap.getWidth() - 20, bitmap.getHeight() - 20));

        ((Toolbar) camera.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // Sharing goes through a chooser; the SEND intent travels as its EXTRA_INTENT.
        Intent send = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiving app reads the private picture through the content Uri it is granted.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The read-grant bit must be set on the SEND intent for the receiving app to open the Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the Uri back through the app's own resolver shows the shared file is the
        // watermarked picture, at the same width.
        Bitmap sent = BitmapFactory.decodeStream(app().getContentResolver().openInputStream(stream));
        assertEquals(bitmap.getWidth(), sent.getWidth());
        assertNotEquals(Color.BLUE, sent.getPixel(sent.getWidth() - 20, sent.getHeight() - 20));

        // Deleted: the view no longer holds the recycled picture while the screen closes.
        ((Toolbar) camera.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Delete closes the camera screen at once.
        assertTrue(camera.isFinishing());
        assertNull(picture.getDrawable());
    }
}
