/*
 * Checks the options screen reached from Home's menu: its header with the employee's details, the
 * ESR record screen, the transfer screen and the way back to Home. The options activity is kept in
 * a local and handed back to the driver before each button press, because each press leaves the
 * driver on the screen it opened.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.HomeOptionActivity;
import com.beldetia.eeds.main.Esr8FieldDetails.Esr8FieldEmployeeDataActivity;
import com.beldetia.eeds.main.TeacherTransfer.TeacherTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeOptionTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void headerEsr8RecordTransferAndServices() {
        // signedIn returns Home, and its shadow presses the menu item that opens the options
        // screen.
        shadowOf(app.signedIn("1234567")).clickMenuItem(R.id.action_home_options);
        app.waitFor(HomeOptionActivity.class);
        // The header loads asynchronously, so the name is polled first and the other fields are
        // read afterwards; the KGID label here has no space before the colon, unlike Home's.
        assertTrue(app.until(() -> "Ravi Kumar".equals(((TextView) app.view(R.id.tvMemberName)).getText().toString())));
        assertEquals("KGID NO:- 1234567", ((TextView) app.view(R.id.tvMemberKGID)).getText().toString());
        assertEquals("A", ((TextView) app.view(R.id.tvMemberPost)).getText().toString());
        assertEquals("OFFICER", ((TextView) app.view(R.id.tvMemberCategory)).getText().toString());
        HomeOptionActivity options = (HomeOptionActivity) app.activity;

        app.click(R.id.btn_esr);
        app.waitFor(Esr8FieldEmployeeDataActivity.class);
        // The record is shown as label | value pairs; waiting for one of them and then reading the
        // screen once checks several fields and the absence of the empty-record message.
        assertTrue(app.until(() -> app.screenText().contains("father name: | Shivaraj Kumar")));
        String record = app.screenText();
        assertTrue(record, record.contains("kgid no: | 1234567") && record.contains("date of joining: | 01-07-2005")
                && record.contains("present post: | Deputy Director") && !record.contains("No record found"));

        app.activity = options;
        app.click(R.id.btn_teacherTransfer);
        app.waitFor(TeacherTransferActivity.class);
        assertEquals("Transfer", ((TextView) app.view(R.id.tvTitle)).getText().toString());

        app.activity = options;
        app.click(R.id.btn_esrService);
        // The services button leads back to Home.
        app.waitFor(HomeActivity.class);
    }
}
