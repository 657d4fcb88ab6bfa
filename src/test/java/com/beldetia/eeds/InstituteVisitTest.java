/*
 * Drives an institute visit opened from Home as type 99: choosing a school, creating an
 * inspection, reading the report dialogs, grading a question with a camera photo stamped with time
 * and location, and browsing the visit history. Play services location is replaced by the
 * PhoneLocation shadow, which answers from the location manager, so phone decides whether a GPS
 * fix exists. Dialogs stack over the activity, so view lookups go through v, which searches the
 * showing dialogs from the newest before falling back to the activity. click and select drain the
 * main looper after each action so that listeners run before the next check. Native graphics mode
 * lets the uploaded JPEG be decoded and its pixels inspected.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.InstituteVisit.InstituteInspectionDetailActivity;
import com.beldetia.eeds.main.InstituteVisit.InstituteVisitActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstituteVisitTest.PhoneLocation.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstituteVisitTest {

    private final AppDriver app = new AppDriver();

    /**
     * The phone's fused location client (Play services, absent under Robolectric): it answers the
     * last known location with the fix the phone's location manager holds, if any.
     */
    @Implements(LocationServices.class)
    public static class PhoneLocation {
        /**
         * Builds a dynamic proxy of the client interface that answers only getLastLocation; any
         * other method throws UnsupportedOperationException, so an unexpected use of the client
         * shows up at once.
         */
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return (FusedLocationProviderClient) Proxy.newProxyInstance(PhoneLocation.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        if (!method.getName().equals("getLastLocation"))
                            throw new UnsupportedOperationException(method.getName());
                        // Wraps the GPS last known location in a completed task, which completes
                        // with null when no fix was set.
                        return Tasks.forResult(activity.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    });
        }
    }

    @Test
    public void visitGetsAnInspectionIdAGradedPhotoWithItsLocationAndIsSeenInTheHistory() throws Exception {
        // Location permission, a camera app and a GPS fix at the coordinates later stored with the
        // photo.
        phone(true);
        Activity home = app.signedIn("1234567");
        app.openType("99");
        InstituteVisitActivity visit = app.waitFor(InstituteVisitActivity.class);
        // Waits until both spinners carry the app's CustomArrayAdapter, checked by class name,
        // before picking positions.
        assertTrue(app.until(() -> v(R.id.purpose) != null && ((Spinner) v(R.id.purpose)).getAdapter().getClass().getSimpleName().equals("CustomArrayAdapter")
                && ((Spinner) v(R.id.schoolOffice)).getAdapter().getClass().getSimpleName().equals("CustomArrayAdapter")));
        select(R.id.purpose, 1);
        select(R.id.schoolOffice, 1);

        // the school through the office picker: level SCHOOL, then division, district, block, school
        click(R.id.btn_search);
        // Five level buttons and a loaded division list show that the picker is ready.
        assertTrue(app.until(() -> ((RadioGroup) v(R.id.radioGrp)).getChildCount() == 5 && ((Spinner) v(R.id.division)).getCount() > 1));
        click(5);   // the level buttons' ids are their positions: 5 is SCHOOL
        select(R.id.division, 1);
        // Each level's list loads only after the level above is picked, so every next spinner is
        // polled before a selection is made.
        assertTrue(app.until(() -> ((Spinner) v(R.id.district)).getCount() > 1));
        select(R.id.district, 1);
        assertTrue(app.until(() -> ((Spinner) v(R.id.block)).getCount() > 1));
        select(R.id.block, 1);
        assertTrue(app.until(() -> ((Spinner) v(R.id.school)).getCount() > 1));
        select(R.id.school, 1);
        // Saving the picker fills in the code and name on the visit form.
        click(R.id.tvsaveFinal);
        assertEquals("29010100101", text(R.id.edt_schoolDiseCode));
        assertEquals("Government High School, Hebbal", text(R.id.edt_schoolName));

        // Row count before submitting, so the new inspection is the row at that index.
        int before = AppDriver.server.table("inspections").size();
        click(R.id.btn_submit);
        assertTrue(app.until(() -> v(R.id.txt_display_student_grade) != null));
        JsonObject stored = AppDriver.server.table("inspections").get(before).getAsJsonObject();
        String id = stored.get("mst_inspection_id").getAsString();
        // Five stored fields joined into one string: employee, purpose, place type, school code
        // and today's date in yyyy-MM-dd.
        assertEquals("1234567 VISIT SCHOOL 29010100101 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                String.join(" ", field(stored, "kgid_no"), field(stored, "purpose_name"), field(stored, "place_name"),
                        field(stored, "inspection_place_code"), field(stored, "purpose_date")));

        // the report dialog: the school's details
        click(R.id.txx_display_visitor_schoolhm);
        assertTrue(app.until(() -> text(R.id.edt_schoolAddress).equals("Bellary Road, Hebbal, Bengaluru 560024")));
        assertEquals("Smt. Lakshmi Narayan 9845012345", text(R.id.edt_schoolHMName) + " " + text(R.id.edt_schoolHMPhoneNumber));
        click(R.id.txx_display_student_details);
        // Student figures load after the tab opens, so the out-of-school count is polled first.
        assertTrue(app.until(() -> text(R.id.txt_oosc).equals("2")));
        assertEquals("412 388 6", text(R.id.txt_admission) + " " + text(R.id.txt_attendance) + " " + text(R.id.txt_cwsn));

        // the question list, and question 1.1 graded with a photo
        click(R.id.txt_display_student_grade);
        RecyclerView questions = visit.findViewById(R.id.rv_ques_list);
        // Seven rows mix headings such as 1.Infrastructure with the questions under them; row 1 is
        // question 1.1.
        assertTrue(app.until(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 7));
        assertEquals("1.Infrastructure", ((TextView) app.row(questions, 0).findViewById(R.id.txt_label)).getText().toString());
        View row = app.row(questions, 1);
        assertEquals("1.1", ((TextView) row.findViewById(R.id.sl_no)).getText().toString());
        // The camera icon opens the photo dialog for that row's question.
        row.findViewById(R.id.img_cap).performClick();
        idle();
        assertTrue(text(R.id.txt_question).endsWith("Classrooms are clean, lit and ventilated"));
        // Uploading before any capture shows a message and stores no photo row.
        click(R.id.uploadImages);
        assertEquals("Please Capture Image", message());
        assertNull(AppDriver.server.find("inspection_photos", "mst_inspection_id", id));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // textRe first asks for permissions; granting them in the shadow and passing the result
        // back by hand lets the app start the camera.
        click(R.id.textRe);
        ShadowActivity.PermissionsRequest asked = shadowOf(visit).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        visit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The camera intent names an output URI; the test writes a green 64 by 48 JPEG there, as a
        // camera app would, and returns RESULT_OK.
        Intent camera = shadowOf(visit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (OutputStream out = visit.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(visit).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, v(R.id.viewImage).getVisibility());
        // Grade position 2 gives grade A, and the marks field fills itself with 4.
        select(R.id.spn_Grade, 2);
        assertEquals("4", text(R.id.edt_Marks));
        ((TextView) v(R.id.edt_Remarks)).setText("Well lit, benches in order");
        click(R.id.uploadImages);
        assertTrue(app.until(() -> "Photo uploaded successfully".equals(message())));
        JsonObject saved = AppDriver.server.find("inspection_photos", "mst_inspection_id", id);
        // Stored row: question 2, grade A, 4 marks, the remarks, file type P and the coordinates
        // of the fix set in phone.
        assertEquals("2 A 4 Well lit, benches in order P 12.9716 77.5946", String.join(" ", field(saved, "question_id"),
                field(saved, "grade"), field(saved, "marks"), field(saved, "remarks"), field(saved, "file_type"),
                field(saved, "latitute"), field(saved, "longitiute")));
        // Files are stored under the TPTD_INSPECTION prefix followed by the photo name held in the
        // row.
        byte[] uploaded = AppDriver.server.files.get("TPTD_INSPECTION/" + field(saved, "inspection_photo_name"));
        Bitmap sent = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals("64x48", sent.getWidth() + "x" + sent.getHeight());
        // The pixel at the bottom centre is still green, so the stamp leaves it uncovered.
        assertTrue(green(sent.getPixel(32, 47)));
        boolean stamped = false;   // the time stamp, drawn in red
        // Scans every pixel for a strong red with little green, which the plain green photo never
        // contains.
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++)
                stamped |= Color.red(sent.getPixel(x, y)) > 200 && Color.green(sent.getPixel(x, y)) < 80;
        assertTrue(stamped);

        // another question's photo dialog starts without the photo just sent: nothing is uploaded
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Row 2 is the next question.
        app.row(questions, 2).findViewById(R.id.img_cap).performClick();
        idle();
        select(R.id.spn_Grade, 1);
        ((TextView) v(R.id.edt_Remarks)).setText("Water purifier works");
        click(R.id.uploadImages);
        // Without a new capture the upload is refused, and only the first photo row exists for the
        // inspection.
        assertEquals("Please Capture Image", message());
        assertEquals(1, AppDriver.server.where("inspection_photos", "mst_inspection_id", id).size());
        click(R.id.img_close);

        // back on the first dialog today's visit comes back locked; its History lists the visits
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The back button finishes the visit screen, and the driver is then pointed at Home to
        // open type 99 again.
        app.click(R.id.ivbackDetails);
        assertTrue(visit.isFinishing());
        app.activity = home;
        app.openType("99");
        app.waitFor(InstituteVisitActivity.class);
        assertTrue(app.until(() -> v(R.id.edt_schoolDiseCode) != null && text(R.id.edt_schoolDiseCode).equals("29010100101")));
        // The code field and purpose spinner are disabled because today's visit already exists.
        assertTrue(!v(R.id.edt_schoolDiseCode).isEnabled() && !v(R.id.purpose).isEnabled());
        click(R.id.txt_history);
        InstituteInspectionDetailActivity history = app.waitFor(InstituteInspectionDetailActivity.class);
        RecyclerView visits = history.findViewById(R.id.rvTourHistory);
        // Two visits are listed: row 0 is one already on the server for another school code, and
        // row 1 is today's.
        assertTrue(app.until(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 2));
        assertEquals("School/Office Code : 29010100102", ((TextView) app.row(visits, 0).findViewById(R.id.tour_code)).getText().toString());
        assertEquals("05-Mar-2024", ((TextView) app.row(visits, 0).findViewById(R.id.tour_date)).getText().toString());
        // Row 1's action shows the photos of today's visit.
        app.row(visits, 1).findViewById(R.id.btn_action).performClick();
        assertTrue(app.until(() -> v(R.id.rv_images) != null && ((RecyclerView) v(R.id.rv_images)).getAdapter() != null));
        View shown = app.row(v(R.id.rv_images), 0);
        assertEquals("Grade : A", ((TextView) shown.findViewById(R.id.txtSchoolName)).getText().toString());
        assertEquals("Remarks : Well lit, benches in order", ((TextView) shown.findViewById(R.id.txtSchoolLatlong)).getText().toString());
        // The image loads asynchronously, so the test polls until a bitmap drawable is set.
        assertTrue(app.until(() -> ((ImageView) shown.findViewById(R.id.viewImage)).getDrawable() instanceof BitmapDrawable));
        Bitmap seen = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.viewImage)).getDrawable()).getBitmap();
        // A green bottom-centre pixel shows that the image displayed is the uploaded photo.
        assertTrue(green(seen.getPixel(seen.getWidth() / 2, seen.getHeight() - 1)));
    }

    @Test
    public void visitPlannedForTodayOpensLockedAndAPhotoIsRefusedWithoutALocationFix() {
        // No GPS fix this time, so the photo dialog cannot get a location.
        phone(false);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject planned = new JsonObject();
        // Seeds today's visit for this employee so the screen opens on it, plus a photo row for
        // question 5 to mark that question as answered.
        for (String[] kv : new String[][]{{"mst_inspection_id", "777"}, {"kgid_no", "1234567"}, {"purpose_name", "VISIT"},
                {"place_name", "SCHOOL"}, {"inspection_place_code", "29010100102"}, {"purpose_date", today}})
            planned.addProperty(kv[0], kv[1]);
        AppDriver.server.table("inspections").add(planned);
        JsonObject photo = new JsonObject();
        photo.addProperty("mst_inspection_id", "777");
        photo.addProperty("question_id", "5");
        AppDriver.server.table("inspection_photos").add(photo);

        app.signedIn("1234567");
        app.openType("99");
        InstituteVisitActivity visit = app.waitFor(InstituteVisitActivity.class);
        assertTrue(app.until(() -> v(R.id.edt_schoolDiseCode) != null && text(R.id.edt_schoolDiseCode).equals("29010100102")));
        assertEquals("VISIT SCHOOL", ((Spinner) v(R.id.purpose)).getSelectedItem() + " " + ((Spinner) v(R.id.schoolOffice)).getSelectedItem());
        click(R.id.btn_search);
        // A planned visit opens no office picker, so no level buttons exist.
        assertNull(v(R.id.radioGrp));
        click(R.id.btn_submit);
        assertNotNull(v(R.id.txt_display_student_grade));
        // Submitting reuses the planned inspection instead of adding one; the table holds it and
        // one other row.
        assertEquals(2, AppDriver.server.table("inspections").size());

        click(R.id.txt_display_student_grade);
        RecyclerView questions = visit.findViewById(R.id.rv_ques_list);
        assertTrue(app.until(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 7));
        // A question that has a photo shows Photo Uploaded, while rows without one hide that text.
        assertEquals("Photo Uploaded", ((TextView) app.row(questions, 4).findViewById(R.id.txt_ques_desc)).getText().toString());
        assertEquals(View.GONE, app.row(questions, 1).findViewById(R.id.txt_ques_desc).getVisibility());
        app.row(questions, 4).findViewById(R.id.img_cap).performClick();
        idle();
        // Without a fix the app shows a toast and opens no photo dialog, so uploadImages cannot be
        // found.
        assertEquals("Not able fetch your location. Please try again after some times.", ShadowToast.getTextOfLatestToast());
        assertNull(v(R.id.uploadImages));
    }

    /** The phone: location allowed, a camera app, and a GPS fix when there is one. */
    private void phone(boolean fix) {
        // Location permissions are granted up front so that only the fix differs between tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers an activity for ACTION_IMAGE_CAPTURE so the app finds a camera to start.
        shadowOf(pm).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        if (fix) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(12.9716);
            here.setLongitude(77.5946);
            // The fix's time is set to now so it reads as current.
            here.setTime(System.currentTimeMillis());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        }
    }

    /** A view of the topmost showing dialog that has it, or else of the current activity. */
    @SuppressWarnings("unchecked")
    private <V extends View> V v(int id) {
        // A copy of the shown dialogs, walked from the last shown back to the first; closed ones
        // are skipped by isShowing.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null)
                return (V) dialogs.get(i).findViewById(id);
        // Falls back to the activity, which gives null when no view has the id.
        return (V) app.activity.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    /** Picks a spinner entry: the listener hears it once, at the next layout, as on a phone. */
    private void select(int id, int position) {
        ((Spinner) v(id)).setSelection(position);
        idle();
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Message of the latest alert dialog, or null when none is showing, so pollers can wait for a
     * message to appear.
     */
    private static String message() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * A missing object or key gives -, so joined strings still line up and a failed assertion
     * shows the gap.
     */
    private static String field(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null ? "-" : e.getAsString();
    }

    /**
     * Loose thresholds, because JPEG compression shifts pixel values.
     */
    private static boolean green(int pixel) {
        return Color.green(pixel) > 200 && Color.red(pixel) < 120;
    }

    /**
     * Runs every task pending on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
