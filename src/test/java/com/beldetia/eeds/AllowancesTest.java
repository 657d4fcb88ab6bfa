/*
 * Robolectric tests drive four application forms through a shared driver: sign in, open an
 * application type from Home, fill fields and pick PDFs, save, then read what the fake server
 * stored. Each full-flow test then opens the record's details screen from the status list, checks
 * the shown text and that a document button opens the stored PDF. It then returns to edit and
 * saves again, asserting that the one stored record changed rather than that a second was added.
 * The `list` field carries the status-list activity from view() to edit(), so edit() must follow
 * view(). The refusal tests assert validation messages and that nothing reached the server.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.ApplyForOtherPost;
import com.beldetia.eeds.main.ApplyForOtherPostDetails;
import com.beldetia.eeds.main.FirstPayCertificate;
import com.beldetia.eeds.main.FirstPayCertificateDetails;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.NocForPassport;
import com.beldetia.eeds.main.NocForPassportDetails;
import com.beldetia.eeds.main.PhysicalHandicapAllowance;
import com.beldetia.eeds.main.PhysicalHandicapAllowanceDetails;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Jobs J28, J26, J17 and J25: physical handicap allowance, first pay certificate, NOC for passport, apply for other post. */
@RunWith(RobolectricTestRunner.class)
public class AllowancesTest {

    /**
     * `app.activity` is the screen the driver currently reads views from; edit() reassigns it by
     * hand.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Set only by view() and read by edit(); it is null until view() runs, so calling edit() first
     * would throw a NullPointerException.
     */
    private ApplicationStatusActivity list;


    @Test
    public void physicalHandicapAllowanceWithTwoMedicalOfficers() throws Exception {
        // The same seven-digit number is what joined() writes as a kgid_no, so sign-in and seeded
        // joining dates are keyed alike.
        app.signedIn("1234567");
        app.openType("21");
        app.waitFor(PhysicalHandicapAllowance.class);
        app.type(R.id.etTypeDisability, "Locomotor Disability");
        app.type(R.id.etExtentDisability, "60");
        // Each doctor is typed and then added with tvAddDoctor, giving two list entries; their
        // order matters because row 1 and the stored officer list are checked by position.
        for (String[] doctor : new String[][]{{"Dr. Meena Rao", "Orthopaedic Surgeon", "District Hospital, Mysuru"}, {"Dr. Kiran S", "Civil Surgeon", "General Hospital, Hunsur"}}) {
            app.type(R.id.etNameDoctor, doctor[0]);
            app.type(R.id.etDesignation, doctor[1]);
            app.type(R.id.etOfficeAddress, doctor[2]);
            app.click(R.id.tvAddDoctor);
        }
        app.click(R.id.tvMedCerti);
        app.pickPdf("certificate.pdf", "medical certificate");
        app.click(R.id.tvPhysicalSave);
        JsonObject stored = saved("21", "Pending");
        assertEquals("Locomotor Disability", stored.get("disability_type").getAsString());
        assertEquals("60", stored.get("disability_percentage").getAsString());
        String id = stored.get("application_id").getAsString();
        // The officer rows are compared through List.toString of their JsonObjects, so the key
        // order and the ", " separator must match exactly.
        assertEquals("[{\"application_id\":\"" + id + "\",\"doctor_name\":\"Dr. Meena Rao\",\"designation\":\"Orthopaedic Surgeon\",\"office_address\":\"District Hospital, Mysuru\"}, "
                + "{\"application_id\":\"" + id + "\",\"doctor_name\":\"Dr. Kiran S\",\"designation\":\"Civil Surgeon\",\"office_address\":\"General Hospital, Hunsur\"}]", officers(id));
        assertEquals("medical certificate", document(stored, "medical_certi_doc"));

        view("21", PhysicalHandicapAllowanceDetails.class, R.id.tvDisabilityPercentage, "60");
        assertShows(id, "Locomotor Disability", "Pending", "Block Education Officer");
        RecyclerView doctors = app.view(R.id.rvMedDetails);
        // Details load asynchronously, so the test polls until the officer list adapter holds both
        // doctors.
        assertTrue(app.until(() -> doctors.getAdapter() != null && doctors.getAdapter().getItemCount() == 2));
        assertEquals("Dr. Kiran S", ((TextView) app.row(doctors, 1).findViewById(R.id.etNameDoctor)).getText().toString());
        opens(R.id.tvMedicalCertificate, "medical certificate");

        // edit() waits until the reopened form shows the stored "60" and no dialog is up, so
        // typing does not race the load.
        edit(PhysicalHandicapAllowance.class, R.id.etExtentDisability, "60");
        RecyclerView entered = app.view(R.id.rvPhyHandicapAllow);
        assertTrue(app.until(() -> entered.getAdapter() != null && entered.getAdapter().getItemCount() == 2));
        app.type(R.id.etExtentDisability, "75");
        ((CheckBox) app.view(R.id.chk_remove_mc_doc)).setChecked(true);
        app.click(R.id.tvMedCerti);
        app.pickPdf("certificate-2.pdf", "revised certificate");
        app.click(R.id.tvPhysicalSave);
        // These checks expect the earlier `stored` object to show the update, so they rely on the
        // server returning the same live record that the resave modified.
        assertEquals(stored, saved("21", "Pending"));
        assertEquals("75", stored.get("disability_percentage").getAsString());
        // Still exactly two officers after the resave, so the edit did not add the doctors a
        // second time.
        assertEquals(2, AppDriver.server.where("medical_officers", "application_id", id).size());
        assertEquals("revised certificate", document(stored, "medical_certi_doc"));
    }

    @Test
    public void extentOfDisabilityOutsideFortyToHundredIsRefused() {
        app.signedIn("1234567");
        app.openType("21");
        app.waitFor(PhysicalHandicapAllowance.class);
        app.type(R.id.etTypeDisability, "Visual Impairment");
        // One value below the range and one just above 100; each save must set the same field
        // error.
        for (String extent : new String[]{"35", "100.5"}) {
            app.type(R.id.etExtentDisability, extent);
            app.click(R.id.tvPhysicalSave);
            assertEquals("Enter Valid Extent of Disability", String.valueOf(((EditText) app.view(R.id.etExtentDisability)).getError()));
        }
        assertNothingStored("21");
    }

    @Test
    public void firstPayCertificateDraftThenSubmitted() throws Exception {
        // A joining date two months back lets the eligibility check pass; the refusal test below
        // uses a different account and expects the opposite.
        joined("2345678", LocalDate.now().minusMonths(2));
        app.signedIn("2345678");
        app.openType("19");
        app.waitFor(FirstPayCertificate.class);
        app.click(R.id.tvAppointment);
        app.pickPdf("appointment.pdf", "appointment order");
        app.click(R.id.tvJoiningReport);
        app.pickPdf("joining.pdf", "joining report");
        app.click(R.id.tvKgidBond);
        app.pickPdf("bond.pdf", "kgid bond");
        // The draft button gives status DRAFT instead of Pending.
        app.click(R.id.tvFirstPaysaveAsDraft);
        JsonObject stored = saved("19", "DRAFT");
        assertEquals("appointment order", document(stored, "appoinment_order_doc"));
        assertEquals("joining report", document(stored, "joining_report_doc"));
        assertEquals("kgid bond", document(stored, "kgid_bond_doc"));

        view("19", FirstPayCertificateDetails.class, R.id.tvapplication_status, "DRAFT");
        assertShows(stored.get("application_id").getAsString(), stored.get("application_open_date").getAsString());
        opens(R.id.tvJoiningReport, "joining report");

        // Editing a draft is recognised by the save button reading "Submit" once the form has
        // loaded.
        edit(FirstPayCertificate.class, R.id.tvFirstPaySave, "Submit");
        ((CheckBox) app.view(R.id.chk_remove_appointment_doc)).setChecked(true);
        app.click(R.id.tvAppointment);
        app.pickPdf("appointment-2.pdf", "corrected appointment order");
        app.click(R.id.tvFirstPaySave);
        // Submitting the draft moves the same record from DRAFT to Pending.
        assertEquals(stored, saved("19", "Pending"));
        assertEquals("corrected appointment order", document(stored, "appoinment_order_doc"));
        // The untouched bond document keeps its original file.
        assertEquals("kgid bond", document(stored, "kgid_bond_doc"));
    }

    @Test
    public void firstPayCertificateIsRefusedSevenMonthsAfterJoining() {
        app.signedIn("1234567");
        app.openType("19");
        // Polls until a dialog is up and the screen text carries the refusal.
        assertTrue(app.until(() -> app.dialog() != null && app.screenText().contains("You Are Not Eligible!")));
        // The test must still be on Home, and follow() must report false.
        assertTrue(app.activity instanceof HomeActivity && !app.follow());
    }

    @Test
    public void firstPayCertificateNeedsAllThreeDocuments() throws Exception {
        joined("2345678", LocalDate.now().minusMonths(6));
        app.signedIn("2345678");
        app.openType("19");
        app.waitFor(FirstPayCertificate.class);
        app.click(R.id.tvJoiningReport); // the picker is cancelled
        // The first queued start is discarded so that the next for-result start is the picker,
        // which is answered with RESULT_CANCELED and no data, as if the user backed out.
        shadowOf(app.activity).getNextStartedActivity();
        shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        app.click(R.id.tvAppointment);
        app.pickPdf("appointment.pdf", "appointment order");
        // After the cancel, the joining-report label keeps its placeholder text.
        assertEquals("Name of the Choosen File", ((TextView) app.view(R.id.tvJoiningReportName)).getText().toString());
        app.click(R.id.tvKgidBond);
        app.pickPdf("bond.pdf", "kgid bond");
        app.click(R.id.tvFirstPaySave);
        assertEquals("Please upload mandatory(*) documents", ShadowToast.getTextOfLatestToast());
        assertNothingStored("19");
    }

    @Test
    public void nocForPassportForTwoDependents() throws Exception {
        app.signedIn("2345678");
        app.openType("9");
        app.waitFor(NocForPassport.class);
        // Position 2 of these spinners yields "Renewal" and "Dependents", as the stored values
        // below confirm.
        select(R.id.spinNOCObtaining, 2);
        select(R.id.spinRequiredFor, 2);
        for (String[] dependent : new String[][]{{"Anil Rao", "Husband"}, {"Diya Rao", "Daughter"}}) {
            app.type(R.id.etNameNOC, dependent[0]);
            app.type(R.id.etNOCRelation, dependent[1]);
            app.click(R.id.ivadd);
        }
        app.click(R.id.tvNOCPASSAffidavit);
        app.pickPdf("affidavit.pdf", "affidavit");
        app.click(R.id.tvNOCPASSPORTsave);
        JsonObject stored = saved("9", "Pending");
        assertEquals("Renewal", stored.get("noc_req_obtaining").getAsString());
        assertEquals("Dependents", stored.get("is_noc_req_for").getAsString());
        // Dependent names and relations are joined with a comma after each entry, trailing one
        // included.
        assertEquals("Anil Rao,Diya Rao,", stored.get("dependents_name").getAsString());
        assertEquals("Husband,Daughter,", stored.get("dependents_relation").getAsString());
        assertEquals("affidavit", document(stored, "affidavit_declaration_doc"));

        view("9", NocForPassportDetails.class, R.id.tvNocRequiredForObtaining, "Renewal");
        assertShows("Dependents", "Deputy Director of Public Instruction");
        RecyclerView dependents = app.view(R.id.rvDependent);
        assertEquals("Daughter", ((TextView) app.row(dependents, 1).findViewById(R.id.tvRelation)).getText().toString());
        opens(R.id.tvAffidavitDeclaration, "affidavit");

        edit(NocForPassport.class, R.id.tvNOCPASSPORTsave, "Update");
        assertEquals("Renewal", ((Spinner) app.view(R.id.spinNOCObtaining)).getSelectedItem());
        RecyclerView entered = app.view(R.id.rvnocforpassport);
        // Deleting row 0 drops the first dependent; idling the main looper lets the adapter change
        // land before the save.
        app.row(entered, 0).findViewById(R.id.ivdelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.click(R.id.tvNOCPASSPORTsave);
        assertEquals(stored, saved("9", "Pending"));
        // Only the remaining dependent is stored, still followed by a comma.
        assertEquals("Diya Rao,", stored.get("dependents_name").getAsString());
        assertEquals("Daughter,", stored.get("dependents_relation").getAsString());
        assertEquals("affidavit", document(stored, "affidavit_declaration_doc"));
    }

    @Test
    public void nocForDependentsNeedsTheirNamesAndRelations() {
        app.signedIn("2345678");
        app.openType("9");
        app.waitFor(NocForPassport.class);
        select(R.id.spinNOCObtaining, 1);
        select(R.id.spinRequiredFor, 2);
        app.click(R.id.ivadd);
        // Adding with an empty name sets the name error; once a name is typed, an empty relation
        // sets the relation error next.
        assertEquals("Enter Dependent Name", String.valueOf(((EditText) app.view(R.id.etNameNOC)).getError()));
        app.type(R.id.etNameNOC, "Diya Rao");
        app.click(R.id.ivadd);
        assertEquals("Enter Dependent Relation", String.valueOf(((EditText) app.view(R.id.etNOCRelation)).getError()));
        app.click(R.id.tvNOCPASSPORTsave);
        // Saving with no dependent added yet is refused with a toast instead of a field error.
        assertEquals("Enter Dependent Details", ShadowToast.getTextOfLatestToast());
        assertNothingStored("9");
    }

    @Test
    public void applyForOtherPostSavedAsDraftThenUpdated() throws Exception {
        LocalDate notified = LocalDate.now().minusDays(10), last = LocalDate.now().plusDays(20);
        app.signedIn("3456789");
        app.openType("18");
        app.waitFor(ApplyForOtherPost.class);
        app.type(R.id.etNoOfNotification, "KPSC/12/2026");
        app.click(R.id.tvDateNotification);
        // pickDate takes a zero-based month, as Android date pickers do, hence getMonthValue() -
        // 1; March (3) is passed as 2.
        app.pickDate(notified.getYear(), notified.getMonthValue() - 1, notified.getDayOfMonth());
        app.type(R.id.etPostIntendApply, "Assistant Director");
        app.click(R.id.tvLastDate);
        app.pickDate(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth());
        app.type(R.id.etDepartment, "Public Instruction");
        app.click(R.id.tvUploadNotification);
        app.pickPdf("notification.pdf", "notification");
        app.click(R.id.tvSaveNotificationsaveAsDraft);
        JsonObject stored = saved("18", "DRAFT");
        assertEquals("KPSC/12/2026", stored.get("notification_no").getAsString());
        assertEquals("Assistant Director", stored.get("posting_to_apply").getAsString());
        assertEquals("notification", document(stored, "notification_doc"));

        String lastDate = last.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        view("18", ApplyForOtherPostDetails.class, R.id.tvNotificationDate, notified.toString());
        assertShows("KPSC/12/2026", "Assistant Director", lastDate, "Public Instruction", "DRAFT");
        opens(R.id.tvNotification, "notification");

        edit(ApplyForOtherPost.class, R.id.tvLastDate, lastDate);
        // The edit form shows the notification date back in dd-MM-yyyy.
        assertEquals(notified.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), ((TextView) app.view(R.id.tvDateNotification)).getText().toString());
        app.type(R.id.etDepartment, "School Education");
        ((CheckBox) app.view(R.id.chk_remove_Notification_doc)).setChecked(true);
        app.click(R.id.tvUploadNotification);
        app.pickPdf("notification-2.pdf", "corrigendum");
        // The non-draft save button makes the same record Pending.
        app.click(R.id.tvSaveNotification);
        assertEquals(stored, saved("18", "Pending"));
        assertEquals("School Education", stored.get("department").getAsString());
        assertEquals("corrigendum", document(stored, "notification_doc"));
    }

    /** Waits for Home after a save and returns the one application of the type, with its status. */
    private JsonObject saved(String type, String status) {
        app.waitFor(HomeActivity.class);
        Dialog[] shown = new Dialog[1];
        // Polls the shown dialogs for the first one that is showing and has a message view, which
        // skips progress dialogs; a one-slot array carries the match out of the lambda.
        assertTrue(app.until(() -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.message) != null).findFirst().orElse(null)) != null));
        java.util.List<JsonObject> apps = AppDriver.server.where("applications", "application_type_id", type);
        // Exactly one record of the type must exist, so a resave that inserted a new row instead
        // of updating fails here.
        assertEquals(1, apps.size());
        assertEquals(status, apps.get(0).get("application_status").getAsString());
        // The success message must end with the stored record's application ID.
        assertTrue(((TextView) shown[0].findViewById(R.id.message)).getText().toString().endsWith("Application ID: " + apps.get(0).get("application_id").getAsString()));
        shown[0].findViewById(R.id.tvclose).performClick();
        RecyclerView tiles = app.activity.findViewById(R.id.rvaplicationcount);
        // Waits until the Home tiles are loaded and no progress dialog remains, so the next step
        // starts from a settled Home.
        assertTrue(app.until(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0 && (app.dialog() == null || !(app.dialog() instanceof ProgressDialog))));
        return apps.get(0);
    }

    private static String officers(String id) {
        // Returned as a string so the caller can compare the whole list, key order included, in
        // one assertion.
        return AppDriver.server.where("medical_officers", "application_id", id).toString();
    }

    private void assertNothingStored(String type) {
        // The condition never holds, so until() runs to its limit of 300, giving any asynchronous
        // save time to reach the server; the result is ignored.
        app.until(() -> false, 300);
        assertTrue(AppDriver.server.where("applications", "application_type_id", type).isEmpty());
    }

    private String document(JsonObject application, String key) {
        // The stored document field holds the key of the uploaded bytes in `server.files`.
        return text(AppDriver.server.files.get(application.get(key).getAsString()));
    }

    private static String text(byte[] pdf) {
        String s = new String(pdf, StandardCharsets.UTF_8);
        // Strips the PDF header line and everything from the trailer; "%PDF-1.4\naffidavit\n%%EOF"
        // gives "affidavit"; without a trailer, indexOf returns -1 and substring throws.
        return s.substring("%PDF-1.4\n".length(), s.indexOf("\n%%EOF"));
    }

    /** From Home, the type's status list and the view button of its one row; waits for a shown value. */
    private void view(String type, Class<? extends android.app.Activity> details, int id, String value) {
        app.openStatusList(type);
        // Kept in `list` so that edit() can return to this screen later.
        list = app.waitFor(ApplicationStatusActivity.class);
        RecyclerView rows = app.view(R.id.rvapplicationstatus);
        // Exactly one row is expected, since each test stores a single application of its type.
        assertTrue(app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        app.row(rows, 0).findViewById(R.id.tvView).performClick();
        app.waitFor(details);
        assertTrue(app.until(() -> ((TextView) app.view(id)).getText().toString().equals(value)));
    }

    /** Back to the status list and its edit button; waits for the form to show a loaded value. */
    private void edit(Class<? extends android.app.Activity> form, int id, String value) {
        // The details screen is still current, so the driver is pointed back at the status list
        // before its edit button is clicked.
        app.activity = list;
        app.row(list.findViewById(R.id.rvapplicationstatus), 0).findViewById(R.id.tvEdit).performClick();
        app.waitFor(form);
        // Also waits for no dialog, so a loading dialog cannot cover the form when typing starts.
        assertTrue(app.until(() -> ((TextView) app.view(id)).getText().toString().equals(value) && app.dialog() == null));
    }

    private void assertShows(String... values) {
        // Values are matched as substrings of the whole screen's text, and a failure message
        // includes that text.
        String screen = app.screenText();
        for (String v : values)
            assertTrue(v + " in " + screen, screen.contains(v));
    }

    /** The document button downloads the file and opens it in a PDF viewer. */
    private void opens(int button, String content) throws Exception {
        app.click(button);
        Intent[] opened = new Intent[1];
        // Polls started activities, keeping the first ACTION_VIEW intent and skipping other
        // starts; the array holds the match across lambda calls.
        assertTrue(app.until(() -> {
            Intent next = shadowOf(app.activity).getNextStartedActivity();
            opened[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : opened[0];
            return opened[0] != null;
        }));
        assertEquals("application/pdf", opened[0].getType());
        // Reads the downloaded file through the intent's URI and compares its text with what was
        // uploaded; try-with-resources closes the stream.
        try (InputStream in = app.activity.getContentResolver().openInputStream(opened[0].getData())) {
            assertEquals(content, text(in.readAllBytes()));
        }
    }

    private void select(int spinner, int position) {
        ((Spinner) app.view(spinner)).setSelection(position);
        // Idling the main looper lets the selection listener run before the next step reads
        // dependent fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void joined(String kgid, LocalDate date) {
        // Overwrites date_of_joining on the seeded row for that kgid in dd-MM-yyyy, so find() must
        // return the server's live row.
        AppDriver.server.find("joining_dates", "kgid_no", kgid).addProperty("date_of_joining", date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
    }
}
