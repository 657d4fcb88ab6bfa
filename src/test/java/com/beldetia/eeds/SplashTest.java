/*
 * Checks what the splash screen does at start: it shows the app version, asks the server's
 * app_version table whether an update exists, and rechecks a saved login before moving on. The
 * version helper adds a row to that table before launch. The last test swaps the server's
 * reCheckLogin handler and puts the original back.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldetia.eeds.main.LoginActivity;
import com.beldetia.eeds.main.SplashActivity;
import com.beldetia.eeds.server.EedsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void startShowsVersionAndLandsOnLogin() {
        SplashActivity splash = (SplashActivity) app.launch();
        assertEquals("V1.0", ((TextView) splash.findViewById(R.id.appV)).getText().toString());
        // Six seconds of clock after the dialogs clear carry the splash on to Login.
        assertTrue(app.until(() -> app.dialog() == null));
        app.passTime(Duration.ofSeconds(6));
        app.waitFor(LoginActivity.class);
    }

    @Test
    public void newerVersionOpensUpdateSheetWhoseCloseGoesOnToLogin() {
        // A row with version code 2 and force flag N: the sheet appears with a visible close
        // button, and closing it lets the splash continue.
        version("2", "N");
        app.launch();
        assertTrue(app.until(() -> app.dialog() != null && app.dialog().findViewById(R.id.d_close) != null));
        assertTrue(app.screenText().contains("Version 2 is out"));
        Button close = app.dialog().findViewById(R.id.d_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        app.passTime(Duration.ofSeconds(6));
        app.waitFor(LoginActivity.class);
    }

    @Test
    public void forcedUpdateOffersNoClose() {
        // With force flag Y the close button is gone, and six seconds later the sheet still holds
        // the app on the splash screen.
        version("2", "Y");
        app.launch();
        assertTrue(app.until(() -> app.dialog() != null && app.dialog().findViewById(R.id.d_close) != null));
        assertEquals(View.GONE, app.dialog().findViewById(R.id.d_close).getVisibility());
        app.passTime(Duration.ofSeconds(6));
        assertNotNull(app.dialog());
        assertTrue(app.activity instanceof SplashActivity);
    }

    @Test
    public void savedLoginWithAnEmptyRecheckReplyGoesOnToLogin() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(App.PREF, 0).edit()
                .putString("eedsid", "1234567").putString("password", "Eeds@1234").putBoolean(App.IsLogin, true).commit();
        // The handlers map is private, so it is read by reflection to keep the original. Because
        // AppDriver.server is static, the original is restored in finally even if the launch
        // fails.
        java.util.Map<String, EedsServer.Handler> handlers = ReflectionHelpers.getField(AppDriver.server, "handlers");
        EedsServer.Handler recheck = handlers.get("reCheckLogin");
        // An empty JsonArray as the recheck reply leaves the saved login unaccepted, and the app
        // lands on Login.
        AppDriver.server.on("reCheckLogin", r -> new com.google.gson.JsonArray());
        try {
            app.launch();
            app.waitFor(LoginActivity.class);
        } finally {
            AppDriver.server.on("reCheckLogin", recheck);
        }
    }

    private void version(String code, String forced) {
        com.google.gson.JsonObject v = new com.google.gson.JsonObject();
        v.addProperty("app_version_code", code);
        v.addProperty("app_force_update", forced);
        v.addProperty("app_update_message", "Version " + code + " is out");
        AppDriver.server.table("app_version").add(v);
    }
}
