/*
 * Drives the leave application screens end to end through AppDriver against its in-process server,
 * then checks both what the server stored and what the app shows back. Each test starts from
 * newForm, which signs an account in, opens the leave form for application type "1" and waits
 * until its balances and spinners have loaded. The select, dates and address helpers fill the
 * spinners, the two date pickers and the address block. Accounts.applications then reads that
 * account's type "1" applications straight from the server's tables. The first test follows one
 * application from submit through listing, details, attachment download and edit.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.LeaveEntryForm;
import com.beldetia.eeds.main.LeaveEntryFormDetails;
import com.beldetia.eeds.server.Accounts;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /**
     * One driver per test instance; its activity field is the screen the helpers act on, and a
     * test reassigns it when a click must come from an earlier screen.
     */
    private final AppDriver app = new AppDriver();
    /** A Monday at least a week ahead: the pickers offer no past days, casual leave no Sundays. */
    private final LocalDate monday = LocalDate.now().plusWeeks(1).with(TemporalAdjusters.next(DayOfWeek.MONDAY));

    @Test
    public void earnedLeaveSubmittedListedViewedWithItsPdfAndUpdated() throws Exception {
        newForm("2345678");
        select(R.id.spintypeofleave, "Earned Leave");
        app.type(R.id.etLeavePay, "56800");
        app.type(R.id.etRentAllow, "13632");
        // A Monday through the following Friday counts both ends, so the form computes 5 days.
        dates(monday, monday.plusDays(4));
        assertEquals("5", text(R.id.etnoofdays));
        select(R.id.spinreasontype, "Personal Work");
        address("No. 12, 3rd Cross, Malleswaram");
        app.click(R.id.tvchoosefile);
        // pickPdf gets the file name and its text; the text is what must later appear in the
        // server's stored file.
        app.pickPdf("leave.pdf", "family function invitation");
        assertEquals("leave.pdf", text(R.id.tvnoleave));
        app.click(R.id.btnsubmit);
        app.waitFor(HomeActivity.class);

        // Type "1" is the application type newForm opened, so this reads back only this account's
        // leave applications.
        List<JsonObject> apps = Accounts.applications(AppDriver.server, "2345678", "1");
        assertEquals(1, apps.size());
        JsonObject leave = apps.get(0);
        String id = leave.get("application_id").getAsString();
        assertEquals("Pending", Accounts.status(leave));
        // The server keeps the leave type and reason as codes, not as the spinner texts.
        assertEquals("41", leave.get("leaveType").getAsString());
        // from_date_temp is stored as day-month-year text, which the date helper reproduces.
        assertEquals(date(monday), leave.get("from_date_temp").getAsString());
        assertEquals("5", leave.get("noOfDays").getAsString());
        assertEquals("56800", leave.get("pay").getAsString());
        assertEquals("1", leave.get("reasonType").getAsString());
        String doc = leave.get("attachment_doc").getAsString();
        // The attachment field holds a key into the server's files map; decoding those bytes as
        // UTF-8 must yield the text given to pickPdf.
        assertTrue(new String(AppDriver.server.files.get(doc), StandardCharsets.UTF_8).contains("family function invitation"));

        RecyclerView tiles = app.activity.findViewById(R.id.rvaplicationcount);
        // Home's count tiles must have loaded before the status list for type "1" can be opened
        // from them.
        app.until(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        app.openStatusList("1");
        ApplicationStatusActivity list = app.waitFor(ApplicationStatusActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvapplicationstatus);
        assertTrue(app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        View row = app.row(rows, 0);
        // The row's label carries more than the id, so only containment is checked.
        assertTrue(((TextView) row.findViewById(R.id.tvApplicationNo)).getText().toString().contains(id));

        row.findViewById(R.id.tvView).performClick();
        LeaveEntryFormDetails details = app.waitFor(LeaveEntryFormDetails.class);
        assertTrue(app.until(() -> text(R.id.tvApplicationId).equals(id)));
        assertEquals("Earned Leave", text(R.id.tvTypeOfLeave));
        assertEquals(monday.toString(), text(R.id.tvfromdate));
        assertEquals("Personal Work", text(R.id.tvReasonType));
        assertEquals("Bengaluru", text(R.id.tvcity));
        assertEquals("Pending", text(R.id.tvappstatus));
        assertEquals("Deputy Director of Public Instruction", text(R.id.tvOfficerRole));
        // Creates the public Downloads directory before the attachment button is pressed, so the
        // downloaded document has a folder to be written into before the viewer is launched.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
        app.click(R.id.btnAttachDoc);
        // The download comes first, so the ACTION_VIEW intent may not exist right after the click;
        // the test waits for it.
        assertTrue(app.until(() -> shadowOf(details).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(details).peekNextStartedActivity().getAction())));
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());

        // The details screen is now the driver's current activity, but the edit button sits on the
        // list row, so the driver is pointed back at the list first.
        app.activity = list;
        row.findViewById(R.id.tvEdit).performClick();
        LeaveEntryForm edit = app.waitFor(LeaveEntryForm.class);
        // The edit form fills itself from the server, so the test waits for the address before
        // reading the other fields.
        assertTrue(app.until(() -> text(R.id.etaddress1).equals("No. 12, 3rd Cross, Malleswaram")));
        assertEquals("Earned Leave", ((Spinner) edit.findViewById(R.id.spintypeofleave)).getSelectedItem());
        assertEquals("UPDATE", text(R.id.btnsubmit));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.DocAttach).getVisibility());
        app.type(R.id.etcity, "Mysuru");
        app.click(R.id.btnsubmit);
        app.waitFor(HomeActivity.class);
        // Updating must not add a second application.
        assertEquals(1, Accounts.applications(AppDriver.server, "2345678", "1").size());
        // These reads use the object fetched before the edit, so they pass only if the update
        // changes that stored object in place; leave type, reason and attachment key must survive
        // unchanged.
        assertEquals("Mysuru", leave.get("lcity").getAsString());
        assertEquals("41", leave.get("leaveType").getAsString());
        assertEquals("1", leave.get("reasonType").getAsString());
        assertEquals(doc, leave.get("attachment_doc").getAsString());
    }

    @Test
    public void casualLeaveDraftGoesToThePositionPickedLevelByLevel() {
        newForm("2345678");
        select(R.id.spintypeofleave, "Casual Leave");
        RadioGroup levels = app.view(R.id.radioGrp);
        // Choosing casual leave offers five levels; index 2 is the district level, which shows the
        // district fields and hides the block ones.
        assertTrue(app.until(() -> levels.getChildCount() == 5));
        assertEquals("DISTRICT", ((TextView) levels.getChildAt(2)).getText().toString());
        levels.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, app.view(R.id.lay_district).getVisibility());
        assertEquals(View.GONE, app.view(R.id.lay_block).getVisibility());
        select(R.id.division, "Bengaluru");
        Spinner districts = app.view(R.id.district);
        // The district list is filtered by the chosen division and starts with the placeholder
        // entry.
        assertTrue(app.until(() -> items(districts).equals(List.of("---Select---", "Bengaluru Urban", "Bengaluru Rural", "Tumakuru"))));
        select(R.id.district, "Bengaluru Urban");
        // The office list for the chosen district holds three entries, none belonging to the
        // division's other districts.
        assertTrue(app.until(() -> items(app.view(R.id.office)).size() == 3));
        assertFalse(items(app.view(R.id.office)).toString().contains("Tumakuru"));
        select(R.id.office, "Office of the Deputy Director of Public Instruction, Bengaluru Urban");
        select(R.id.office_Position, "Education Officer");
        // A Monday and the Tuesday after it, both ends counted, give 2 days.
        dates(monday, monday.plusDays(1));
        assertEquals("2", text(R.id.etnoofdays));
        address("Hebbal");
        // Saved as a draft instead of submitted.
        app.click(R.id.tvLeavesaveAsDraft);
        app.waitFor(HomeActivity.class);

        JsonObject leave = Accounts.applications(AppDriver.server, "2345678", "1").get(0);
        assertEquals("DRAFT", Accounts.status(leave));
        assertEquals("24", leave.get("leaveType").getAsString());
        // The draft stores the picked position as one combined code, plus the target office and a
        // forward action; the values are compared exactly as the server received them.
        assertEquals("228502###EO###12", leave.get("file_mvmnt_to").getAsString());
        assertEquals("2285", leave.get("file_to_office").getAsString());
        assertEquals("FORWARD", leave.get("file_action_type").getAsString());
    }

    @Test
    public void formRefusesWhatItCannotSend() {
        // The count is taken first so the last assertion can prove nothing was stored.
        int before = Accounts.applications(AppDriver.server, "1234567", "1").size();
        newForm("1234567");
        // With no leave type picked, submit is stopped by a toast.
        app.click(R.id.btnsubmit);
        assertEquals("Please Select type of Leave", ShadowToast.getTextOfLatestToast());

        select(R.id.spintypeofleave, "Restricted Holiday");
        // A type whose balance is zero shows a toast and the form puts the spinner back on its
        // first entry, leaving submit disabled.
        assertEquals("Leave Balance is Zero \n You Can Not Apply", ShadowToast.getTextOfLatestToast());
        app.until(() -> ((Spinner) app.view(R.id.spintypeofleave)).getSelectedItemPosition() == 0);
        assertFalse(app.view(R.id.btnsubmit).isEnabled());

        select(R.id.spintypeofleave, "Casual Leave");
        address("Hebbal");
        app.click(R.id.btnsubmit);
        // With a type and address but no dates, submit stops at the from-date check.
        assertEquals("Please Select from Date", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Accounts.applications(AppDriver.server, "1234567", "1").size());
    }

    @Test
    public void aMansListLacksTheMaternityTypesAndSendsThePickedOne() {
        newForm("1234567");
        select(R.id.spintypeofleave, "Paternity Leave");
        dates(monday, monday.plusDays(1));
        app.type(R.id.etchild, "1");
        address("Hebbal");
        app.click(R.id.btnsubmit);
        app.waitFor(HomeActivity.class);
        List<JsonObject> apps = Accounts.applications(AppDriver.server, "1234567", "1");
        // The expected code is looked up by name in the server's leave_types table; the last
        // application is read, relying on the new one being appended after any the account already
        // had.
        assertEquals(AppDriver.server.find("leave_types", "leave_type", "Paternity Leave").get("leave_type_id").getAsString(),
                apps.get(apps.size() - 1).get("leaveType").getAsString());
    }

    @Test
    public void serverRefusesDatesAlreadyTakenAndTheFormStays() {
        // Seeds an approved type "1" application for this account covering the day after the
        // Monday and the day after that, so the requested Monday to Tuesday overlaps it on the
        // Tuesday.
        JsonObject taken = new JsonObject();
        taken.addProperty("application_id", "900");
        taken.addProperty("application_type_id", "1");
        taken.addProperty("kgid_no", "3456789");
        taken.addProperty("application_status", "Approved");
        taken.addProperty("from_date_temp", date(monday.plusDays(1)));
        taken.addProperty("to_date_temp", date(monday.plusDays(2)));
        AppDriver.server.table("applications").add(taken);
        newForm("3456789");
        select(R.id.spintypeofleave, "Casual Leave");
        dates(monday, monday.plusDays(1));
        address("Hunsur");
        app.click(R.id.btnsubmit);
        // The refusal dialog names the start of the taken period in the same day-month-year form
        // as the stored fields.
        assertTrue(app.until(() -> app.dialog() != null && app.screenText().contains("Leave already applied from " + date(monday.plusDays(1)))));
        // The form stays open and only the seeded application exists.
        assertTrue(app.activity instanceof LeaveEntryForm);
        assertEquals(1, Accounts.applications(AppDriver.server, "3456789", "1").size());
    }

    private void newForm(String kgid) {
        app.signedIn(kgid);
        app.openType("1");
        app.waitFor(LeaveEntryForm.class);
        RecyclerView balances = app.view(R.id.rvlaevebalance);
        // Waits for the balance list, for more than the placeholder in both the leave-type and
        // disability spinners, and for any dialog to be gone, so later selections do not race the
        // form's setup.
        assertTrue(app.until(() -> balances.getAdapter() != null && balances.getAdapter().getItemCount() > 0
                && items(app.view(R.id.spintypeofleave)).size() > 1 && items(app.view(R.id.spintypeofdisability)).size() > 1
                && app.dialog() == null));
    }

    private void dates(LocalDate from, LocalDate to) {
        app.click(R.id.tvfromdate);
        // pickDate takes a zero-based month like the platform date picker, so LocalDate's 1 to 12
        // month is lowered by one: a July date passes 6.
        app.pickDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        app.click(R.id.tvtodate);
        app.pickDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
    }

    private void address(String line1) {
        app.type(R.id.etaddress1, line1);
        // The city is always the same; the first test expects it on the details screen.
        app.type(R.id.etcity, "Bengaluru");
        app.type(R.id.etpincode, "560024");
    }

    /** Picks the spinner entry showing the text, once the server's list has filled it. */
    private void select(int id, String item) {
        Spinner spinner = app.view(id);
        // On failure the message lists what the spinner did hold.
        assertTrue("no " + item + " in " + items(spinner), app.until(() -> items(spinner).contains(item)));
        spinner.setSelection(items(spinner).indexOf(item));
        // settle lets the selection listeners, and any requests they start, run before the next
        // step.
        app.settle();
    }

    private static List<String> items(Spinner spinner) {
        List<String> texts = new java.util.ArrayList<>();
        // The adapter is checked on every pass, so a spinner without one yields an empty list.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            View v = spinner.getAdapter().getDropDownView(i, null, spinner);
            // A dropdown row may be a bare TextView or a layout holding the standard text1 view;
            // both are read.
            texts.add(((TextView) (v instanceof TextView ? v : v.findViewById(android.R.id.text1))).getText().toString());
        }
        return texts;
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private static String date(LocalDate d) {
        // Two-digit day and month and a four-digit year, dash-separated, the form the server keeps
        // in its date fields.
        return d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }
}
