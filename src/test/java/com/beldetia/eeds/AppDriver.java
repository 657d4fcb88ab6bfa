package com.beldetia.eeds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.eeds.main.SplashActivity;
import com.beldetia.eeds.server.EedsServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a phone would under Robolectric: starts the stand-in server, the launcher
 * activity, and each activity the app starts after it; waits for the server's replies on the main
 * looper; types, clicks and reads what the screen shows.
 */
public class AppDriver {

    public static final EedsServer server = EedsServer.start();

    public Activity activity;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppDriver() {
        try {
            // FileProvider keeps each authority's folders from the first test's app: forget them
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            // the phone's Download folder, where the app saves the documents it fetches
            new File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DOWNLOADS).mkdirs();
            server.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        return start(SplashActivity.class, new Intent());
    }

    /**
     * Starts the app as a returning employee whose sign-in the app saved (EEDS ID and password from
     * the stand-in's seed, the home screen's instructions skipped) and waits for the home screen
     * with its application types.
     */
    public com.beldetia.eeds.main.HomeActivity signedIn(String kgid) {
        com.google.gson.JsonObject e = server.find("employees", "kgid_no", kgid);
        org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences(App.PREF, android.content.Context.MODE_PRIVATE).edit()
                .putString("eedsid", kgid).putString("password", e.get("password").getAsString())
                .putBoolean(App.IsLogin, true).putString("TAP_VIEW", "Y").commit();
        launch();
        com.beldetia.eeds.main.HomeActivity home = waitFor(com.beldetia.eeds.main.HomeActivity.class);
        until(() -> App.getInstance().arrayApplicationCount.size() > 0 && (dialog() == null || !dialog().getClass().getSimpleName().equals("ProgressDialog")));
        return home;
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        activity = controller.get();
        settle();
        return controller.get();
    }

    /** Lets the screen finish loading: the server has answered every call and the replies ran. */
    public void settle() {
        until(() -> server.quietFor(300), 10_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 20 s of real time. */
    public boolean until(BooleanSupplier condition) {
        return until(condition, 20_000);
    }

    public boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Lets the app's delayed work (such as the splash's wait) run. */
    public void passTime(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that the current one asked for, if any; true when one was started. */
    public boolean follow() {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next == null || next.getComponent() == null)
            return false;
        shadowOf(activity).getNextStartedActivity();
        try {
            Class<?> type = Class.forName(next.getComponent().getClassName());
            if (!Activity.class.isAssignableFrom(type))
                return false;
            start(type.asSubclass(Activity.class), next);
            return true;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity of the given type and starts it. */
    public <T extends Activity> T waitFor(Class<T> type) {
        if (!until(() -> type.isInstance(activity) || (follow() && type.isInstance(activity))))
            throw new AssertionError("the app did not open " + type.getSimpleName() + "; it shows " + activity.getClass().getSimpleName() + ": " + screenText() + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
        return type.cast(activity);
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** A view of the showing dialog, or else of the current activity. */
    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        Dialog d = dialog();
        View v = d != null ? d.findViewById(id) : null;
        return (V) (v != null ? v : activity.findViewById(id));
    }

    public void type(int id, String text) {
        TextView v = view(id);
        v.setText(text);
    }

    public void click(int id) {
        View v = view(id);
        if (v == null)
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of a list at a position, scrolled into view and laid out. */
    public View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null)
            throw new AssertionError("row " + position + " is not shown");
        return holder.itemView;
    }

    private View homeTile(String typeId) {
        java.util.List<com.beldetia.eeds.model.ApplicationCount> types = App.getInstance().arrayApplicationCount;
        for (int i = 0; i < types.size(); i++)
            if (types.get(i).getApplication_type_id().equals(typeId))
                return row(activity.findViewById(R.id.rvaplicationcount), i);
        throw new AssertionError("Home offers no type " + typeId);
    }

    /** On Home, taps the add button of an application type's tile: a new application. */
    public void openType(String typeId) {
        homeTile(typeId).findViewById(R.id.btAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On Home, taps an application type's count: the list of its applications. */
    public void openStatusList(String typeId) {
        homeTile(typeId).findViewById(R.id.tvapplicationid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date in the date picker the screen shows, as its OK button would hand it on. */
    public void pickDate(int year, int monthOfYear, int day) {
        until(() -> datePicker() != null);
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker = datePicker();
        if (picker == null)
            throw new AssertionError("no date picker is showing");
        picker.getOnDateSetListener().onDateSet(picker, year, monthOfYear, day);
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePicker() {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (f instanceof com.wdullaer.materialdatetimepicker.date.DatePickerDialog && f.isAdded())
                return (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) f;
        return null;
    }

    /**
     * Answers the document picker the screen opened, as the phone's picker would: a PDF with the
     * given name and text, handed back as a content Uri.
     */
    public android.net.Uri pickPdf(String name, String text) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null)
            throw new AssertionError("the screen opened no picker");
        shadowOf(activity).getNextStartedActivity();   // the same picker, in the list of started activities
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("%PDF-1.4\n" + text + "\n%%EOF\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, "com.beldetia.eeds.provider", file);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        shadowOf(Looper.getMainLooper()).idle();
        return uri;
    }

    /** Every text the screen shows: the activity, and the dialog over it. */
    public String screenText() {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        Dialog d = dialog();
        if (d != null)
            collect(d.getWindow().getDecorView(), text.append("[dialog] "));
        return text.toString().trim();
    }

    private static void collect(View v, StringBuilder text) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            text.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), text);
    }

    /** Saves a picture of the current screen (and its dialog) as target/screens/NAME.png. */
    public File picture(String name) throws Exception {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
