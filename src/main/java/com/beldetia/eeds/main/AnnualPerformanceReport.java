/*
 * Collects an annual performance report and sends it to the server through CallRequests: education
 * qualification and year, duties, objectives, constraints, a list of training rows and an annual
 * property return date. init binds the views and listeners, then requests the course list. The
 * getCourse response fills the education spinner and, when an "id" extra is present, loads the
 * saved report and its training rows and switches the screen into update mode. Training rows are
 * checked by rvCheckValidation and appended to trainingDetailsArrayList, which backs the
 * RecyclerView. CheckValidation turns that list into jsonPeriod and submits. All three date
 * dialogs report to the single onDateSet, which tells them apart by dialog identity.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.TrainingDetailsAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.Course;
import com.beldetia.eeds.model.TrainingDetails;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AnnualPerformanceReport extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {
    /**
     * This activity, stored in init and used both as the Context and as the listener handed to
     * CallRequests and to every DatePickerDialog.
     */
    AnnualPerformanceReport instance;
    JsonParserUniversal parser;
    App app;
    SharedPreferences shared;
    ImageView ivbackAPR;
    TextView tvYearAPR, tvKGID, tvApplicationName, tvEmpName, tvLeaveType, tvPurpose, tvAppliedDate, tvSanctionNo, tvSanctionDate, tvLeaveFrom,
            tvLeaveTo, tvNoOfLeave, tvPaidLeave, tvUnpaidLeave, tvJoinDate, tvViewDoc, tvFromDate, tvToDate, tvDateReturn, tvifApplied;
    EditText etEduQualification, etEduQualificationYear;
    EditText etTraining, etReason, etDuties, etObjectivies, etObjectiviesAchieved, etConstraints;
    Spinner spinAttended, spineducation;
    LinearLayout lllFromDate, lllToDate, llReason;
    View viewfromDate, viewtodate, viewreason;
    /**
     * Labels for the attended spinner; both listeners index this array by adapter position, so its
     * order must match the adapter, and position 0 is the placeholder that validation rejects.
     */
    String[] spinAttendedList = {"Select", "YES", "NO"};
    MaterialButton tvAdd;
    RecyclerView rvAnnPerRep;
    TrainingDetailsAdapter trainingDetailsAdapter;
    /**
     * Training rows either entered on this screen or loaded from the server; the same list backs
     * the RecyclerView adapter and is serialized into jsonPeriod on submit.
     */
    ArrayList<TrainingDetails> trainingDetailsArrayList = new ArrayList<>();
    Button tvAPRsave, tvAPRsaveAsDraft;
    /**
     * Today's date, captured once in init; it is the initial selection of all three pickers and
     * the base year for the From and To upper bounds.
     */
    int Year, Month, Day;
    DatePickerDialog FromDatePicker, ToDatePicker, ITRDatePicker;
    /**
     * Hold the last picked From and To dates; onDateSet and rvCheckValidation compare these
     * calendars, not the text fields. clearrvData does not reset them, so they carry over to the
     * next training row.
     */
    private final Calendar fromcalender = Calendar.getInstance();
    private final Calendar tocalender = Calendar.getInstance();
    private final Calendar Returncalender = Calendar.getInstance();
    /**
     * jsonPeriod is rebuilt from trainingDetailsArrayList at the start of every CheckValidation
     * call and sent as the training payload.
     */
    JSONArray jsonLeave, jsonPeriod = new JSONArray();
    /**
     * education is the label shown in the spinner; selectededucation is the course_id matched to
     * it, and that id is what gets submitted.
     */
    String education, selectededucation;
    ArrayAdapter<String> spiEducationAdapter;
    /**
     * Labels behind spiEducationAdapter; empty until the getCourse response adds "Select" and then
     * one course name per course.
     */
    ArrayList<String> educationList = new ArrayList<>();
    /**
     * boolMethodUpd becomes true once an existing report id arrives in the intent and selects the
     * update method name; APPID is filled from the loaded report and stays "" for a new one.
     */
    boolean boolMethodUpd = false;
    String methodName = "", APPID = "";

    ArrayAdapter<String> spinAttendedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If init throws JSONException, the trace is printed and the activity stays open with
        // whatever init had bound up to that point.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annual_performance_report);
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: every view is found before clickEvent and bindSpindata attach listeners
     * and adapters to them. The course request is sent last, because its response fills the
     * education list and may then start loading an existing report.
     */
    private void init() throws JSONException {
        instance = AnnualPerformanceReport.this;
        shared = getSharedPreferences(App.PREF, 0);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        ivbackAPR = findViewById(R.id.ivbackAPR);
        tvYearAPR = findViewById(R.id.tvYearAPR);
        etEduQualification = findViewById(R.id.etEduQualification);
        tvKGID = findViewById(R.id.tvKGID);
        tvEmpName = findViewById(R.id.tvEmpName);
        tvLeaveType = findViewById(R.id.tvLeaveType);
        tvPurpose = findViewById(R.id.tvPurpose);
        tvAppliedDate = findViewById(R.id.tvAppliedDate);
        tvSanctionNo = findViewById(R.id.tvSanctionNo);
        tvSanctionDate = findViewById(R.id.tvSanctionDate);
        tvLeaveFrom = findViewById(R.id.tvLeaveFrom);
        tvLeaveTo = findViewById(R.id.tvLeaveTo);
        tvNoOfLeave = findViewById(R.id.tvNoOfLeave);
        tvPaidLeave = findViewById(R.id.tvPaidLeave);
        tvUnpaidLeave = findViewById(R.id.tvUnpaidLeave);
        tvJoinDate = findViewById(R.id.tvJoinDate);
        tvViewDoc = findViewById(R.id.tvViewDoc);
        etTraining = findViewById(R.id.etTraining);
        spinAttended = findViewById(R.id.spinAttended);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        etReason = findViewById(R.id.etReason);
        tvAdd = findViewById(R.id.tvAdd);
        tvDateReturn = findViewById(R.id.tvDateReturn);
        tvAPRsave = findViewById(R.id.tvAPRsave);
        tvAPRsaveAsDraft = findViewById(R.id.tvAPRsaveAsDraft);
        tvifApplied = findViewById(R.id.tvifApplied);
        lllFromDate = findViewById(R.id.lllFromDate);
        lllToDate = findViewById(R.id.lllToDate);
        llReason = findViewById(R.id.llReason);
        viewfromDate = findViewById(R.id.viewtvfromdate);
        viewtodate = findViewById(R.id.viewtvTodate);
        viewreason = findViewById(R.id.viewReason);

        etDuties = findViewById(R.id.etDuties);
        etObjectivies = findViewById(R.id.etObjectivies);
        etObjectiviesAchieved = findViewById(R.id.etObjectiviesAchieved);
        etConstraints = findViewById(R.id.etConstraints);
        etEduQualificationYear = findViewById(R.id.etEduQualificationYear);
        spineducation = findViewById(R.id.spineducation);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        rvAnnPerRep = findViewById(R.id.rvAnnPerRep);
        // The training list needs a layout manager before bindTemprv sets an adapter, or the
        // RecyclerView would draw no rows.
        rvAnnPerRep.setLayoutManager(new LinearLayoutManager(instance));

        Year = fromcalender.get(Calendar.YEAR);
        Month = fromcalender.get(Calendar.MONTH);
        Day = fromcalender.get(Calendar.DAY_OF_MONTH);

        // Shows the current year joined to the next one, so a year Y reads "Y-(Y+1)"; a loaded
        // report replaces this with its stored apr_year.
        tvYearAPR.setText(new SimpleDateFormat("yyyy").format(new Date()) + "-" + (Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) + 1));

        // The application name is shown only when the extra is present and not empty; otherwise
        // the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null &&
                !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        clickEvent();
        bindSpindata();
        bindEmptyLeaveData();
        // The reply arrives in onRestResponseRetrieve under the getCourse case, which fills the
        // education spinner.
        new CallRequests(instance, true).getCourse();

    }

    /**
     * Builds jsonLeave as a one-element array whose single object has every leave key set to an
     * empty string.
     */
    private void bindEmptyLeaveData() throws JSONException {
        jsonLeave = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("leaveId", "");
        jsonObj.put("leave_type", "");
        jsonObj.put("purpose_of_leave", "");
        jsonObj.put("leave_apply_date_temp", "");
        jsonObj.put("sanction_no", "");
        jsonObj.put("sanction_date_temp", "");
        jsonObj.put("leave_from_temp", "");
        jsonObj.put("leave_to_temp", "");
        jsonObj.put("no_of_days", "");
        jsonObj.put("paid_leave", "");
        jsonObj.put("unpaid_leave", "");
        jsonObj.put("joining_date_temp", "");
        jsonLeave.put(jsonObj);
    }

    /**
     * Called once from init while educationList is still empty, and again after the courses
     * arrive. The second call puts a new adapter over the filled list so the spinner shows the
     * courses.
     */
    private void bindSpindata() {
        spinAttendedAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinAttendedList);
        spinAttendedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinAttended.setAdapter(spinAttendedAdapter);
        spinAttendedAdapter.notifyDataSetChanged();

        spiEducationAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, educationList);
        spiEducationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spineducation.setAdapter(spiEducationAdapter);
        spiEducationAdapter.notifyDataSetChanged();
    }

    /**
     * Wires every listener on the form; it must run after init has found the views.
     */
    private void clickEvent() {

        ivbackAPR.setOnClickListener(view -> onBackPressed());

        // Checks the year while it is typed. Entries of one to three digits, and any value above
        // the current year, get an error mark.
        etEduQualificationYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // An empty field skips this branch and reaches parseInt(""), which throws. The
                    // catch only prints it, so clearing the field shows no error.
                    if (!charSequence.toString().isEmpty() && charSequence.length() < 4) {
                        etEduQualificationYear.requestFocus();
                        etEduQualificationYear.setError("Enter Valid Year ");
                    } else {
                        if (Integer.parseInt(charSequence.toString()) > Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))) {
                            etEduQualificationYear.requestFocus();
                            etEduQualificationYear.setError("Enter Valid Year ");
                        }
                    }
                } catch (Exception ev) {
                    ev.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Shows the block that matches the choice. "Select" hides dates and reason, "YES" shows
        // the From/To rows and their header, "NO" shows only the reason row.
        spinAttended.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinAttendedList[position].equalsIgnoreCase("Select")) {
                    tvifApplied.setVisibility(View.GONE);
                    lllFromDate.setVisibility(View.GONE);
                    lllToDate.setVisibility(View.GONE);
                    llReason.setVisibility(View.GONE);
                    viewfromDate.setVisibility(View.GONE);
                    viewtodate.setVisibility(View.GONE);
                } else if (spinAttendedList[position].equalsIgnoreCase("Yes")) {
                    tvifApplied.setVisibility(View.VISIBLE);
                    lllFromDate.setVisibility(View.VISIBLE);
                    viewfromDate.setVisibility(View.VISIBLE);
                    lllToDate.setVisibility(View.VISIBLE);
                    viewtodate.setVisibility(View.VISIBLE);
                    llReason.setVisibility(View.GONE);
                } else if (spinAttendedList[position].equalsIgnoreCase("No")) {
                    tvifApplied.setVisibility(View.GONE);
                    lllFromDate.setVisibility(View.GONE);
                    viewfromDate.setVisibility(View.GONE);
                    lllToDate.setVisibility(View.GONE);
                    viewtodate.setVisibility(View.GONE);
                    llReason.setVisibility(View.VISIBLE);
                    viewreason.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // From, To and return-date fields open pickers rather than taking typed text; the picked
        // value comes back through onDateSet.
        tvFromDate.setOnClickListener(view -> SetFromDate());

        tvToDate.setOnClickListener(view -> SetToDate());

        tvDateReturn.setOnClickListener(view -> SetITRDate());

        // Validates the pending training row and, if it passes, appends it to the list.
        tvAdd.setOnClickListener(view -> rvCheckValidation());

        // Save and save-as-draft share one validation path and differ only in the isDraft flag
        // passed on to the request.
        tvAPRsave.setOnClickListener(view -> CheckValidation(false));
        tvAPRsaveAsDraft.setOnClickListener(view -> CheckValidation(true));

        // Every change of the education selection re-resolves selectededucation from the course
        // list.
        spineducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                seteducation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Scans app.courseArrayList for an exact course_name match and takes its course_id; a later
     * match overwrites an earlier one. When nothing matches, as with the "Select" placeholder,
     * selectededucation keeps its previous value.
     */
    public void seteducation() {
        education = spineducation.getSelectedItem().toString();
        for (int k = 0; k < app.courseArrayList.size(); k++) {
            if (app.courseArrayList.get(k).course_name.equals(education)) {
                selectededucation = app.courseArrayList.get(k).course_id;
            }
        }
    }

    /**
     * First serializes every training row into jsonPeriod, then checks the form fields top to
     * bottom. The first failing check marks its field or shows a toast and ends the call, and the
     * request is sent only when every check passes.
     */
    public void CheckValidation(boolean isDraft) {

        jsonPeriod = new JSONArray();
        for (int i = 0; i < trainingDetailsArrayList.size(); i++) {
            try {
                JSONObject jsOLe = new JSONObject();
                jsOLe.put("particulars_of_training", trainingDetailsArrayList.get(i).getParticulars_of_training());
                jsOLe.put("is_attended", trainingDetailsArrayList.get(i).getIs_attended());
                jsOLe.put("reason", trainingDetailsArrayList.get(i).getReason());
                // From and to dates go into a row only when is_attended equals "yes" in any letter
                // case; a row attended "NO" carries particulars, status and reason only.
                if (trainingDetailsArrayList.get(i).getIs_attended().equalsIgnoreCase("yes")) {
                    jsOLe.put("from_date_temp", trainingDetailsArrayList.get(i).getFrom_date());
                    jsOLe.put("to_date_temp", trainingDetailsArrayList.get(i).getTo_date());
                }
                jsonPeriod.put(jsOLe);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null selection means the course list has not loaded yet; "Select" is the placeholder
        // added ahead of the courses.
        if (spineducation.getSelectedItem() == null || spineducation.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Education Qualification", instance);
        } else if (etEduQualificationYear.getText().toString().isEmpty()) {
            etEduQualificationYear.requestFocus();
            etEduQualificationYear.setError("Enter Year Of Education Qualification");
        } else if (etEduQualificationYear.getText().toString().length() < 4) {
            etEduQualificationYear.requestFocus();
            etEduQualificationYear.setError("Enter Valid Year Of Education Qualification");
        } else if (Integer.parseInt(etEduQualificationYear.getText().toString()) > Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))) {
                etEduQualificationYear.requestFocus();
                etEduQualificationYear.setError("Enter Valid Year Of Education Qualification ");
        } else if (etDuties.getText().toString().isEmpty()) {
            etDuties.requestFocus();
            etDuties.setError("Enter Brief Description OF Duties");
        } else if (etObjectivies.getText().toString().isEmpty()) {
            etObjectivies.requestFocus();
            etObjectivies.setError("Enter Objectives Set for Himself/Herself,If Any");
        } else if (etObjectiviesAchieved.getText().toString().isEmpty()) {
            etObjectiviesAchieved.requestFocus();
            etObjectiviesAchieved.setError("Enter Objectives Set for Himself/Herself,If Any");
        } else if (etObjectiviesAchieved.getText().toString().isEmpty()) {
            etObjectiviesAchieved.requestFocus();
            etObjectiviesAchieved.setError("Enter Objectives Achieved");
        } else if (etConstraints.getText().toString().isEmpty()) {
            etConstraints.requestFocus();
            etConstraints.setError("Enter Constraint,If Any");
        } else if (trainingDetailsArrayList.size() == 0) {
            Utils.showToast("Enter Details of Training During The Peroid", instance);
        } else if (tvDateReturn.getText().toString().isEmpty()) {
            Utils.showToast("Enter Date of Annual Property Return Date", instance);
        } else {
            // The method name depends on whether the screen was opened for an existing report;
            // with a new report APPID stays "".
            if (boolMethodUpd) {
                methodName = "updateAnnualPerformanceReport";
            } else {
                methodName = "saveAnnualPerformanceReport";
            }
            // The employee id comes from shared preferences under "eedsid" ("" if absent); the
            // reply is handled under the saveAnnualPerformanceReport case.
            new CallRequests(instance, true).saveAnnualPerformanceReport(APPID, methodName, shared.getString("eedsid", ""), tvDateReturn.getText().toString(),
                    etDuties.getText().toString(), etObjectivies.getText().toString(), etObjectiviesAchieved.getText().toString(), etConstraints.getText().toString(),
                    selectededucation, etEduQualificationYear.getText().toString(), jsonPeriod, isDraft);
        }
    }

    /**
     * Validates the entry fields for one training row. With "YES", both dates must be set and From
     * must not be after To. With "NO", a reason is required. Only a row that passes every check is
     * stored.
     */
    private void rvCheckValidation() {
        if (etTraining.getText().toString().isEmpty()) {
            etTraining.requestFocus();
            etTraining.setError("Enter Particulars of Training to Which Deputed");
        } else if (spinAttended.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Whether Training Attended or Not", instance);
        } else if (spinAttended.getSelectedItem().toString().equalsIgnoreCase("YES") && tvFromDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter From Date", instance);
        } else if (spinAttended.getSelectedItem().toString().equalsIgnoreCase("YES") && tvToDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter To Date", instance);
        } else if (spinAttended.getSelectedItem().toString().equalsIgnoreCase("YES") && fromcalender.after(tocalender)) {
            Utils.showToast("To Date Should be After From Date", instance);
        } else if (spinAttended.getSelectedItem().toString().equalsIgnoreCase("No") && etReason.getText().toString().isEmpty()) {
            etReason.requestFocus();
            etReason.setError("Enter Reason");
        } else {
            bindTempData();
        }
    }

    /**
     * Copies all five entry values into a new row, whatever the attended choice; CheckValidation
     * later drops the dates for rows not attended.
     */
    private void bindTempData() {
        TrainingDetails trainingDetails = new TrainingDetails();
        trainingDetails.setParticulars_of_training(etTraining.getText().toString());
        trainingDetails.setIs_attended(spinAttended.getSelectedItem().toString());
        trainingDetails.setReason(etReason.getText().toString());
        trainingDetails.setFrom_date(tvFromDate.getText().toString());
        trainingDetails.setTo_date(tvToDate.getText().toString());
        trainingDetailsArrayList.add(trainingDetails);
        bindTemprv();
    }

    /**
     * Sets a new adapter over the same list each time rather than notifying the old one, then
     * clears the entry fields. Any change to trainingDetailsArrayList therefore needs a call here
     * before the screen shows it.
     */
    private void bindTemprv() {
        rvAnnPerRep.setVisibility(View.VISIBLE);
        trainingDetailsAdapter = new TrainingDetailsAdapter(trainingDetailsArrayList, instance);
        rvAnnPerRep.setAdapter(trainingDetailsAdapter);
        trainingDetailsAdapter.notifyDataSetChanged();
        clearrvData();
    }

    private void clearrvData() {
        etTraining.setText("");
        // Setting position 0 also fires the attended listener, which hides the same conditional
        // views a second time.
        spinAttended.setSelection(0);
        tvFromDate.setText("");
        tvToDate.setText("");
        etReason.setText("");
        lllFromDate.setVisibility(View.GONE);
        lllToDate.setVisibility(View.GONE);
        llReason.setVisibility(View.GONE);
        tvifApplied.setVisibility(View.GONE);
        viewfromDate.setVisibility(View.GONE);
        viewtodate.setVisibility(View.GONE);
    }

    /**
     * Resets the whole form after a successful save. The list is emptied before bindTemprv, so the
     * RecyclerView redraws empty, and bindTemprv's own clearrvData call also clears the reason
     * field.
     */
    private void clearData() {
        etEduQualification.setText("");
        etEduQualificationYear.setText("");
        etDuties.setText("");
        etObjectivies.setText("");
        etObjectiviesAchieved.setText("");
        etConstraints.setText("");
        trainingDetailsArrayList.clear();
        etTraining.setText("");
        spinAttended.setSelection(0);
        tvFromDate.setText("");
        tvToDate.setText("");
        tvDateReturn.setText("");
        lllFromDate.setVisibility(View.GONE);
        lllToDate.setVisibility(View.GONE);
        llReason.setVisibility(View.GONE);
        tvifApplied.setVisibility(View.GONE);
        spineducation.setSelection(0);
        bindTemprv();
    }

    /**
     * Opens on today's date. The earliest allowed day is two years before now; the latest is the
     * same day and month in year Year + 2. Opened in year Y, the range runs from that day in Y-2
     * to that day in Y+2.
     */
    public void SetFromDate() {
        FromDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        FromDatePicker.setThemeDark(false);
        FromDatePicker.showYearPickerFirst(false);
        FromDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        FromDatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        FromDatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        Calendar year5less = Calendar.getInstance();
        year5less.add(Calendar.YEAR, -2);
        FromDatePicker.setMinDate(year5less);
        Calendar year5 = Calendar.getInstance();
        year5.set(Calendar.YEAR, Year + 2);
        FromDatePicker.setMaxDate(year5);
        FromDatePicker.setOnCancelListener(dialogInterface -> {
        });
        // The dialog is kept in FromDatePicker so onDateSet can recognise it by identity when the
        // date comes back.
        FromDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Same bounds as the From picker; the dialog is kept in ToDatePicker so onDateSet routes its
     * result to the To field.
     */
    public void SetToDate() {
        ToDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        ToDatePicker.setThemeDark(false);
        ToDatePicker.showYearPickerFirst(false);
        ToDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        ToDatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        ToDatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        Calendar year5less = Calendar.getInstance();
        year5less.add(Calendar.YEAR, -2);
        ToDatePicker.setMinDate(year5less);
        Calendar year5 = Calendar.getInstance();

        year5.set(Calendar.YEAR, Year + 2);
        ToDatePicker.setMaxDate(year5);
        ToDatePicker.setOnCancelListener(dialogInterface -> {
        });
        ToDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * The upper bound is now, so the property return date cannot be later than today; the lower
     * bound is two years back.
     */
    public void SetITRDate() {
        ITRDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        ITRDatePicker.setThemeDark(false);
        ITRDatePicker.showYearPickerFirst(false);
        ITRDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        ITRDatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        ITRDatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        Calendar year5less = Calendar.getInstance();
        year5less.add(Calendar.YEAR, -2);
        ITRDatePicker.setMinDate(year5less);
        Calendar year5 = Calendar.getInstance();
        ITRDatePicker.setMaxDate(year5);
        ITRDatePicker.setOnCancelListener(dialogInterface -> {
        });
        ITRDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Single callback for every CallRequests reply made by this screen; the request type picks the
     * branch, and each branch hides the progress dialog on the paths it handles.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String result) {
        switch (request) {
            case getCourse:
                try {
                    if (result != null) {
                        JSONArray ja = new JSONArray(result);
                        // "Select" goes in first so index 0 is the placeholder that
                        // CheckValidation rejects. Course names follow in response order, and the
                        // same objects are appended to the shared app.courseArrayList that
                        // seteducation searches.
                        educationList.add("Select");
                        for (int i = 0; i < ja.length(); i++) {
                            Course subFunction = (Course) parser.parseJson(ja.getJSONObject(i), new Course());
                            app.courseArrayList.add(subFunction);
                            educationList.add(ja.getJSONObject(i).getString("course_name"));
                            Utils.hideProgressDialog();
                        }
                        Utils.hideProgressDialog();
                        // Re-creates the spinner adapters so the course names just added become
                        // visible.
                        bindSpindata();
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                // The saved report is fetched only after courses load, so its edn_qualification
                // can be matched against a filled educationList. Both fetches are sent, and the
                // screen switches to update mode with the button relabelled.
                if (getIntent().getStringExtra("id") != null &&
                        !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
                    new CallRequests(instance, true).getAnnualPerformanceReportData(getIntent().getStringExtra("id"));
                    new CallRequests(instance, true).getAPRTrainingPeriodData(getIntent().getStringExtra("id"));
                    boolMethodUpd = true;
                    tvAPRsave.setText("UPDATE");
                }
                break;
            case saveAnnualPerformanceReport:
                try {
                    if (result != null) {
                        // The server answers either with a JSON object carrying return_massage or
                        // with an array whose first element holds an error_message list; nextValue
                        // tells the two shapes apart.
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject jo = new JSONObject(result);
                            // On "success" (any case), opens HomeActivity with the returned
                            // application_id and an isFrom marker, then resets the form; any other
                            // message is shown as a toast.
                            if (jo.getString("return_massage").equalsIgnoreCase("success")) {
                                Utils.hideProgressDialog();
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", jo.getString("application_id")).putExtra("isFrom", "Activity"));
                                clearData();
                            } else {
                                Utils.hideProgressDialog();
                                Utils.showToast(jo.getString("return_massage"), instance);
                            }
                        } else if (json instanceof JSONArray) {
                            // Joins each server error message on its own line and shows them
                            // together in one dialog.
                            JSONArray ja = new JSONArray(result).getJSONObject(0).getJSONArray("error_message");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < ja.length(); i++) {
                                stringBuilder.append(ja.getString(i));
                                stringBuilder.append("\n");
                                Utils.hideProgressDialog();
                            }
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            alertDialog.setMessage(stringBuilder.toString());
                            alertDialog.setCancelable(true);
                            alertDialog.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                            AlertDialog dialog = alertDialog.create();
                            dialog.show();
                        }
                    }
                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                break;

            // Fills the form from the first element of the returned array. isNull is true both for
            // a missing key and a JSON null, so an element without Error_Message is treated as
            // data.
            case getAnnualPerformanceReportData:
                try {
                    if (result != null) {
                        JSONArray ja = new JSONArray(result);
                        if (ja.length() > 0) {
                            if (ja.getJSONObject(0).isNull("Error_Message")) {
                                tvYearAPR.setText(ja.getJSONObject(0).getString("apr_year"));
                                // Selects the spinner entry whose label matches the saved
                                // qualification, ignoring case; if several match, the last one
                                // wins.
                                for (int k = 0; k < educationList.size(); k++) {
                                    if (educationList.get(k).equalsIgnoreCase(ja.getJSONObject(0).getString("edn_qualification"))) {
                                        spineducation.setSelection(k);
                                    }
                                }
                                etEduQualificationYear.setText(Utils.getTextValidation(ja.getJSONObject(0).getString("edu_qua_dur_year")));
                                etDuties.setText(Utils.getTextValidation(ja.getJSONObject(0).getString("duties_description")));
                                etObjectivies.setText(Utils.getTextValidation(ja.getJSONObject(0).getString("objectives_set")));
                                etObjectiviesAchieved.setText(Utils.getTextValidation(ja.getJSONObject(0).getString("objectives_achieved")));
                                etConstraints.setText(Utils.getTextValidation(ja.getJSONObject(0).getString("constraints_any")));
                                // The saved return date is passed through
                                // Utils.ConvertDateFormateDDMMYYYY before it is displayed.
                                tvDateReturn.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(ja.getJSONObject(0).getString("annual_property_return_date"))));
                                // Keeping the application id here lets a later CheckValidation
                                // send it along with the update request.
                                APPID = Utils.getTextValidation(ja.getJSONObject(0).getString("application_id"));
                            } else {
                                JSONArray ja1 = ja.getJSONObject(0).getJSONArray("Error_Message");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < ja1.length(); i++) {
                                    stringBuilder.append(ja1.getString(i));
                                    stringBuilder.append("\n");
                                    Utils.hideProgressDialog();
                                }
                                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                alertDialog.setMessage(stringBuilder.toString());
                                alertDialog.setCancelable(true);
                                alertDialog.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                                androidx.appcompat.app.AlertDialog dialog = alertDialog.create();
                                dialog.show();
                            }
                        }
                    }
                    // Runs after both the data and error branches, and also when the array is
                    // empty or the result is null.
                    Utils.hideProgressDialog();
                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                break;

            // Each element of the returned array becomes one TrainingDetails appended to the list,
            // and bindTemprv then redraws the list and clears the entry fields.
            case getAPRTrainingPeriodData:
                try {
                    if (result != null) {
                        JSONArray ja = new JSONArray(result);
                        if (ja.length() > 0) {
                            if (ja.getJSONObject(0).isNull("Error_Message")) {
                                for (int i = 0; i < ja.length(); i++) {
                                    TrainingDetails trainingDetails = (TrainingDetails) parser.parseJson(ja.getJSONObject(i), new TrainingDetails());
                                    trainingDetailsArrayList.add(trainingDetails);
                                    Utils.hideProgressDialog();
                                }
                                bindTemprv();
                            } else {
                                JSONArray ja1 = ja.getJSONObject(0).getJSONArray("Error_Message");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < ja1.length(); i++) {
                                    stringBuilder.append(ja1.getString(i));
                                    stringBuilder.append("\n");
                                    Utils.hideProgressDialog();
                                }
                                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                alertDialog.setMessage(stringBuilder.toString());
                                alertDialog.setCancelable(true);
                                alertDialog.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                                androidx.appcompat.app.AlertDialog dialog = alertDialog.create();
                                dialog.show();
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                break;
            // Any other request type only closes the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;
        }
    }


    /**
     * Raw-body replies are not used by this screen, so this callback does nothing.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody response) {

    }

    /**
     * One callback serves all three dialogs, so the dialog reference decides which calendar and
     * text field receive the date. monthOfYear is zero-based, as Calendar.MONTH expects, so day 5
     * with month index 2 shows as "05-03-" followed by the year.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view == FromDatePicker) {
            fromcalender.set(Calendar.YEAR, year);
            fromcalender.set(Calendar.MONTH, monthOfYear);
            fromcalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat combTotalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Until a To date is picked, tocalender still holds the time the activity was created,
            // so the range is only checked once the To field holds a date.
            if (!tvToDate.getText().toString().isEmpty() && fromcalender.after(tocalender)) {
                // A From date later than the chosen To date clears the From field; the calendar
                // still keeps the rejected value.
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvFromDate.setText("");
            } else {
                tvFromDate.setText(combTotalFormat.format(fromcalender.getTime()));
            }
        } else if (view == ToDatePicker) {
            tocalender.set(Calendar.YEAR, year);
            tocalender.set(Calendar.MONTH, monthOfYear);
            tocalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat combTotalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Mirrors the From check: a To date earlier than a chosen From date clears the To
            // field.
            if (!tvFromDate.getText().toString().isEmpty() && fromcalender.after(tocalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvToDate.setText("");
            } else {
                tvToDate.setText(combTotalFormat.format(tocalender.getTime()));
            }
        } else if (view == ITRDatePicker) {
            // The return date is only formatted and shown; the picker's own bounds are its only
            // range check.
            Returncalender.set(Calendar.YEAR, year);
            Returncalender.set(Calendar.MONTH, monthOfYear);
            Returncalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat combTotalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvDateReturn.setText(combTotalFormat.format(Returncalender.getTime()));
        }
    }
}
