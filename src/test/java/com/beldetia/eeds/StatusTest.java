/*
 * Tests the application status list opened from a Home count tile for leave type 1: filtering by
 * status, deleting, a delete the server refuses, the view and edit hand-offs, and a failed list
 * reply. openLeaveList must run first because it sets the list field that row and rows read. row
 * lays the RecyclerView out by hand so its item views exist, and total reads the counts Home keeps
 * on App.getInstance().
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.ApplicationStatusActivity;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.main.LeaveEntryForm;
import com.beldetia.eeds.main.LeaveEntryFormDetails;
import com.beldetia.eeds.server.EedsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    private final AppDriver app = new AppDriver();
    /**
     * Set by openLeaveList and null until then.
     */
    private RecyclerView list;

    /** From Home, the leave type's count opens its list, which first shows every application. */
    private ApplicationStatusActivity openLeaveList() {
        app.signedIn("1234567");
        // The account starts with four leave applications.
        assertEquals(4, total("1"));
        app.openStatusList("1");
        ApplicationStatusActivity screen = app.waitFor(ApplicationStatusActivity.class);
        list = screen.findViewById(R.id.rvapplicationstatus);
        // Four rows and no dialog together mean the first, unfiltered load has finished.
        assertTrue(app.until(() -> rows() == 4 && app.dialog() == null));
        return screen;
    }

    @Test
    public void filtersByStatusAndDeletesAnApplication() {
        openLeaveList();
        // Rows keep the server's order, so index 3 is the draft 90104.
        assertEquals("APPLICATION NO : 90104", text(row(3), R.id.tvApplicationNo));
        assertEquals("STATUS : DRAFT", text(row(3), R.id.tvApplicationStatus));
        assertEquals("Rejected: dates overlap", text(row(2), R.id.tvStatusRemark));

        // Only one approved application exists, and its row hides delete and edit.
        choose("Approved", 1);
        assertTrue(app.until(() -> text(row(0), R.id.tvApplicationNo).equals("APPLICATION NO : 90102")));
        assertEquals(View.GONE, row(0).findViewById(R.id.tvDelete).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.tvEdit).getVisibility());

        choose("Pending", 1);
        assertTrue(app.until(() -> text(row(0), R.id.tvApplicationNo).equals("APPLICATION NO : 90101")));
        // Deleting the pending application asks first. tvclose is the confirming button in that
        // prompt.
        row(0).findViewById(R.id.tvDelete).performClick();
        assertTrue(app.screenText().contains("Are you sure you want to delete Application No 90101?"));
        app.click(R.id.tvclose);
        assertTrue(app.until(() -> app.screenText().contains("Application No. 90101 deleted successfully")));
        // The server row is gone before the success alert is dismissed.
        assertNull(AppDriver.server.application("90101"));
        ((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK the list reloads with three rows.
        assertTrue(app.until(() -> rows() == 3 && app.dialog() == null));
        assertEquals("APPLICATION NO : 90102", text(row(0), R.id.tvApplicationNo));

        app.click(R.id.ivbackStatus);
        // Pausing and resuming Home makes it fetch its counts again, now three.
        home().pause().resume();
        assertTrue(app.until(() -> total("1") == 3));
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheApplication() {
        openLeaveList();
        // is_deletable N on the server row makes the delete fail. The failure shows as a toast,
        // and the row stays both on the server and in the list.
        AppDriver.server.application("90104").addProperty("is_deletable", "N");
        row(3).findViewById(R.id.tvDelete).performClick();
        app.click(R.id.tvclose);
        assertTrue(app.until(() -> "Application Not Delete Successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(AppDriver.server.application("90104"));
        assertEquals(4, rows());
    }

    @Test
    public void viewAndEditOpenTheTypesScreensOnTheApplication() {
        ApplicationStatusActivity screen = openLeaveList();
        row(1).findViewById(R.id.tvView).performClick();
        // getNextStartedActivity only reads the intent the click started. The target screen is not
        // created, so only its class and id extra are checked.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeaveEntryFormDetails.class.getName(), view.getComponent().getClassName());
        assertEquals("90102", view.getStringExtra("id"));
        row(0).findViewById(R.id.tvEdit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeaveEntryForm.class.getName(), edit.getComponent().getClassName());
        assertEquals("90101", edit.getStringExtra("id"));
    }

    @Test
    public void aListTheServerFailsToSendLeavesNoWaitingDialog() {
        openLeaveList();
        java.util.Map<String, EedsServer.Handler> handlers = ReflectionHelpers.getField(AppDriver.server, "handlers");
        EedsServer.Handler byStatus = handlers.get("getApplicationListByStatusAdndKgid");
        // The by-status handler now replies null. After Approved is chosen the list still shows
        // its previous four rows, and no ProgressDialog is left, which choose waits for.
        AppDriver.server.on("getApplicationListByStatusAdndKgid", r -> null);
        try {
            choose("Approved", 4);
        } finally {
            AppDriver.server.on("getApplicationListByStatusAdndKgid", byStatus);
        }
    }

    private void choose(String status, int expectedRows) {
        Spinner spinner = app.view(R.id.spinApplicationStatus);
        // Selects each item equal to status. With duplicates the last wins, and with none the
        // spinner keeps its selection, so the wait below fails.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(status))
                spinner.setSelection(i);
        // Idling the main looper delivers the selection callback that starts the request.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(app.until(() -> !(app.dialog() instanceof ProgressDialog) && rows() == expectedRows));
    }

    /** A row of the list, laid out on a screen tall enough to hold it. */
    private View row(int position) {
        // Idles, scrolls, measures 1080 wide and at most 4000 tall, then lays out.
        // findViewHolderForAdapterPosition returns null for a position not laid out, and itemView
        // would then throw.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private int rows() {
        // -1 means no adapter yet, which keeps it apart from an empty list's 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private int total(String type) {
        // Scans Home's counts for the type id and returns -1 when the type is absent.
        for (com.beldetia.eeds.model.ApplicationCount c : App.getInstance().arrayApplicationCount)
            if (c.getApplication_type_id().equals(type))
                return c.getTotal_application();
        return -1;
    }

    @SuppressWarnings("unchecked")
    private org.robolectric.android.controller.ActivityController<HomeActivity> home() {
        // Finds Home's controller among those the driver started, so the test can drive its
        // lifecycle. Fails with an AssertionError if Home was never started.
        for (org.robolectric.android.controller.ActivityController<?> c : app.started)
            if (c.get() instanceof HomeActivity)
                return (org.robolectric.android.controller.ActivityController<HomeActivity>) c;
        throw new AssertionError("no Home");
    }
}
