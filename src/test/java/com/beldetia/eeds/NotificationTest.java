/*
 * Exercises the notification list opened from Home's menu: filtering by date range and by read
 * state, and opening an unread item. open sets the list field the helpers read; rows and answered
 * tell when a load has finished, row lays the list out so a row's view exists, and tap sends raw
 * touch events because the list reacts to touches rather than clicks.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.EmployeeNotificationActivity.EmployeeNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final AppDriver app = new AppDriver();
    /**
     * Set by open; every helper after it needs it.
     */
    private RecyclerView list;

    /** Home's menu opens the notifications of the last month, read and unread. */
    private void open() {
        shadowOf(app.signedIn("1234567")).clickMenuItem(R.id.action_notification);
        app.waitFor(EmployeeNotificationActivity.class);
        list = app.view(R.id.reclerview_notification);
        // Three notifications by default; answered ensures no progress dialog is still up, so the
        // count is final.
        assertTrue(app.until(() -> rows() == 3 && answered()));
    }

    @Test
    public void listsThoseBetweenPickedDatesAndMarksOneReadWhenOpened() {
        open();
        assertEquals("Transfer counselling schedule", text(row(0), R.id.noti_text));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.img_unread).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.img_unread).getVisibility());

        app.click(R.id.tvFromdate);
        // Zero-based month 2 is March; the label shows day, short month name and year, unlike the
        // numeric row dates.
        app.pickDate(2025, 2, 1);
        assertEquals("01-Mar-2025", ((TextView) app.view(R.id.tvFromdate)).getText().toString());
        assertTrue(app.until(() -> rows() == 4 && answered()));
        assertEquals("15-03-2025", text(row(3), R.id.noti_date));

        // Spinner position 2 filters to unread items, position 1 to read ones.
        select(2); // Unread
        assertTrue(app.until(() -> rows() == 3 && answered()));
        assertEquals("Annual performance report due", text(row(2), R.id.noti_text));
        tap(0);
        // Opening an unread item shows its message in a dialog and makes the server mark it viewed
        // with is_view "Y".
        assertTrue(app.until(() -> answered() && app.dialog() != null));
        assertTrue(app.screenText().contains("Counselling for the general transfer is on the 20th"));
        assertEquals("Y", AppDriver.server.find("notifications", "process_id", "PR7001").get("is_view").getAsString());
        app.click(R.id.btn_dismiss);

        select(1); // Read
        assertTrue(app.until(() -> rows() == 2 && answered()));
        // The item just opened now appears among the read ones, without its unread marker.
        assertEquals("Transfer counselling schedule", text(row(0), R.id.noti_text));
        assertEquals(View.GONE, row(0).findViewById(R.id.img_unread).getVisibility());

        app.click(R.id.tvTodate);
        app.pickDate(2025, 2, 10); // 01-Mar-2025 to 10-Mar-2025: none read
        assertTrue(app.until(() -> rows() == 0 && answered()));
    }

    @Test
    public void aToDateBeforeTheFromDateIsRefused() {
        open();
        app.click(R.id.tvTodate);
        app.pickDate(2020, 0, 1);
        assertEquals("Please Enter Valid Date Range", ShadowToast.getTextOfLatestToast());
        // The refused to-date is cleared, not kept, and the list keeps its three rows.
        assertEquals("", ((TextView) app.view(R.id.tvTodate)).getText().toString());
        assertEquals(3, rows());
    }

    private void select(int position) {
        ((Spinner) app.view(R.id.spinNotificationStatus)).setSelection(position);
        // Idling the main looper runs the selection listener and the load it starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row as a finger would: the list's touch listener turns it into a click. */
    private void tap(int position) {
        View row = row(position);
        // y is the row's vertical middle in list coordinates and x of 20 lands inside the row; a
        // down and an up 50 ms apart at one point read as a tap.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling before the layout pass binds the wanted row even when it lies past the first
        // screen.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private boolean answered() {
        // No dialog counts as answered too; only a ProgressDialog means a request is still out.
        return !(app.dialog() instanceof ProgressDialog);
    }

    private int rows() {
        // -1 before an adapter is set keeps it apart from an empty list, so waiting for 0 rows
        // cannot pass early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
