/*
 * Robolectric tests that drive the app through AppDriver and check results against
 * AppDriver.server's tables and files. Each flow signs in an employee, opens a form from Home,
 * fills it, and saves. It then checks the stored row, the message shown on Home, the status list,
 * the detail screen, the downloaded document, and an edit round trip. Screens load and save
 * asynchronously, so each step that waits for a result polls with app.until rather than asserting
 * at once.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.ApplicationForLTC;
import com.beldetia.eeds.main.ApplicationForLTCDetails;
import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.FestivalAdvanceActivity;
import com.beldetia.eeds.main.FestivalAdvanceDetail;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.GPF.GeneralProvidentFundActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

/** LTC/HTC (type 14), festival advance (type 15) and GPF advance (type 16), from Home's tiles. */
@RunWith(RobolectricTestRunner.class)
public class AdvancesTest {

    private final AppDriver app = new AppDriver();
    /**
     * Next year, so that visit and festival dates lie in the future; year - 1 and year - 2 give
     * past dates for the memo, the GPF balance and the previous advance.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;


    @Test
    public void ltcWithSanctionMemoIsSubmittedViewedAndEdited() throws Exception {
        // saved() checks that the stored kgid_no is 1234567, so the save flows sign in as this
        // employee.
        app.signedIn("1234567");
        app.openType("14");
        app.waitFor(ApplicationForLTC.class);
        // Waits for the form's loading dialog to close before any spinner is touched.
        settle();
        select(R.id.spinTypeConsession, 1);
        app.type(R.id.etPlaces, "Mysuru Palace");
        app.click(R.id.tvLTCfromdate);
        // pickDate months are zero-based as in Calendar: 2 is March, so the server stores
        // year-03-10.
        app.pickDate(year, 2, 10);
        app.click(R.id.tvLTCtodate);
        app.pickDate(year, 2, 12);
        // The day count includes both ends: 10 to 12 March gives 3.
        assertEquals("3", text(R.id.tvLTCnoofdays));
        select(R.id.spinLTCService, 1);
        select(R.id.spinAvailedLTC, 1);
        app.type(R.id.etMemoNo, "SM/45/2025");
        app.click(R.id.tvMemodate);
        app.pickDate(year - 2, 5, 1);
        app.click(R.id.tvSanctionMemo);
        // The file name shows on the form; its contents are checked later through document().
        app.pickPdf("memo.pdf", "sanction memo");
        assertEquals("memo.pdf", text(R.id.tvNameMemo));
        app.type(R.id.etNameLTC, "Lakshmi");
        app.type(R.id.etLTCRelation, "Wife");
        // Gender position 2 is stored as FEMALE, as the dependents check below shows.
        select(R.id.spinLTCGender, 2);
        app.type(R.id.etLTCAge, "40");
        // Adds the dependent to the list; a save without one stops at "Enter Details of
        // Dependents".
        app.click(R.id.tvLTCadd);
        app.click(R.id.tvLTCsave);
        JsonObject ltc = saved("14", "submitted");
        assertEquals("Pending", ltc.get("application_status").getAsString());
        assertEquals("LTC", ltc.get("type_of_concession").getAsString());
        assertEquals(year + "-03-10", ltc.get("visit_from_date").getAsString());
        assertEquals("Y", ltc.get("availed_ltc_htc_yn").getAsString());
        // Exactly one dependent row exists, linked by the new application id, with age stored as a
        // number.
        assertEquals("[{\"application_id\":\"" + id(ltc) + "\",\"name\":\"Lakshmi\",\"relation\":\"Wife\",\"gender\":\"FEMALE\",\"age\":40}]",
                AppDriver.server.table("ltc_dependents").toString());
        assertTrue(document(ltc, "sanction_memo_doc").contains("sanction memo"));

        ApplicationStatusActivity list = statusList("14");
        app.row(app.view(R.id.rvapplicationstatus), 0).findViewById(R.id.tvView).performClick();
        app.waitFor(ApplicationForLTCDetails.class);
        assertTrue(app.until(() -> text(R.id.tvapplication_id).equals(id(ltc))));
        // The detail screen shows dates as dd-MM-yyyy, although the server stores yyyy-MM-dd.
        assertEquals("LTC | Mysuru Palace | 10-03-" + year + " | 12-03-" + year + " | 3 | Yes | Yes | SM/45/2025", String.join(" | ",
                text(R.id.tvTypeOfConnection), text(R.id.tvPlaces), text(R.id.tvLTCfromdate), text(R.id.tvLTCtodate),
                text(R.id.tvLTCnoofdays), text(R.id.tvGovtService), text(R.id.tvAvailedLTC), text(R.id.tvSanctionMemoNo)));
        assertTrue(app.until(() -> app.screenText().contains("Lakshmi")));
        // The download name joins the fixed prefix, the document's part and the application id.
        opensDownloaded(R.id.tvLTCsave, "Shikshaka Mitra-LTCHTC-Sanction Memo-" + id(ltc) + ".pdf", "sanction memo");

        // Points the driver back at the list screen, so the next row lookup uses its RecyclerView.
        app.activity = list;
        app.row(app.view(R.id.rvapplicationstatus), 0).findViewById(R.id.tvEdit).performClick();
        app.waitFor(ApplicationForLTC.class);
        assertTrue(app.until(() -> text(R.id.etPlaces).equals("Mysuru Palace") && app.screenText().contains("Lakshmi")));
        settle();
        assertEquals("12-03-" + year, text(R.id.tvLTCtodate));
        app.click(R.id.tvLTCtodate);
        // Moves the to date to 14 March, while the from date comes from the loaded application.
        app.pickDate(year, 2, 14);
        assertEquals("5", text(R.id.tvLTCnoofdays)); // counted from the loaded from date
        app.type(R.id.etPlaces, "Hampi");
        app.click(R.id.tvLTCsave);
        JsonObject updated = saved("14", "updated");
        assertEquals("Hampi", updated.get("place_intending_to_visit").getAsString());
        // The update replaces the dependents, so one row remains rather than two.
        assertEquals(1, AppDriver.server.table("ltc_dependents").size());
        // The sanction memo stays attached without being picked again.
        assertTrue(document(updated, "sanction_memo_doc").contains("sanction memo"));
    }

    @Test
    public void ltcIsRefusedAboveTwoApprovedAndHtcAfterOne() {
        // Two approved LTCs, one draft LTC and one rejected HTC do not reach either limit, so
        // choosing LTC and then HTC raises no dialog.
        concession("LTC", "Approved");
        concession("LTC", "Approved");
        concession("LTC", "DRAFT");
        concession("HTC", "Rejected");
        HomeActivity home = app.signedIn("1234567");
        app.openType("14");
        app.waitFor(ApplicationForLTC.class);
        settle();
        select(R.id.spinTypeConsession, 1);
        // Position 1 is LTC and position 2 is HTC.
        select(R.id.spinTypeConsession, 2);
        assertNull(app.dialog());

        // A third approved LTC and a first approved HTC now put both types over their limits.
        concession("LTC", "Approved");
        concession("HTC", "Approved");
        // Restores the Home screen kept from signedIn, so the form can be opened again with the
        // new rows on the server.
        app.activity = home;
        app.openType("14");
        app.waitFor(ApplicationForLTC.class);
        settle();
        select(R.id.spinTypeConsession, 1);
        assertTrue(app.screenText().contains("LTC application is already applied."));
        // Closes the LTC refusal so the HTC refusal can be shown and read.
        app.dialog().cancel();
        select(R.id.spinTypeConsession, 2);
        assertTrue(app.screenText().contains("HTC application is already applied."));
        app.click(R.id.tvclose);
        app.waitFor(HomeActivity.class);
    }

    @Test
    public void probationNotDeclaredRefusesLtc() {
        // For employee 3456789, opening type 14 shows the probation message.
        app.signedIn("3456789");
        app.openType("14");
        assertTrue(app.screenText().contains("Probation period should be declared."));
        assertFalse(app.follow());
    }

    @Test
    public void requiredFieldsLeftEmptyShowTheFormsMessageAndSendNothing() throws Exception {
        app.signedIn("1234567");
        app.openType("14");
        app.waitFor(ApplicationForLTC.class);
        settle();
        select(R.id.spinTypeConsession, 1);
        app.click(R.id.tvLTCsave);
        // The first check puts its error on the Places field itself rather than in a toast.
        assertEquals("Enter Pleces Intending to Visit", ((TextView) app.view(R.id.etPlaces)).getError().toString());
        app.type(R.id.etPlaces, "Goa");
        app.click(R.id.tvLTCfromdate);
        app.pickDate(year, 0, 5);
        app.click(R.id.tvLTCtodate);
        app.pickDate(year, 0, 6);
        select(R.id.spinLTCService, 1);
        select(R.id.spinAvailedLTC, 1);
        app.type(R.id.etMemoNo, "SM/1");
        app.click(R.id.tvMemodate);
        app.pickDate(year - 1, 0, 5);
        // Saving as a draft still requires the sanction memo.
        app.click(R.id.tvLTCsaveAsDraft);
        assertEquals("Upload Sanction Memo", ShadowToast.getTextOfLatestToast());
        app.click(R.id.tvSanctionMemo);
        app.pickPdf("memo.pdf", "memo");
        // With the memo picked, the next missing item is the dependents list.
        app.click(R.id.tvLTCsaveAsDraft);
        assertEquals("Enter Details of Dependents", ShadowToast.getTextOfLatestToast());
        // app.until with a condition that is never true just waits out the given span, giving any
        // stray request time to reach the server.
        app.until(() -> false, 300);
        assertTrue(AppDriver.server.where("applications", "application_type_id", "14").isEmpty());
    }

    @Test
    public void festivalAdvanceDraftIsViewedThenSubmitted() throws Exception {
        app.signedIn("1234567");
        app.openType("15");
        app.waitFor(FestivalAdvanceActivity.class);
        select(R.id.spinReligion, 1);
        app.type(R.id.etAmntAdvance, "10000");
        app.type(R.id.etFestival, "Deepavali");
        app.click(R.id.tvFestivaldate);
        // Month 9 is October, so the stored festival_date is 20-10-year.
        app.pickDate(year, 9, 20);
        select(R.id.spinEmpType, 3);
        app.type(R.id.etCompletedyearofservice, "6");
        app.type(R.id.etDesignation, "Assistant Teacher");
        app.click(R.id.tvchoosefile);
        app.pickPdf("bond.pdf", "surety bond");
        select(R.id.spinSimAdvance, 1);
        app.click(R.id.tvSimAdvMonthYear);
        // Month 0 with year - 2 is stored as JAN-(year - 2).
        app.pickDate(year - 2, 0, 15);
        select(R.id.spinStatusRepayAdv, 2);
        app.type(R.id.etBalRepaid, "2000");
        app.click(R.id.tvFAsaveAsDraft);
        JsonObject fa = saved("15", "saved as draft");
        assertEquals("DRAFT", fa.get("application_status").getAsString());
        // The values 43100 and 10 are not typed in this test, yet they are stored with the typed
        // fields.
        assertEquals("Hindu|43100|10000|10|Deepavali|20-10-" + year + "|QUASI-PERMANENT|6|Yes|PARTIALLY REPAID|2000|JAN-" + (year - 2),
                String.join("|", values(fa, "religion", "present_pay", "advance_amount", "number_of_installment", "festival_name", "festival_date",
                        "emp_type", "completed_service_year", "previous_leave", "status_of_repayment", "remaining_balance", "previous_month_year")));
        assertTrue(document(fa, "surety_bond_doc").contains("surety bond"));

        ApplicationStatusActivity list = statusList("15");
        app.row(app.view(R.id.rvapplicationstatus), 0).findViewById(R.id.tvView).performClick();
        app.waitFor(FestivalAdvanceDetail.class);
        assertTrue(app.until(() -> text(R.id.tvapplication_id).equals(id(fa))));
        assertEquals("DRAFT|Hindu|Deepavali|20-10-" + year + "|QUASI-PERMANENT|6|Assistant Teacher|Yes|PARTIALLY REPAID|JAN-" + (year - 2) + "|2000",
                String.join("|", text(R.id.tvapplication_status), text(R.id.tvreligion), text(R.id.tvFestivalName), text(R.id.tvFestivalDate),
                        text(R.id.tvEmployeeType), text(R.id.tvcompleted_service_year), text(R.id.tvdesignation_name), text(R.id.tvprevious_leave),
                        text(R.id.tvstatus_of_repayment), text(R.id.tvSimAdvMonthYear), text(R.id.tvBalRepaid)));
        // With Hindu chosen, the row for another religion stays hidden.
        assertEquals(View.GONE, app.view(R.id.llOtherReligion).getVisibility());
        opensDownloaded(R.id.tvSurety_Bond, "Shikshaka Mitra-FestiveAdvance-Surety Bond-" + id(fa) + ".pdf", "surety bond");

        app.activity = list;
        app.row(app.view(R.id.rvapplicationstatus), 0).findViewById(R.id.tvEdit).performClick();
        app.waitFor(FestivalAdvanceActivity.class);
        assertTrue(app.until(() -> text(R.id.etFestival).equals("Deepavali")));
        settle();
        // Editing a draft labels the button Submit and loads the saved values back into the form.
        assertEquals("Submit|2000|Assistant Teacher", String.join("|", text(R.id.btnsubmit), text(R.id.etBalRepaid), text(R.id.etDesignation)));
        app.type(R.id.etAmntAdvance, "12000");
        app.click(R.id.btnsubmit);
        JsonObject submitted = saved("15", "updated");
        // Submitting a draft through an update turns DRAFT into Pending and stores the new amount.
        assertEquals("Pending|12000", String.join("|", values(submitted, "application_status", "advance_amount")));
        assertTrue(document(submitted, "surety_bond_doc").contains("surety bond"));
    }

    @Test
    public void gpfAdvanceIsSubmittedViewedAndUpdated() throws Exception {
        app.signedIn("1234567");
        app.openType("16");
        app.waitFor(GeneralProvidentFundActivity.class);
        app.type(R.id.edt_SalaryGross, "60000");
        app.type(R.id.edt_SalaryNet, "52000");
        app.type(R.id.edt_GpfNumber, "KAE12345");
        app.type(R.id.edt_GpfPremium, "5000");
        app.type(R.id.edt_LoanDeduction, "0");
        app.click(R.id.tv_GpfBalanceOnDate);
        // Month 2 with day 31 gives 31-03-(year - 1), which is stored in that dd-MM-yyyy form.
        app.pickDate(year - 1, 2, 31);
        app.click(R.id.tvchoosefile);
        app.pickPdf("balance.pdf", "balance sheet");
        app.type(R.id.edt_AdvanceOfRs, "125000");
        app.type(R.id.edt_PurposeF16, "Marriage of daughter");
        app.type(R.id.edt_PayF16, "Bengaluru Treasury");
        app.type(R.id.edt_InstalmentF16, "24");
        app.type(R.id.edt_MyPayF16, "60000");
        app.click(R.id.tv_MonthF16);
        // The month and year dialog is searched for its two pickers, identified by label.
        NumberPicker[] pickers = {find(NumberPicker.class, "Month"), find(NumberPicker.class, "Year")};
        // A month value of 3 shows "Apr", so the month picker counts from 0 like Calendar.
        pickers[0].setValue(3);
        pickers[1].setValue(year - 1);
        find(Button.class, "OK").performClick();
        assertEquals("Apr-" + (year - 1), text(R.id.tv_MonthF16));
        app.click(R.id.tv_DateF16);
        app.pickDate(year - 1, 3, 2);
        app.type(R.id.edt_StationF16, "Bengaluru");
        ((CheckBox) app.view(R.id.chk_Declaration)).setChecked(true);
        app.click(R.id.btn_submit);
        JsonObject gpf = saved("16", "submitted");
        // 125000 is 1 Lakh plus 25 Thousand, so it is written as "One Lakh Twenty Five Thousand".
        // gpf_balance is stored as dd-MM-yyyy and form7_date as yyyy-MM-dd.
        assertEquals("Pending|60000|KAE12345|31-03-" + (year - 1) + "|125000|One Lakh Twenty Five Thousand|Apr-" + (year - 1) + "|" + (year - 1) + "-04-02",
                String.join("|", values(gpf, "application_status", "gross_salary", "gpf_number", "gpf_balance", "advance_rs", "advance_rs_word", "month_year", "form7_date")));
        assertTrue(document(gpf, "balance_sheet").contains("balance sheet"));

        ApplicationStatusActivity list = statusList("16");
        app.row(app.view(R.id.rvapplicationstatus), 0).findViewById(R.id.tvView).performClick();
        app.waitFor(GeneralProvidentFundActivity.class);
        assertTrue(app.until(() -> text(R.id.edt_AdvanceOfWord).equals("One Lakh Twenty Five Thousand") && text(R.id.edt_GpfNumber).equals("KAE12345")));
        assertEquals("02-04-" + (year - 1) + "|Marriage of daughter|Apr-" + (year - 1), String.join("|", text(R.id.tv_DateF16), text(R.id.edt_PurposeF16), text(R.id.tv_MonthF16)));
        // Opened for viewing, the form disables its fields and hides the submit button.
        assertFalse(app.view(R.id.edt_SalaryGross).isEnabled());
        assertEquals(View.GONE, app.view(R.id.btn_submit).getVisibility());
        opensDownloaded(R.id.down_mov_doc, "Shikshaka Mitra-Gpf-BalanceShit-" + id(gpf) + ".pdf", "balance sheet");

        app.activity = list;
        app.row(app.view(R.id.rvapplicationstatus), 0).findViewById(R.id.tvEdit).performClick();
        app.waitFor(GeneralProvidentFundActivity.class);
        assertTrue(app.until(() -> text(R.id.edt_AdvanceOfRs).equals("125000") && text(R.id.edt_SalaryNet).equals("52000")));
        // Opened for editing, the same screen relabels the button Update.
        assertEquals("Update", text(R.id.btn_submit));
        app.type(R.id.edt_AdvanceOfRs, "150000");
        app.click(R.id.btn_submit);
        JsonObject updated = saved("16", "updated");
        // 150000 is 1 Lakh plus 50 Thousand, giving "One Lakh Fifty Thousand".
        assertEquals("150000|One Lakh Fifty Thousand|Pending", String.join("|", values(updated, "advance_rs", "advance_rs_word", "application_status")));
        assertTrue(document(updated, "balance_sheet").contains("balance sheet"));
    }

    @Test
    public void gpfAdvanceAmountIsWrittenInWords() {
        app.signedIn("1234567");
        app.openType("16");
        app.waitFor(GeneralProvidentFundActivity.class);
        // The cases cover each branch of the converter: under twenty, hundreds, thousands, lakh,
        // crore with a remainder of one, and zero.
        String[][] cases = {{"7", "Seven"}, {"19", "Nineteen"}, {"105", "One Hundred Five"}, {"1250", "One Thousand Two Hundred Fifty"},
                {"250000", "Two Lakh Fifty Thousand"}, {"10000001", "One Crore One"}, {"0", "Zero"}};
        for (String[] c : cases) {
            app.type(R.id.edt_AdvanceOfRs, c[0]);
            assertEquals(c[1], text(R.id.edt_AdvanceOfWord));
        }
    }

    /**
     * First waits until no dialog is showing, then waits a fixed span so that pending work can
     * finish.
     */
    private void settle() {
        app.until(() -> app.dialog() == null);
        app.until(() -> false, 300);
    }

    /**
     * setSelection only queues the item-selected callback; idling the main looper runs it, so the
     * screen reacts before the next step.
     */
    private void select(int spinner, int position) {
        ((Spinner) app.view(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * Home, opened again by a save, shows the server's message over its refreshed tiles; the
     * employee's one application of the type is returned as the server keeps it.
     */
    private JsonObject saved(String type, String done) {
        app.waitFor(HomeActivity.class);
        List<JsonObject> apps = AppDriver.server.where("applications", "application_type_id", type);
        // Exactly one application of this type must exist for the employee, so the one returned is
        // the one just saved.
        assertEquals(1, apps.size());
        assertEquals("1234567", apps.get(0).get("kgid_no").getAsString());
        String message = "Application " + id(apps.get(0)) + " " + done + " successfully.";
        RecyclerView tiles = app.view(R.id.rvaplicationcount);
        // Waits until the tiles have an adapter and the progress dialog is gone, so the dialog
        // found next is the message.
        assertTrue(app.until(() -> tiles.getAdapter() != null && !(app.dialog() instanceof android.app.ProgressDialog)));
        // Takes the first showing dialog that has a message view.
        android.app.Dialog shown = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.message) != null)
                .findFirst().orElseThrow(() -> new AssertionError("no message on Home"));
        assertEquals(message, ((TextView) shown.findViewById(R.id.message)).getText().toString());
        // Dismissed, so later dialog lookups do not find it again.
        shown.dismiss();
        return apps.get(0);
    }

    private ApplicationStatusActivity statusList(String type) {
        app.openStatusList(type);
        ApplicationStatusActivity list = app.waitFor(ApplicationStatusActivity.class);
        RecyclerView rows = app.view(R.id.rvapplicationstatus);
        // The new application must be the only row in the list.
        assertTrue(app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        return list;
    }

    private static String id(JsonObject app) {
        return app.get("application_id").getAsString();
    }

    private static String[] values(JsonObject app, String... keys) {
        String[] v = new String[keys.length];
        for (int i = 0; i < keys.length; i++)
            v[i] = app.get(keys[i]).getAsString();
        return v;
    }

    private static String document(JsonObject app, String key) {
        // The server keeps uploaded files keyed by the document name stored in the row.
        return new String(AppDriver.server.files.get(app.get(key).getAsString()), StandardCharsets.UTF_8);
    }

    /**
     * Seeds a type 14 application for employee 1234567 directly into the server's table, with the
     * same value in both status fields.
     */
    private static void concession(String kind, String status) {
        JsonObject a = new JsonObject();
        a.addProperty("application_id", AppDriver.server.nextId());
        a.addProperty("application_type_id", "14");
        a.addProperty("kgid_no", "1234567");
        a.addProperty("application_status", status);
        a.addProperty("status", status);
        a.addProperty("type_of_concession", kind);
        AppDriver.server.table("applications").add(a);
    }

    /** Taps a document button: the document is saved in Downloads and opened. */
    private void opensDownloaded(int button, String name, String content) throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // Makes sure the Downloads folder exists before the tap, so the check below has a folder
        // to read from.
        downloads.mkdirs();
        Activity screen = app.activity;
        app.click(button);
        // Waits until this screen has started an ACTION_VIEW intent.
        assertTrue(app.until(() -> shadowOf(screen).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(screen).peekNextStartedActivity().getAction())));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", opened.getType());
        // Spaces in the file name appear as %20 in the content URI.
        assertTrue(opened.getData().toString().endsWith(name.replace(" ", "%20")));
        // Reads the saved file to confirm that the downloaded bytes are the uploaded document.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(downloads, name).toPath()), StandardCharsets.UTF_8).contains(content));
    }

    /** A view of the showing dialog by its class and text or content description. */
    private <V extends View> V find(Class<V> type, String label) {
        // Searches only the view tree of the dialog that is currently showing.
        V v = find(app.dialog().getWindow().getDecorView(), type, label);
        if (v == null)
            throw new AssertionError("no " + label + " in " + app.screenText());
        return v;
    }

    /**
     * Depth-first search in child order that matches by content description or TextView text,
     * returning the first match or null if none is found.
     */
    private static <V extends View> V find(View v, Class<V> type, String label) {
        if (type.isInstance(v) && (label.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && label.contentEquals(((TextView) v).getText())))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, label);
                if (found != null)
                    return found;
            }
        return null;
    }
}
