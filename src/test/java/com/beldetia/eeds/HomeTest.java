/*
 * Covers Home across several tests: restoring a saved login, forcing a re-login when the saved
 * password no longer matches the server, the header and per-type tiles, changing the password with
 * an OTP from the menu, and logout. Sign-in steps, alert text and the stored password come from
 * SignInTest helpers. The saved login lives in the shared preferences named App.PREF, which prefs
 * reads to check what was kept or cleared. A tile is found by its type id's index in App's count
 * list and read from the recycler row at that same index, so the two must stay in the same order.
 */
package com.beldetia.eeds;

import static com.beldetia.eeds.SignInTest.alert;
import static com.beldetia.eeds.SignInTest.ok;
import static com.beldetia.eeds.SignInTest.password;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.LoginActivity;
import com.beldetia.eeds.main.NocForPassport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final AppDriver app = new AppDriver();

    /**
     * The preferences that hold the app's saved login; mode 0 is private.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(App.PREF, 0);
    }

    /**
     * Finds the type id's index in App's count list and reads a field from the recycler row at
     * that index, throwing AssertionError when the type has no tile.
     */
    private String tile(String typeId, int id) {
        for (int i = 0; i < App.getInstance().arrayApplicationCount.size(); i++)
            if (App.getInstance().arrayApplicationCount.get(i).getApplication_type_id().equals(typeId))
                return ((TextView) app.row(app.activity.findViewById(R.id.rvaplicationcount), i).findViewById(id)).getText().toString();
        throw new AssertionError("no tile " + typeId);
    }

    /**
     * Resource id the photo's drawable was built from; -1 means it did not come from a resource,
     * which is how a downloaded photo appears here.
     */
    private int photo() {
        return shadowOf(((ImageView) app.view(R.id.ivMemberphoto)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Pops the next started-activity intent, so each call consumes one.
     */
    private Intent started() {
        return shadowOf(app.activity).getNextStartedActivity();
    }

    @Test
    public void savedLoginOpensHomeOnTheNextStart() {
        SignInTest.openLogin(app);
        SignInTest.signIn(app, "1234567", "Eeds@1234");
        app.waitFor(HomeActivity.class);
        // Waits for the login to be saved under user before relaunching, so that the new start has
        // a saved login to restore.
        app.until(() -> prefs().contains("user"));
        // A fresh launch must go straight to Home using the saved login.
        app.launch();
        app.waitFor(HomeActivity.class);
        assertTrue(app.until(() -> app.screenText().contains("Ravi Kumar")));
        // last month's unread notifications on the server raise one local notification
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Notifications come after the server replies, so the count is polled until exactly one is
        // posted.
        assertTrue(app.until(() -> shadowOf(notifications).getAllNotifications().size() == 1));
    }

    @Test
    public void changedPasswordSendsBackToLogin() {
        // Seeds a saved login directly in preferences and then changes the server's password for
        // that employee, so the check at launch finds a mismatch.
        prefs().edit().putString("eedsid", "1234567").putString("password", "Eeds@1234").putBoolean(App.IsLogin, true).commit();
        AppDriver.server.find("employees", "kgid_no", "1234567").addProperty("password", "Other@1234");
        app.launch();
        // alert returns the shown dialog's message and ok presses its button.
        assertEquals("Your Login Credential has changed.Please Re-Login.", alert(app));
        ok(app);
        app.waitFor(LoginActivity.class);
    }

    @Test
    public void headerAndTypeCountsFromTheServer() {
        HomeActivity home = app.signedIn("1234567");
        assertEquals("Ravi Kumar", ((TextView) app.view(R.id.tvMemberName)).getText().toString());
        assertEquals("KGID NO :- 1234567", ((TextView) app.view(R.id.tvMemberKGID)).getText().toString());
        assertTrue(app.until(() -> photo() == -1)); // the employee's photo, not the placeholder
        // Type 9 starts with zero applications for this employee.
        assertEquals("0", tile("9", R.id.tvapplicationid));
        // Total before the new application is added, kept to check the increase by one.
        int total = Integer.parseInt(((TextView) app.view(R.id.tvTotalInstitute)).getText().toString());

        JsonObject noc = new JsonObject();
        noc.addProperty("application_id", "77");
        noc.addProperty("application_type_id", "9");
        noc.addProperty("kgid_no", "1234567");
        noc.addProperty("application_status", "Pending");
        AppDriver.server.table("applications").add(noc);
        // Pausing and resuming the last started activity makes Home fetch the counts again and see
        // the pending type 9 application.
        app.started.get(app.started.size() - 1).pause().resume();
        assertTrue(app.until(() -> "1".equals(tile("9", R.id.tvapplicationid))));
        assertEquals("Pending: 1", tile("9", R.id.tvPending));
        assertTrue(app.until(() -> String.valueOf(total + 1).equals(((TextView) app.view(R.id.tvTotalInstitute)).getText().toString())));

        // With an application already pending, the type 9 tile refuses to start a new one.
        app.openType("9");
        assertEquals("Application is already submitted.", alert(app));
        ok(app);
        // Removing the last row, the one just added, lets type 9 open its form again.
        AppDriver.server.table("applications").remove(AppDriver.server.table("applications").size() - 1);
        app.openType("9");
        // peek only waits for the start; started then pops the intent to check its class.
        assertTrue(app.until(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(NocForPassport.class.getName(), started().getComponent().getClassName());

        // The status list receives the type id in the Application_Id extra.
        app.openStatusList("9");
        Intent list = started();
        assertEquals(ApplicationStatusActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("9", list.getStringExtra("Application_Id"));
    }

    @Test
    public void changePasswordFromTheMenuWithTheOtp() {
        // For this employee the header shows the R.drawable.girl placeholder rather than a
        // downloaded photo.
        HomeActivity home = app.signedIn("2345678");
        assertEquals(R.drawable.girl, photo());
        shadowOf(home).clickMenuItem(R.id.action_change_password);
        app.type(R.id.et_oldpass, "Wrong@1234");
        app.click(R.id.btn_old_password);
        // A wrong old password is refused with a toast.
        assertTrue(app.until(() -> "Old Password Not Match".equals(ShadowToast.getTextOfLatestToast())));

        shadowOf(home).clickMenuItem(R.id.action_change_password);
        app.type(R.id.et_oldpass, "Asha@1234");
        app.click(R.id.btn_old_password);
        // The right old password opens a dialog that has the OTP entry.
        assertTrue(app.until(() -> app.dialog() != null && app.dialog().findViewById(R.id.txt_pin_entry) != null));
        // The OTP is read from the server's row for this employee.
        app.type(R.id.txt_pin_entry, AppDriver.server.find("employees", "kgid_no", "2345678").get("otp").getAsString());
        app.type(R.id.et_chngpass, "Asha@2026");
        EditText confirm = app.view(R.id.et_confirmpass);
        // The confirmation differs only in letter case, so the mismatch check is case-sensitive.
        confirm.setText("asha@2026");
        app.click(R.id.btn_change_password);
        assertEquals("Confirm Password MisMatch", String.valueOf(confirm.getError()));
        // A condition that never holds makes the driver wait out its limit, giving any stray
        // request time to reach the server before the password is checked as unchanged.
        app.until(() -> false, 300);
        assertEquals("Asha@1234", password("2345678"));
        app.type(R.id.et_confirmpass, "Asha@2026");
        app.click(R.id.btn_change_password);
        assertEquals("Password changed successfully", alert(app));
        ok(app);
        LoginActivity login = app.waitFor(LoginActivity.class);
        assertEquals("Asha@2026", password("2345678"));
        // A successful change also clears every saved preference.
        assertTrue(prefs().getAll().isEmpty());
        // the next employee to sign in on the phone sees their own header
        SignInTest.allowPermissions(login);
        SignInTest.signIn(app, "1234567", "Eeds@1234");
        app.waitFor(HomeActivity.class);
        assertTrue(app.until(() -> "Ravi Kumar".equals(((TextView) app.view(R.id.tvMemberName)).getText().toString())));
    }

    @Test
    public void logoutClearsTheSavedLogin() {
        HomeActivity home = app.signedIn("1234567");
        shadowOf(home).clickMenuItem(R.id.action_logout);
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(LoginActivity.class);
        assertTrue(prefs().getAll().isEmpty());
    }
}
