package com.beldetia.eeds;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The README's start command: runs the app from its launcher activity against the stand-in
 * server, follows each activity it opens, and prints what each screen shows with a picture of it
 * in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        System.out.println("EEDS stand-in server at " + AppDriver.server.url);
        Activity shown = app.launch();
        int step = 0;
        show(app, ++step);
        for (int wait = 0; wait < 4; wait++) {
            app.until(() -> app.dialog() == null || !app.dialog().getClass().getSimpleName().equals("ProgressDialog"));
            app.passTime(Duration.ofSeconds(6));
            if (app.until(app::follow, 3000) || app.activity != shown) {
                shown = app.activity;
                app.until(() -> app.dialog() == null || !app.dialog().getClass().getSimpleName().equals("ProgressDialog"));
                show(app, ++step);
                wait = 0;
            }
        }
    }

    private static void show(AppDriver app, int step) throws Exception {
        String name = step + "-" + app.activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + app.screenText());
        System.out.println("   picture: " + app.picture(name));
    }
}
