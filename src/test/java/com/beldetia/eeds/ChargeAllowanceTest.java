/*
 * Drives the charge allowance screens end to end through an AppDriver and checks what reaches its
 * in-memory server, which is the applications table filtered to type 6 and the stored files looked
 * up by key. Each test signs in, opens type 6 from Home, fills a Rule 32 or Rule 68 form with the
 * select, date and pdf helpers, and saves. It then waits for Home to come back carrying the
 * server's message. The view and edit paths go through the status list held in the list field, and
 * tap points the driver back at that activity before it touches any row, so list must be set
 * first. Dates are built from TODAY so they stay relative to the day the tests run.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.ChargeAllowance;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.Rule32ChargeAllowance;
import com.beldetia.eeds.main.Rule32ChargeAllowanceDetail;
import com.beldetia.eeds.main.Rule68ChargeAllowance;
import com.beldetia.eeds.main.Rule68ChargeAllowanceDetail;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** J14: charge allowance claims under Rule 32 and Rule 68 (type 6), from Home's tile. */
@RunWith(RobolectricTestRunner.class)
public class ChargeAllowanceTest {

    /**
     * Shared driver; its activity field is the screen every helper reads views from, so tap and
     * the test bodies reassign it when they move between screens.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Status list captured after openStatusList; tap resets the driver to it so VIEW and EDIT can
     * be pressed again after another screen has opened.
     */
    private ApplicationStatusActivity list;
    /**
     * Computed once when the class loads, so every relative date in a run shares one base day.
     */
    private static final LocalDate TODAY = LocalDate.now();


    @Test
    public void rule32ClaimIsSubmittedShownDownloadedAndUpdated() throws Exception {
        rule32Form();
        // Spinner positions map to stored codes: position 3 of the pay scale is saved as 13 and
        // position 4 of the in-charge scale as 14, and the details show the same entries as
        // 43100-83900 and 52650-97100.
        select(R.id.spinPayScale, 3);
        select(R.id.spinPayScalePostIncharge, 4);
        app.type(R.id.etIndOrderNo, "DDPI/32/2024");
        date(R.id.tvIndOrderDate, TODAY.minusMonths(8));
        pdf(R.id.tvOrder32Independent, "order32.pdf");
        // The claimed period runs from six months back to one month back, so the to-date follows
        // the from-date and passes the range check that the validation test trips.
        date(R.id.tvChargeClaimedFromDate, TODAY.minusMonths(6));
        date(R.id.tvChargeClaimedToDate, TODAY.minusMonths(1));
        date(R.id.tvDateServiceRendered, TODAY.minusMonths(7));
        pdf(R.id.tvReportingCTC, "reporting.pdf");
        // Position 1 answers Yes to an earlier charge allowance, which is why its sanction order
        // and its own from and to dates are filled next; the to-date, 26 months back, is what
        // charge_allow_to_date holds.
        select(R.id.spinChargeAllowance, 1);
        pdf(R.id.tvChargeAllowanceOrder, "sanction.pdf");
        date(R.id.tvChargeAllowanceFromDate, TODAY.minusMonths(30));
        date(R.id.tvChargeAllowanceToDate, TODAY.minusMonths(26));
        // Position 2 on these yes/no spinners means No, as officiated_yn confirms for the second
        // one.
        select(R.id.spinRelievedFromCharge, 2);
        select(R.id.spinWhetherOfficiated, 2);
        app.click(R.id.tvSave);
        // The save counts as sent only once Home returns with a message ending in submitted.
        home("submitted");

        // Exactly one type 6 application must exist, so a double submission also fails here.
        JsonObject claim = onlyClaim();
        assertEquals("RULE 32", claim.get("charge_allownance_rule").getAsString());
        assertEquals("Pending", claim.get("application_status").getAsString());
        assertEquals("13", claim.get("basic_pay_scale").getAsString());
        assertEquals("14", claim.get("post_incharge_pay_scale").getAsString());
        assertEquals(iso(TODAY.minusMonths(8)), claim.get("independent_charge_date").getAsString());
        assertEquals(iso(TODAY.minusMonths(26)), claim.get("charge_allow_to_date").getAsString());
        assertEquals("No", claim.get("officiated_yn").getAsString());
        // Stored files are found through a key held in the claim; each sample PDF carries its own
        // file name, so every stored body shows which upload went where.
        assertEquals("%PDF-1.4\nsanction.pdf\n%%EOF\n", stored(claim, "charge_allow_doc"));
        // Home's per-type counts arrive from the server later, so the type 6 tile is polled until
        // it reports one application.
        assertTrue(app.until(() -> App.getInstance().arrayApplicationCount.stream()
                .anyMatch(c -> c.getApplication_type_id().equals("6") && c.total_application == 1)));

        // view from Home's status list: the app fetches the claim and opens its rule's details
        String id = claim.get("application_id").getAsString();
        app.openStatusList("6");
        list = app.waitFor(ApplicationStatusActivity.class);
        // VIEW on the only row must lead to the Rule 32 details, the screen matching the claim's
        // rule.
        tap(R.id.tvView, Rule32ChargeAllowanceDetail.class);
        // The details fill asynchronously, so the order number is polled before the other fields
        // are read.
        assertTrue(app.until(() -> text(R.id.etIndOrderNo).equals("DDPI/32/2024")));
        assertEquals(id, text(R.id.tvapplication_id));
        assertEquals("Deputy Director of Public Instruction", text(R.id.tvOfficerRole));
        // The details show pay scales as ranges, not the stored codes 13 and 14.
        assertEquals("43100-83900", text(R.id.spinPayScale));
        assertEquals("52650-97100", text(R.id.spinPayScalePostIncharge));
        // Dates on the details are in ISO form, unlike the edit form's dd-MM-yyyy.
        assertEquals(iso(TODAY.minusMonths(6)), text(R.id.tvChargeClaimedFromDate));
        assertEquals("Yes", text(R.id.spinChargeAllowance));
        // openDocument returns the text of the file handed to the PDF viewer, so the reporting CTC
        // and the order must each come back with their own content.
        assertEquals("%PDF-1.4\nreporting.pdf\n%%EOF\n", openDocument(R.id.tvReportingCTC));
        assertEquals("%PDF-1.4\norder32.pdf\n%%EOF\n", openDocument(R.id.tvOrder32Independent));
        // the second document is saved under its own name
        File[] order32 = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).listFiles((dir, name) -> name.contains("-Order32Independent-"));
        assertEquals(1, order32.length);
        assertEquals("%PDF-1.4\norder32.pdf\n%%EOF\n", new String(java.nio.file.Files.readAllBytes(order32[0].toPath()), StandardCharsets.UTF_8));

        // edit: the form reloads the claim once the pay scales are in, and UPDATE stores the change
        tap(R.id.tvEdit, Rule32ChargeAllowance.class);
        assertTrue(app.until(() -> text(R.id.etIndOrderNo).equals("DDPI/32/2024")));
        // getSelectedItem returns the range string, so the saved code 13 must map back to the
        // entry shown on the details.
        assertEquals("43100-83900", ((Spinner) app.view(R.id.spinPayScale)).getSelectedItem());
        // The edit form shows dates as dd-MM-yyyy, built here by dmy from the same day.
        assertEquals(dmy(TODAY.minusMonths(7)), text(R.id.tvDateServiceRendered));
        // The save button reads UPDATE when an existing claim is loaded.
        assertEquals("UPDATE", text(R.id.tvSave));
        // back in the list after the edit, VIEW still opens the details
        tap(R.id.tvView, Rule32ChargeAllowanceDetail.class);
        // A second EDIT from the list shows the row still works after a round trip through the
        // details.
        tap(R.id.tvEdit, Rule32ChargeAllowance.class);
        assertTrue(app.until(() -> text(R.id.etIndOrderNo).equals("DDPI/32/2024")));
        app.type(R.id.etIndOrderNo, "DDPI/32/2024-R");
        // Position 5 is stored as 15, following the same position-to-code pattern as 3 to 13 and 4
        // to 14.
        select(R.id.spinPayScale, 5);
        app.click(R.id.tvSave);
        // Edits come back with a message ending in updated rather than submitted.
        home("updated");
        claim = onlyClaim();
        assertEquals("DDPI/32/2024-R", claim.get("independent_charge_order").getAsString());
        assertEquals("15", claim.get("basic_pay_scale").getAsString());
        // The reporting CTC was not picked again during the edit, yet service_render_doc still
        // holds it, so an update keeps earlier uploads.
        assertEquals("%PDF-1.4\nreporting.pdf\n%%EOF\n", stored(claim, "service_render_doc"));
    }

    @Test
    public void rule68DraftKeepsEachRelievingCtcUnderItsOwnHeadingAndIsSubmittedOnEdit() throws Exception {
        rule68FormRelievedFromCharge();
        // Retired Yes (position 1) asks for two more uploads, the retirement order and a relieving
        // CTC under the retirement heading.
        select(R.id.spinRetiredFromService, 1);
        pdf(R.id.tvUploadRetirementOrder, "retirement.pdf");
        pdf(R.id.tvRetirementRelievingCTC, "retired-ctc.pdf");
        // Saving as a draft uses its own button and gives status DRAFT instead of Pending.
        app.click(R.id.tvSavesaveAsDraft68);
        home("saved as draft");

        JsonObject claim = onlyClaim();
        assertEquals("RULE 68", claim.get("charge_allownance_rule").getAsString());
        assertEquals("DRAFT", claim.get("status").getAsString());
        // Position 2 of the in-charge scale is stored as 12 and shown on the details as
        // 33450-62600.
        assertEquals("12", claim.get("post_incharge_pay_scale").getAsString());
        assertEquals(iso(TODAY.minusMonths(2)), claim.get("allow_claimed_to_date").getAsString());
        // The two relieving CTCs stay apart: the one picked under relieved from charge lands in
        // releived_from_charge_doc, and the one picked under retirement lands in
        // releiving_ctc_doc.
        assertEquals("%PDF-1.4\nrelieved.pdf\n%%EOF\n", stored(claim, "releived_from_charge_doc"));
        assertEquals("%PDF-1.4\nretired-ctc.pdf\n%%EOF\n", stored(claim, "releiving_ctc_doc"));

        String id = claim.get("application_id").getAsString();
        app.openStatusList("6");
        list = app.waitFor(ApplicationStatusActivity.class);
        tap(R.id.tvView, Rule68ChargeAllowanceDetail.class);
        // Place of post is the field polled to tell that the Rule 68 details have loaded.
        assertTrue(app.until(() -> text(R.id.etPlaceOfPost).equals("BEO Office, Hunsur")));
        assertEquals("33450-62600", text(R.id.spinPayScalePostIncharge));
        assertEquals("Yes", text(R.id.spinRelievedFromCharge));
        // The relieving CTC button on the details serves the relieved-from-charge document, not
        // the retirement one.
        assertEquals("%PDF-1.4\nrelieved.pdf\n%%EOF\n", openDocument(R.id.tvUploadRelievingCTC));

        tap(R.id.tvEdit, Rule68ChargeAllowance.class);
        assertTrue(app.until(() -> text(R.id.etPlaceOfPost).equals("BEO Office, Hunsur")));
        // Editing a draft offers SUBMIT rather than UPDATE, and sending it turns the status from
        // DRAFT to Pending.
        assertEquals("SUBMIT", text(R.id.tvSave68));
        assertEquals("33450-62600", ((Spinner) app.view(R.id.spinPayScalePostIncharge)).getSelectedItem());
        app.type(R.id.etPlaceOfPost, "BEO Office, Periyapatna");
        app.click(R.id.tvSave68);
        home("updated");
        claim = onlyClaim();
        assertEquals("Pending", claim.get("status").getAsString());
        assertEquals("BEO Office, Periyapatna", claim.get("placed_post").getAsString());
        // The retirement order picked before the draft was saved survives an edit that never
        // touched it.
        assertEquals("%PDF-1.4\nretirement.pdf\n%%EOF\n", stored(claim, "retirement_order_doc"));
    }

    @Test
    public void rule68ClaimRelievedFromChargeButNotRetiredIsSubmitted() throws Exception {
        rule68FormRelievedFromCharge();
        // Retired No (position 2) leaves out the retirement uploads, and a direct submit still
        // stores the relieving CTC.
        select(R.id.spinRetiredFromService, 2);
        app.click(R.id.tvSave68);
        home("submitted");

        JsonObject claim = onlyClaim();
        // The three fields are joined so that one assertion reports all of them on failure: status
        // Pending, relieved Yes, retired No.
        assertEquals("Pending Yes No", claim.get("status").getAsString() + " " + claim.get("releived_from_charge_yn").getAsString()
                + " " + claim.get("service_retired_yn").getAsString());
        assertEquals("%PDF-1.4\nrelieved.pdf\n%%EOF\n", stored(claim, "releived_from_charge_doc"));
    }

    @Test
    public void formsRefuseMissingFieldsAndBadRangesAndSendNothing() throws Exception {
        // The form checks its fields in order and stops at the first one missing, reporting either
        // by toast or by an error set on the field.
        rule32Form();
        app.click(R.id.tvSave);
        assertEquals("Select Basic Pay/ Pay Scale", ShadowToast.getTextOfLatestToast());
        select(R.id.spinPayScale, 1);
        app.click(R.id.tvSave);
        // Text fields report through setError rather than a toast.
        assertEquals("Enter Order No Of Placing In Independent Charge Under Rule 32", ((TextView) app.view(R.id.etIndOrderNo)).getError().toString());
        app.type(R.id.etIndOrderNo, "X1");
        // With the order number and date filled, the next missing item is the order scan.
        date(R.id.tvIndOrderDate, TODAY.minusDays(3));
        app.click(R.id.tvSave);
        assertEquals("Upload Scan Copy Of The Order", ShadowToast.getTextOfLatestToast());
        // a to-date before the from-date is refused and cleared
        date(R.id.tvChargeClaimedFromDate, TODAY.minusMonths(2));
        date(R.id.tvChargeClaimedToDate, TODAY.minusMonths(3));
        assertEquals("Please Enter Valid Date Range", ShadowToast.getTextOfLatestToast());
        // From two months back to three months back is reversed, so the to-date is refused and its
        // field emptied.
        assertEquals("", text(R.id.tvChargeClaimedToDate));
        // The form is still open, so none of the refused saves went through.
        assertTrue(app.activity instanceof Rule32ChargeAllowance);

        // Rule 68 is started directly with an empty intent, skipping Home, and its first check is
        // the place of post.
        app.start(Rule68ChargeAllowance.class, new Intent());
        app.click(R.id.tvSave68);
        assertEquals("Enter Place Of Post", ((TextView) app.view(R.id.etPlaceOfPost)).getError().toString());
        // None of the refused saves created a type 6 application on the server.
        assertTrue(claims().isEmpty());

        // an unknown claim: the details screen shows the server's message
        app.start(Rule32ChargeAllowanceDetail.class, new Intent().putExtra("id", "999"));
        // The server's error reaches a dialog; 999 appearing in its text shows that the request
        // used the id extra.
        assertTrue(app.until(() -> app.dialog() != null && app.screenText().contains("No charge allowance application 999")));
    }

    /**
     * Signs in as employee 1234567, opens type 6 and picks Rule 32, returning only once the pay
     * scale spinner holds six entries so that later selections by position land on loaded data.
     */
    private void rule32Form() {
        app.signedIn("1234567");
        app.openType("6");
        app.waitFor(ChargeAllowance.class);
        assertEquals("Charge Allowance", text(R.id.tvApplicationName));
        app.click(R.id.tvRule32);
        app.waitFor(Rule32ChargeAllowance.class);
        assertTrue(app.until(() -> ((Spinner) app.view(R.id.spinPayScale)).getCount() == 6));
    }

    /** A Rule 68 claim filled up to "relieved from charge: Yes" with its relieving CTC. */
    private void rule68FormRelievedFromCharge() throws Exception {
        app.signedIn("1234567");
        app.openType("6");
        app.waitFor(ChargeAllowance.class);
        app.click(R.id.tvRule68);
        app.waitFor(Rule68ChargeAllowance.class);
        // Selections by position must wait for the six in-charge pay scale entries to load.
        assertTrue(app.until(() -> ((Spinner) app.view(R.id.spinPayScalePostIncharge)).getCount() == 6));
        app.type(R.id.etPlaceOfPost, "BEO Office, Hunsur");
        select(R.id.spinPayScalePostIncharge, 2);
        select(R.id.spinPermissionRule68, 2);
        date(R.id.tvDateServiceRendered, TODAY.minusMonths(5));
        pdf(R.id.tvReportingCTC, "reporting68.pdf");
        date(R.id.tvChargeClaimedFromDate, TODAY.minusMonths(4));
        date(R.id.tvChargeClaimedToDate, TODAY.minusMonths(2));
        // Position 2 (No) here, so unlike the Rule 32 test no sanction order or earlier allowance
        // dates are filled.
        select(R.id.spinChargeAllowance, 2);
        select(R.id.spinRelievedFromCharge, 1);
        pdf(R.id.tvUploadRelievingCTC, "relieved.pdf");
    }

    /**
     * Sets the position and then drains the main looper so the app's selection listener runs
     * before the next step reads or fills dependent fields.
     */
    private void select(int spinner, int position) {
        ((Spinner) app.view(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the field's picker and chooses the day; the month is passed zero-based, so a March
     * date goes in as 2.
     */
    private void date(int field, LocalDate d) {
        app.click(field);
        app.pickDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
    }

    /**
     * Clicks an upload button and answers the picker with the given file; the stored bodies
     * asserted elsewhere show its content as %PDF-1.4, the name and %%EOF.
     */
    private void pdf(int button, String name) throws Exception {
        app.click(button);
        app.pickPdf(name, name);
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * LocalDate.toString gives yyyy-MM-dd, the form the server stores and the details show.
     */
    private static String iso(LocalDate d) {
        return d.toString();
    }

    /**
     * Day-month-year with dashes, the form the edit screens display.
     */
    private static String dmy(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Waits for the reply to bring Home back with the server's message. */
    private void home(String message) {
        // Home is relaunched with the server's message in the application_id extra, and that
        // message doubles as the failure text.
        String shown = app.waitFor(HomeActivity.class).getIntent().getStringExtra("application_id");
        assertTrue(shown, shown.endsWith(message));
    }

    private List<JsonObject> claims() {
        return AppDriver.server.where("applications", "application_type_id", "6");
    }

    /**
     * Fails unless exactly one type 6 application exists, then returns it.
     */
    private JsonObject onlyClaim() {
        List<JsonObject> claims = claims();
        assertEquals(1, claims.size());
        return claims.get(0);
    }

    /**
     * Reads the file key the claim holds under the given field and decodes the stored bytes as
     * UTF-8; a missing field makes get return null and getAsString throw.
     */
    private static String stored(JsonObject claim, String key) {
        return new String(AppDriver.server.files.get(claim.get(key).getAsString()), StandardCharsets.UTF_8);
    }

    /** Taps VIEW or EDIT on the claim's row in the status list; the app opens the screen. */
    private void tap(int action, Class<? extends Activity> screen) {
        // Points the driver back at the status list, since the last tap or test step left it on
        // another screen.
        app.activity = list;
        RecyclerView rows = list.findViewById(R.id.rvapplicationstatus);
        // The list loads asynchronously and must show exactly the one claim before its row is
        // tapped.
        assertTrue(app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        app.row(rows, 0).findViewById(action).performClick();
        app.waitFor(screen);
    }

    /** Taps a document button: the file is downloaded to Downloads and opened with a PDF viewer; its text. */
    private String openDocument(int button) throws Exception {
        app.click(button);
        // One-element array so the lambda can hand back the intent it found.
        Intent[] view = new Intent[1];
        // Started intents are popped one by one until a VIEW intent appears, so any other intent
        // started in between is consumed and skipped.
        assertTrue(app.until(() -> (view[0] = shadowOf(app.activity).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(view[0].getAction())));
        assertEquals("application/pdf", view[0].getType());
        // Reads the document back through the content URI in the intent, as a PDF viewer would.
        try (java.io.InputStream in = app.activity.getContentResolver().openInputStream(view[0].getData())) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
