/*
 * Drives the app's sign-in flows through AppDriver against its test server: the splash hand-off to
 * Login, signing in to Home, a first-login password change, an OTP password reset and opening the
 * user manual. The static helpers are shared by the tests. openLogin must run first. signIn fills
 * and submits the form, alert waits for a message that ok then dismisses, and password reads what
 * the server's employees table holds. Each test checks results both on screen and in the server's
 * rows or the app's SharedPreferences under App.PREF.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.LoginActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final AppDriver app = new AppDriver();

    /** From the app's start with no saved sign-in to the Login screen, its permissions allowed. */
    static LoginActivity openLogin(AppDriver app) {
        app.launch();
        // The splash screen first clears its dialogs. The six seconds of clock after that are what
        // these tests rely on for its timed move to Login.
        app.until(() -> app.dialog() == null);
        app.passTime(Duration.ofSeconds(6));
        return allowPermissions(app.waitFor(LoginActivity.class));
    }

    /** Allows the permissions that the Login screen asks for, as the user would. */
    static LoginActivity allowPermissions(LoginActivity login) {
        // When the screen requested nothing, asked is null and the activity is returned untouched.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        if (asked != null) {
            // Grants through the application's shadow, then reports the result to the activity as
            // the system would. A new int array is all zeros, which is
            // PackageManager.PERMISSION_GRANTED for every entry.
            shadowOf(login.getApplication()).grantPermissions(asked.requestedPermissions);
            login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        return login;
    }

    static void signIn(AppDriver app, String id, String password) {
        // Types into the EEDS ID field and the password field, then taps tvLogin. An empty string
        // is typed as it is, so a test can reach the form's own checks.
        app.type(R.id.etMhtId, id);
        app.type(R.id.etpass, password);
        app.click(R.id.tvLogin);
    }

    /** Waits for the alert the screen shows and returns its message. */
    static String alert(AppDriver app) {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded here. Otherwise the
        // waiting spinner would be taken for the answer and its message read.
        app.until(() -> app.dialog() instanceof AlertDialog && !(app.dialog() instanceof android.app.ProgressDialog));
        return shadowOf((AlertDialog) app.dialog()).getMessage().toString();
    }

    static void ok(AppDriver app) {
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The condition holds at once, so this waits on nothing. It only passes through the driver
        // once after the click.
        app.until(() -> true);
    }

    static String password(String kgid) {
        // Reads the password as the server's employees row, keyed by kgid_no, holds it, so a test
        // sees whether a change reached the server and not only the screen.
        return AppDriver.server.find("employees", "kgid_no", kgid).get("password").getAsString();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. These are the preferences the app keeps its saved login
        // in.
        return RuntimeEnvironment.getApplication().getSharedPreferences(App.PREF, 0);
    }

    @Test
    public void signInSavesTheLoginAndOpensHome() {
        openLogin(app);
        signIn(app, "1234567", "Eeds@1234");
        app.waitFor(HomeActivity.class);
        assertTrue(app.until(() -> app.screenText().contains("Ravi Kumar")));
        // A successful sign-in stores the typed id and password and sets App.IsLogin, which the
        // next launch reads.
        assertEquals("1234567", prefs().getString("eedsid", ""));
        assertEquals("Eeds@1234", prefs().getString("password", ""));
        assertTrue(prefs().getBoolean(App.IsLogin, false));
    }

    @Test
    public void rememberedLoginFillsLoginWhenTheSavedLoginIsRefused() {
        openLogin(app);
        ((CheckBox) app.view(R.id.chkRemember)).setChecked(true);
        signIn(app, "1234567", "Eeds@1234");
        app.waitFor(HomeActivity.class);
        // Changing the server's password after the login was saved makes the relaunch's recheck
        // refuse the saved one.
        AppDriver.server.find("employees", "kgid_no", "1234567").addProperty("password", "Other@1234");
        app.launch();
        assertEquals("Your Login Credential has changed.Please Re-Login.", alert(app));
        ok(app);
        LoginActivity login = app.waitFor(LoginActivity.class);
        // The remembered id and password return to the form, and the box stays ticked.
        assertEquals("1234567", ((EditText) app.view(R.id.etMhtId)).getText().toString());
        assertEquals("Eeds@1234", ((EditText) app.view(R.id.etpass)).getText().toString());
        assertTrue(((CheckBox) app.view(R.id.chkRemember)).isChecked());
        // Runs the driver with a condition that never holds and a limit of 300, giving the screen
        // room to move on if it were going to.
        app.until(() -> false, 300);
        assertFalse(login.isFinishing()); // it does not go on to Home by itself
        // Drains the queue of started intents. None of them may name HomeActivity.
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; )
            assertFalse(String.valueOf(next.getComponent()).contains("HomeActivity"));
    }

    @Test
    public void emptyIdAndWrongPasswordKeepLogin() {
        openLogin(app);
        signIn(app, "", "Eeds@1234");
        // An empty id is caught by the form itself: the field gets an error and no dialog appears.
        assertEquals("Please provide EEDS ID", ((EditText) app.view(R.id.etMhtId)).getError().toString());
        assertNull(app.dialog());
        signIn(app, "1234567", "Wrong@1234");
        assertEquals("Invalid Password", alert(app));
        assertTrue(app.activity instanceof LoginActivity);
        // A refused password is not saved. getString falls back to "" when the key is absent.
        assertTrue(prefs().getString("password", "").isEmpty());
    }

    @Test
    public void firstLoginChangesThePasswordByTheCodesRules() {
        openLogin(app);
        signIn(app, "4567890", "Welcome@1");
        // The first sign-in with this account opens the change-password dialog instead of Home.
        assertTrue(app.until(() -> app.dialog() != null && app.dialog().findViewById(R.id.et_chngpass) != null));
        app.type(R.id.et_chngpass, "kavya2026");
        app.type(R.id.et_confirmpass, "kavya2026");
        app.click(R.id.btn_change_password);
        // A password with no upper-case letter or special character is refused by a field error,
        // and the server keeps the old password.
        assertTrue(((EditText) app.view(R.id.et_chngpass)).getError().toString().startsWith("Password contains at least one lower char,one upper char"));
        assertEquals("Welcome@1", password("4567890"));

        app.type(R.id.et_chngpass, "Kavya@2026");
        app.type(R.id.et_confirmpass, "Kavya@2026");
        app.click(R.id.btn_change_password);
        assertEquals("Password changed successfully", alert(app));
        ok(app);
        // After the accepted change the server row holds the new password, and signing in with it
        // reaches Home.
        assertEquals("Kavya@2026", password("4567890"));
        signIn(app, "4567890", "Kavya@2026");
        app.waitFor(HomeActivity.class);
    }

    @Test
    public void forgotPasswordWithTheSmsOtpSetsANewPassword() {
        openLogin(app);
        app.type(R.id.etMhtId, "2345678");
        app.click(R.id.tvForGotPass);
        assertTrue(app.until(() -> app.dialog() != null && app.dialog().findViewById(R.id.txt_pin_entry) != null));
        // The mobile number is shown masked, with only its last digits visible.
        assertTrue(app.screenText().contains("OTP sent to your registered mobile number ******0002"));
        JsonObject employee = AppDriver.server.find("employees", "kgid_no", "2345678");
        // The OTP is read from the server's employee row, where the forgot request stored it.
        // setPackage below limits the broadcast to this app's receivers.
        String otp = employee.get("otp").getAsString();
        // The SMS Retriever's broadcast, as Play services sends it when the OTP's SMS arrives.
        app.activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.activity.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your EEDS OTP is " + otp + " abcdefghijk"));
        // The received OTP leads straight on to the change-password dialog, with nothing typed
        // into the pin entry.
        assertTrue(app.until(() -> app.dialog() != null && app.dialog().findViewById(R.id.et_chngpass) != null));
        app.type(R.id.et_chngpass, "Asha@2026");
        app.type(R.id.et_confirmpass, "Asha@2026");
        app.click(R.id.btn_change_password);
        assertEquals("Password changed successfully", alert(app));
        ok(app);
        // Three seconds after OK, no dialog of the reset flow is still showing.
        app.passTime(Duration.ofSeconds(3));
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));

        // A different password is refused with the same alert, and only the newly set one signs
        // in.
        signIn(app, "2345678", "Asha@1234");
        assertEquals("Invalid Password", alert(app));
        ok(app);
        signIn(app, "2345678", "Asha@2026");
        app.waitFor(HomeActivity.class);
    }

    @Test
    public void manualOpensThePdf() {
        openLogin(app);
        app.click(R.id.tvManual);
        // The viewer's private field document is read by reflection. The wait needs it to be
        // non-null because the file arrives after the dialog opens.
        assertTrue(app.until(() -> app.dialog() != null && app.dialog().findViewById(R.id.pdf_viewer) != null
                && ReflectionHelpers.getField(app.dialog().findViewById(R.id.pdf_viewer), "document") != null));
        // The loaded bytes must equal the manual file the server holds.
        assertArrayEquals(AppDriver.server.files.get("manual/EEDS_User_Manual.pdf"),
                ReflectionHelpers.getField(app.dialog().findViewById(R.id.pdf_viewer), "document"));
    }
}
