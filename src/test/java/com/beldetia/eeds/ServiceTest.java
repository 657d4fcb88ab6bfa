/*
 * Robolectric tests that fill in several application forms through the shared driver, save them,
 * and then check the records the driver's server holds in its "applications" table. Each test
 * signs in and opens a form by its application type id. The select, date and attach helpers fill
 * the fields, and only() fetches the single stored record of a type. The details and edit screens
 * are reached from the status list: the list field holds that screen, and tap() points the driver
 * back at it before tapping a row.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.AnnualPerformanceReport;
import com.beldetia.eeds.main.AnnualPerformanceReportDetails;
import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.PensionBenefit;
import com.beldetia.eeds.main.PensionBenefitDetails;
import com.beldetia.eeds.main.ProbationPeriod.ProbationPeriodActivity;
import com.beldetia.eeds.main.TimeBound.TimeBoundActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private final AppDriver app = new AppDriver();
    /**
     * This is assigned each time the status list opens. tap() and oneRow() read it, so it must be
     * set before either one is called.
     */
    private ApplicationStatusActivity list;

    @Test
    public void pensionBenefitIsSavedShownWithItsDocumentsAndUpdated() throws Exception {
        app.signedIn("1234567");
        app.openType("8");
        app.waitFor(PensionBenefit.class);
        // Four entries in the rule spinner means its options have loaded, so selecting a position
        // before that would fail.
        assertTrue(app.until(() -> ((Spinner) app.view(R.id.spinRuleOfKcsr)).getCount() == 4));
        app.type(R.id.etSeniorityNumber, "118");
        // Position 2 is what the stored record later holds as rule_kcsr "248".
        select(R.id.spinRuleOfKcsr, 2);
        app.type(R.id.etPostHeldBeforeGovtService, "Assistant Teacher");
        app.type(R.id.etOfficeOfThePostStarts, "GHS Hebbal");
        select(R.id.spinNatureOfPost, 1);
        attach(R.id.tvUploadAppointmentOrder, "appointment.pdf");
        attach(R.id.tvAttendanceConfirmfLetter, "confirmation.pdf");
        attach(R.id.tvOrderNo, "declaration.pdf");
        // month0 is zero-based, so 5 is June, and the record stores probationary_date_temp as
        // "10-06-2024".
        date(R.id.tvProbationDeclarationDate, 2024, 5, 10);
        select(R.id.spinPermissionPost, 1);
        app.type(R.id.etSanctionOrderNo, "SO-12");
        date(R.id.tvSanctionNoDate, 2024, 6, 1);
        attach(R.id.tvDateRelievService, "relieving.pdf");
        app.type(R.id.etRelievingOrderNo, "RO-7");
        date(R.id.tvRelievingDate, 2024, 6, 15);
        select(R.id.spinProbationPeroid, 1);
        app.type(R.id.etSanctionOrderNoProbPeroid, "PO-3");
        date(R.id.tvSanctionDateProb, 2025, 0, 20);
        attach(R.id.tvProbPeriodDoc, "probation.pdf");
        attach(R.id.tvUploadServiceRegister, "register.pdf");
        date(R.id.tvFromDatePeriodService, 2023, 0, 1);
        date(R.id.tvToDatePeriodService, 2023, 0, 31);
        // The period from 01-01-2023 to 31-01-2023 is shown as 31, which counts both the first and
        // the last day.
        assertEquals("31", text(R.id.tvPeriodOfService));
        app.click(R.id.tvPensionsaveAsDraft);
        app.waitFor(HomeActivity.class);

        // only() also asserts that exactly one type-8 record exists, so a second save would fail
        // here.
        JsonObject stored = only("8");
        String id = stored.get("application_id").getAsString();
        // Home confirms the save with a dialog whose message holds the new id.
        assertTrue(homeSays("Application ID: " + id));
        assertEquals("DRAFT", stored.get("application_status").getAsString());
        assertEquals("248", stored.get("rule_kcsr").getAsString());
        assertEquals("10-06-2024", stored.get("probationary_date_temp").getAsString());
        assertEquals("31-01-2023", stored.get("service_period_to_date_temp").getAsString());
        // Each pair joins a stored document field to the text attach() wrote into that file. The
        // server keeps uploaded bytes keyed by the stored value, and pdf() rebuilds the expected
        // bytes.
        for (String[] doc : new String[][]{{"appoinment_order_doc", "appointment"}, {"confirmation_letter_doc", "confirmation"},
                {"probationary_order_doc", "declaration"}, {"relieving_doc", "relieving"}, {"prob_doc", "probation"}, {"sr_doc", "register"}})
            assertArrayEquals(pdf(doc[1]), AppDriver.server.files.get(stored.get(doc[0]).getAsString()));

        // view from Home's status list
        app.openStatusList("8");
        // The list is kept so tap() and oneRow() can find the row after other screens have opened.
        list = app.waitFor(ApplicationStatusActivity.class);
        tap(R.id.tvView, PensionBenefitDetails.class);
        assertTrue(app.until(() -> text(R.id.tvapplication_id).equals(id)));
        String shown = app.screenText();
        // "PERMANENT" comes from nature-of-post position 1. "20-01-2025" comes from zero-based
        // month 0.
        for (String value : new String[]{"118", "248", "Assistant Teacher", "PERMANENT", "10-06-2024", "SO-12", "RO-7", "PO-3", "20-01-2025", "31", "DRAFT"})
            assertTrue(value, shown.contains(value));
        // The opened document is expected to be written to the shared Downloads directory.
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        app.click(R.id.tvAttendanceConfirmfLetter);
        // The bytes are checked only after the app starts an ACTION_VIEW intent, which signals
        // that the download finished. The file name has a fixed form and carries no application
        // id.
        assertTrue(app.until(() -> {
            Intent opened = shadowOf(app.activity).getNextStartedActivity();
            return opened != null && Intent.ACTION_VIEW.equals(opened.getAction());
        }));
        assertArrayEquals(pdf("confirmation"), Files.readAllBytes(new File(downloads, "Shikshaka Mitra-PensionBenifit-ConfLetter-.pdf").toPath()));

        // edit from the status list: the draft reloads and is submitted with a change
        tap(R.id.tvEdit, PensionBenefit.class);
        // This waits until the draft's values are loaded into the form before editing starts.
        assertTrue(app.until(() -> text(R.id.etSeniorityNumber).equals("118")));
        assertEquals(2, ((Spinner) app.view(R.id.spinRuleOfKcsr)).getSelectedItemPosition());
        // When a draft is edited, the main button reads "Submit".
        assertEquals("Submit", text(R.id.tvPensionsave));
        app.type(R.id.etSeniorityNumber, "120");
        app.click(R.id.tvPensionsave);
        app.waitFor(HomeActivity.class);
        stored = only("8");
        assertEquals("120", stored.get("seniority_number").getAsString());
        // Submitting moves the status from DRAFT to Pending. Documents that were not attached
        // again keep their stored files.
        assertEquals("Pending", stored.get("application_status").getAsString());
        assertArrayEquals(pdf("probation"), AppDriver.server.files.get(stored.get("prob_doc").getAsString()));

        // gone from the server since the list was shown: the server's message, and no document to fetch
        app.openStatusList("8");
        list = app.waitFor(ApplicationStatusActivity.class);
        // Waiting for the row first makes sure the list loaded the record before it is removed.
        oneRow();
        // The list still shows the row, but the details request now finds nothing.
        AppDriver.server.table("applications").remove(stored);
        tap(R.id.tvView, PensionBenefitDetails.class);
        assertTrue(app.until(() -> app.dialog() != null && app.screenText().contains("No such application")));
        app.dialog().dismiss();
        app.click(R.id.tvOrderNo);
        // Without a record there is no document path, so tapping a document only shows a toast.
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pensionFormNamesTheFirstMissingFieldAndSendsNothing() {
        app.signedIn("1234567");
        app.openType("8");
        app.waitFor(PensionBenefit.class);
        assertTrue(app.until(() -> ((Spinner) app.view(R.id.spinRuleOfKcsr)).getCount() == 4));
        app.click(R.id.tvPensionsave);
        // getError may be null. String.valueOf turns it into "null", so a failure prints a
        // readable comparison.
        assertEquals("Enter Seniority No", String.valueOf(((EditText) app.view(R.id.etSeniorityNumber)).getError()));
        app.type(R.id.etSeniorityNumber, "118");
        app.click(R.id.tvPensionsave);
        assertEquals("Select Rule(of KCSR) Under Which The Application For Qualifying Service", ShadowToast.getTextOfLatestToast());
        select(R.id.spinRuleOfKcsr, 1);
        app.type(R.id.etPostHeldBeforeGovtService, "Assistant Teacher");
        app.type(R.id.etOfficeOfThePostStarts, "GHS Hebbal");
        select(R.id.spinNatureOfPost, 2);
        app.click(R.id.tvPensionsave);
        assertEquals("Upload Appointment Order", ShadowToast.getTextOfLatestToast());
        // None of the blocked saves reached the server.
        assertEquals(0, AppDriver.server.where("applications", "application_type_id", "8").size());
    }

    @Test
    public void annualPerformanceReportIsSentWithTrainingRowsShownAndUpdated() throws Exception {
        app.signedIn("1234567");
        app.openType("10");
        app.waitFor(AnnualPerformanceReport.class);
        // Seven education entries means the options have loaded.
        assertTrue(app.until(() -> ((Spinner) app.view(R.id.spineducation)).getCount() == 7));
        // Position 3 is stored as ednQualification "3", and the details screen shows it as "B.Ed".
        select(R.id.spineducation, 3);
        app.type(R.id.etEduQualificationYear, "2010");
        app.type(R.id.etDuties, "Teaching mathematics");
        app.type(R.id.etObjectivies, "Better results");
        app.type(R.id.etObjectiviesAchieved, "Pass rate 92%");
        app.type(R.id.etConstraints, "None");
        app.type(R.id.etTraining, "Inclusive education");
        select(R.id.spinAttended, 1);
        date(R.id.tvFromDate, 2026, 2, 2);
        date(R.id.tvToDate, 2026, 2, 6);
        app.click(R.id.tvAdd);
        app.type(R.id.etTraining, "ICT workshop");
        // Attended position 2 needs a reason, which is typed before the row is added.
        select(R.id.spinAttended, 2);
        app.type(R.id.etReason, "Exam duty");
        app.click(R.id.tvAdd);
        // Each Add click appends one training row, so there are two.
        assertEquals(2, ((RecyclerView) app.view(R.id.rvAnnPerRep)).getAdapter().getItemCount());
        // Zero-based month 6 is July, stored as "30-07-2026".
        date(R.id.tvDateReturn, 2026, 6, 30);
        app.click(R.id.tvAPRsave);
        app.waitFor(HomeActivity.class);

        JsonObject stored = only("10");
        String id = stored.get("application_id").getAsString();
        assertTrue(homeSays(id));
        assertEquals("Pending", stored.get("application_status").getAsString());
        assertEquals("3", stored.get("ednQualification").getAsString());
        assertEquals("30-07-2026", stored.get("tempAnnualPropertyReturnDate").getAsString());
        JsonArray period = stored.getAsJsonArray("period");
        assertEquals(2, period.size());
        // The first row's from-date, picked as (2026, 2, 2), is stored as "02-03-2026".
        assertEquals("02-03-2026", period.get(0).getAsJsonObject().get("from_date_temp").getAsString());
        assertEquals("Exam duty", period.get(1).getAsJsonObject().get("reason").getAsString());

        app.openStatusList("10");
        list = app.waitFor(ApplicationStatusActivity.class);
        tap(R.id.tvView, AnnualPerformanceReportDetails.class);
        // The id and the training adapter are filled in separately, so this waits for both.
        assertTrue(app.until(() -> text(R.id.tvapplication_id).equals(id) && ((RecyclerView) app.view(R.id.rvTraining)).getAdapter() != null));
        assertEquals("B.Ed", text(R.id.tvEducation));
        assertEquals("Teaching mathematics", text(R.id.tvDuties));
        assertEquals("30-07-2026", text(R.id.tvDateReturn));
        RecyclerView rows = app.view(R.id.rvTraining);
        View first = app.row(rows, 0), second = app.row(rows, 1);
        assertEquals("Inclusive education", ((TextView) first.findViewById(R.id.tvTraining)).getText().toString());
        assertEquals("06-03-2026", ((TextView) first.findViewById(R.id.tvToDate)).getText().toString());
        assertEquals("Exam duty", ((TextView) second.findViewById(R.id.tvReason)).getText().toString());
        // The reason line is visible only for the row that has a reason.
        assertEquals(View.VISIBLE, second.findViewById(R.id.llReason).getVisibility());

        tap(R.id.tvEdit, AnnualPerformanceReport.class);
        // Editing reloads both the text fields and the two training rows.
        assertTrue(app.until(() -> text(R.id.etDuties).equals("Teaching mathematics") && ((RecyclerView) app.view(R.id.rvAnnPerRep)).getAdapter().getItemCount() == 2));
        assertEquals("B.Ed", ((Spinner) app.view(R.id.spineducation)).getSelectedItem());
        app.type(R.id.etDuties, "Teaching mathematics and science");
        app.click(R.id.tvAPRsave);
        app.waitFor(HomeActivity.class);
        stored = only("10");
        assertEquals("Teaching mathematics and science", stored.get("dutiesDescription").getAsString());
        // The training rows' dates survive the edit unchanged.
        assertEquals("06-03-2026", stored.getAsJsonArray("period").get(0).getAsJsonObject().get("to_date_temp").getAsString());
        assertEquals(2, stored.getAsJsonArray("period").size());
    }

    @Test
    public void reportChecksTheQualificationYearAndAsksForTraining() {
        app.signedIn("1234567");
        app.openType("10");
        app.waitFor(AnnualPerformanceReport.class);
        assertTrue(app.until(() -> ((Spinner) app.view(R.id.spineducation)).getCount() == 7));
        select(R.id.spineducation, 1);
        app.type(R.id.etDuties, "Teaching");
        app.type(R.id.etObjectivies, "Results");
        app.type(R.id.etObjectiviesAchieved, "Results");
        app.type(R.id.etConstraints, "None");
        // The year is computed at run time, so the future-year case stays in the future whenever
        // the test runs.
        String next = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        // The cases are empty, three digits and next year. The third message ends with a space,
        // and the assertion matches it exactly.
        String[][] cases = {{"", "Enter Year Of Education Qualification"}, {"201", "Enter Valid Year Of Education Qualification"},
                {next, "Enter Valid Year Of Education Qualification "}};
        for (String[] c : cases) {
            app.type(R.id.etEduQualificationYear, c[0]);
            app.click(R.id.tvAPRsave);
            // c[0], the typed value, is used as the assertion message.
            assertEquals(c[0], c[1], String.valueOf(((EditText) app.view(R.id.etEduQualificationYear)).getError()));
        }
        app.type(R.id.etEduQualificationYear, "2010");
        // Saving as a draft also requires at least one training row.
        app.click(R.id.tvAPRsaveAsDraft);
        assertEquals("Enter Details of Training During The Peroid", ShadowToast.getTextOfLatestToast());
        app.type(R.id.etTraining, "Science kit training");
        select(R.id.spinAttended, 1);
        // Training dates in next year are accepted and shown as dd-MM-yyyy.
        date(R.id.tvFromDate, Integer.parseInt(next), 0, 10);
        assertEquals("10-01-" + next, text(R.id.tvFromDate));
        date(R.id.tvToDate, Integer.parseInt(next), 0, 12);
        app.click(R.id.tvAdd);
        assertEquals(1, ((RecyclerView) app.view(R.id.rvAnnPerRep)).getAdapter().getItemCount());
        // None of the blocked clicks stored a type-10 record.
        assertEquals(0, AppDriver.server.where("applications", "application_type_id", "10").size());
    }

    @Test
    public void probationPeriodShowsPlaceAndExamsAndListsEnteredLeaveAndReports() {
        app.signedIn("1234567");
        app.openType("5");
        app.waitFor(ProbationPeriodActivity.class);
        // The exam adapter being set shows that the screen's data has loaded.
        assertTrue(app.until(() -> ((RecyclerView) app.view(R.id.rvDepartmentExam)).getAdapter() != null));
        assertEquals("SCHOOL", text(R.id.tvPlaceOfWork));
        assertEquals("Bengaluru North", text(R.id.tvBlock));
        assertEquals("Ravi Kumar", text(R.id.tvNameOfEmployee));
        RecyclerView exams = app.view(R.id.rvDepartmentExam);
        // Position 1 is the second exam row.
        assertEquals("Accounts Higher", ((TextView) app.row(exams, 1).findViewById(R.id.tvSubject)).getText().toString());

        // The leave dialog's type and purpose lists come from the Leave area; this test leaves them unpicked.
        AlertDialog leave = openDialog(R.id.tvAddLeave);
        ((TextView) leave.findViewById(R.id.etSanctionNo)).setText("SO-77");
        ((TextView) leave.findViewById(R.id.etNoOfLeaves)).setText("3");
        // Each date field in the dialog opens a picker, and pickDate sets the date on it.
        leave.findViewById(R.id.tvLeaveFrom).performClick();
        app.pickDate(2027, 0, 4);
        leave.findViewById(R.id.tvLeaveTo).performClick();
        app.pickDate(2027, 0, 6);
        // The positive button closes the dialog and adds a row to the leave list.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View row = app.row(app.view(R.id.rvLeaves), 0);
        assertEquals("SO-77", ((TextView) row.findViewById(R.id.tvSanctionNo)).getText().toString());
        assertEquals("04-01-2027", ((TextView) row.findViewById(R.id.tvFromDate)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tvNoOfLeaves)).getText().toString());

        AlertDialog report = openDialog(R.id.tvAddAnnualPerReport);
        Spinner years = report.findViewById(R.id.spnFinancialYear);
        // Four financial years are offered. Position 2 appears in the row as "2025-26".
        assertEquals(4, years.getCount());
        years.setSelection(2);
        report.findViewById(R.id.tvFinancialFromDate).performClick();
        app.pickDate(2027, 3, 1);
        report.findViewById(R.id.tvFinancialToDate).performClick();
        app.pickDate(2028, 2, 31);
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        row = app.row(app.view(R.id.rvAnnualPerformance), 0);
        assertEquals("2025-26", ((TextView) row.findViewById(R.id.tvFinancialYear)).getText().toString());
        assertEquals("31-03-2028", ((TextView) row.findViewById(R.id.tvToDate)).getText().toString());
    }

    @Test
    public void timeBoundShowsTheApplicationName() {
        app.signedIn("1234567");
        app.openType("7");
        app.waitFor(TimeBoundActivity.class);
        assertEquals("Time Bound", text(R.id.tvApplicationName));
    }

    /** Taps VIEW or EDIT on the only row of the status list; the app opens the screen. */
    private void tap(int action, Class<? extends Activity> screen) {
        // Pointing the driver back at the status list makes the row lookup and the waits run
        // against that screen, not the one opened last.
        app.activity = list;
        app.row(oneRow(), 0).findViewById(action).performClick();
        app.waitFor(screen);
    }

    /** Waits for the status list to show its only row. */
    private RecyclerView oneRow() {
        RecyclerView rows = list.findViewById(R.id.rvapplicationstatus);
        // Exactly one row is expected, matching the single stored application of the type.
        assertTrue(app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        return rows;
    }

    private AlertDialog openDialog(int id) {
        app.click(id);
        // This result is not asserted, so if the wait fails it falls through to the dialog lookup
        // below.
        app.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        // The last dialog shown that is still showing and is not a progress dialog is picked.
        // get() throws when there is none.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && !(d instanceof android.app.ProgressDialog)).reduce((a, b) -> b).get();
    }

    private void select(int id, int position) {
        ((Spinner) app.view(id)).setSelection(position);
        app.until(() -> true);
    }

    /**
     * month0 is zero-based, as in Calendar, so (2024, 5, 10) is 10 June 2024.
     */
    private void date(int id, int year, int month0, int day) {
        app.click(id);
        app.pickDate(year, month0, day);
    }

    private void attach(int id, String name) throws Exception {
        app.click(id);
        // The second argument is the text that pdf() wraps; for example, "appointment.pdf" gives
        // "appointment".
        app.pickPdf(name, name.replace(".pdf", ""));
    }

    private static byte[] pdf(String text) {
        // Builds a minimal PDF whose body is the given text, such as pdf("register"), to compare
        // with what the driver attached.
        return ("%PDF-1.4\n" + text + "\n%%EOF\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private static JsonObject only(String typeId) {
        // This returns the rows of the table whose application_type_id equals typeId.
        List<JsonObject> apps = AppDriver.server.where("applications", "application_type_id", typeId);
        assertEquals(1, apps.size());
        return apps.get(0);
    }

    private static boolean homeSays(String text) {
        // This scans every dialog shown so far, not only the ones still showing, so a dialog
        // already closed still counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.message);
            if (message != null && message.getText().toString().contains(text))
                return true;
        }
        return false;
    }
}
