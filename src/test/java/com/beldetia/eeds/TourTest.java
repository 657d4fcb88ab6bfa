/*
 * Tests the monthly tour programme, application type 11, through AppDriver. The tests draft a
 * month from Home's month picker, edit a draft, send it to an office position and delete it, view
 * a diary, and check the rules on a month and on a day's entry. The helpers reach screens as a
 * user would. pickMonth opens the picker from Home's type 11 tile. programmeRow finds a programme
 * in the status list and opens its detail dialog. tapDay and touchAndSelect send touch events, and
 * chooseStateOffice works the office picker. Results are read on screen and from the server's
 * applications and tour_programme_days rows.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.TourApplication.TourActivity;
import com.beldetia.eeds.main.TourApplication.TourDiaryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TourTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void aMonthIsDraftedFromHomeListedAndViewed() {
        // Month index 2 counts from zero, and the grid then holds one cell per day, 31 here.
        newMonth(2, 2024);
        assertTrue(app.until(() -> grid().getAdapter() != null));
        assertEquals(31, grid().getAdapter().getItemCount());
        // Position 4 is the fifth day, since cells count from zero.
        Dialog entry = tapDay(4);
        assertEquals("05-Mar-2024,Tuesday", text(entry, R.id.cal_day));
        ((EditText) entry.findViewById(R.id.edt_particulars)).setText("Inspection of the high school");
        ((Spinner) entry.findViewById(R.id.purpose)).setSelection(2);
        // Choice 1 of schoolOffice is a school. Touching the spinner first makes it a user's
        // choice, and it opens the school code search.
        touchAndSelect(entry.findViewById(R.id.schoolOffice), 1);
        Dialog search = shown(R.id.tvSearchResult);
        assertEquals("SEARCH SCHOOL CODE", text(search, R.id.tvTitle));
        ((EditText) search.findViewById(R.id.edt_search_office)).setText("29010100101");
        search.findViewById(R.id.btn_search_office).performClick();
        // The search result arrives from the server and replaces the result text.
        assertTrue(app.until(() -> text(search, R.id.tvSearchResult).equals("Government High School, Hebbal")));
        // Tapping the result closes the search and copies the code into the entry's edt_diseCoce.
        search.findViewById(R.id.tvSearchResult).performClick();
        assertTrue(!search.isShowing());
        assertEquals("29010100101", text(entry, R.id.edt_diseCoce));
        entry.findViewById(R.id.btn_submit).performClick();
        assertTrue(!entry.isShowing());
        // The submitted purpose now labels the day's cell.
        assertEquals("INSPECTION", text(app.row(grid(), 4), R.id.tv_cal_purpose));
        // The total is the sum of the summary fields: 1 inspection plus 2 meetings gives 3, shown
        // with two leading spaces.
        app.type(R.id.edt_SchoolInspection, "1");
        app.type(R.id.edt_Meeting, "2");
        assertEquals("  3", text(app.activity, R.id.edt_Total));
        app.click(R.id.tvsaveAsDraft);
        // Saving as a draft returns to Home, which shows a message naming the month and the new
        // id.
        app.waitFor(HomeActivity.class);

        // newest checks that there are three type 11 applications and takes the last as the one
        // just saved.
        JsonObject stored = AppDriver.server.application(newest());
        String id = stored.get("application_id").getAsString();
        assertTrue(homeSays("Tour programme MAR-2024 " + id + " saved as draft"));
        assertEquals("DRAFT", stored.get("application_status").getAsString());
        assertEquals("MAR-2024", stored.get("month_year").getAsString());
        // The summary is stored under dtlSummary, and the day goes in its own row keyed by
        // mst_tour_program_id.
        assertEquals("3", stored.getAsJsonObject("dtlSummary").get("total").getAsString());
        List<JsonObject> days = AppDriver.server.where("tour_programme_days", "mst_tour_program_id", id);
        assertEquals(1, days.size());
        assertEquals("2024-03-05", days.get(0).get("tour_date").getAsString());
        assertEquals("SCHOOL", days.get(0).get("school_office_type").getAsString());
        assertEquals("Government High School, Hebbal", days.get(0).get("school_office_name").getAsString());

        // The draft's detail row offers EDIT as its second button, and btn1 opens the programme
        // for viewing.
        View row = programmeRow(id);
        assertEquals("MAR-2024", text(row, R.id.txt_month));
        assertEquals("PROGRAMME STATUS : Draft", text(row, R.id.txt_programme_status));
        assertEquals("EDIT", text(row, R.id.btn2));
        row.findViewById(R.id.btn1).performClick();
        TourActivity view = app.waitFor(TourActivity.class);
        // Waits until the stored day and summary have loaded back into the screen.
        assertTrue(app.until(() -> text(app.row(grid(), 4), R.id.tv_cal_purpose).equals("INSPECTION")
                && text(view, R.id.edt_Meeting).equals("2")));
        assertEquals(" TOUR PROGRAM Mar-2024", text(view, R.id.tvApplicationStatusID));
        assertEquals("  3", text(view, R.id.edt_Total));
        // The view-only screen hides saving as a draft and disables the summary fields.
        assertEquals(View.GONE, view.findViewById(R.id.tvsaveAsDraft).getVisibility());
        assertTrue(!view.findViewById(R.id.edt_Meeting).isEnabled());
    }

    @Test
    public void aDraftIsEditedSentOnToAnOfficePositionAndDeleted() {
        // The draft 91102's EDIT button opens it for change, and its month has 29 cells.
        programmeRow("91102").findViewById(R.id.btn2).performClick();
        app.waitFor(TourActivity.class);
        assertTrue(app.until(() -> text(app.row(grid(), 5), R.id.tv_cal_purpose).equals("VISIT")));
        assertEquals(29, grid().getAdapter().getItemCount());
        // The sixth cell holds the stored visit, whose particulars and visited name fill the
        // entry.
        Dialog entry = tapDay(5);
        assertEquals("Visit to the primary school", text(entry, R.id.edt_particulars));
        assertEquals("Government Primary School, Yelahanka", text(entry, R.id.edt_visitedName));
        ((EditText) entry.findViewById(R.id.edt_particulars)).setText("Meeting at the commissionerate");
        // Choice 2 is an office, which opens the office picker rather than the school search.
        touchAndSelect(entry.findViewById(R.id.schoolOffice), 2);
        Dialog picker = chooseStateOffice();
        // Opened from a day's entry, the picker hides its final-save button. Picking the first
        // STATE office fills its code and name into the entry.
        assertEquals(View.GONE, picker.findViewById(R.id.tvsaveFinal).getVisibility());
        assertEquals("1001", text(entry, R.id.edt_diseCoce));
        assertEquals("Commissionerate of School Education, Bengaluru", text(entry, R.id.edt_visitedName));
        // Cancelling the picker keeps what it filled in.
        picker.cancel();
        entry.findViewById(R.id.btn_submit).performClick();

        // tvsave opens the same picker for sending. Here an office position must also be chosen
        // before tvsaveFinal.
        app.click(R.id.tvsave);
        Dialog send = chooseStateOffice();
        Spinner position = send.findViewById(R.id.office_Position);
        // A count above 1 means the positions have loaded beyond the first entry.
        assertTrue(app.until(() -> position.getCount() > 1));
        position.setSelection(1);
        // Idling delivers the position selection before the send.
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.tvsaveFinal).performClick();
        app.waitFor(HomeActivity.class);
        assertTrue(homeSays("Tour programme FEB-2024 91102 sent on"));

        // The server now holds the programme as Pending, with its file movement set to the chosen
        // office, and the day carries the edits made above.
        JsonObject stored = AppDriver.server.application("91102");
        assertEquals("Pending", stored.get("application_status").getAsString());
        assertEquals("1001", stored.getAsJsonObject("fileMvmnt").get("to_office").getAsString());
        assertEquals("100101###COMM###1", stored.getAsJsonObject("fileMvmnt").get("mvmnt_to").getAsString());
        List<JsonObject> days = AppDriver.server.where("tour_programme_days", "mst_tour_program_id", "91102");
        assertEquals("Meeting at the commissionerate", days.get(0).get("particulars").getAsString());
        assertEquals("OFFICE", days.get(0).get("school_office_type").getAsString());
        assertEquals("1001", days.get(0).get("school_office_code").getAsString());
        assertEquals("2024-02-06", days.get(0).get("tour_date").getAsString());

        View row = programmeRow("91102");
        // Once sent, the list reports status New, and btn3 deletes.
        assertEquals("PROGRAMME STATUS : New", text(row, R.id.txt_programme_status));
        row.findViewById(R.id.btn3).performClick();
        assertTrue(app.screenText().contains("Are you sure you want to delete Application No. 91102?"));
        // tvclose confirms the delete prompt.
        app.click(R.id.tvclose);
        assertTrue(app.until(() -> app.screenText().contains("Application No. 91102 deleted successfully")));
        assertNull(AppDriver.server.application("91102"));
        // Deleting removes the programme's day rows as well.
        assertTrue(AppDriver.server.where("tour_programme_days", "mst_tour_program_id", "91102").isEmpty());
        // tvclose again closes the success message, which returns to Home.
        app.click(R.id.tvclose);
        app.waitFor(HomeActivity.class);
    }

    @Test
    public void theDiaryListsItsDaysAndADayItsInspections() {
        // Programme 91101 is approved with two tour days. Its buttons read VIEW PROGRAM and UPDATE
        // DIARY, and btn1 opens its diary.
        View row = programmeRow("91101");
        assertEquals("PROGRAMME STATUS : Approved", text(row, R.id.txt_programme_status));
        assertEquals("TOUR DAYS : 2", text(row, R.id.txt_tour_days));
        assertEquals("VIEW PROGRAM", text(row, R.id.btn2));
        assertEquals("UPDATE DIARY", text(row, R.id.btn3));
        row.findViewById(R.id.btn1).performClick();
        TourDiaryActivity diary = app.waitFor(TourDiaryActivity.class);
        RecyclerView days = diary.findViewById(R.id.rvDiary);
        // The diary list fills asynchronously, so the count is awaited before rows are read.
        assertTrue(app.until(() -> days.getAdapter().getItemCount() == 2));
        assertEquals("VIEW DIARY JAN-2024", text(diary, R.id.tvDiaryTitle));
        View first = app.row(days, 0);
        assertEquals("DATE : 08-01-2024", text(first, R.id.tv_diary_date));
        assertEquals("DISTANCE COVERED (KM) : 18", text(first, R.id.tv_diary_distance));
        // Tapping a day loads that day's inspections into the second list.
        first.performClick();
        RecyclerView inspections = diary.findViewById(R.id.rvInspection);
        assertTrue(app.until(() -> inspections.getAdapter().getItemCount() == 1));
        assertEquals("INSPECTIONS ON 08-01-2024", text(diary, R.id.tvInspectionTitle));
        assertEquals("FINDINGS / MERITS : Good attendance, library in use", text(app.row(inspections, 0), R.id.tv_insp_findings));
        // A day without inspections empties that list and shows tvInspectionEmpty.
        app.row(days, 1).performClick();
        assertTrue(app.until(() -> inspections.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, diary.findViewById(R.id.tvInspectionEmpty).getVisibility());
    }

    @Test
    public void aRejectedDiaryOfAProgrammeWithNoStatusOpensForUpdate() {
        JsonObject stored = AppDriver.server.application("91101");
        // Keeps the original elements so finally can put them back on the server row that later
        // tests read.
        JsonElement status = stored.get("application_status"), diaryStatus = stored.get("tour_diary_status");
        // The status becomes the string "null", not a JSON null. With a rejected diary, the first
        // button becomes the rejected-diary update.
        stored.addProperty("application_status", "null");
        stored.addProperty("tour_diary_status", "Rejected");
        try {
            View row = programmeRow("91101");
            assertEquals("Update Rejected Diary", text(row, R.id.btn1));
            row.findViewById(R.id.btn1).performClick();
            TourDiaryActivity diary = app.waitFor(TourDiaryActivity.class);
            // The diary opens with the flag Update Diary.
            assertEquals("Update Diary", diary.getIntent().getStringExtra("flag"));
        } finally {
            stored.add("application_status", status);
            stored.add("tour_diary_status", diaryStatus);
        }
    }

    @Test
    public void aMonthWithAProgrammeIsRefusedAndADayNeedsValidParticulars() {
        // Month index 0 already has a programme, so the app refuses it, and OK returns to Home.
        newMonth(0, 2024);
        assertTrue(app.until(() -> app.dialog() != null && app.screenText().contains("Tour Program Already Added..")));
        ((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitFor(HomeActivity.class);

        // Month index 1 of this year gives 28 cells, the first showing day 01 and its weekday
        // name.
        pickMonth(1, 2025);
        app.waitFor(TourActivity.class);
        assertTrue(app.until(() -> grid().getAdapter() != null));
        assertEquals(28, grid().getAdapter().getItemCount());
        assertEquals("01", text(app.row(grid(), 0), R.id.tv_cal_date));
        assertEquals("Sat", text(app.row(grid(), 0), R.id.tv_cal_day_name));
        Dialog entry = tapDay(0);
        EditText particulars = entry.findViewById(R.id.edt_particulars);
        particulars.setText("Visit");
        // Submitting without a purpose is stopped by a toast, and nothing is saved.
        entry.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Purpose", ShadowToast.getTextOfLatestToast());
        ((Spinner) entry.findViewById(R.id.purpose)).setSelection(1);
        ((Spinner) entry.findViewById(R.id.schoolOffice)).setSelection(3);
        ((EditText) entry.findViewById(R.id.edt_diseCoce)).setText("1010101");
        ((EditText) entry.findViewById(R.id.edt_visitedName)).setText("CRC Hebbal");
        // This text is refused with a field error even with purpose, place type, code and name
        // filled, and the dialog stays open.
        particulars.setText("Visit 2 schools");
        entry.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Valid Particulars!", particulars.getError().toString());
        assertTrue(entry.isShowing());
        entry.findViewById(R.id.btn_cancel).performClick();
        // Cancel leaves the day without a purpose label, and the server still has only its two
        // type 11 programmes.
        assertEquals(View.INVISIBLE, app.row(grid(), 0).findViewById(R.id.tv_cal_purpose).getVisibility());
        assertEquals(2, AppDriver.server.where("applications", "application_type_id", "11").size());
    }

    /** From Home's type 11 tile: the month picker, set to a month and year, then OK. */
    private void newMonth(int month0, int year) {
        // Starts signed in as the same account every test uses.
        app.signedIn("1234567");
        pickMonth(month0, year);
    }

    private void pickMonth(int month0, int year) {
        // The type 11 tile only exists once Home's counts have loaded.
        homeReady();
        app.openType("11");
        // The month picker is recognised by a NumberPicker labelled Year, matched by content
        // description or text.
        assertTrue(app.until(() -> app.dialog() != null && find(app.dialog().getWindow().getDecorView(), NumberPicker.class, "Year") != null));
        View window = app.dialog().getWindow().getDecorView();
        // month0 counts from zero, as the grid sizes show: 2 gives 31 cells and 1 gives 28.
        find(window, NumberPicker.class, "Month").setValue(month0);
        find(window, NumberPicker.class, "Year").setValue(year);
        find(window, Button.class, "OK").performClick();
        app.waitFor(TourActivity.class);
    }

    /** The dialog row of a programme: Home's type 11 count, the list's row, its view button. */
    private View programmeRow(String id) {
        // Signs in only when not already on Home, so the helper can be called again after a flow
        // returns there.
        if (!(app.activity instanceof HomeActivity))
            app.signedIn("1234567");
        homeReady();
        app.openStatusList("11");
        ApplicationStatusActivity list = app.waitFor(ApplicationStatusActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvapplicationstatus);
        assertTrue(app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && app.dialog() == null));
        // Dialogs shown before the click are counted, so the detail dialog is looked for only
        // among newer ones. Older dialogs that hold a recycler would otherwise match.
        int before = ShadowDialog.getShownDialogs().size();
        // The row text must end in a space plus the id, so 91102 cannot match an id that merely
        // ends in those digits. If no row matches, nothing is clicked and the wait below fails.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            if (text(app.row(rows, i), R.id.tvApplicationNo).endsWith(" " + id))
                app.row(rows, i).findViewById(R.id.tvView).performClick();
        assertTrue(app.until(() -> shown(R.id.recycler, before) != null));
        // The detail dialog lists the chosen programme as its first row.
        View row = app.row(shown(R.id.recycler, before).findViewById(R.id.recycler), 0);
        assertEquals("APPLICATION NO :-" + id, text(row, R.id.txt_application_no));
        return row;
    }

    private void homeReady() {
        assertTrue(app.until(() -> {
            // Tiles with an adapter and items, and no ProgressDialog, mean Home's counts have
            // loaded.
            RecyclerView tiles = app.activity.findViewById(R.id.rvaplicationcount);
            return tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0 && !(app.dialog() instanceof ProgressDialog);
        }));
    }

    /** The showing dialog that holds a view, the latest first. */
    private static Dialog shown(int id) {
        return shown(id, 0);
    }

    private static Dialog shown(int id, int from) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog down to index from and returns the first one still showing
        // that holds the view, or null.
        for (int i = dialogs.size() - 1; i >= from; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null)
                return dialogs.get(i);
        return null;
    }

    /** In the showing office picker: the STATE level, then its first office. */
    private Dialog chooseStateOffice() {
        // The picker is the newest showing dialog that holds tvsaveFinal.
        Dialog picker = shown(R.id.tvsaveFinal);
        RadioGroup levels = picker.findViewById(R.id.radioGrp);
        // Five levels once loaded, the first of which must be STATE.
        assertTrue(app.until(() -> levels.getChildCount() == 5));
        RadioButton state = (RadioButton) levels.getChildAt(0);
        assertEquals("STATE", state.getText().toString());
        state.performClick();
        Spinner office = picker.findViewById(R.id.office);
        // Three entries once the STATE offices have loaded. Index 1 is the first office after the
        // leading entry.
        assertTrue(app.until(() -> office.getCount() == 3));
        office.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the office's positions arrive before anything else happens, so a late reply cannot reset a later choice
        Spinner position = picker.findViewById(R.id.office_Position);
        assertTrue(app.until(() -> position.getCount() > 1));
        return picker;
    }

    private RecyclerView grid() {
        // Looked up on the activity, so the detail dialog's list, which uses the same id, is not
        // found here.
        return app.activity.findViewById(R.id.recycler);
    }

    /** Taps a day of the month's grid as a finger would, and returns the entry dialog it opens. */
    private Dialog tapDay(int position) {
        View cell = app.row(grid(), position);
        // A cell's left and top are relative to the grid, so the centre is in the coordinates the
        // grid's dispatchTouchEvent expects.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later, makes a tap that goes through the grid's own touch handling,
        // not a direct click on the cell.
        grid().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog entry = app.dialog();
        // The newest dialog must be the day entry, recognised by its submit button.
        assertTrue(entry != null && entry.findViewById(R.id.btn_submit) != null);
        return entry;
    }

    /** A user's choice in a spinner: touched first, then the item picked. */
    private void touchAndSelect(Spinner spinner, int position) {
        long now = SystemClock.uptimeMillis();
        // DOWN then CANCEL marks the spinner as touched without a completed tap that would open
        // its popup. setSelection then picks the item, and idling delivers the callback.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String newest() {
        List<JsonObject> apps = AppDriver.server.where("applications", "application_type_id", "11");
        // Two existing type 11 programmes plus the one just saved.
        assertEquals(3, apps.size());
        return apps.get(2).get("application_id").getAsString();
    }

    private static <V extends View> V find(View v, Class<V> type, String label) {
        // String.valueOf turns a missing content description into "null", so it cannot equal a
        // real label. A TextView's text is the second way to match.
        if (type.isInstance(v) && (label.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && label.equals(((TextView) v).getText().toString())))
            return type.cast(v);
        // Searches depth-first in child order and returns the first match, or null.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, label);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static String text(Object parent, int id) {
        // Finds the view through a Dialog, an Activity or a View. Anything else fails the View
        // cast.
        View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id)
                : parent instanceof android.app.Activity ? ((android.app.Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static boolean homeSays(String text) {
        // Scans every dialog in the shown list, whether or not it still shows, for a message view
        // containing the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.message);
            if (message != null && message.getText().toString().contains(text))
                return true;
        }
        return false;
    }
}
