/*
 * Builds a probation-period form for the logged-in user and collects leave and annual performance
 * report entries in memory. The header comes from app.mainUser, and place-of-work details come
 * from a request chain started in init, which then loads departmental exam rows. Two dialogs add
 * entries: each one requests its spinner data, and the answers return through
 * onRestResponseRetrieve, keyed by request type, where the spinners are bound. Every date picker
 * reports to the single onDateSet callback, which matches the picker instance to decide which
 * TextView to fill. Dialog views, selection strings and picker references are activity fields that
 * are reassigned each time a dialog opens, so callbacks always write into the most recently opened
 * dialog.
 */
package com.beldetia.eeds.main.ProbationPeriod;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.DepartmentalExamAdapter;
import com.beldetia.eeds.adapter.ProbationAddAnnualPerformanceAdapter;
import com.beldetia.eeds.adapter.ProbationAddLeaveAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.Leave;
import com.beldetia.eeds.model.LeaveReson;
import com.beldetia.eeds.model.Prohibation.AddAnnualPerformance;
import com.beldetia.eeds.model.Prohibation.AddLeave;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONTokener;

public class ProbationPeriodActivity extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {
    /**
     * Preferences read for the "eedsid" value, which is sent with the leave-type and
     * departmental-exam requests (an empty string when it is absent).
     */
    SharedPreferences shared;
    App app;
    JsonParserUniversal parser;
    /**
     * Holds this activity and is used as the Context, the request listener and the date-set
     * listener everywhere in the class.
     */
    ProbationPeriodActivity instance;
    /**
     * Backs probationAddLeaveAdapter by reference. Entries are added only by the leave dialog's Ok
     * handler, and the shown code never removes any.
     */
    ArrayList<AddLeave> addLeaveArrayList = new ArrayList<>();
    /**
     * Backs addAnnualPerformanceAdapter by reference. Entries are added only by the annual report
     * dialog's Ok handler.
     */
    ArrayList<AddAnnualPerformance> addAnnualPerformanceArrayList = new ArrayList<>();
    /**
     * Rebuilt by the bind methods on every successful spinner-data response, not reused.
     */
    ArrayAdapter<String> leaveAdapter, spinReasonTypeAdapter, financialYearAdapter;

    /**
     * Spinner labels: index 0 is "Select", and index i+1 matches app.arrayListLeave index i. The
     * leave-type listener depends on this one-place offset.
     */
    ArrayList<String> leaveArrayList = new ArrayList<>();
    /**
     * Same layout as leaveArrayList, aligned one place ahead of app.leaveResonArrayList.
     */
    ArrayList<String> leaveReasonList = new ArrayList<>();
    /**
     * "Select" followed by the year labels. No model list runs alongside it, so the listener reads
     * the label at the selected position directly.
     */
    ArrayList<String> financialYearArrayList = new ArrayList<>();
    RecyclerView rvLeaves, rvAnnualPerformance, rvDepartmentExam;
    /**
     * Some of these belong to the activity layout. The leave-dialog fields are reassigned from the
     * new dialog view each time addLeaveDialog runs.
     */
    TextView tvDisciplinaryAction, tvUploadServiceRegister, tvServiceRegisterFName, tvLeaveFrom, tvLeaveAppliedDate, tvLeaveTo, tvSanctionDate, tvJoiningDate, tvApplicationName, tvKgid, tvNameOfEmployee, tvDesignation, tvDateOfService, tvPlaceOfWork, tvDivision, tvDistrict, tvBlock, tvSchool, tvOfficeAddress, tv1stLanguage, tvAddAnnualPerReport, tvAddLeave;
    TextView tvFinancialFromDate, tvFinancialToDate;
    ImageView ivLTCBack;
    ProbationAddLeaveAdapter probationAddLeaveAdapter;
    ProbationAddAnnualPerformanceAdapter addAnnualPerformanceAdapter;
    DepartmentalExamAdapter departmentalExamAdapter;
    /**
     * Picker references are kept only so onDateSet can tell which picker fired by comparing
     * identity. Each click replaces the reference with a new instance.
     */
    DatePickerDialog datePickerLeaveAppliedDate;
    /**
     * Read once in init to capture today's date into Year, Month and Day.
     */
    private final Calendar calender = Calendar.getInstance();
    private final Calendar leaveAppliedCalender = Calendar.getInstance();
    /**
     * Today's date as of init. Every picker opens on this date instead of on the last date picked,
     * and Year + 2 sets each picker's upper bound.
     */
    int Year, Month, Day;
    Spinner spnFinancialYear, spinTypeOfLeave, spinPurposeOfLeave;
    /**
     * Reassigned from each new leave dialog. The Ok handler reads them as raw text without any
     * parsing.
     */
    EditText etSanctionNo, etNoOfLeaves, etPaidLeave, etUnPaidLeave;
    DatePickerDialog datePickerSanctionDate;
    /**
     * Each picker kind has its own Calendar that keeps its last picked date. These Calendars are
     * used only to format the text shown.
     */
    private final Calendar sanctionDateCalender = Calendar.getInstance();
    DatePickerDialog datePickerLeaveFromDate;
    private final Calendar leaveFromCalender = Calendar.getInstance();
    DatePickerDialog datePickerLeaveToDate;
    private final Calendar leaveToCalender = Calendar.getInstance();
    DatePickerDialog datePickerJoiningDate;
    private final Calendar joiningToCalender = Calendar.getInstance();

    DatePickerDialog datePickerFinancialFromDate;
    private final Calendar financialFromCalender = Calendar.getInstance();
    DatePickerDialog datePickerFinancialToDate;
    private final Calendar financialToCalender = Calendar.getInstance();

    /**
     * Selections made in the dialog spinners. They are stored as strings exactly as the Ok
     * handlers save them into the models.
     */
    String leaveTypeID = "", leaveTypeName = "", leaveTypePurpose = "", leaveTypePurposeName = "", financialYear = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up views with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_probation_period);
        init();
    }

    /**
     * Binds views, attaches the leave and report adapters to their still-empty lists, fills the
     * header, then starts the network chain. Because the adapters keep the list references, later
     * add-and-notify calls refresh the lists directly.
     */
    private void init() {
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        instance = this;

        tvApplicationName = findViewById(R.id.tvApplicationName);
        ivLTCBack = findViewById(R.id.ivLTCBack);

        tvKgid = findViewById(R.id.tvKgid);
        tvNameOfEmployee = findViewById(R.id.tvNameOfEmployee);
        tvDesignation = findViewById(R.id.tvDesignation);
        tvDateOfService = findViewById(R.id.tvDateOfService);
        tvPlaceOfWork = findViewById(R.id.tvPlaceOfWork);
        tvDivision = findViewById(R.id.tvDivision);
        tvDistrict = findViewById(R.id.tvDistrict);
        tvBlock = findViewById(R.id.tvBlock);
        tvSchool = findViewById(R.id.tvSchool);
        tvOfficeAddress = findViewById(R.id.tvOfficeAddress);
        tv1stLanguage = findViewById(R.id.tv1stLanguage);
        tvAddAnnualPerReport = findViewById(R.id.tvAddAnnualPerReport);
        tvAddLeave = findViewById(R.id.tvAddLeave);

        rvLeaves = findViewById(R.id.rvLeaves);
        // Each RecyclerView needs its own LayoutManager instance; sharing one between them is not
        // allowed.
        rvLeaves.setLayoutManager(new LinearLayoutManager(instance));
        rvAnnualPerformance = findViewById(R.id.rvAnnualPerformance);
        rvAnnualPerformance.setLayoutManager(new LinearLayoutManager(instance));
        rvDepartmentExam = findViewById(R.id.rvDepartmentExam);
        rvDepartmentExam.setLayoutManager(new LinearLayoutManager(instance));

        probationAddLeaveAdapter = new ProbationAddLeaveAdapter(addLeaveArrayList, instance);
        rvLeaves.setAdapter(probationAddLeaveAdapter);

        addAnnualPerformanceAdapter = new ProbationAddAnnualPerformanceAdapter(addAnnualPerformanceArrayList, instance);
        rvAnnualPerformance.setAdapter(addAnnualPerformanceAdapter);

        // The intent title replaces the layout's default text only when it is present and
        // non-empty.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // Month is zero-based, as Calendar and the picker library both expect.
        Year = calender.get(Calendar.YEAR);
        Month = calender.get(Calendar.MONTH);
        Day = calender.get(Calendar.DAY_OF_MONTH);

        // Listeners are attached before the first request, so the add buttons work while loading
        // is still in progress.
        clickEvent();

        // The header values come straight from the in-memory user, with no request.
        tvKgid.setText(app.mainUser.getKgid_no());
        tvNameOfEmployee.setText(app.mainUser.getEmp_name());
        tvDesignation.setText(app.mainUser.getDsgn_id());
        // The date of service has no source here, so a fixed placeholder is shown.
        tvDateOfService.setText("--");

        // Start of a request chain. The place-of-work response handler always issues the
        // departmental-exam request afterwards, even when parsing fails. The office id is the
        // logged-in user's.
        new CallRequests(instance, true).getPlaceOfWorkDetailsByOfficeId(app.mainUser.getEmp_office_id());

    }

    /**
     * Wires the back arrow and the two add buttons. Each add tap builds a new dialog and issues a
     * new spinner-data request.
     */
    private void clickEvent() {
        ivLTCBack.setOnClickListener(view -> onBackPressed());
        tvAddLeave.setOnClickListener(view -> addLeaveDialog());
        tvAddAnnualPerReport.setOnClickListener(view -> addAnnualPerReportDialog());
    }

    /**
     * Issues the leave-type request before it builds the dialog. When the response arrives, it
     * binds spinTypeOfLeave (assigned just below) and then requests leave reasons, whose response
     * binds spinPurposeOfLeave.
     */
    private void addLeaveDialog() {
        new CallRequests(instance, true).getLeaveType(shared.getString("eedsid", ""));
        // Clears any selection carried over from an earlier dialog, so untouched spinners save
        // empty strings instead of stale values.
        leaveTypeID = leaveTypeName = leaveTypePurpose = leaveTypePurposeName = "";

        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        // The dialog cannot be dismissed with back or an outside tap, and Ok is the only button
        // defined, so it closes only through Ok.
        builder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(instance);
        // Inflating with a null root means the AlertDialog supplies the layout parameters when it
        // hosts the view.
        final View dialogView = inflater.inflate(R.layout.layout_add_leave, null);
        builder.setView(dialogView);

        // These assignments point the activity fields at the views of this new dialog, which the
        // bind methods and onDateSet then update.
        spinTypeOfLeave = dialogView.findViewById(R.id.spnLeaveType);
        spinPurposeOfLeave = dialogView.findViewById(R.id.spnPurposeOfLeave);
        tvLeaveAppliedDate = dialogView.findViewById(R.id.tvLeaveAppliedDate);
        etSanctionNo = dialogView.findViewById(R.id.etSanctionNo);
        tvSanctionDate = dialogView.findViewById(R.id.tvSanctionDate);
        tvLeaveFrom = dialogView.findViewById(R.id.tvLeaveFrom);
        tvLeaveTo = dialogView.findViewById(R.id.tvLeaveTo);
        etNoOfLeaves = dialogView.findViewById(R.id.etNoOfLeaves);
        etPaidLeave = dialogView.findViewById(R.id.etPaidLeave);
        etUnPaidLeave = dialogView.findViewById(R.id.etUnPaidLeave);
        tvJoiningDate = dialogView.findViewById(R.id.tvJoiningDate);

        // The selection fields are activity-wide and cleared when this dialog opens. If position 0
        // stays selected, the last choice made in this dialog (initially empty strings) is what
        // gets stored on Ok.
        spinTypeOfLeave.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Position 0 is the "Select" placeholder, which has no entry in app.arrayListLeave
                if (position > 0) {
                    leaveTypeID = String.valueOf(app.arrayListLeave.get(position - 1).getLeave_type_id());
                    leaveTypeName = String.valueOf(app.arrayListLeave.get(position - 1).getLeave_type());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinPurposeOfLeave.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Position 0 is the "Select" placeholder, which has no entry in app.leaveResonArrayList
                if (position > 0) {
                    leaveTypePurpose = String.valueOf(app.leaveResonArrayList.get(position - 1).getLeave_r_type_id());
                    leaveTypePurposeName = String.valueOf(app.leaveResonArrayList.get(position - 1).getLeave_reason_title());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Each date field builds its own picker on every tap. The bounds run from now to the same
        // day two years later: if Year is Y, the maximum is the same month and day in Y + 2.
        tvLeaveAppliedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerLeaveAppliedDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
                datePickerLeaveAppliedDate.setThemeDark(false);
                datePickerLeaveAppliedDate.showYearPickerFirst(false);
                datePickerLeaveAppliedDate.setAccentColor(getResources().getColor(R.color.gradient5));
                datePickerLeaveAppliedDate.setOkColor(getResources().getColor(R.color.colorAccent));
                datePickerLeaveAppliedDate.setCancelColor(getResources().getColor(R.color.colorAccent));

                Calendar calendarMin = Calendar.getInstance();
                // Adding zero days leaves calendarMin at the current moment, so no day before
                // today can be picked.
                calendarMin.add(Calendar.DATE, 0);

                datePickerLeaveAppliedDate.setMinDate(calendarMin);
                Calendar calendarMax = Calendar.getInstance();
                // Only the year is changed, so the upper bound keeps today's month and day.
                calendarMax.set(Calendar.YEAR, Year + 2);
                datePickerLeaveAppliedDate.setMaxDate(calendarMax);
                datePickerLeaveAppliedDate.show(getSupportFragmentManager(), "DatePickerDialog");
            }
        });

        // Same configuration as the applied-date picker, which also means past sanction dates
        // cannot be chosen.
        tvSanctionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerSanctionDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
                datePickerSanctionDate.setThemeDark(false);
                datePickerSanctionDate.showYearPickerFirst(false);
                datePickerSanctionDate.setAccentColor(getResources().getColor(R.color.gradient5));
                datePickerSanctionDate.setOkColor(getResources().getColor(R.color.colorAccent));
                datePickerSanctionDate.setCancelColor(getResources().getColor(R.color.colorAccent));

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.add(Calendar.DATE, 0);

                datePickerSanctionDate.setMinDate(calendarMin);
                Calendar calendarMax = Calendar.getInstance();
                calendarMax.set(Calendar.YEAR, Year + 2);
                datePickerSanctionDate.setMaxDate(calendarMax);
                datePickerSanctionDate.show(getSupportFragmentManager(), "DatePickerDialog");
            }
        });

        // The from and to pickers are independent, and nothing here requires the to date to fall
        // on or after the from date.
        tvLeaveFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerLeaveFromDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
                datePickerLeaveFromDate.setThemeDark(false);
                datePickerLeaveFromDate.showYearPickerFirst(false);
                datePickerLeaveFromDate.setAccentColor(getResources().getColor(R.color.gradient5));
                datePickerLeaveFromDate.setOkColor(getResources().getColor(R.color.colorAccent));
                datePickerLeaveFromDate.setCancelColor(getResources().getColor(R.color.colorAccent));

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.add(Calendar.DATE, 0);

                datePickerLeaveFromDate.setMinDate(calendarMin);
                Calendar calendarMax = Calendar.getInstance();
                calendarMax.set(Calendar.YEAR, Year + 2);
                datePickerLeaveFromDate.setMaxDate(calendarMax);
                datePickerLeaveFromDate.show(getSupportFragmentManager(), "DatePickerDialog");
            }
        });

        tvLeaveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerLeaveToDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
                datePickerLeaveToDate.setThemeDark(false);
                datePickerLeaveToDate.showYearPickerFirst(false);
                datePickerLeaveToDate.setAccentColor(getResources().getColor(R.color.gradient5));
                datePickerLeaveToDate.setOkColor(getResources().getColor(R.color.colorAccent));
                datePickerLeaveToDate.setCancelColor(getResources().getColor(R.color.colorAccent));

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.add(Calendar.DATE, 0);

                datePickerLeaveToDate.setMinDate(calendarMin);
                Calendar calendarMax = Calendar.getInstance();
                calendarMax.set(Calendar.YEAR, Year + 2);
                datePickerLeaveToDate.setMaxDate(calendarMax);
                datePickerLeaveToDate.show(getSupportFragmentManager(), "DatePickerDialog");
            }
        });

        // The joining date has the same today-to-two-years window as the other leave dates.
        tvJoiningDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerJoiningDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
                datePickerJoiningDate.setThemeDark(false);
                datePickerJoiningDate.showYearPickerFirst(false);
                datePickerJoiningDate.setAccentColor(getResources().getColor(R.color.gradient5));
                datePickerJoiningDate.setOkColor(getResources().getColor(R.color.colorAccent));
                datePickerJoiningDate.setCancelColor(getResources().getColor(R.color.colorAccent));

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.add(Calendar.DATE, 0);

                datePickerJoiningDate.setMinDate(calendarMin);
                Calendar calendarMax = Calendar.getInstance();
                calendarMax.set(Calendar.YEAR, Year + 2);
                datePickerJoiningDate.setMaxDate(calendarMax);
                datePickerJoiningDate.show(getSupportFragmentManager(), "DatePickerDialog");
            }
        });

        // Builds an AddLeave from the current selections and texts as they stand. Empty strings,
        // and the layout's placeholder text for any date never picked, are stored as they are.
        builder.setPositiveButton("Ok", (dialog, which) -> {
            // The check runs before the add, so only the first entry reveals the list; after that
            // it already has items.
            if (addLeaveArrayList.isEmpty()) rvLeaves.setVisibility(View.VISIBLE);
            AddLeave addLeave = new AddLeave();

            addLeave.setLeave_type(leaveTypeName);
            addLeave.setLeave_type_id(leaveTypeID);

            addLeave.setPurpose_of_leave(leaveTypePurposeName);
            addLeave.setPurpose_of_leave_id(leaveTypePurpose);
            addLeave.setLeave_apply_date_temp(tvLeaveAppliedDate.getText().toString());
            addLeave.setSanction_no(etSanctionNo.getText().toString());

            addLeave.setSanction_date_temp(tvSanctionDate.getText().toString());
            addLeave.setLeave_from_temp(tvLeaveFrom.getText().toString());

            addLeave.setLeave_to_temp(tvLeaveTo.getText().toString());
            addLeave.setNo_of_days(etNoOfLeaves.getText().toString());

            addLeave.setPaid_leave(etPaidLeave.getText().toString());
            addLeave.setUnpaid_leave(etUnPaidLeave.getText().toString());
            addLeave.setJoining_date_temp(tvJoiningDate.getText().toString());

            // The adapter shares this list, so adding to it and calling notifyDataSetChanged is
            // enough to show the new row.
            addLeaveArrayList.add(addLeave);
            probationAddLeaveAdapter.notifyDataSetChanged();
            // cancel dismisses the dialog. The entry has already been added to the list, so
            // nothing is lost.
            dialog.cancel();
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Requests the financial years before building the dialog. bindFinanceYearList binds the
     * response to spnFinancialYear, which is assigned from this dialog's view below.
     */
    private void addAnnualPerReportDialog() {
        new CallRequests(instance, true).getFinancialYearList();

        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(instance);
        final View dialogView = inflater.inflate(R.layout.layout_add_annual_performance_report, null);
        builder.setView(dialogView);

        spnFinancialYear = dialogView.findViewById(R.id.spnFinancialYear);
        tvFinancialFromDate = dialogView.findViewById(R.id.tvFinancialFromDate);
        tvFinancialToDate = dialogView.findViewById(R.id.tvFinancialToDate);

        // The financial from and to pickers use the same window from today to two years ahead as
        // the leave pickers.
        tvFinancialFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerFinancialFromDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
                datePickerFinancialFromDate.setThemeDark(false);
                datePickerFinancialFromDate.showYearPickerFirst(false);
                datePickerFinancialFromDate.setAccentColor(getResources().getColor(R.color.gradient5));
                datePickerFinancialFromDate.setOkColor(getResources().getColor(R.color.colorAccent));
                datePickerFinancialFromDate.setCancelColor(getResources().getColor(R.color.colorAccent));

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.add(Calendar.DATE, 0);

                datePickerFinancialFromDate.setMinDate(calendarMin);
                Calendar calendarMax = Calendar.getInstance();
                calendarMax.set(Calendar.YEAR, Year + 2);
                datePickerFinancialFromDate.setMaxDate(calendarMax);
                datePickerFinancialFromDate.show(getSupportFragmentManager(), "DatePickerDialog");
            }
        });

        tvFinancialToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerFinancialToDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
                datePickerFinancialToDate.setThemeDark(false);
                datePickerFinancialToDate.showYearPickerFirst(false);
                datePickerFinancialToDate.setAccentColor(getResources().getColor(R.color.gradient5));
                datePickerFinancialToDate.setOkColor(getResources().getColor(R.color.colorAccent));
                datePickerFinancialToDate.setCancelColor(getResources().getColor(R.color.colorAccent));

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.add(Calendar.DATE, 0);

                datePickerFinancialToDate.setMinDate(calendarMin);
                Calendar calendarMax = Calendar.getInstance();
                calendarMax.set(Calendar.YEAR, Year + 2);
                datePickerFinancialToDate.setMaxDate(calendarMax);
                datePickerFinancialToDate.show(getSupportFragmentManager(), "DatePickerDialog");
            }
        });

        spnFinancialYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Position 0 is the "Select" placeholder and stores an empty financialYear. The
                // value persists across dialogs.
                financialYear = position > 0 ? String.valueOf(financialYearArrayList.get(position)) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Stores the selected year and the two date texts as shown. As in the leave dialog, an
        // untouched date field keeps the layout's own text.
        builder.setPositiveButton("Ok", (dialog, which) -> {
            // The annual report list becomes visible when its first entry is added.
            if (addAnnualPerformanceArrayList.isEmpty()) rvAnnualPerformance.setVisibility(View.VISIBLE);
            AddAnnualPerformance addAnnualPerformance = new AddAnnualPerformance();

            addAnnualPerformance.setAcaYear(financialYear);
            addAnnualPerformance.setFromDateStr(tvFinancialFromDate.getText().toString());
            addAnnualPerformance.setToDateStr(tvFinancialToDate.getText().toString());

            // The report document field is always saved as the literal string "0"; this dialog has
            // no way to pick a document.
            addAnnualPerformance.setReportDoc("0");

            addAnnualPerformanceArrayList.add(addAnnualPerformance);
            addAnnualPerformanceAdapter.notifyDataSetChanged();
            dialog.cancel();
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Dispatches each response by request type. Every case checks that the body is non-null and
     * that its first JSON value is an array before using it. Any other shape changes nothing, and
     * a parse error or missing key is caught, hides the progress dialog and shows the exception
     * message as a toast.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS type, String apiReturnStringValue) {
        JSONArray jsonArray;
        switch (type) {
            case getLeaveType:
                try {
                    if (apiReturnStringValue != null) {
                        // nextValue only peeks at the type of the top-level value. The string is
                        // then parsed again as a JSONArray once that type is confirmed.
                        Object json = new JSONTokener(apiReturnStringValue).nextValue();
                        if (json instanceof JSONArray) {
                            jsonArray = new JSONArray(apiReturnStringValue);
                            // The label list and the model list are cleared together and filled in
                            // the same loop, which keeps the one-place offset the spinner listener
                            // relies on.
                            leaveArrayList.clear();
                            leaveArrayList.add("Select");
                            app.arrayListLeave.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                app.arrayListLeave.add((Leave) parser.parseJson(jsonArray.getJSONObject(i), new Leave()));
                                leaveArrayList.add(jsonArray.getJSONObject(i).getString("leave_type"));
                                Utils.hideProgressDialog();
                            }
                            // Rebinding replaces the adapter on whichever spinTypeOfLeave the
                            // latest leave dialog assigned.
                            bindLeaveList();
                            // Leave reasons are requested only after the leave types have parsed
                            // as an array. A failure or a non-array body leaves the purpose
                            // spinner unbound.
                            new CallRequests(instance, true).getLeaveReasonType();
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;
            case getLeaveReasonType:
                try {
                    if (apiReturnStringValue != null) {
                        Object json = new JSONTokener(apiReturnStringValue).nextValue();
                        if (json instanceof JSONArray) {
                            jsonArray = new JSONArray(apiReturnStringValue);
                            leaveReasonList.clear();
                            leaveReasonList.add("Select");
                            // app.leaveResonArrayList is application-wide state, cleared and
                            // refilled here on every reason-type response.
                            app.leaveResonArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                app.leaveResonArrayList.add((LeaveReson) parser.parseJson(jsonArray.getJSONObject(i), new LeaveReson()));
                                leaveReasonList.add(jsonArray.getJSONObject(i).getString("leave_reason_title"));
                                Utils.hideProgressDialog();
                            }
                            bindLeaveResonList();
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;

            case getFinancialYearList:
                try {
                    if (apiReturnStringValue != null) {
                        Object json = new JSONTokener(apiReturnStringValue).nextValue();
                        if (json instanceof JSONArray) {
                            jsonArray = new JSONArray(apiReturnStringValue);
                            // Only labels are kept, and the spinner listener reads them back at
                            // the same positions.
                            financialYearArrayList.clear();
                            financialYearArrayList.add("Select");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                financialYearArrayList.add(jsonArray.getJSONObject(i).getString("financial_year"));
                                Utils.hideProgressDialog();
                            }
                            bindFinanceYearList();
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;

            // Builds a new DepartmentalExamAdapter over the raw JSONArray on each response. The
            // list is made visible only when there is at least one row; an empty array leaves it
            // as it was.
            case getDepartmentalExamDetailsNew:
                try {
                    if (apiReturnStringValue != null) {
                        Object json = new JSONTokener(apiReturnStringValue).nextValue();
                        if (json instanceof JSONArray) {
                            jsonArray = new JSONArray(apiReturnStringValue);
                            if (jsonArray.length() > 0) {
                                rvDepartmentExam.setVisibility(View.VISIBLE);
                                departmentalExamAdapter = new DepartmentalExamAdapter(jsonArray, instance);
                                rvDepartmentExam.setAdapter(departmentalExamAdapter);
                                departmentalExamAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;

            // Only the first array element is used. Each getString throws if its key is missing,
            // so the fields set before that key stay filled and the rest keep their earlier text.
            case getPlaceOfWorkDetailsByOfficeId:
                try {
                    if (apiReturnStringValue != null) {
                        Object json = new JSONTokener(apiReturnStringValue).nextValue();
                        if (json instanceof JSONArray) {
                            jsonArray = new JSONArray(apiReturnStringValue);
                            if (jsonArray.length() > 0) {
                                tvPlaceOfWork.setText(jsonArray.getJSONObject(0).getString("office_level"));
                                tvDivision.setText(jsonArray.getJSONObject(0).getString("division_name"));
                                tvDistrict.setText(jsonArray.getJSONObject(0).getString("district_name"));
                                tvBlock.setText(jsonArray.getJSONObject(0).getString("brc_name"));
                                tvSchool.setText(jsonArray.getJSONObject(0).getString("school_name"));
                                tvOfficeAddress.setText(jsonArray.getJSONObject(0).getString("school_name"));
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                // The exam request uses the stored "eedsid" value, not the office id used for the
                // place-of-work request.
                new CallRequests(instance, true).getDepartmentalExamDetailsNew(shared.getString("eedsid", ""));
                break;
            // Any other request type reporting here only hides the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;
        }
    }

    /**
     * Each call creates a new adapter over the shared label list, so the spinner starts again at
     * position 0, the "Select" placeholder.
     */
    public void bindFinanceYearList() {
        financialYearAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, financialYearArrayList);
        spnFinancialYear.setAdapter(financialYearAdapter);
        financialYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        financialYearAdapter.notifyDataSetChanged();
    }

    /**
     * Binds to the spinner of the most recently opened leave dialog. Any dialog opened earlier
     * keeps its old adapter.
     */
    public void bindLeaveList() {
        leaveAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, leaveArrayList);
        spinTypeOfLeave.setAdapter(leaveAdapter);
        leaveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leaveAdapter.notifyDataSetChanged();
    }

    /**
     * The dropdown resource is set before setAdapter here and after it in the other two bind
     * methods; either order works, because the adapter reads the resource when it creates dropdown
     * views.
     */
    public void bindLeaveResonList() {
        spinReasonTypeAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, leaveReasonList);
        spinReasonTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPurposeOfLeave.setAdapter(spinReasonTypeAdapter);
        spinReasonTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Responses delivered as a raw body through this callback are ignored by this screen.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS type, ResponseBody response) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The format uses the default locale. Only day, month and year are printed, so the time of
        // day each Calendar still holds has no effect.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        // Identity comparison matches only the latest instance of each picker kind, which is the
        // one the most recent tap created and showed.
        if (view == datePickerLeaveAppliedDate) {
            leaveAppliedCalender.set(Calendar.YEAR, year);
            leaveAppliedCalender.set(Calendar.MONTH, monthOfYear);
            leaveAppliedCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvLeaveAppliedDate.setText(format.format(leaveAppliedCalender.getTime()));
        } else if (view == datePickerSanctionDate) {
            sanctionDateCalender.set(Calendar.YEAR, year);
            sanctionDateCalender.set(Calendar.MONTH, monthOfYear);
            sanctionDateCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvSanctionDate.setText(format.format(sanctionDateCalender.getTime()));
        } else if (view == datePickerLeaveFromDate) {
            leaveFromCalender.set(Calendar.YEAR, year);
            leaveFromCalender.set(Calendar.MONTH, monthOfYear);
            leaveFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvLeaveFrom.setText(format.format(leaveFromCalender.getTime()));
        } else if (view == datePickerLeaveToDate) {
            leaveToCalender.set(Calendar.YEAR, year);
            leaveToCalender.set(Calendar.MONTH, monthOfYear);
            leaveToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvLeaveTo.setText(format.format(leaveToCalender.getTime()));
        } else if (view == datePickerJoiningDate) {
            joiningToCalender.set(Calendar.YEAR, year);
            joiningToCalender.set(Calendar.MONTH, monthOfYear);
            joiningToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvJoiningDate.setText(format.format(joiningToCalender.getTime()));
        }

        // Financial Year Dialog Field.
        else if (view == datePickerFinancialFromDate) {
            financialFromCalender.set(Calendar.YEAR, year);
            financialFromCalender.set(Calendar.MONTH, monthOfYear);
            financialFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvFinancialFromDate.setText(format.format(financialFromCalender.getTime()));
        } else if (view == datePickerFinancialToDate) {
            financialToCalender.set(Calendar.YEAR, year);
            financialToCalender.set(Calendar.MONTH, monthOfYear);
            financialToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvFinancialToDate.setText(format.format(financialToCalender.getTime()));
        }
    }
}
