/*
 * Opens the app's launcher activity under Robolectric with native graphics, waits for the welcome
 * logo's picture, then prints the visible texts and images of the window and saves a PNG of it.
 * launch finds the launcher activity through the package manager and builds it, and print walks
 * the view tree from the decor view down.
 */
package com.allato.inout.inout;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allato.inout.Wait;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The host's part for Start: opens the launcher activity as a device would, prints the screen and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is resolved from the manifest's launcher entry, so the test opens whichever
        // screen a device would open first rather than a fixed class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass gives the type Robolectric needs to build the activity and throws
        // ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        ImageView logo = (ImageView) activity.findViewById(R.id.iv_welcome_logo);
        // Without this wait the printout and the picture would show the logo as empty; the
        // drawable is set some time after setup returns.
        Wait.until(() -> logo.getDrawable() != null);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + type.getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Recursively prints texts and images. An invisible or gone view is skipped together with its
     * whole subtree, and a text view with empty text prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // This check comes first, so buttons and other TextView subclasses print their label.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            // View.NO_ID is -1, so only views with a resource id are named by their entry name;
            // the others print as "image".
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "image";
            System.out.println("  " + name + ": " + (((ImageView) view).getDrawable() != null ? "picture shown" : "empty"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
