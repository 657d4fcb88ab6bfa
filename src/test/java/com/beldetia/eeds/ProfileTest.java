/*
 * Robolectric tests that sign in as three different employees, open the profile screen from Home,
 * tap its sections and check the text of each section's dialog and the rows of its lists. Every
 * test calls open() first, because section() and the list checks need the profile screen on
 * display. section() dismisses any open dialog before each tap, so the wait reads the dialog that
 * tap opens. row() runs pending main-thread work and lays the list out before fetching a row.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.EmployeeProfile.EmployeeProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * JUnit 4 creates a new test-class instance for each test method, so each test gets its own
     * driver.
     */
    private final AppDriver app = new AppDriver();

    /** Home's officer-details link opens the profile, which loads the employee's detail record. */
    private void open(String kgid) {
        app.signedIn(kgid);
        app.click(R.id.llOfficerDetails);
        app.waitFor(EmployeeProfileActivity.class);
        // answered() is false while a ProgressDialog is the current dialog, so this waits for the
        // detail record to finish loading.
        assertTrue(app.until(this::answered));
    }

    /** Taps a section and waits for its dialog (and for the server, when the section asks it). */
    private String section(int id) {
        // Dismissing the previous section's dialog keeps the wait below from passing at once on
        // that old dialog.
        if (app.dialog() != null)
            app.dialog().dismiss();
        app.click(id);
        // Both conditions must hold: any progress dialog is gone, and the section's own dialog is
        // showing.
        assertTrue(app.until(() -> answered() && app.dialog() != null));
        return app.screenText();
    }

    @Test
    public void anOfficersSectionsShowTheServersRecords() {
        open("1234567");
        String personal = section(R.id.txt_personal_detail);
        assertTrue(personal, personal.contains("Ravi Kumar | ") && personal.contains("12-06-1980") && personal.contains("Krishna Murthy"));
        assertTrue(section(R.id.txt_time_bound_increment).contains("TB15/2020/17"));

        section(R.id.txt_department_exam);
        RecyclerView exams = app.view(R.id.rv_emp_exam_details);
        assertEquals("Accounts Higher", text(row(exams, 0), R.id.txt_subject));
        // Tapping the certificate number in the second exam row should put that row's certificate
        // number on screen.
        row(exams, 1).findViewById(R.id.txt_certiNumber).performClick();
        assertTrue(app.screenText().contains("KPSC/KL/2006/402"));

        String qualification = section(R.id.txt_qualification);
        assertTrue(qualification, qualification.contains("Mathematics"));
        assertEquals("B.Ed", text(row(app.view(R.id.rv_emp_pro_qualification), 0), R.id.txt_course));
        assertEquals("M.Sc", text(row(app.view(R.id.rv_emp_post_graduation), 0), R.id.txt_ug_course));

        section(R.id.txt_service_details);
        RecyclerView service = app.view(R.id.rv_emp_service_details);
        assertEquals("Government High School, Hunsur", text(row(service, 1), R.id.txt_school));
    }

    @Test
    public void aTeachersPersonalDetailsAndQualification() {
        open("2345678");
        String personal = section(R.id.txt_personal_detail);
        assertTrue(personal, personal.contains("Asha Rao") && personal.contains("9000000002 , 9000000022") && personal.contains("Sharada"));
        section(R.id.txt_qualification);
        assertEquals("D.Ed", text(row(app.view(R.id.rv_emp_pro_qualification), 0), R.id.txt_course));
        section(R.id.txt_present_work_office);
        assertEquals("REGULAR", ((TextView) app.view(R.id.txt_empType)).getText().toString());
    }

    @Test
    public void nonTeachingStaffHaveNoQualificationSectionAndMayHaveNoServiceRecords() {
        open("3456789");
        // This employee's qualification tab is already hidden before any section is tapped.
        assertEquals(View.GONE, app.view(R.id.txt_qualification).getVisibility());
        String personal = section(R.id.txt_personal_detail);
        assertTrue(personal, personal.contains("Manjunath S") && personal.contains("02-03-1998") && personal.contains("LC-5521"));
        // An employee with no service records gets the placeholder text instead of a list.
        assertTrue(section(R.id.txt_service_details).contains("No Data Available"));
    }

    /**
     * This is true when no dialog is shown at all, because null is never an instance of
     * ProgressDialog.
     */
    private boolean answered() {
        return !(app.dialog() instanceof ProgressDialog);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Idling the main looper applies adapter updates that are still queued before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed width of 1080 and a height of at most 4000 make the RecyclerView lay out and
        // bind its rows. findViewHolderForAdapterPosition returns null for any position that is
        // not bound, and .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
