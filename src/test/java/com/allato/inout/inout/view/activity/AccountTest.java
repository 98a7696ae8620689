/*
 * Drives the sign-in, password reset, account creation, Facebook and welcome screens against a
 * Backend that is started once for the class and stopped after it. Each test builds its first
 * activity directly and follows the screens it starts with next. It then checks toasts, field
 * errors and the user saved in UserPrefs. signedIn is the shared ending for every sign-in: a
 * loading screen, then the venue search, then the stored user.
 */
package com.allato.inout.inout.view.activity;

import static com.allato.inout.inout.view.activity.Screens.app;
import static com.allato.inout.inout.view.activity.Screens.next;
import static com.allato.inout.inout.view.activity.Screens.pickAvatar;
import static com.allato.inout.inout.view.activity.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.allato.inout.Wait;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.server.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The account screens as a new user meets them, against the backend stand-in; real pictures (an empty file is none). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** After any sign-in: the loading screen, then the venue search, with the session stored. */
    private static User signedIn() {
        // Started activities are taken from a queue in order, so LoadingAdsActivity has to be
        // consumed here before SearchEventActivity can be seen as the next one.
        next(LoadingAdsActivity.class);
        assertEquals(SearchEventActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // If the session was not stored, this returns null and the callers' getName or getId calls
        // fail.
        return new UserPrefs(app()).getUser();
    }

    /**
     * Submits a form from the keyboard. Only the key-down of Enter is dispatched, so the screens
     * must act on that event alone.
     */
    private static void enter(View field) {
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Opens a fresh verify screen and submits the address with Enter. The caller then takes the
     * screen it leads to with next.
     */
    private static void verify(String email) {
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class).setup().get();
        verify.emailField.setText(email);
        enter(verify.emailField);
    }

    @Test
    public void signInByEmail() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().findViewById(R.id.bt_welcome_email).performClick();
        VerifyEmailActivity verify = next(VerifyEmailActivity.class);
        welcome.destroy();

        // An address without access gets a toast and stays on the same screen, so the same verify
        // instance is reused for the next try.
        verify.emailField.setText("carla@inout.test");
        enter(verify.emailField);
        waitToast(R.string.error_email_does_not_have_access);

        verify.emailField.setText("ana@inout.test");
        // This time the button submits the form, so both Enter and the button are covered.
        verify.findViewById(R.id.bt_verify_email_submit).performClick();
        LoginAccountActivity login = next(LoginAccountActivity.class);
        EditText password = (EditText) login.findViewById(R.id.et_login_account_password);
        password.setText("errada");
        login.findViewById(R.id.bt_login_account_login).performClick();
        waitToast(R.string.error_wrong_password);
        // A wrong password must leave no user stored.
        assertNull(new UserPrefs(app()).getUser());

        password.setText("senha123");
        login.findViewById(R.id.bt_login_account_login).performClick();
        assertEquals("Ana Souza", signedIn().getName());
    }

    @Test
    public void resetsThePassword() {
        // The login screen gets the address through the "email" extra, just as the verify screen
        // would pass it on.
        Intent intent = new Intent(app(), LoginAccountActivity.class).putExtra("email", "ana@inout.test");
        LoginAccountActivity login = Robolectric.buildActivity(LoginAccountActivity.class, intent).setup().get();
        login.findViewById(R.id.tv_login_account_forgot).performClick();
        waitToast(R.string.success_password_reset);
    }

    @Test
    public void createsAnAccount() throws Exception {
        verify("nova@inout.test");
        CreateAccountActivity create = next(CreateAccountActivity.class);
        EditText name = (EditText) create.findViewById(R.id.et_create_account_name);
        EditText password = (EditText) create.findViewById(R.id.et_create_account_password);
        EditText rePassword = (EditText) create.findViewById(R.id.et_create_account_re_password);

        // Each step fixes the field that failed before, so the next check is reached in turn: an
        // empty name, then a short password ("123"), then passwords that do not match.
        enter(rePassword);
        assertNotNull(name.getError());
        name.setText("Nova Pessoa");
        password.setText("123");
        enter(rePassword);
        assertNotNull(password.getError());
        password.setText("segredo1");
        rePassword.setText("segredo2");
        enter(rePassword);
        assertNotNull(rePassword.getError());
        // After the failed checks the toolbar progress bar is still gone.
        assertEquals(View.GONE, create.findViewById(R.id.progressbar_toolbar).getVisibility());

        rePassword.setText("segredo1");
        enter(rePassword);
        User user = signedIn();
        assertEquals("Nova Pessoa", user.getName());
        assertNotNull(user.getToken());
        // An account created without a picture stores an empty string as its avatar, not null.
        assertEquals("", user.getAvatar());

        // A second account, with a picture chosen through pickAvatar, must end up with a non-empty
        // avatar.
        verify("com.foto@inout.test");
        create = next(CreateAccountActivity.class);
        ImageView avatar = (ImageView) create.findViewById(R.id.iv_create_account_avatar);
        pickAvatar(create, avatar);
        ((EditText) create.findViewById(R.id.et_create_account_name)).setText("Com Foto");
        ((EditText) create.findViewById(R.id.et_create_account_password)).setText("segredo1");
        rePassword = (EditText) create.findViewById(R.id.et_create_account_re_password);
        rePassword.setText("segredo1");
        enter(rePassword);
        assertNotEquals("", signedIn().getAvatar());
    }

    @Test
    public void signsInWithFacebookAndKeepsTheFriendsAndTheAccount() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.bt_welcome_facebook).performClick();
        User user = signedIn();
        // The Facebook friends are stored after the sign-in has finished, so they are waited for
        // separately.
        Wait.until(() -> new UserPrefs(app()).getFacebookFriends() != null);

        // Signed out, the same person comes back to the same account.
        new UserPrefs(app()).clearAll();
        welcome.findViewById(R.id.bt_welcome_facebook).performClick();
        assertEquals(user.getId(), signedIn().getId());
    }

    @Test
    public void showsTheSponsorLogo() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The logo's drawable arrives after setup, and the activity is destroyed only once it has
        // arrived.
        Wait.until(() -> welcome.get().logoView.getDrawable() != null);
        welcome.destroy();
    }
}
