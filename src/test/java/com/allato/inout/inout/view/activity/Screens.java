/*
 * Static helpers that drive the app's screens in Robolectric tests the way a user would: they wait
 * for and build started activities, wait for toasts, sign in through the login screen, turn a
 * Retrofit callback call into a blocking result, and run the gallery-and-crop flow for an avatar.
 * All of them work on the one application from RuntimeEnvironment. next and signIn take entries
 * off that application's queue of started activities, so the order of calls decides which intent
 * each one sees.
 */
package com.allato.inout.inout.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.allato.inout.Wait;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Moves between the app's screens in tests as a user would. */
final class Screens {
    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits for the next screen the app starts, checks it and opens it. */
    static <T extends Activity> T next(Class<T> type) {
        // peek leaves the intent queued, so the wait can poll without consuming it;
        // getNextStartedActivity on the next line then takes it off, and a later call sees the
        // screen started after it.
        Wait.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The test fails here when the app opened a different screen than the caller expects,
        // compared by component class name.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and makes it visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * text is a string resource id. Only the latest toast is compared, so a toast with the same
     * text shown earlier also ends the wait.
     */
    static void waitToast(int text) {
        Wait.until(() -> app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in on LoginAccountActivity and leaves the screens it opened. */
    static User signIn(String email, String password) {
        // Clearing the stored user first makes the wait below end only once this login has saved a
        // user, not on one left by an earlier sign-in.
        new UserPrefs(app()).clearAll();
        Intent intent = new Intent(app(), LoginAccountActivity.class).putExtra("email", email);
        LoginAccountActivity login = Robolectric.buildActivity(LoginAccountActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account_password)).setText(password);
        login.findViewById(R.id.bt_login_account_login).performClick();
        Wait.until(() -> new UserPrefs(app()).getUser() != null);
        // Drops whatever the login started, so the next call to next() sees only screens the test
        // itself causes afterwards.
        shadowOf(app()).clearNextStartedActivities();
        return new UserPrefs(app()).getUser();
    }

    /** What the backend answers a call: the converted body, or the RetrofitError. */
    static <T> Object answer(Consumer<Callback<T>> call) {
        // Holds whichever outcome the callback delivers so the polling lambda can read it. A
        // success with a null body leaves it null, and the wait does not end on it.
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override
            public void success(T body, Response response) {
                got.set(body);
            }

            @Override
            public void failure(RetrofitError error) {
                got.set(error);
            }
        });
        Wait.until(() -> got.get() != null);
        // The caller gets either the body of type T or the RetrofitError and tells them apart by
        // cast or instanceof.
        return got.get();
    }

    /** Taps the avatar, picks a picture from the gallery and crops it. */
    static void pickAvatar(Activity activity, View avatar) throws Exception {
        // An 80 by 60 PNG in the cache directory serves as the picture the gallery hands back.
        File picture = new File(app().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        avatar.performClick();
        // Item 1, the second entry of the latest alert dialog, is the one taken for the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity shadow = shadowOf(activity);
        // Answers the gallery request with RESULT_OK and the file Uri; the activity reacts by
        // starting the crop screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = shadow.getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        // Pressing done finishes the crop activity once the crop is written; the result is read
        // only after that.
        Wait.until(crop::isFinishing);
        // Hands the crop screen's own result code and intent back to the activity as the answer to
        // the crop request.
        shadow.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
