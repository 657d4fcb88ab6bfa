package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.AssetsAndLiabilities.AssetsAndLiabilitiesActivity;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.server.Accounts;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J20: the assets and liabilities statement (type 12). */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /**
     * JUnit builds a new instance per test, so each test gets a fresh driver whose constructor
     * resets the server and clears the FileProvider cache.
     */
    private final AppDriver app = new AppDriver();
    /** The property dialog being filled (date pickers shown over it become the latest dialog). */
    private Dialog form;

    @Test
    public void submitsAStatementWithOneImmovableAndOneMovablePropertyAndViewsIt() throws Exception {
        // Month 5 is zero-based June, so the statement date is 10 June 2025, stored later as
        // ipr_fill_date 2025-06-10 and shown as 10-06-2025.
        newStatement("1234567", 2025);
        app.click(R.id.rb_fillNewForm);
        app.click(R.id.rb_fillElecForm);
        app.click(R.id.tvsave);
        // Saving an electronic form with no property is refused with this toast, and nothing is
        // sent.
        assertEquals("Please Enter Property", ShadowToast.getTextOfLatestToast());

        addProperty(R.id.tvAddImMovPro, "House", R.id.lay_immovable_property_list);
        // The row opens a dialog of sections; rl_add_1 opens the first section (location), which
        // next then captures as the form.
        next().findViewById(R.id.rl_add_1).performClick();
        next();
        tap(R.id.btn_submit);
        // Submitting with an empty state keeps the dialog open and sets the field's error, which
        // is how the section's validation is seen.
        assertEquals("Please Enter State", String.valueOf(((TextView) form.findViewById(R.id.edt_State)).getError()));
        fill(R.id.edt_State, "Karnataka", R.id.edt_District, "Mysuru", R.id.edt_SubDivision, "Mysuru", R.id.edt_Taluka, "Hunsur",
                R.id.edt_village, "Hunsur", R.id.edt_Address, "12 Temple Street", R.id.edt_Pincode, "571105");
        tap(R.id.btn_submit);
        next();
        fill(R.id.edt_PropertyType, "House", R.id.edt_Description, "Two rooms", R.id.edt_CostConstruction, "900000",
                R.id.edt_PurchaseYear, "2012", R.id.edt_ValueOfProperty, "2500000");
        tap(R.id.btn_submit);
        ((Spinner) next().findViewById(R.id.spn_OwnEmployee)).setSelection(1, false);
        // Position 1 of the ownership spinner is the choice later stored as employee_ownership
        // "Yes".
        fill(R.id.edt_AdditionalDetails, "Sole owner");
        tap(R.id.btn_submit);
        next();
        fill(R.id.edt_MeansProAcq, "Savings", R.id.edt_NameOfAcq, "Ravi", R.id.edt_AnnualIncomeProperty, "40000", R.id.edt_Remark, "Self occupied");
        tap(R.id.edt_Date);
        // Zero-based month 5 gives 12 June 2025, stored as i_date 2025-06-12 and shown as
        // 12-06-2025.
        app.pickDate(2025, 5, 12);
        tap(R.id.tvchoosefile);
        // The PDF's text "house deed" is what stored later finds in the uploaded file, proving the
        // upload reached the server.
        app.pickPdf("house.pdf", "house deed");
        tap(R.id.btn_submit);
        // The last section's submit closes the whole property dialog.
        assertFalse(form.isShowing());

        addProperty(R.id.tvAddMovPro, "Car", R.id.lay_movable_property_list);
        next();
        fill(R.id.edt_MovableAssets, "Car", R.id.edt_ValueAssets, "700000", R.id.edt_AssetsAcq, "Savings");
        tap(R.id.edt_DateOfPurchase);
        // Purchase 5 January, declaration 1 February, date 12 June, which the server holds as
        // 2025-01-05, 2025-02-01 and 2025-06-12.
        app.pickDate(2025, 0, 5);
        tap(R.id.edt_DateOfDeclaration);
        app.pickDate(2025, 1, 1);
        tap(R.id.edt_Date);
        app.pickDate(2025, 5, 12);
        tap(R.id.tvchoosefile);
        app.pickPdf("car.pdf", "car invoice");
        tap(R.id.btn_submit);
        app.click(R.id.tvsave);
        app.waitFor(HomeActivity.class);

        // The employee's only type 12 statement; its application_id links the property rows.
        JsonObject st = statements("1234567").get(0);
        // Choosing rb_fillElecForm is recorded as btn_selection electronicForm.
        assertEquals("Pending|electronicForm|2025-06-10", join(st, "application_status", "btn_selection", "ipr_fill_date"));
        JsonObject imm = AppDriver.server.find("assets_immovable", "application_id", st.get("application_id").getAsString());
        assertEquals("Karnataka|Mysuru|571105|2012|Yes|Sole owner|Savings|40000|2025-06-12", join(imm, "state", "division", "pincode",
                "year_when_purchased", "employee_ownership", "additional_detail", "property_acquired", "property_annual_income", "i_date"));
        assertTrue(stored(imm, "i_signature").contains("house deed"));
        JsonObject mov = AppDriver.server.find("assets_movable", "application_id", st.get("application_id").getAsString());
        assertEquals("Car|700000|Savings|2025-01-05|2025-02-01|2025-06-12", join(mov, "movable_detail", "asset_value", "asset_acquired",
                "asset_sale_purchase_date", "asset_date_of_declaration", "m_date"));
        assertTrue(stored(mov, "m_signature").contains("car invoice"));

        // View mode fills both property lists from the server; rows counts each list's children,
        // so any child means the list has loaded.
        openFromList(R.id.tvView, () -> rows(R.id.lay_immovable_property_list) > 0 && rows(R.id.lay_movable_property_list) > 0);
        assertEquals("10-06-2025", ((TextView) app.view(R.id.tvStatementDate)).getText().toString());
        // In view mode both save buttons are hidden and the add buttons and the form-type choice
        // are disabled.
        assertEquals(View.GONE, app.view(R.id.tvsave).getVisibility());
        assertEquals(View.GONE, app.view(R.id.tvsaveAsDraft).getVisibility());
        assertFalse(app.view(R.id.tvAddImMovPro).isEnabled() || app.view(R.id.tvAddMovPro).isEnabled() || app.view(R.id.rb_fillSignForm).isEnabled());
        assertTrue(((CompoundButton) app.view(R.id.rb_fillElecForm)).isChecked());
        // The same sections reopen in view mode: each field shows the stored value and is
        // disabled, and submit only moves to the next section.
        openRow(R.id.lay_immovable_property_list);
        next().findViewById(R.id.rl_add_1).performClick();
        next();
        assertShown(R.id.edt_State, "Karnataka");
        tap(R.id.btn_submit);
        next();
        assertShown(R.id.edt_CostConstruction, "900000");
        tap(R.id.btn_submit);
        Spinner owned = next().findViewById(R.id.spn_OwnEmployee);
        assertEquals(1, owned.getSelectedItemPosition());
        assertFalse(owned.isEnabled());
        tap(R.id.btn_submit);
        next();
        assertShown(R.id.edt_MeansProAcq, "Savings");
        assertShown(R.id.edt_Date, "12-06-2025");
        tap(R.id.btn_submit);
        openRow(R.id.lay_movable_property_list);
        next();
        assertShown(R.id.edt_ValueAssets, "700000");
        assertShown(R.id.edt_DateOfPurchase, "05-01-2025");
        // The movable dialog in view mode has no submit; its download button saves the document
        // and then starts a viewer.
        assertEquals(View.GONE, form.findViewById(R.id.btn_submit).getVisibility());
        tap(R.id.down_mov_doc);
        // The started viewer is the sign that the file has been written, so the saved file can be
        // read once it appears.
        assertTrue(app.until(() -> shadowOf(app.activity).peekNextStartedActivity() != null));
        File saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS
                + "/Shikshaka Mitra-Assets-MovableDoc-" + st.get("application_id").getAsString() + ".pdf");
        assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("car invoice"));
    }

    @Test
    public void updateReloadsTheStatementAndStoresAChange() {
        // Employee 2345678 is seeded with one statement dated 15 June 2024: application 91201,
        // immovable 91211 and movable 91221.
        app.signedIn("2345678");
        openFromList(R.id.tvEdit, () -> rows(R.id.lay_immovable_property_list) > 0 && rows(R.id.lay_movable_property_list) > 0);
        assertEquals("15-06-2024", ((TextView) app.view(R.id.tvStatementDate)).getText().toString());
        openRow(R.id.lay_movable_property_list);
        assertEquals("650000", ((TextView) next().findViewById(R.id.edt_ValueAssets)).getText().toString());
        // Only the value and remark change; the save must keep the other stored columns.
        fill(R.id.edt_ValueAssets, "720000", R.id.edt_Remark, "Resale value");
        tap(R.id.btn_submit);
        app.click(R.id.tvsave);
        app.waitFor(HomeActivity.class);

        // Still one statement, so the edit updated the seeded one instead of adding a second.
        assertEquals(1, statements("2345678").size());
        assertEquals("Pending|2024-06-15", join(AppDriver.server.application("91201"), "application_status", "ipr_fill_date"));
        // The purchase date and the immovable row come back unchanged, showing that the save
        // rewrote only what was edited.
        assertEquals("Car|720000|Resale value|2024-01-10", join(AppDriver.server.find("assets_movable", "mpg_assest_lia_movable_id", "91221"),
                "movable_detail", "asset_value", "m_remark", "asset_sale_purchase_date"));
        assertEquals("Karnataka|Yes|2024-06-15", join(AppDriver.server.find("assets_immovable", "mpg_assest_lia_immovable_id", "91211"),
                "state", "employee_ownership", "i_date"));
    }

    @Test
    public void aYearAlreadyFilledIsRefused() {
        app.signedIn("2345678");
        app.openType("12");
        app.waitFor(AssetsAndLiabilitiesActivity.class);
        app.click(R.id.tvStatementDate);
        // Zero-based month 8 is 1 September 2024; this employee already has the statement dated 15
        // June 2024, and the app refuses the date with a dialog.
        app.pickDate(2024, 8, 1);
        assertTrue(app.until(() -> app.screenText().contains("[dialog] Data Already filled for financial year")));
        // After the refusal the date is cleared and the form-type choice stays hidden, so no
        // statement can be started.
        assertEquals("", ((TextView) app.view(R.id.tvStatementDate)).getText().toString());
        assertEquals(View.GONE, app.view(R.id.rg_formFillType).getVisibility());
    }

    @Test
    public void thePhysicallySignedFormIsSentWithItsTwoPdfsAndDownloaded() throws Exception {
        newStatement("1234567", 2025);
        app.click(R.id.rb_fillNewForm);
        app.click(R.id.rb_fillSignForm);
        // The signed-form path offers no draft save.
        assertEquals(View.GONE, app.view(R.id.tvsaveAsDraft).getVisibility());
        app.click(R.id.tvsave);
        // The scanned signed form is checked first, then the reference documents.
        assertEquals("Please Upload Scan Signed Form", ShadowToast.getTextOfLatestToast());
        app.click(R.id.tvchoosefileScn);
        app.pickPdf("signed.pdf", "signed statement");
        app.click(R.id.tvsave);
        assertEquals("Please Upload Reference Documents", ShadowToast.getTextOfLatestToast());
        // Until both files are given, nothing reaches the server.
        assertTrue(statements("1234567").isEmpty());
        app.click(R.id.tvchoosefileRef);
        app.pickPdf("reference.pdf", "bank statement");
        // The picked file's name is shown next to the reference picker.
        assertEquals("reference.pdf", ((TextView) app.view(R.id.tvnoleaveRef)).getText().toString());
        app.click(R.id.tvsave);
        HomeActivity home = app.waitFor(HomeActivity.class);

        JsonObject st = statements("1234567").get(0);
        // Choosing rb_fillSignForm is recorded as btn_selection physicalsignedform.
        assertEquals("Pending|physicalsignedform", join(st, "application_status", "btn_selection"));
        assertTrue(stored(st, "signed_document").contains("signed statement"));
        assertTrue(stored(st, "reference_document").contains("bank statement"));

        // The reference download button shows only once the statement's documents have loaded.
        openFromList(R.id.tvView, () -> app.view(R.id.down_doc_Ref).getVisibility() == View.VISIBLE);
        assertTrue(((CompoundButton) app.view(R.id.rb_fillSignForm)).isChecked());
        assertFalse(app.view(R.id.tvchoosefileScn).isEnabled());
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        app.click(R.id.down_doc_scn);
        assertTrue(app.until(() -> shadowOf(app.activity).peekNextStartedActivity() != null));
        // The download ends by asking to view the file.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
        File saved = new File(downloads, "Shikshaka Mitra-Assets-ScanDoc-" + st.get("application_id").getAsString() + ".pdf");
        assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("signed statement"));

        // edit: the signed form is removed and replaced by a new file; the reference document stays
        app.activity = home;
        // openFromList reads Home's list through app.activity, which is why that field was pointed
        // back at the Home instance returned earlier.
        openFromList(R.id.tvEdit, () -> app.view(R.id.down_doc_Ref).getVisibility() == View.VISIBLE);
        // Ticking the remove box frees the signed-form picker for a replacement.
        app.click(R.id.chk_remove_scn_doc);
        app.click(R.id.tvchoosefileScn);
        app.pickPdf("signed-again.pdf", "corrected statement");
        app.click(R.id.tvsave);
        app.waitFor(HomeActivity.class);
        st = AppDriver.server.application(st.get("application_id").getAsString());
        assertTrue(stored(st, "signed_document").contains("corrected statement"));
        assertTrue(stored(st, "reference_document").contains("bank statement"));
    }

    @Test
    public void twoNewImmovablePropertiesAreBothStored() throws Exception {
        // Both properties are added in the same statement before a single save.
        newStatement("1234567", 2025);
        app.click(R.id.rb_fillNewForm);
        app.click(R.id.rb_fillElecForm);
        immovable("House", "Karnataka", 0);
        immovable("Plot", "Goa", 1);
        app.click(R.id.tvsave);
        app.waitFor(HomeActivity.class);

        List<JsonObject> rows = AppDriver.server.where("assets_immovable", "application_id", statements("1234567").get(0).get("application_id").getAsString());
        // The server keeps rows in the order they were sent, so position 0 is the house and
        // position 1 the plot.
        assertEquals(2, rows.size());
        assertEquals("Karnataka|House", join(rows.get(0), "state", "property_type"));
        assertEquals("Goa|Plot", join(rows.get(1), "state", "property_type"));
    }

    /** From Home's type 12 tile, a statement dated in the given year, which checkIPRDate accepts. */
    private void newStatement(String kgid, int year) {
        // The date picker and any check dialog must be gone and the form-type group shown before
        // the test can go on.
        app.signedIn(kgid);
        app.openType("12");
        app.waitFor(AssetsAndLiabilitiesActivity.class);
        app.click(R.id.tvStatementDate);
        app.pickDate(year, 5, 10);
        assertTrue(app.until(() -> app.view(R.id.rg_formFillType).getVisibility() == View.VISIBLE && app.dialog() == null));
    }

    /** From Home, the type 12 count opens the list; a button of its only row opens the statement. */
    private void openFromList(int button, BooleanSupplier loaded) {
        // The type 12 count must be exactly 1, so the status list has a single row to open.
        RecyclerView types = app.activity.findViewById(R.id.rvaplicationcount);
        assertTrue(app.until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0
                && App.getInstance().arrayApplicationCount.stream().anyMatch(c -> c.getApplication_type_id().equals("12") && c.getTotal_application() == 1)));
        app.openStatusList("12");
        RecyclerView list = app.waitFor(ApplicationStatusActivity.class).findViewById(R.id.rvapplicationstatus);
        assertTrue(app.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        app.row(list, 0).findViewById(button).performClick();
        app.waitFor(AssetsAndLiabilitiesActivity.class);
        // A showing ProgressDialog means the statement is still loading, so both conditions must
        // hold.
        assertTrue(app.until(() -> loaded.getAsBoolean() && !(app.dialog() instanceof ProgressDialog)));
    }

    /** Names a new property in the name dialog and opens its row. */
    private void addProperty(int add, String name, int list) {
        // The name field and its submit sit in a dialog; app.view looks in the showing dialog
        // first.
        app.click(add);
        app.type(R.id.edt_ProName, name);
        app.click(R.id.btn_submit);
        openRow(list);
    }

    private void openRow(int list) {
        openRow(list, 0);
    }

    /** Opens the property at a position (each row is followed by a divider). */
    private void openRow(int list, int position) {
        ((ViewGroup) ((ViewGroup) app.activity.findViewById(list)).getChildAt(2 * position)).getChildAt(0).performClick();
        // After the click on child 2*position (position 1 is child 2, past row 0 and its divider),
        // idling lets the property dialog appear before next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Names a new immovable property, the row at the given position, and fills its four sections. */
    private void immovable(String name, String state, int position) {
        // Unlike the full test, no property value, remark or file is given, and the section still
        // closes, so those fields are not required.
        app.click(R.id.tvAddImMovPro);
        app.type(R.id.edt_ProName, name);
        app.click(R.id.btn_submit);
        openRow(R.id.lay_immovable_property_list, position);
        next().findViewById(R.id.rl_add_1).performClick();
        next();
        fill(R.id.edt_State, state, R.id.edt_District, "Mysuru", R.id.edt_SubDivision, "Mysuru", R.id.edt_Taluka, "Hunsur",
                R.id.edt_village, "Hunsur", R.id.edt_Address, "12 Temple Street", R.id.edt_Pincode, "571105");
        tap(R.id.btn_submit);
        next();
        fill(R.id.edt_PropertyType, name, R.id.edt_Description, "Two rooms", R.id.edt_CostConstruction, "900000", R.id.edt_PurchaseYear, "2012");
        tap(R.id.btn_submit);
        ((Spinner) next().findViewById(R.id.spn_OwnEmployee)).setSelection(1, false);
        // Position 1 again means the employee owns the property.
        fill(R.id.edt_AdditionalDetails, "Sole owner");
        tap(R.id.btn_submit);
        next();
        fill(R.id.edt_MeansProAcq, "Savings", R.id.edt_NameOfAcq, "Ravi", R.id.edt_AnnualIncomeProperty, "40000");
        tap(R.id.edt_Date);
        app.pickDate(2025, 5, 12);
        tap(R.id.btn_submit);
        assertFalse(form.isShowing());
    }

    /**
     * Dividers are counted too, so this is only used to test for more than zero.
     */
    private int rows(int list) {
        return ((ViewGroup) app.activity.findViewById(list)).getChildCount();
    }

    private Dialog next() {
        // Captures the dialog now showing; a later date picker becomes the latest dialog, so form
        // keeps pointing at the property dialog.
        form = app.dialog();
        assertNotNull(form);
        return form;
    }

    private void tap(int id) {
        // Idling runs what the click posted, such as the next section's dialog.
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(Object... idsAndTexts) {
        // Arguments come in pairs, an id then its text; an odd count throws an index error, and a
        // wrong type throws a class cast error.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((TextView) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** A field of the view mode's dialog: the stored value, not editable. */
    private void assertShown(int id, String text) {
        TextView field = form.findViewById(id);
        assertEquals(text, field.getText().toString());
        assertFalse(field.isEnabled());
    }

    private static List<JsonObject> statements(String kgid) {
        // The type 12 statements the server holds for the employee; an empty list means nothing
        // was sent.
        return Accounts.applications(AppDriver.server, kgid, "12");
    }

    private static String join(JsonObject row, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String key : keys)
            s.append(s.length() > 0 ? "|" : "").append(row.get(key).getAsString());
        return s.toString();
    }

    private static String stored(JsonObject row, String key) {
        // The column holds a key into the server's files; decoding the bytes as UTF-8 exposes the
        // text pickPdf wrote.
        return new String(AppDriver.server.files.get(row.get(key).getAsString()), StandardCharsets.UTF_8);
    }
}
