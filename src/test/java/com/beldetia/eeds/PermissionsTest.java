/*
 * Runs four permission application forms end to end through AppDriver against its in-process
 * server, plus the checks that stop them. Most flow tests follow one path: sign in, open the form
 * by its type code from Home, fill fields and attach PDFs, save as draft or submit, and read the
 * single stored application with stored and its files with doc. They then reach it again through
 * statusList, check its details screen and a downloaded document with opensDocument, and edit it.
 * The edit checks read the object fetched before the edit, so they rely on the server updating
 * that stored application in place.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.ForeignTripDetails;
import com.beldetia.eeds.main.Foreign_Trip;
import com.beldetia.eeds.main.HigherEducationActivity;
import com.beldetia.eeds.main.HigherEducationDetails;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.PurchaseProperty;
import com.beldetia.eeds.main.PurchasePropertyDetails;
import com.beldetia.eeds.main.SmallFamilyNormAllowance;
import com.beldetia.eeds.main.SmallFamilyNormAllowanceDetail;
import com.beldetia.eeds.server.Accounts;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Purchase of property (J12), foreign trip (J21), higher education (J11), small family norm allowance (J27). */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private final AppDriver app = new AppDriver();


    @Test
    public void purchaseOfPropertyDraftThenSubmit() throws Exception {
        app.signedIn("1234567");
        app.openType("4");
        app.waitFor(PurchaseProperty.class);
        Spinner permission = app.view(R.id.spinPermission);
        // The permission spinner holds six entries; position 5 asks for details of the asset and
        // reveals the details section.
        assertTrue(app.until(() -> permission.getCount() == 6));
        select(permission, 5);
        assertEquals(View.VISIBLE, app.view(R.id.llPermSoughtDetails).getVisibility());
        fill(R.id.etPermissionDetails, "Solar panels", R.id.etDetailsAsset, "Rooftop solar plant", R.id.etValueAsset, "250000",
                R.id.etincomeSource, "Savings", R.id.etSalaryGross, "90000", R.id.etSalaryNet, "70000",
                R.id.etDetailedLoan, "Bank loan", R.id.etLoanEMI, "5000");
        // pickers and docs are parallel arrays: each picker gets a PDF named after its docs entry
        // and holding that entry plus " text", which the stored-file and download checks look for.
        int[] pickers = {R.id.tvAssetLiability, R.id.tvFirstReturn, R.id.tvSecondReturn, R.id.tvThirdReturn, R.id.tvFirstAgreement, R.id.tvSecondAgreement};
        String[] docs = {"assets", "return1", "return2", "return3", "invoice1", "invoice2"};
        for (int i = 0; i < pickers.length; i++) {
            app.click(pickers[i]);
            app.pickPdf(docs[i] + ".pdf", docs[i] + " text");
        }
        app.click(R.id.tvPurchasesaveAsDraft);
        app.waitFor(HomeActivity.class);
        JsonObject a = stored("1234567", "4");
        assertEquals("DRAFT", a.get("status").getAsString());
        // The chosen spinner position is stored as its number; the details screen turns it back
        // into text.
        assertEquals("5", a.get("permission_sought_for").getAsString());
        assertEquals("Solar panels", a.get("permission_sought_for_dtl").getAsString());
        assertTrue(doc(a, "income_tax_return2_doc").contains("return2 text"));
        assertTrue(doc(a, "assets_liability1_doc").contains("assets text"));
        String id = a.get("application_id").getAsString();

        ApplicationStatusActivity list = statusList("4", id);
        open(list, R.id.tvView, PurchasePropertyDetails.class);
        assertTrue(app.until(() -> text(R.id.tvapplication_id).equals(id)));
        assertEquals("Purchase of other assets (Specify)", text(R.id.tvpermission_sought_for));
        assertEquals("Solar panels", text(R.id.tvpermission_sought_for_dtl));
        assertEquals("250000", text(R.id.tvassets_value));
        assertEquals("DRAFT", text(R.id.tvapplication_status));
        // The download name joins a document label with the application id.
        opensDocument(R.id.tvReturn2, "-Property-ITReturn2-" + id, "return2 text");

        open(list, R.id.tvEdit, PurchaseProperty.class);
        assertTrue(app.until(() -> text(R.id.etLoanEMI).equals("5000")));
        // A draft reopened for edit offers Submit, and submitting moves it from DRAFT to Pending.
        assertEquals("Submit", text(R.id.tvPurchaseSave));
        assertEquals("Solar panels", text(R.id.etPermissionDetails));
        app.type(R.id.etValueAsset, "260000");
        app.click(R.id.tvPurchaseSave);
        app.waitFor(HomeActivity.class);
        assertEquals("Pending", a.get("status").getAsString());
        assertEquals("260000", a.get("assets_value").getAsString());
        assertEquals("5", a.get("permission_sought_for").getAsString());
        // An attachment not picked again keeps its earlier stored file.
        assertTrue(doc(a, "invoice_agreement1_doc").contains("invoice1 text"));
    }

    @Test
    public void foreignTripSubmitShowsTripLengthThenUpdate() throws Exception {
        app.signedIn("1234567");
        app.openType("13");
        app.waitFor(Foreign_Trip.class);
        fill(R.id.etEmployeeSeniorityNumber, "S-1021", R.id.etPeroidCountry, "Japan", R.id.etPeroidReason, "Conference",
                R.id.etPeroidIncome, "Own savings");
        app.click(R.id.tvPeroidfromdate);
        // Zero-based month 4; the 3rd to the 16th, both ends counted, give 14 days.
        app.pickDate(2027, 4, 3);
        app.click(R.id.tvPeroidtodate);
        app.pickDate(2027, 4, 16);
        assertEquals("14", text(R.id.etPeroidnoofdays));
        ((CheckBox) app.view(R.id.cbPeroidLoan)).setChecked(true);
        // The loan box ticked just above is stored as "Yes".
        app.type(R.id.etPeroidRepaid, "50000");
        app.click(R.id.tvPeroidAffidavit);
        app.pickPdf("affidavit.pdf", "affidavit text");
        app.click(R.id.tvPeroidsave);
        app.waitFor(HomeActivity.class);
        JsonObject a = stored("1234567", "13");
        assertEquals("Pending", a.get("status").getAsString());
        // Stored and shown dates use day, short month name and year, while the edit form shows
        // them as two-digit day-month-year.
        assertEquals("03-May-2027", a.get("prd_frm_dt").getAsString());
        assertEquals("Yes", a.get("loan_tkn_for_govt").getAsString());
        assertTrue(doc(a, "aff_dcl_doc").contains("affidavit text"));
        String id = a.get("application_id").getAsString();

        ApplicationStatusActivity list = statusList("13", id);
        open(list, R.id.tvView, ForeignTripDetails.class);
        assertTrue(app.until(() -> text(R.id.tvNoOfdays).equals("14")));
        assertEquals("03-May-2027", text(R.id.tvFromDate));
        assertEquals("16-May-2027", text(R.id.tvToDate));
        assertEquals("Japan", text(R.id.tvCountryIntendingTovisit));
        assertEquals("50000", text(R.id.tvBalancetobeRepaid));
        opensDocument(R.id.tvAffidavitDeclaration, "-ForiegnTrip-Affidavit-" + id, "affidavit text");

        open(list, R.id.tvEdit, Foreign_Trip.class);
        assertTrue(app.until(() -> text(R.id.etPeroidnoofdays).equals("14")));
        assertEquals("03-05-2027", text(R.id.tvPeroidfromdate));
        assertEquals("UPDATE", text(R.id.tvPeroidsave));
        // An application reopened for update labels its save button UPDATE and hides the draft
        // button.
        assertEquals(View.GONE, app.view(R.id.tvPeroidsaveAsDraft).getVisibility());
        app.type(R.id.etPeroidCountry, "Singapore");
        app.click(R.id.tvPeroidsave);
        app.waitFor(HomeActivity.class);
        assertEquals("Singapore", a.get("cnt_intend_visit").getAsString());
        // The to-date, untouched by the edit, stays as stored.
        assertEquals("16-May-2027", a.get("prd_to_dt").getAsString());
    }

    @Test
    public void higherEducationDraftThenSubmit() throws Exception {
        app.signedIn("1234567");
        app.openType("3");
        app.waitFor(HigherEducationActivity.class);
        app.type(R.id.etcourses, "MEd");
        // pickDates fixes the year and zero-based month 5, so days 1 to 30, both ends counted,
        // give 30.
        pickDates(R.id.tvHEfromdate, 1, R.id.tvHEtodate, 30);
        assertEquals("30", text(R.id.etHEnoofdays));
        app.click(R.id.tvseatallotmentLetter);
        app.pickPdf("allotment.pdf", "allotment text");
        app.type(R.id.etincomeSource, "Salary");
        app.click(R.id.tvAffidavit);
        app.pickPdf("he-affidavit.pdf", "he affidavit text");
        app.click(R.id.tvHEsaveAsDraft);
        app.waitFor(HomeActivity.class);
        JsonObject a = stored("1234567", "3");
        assertEquals("DRAFT", a.get("status").getAsString());
        // The course dates are stored year-month-day, while the edit form shows day-month-year.
        assertEquals("2027-06-01", a.get("course_from_date").getAsString());
        assertEquals("30", a.get("course_no_of_days").getAsString());
        assertTrue(doc(a, "allotment_letter_doc").contains("allotment text"));
        String id = a.get("application_id").getAsString();

        ApplicationStatusActivity list = statusList("3", id);
        open(list, R.id.tvView, HigherEducationDetails.class);
        assertTrue(app.until(() -> text(R.id.tvcourse).equals("30")));
        assertEquals("2027-06-30", text(R.id.tvtodate));
        assertEquals("MEd", text(R.id.tvIntendingApply));
        assertEquals("Salary", text(R.id.tvSourceOfIncome));
        // This download name ends with the course text instead of the application id.
        opensDocument(R.id.tvaffidavit_doc, "-HigherEducation-Affidavit-MEd", "he affidavit text");

        open(list, R.id.tvEdit, HigherEducationActivity.class);
        assertTrue(app.until(() -> text(R.id.etHEnoofdays).equals("30")));
        assertEquals("01-06-2027", text(R.id.tvHEfromdate));
        assertEquals("Submit", text(R.id.tvHEsave));
        app.type(R.id.etincomeSource, "Scholarship");
        app.click(R.id.tvHEsave);
        app.waitFor(HomeActivity.class);
        assertEquals("Pending", a.get("status").getAsString());
        assertEquals("Scholarship", a.get("income_sourse_id").getAsString());
        assertEquals("30", a.get("course_no_of_days").getAsString());
    }

    @Test
    public void smallFamilyNormSubmitShowsEachDocumentUnderItsHeading() throws Exception {
        app.signedIn("1234567");
        app.openType("20");
        app.waitFor(SmallFamilyNormAllowance.class);
        // The age field is filled before anything is typed.
        assertEquals("46", text(R.id.etAge));
        fill(R.id.etNameHospital, "District Hospital", R.id.etAddressHospital, "Mysuru", R.id.etNameOperationPerson, "Lakshmi",
                R.id.etChildren, "2", R.id.etAgeSpouse, "40");
        pick(R.id.tvCertificate, "medical certificate");
        app.click(R.id.rbPrivteHospitalYes);
        pick(R.id.tvForm1, "form one");
        app.click(R.id.tvDateOperation);
        // Zero-based month 10 is stored as month 11.
        app.pickDate(2025, 10, 12);
        // Relationship position 2 is stored as its text.
        select(app.view(R.id.spinRelationShip), 2);
        pick(R.id.tvForm2, "form two");
        pick(R.id.tvCertificateAge, "age proof");
        app.click(R.id.rbGovtServiceYes);
        app.type(R.id.etSpouseAddress, "GHS Hunsur");
        app.click(R.id.rbSFNNo);
        pick(R.id.tvAttestedCopy, "attested copy");
        app.click(R.id.rbPTNo);
        app.click(R.id.tvSFNSave);
        app.waitFor(HomeActivity.class);
        JsonObject a = stored("1234567", "20");
        assertEquals("Pending", a.get("status").getAsString());
        assertEquals("2025-11-12", a.get("date_of_opration").getAsString());
        assertEquals("Spouse", a.get("relationship_employee").getAsString());
        assertTrue(doc(a, "medical_certiy_doc").contains("medical certificate"));
        assertTrue(doc(a, "spouse_age_certy_doc").contains("age proof"));
        assertTrue(doc(a, "office_attested_copy").contains("attested copy"));
        String id = a.get("application_id").getAsString();

        ApplicationStatusActivity list = statusList("20", id);
        open(list, R.id.tvView, SmallFamilyNormAllowanceDetail.class);
        assertTrue(app.until(() -> text(R.id.tvapplication_id).equals(id)));
        assertEquals("2025-11-12", text(R.id.tvDateOperation));
        assertEquals("46", text(R.id.etAge));
        assertEquals(View.VISIBLE, app.view(R.id.lAttested).getVisibility());
        opensDocument(R.id.tvCertificate, "-SFNAllowance-MedicalCerti-" + id, "medical certificate");
        opensDocument(R.id.tvCertificateAge, "-SFNAllowance-SpouseAgeCerti-" + id, "age proof");

        open(list, R.id.tvEdit, SmallFamilyNormAllowance.class);
        assertTrue(app.until(() -> text(R.id.etNameHospital).equals("District Hospital")));
        assertEquals("12-11-2025", text(R.id.tvDateOperation));
        assertEquals("UPDATE", text(R.id.tvSFNSave));
        app.type(R.id.etChildren, "1");
        ((CheckBox) app.view(R.id.chk_remove_form2_doc)).setChecked(true);
        // With the remove box ticked, picking a new file replaces the Form 2 document, while the
        // medical certificate keeps its first file.
        pick(R.id.tvForm2, "new form two");
        app.click(R.id.tvSFNSave);
        app.waitFor(HomeActivity.class);
        assertEquals("1", a.get("number_living_child").getAsString());
        assertTrue(doc(a, "medical_certiy_doc").contains("medical certificate"));
        assertTrue(doc(a, "male_upload_form2_doc").contains("new form two"));
    }

    @Test
    public void homeRefusesSmallFamilyNormByAgeAndHigherEducationWithoutProbation() {
        // signedIn returns Home, used at the end to prove no screen was started.
        HomeActivity home = app.signedIn("3456789");
        app.openType("20");
        assertTrue(app.until(() -> app.dialog() != null && app.screenText().contains("You are not eligible!")));
        // The first refusal is dismissed so the second one's text is the one read.
        app.dialog().dismiss();
        app.openType("3");
        assertTrue(app.screenText().contains("Probation period should be declared."));
        // Neither refusal started a new screen.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void smallFamilyNormOpensForWomanOf36AsksForTheHospitalAndStoresHerAsFemale() throws Exception {
        app.signedIn("2345678");
        app.openType("20");
        app.waitFor(SmallFamilyNormAllowance.class);
        // For this account the gender comes preset to female and the Form 2 section is hidden.
        assertTrue(((android.widget.RadioButton) app.view(R.id.rbGenderFemale)).isChecked());
        assertEquals(View.GONE, app.view(R.id.llForm2).getVisibility());
        app.click(R.id.tvSFNSave);
        // An empty hospital name sets an error on that field and nothing is stored; where counts
        // every type "20" application on the server.
        assertEquals("Enter Name Of The Hospital", String.valueOf(((EditText) app.view(R.id.etNameHospital)).getError()));
        assertEquals(0, AppDriver.server.where("applications", "application_type_id", "20").size());

        fill(R.id.etNameHospital, "District Hospital", R.id.etAddressHospital, "Mysuru", R.id.etNameOperationPerson, "Asha Rao",
                R.id.etChildren, "2", R.id.etAgeSpouse, "38");
        pick(R.id.tvCertificate, "medical certificate");
        app.click(R.id.rbPrivteHospitalNo);
        app.click(R.id.tvDateOperation);
        app.pickDate(2025, 10, 12);
        select(app.view(R.id.spinRelationShip), 1);
        pick(R.id.tvCertificateAge, "age proof");
        app.click(R.id.rbGovtServiceNo);
        app.click(R.id.rbPTNo);
        // Saved as a draft; the stored gender is the preset one.
        app.click(R.id.tvSFNsaveAsDraft);
        app.waitFor(HomeActivity.class);
        assertEquals("FEMALE", stored("2345678", "20").get("emp_gender").getAsString());
    }

    @Test
    public void higherEducationCountsDaysAndAsksForTheAllotmentLetter() {
        app.signedIn("1234567");
        app.openType("3");
        app.waitFor(HigherEducationActivity.class);
        app.type(R.id.etcourses, "MEd");
        // The 10th to the 5th of the same month is refused: toast, to-date cleared, day count
        // reset to 0.
        pickDates(R.id.tvHEfromdate, 10, R.id.tvHEtodate, 5);
        assertEquals("Please Enter Valid Date Range", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tvHEtodate));
        assertEquals("0", text(R.id.etHEnoofdays));
        app.click(R.id.tvHEtodate);
        // The 10th of zero-based month 5 to the 9th of month 6: 21 days left in the first month
        // counting the 10th, plus 9, gives 30.
        app.pickDate(2027, 6, 9);
        assertEquals("30", text(R.id.etHEnoofdays));
        app.click(R.id.tvHEsave);
        // Submit without an allotment letter is stopped by a toast and nothing is stored.
        assertEquals("Upload Seat Allotment Letter", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppDriver.server.where("applications", "application_type_id", "3").size());
    }

    @Test
    public void unknownSmallFamilyNormApplicationShowsTheServersMessage() {
        app.signedIn("1234567");
        // The details screen is started directly with an id the server lacks; it shows the
        // server's message and leaves the id label empty.
        app.start(SmallFamilyNormAllowanceDetail.class, new Intent().putExtra("id", "999"));
        assertTrue(app.until(() -> app.dialog() != null && app.screenText().contains("No application found for ID 999")));
        assertEquals("", text(R.id.tvapplication_id));
    }

    // On Home, the type's count opens its status list, which shows the application.
    private ApplicationStatusActivity statusList(String type, String id) {
        RecyclerView tiles = app.view(R.id.rvaplicationcount);
        // Waits for Home's tiles and for any progress dialog to close before opening the list;
        // then exactly one row must show, labelled with the application number.
        assertTrue(app.until(() -> tiles.getAdapter() != null && !(app.dialog() instanceof ProgressDialog)));
        app.openStatusList(type);
        ApplicationStatusActivity list = app.waitFor(ApplicationStatusActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvapplicationstatus);
        assertTrue(app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && !(app.dialog() instanceof ProgressDialog)));
        assertEquals("APPLICATION NO : " + id, ((TextView) app.row(rows, 0).findViewById(R.id.tvApplicationNo)).getText().toString());
        return list;
    }

    // The list row's view or edit button opens the application's screen.
    private void open(ApplicationStatusActivity list, int button, Class<? extends Activity> screen) {
        // The driver may still be on a details screen, so it is pointed back at the list before
        // the row's button is clicked.
        app.activity = list;
        app.row(list.findViewById(R.id.rvapplicationstatus), 0).findViewById(button).performClick();
        app.waitFor(screen);
    }

    private void fill(Object... idsAndTexts) {
        // Arguments alternate id then text; an odd count fails on the missing last text, and a
        // wrong type throws ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            app.type((Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
    }

    private void pick(int picker, String text) throws Exception {
        app.click(picker);
        // The file name is the text with spaces as hyphens, e.g. "age proof" becomes
        // "age-proof.pdf".
        app.pickPdf(text.replace(' ', '-') + ".pdf", text);
    }

    private void pickDates(int from, int fromDay, int to, int toDay) {
        app.click(from);
        // Both pickers share the same year and zero-based month 5; only the days vary.
        app.pickDate(2027, 5, fromDay);
        app.click(to);
        app.pickDate(2027, 5, toDay);
    }

    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The wait's result is not asserted.
        app.until(() -> spinner.getSelectedItemPosition() == position);
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private static JsonObject stored(String kgid, String type) {
        List<JsonObject> apps = Accounts.applications(AppDriver.server, kgid, type);
        // Fails unless the account holds exactly one application of that type.
        assertEquals(1, apps.size());
        return apps.get(0);
    }

    private static String doc(JsonObject application, String key) {
        // The field holds a key into the server's files map; the bytes are decoded with the
        // platform default charset.
        return new String(AppDriver.server.files.get(application.get(key).getAsString()));
    }

    // Taps a details screen's document button: the document is downloaded and opened in a viewer.
    private void opensDocument(int button, String name, String text) throws Exception {
        // The download is expected in the public Downloads folder under a fixed prefix, the given
        // name and ".pdf"; its parent directory is created first.
        File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/Shikshaka Mitra" + name + ".pdf");
        file.getParentFile().mkdirs();
        Activity screen = app.activity;
        // Clearing earlier started activities makes the wait below see only the intent from this
        // click.
        shadowOf(screen).clearNextStartedActivities();
        app.click(button);
        assertTrue(app.until(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data URI must end with the file name, whose space is encoded as %20.
        assertTrue(view.getData() + "", view.getData().toString().endsWith(file.getName().replace(" ", "%20")));
        // The file read back from disk must hold the text that was uploaded.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains(text));
    }
}
