/*
 * Collects, validates and sends an employee leave application, either as a new record, a draft, or
 * an update of an application whose id arrives in the intent. Startup chains server requests
 * through onRestResponseRetrieve: reason types, then leave types, then leave balances, then the
 * saved application when an id is present, while the disability list loads separately. The display
 * lists keep "Select" at index 0 beside app-level model lists, so spinner position p maps to model
 * index p - 1, and every removal or insertion has to touch both lists together. Choosing a leave
 * type or dates toggles form sections, validation flags and per-type day limits; checkValidation
 * then runs ordered checks before MakeCallrequest posts a multipart form with an optional PDF. For
 * casual or restricted-holiday leave, a cascade of office spinners and level radio buttons fills
 * the routing values mvmnt_to and office_id.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.CustomArrayAdapterDBlock;
import com.beldetia.eeds.adapter.CustomArrayAdapterDSchool;
import com.beldetia.eeds.adapter.CustomArrayAdapterDistrict;
import com.beldetia.eeds.adapter.CustomArrayAdapterDivision;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeLevel;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeList;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeType;
import com.beldetia.eeds.adapter.CustomArrayAdapterOffilcePosition;
import com.beldetia.eeds.adapter.LeaveBalanceAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.Block;
import com.beldetia.eeds.model.District;
import com.beldetia.eeds.model.Division;
import com.beldetia.eeds.model.EmpBalance;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.model.Leave;
import com.beldetia.eeds.model.LeaveReson;
import com.beldetia.eeds.model.OfficeLevel;
import com.beldetia.eeds.model.OfficeList;
import com.beldetia.eeds.model.OfficePosition;
import com.beldetia.eeds.model.OfficeType;
import com.beldetia.eeds.model.SchoolList;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.DownLoadPdfDocAsyncTask;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;
import com.beldetia.eeds.utils.ViewPdfDocAsyncTask;
import com.beldetia.eeds.utils.VolleyMultipartRequest;
import com.beldetia.eeds.utils.VolleySingleton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements three callback roles: RestRequestListener receives every CallRequests response in
 * onRestResponseRetrieve, OnDateSetListener serves both date pickers through onDateSet, and
 * OnClickListener serves the office-level radio buttons built in the getOfficeLevel handler.
 */
public class LeaveEntryForm extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener, View.OnClickListener {

    /**
     * Section containers that the leave-type listener shows or hides; the visibility of llpay,
     * llhra, llrule and llreasontype also decides which validate* flags are switched on.
     */
    LinearLayout lay_1, llhra, llcondition, lldisability, llreasontype, llpay, llrule;
    Spinner spintypeofleave, spintypeofdisability, spinillness, spinreasontype;
    TextView tvchoosefile, tvfromdate, tvtodate, tvnoleave;
    EditText etnoofdays;
    /**
     * btnsubmit is enabled and disabled by the balance checks, and its text changes to "UPDATE" or
     * "Submit" when a saved application loads; tvLeavesaveAsDraft sends the same form with
     * saveFlag "draft".
     */
    Button btnsubmit, tvLeavesaveAsDraft;
    EditText etaddress1, etaddress2, etcity, etpincode, etcontact, etleaverule;
    EditText etLeavePay, etRentAllow;
    EditText etremarks;
    /**
     * Document Uri from the system picker on API 30 and above; getByteData uploads from it in
     * preference to the file path in pdfLeave, which the older file-picker dialog fills.
     */
    private Uri pdfLeaveUri;
    String pdfLeave = "";
    ImageView ivback;
    MaterialButton DocAttach, ViewDocAttach;
    /**
     * Today's date, captured once in init; both pickers open on it, and the latest selectable date
     * is the same day and month in Year + 2.
     */
    int Year, Month, Day;
    /**
     * Kept as fields so onDateSet can compare the dialog it receives with datePickerDialog and
     * tell the from-date picker apart from the to-date picker.
     */
    DatePickerDialog datePickerDialog, datePickerToDialog;
    EditText etchild;
    LinearLayout l_child;
    EditText etexamattempt;
    LinearLayout l_examleave;
    /**
     * Shown only when a loaded application has a valid PDF attachment; its state is read in
     * getParams to set leaveAttachment_delete_flag.
     */
    CheckBox chk_remove_attach_doc;
    LinearLayout lHalf;
    RadioGroup rgHalf;
    RadioButton rbFH;
    RadioButton rbSH;
    LeaveBalanceAdapter leaveBalanceAdapter;
    TextView tvApplicationName;
    App app;
    Spinner schoolOffice;
    String TypeDisability = "";
    /**
     * Leave type names for the type spinner: index 0 is "Select" and index p matches
     * app.arrayListLeave at p - 1, so additions and removals must be made on both lists together.
     */
    ArrayList<String> LeaveArrayList = new ArrayList<>();
    /**
     * Reason titles for the reason spinner, with the same "Select" offset against
     * app.leaveResonArrayList.
     */
    ArrayList<String> LeaveResonList = new ArrayList<>();
    /**
     * Balance rows from the getEmpLeaveBalance response; matched by leave type name in
     * checkLeaveBalance and checkGraterLeaveBalance, and by leave type id in the commuted-leave
     * check of countNoOfDays.
     */
    ArrayList<EmpBalance> LeaveBalArrayList = new ArrayList<>();
    /**
     * Chosen from and to dates, written by onDateSet or from a loaded application; countNoOfDays
     * and checkValidation compare these Calendar objects, not the date texts.
     */
    private Calendar fromcalender = Calendar.getInstance();
    private Calendar tocalender = Calendar.getInstance();
    private Calendar calender = Calendar.getInstance();
    /**
     * Both start at "-1" before any selection, become "" when "Select" is chosen, and otherwise
     * hold the id of the chosen model; they are sent as leaveType and reasonType.
     */
    String leaveTypeID = "-1", leaveResonID = "-1";
    /**
     * AttachedDocTemp holds the attachment name of a loaded application and feeds the download and
     * view buttons; APPID is that application's id, empty for a new entry, and is sent as leaveId.
     */
    String AttachedDocTemp = "";
    String APPID = "";
    RecyclerView rvlaevebalance;
    /**
     * Endpoint suffix appended to Constant.URLNew, chosen in MakeCallrequest from boolMethodUpd.
     */
    String methodName = "";
    /**
     * Reason title of a loaded application; setLeaveReason reselects it whenever the reason
     * spinner is rebound, so a rebind after Encashment is removed or restored keeps the saved
     * choice.
     */
    String leaveReasonGet = "";
    /**
     * Shown in the disability spinner and filled from disability_id; spinDisabilityTypeList holds
     * disability_name at the same indices, so the selection listener maps a position to the name
     * sent as childCareDisability.
     */
    ArrayList<String> spinTypeOfDisabilityList = new ArrayList<>();
    ArrayAdapter<String> spinTypeOfDisabilityAdapter;
    ArrayList<String> spinDisabilityTypeList = new ArrayList<>();
    ArrayAdapter<String> spinReasonTypeAdapter;
    ArrayAdapter<String> spinCondofIllnessAdapter;
    /**
     * Fixed illness conditions; getLeaveData selects index 1 or 2 by text, and getParams sends an
     * empty string while "Select" is shown.
     */
    String[] spinCondofIllnessList = {"Select", "Permanent", "Temporary"};
    ArrayAdapter<String> leaveAdapter;
    /**
     * Cleared by a checkEncasementLeave response whose first leave_status is above 0; read by the
     * reason listener before it caps the day count at 15.
     */
    boolean ENCashmentLeaveYr = true;
    /**
     * Encashment reason model removed when a non-earned leave type is chosen, with its index in
     * LeaveResonList; the model goes back one index lower because of the "Select" offset.
     */
    LeaveReson removedEncashment;
    int removedEncashmentPos = -1;
    /**
     * Leave type ids compared with leaveTypeID; the *_NAME constants are compared with spinner
     * display names instead, so both forms are needed.
     */
    public static final String EARNED_LEAVE_ID = "41";
    public static final String HPL_LEAVE_ID = "42";
    public static final String COMMUTED_LEAVE_ID = "81";
    public static final String MATERNITY_LEAVE_ID = "43";
    public static final String MATERNITY_LEAVE_NAME = "Maternity Leave";
    public static final String ABORTION_LEAVE_ID = "121";
    public static final String MISCARRIAGE_LEAVE_NAME = "Miscarriage Leave";
    public static final String PATERNITY_LEAVE_ID = "44";
    public static final String PATERNITY_LEAVE_NAME = "Paternity Leave";
    public static final String DEPT_EXAM_LEAVE = "102";
    public static final String DEPT_EXAM_NAME = "Departmental Exam Leave";
    /**
     * Set once a saved application is requested, switching the endpoint to the update method.
     */
    boolean boolMethodUpd = false;
    boolean draftFlag = false;
    /**
     * 0 for a full-day request, 1 for first half and 2 for second half; only 1 and 2 add
     * leaveSubType to the request.
     */
    int flagRadioHalf = 0;
    JsonParserUniversal parser;
    /**
     * Private preferences holding the stored profile under "user" and the employee key under
     * "eedsid", which is sent as kgid_no and passed to the leave-type and balance requests.
     */
    SharedPreferences shared;
    /**
     * Same object as this, passed as the Context and as the listener that CallRequests reports
     * back to.
     */
    LeaveEntryForm instance;
    /**
     * Profile parsed from the "user" preference; its emp_id is sent with the encashment check.
     */
    EmployeeProfile user;

    //SpinnerOffice
    List<OfficeLevel> officeLevelList = new ArrayList<>();
    /**
     * Backing lists of the office cascade; each holds a "---Select---" placeholder at index 0, and
     * every cascade listener skips that entry by comparing the name text.
     */
    List<OfficeType> officeTypeList = new ArrayList<>();
    List<Division> divisionList = new ArrayList<>();
    List<District> districtList = new ArrayList<>();
    List<Block> blockList = new ArrayList<>();
    List<SchoolList> schoolLists = new ArrayList<>();
    List<OfficePosition> officePositionList = new ArrayList<>();
    List<OfficeList> officeLists = new ArrayList<>();
    /**
     * Index in officeLevelList of the chosen office level, taken from the clicked radio button id
     * or set to 1 for STATE; 0 means none chosen and makes getAllOfficeFromLevelId send nothing.
     */
    protected int offive_Level_ID = 0;
    /**
     * Spinners of the action section shown for casual or restricted-holiday leave; their listeners
     * are attached in onLoadActionDropDown, not in init.
     */
    Spinner office_Level, office_Type, office, office_Position,action_type;
    Spinner division, district, block, school;
    RadioGroup radioGroup;
    /**
     * lay_division, lay_district, lay_block and lay_school are revealed step by step by onClick
     * according to the chosen level.
     */
    LinearLayout lay_division, lay_district, lay_block, lay_school,layoutAction,lay_details_list, lay_down_doc;
    /**
     * Routing values for the request: mvmnt_to joins three position fields with "###", and
     * office_id and office_name come from the office spinner.
     */
    String mvmnt_to = "", office_id = "", office_name = "";
    /**
     * Gates for the optional checks in checkValidation, set by the leave-type listener as sections
     * are shown or hidden; each starts true until a type is chosen.
     */
    boolean validateCondition = true, validateDisability = true, validateReason = true,
            validatePay = true, validateHRA = true, valudateRule = true;

    /**
     * Inflates the form and hands all setup to init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_entry_form);
        init();
    }


    /**
     * Binds every view, reads the stored profile and starts the data requests; clickEvent runs
     * before the requests so that listeners are in place when responses rebind the spinners.
     */
    private void init() {
        instance = this;
        app = App.getInstance();
        parser = new JsonParserUniversal();
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);

        llhra = findViewById(R.id.llhra);
        llcondition = findViewById(R.id.llcondition);
        lldisability = findViewById(R.id.lldisability);
        llreasontype = findViewById(R.id.llreasontype);
        llpay = findViewById(R.id.llpay);
        llrule = findViewById(R.id.llrule);

        spintypeofleave = findViewById(R.id.spintypeofleave);

        tvnoleave = findViewById(R.id.tvnoleave);
        tvfromdate = findViewById(R.id.tvfromdate);
        tvtodate = findViewById(R.id.tvtodate);
        etnoofdays = findViewById(R.id.etnoofdays);
        spinreasontype = findViewById(R.id.spinreasontype);
        spintypeofdisability = findViewById(R.id.spintypeofdisability);
        spinillness = findViewById(R.id.spinillness);
        layoutAction = findViewById(R.id.layoutAction);

        tvchoosefile = findViewById(R.id.tvchoosefile);
        etremarks = findViewById(R.id.etremarks);

        etLeavePay = findViewById(R.id.etLeavePay);
        etRentAllow = findViewById(R.id.etRentAllow);
        etaddress1 = findViewById(R.id.etaddress1);
        etaddress2 = findViewById(R.id.etaddress2);
        etcity = findViewById(R.id.etcity);
        etpincode = findViewById(R.id.etpincode);
        etcontact = findViewById(R.id.etcontact);
        etleaverule = findViewById(R.id.etleaverule);

        btnsubmit = findViewById(R.id.btnsubmit);
        tvLeavesaveAsDraft = findViewById(R.id.tvLeavesaveAsDraft);
        ivback = findViewById(R.id.ivback);
        etchild = findViewById(R.id.etchild);
        l_child = findViewById(R.id.l_child);
        etexamattempt = findViewById(R.id.etexamattempt);
        l_examleave = findViewById(R.id.l_examleave);
        chk_remove_attach_doc = findViewById(R.id.chk_remove_attach_doc);
        lHalf = findViewById(R.id.lHalf);
        rgHalf = findViewById(R.id.rgHalf);
        rbFH = findViewById(R.id.rbFH);
        rbSH = findViewById(R.id.rbSH);

        DocAttach = findViewById(R.id.DocAttach);
        ViewDocAttach = findViewById(R.id.ViewDocAttach);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        rvlaevebalance = findViewById(R.id.rvlaevebalance);
        // The balance list needs a layout manager before bindrvEmpBal sets its adapter.
        rvlaevebalance.setLayoutManager(new LinearLayoutManager(instance));

        office_Level = findViewById(R.id.office_Level);
        office_Type = findViewById(R.id.office_Type);
        office = findViewById(R.id.office);
        office_Position = findViewById(R.id.office_Position);
        division = findViewById(R.id.division);
        district = findViewById(R.id.district);
        block = findViewById(R.id.block);
        school = findViewById(R.id.school);
        radioGroup = findViewById(R.id.radioGrp);

        lay_division = findViewById(R.id.lay_division);
        lay_district = findViewById(R.id.lay_district);
        lay_block = findViewById(R.id.lay_block);
        lay_school = findViewById(R.id.lay_school);
        action_type=findViewById(R.id.action_type);
        // Today's date seeds both pickers and the two-year upper limit.
        Year = calender.get(Calendar.YEAR);
        Month = calender.get(Calendar.MONTH);
        Day = calender.get(Calendar.DAY_OF_MONTH);
        // The profile JSON stored under "user" is parsed with Gson and put on App, where
        // RemoveLeaveList reads gender and the next line reads the first mobile number as the
        // default contact.
        user = new Gson().fromJson(shared.getString("user", ""), EmployeeProfile.class);
        app.setMainUser(user);
        etcontact.setText(app.getMainUser().getMobile_no1());

        // The title changes only when the intent carries a non-empty application_name; otherwise
        // the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null &&
                !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        clickEvent();
        // Starts the request chain; bindSpinner then binds the still-empty disability list and the
        // fixed illness list so both spinners have adapters before any data arrives.
        callreq();
        bindSpinner();
        // Loaded outside the chain; its handler appends entries to both disability lists and calls
        // bindSpinner again.
        new CallRequests(instance, true).getDisability();
    }

    /**
     * Builds fresh adapters over spinTypeOfDisabilityList and spinCondofIllnessList, so calling it
     * again after the lists change shows the new entries.
     */
    public void bindSpinner() {
        spinTypeOfDisabilityAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinTypeOfDisabilityList);
        spinTypeOfDisabilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spintypeofdisability.setAdapter(spinTypeOfDisabilityAdapter);
        spinTypeOfDisabilityAdapter.notifyDataSetChanged();

        spinCondofIllnessAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinCondofIllnessList);
        spinCondofIllnessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinillness.setAdapter(spinCondofIllnessAdapter);
        spinCondofIllnessAdapter.notifyDataSetChanged();

    }

    /**
     * First link of the startup chain: the reason-type response triggers leave types, whose
     * response triggers balances, whose response may load a saved application.
     */
    public void callreq() {
        new CallRequests(instance, true).getLeaveReasonType();
    }

    /**
     * Registers listeners for the input fields, buttons and pickers; the watchers check values on
     * each keystroke, while checkValidation repeats the required checks at submit.
     */
    public void clickEvent() {
        // Either half-day option forces the day count to 0.5; clearCheck elsewhere reports -1,
        // which takes the default branch and sets flagRadioHalf back to 0.
        rgHalf.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbFH:
                    flagRadioHalf = 1;
                    etnoofdays.setText("0.5");
                    break;
                case R.id.rbSH:
                    flagRadioHalf = 2;
                    etnoofdays.setText("0.5");
                    break;
                default:
                    flagRadioHalf = 0;
                    break;
            }
        });
        etRentAllow.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    if (s.equals("0")) {
                        etRentAllow.requestFocus();
                        etRentAllow.setError("House Rent Allowance Should Not Be Zero");
                        etRentAllow.setText("");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Flags lengths 1 to 5 while typing without clearing the text; an empty field or six or
        // more characters sets no error here, and checkValidation repeats the length test.
        etpincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() != 0 && s.length() < 6) {
                        etpincode.requestFocus();
                        etpincode.setError("Enter Correct PinCode");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any pay text starting with "0", such as "0" or "05", is wiped at once; the wipe fires
        // the watcher again with empty text, which passes, so it does not loop.
        etLeavePay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.toString().startsWith("0")) {
                        etLeavePay.requestFocus();
                        etLeavePay.setError("Enter Correct Pay");
                        etLeavePay.setText("");

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A second watcher on the rent field that wipes any value starting with "0", so "0" or
        // "012" never stays; it runs alongside the earlier watcher on the same field.
        etRentAllow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.toString().startsWith("0")) {
                        etRentAllow.requestFocus();
                        etRentAllow.setError("Enter Correct Rent");
                        etRentAllow.setText("");

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The spinner shows ids from spinTypeOfDisabilityList, but the stored value is the name at
        // the same position in spinDisabilityTypeList; position 0 stores "Select".
        spintypeofdisability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                TypeDisability = spinDisabilityTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both buttons run the same validation; the flag only decides whether saveFlag is sent as
        // "draft" or "save".
        btnsubmit.setOnClickListener(v -> {
            checkValidation(false);

        });
        tvLeavesaveAsDraft.setOnClickListener(v -> {
            checkValidation(true);
        });

        ivback.setOnClickListener(v -> {
            onBackPressed();
        });

        tvchoosefile.setOnClickListener(v -> {
            selectLeaveAttach();


        });

        // Builds a new picker on each tap. Despite their names, max holds today as the earliest
        // selectable day and min holds the same date in Year + 2 as the latest.
        tvfromdate.setOnClickListener(v -> {
            datePickerDialog = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerDialog.setThemeDark(false);
            datePickerDialog.showYearPickerFirst(false);
            datePickerDialog.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerDialog.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerDialog.setCancelColor(getResources().getColor(R.color.colorAccent));

            Calendar max = Calendar.getInstance();
            max.add(Calendar.DAY_OF_MONTH, 0);
            datePickerDialog.setMinDate(max);
            Calendar min = Calendar.getInstance();
            min.set(Calendar.YEAR, Year + 2);
            datePickerDialog.setMaxDate(min);
            spintypeofleave.getSelectedItem().toString();

            // For casual leave the loop walks day by day up to the latest date and passes each
            // Sunday (DAY_OF_WEEK 1 is Calendar.SUNDAY) to setDisabledDays in a one-element array
            // built around max itself.
            if (spintypeofleave.getSelectedItem().toString().equalsIgnoreCase("Casual Leave")) {
                while (max.before(min)) {
                    if (max.get(Calendar.DAY_OF_WEEK) == 1) {
                        Calendar[] disabledDays = new Calendar[1];
                        disabledDays[0] = max;
                        datePickerDialog.setDisabledDays(disabledDays);
                    }
                    max.add(Calendar.DATE, 1);
                }
            }

            datePickerDialog.setOnCancelListener(dialog -> {

            });

            // show only schedules the dialog, so countNoOfDays runs on the dates already chosen;
            // onDateSet recounts once a date is actually picked.
            datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
            countNoOfDays();
        });

        // Same setup as the from picker; onDateSet tells the two dialogs apart by comparing the
        // view it receives with datePickerDialog.
        tvtodate.setOnClickListener(v -> {
            datePickerToDialog = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerToDialog.setThemeDark(false);
            datePickerToDialog.showYearPickerFirst(false);
            datePickerToDialog.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerToDialog.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerToDialog.setCancelColor(getResources().getColor(R.color.colorAccent));
            Calendar max1 = Calendar.getInstance();
            max1.add(Calendar.DAY_OF_MONTH, 0);
            datePickerToDialog.setMinDate(max1);
            Calendar min1 = Calendar.getInstance();
            min1.set(Calendar.YEAR, Year + 2);
            datePickerToDialog.setMaxDate(min1);
            if (spintypeofleave.getSelectedItem().toString().equalsIgnoreCase("Casual Leave")) {

                while (max1.before(min1)) {
                    if (max1.get(Calendar.DAY_OF_WEEK) == 1) {
                        Calendar[] disabledDays = new Calendar[1];
                        disabledDays[0] = max1;
                        datePickerToDialog.setDisabledDays(disabledDays);
                    }
                    max1.add(Calendar.DATE, 1);
                }
            }
            datePickerToDialog.setOnCancelListener(dialog -> {
            });
            datePickerToDialog.show(getSupportFragmentManager(), "DatePickerDialog");
            countNoOfDays();
        });

        // Values above 2 are wiped with an error; an empty field is skipped so that deleting the
        // text does not reach parseInt.
        etchild.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    if (Integer.parseInt(charSequence.toString()) > 2) {
                        etchild.setError("You are not eligible");
                        etchild.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the exact texts "1" and "2" survive; typing "3" or "12" wipes the field, so
        // attempts are limited to one or two.
        etexamattempt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    if (!charSequence.toString().equals("1") && !charSequence.toString().equals("2")) {
                        etexamattempt.setError("Not Eligible as per KCSR");
                        etexamattempt.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Downloads only when the stored name is non-empty, not the text "null" and contains
        // ".pdf"; APPID and the tag are passed on to the download task.
        DocAttach.setOnClickListener(view -> {
            if (!AttachedDocTemp.isEmpty() && !AttachedDocTemp.equalsIgnoreCase("null") && AttachedDocTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, AttachedDocTemp, APPID, "-LeaveEntry-AttachedDoc-");
            } else Utils.showToast("File Not Found", instance);

        });

        // Applies the same three tests as the download button before opening the document in the
        // viewer task.
        ViewDocAttach.setOnClickListener(view -> {
            if (!AttachedDocTemp.isEmpty() && !AttachedDocTemp.equalsIgnoreCase("null") && AttachedDocTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, AttachedDocTemp);
            } else Utils.showToast("File Not Found", instance);
        });


    }

    /**
     * On API 30 and above the system document picker returns through onActivityResult with request
     * code 1 and a Uri; below that, a file-picker dialog rooted at /mnt lists only .pdf files and
     * returns a path instead.
     */
    public void selectLeaveAttach() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);

        } else {
            DialogProperties properties = new DialogProperties();
            // single file selection
            properties.selection_mode = 0;
            properties.selection_type = 0;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files=false;
            FilePickerDialog dialog = new FilePickerDialog(LeaveEntryForm.this, properties);
            dialog.setTitle("Select a File");
            // The callback receives an array of paths; the loop leaves the last one in pdfLeave
            // and shows its file name, the text after the final "/", so
            // "/mnt/sdcard/docs/leave.pdf" shows "leave.pdf".
            dialog.setDialogSelectionListener(files -> {
                for (String file : files) {
                    File file1 = new File(file);
                    Log.e("file", file1.getAbsolutePath());
                    pdfLeave = file;
                    String fileName = file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf("/") + 1);
                    if (pdfLeave != null) {
                        tvnoleave.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    public void checkValidation(boolean saveflag) {

        // May disable btnsubmit when the day count exceeds the balance; the disabled state blocks
        // later taps on submit, but this run and the draft button are not affected.
        checkGraterLeaveBalance();
        if (spintypeofleave.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Toast.makeText(instance, "Please Select type of Leave", Toast.LENGTH_SHORT).show();
        } else if (etleaverule.getText().toString().isEmpty()) {
            etleaverule.requestFocus();
            etleaverule.setError("Please Enter Leave Applicable Rules");
        } else if (spintypeofdisability.getSelectedItem().toString().equalsIgnoreCase("Select") && validateDisability) {
            Toast.makeText(instance, "Please Select type of Disability", Toast.LENGTH_SHORT).show();

        } else if (spinillness.getSelectedItem().toString().equalsIgnoreCase("Select") && validateCondition) {
            Toast.makeText(instance, "Please Select Condition of the Illness", Toast.LENGTH_SHORT).show();
        } else if (etLeavePay.getText().toString().isEmpty() && validatePay) {
            Toast.makeText(instance, "Please Enter Pay", Toast.LENGTH_SHORT).show();

        } else if (etRentAllow.getText().toString().isEmpty() && validateHRA) {
            Toast.makeText(instance, "Please Enter House Rent Allowance", Toast.LENGTH_SHORT).show();

        }
        else if (etRentAllow.getText().toString().equals("0") && validateHRA) {
            Toast.makeText(instance, "House Rent Allowance Should Not Be Zero", Toast.LENGTH_SHORT).show();

        }
        else if (tvfromdate.getText().toString().isEmpty()) {
            Toast.makeText(instance, "Please Select from Date", Toast.LENGTH_SHORT).show();

        } else if (tvtodate.getText().toString().isEmpty()) {
            Toast.makeText(instance, "Please Select To Date", Toast.LENGTH_SHORT).show();
        } else if (fromcalender.after(tocalender)) {
            Toast.makeText(instance, "To Date should be after From Date ", Toast.LENGTH_LONG).show();
        }
        else if (spinreasontype.getSelectedItem().toString().equalsIgnoreCase("Select") && validateReason) {
            Toast.makeText(instance, "Please Select Reason type", Toast.LENGTH_SHORT).show();

        } else if (etaddress1.getText().toString().isEmpty()) {
            etaddress1.requestFocus();
            etaddress1.setError("Please Enter Address 1 Line");
        } else if (etcity.getText().toString().isEmpty()) {
            etcity.requestFocus();
            etcity.setError("Enter City");
        } else if (etpincode.getText().toString().isEmpty()) {
            etpincode.requestFocus();
            etpincode.setError("Please Enter Pincode");
        }
        else if (etpincode.getText().toString().length() < 6) {
            etpincode.requestFocus();
            etpincode.setError("Please Enter Correct Pincode");
        }
        else if (etcontact.getText().toString().isEmpty()) {
            etcontact.requestFocus();
            etcontact.setError("Please Enter Contact No");
        } else MakeCallrequest(saveflag);
    }

    /**
     * Posts the form as a multipart request; Volley calls getParams and getByteData when it builds
     * the body, so values are read from the views at send time, not at this call. A non-empty
     * return_message opens HomeActivity with that text as application_id and closes this screen;
     * an error_message is shown in a dialog.
     */
    private void MakeCallrequest(boolean saveflag) {

        if (boolMethodUpd)
            methodName = "updateApplyLeaveApplication";
        else methodName = "saveApplyLeaveApplication";
        // The progress dialog is hidden in each response path, including the exception handler and
        // the error listener.
        Utils.showProgressDialog(this);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                Constant.URLNew + methodName, response -> {

            String resultResponse = new String(response.data);
            try {
                // JSONTokener accepts either an object or an array, and Utils.returnMessage turns
                // it into the message map read below; an empty map leaves the screen as it is.
                Object json = new JSONTokener(resultResponse).nextValue();
                HashMap<String, String> map = Utils.returnMessage(json);
                Utils.hideProgressDialog();
                if (!map.isEmpty()) {
                    if (map.get("return_message") != null && !Objects.requireNonNull(map.get("return_message")).isEmpty()) {
                        startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", map.get("return_message")).putExtra("isFrom", "Activity"));
                        finish();
                        Utils.hideProgressDialog();

                    } else if (map.get("error_message") != null && !Objects.requireNonNull(map.get("error_message")).isEmpty()) {
                        AlertDialog.Builder builders = new AlertDialog.Builder(this);
                        builders.setMessage(map.get("error_message"));
                        builders.setCancelable(true);
                        builders.setPositiveButton(
                                "Ok",
                                (dialog, id) -> dialog.cancel());
                        AlertDialog alert11 = builders.create();
                        alert11.show();
                    }

                }
            } catch (Exception e) {
                Utils.hideProgressDialog();
                Utils.showToast(e.getMessage(), instance);
            }


        }, error -> {
            Utils.hideProgressDialog();
            String errorMessage = "Unknown error";
            if (error.networkResponse == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    errorMessage = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    errorMessage = "Failed to connect server";
                }
            } else {
                String result = new String(error.networkResponse.data);
                try {
                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    String message = response.getString("message");
                    Log.e("Error Status", status);
                    Log.e("Error Message", message);
                    if (error.networkResponse.statusCode == 404) {
                        errorMessage = "Resource not found";
                    } else if (error.networkResponse.statusCode == 401) {
                        errorMessage = message + " Please login again";
                    } else if (error.networkResponse.statusCode == 400) {
                        errorMessage = message + " Check your inputs";
                    } else if (error.networkResponse.statusCode == 500) {
                        errorMessage = message + " Something is getting wrong";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AlertDialog.Builder builders = new AlertDialog.Builder(this);
            builders.setMessage(errorMessage);
            builders.setCancelable(true);
            builders.setPositiveButton(
                    "Ok",
                    (dialog, id) -> dialog.cancel());
            AlertDialog alert11 = builders.create();
            alert11.show();
            Log.i("Error", errorMessage);
            error.printStackTrace();

        }) {
            // Collects every text field and id as strings at send time; leave_rule is sent as the
            // fixed value "KCSR", separate from the etleaverule text that checkValidation
            // requires.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("leaveType", leaveTypeID);
                params.put("leaveId", APPID);
                params.put("childCareDisability", TypeDisability);
                // Sends an empty string while the spinner still shows "Select".
                params.put("conditionIllness", spinillness.getSelectedItem().toString().equalsIgnoreCase("select")?"":spinillness.getSelectedItem().toString());
                params.put("reasonType", leaveResonID);
                params.put("leave_rule", "KCSR");
                params.put("pay", etLeavePay.getText().toString());
                params.put("allowance", etRentAllow.getText().toString());
                params.put("from_date_temp", tvfromdate.getText().toString());
                params.put("to_date_temp", tvtodate.getText().toString());
                params.put("noOfDays", etnoofdays.getText().toString());
                params.put("remark", etremarks.getText().toString());
                params.put("lAddress1", etaddress1.getText().toString());
                params.put("lAddress2", etaddress2.getText().toString());
                params.put("lPincode", etpincode.getText().toString());
                params.put("lContactNo", etcontact.getText().toString());
                params.put("lcity", etcity.getText().toString());
                // leaveSubType is present only for half-day requests; a full day sends no such
                // key.
                if (flagRadioHalf == 1) {
                    params.put("leaveSubType", "FIRST HALF");
                }
                if (flagRadioHalf == 2) {
                    params.put("leaveSubType", "SECOND HALF");
                }
                // The child count is added only for maternity, paternity and abortion ids and only
                // when the field has text.
                if(!leaveTypeID.isEmpty()){
                    if(leaveTypeID.equalsIgnoreCase(MATERNITY_LEAVE_ID) ||
                            leaveTypeID.equalsIgnoreCase(PATERNITY_LEAVE_ID) ||
                            leaveTypeID.equalsIgnoreCase(ABORTION_LEAVE_ID)){
                        if (etchild.getText().toString().isEmpty()){
                            Utils.showToast("Please Enter Number Of Living Children",instance);
                        }else params.put("no_of_child", etchild.getText().toString());
                    }
                }
                // Exam attempts go only with the departmental exam id and only when the field has
                // text.
                if(!leaveTypeID.isEmpty()){
                    if(leaveTypeID.equalsIgnoreCase(DEPT_EXAM_LEAVE)){
                        if (etexamattempt.getText().toString().isEmpty()){
                            Utils.showToast("Please Enter Number OF Exam Attempt",instance);
                        }else params.put("dept_exam_attempt", etexamattempt.getText().toString());
                    }
                }
                if(saveflag) params.put("saveFlag", "draft");
                else params.put("saveFlag", "save");
                if (chk_remove_attach_doc.isChecked()) {
                    params.put("leaveAttachment_delete_flag", "false");
                } else {
                    params.put("leaveAttachment_delete_flag", "true");

                }
                // Routing fields from the office cascade are added only for type ids "24" and
                // "25"; file_no_day_temp is always "4".
                if (leaveTypeID.equalsIgnoreCase("24") || leaveTypeID.equalsIgnoreCase("25")) {
                    params.put("file_action_type", action_type.getSelectedItem()+"");
                    params.put("file_mvmnt_to", mvmnt_to);
                    params.put("file_no_day_temp", "4");
                    params.put("file_to_office", office_id+"");
                }
                return params;
            }

            // Attaches one part named leaveAttachment: from pdfLeaveUri when it is set, otherwise
            // from the pdfLeave path. An IOException while reading leaves the map empty, and the
            // request is still sent without the file.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {
                    if (pdfLeaveUri != null) {
                        params.put(
                                "leaveAttachment",
                                new DataPart(Utils.convertUritoName(instance, pdfLeaveUri), Utils.convertUritoByte(instance, pdfLeaveUri), "application/pdf")
                        );
                    } else
                        params.put(
                                "leaveAttachment",
                                new DataPart(Utils.GetFileName(pdfLeave), Utils.convertFiletoByte(pdfLeave), "application/pdf")
                        );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };


        // The timeout is 360000 ms (6 minutes). Retries are disabled so Volley does not resend the
        // same POST after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                360000,
                0,
                1.0f));
        // Queued on the shared VolleySingleton queue built from the base context.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);


    }

    /**
     * Rebinds the reason spinner to LeaveResonList, restores the reason named by leaveReasonGet,
     * then reattaches the selection listener; called after the reasons load and each time
     * Encashment is removed or restored.
     */
    public void bindLeaveResonList() {
        spinReasonTypeAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, LeaveResonList);
        spinReasonTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinreasontype.setAdapter(spinReasonTypeAdapter);
        spinCondofIllnessAdapter.notifyDataSetChanged();

        setLeaveReason();
        getLeaveResonSelection();
    }

    private void getLeaveResonSelection() {

        // Position p maps to app.leaveResonArrayList at p - 1; position 0 gives "", so the
        // encashment test and the 15-day cap in countNoOfDays treat it as no reason.
        spinreasontype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //Check for maintaining selection
                if (position != 0)
                    leaveResonID = String.valueOf(app.leaveResonArrayList.get(position - 1).getLeave_r_type_id());
                else leaveResonID = "";
                // for encashment leave
                if (!leaveResonID.isEmpty()) {
                    // For reason id "62" the encashment check is requested, but its response
                    // arrives later through onRestResponseRetrieve, so the test below reads
                    // ENCashmentLeaveYr as it stood before this request. With the flag set, a day
                    // count above 15, e.g. 16, clears the days and the to-date.
                    if (leaveResonID.equalsIgnoreCase("62")) {

                        //for Encashment 1year
                        new CallRequests(instance,true).checkEncashmentLeave(user.emp_id,leaveTypeID,leaveResonID);
                        if (ENCashmentLeaveYr) {
                            if (!etnoofdays.getText().toString().isEmpty()) {
                                int days = Integer.parseInt(etnoofdays.getText().toString());
                                if (days > 15) {
                                    etnoofdays.setText("");
                                    tvtodate.setText("");
                                    Utils.showToast("You Can't Able To Add More Than 15 Day's", instance);
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Drops leave types that do not apply to the stored gender, keeping display index i paired
     * with model index i - 1. A "FEMALE" profile loses only the first Paternity entry; any other
     * value loses every Maternity and Miscarriage entry, with i-- rechecking the slot the next
     * item shifts into. For example, removing "Maternity Leave" at display index 3 also removes
     * model index 2.
     */
    public void RemoveLeaveList() {

        for (int i = 0; i < LeaveArrayList.size(); i++) {
            if (app.getMainUser().getGender().equalsIgnoreCase("FEMALE")) {
                if (LeaveArrayList.get(i).equalsIgnoreCase(PATERNITY_LEAVE_NAME)) {
                    LeaveArrayList.remove(i);
                    app.arrayListLeave.remove(i - 1);
                    break;
                }
            } else {
                if (LeaveArrayList.get(i).equalsIgnoreCase(MATERNITY_LEAVE_NAME) ||
                        LeaveArrayList.get(i).equalsIgnoreCase(MISCARRIAGE_LEAVE_NAME)) {
                    LeaveArrayList.remove(i);
                    app.arrayListLeave.remove(i - 1);
                    i--;
                }

            }

        }
        // Binding happens after filtering ends, so the spinner never shows the removed types.
        bindLeaveList();
    }

    /**
     * Creates a new adapter over LeaveArrayList, selects "Select" and only then attaches the type
     * listener.
     */
    public void bindLeaveList() {
        leaveAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, LeaveArrayList);

        spintypeofleave.setAdapter(leaveAdapter);
        leaveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        leaveAdapter.notifyDataSetChanged();
        spintypeofleave.setSelection(0);
        getLeaveTypeSelection();
    }

    /**
     * Recomputes the form for the chosen type. The blocks run in order and later ones override
     * earlier visibility: for "Casual Leave" the first else branch shows the reason section, the
     * next block hides pay, allowance and rule and switches their checks off, and the final
     * catch-all block is skipped. For any type not named in that last block, it shows pay,
     * allowance and rule again and turns their checks on.
     */
    public void getLeaveTypeSelection() {
        spintypeofleave.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //Following Code For Child Care Leave
                if (LeaveArrayList.get(position).equalsIgnoreCase("Child Care Leave")) {

                    // Child care shows the disability and illness sections, hides the reason
                    // section and clears leaveResonID so countNoOfDays skips the 15-day cap.
                    llcondition.setVisibility(View.VISIBLE);
                    lldisability.setVisibility(View.VISIBLE);
                    llreasontype.setVisibility(View.GONE);
                    llrule.setVisibility(View.VISIBLE);
                    llpay.setVisibility(View.VISIBLE);
                    llhra.setVisibility(View.VISIBLE);
                    leaveResonID = "";
                    validateDisability = true;
                    validateCondition = true;
                    validateReason = false;
                } else {
                    // Every other type resets the child-care spinners so their earlier values are
                    // not sent.
                    spinillness.setSelection(0);
                    spintypeofdisability.setSelection(0);
                    llcondition.setVisibility(View.GONE);
                    lldisability.setVisibility(View.GONE);
                    llreasontype.setVisibility(View.VISIBLE);
                    llrule.setVisibility(View.GONE);
                    llpay.setVisibility(View.GONE);
                    llhra.setVisibility(View.GONE);
                    validateDisability = false;
                    validateCondition = false;
                    validateReason = false;


                }

                //Following Code For Casual Leave
                if (LeaveArrayList.get(position).equalsIgnoreCase("Casual Leave") ||
                        LeaveArrayList.get(position).equalsIgnoreCase("RH Leave")) {

                    // Pay and allowance texts are cleared as well as hidden, so getParams sends
                    // them empty.
                    llpay.setVisibility(View.GONE);
                    llhra.setVisibility(View.GONE);
                    llrule.setVisibility(View.GONE);

                    etLeavePay.setText("");
                    etRentAllow.setText("");

                    valudateRule = false;
                    validateHRA = false;
                    validatePay = false;

                }

                // The half-day option exists only for casual leave; "RH Leave" shares the block
                // above but not this one.
                if (LeaveArrayList.get(position).equalsIgnoreCase("Casual Leave")) {
                    lHalf.setVisibility(View.VISIBLE);
                } else {
                    lHalf.setVisibility(View.GONE);
                }

                //Following Code For Maternity Leave ,Paternity Leave
                if (LeaveArrayList.get(position).equalsIgnoreCase(MATERNITY_LEAVE_NAME) ||
                        LeaveArrayList.get(position).equalsIgnoreCase(PATERNITY_LEAVE_NAME) ||
                        LeaveArrayList.get(position).equalsIgnoreCase(MISCARRIAGE_LEAVE_NAME) ||
                        LeaveArrayList.get(position).equalsIgnoreCase(DEPT_EXAM_NAME)
                ) {

                    // These types hide pay, allowance and reason but leave the rule section as the
                    // earlier blocks set it.
                    llpay.setVisibility(View.GONE);
                    llhra.setVisibility(View.GONE);
                    llreasontype.setVisibility(View.GONE);

                    etLeavePay.setText("");
                    etRentAllow.setText("");

                    validateReason=false;
                    validateHRA = false;
                    validatePay = false;

                }

                //Following code for  except given below
                if (!LeaveArrayList.get(position).equalsIgnoreCase("Casual Leave") &&
                        !LeaveArrayList.get(position).equalsIgnoreCase("RH Leave") &&
                        !LeaveArrayList.get(position).equalsIgnoreCase("Child Care Leave") &&
                        !LeaveArrayList.get(position).equalsIgnoreCase("Select") &&
                        !LeaveArrayList.get(position).equalsIgnoreCase(MISCARRIAGE_LEAVE_NAME) &&
                        !LeaveArrayList.get(position).equalsIgnoreCase(MATERNITY_LEAVE_NAME) &&
                        !LeaveArrayList.get(position).equalsIgnoreCase(PATERNITY_LEAVE_NAME) &&
                        !LeaveArrayList.get(position).equalsIgnoreCase(DEPT_EXAM_NAME)
                ) {
                    llpay.setVisibility(View.VISIBLE);
                    llhra.setVisibility(View.VISIBLE);
                    llrule.setVisibility(View.VISIBLE);
                    valudateRule = true;
                    validateHRA = true;
                    validatePay = true;
                }


                //Check for maintaining selection
                if (position != 0)
                    leaveTypeID = String.valueOf(app.arrayListLeave.get(position - 1).getLeave_type_id());
                else leaveTypeID = "";

                //following Code for Encashment leave
                if (!leaveTypeID.isEmpty() && !leaveTypeID.equalsIgnoreCase(EARNED_LEAVE_ID)) {
                    // Encashment is offered only for earned leave or when no type is chosen. For
                    // any other type the entry is removed and the reason spinner is rebound. The
                    // else branch puts a removed entry back at its former position.
                    for (int i = 0; i < LeaveResonList.size(); i++) {
                        // Example: with ["Select", "A", "Encashment"] the match at i = 2 removes
                        // display index 2 and model index 1 and records position 2; choosing
                        // earned leave later reinserts both at those same indices.
                        if (LeaveResonList.get(i).equalsIgnoreCase("Encashment")) {
                            LeaveResonList.remove(i);
                            removedEncashment = app.leaveResonArrayList.remove(i - 1);
                            removedEncashmentPos = i;
                            // Rebinding reattaches the reason listener and restores
                            // leaveReasonGet; the break stops the loop because the list has just
                            // changed.
                            bindLeaveResonList();
                            break;
                        }
                    }
                } else if (LeaveResonList != null && LeaveResonList.size() > 0) {
                    // flag stays true only when no Encashment entry is present, so the restore
                    // below never inserts a second one.
                    boolean flag = true;
                    for (int i = 0; i < LeaveResonList.size(); i++) {
                        if (LeaveResonList.get(i).equalsIgnoreCase("Encashment")) {
                            flag = false;
                        }
                    }
                    if (flag && removedEncashment != null) {
                        LeaveResonList.add(removedEncashmentPos, "Encashment");
                        app.leaveResonArrayList.add(removedEncashmentPos - 1, removedEncashment);
                        removedEncashment = null;
                        bindLeaveResonList();
                    }
                }

                // The child-count section appears for maternity, paternity and abortion ids,
                // matching the types for which getParams sends no_of_child.
                if (!leaveTypeID.isEmpty() && (leaveTypeID.equalsIgnoreCase(MATERNITY_LEAVE_ID) ||
                        leaveTypeID.equalsIgnoreCase(PATERNITY_LEAVE_ID) ||
                        leaveTypeID.equalsIgnoreCase(ABORTION_LEAVE_ID))) {
                    l_child.setVisibility(View.VISIBLE);
                } else l_child.setVisibility(View.GONE);

                if (!leaveTypeID.isEmpty() && leaveTypeID.equalsIgnoreCase(DEPT_EXAM_LEAVE)) {
                    l_examleave.setVisibility(View.VISIBLE);
                } else l_examleave.setVisibility(View.GONE);
                // Both counters are cleared on each type change so a value typed for one type is
                // not sent with another.
                etexamattempt.setText("");
                etchild.setText("");

                // May reset the spinner to "Select" when no usable balance exists, which runs this
                // listener again for position 0.
                checkLeaveBalance();
                // Drops any half-day choice; the radio listener then returns flagRadioHalf to 0.
                rgHalf.clearCheck();
                if (draftFlag) {
                    clearData2();
                    draftFlag = true;
                }
                if(LeaveArrayList.get(position)
                        .equalsIgnoreCase("Casual Leave")||LeaveArrayList.get(position).equalsIgnoreCase("Restricted Holiday")) {
                    // For casual or restricted leave the action section is shown
                    onLoadActionDropDown("N");
                    // onLoadActionDropDown has just reset the office cascade and requested fresh
                    // levels and divisions, so each such selection starts the routing choice over.
                    layoutAction.setVisibility(View.VISIBLE);
                }else layoutAction.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Nothing happens while "Select" is shown. For commuted, maternity and departmental exam ids
     * any balance row counts as found; other types need a row whose leave_type equals the spinner
     * text exactly, case included. A zero balance or no matching row disables submit and resets
     * the type to "Select". With an empty balance list the loop never runs, so the exempt types
     * are rejected too.
     */
    public void checkLeaveBalance() {
        if (!spintypeofleave.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            boolean empty = false;
            for (int i = 0; i < LeaveBalArrayList.size(); i++) {
                //checking leave balance
                if (leaveTypeID.equalsIgnoreCase(COMMUTED_LEAVE_ID) ||
                        leaveTypeID.equalsIgnoreCase(MATERNITY_LEAVE_ID) ||
                        leaveTypeID.equalsIgnoreCase(DEPT_EXAM_LEAVE)) {
                    empty = true;
                } else {
                    if (LeaveBalArrayList.get(i).getLeave_type().equals(spintypeofleave.getSelectedItem().toString())) {
                        if (LeaveBalArrayList.get(i).getLeave_bal() == 0.0) {
                            Utils.showToast("Leave Balance is Zero \n You Can Not Apply", instance);
                            btnsubmit.setEnabled(false);
                            spintypeofleave.setSelection(0);
                        } else btnsubmit.setEnabled(true);
                        empty = true;
                    }
                }
            }

            if (!empty) {
                Utils.showToast("Leave balance is not available", instance);
                btnsubmit.setEnabled(false);
                spintypeofleave.setSelection(0);
            }

        }

    }

    /**
     * Re-enables submit first, then disables it when the integer day count exceeds the balance of
     * the row whose type matches ignoring case, e.g. 8 days against 6.5 left. Text that does not
     * parse as an integer, such as an empty field, throws into the catch and leaves submit
     * enabled.
     */
    public void checkGraterLeaveBalance() {
        try {
            btnsubmit.setEnabled(true);
            for (int i = 0; i < LeaveBalArrayList.size(); i++) {
                //checking leave balance
                if (LeaveBalArrayList.get(i).getLeave_type().equalsIgnoreCase(spintypeofleave.getSelectedItem().toString())) {
                    if (Integer.parseInt(etnoofdays.getText().toString()) > LeaveBalArrayList.get(i).getLeave_bal()) {
                        Utils.showToast("Not sufficient leave balance available", instance);
                        btnsubmit.setEnabled(false);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh adapter over LeaveBalArrayList each time balances load.
     */
    public void bindrvEmpBal() {
        leaveBalanceAdapter = new LeaveBalanceAdapter(instance, LeaveBalArrayList);
        rvlaevebalance.setAdapter(leaveBalanceAdapter);
        leaveBalanceAdapter.notifyDataSetChanged();
    }

    /**
     * Counts days inclusively from the two Calendars: 10-03 to 12-03 differs by 2 days of
     * milliseconds, integer-divided by 86,400,000, plus 1, giving 3. Either empty date text gives
     * "0"; a from-date after the to-date clears the to-date. Reason id "62" caps the count at 15,
     * then type limits apply, and the balance check runs last in every case.
     */
    public void countNoOfDays() {
        if (tvfromdate.getText().toString().isEmpty() || tvtodate.getText().toString().isEmpty()) etnoofdays.setText("0");
        else {
            if (fromcalender.after(tocalender)) {
                Utils.showToast("To date should be greater than from date", instance);
                etnoofdays.setText("0");
                tvtodate.setText("");
            } else {
                long differenceInMillis = tocalender.getTimeInMillis() - fromcalender.getTimeInMillis();
                long differenceInDays = (differenceInMillis / (1000 * 60 * 60 * 24)) + 1;
                /////for Encashment 1year
                if (!leaveResonID.isEmpty()) {
                    if (leaveResonID.equalsIgnoreCase("62")) {
                        if (differenceInDays > 15) {
                            etnoofdays.setText("");
                            tvtodate.setText("");
                            Utils.showToast("You Can't Able To Add More Than 15 Day's", instance);
                        } else {
                            etnoofdays.setText(String.valueOf(differenceInDays));
                        }
                    } else {
                        etnoofdays.setText(String.valueOf(differenceInDays));
                    }
                } else {
                    etnoofdays.setText(String.valueOf(differenceInDays));
                }


                //Commuted leave Balance
                if (!leaveTypeID.isEmpty()) {
                    // "81" and "42" are the values of COMMUTED_LEAVE_ID and HPL_LEAVE_ID; commuted
                    // days are weighed double against that balance, so 6 days need 12, and a
                    // balance of 10 gives a toast without disabling submit.
                    if (leaveTypeID.equalsIgnoreCase("81")) {
                        for (int i = 0; i < LeaveBalArrayList.size(); i++) {
                            if (LeaveBalArrayList.get(i).getLeave_type_id().equalsIgnoreCase("42")) {
                                if (Integer.parseInt(etnoofdays.getText().toString()) * 2 > LeaveBalArrayList.get(i).getLeave_bal()) {
                                    Utils.showToast("Insufficient Commuted Leave Balance", instance);
                                }
                            }
                        }
                    }

                }


                //leaveRules
                getLeaveEnableUsingDays(leaveTypeID, leaveResonID, differenceInDays);


            }
        }
        // Runs even when dates are missing, against whatever day text is now in etnoofdays.
        checkGraterLeaveBalance();
    }


    /**
     * Applies per-type maximums to the inclusive count: earned leave 1 to 120 days, maternity 180,
     * paternity 15, abortion 42. An overrun clears the day count and the to-date and shows the
     * limit; for example 43 days of abortion leave is rejected while 42 passes. Types without a
     * rule pass through unchanged.
     */
    private void getLeaveEnableUsingDays(String leaveTypeID, String leaveResonID, long differenceInDays) {

        if (!leaveTypeID.isEmpty()) {
            if (leaveTypeID.equals(EARNED_LEAVE_ID)) {
                if (120 < differenceInDays) {
                    etnoofdays.setText("");
                    tvtodate.setText("");
                    Utils.showToast("You Can't Apply More Than 120 Days Earned Leave", instance);
                }
                if (differenceInDays < 1) {
                    etnoofdays.setText("");
                    tvtodate.setText("");
                    Utils.showToast("You Must Apply Minimum 1 Day Earned Leave", instance);
                }
            }
            if (leaveTypeID.equals(MATERNITY_LEAVE_ID)) {
                if (180 < differenceInDays) {
                    etnoofdays.setText("");
                    tvtodate.setText("");
                    Utils.showToast("You Can't Apply More Than 180 Days Maternity Leave", instance);
                }
            }
            if (leaveTypeID.equals(PATERNITY_LEAVE_ID)) {
                if (15 < differenceInDays) {
                    etnoofdays.setText("");
                    tvtodate.setText("");
                    Utils.showToast("You Can't Apply More Than 15 Day's paternity Leave", instance);
                }
            }
            if (leaveTypeID.equals(ABORTION_LEAVE_ID)) {
                if (42 < differenceInDays) {
                    etnoofdays.setText("");
                    tvtodate.setText("");
                    Utils.showToast("You Can't Apply More Than 42 Day's Miscarriage Leave", instance);
                }
            }

        }
    }

    /**
     * Handles the API 30+ document picker; -1 is Activity.RESULT_OK. The display name is read
     * through a one-column query, and pdfLeaveUri is set only when a row exists, so a failed query
     * keeps any earlier choice. The cursor is closed in finally whether or not the read threw.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == -1) {
            if (data != null) {
                Uri fileUri = data.getData();
                String[] projection = {OpenableColumns.DISPLAY_NAME};
                Cursor cursor = null;
                try {
                    cursor = getContentResolver()
                            .query(fileUri, projection, null, null, null);

                    int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    if (cursor.moveToFirst()) {
                        String FileName = cursor.getString(nameIndex);
                        tvnoleave.setText("" + FileName);
                        pdfLeaveUri = fileUri;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        }

    }

    /**
     * Resets the form after a successful save, including the leave type; etLeavePay is refilled
     * with a fixed "10000" rather than emptied.
     */
    public void clearData() {
        spintypeofleave.setSelection(0);
        spintypeofdisability.setSelection(0);
        spinillness.setSelection(0);
        etLeavePay.setText("10000");
        etRentAllow.setText("");
        tvfromdate.setText("");
        tvtodate.setText("");
        etnoofdays.setText("");
        spinreasontype.setSelection(0);
        tvnoleave.setText("No File Chosen");
        etremarks.setText("");
        etaddress1.setText("");
        etaddress2.setText("");
        etcity.setText("");
        etpincode.setText("");
        pdfLeave = "";
    }

    /**
     * Same reset as clearData except that the leave type stays selected, so it can run inside the
     * type listener without triggering that listener again.
     */
    public void clearData2() {
        spintypeofdisability.setSelection(0);
        spinillness.setSelection(0);
        etLeavePay.setText("10000");
        etRentAllow.setText("");
        tvfromdate.setText("");
        tvtodate.setText("");
        etnoofdays.setText("");
        spinreasontype.setSelection(0);
        tvnoleave.setText("No File Chosen");
        etremarks.setText("");
        etaddress1.setText("");
        etaddress2.setText("");
        etcity.setText("");
        etpincode.setText("");
        pdfLeave = "";


    }

    /**
     * Single entry point for CallRequests responses, switched on the request kind. Each handler
     * parses result with JSONTokener and acts only on the expected JSON shape, and every catch
     * hides the progress dialog and shows a toast. The startup handlers issue the next request of
     * the chain after their try block, so the chain continues even when parsing fails.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS method, String result) {
        switch (method) {
            case getLeaveType:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            // Rebuilt from scratch with "Select" first, keeping the one-place
                            // offset against app.arrayListLeave.
                            LeaveArrayList.clear();
                            LeaveArrayList.add("Select");
                            app.arrayListLeave.clear();
                            for (int i = 0; i < array.length(); i++) {
                                app.arrayListLeave.add((Leave) parser.parseJson(array.getJSONObject(i), new Leave()));
                                LeaveArrayList.add(array.getJSONObject(i).getString("leave_type"));
                                Utils.hideProgressDialog();
                            }
                            // Filtering by gender also binds the type spinner.
                            RemoveLeaveList();
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                // Balances for the current calendar year are requested whether or not the leave
                // types parsed.
                new CallRequests(instance, true).getEmpLeaveBalance(shared.getString("eedsid", ""), String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                break;
            case getEmpLeaveBalance:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            LeaveBalArrayList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                LeaveBalArrayList.add(new Gson().fromJson(array.getJSONObject(i).toString(), EmpBalance.class));
                                Utils.hideProgressDialog();
                            }
                            // The balance list is shown only after a successful parse; a failed
                            // one leaves the earlier rows.
                            bindrvEmpBal();
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }

                // A saved application is fetched only after balances load, so the balance check
                // run when its type is restored has rows to compare; the button text and
                // boolMethodUpd switch to update mode.
                if (getIntent().getStringExtra("id") != null &&
                        !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
                    new CallRequests(instance, true).getLeaveData(getIntent().getStringExtra("id"));
                    boolMethodUpd = true;
                    btnsubmit.setText("UPDATE");
                }

                break;
            case getLeaveReasonType:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            // Reasons load first in the chain; their list gets the same "Select"
                            // offset against app.leaveResonArrayList.
                            LeaveResonList.clear();
                            LeaveResonList.add("Select");
                            app.leaveResonArrayList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                app.leaveResonArrayList.add((LeaveReson) parser.parseJson(array.getJSONObject(i), new LeaveReson()));
                                LeaveResonList.add(array.getJSONObject(i).getString("leave_reason_title"));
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
                // Leave types are requested next, even after a parse error here.
                new CallRequests(instance, true).getLeaveType(shared.getString("eedsid", ""));
                break;
            // Accepts an object whose "return_massage" is "success", which opens HomeActivity and
            // clears the form, or an array whose first element carries an error_message list
            // joined one line per entry into a dialog; any other JSON shows "Connection Error".
            case saveApplyLeaveApplication:
                if (result != null) {
                    try {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("return_massage").equalsIgnoreCase("success")) {

                                startActivity(new Intent(instance, HomeActivity.class)
                                        .putExtra("Result", object.getString("return_massage")
                                                + " application_id: " + object.getString("application_id"))
                                        .putExtra("isFrom", "Activity")
                                );

                                Utils.hideProgressDialog();
                                clearData();
                            }
                        } else if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            JSONObject object = array.getJSONObject(0);
                            JSONArray arrayOfErrorMeg = object.getJSONArray("error_message");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < arrayOfErrorMeg.length(); i++) {
                                stringBuilder.append(arrayOfErrorMeg.getString(i)).append("\n");
                                Utils.hideProgressDialog();
                            }
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder1.setMessage(stringBuilder.toString());
                            builder1.setCancelable(true);
                            builder1.setPositiveButton(
                                    "Ok",
                                    (dialog, id) -> dialog.cancel());
                            AlertDialog alert11 = builder1.create();
                            alert11.show();

                        } else {
                            Utils.showToast("Connection Error", instance);
                            Utils.hideProgressDialog();
                        }
                    } catch (Exception e) {
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(), instance);
                    }
                }
                break;
            case getDisability:
                if (result != null) {
                    try {
                        Object json = new JSONTokener(result).nextValue();
                        Utils.hideProgressDialog();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            // Adds "Select" and each id and name pair at matching indices in the
                            // two disability lists, then rebinds through bindSpinner so the
                            // spinner shows them.
                            spinTypeOfDisabilityList.add("Select");
                            spinDisabilityTypeList.add("Select");
                            for (int i = 0; i < array.length(); i++) {
                                spinTypeOfDisabilityList.add(array.getJSONObject(i).getString("disability_id"));
                                spinDisabilityTypeList.add(array.getJSONObject(i).getString("disability_name"));
                                Utils.hideProgressDialog();
                            }
                            bindSpinner();
                        }


                    } catch (Exception e) {
                        Utils.showToast(e.getMessage(), instance);
                        Utils.hideProgressDialog();
                    }
                }
                break;

            case checkEncasementLeave:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            // Looks only at the first element; optInt yields 0 when leave_status
                            // is missing, which leaves the flag untouched.
                            if ((array.getJSONObject(0).optInt("leave_status"))>0) {

                                ENCashmentLeaveYr = false;
                                etnoofdays.setText("");
                                tvtodate.setText("");
                                Utils.showToast("You Already Taken Encashment Leave For This Year", instance);
                            }

                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;
            case getLeaveData:
                try {
                    if (result != null) {
                        JSONArray array = new JSONArray(result);
                        if (array.length() > 0) {

                            // A null Error_Message means data. The type is selected by
                            // case-insensitive name, the dates are reformatted and also copied
                            // into the Calendars that validation compares, and the remaining
                            // fields are filled from their keys; otherwise the Error_Message list
                            // is shown one line per entry.
                            if (array.getJSONObject(0).isNull("Error_Message")) {
                                APPID = array.getJSONObject(0).getString("application_id");
                                for (int i = 0; i < LeaveArrayList.size(); i++) {
                                    if ((LeaveArrayList.get(i)
                                            .equalsIgnoreCase(array.getJSONObject(0).getString("leave_type")))) {
                                        spintypeofleave.setSelection(i);
                                        break;
                                    }
                                }
                                tvtodate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(
                                        array.getJSONObject(0).getString("to_date"))));
                                tvfromdate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(
                                        array.getJSONObject(0).getString("from_date"))));
                                // Without these the Calendars would keep their creation values,
                                // and checkValidation and countNoOfDays would compare dates
                                // unrelated to the restored texts.
                                Utils.setDateFromText(tocalender, tvtodate.getText().toString());
                                Utils.setDateFromText(fromcalender, tvfromdate.getText().toString());
                                etnoofdays.setText(Utils.getTextValidation(
                                        array.getJSONObject(0).getString("no_of_days")));
                                // Kept for the download and view buttons, which stay hidden unless
                                // Utils.getPdfValidation accepts the name.
                                AttachedDocTemp = array.getJSONObject(0).getString("attachment_doc");
                                if (Utils.getPdfValidation(AttachedDocTemp)) {
                                    DocAttach.setVisibility(View.VISIBLE);
                                    ViewDocAttach.setVisibility(View.VISIBLE);
                                    chk_remove_attach_doc.setVisibility(View.VISIBLE);
                                }
                                // A DRAFT can still be saved as draft or submitted; any other
                                // status hides the draft button so that only the update remains.
                                if (array.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                    btnsubmit.setText("Submit");
                                } else {
                                    tvLeavesaveAsDraft.setVisibility(View.GONE);
                                }

                                // Index 1 and 2 match "Permanent" and "Temporary" in
                                // spinCondofIllnessList; anything else returns to "Select".
                                if (array.getJSONObject(0).getString("condition_illness").equalsIgnoreCase("Permanent")) {
                                    spinillness.setSelection(1);
                                } else if (array.getJSONObject(0).getString("condition_illness").equalsIgnoreCase("Temporary")) {
                                    spinillness.setSelection(2);
                                } else spinillness.setSelection(0);
                                // The stored value is matched against the id list shown in the
                                // spinner; when several entries match, the last one stays
                                // selected.
                                for (int i = 0; i < spinTypeOfDisabilityList.size(); i++) {
                                    if (spinTypeOfDisabilityList.get(i)
                                            .equalsIgnoreCase(array.getJSONObject(0)
                                                    .getString("child_care_disability"))) {
                                        spintypeofdisability.setSelection(i);
                                    }
                                }
                                etremarks.setText(Utils.getTextValidation(array.getJSONObject(0).getString("remark")));
                                etaddress1.setText(Utils.getTextValidation(array.getJSONObject(0).getString("l_address1")));
                                etaddress2.setText(Utils.getTextValidation(array.getJSONObject(0).getString("l_address2")));
                                etcity.setText(Utils.getTextValidation(array.getJSONObject(0).getString("l_city")));
                                etpincode.setText(Utils.getTextValidation(array.getJSONObject(0).getString("l_pincode")));
                                etLeavePay.setText(Utils.getTextValidation(array.getJSONObject(0).getString("pay")));
                                etRentAllow.setText(Utils.getTextValidation(array.getJSONObject(0).getString("allowance")));
                                // Stored so that bindLeaveResonList can restore it after any later
                                // rebind of the reason spinner.
                                leaveReasonGet = array.getJSONObject(0).getString("reason_type");
                                setLeaveReason();
                            } else {
                                JSONArray ArrayOfErrorMeg = array.getJSONObject(0).getJSONArray("Error_Message");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < ArrayOfErrorMeg.length(); i++) {
                                    stringBuilder.append(ArrayOfErrorMeg.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }
                                androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder1.setMessage(stringBuilder.toString());
                                builder1.setCancelable(true);
                                builder1.setPositiveButton(
                                        "Ok",
                                        (dialog, id) -> dialog.cancel());
                                androidx.appcompat.app.AlertDialog alert11 = builder1.create();
                                alert11.show();
                            }
                        }

                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;

            //SPINNER_OFFICE
            case getOfficeLevel:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            // Fills the level spinner and builds one radio button per level,
                            // skipping the placeholder. Each button's id is its index in
                            // officeLevelList, which onClick relies on to select the same spinner
                            // position and to set offive_Level_ID.
                            JSONArray array = new JSONArray(result);
                            officeLevelList.clear();
                            OfficeLevel level = new OfficeLevel();
                            level.setOfficeType("---Select---");
                            officeLevelList.add(level);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    OfficeLevel officeLevel = new OfficeLevel();
                                    officeLevel.setOfficeType(object.optString("office_type"));
                                    officeLevelList.add(officeLevel);
                                }
                                CustomArrayAdapterOfficeLevel arrayAdapterOfficeLevel =
                                        new CustomArrayAdapterOfficeLevel(instance,
                                                R.layout.spinner_layout, officeLevelList);
                                office_Level.setAdapter(arrayAdapterOfficeLevel);
                                // For Radio Button Add
                                int totalRadioButton = officeLevelList.size();
                                RadioButton[] radioButtons = new RadioButton[totalRadioButton];
                                if (officeLevelList.size() > 0) {
                                    // Old buttons are removed first, so each reload replaces them
                                    // instead of adding more.
                                    radioGroup.removeAllViews();
                                    for (int j = 0; j < officeLevelList.size(); j++) {
                                        if (j != 0) {
                                            RadioButton radioButton = new RadioButton(this);
                                            radioButton.setText(officeLevelList.get(j).getOfficeType());
                                            radioButton.setId(j);
                                            radioButton.setOnClickListener(this);
                                            radioButton.setTextSize(8);
                                            int color = Color.parseColor("#ff6e40");
                                            // Button tinting is available from API 21, so older
                                            // devices keep the default colour.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                radioButton.setButtonTintList(ColorStateList.valueOf(color));
                                            }
                                            radioGroup.addView(radioButton);
                                            radioButtons[j] = radioButton;
                                        }
                                    }
                                }
                            } else {
                                Utils.showToast("No Data Found", instance);
                            }

                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }


                break;

            case getOfficeType:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            // Same pattern for each cascade list: clear, insert the "---Select---"
                            // placeholder, add parsed rows, bind a new adapter. An empty array
                            // leaves only the placeholder and shows "No Data Found", a null result
                            // asks to try again, and an exception shows a generic retry message.
                            JSONArray array = new JSONArray(result);
                            officeTypeList.clear();
                            OfficeType type = new OfficeType();
                            type.setOfficeName("---Select---");
                            officeTypeList.add(type);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    OfficeType officeType = new OfficeType();
                                    officeType.setOfficeId(object.optInt("office_id"));
                                    officeType.setOfficeName(object.optString("office_name"));
                                    officeTypeList.add(officeType);
                                }
                                CustomArrayAdapterOfficeType arrayAdapterOfficeType =
                                        new CustomArrayAdapterOfficeType(instance,
                                                R.layout.spinner_layout, officeTypeList);
                                office_Type.setAdapter(arrayAdapterOfficeType);
                            } else {
                                Utils.showToast("No Data Found", instance);
                            }

                        }

                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;

            case getDivision:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            divisionList.clear();
                            Division type = new Division();
                            type.setDivisionName("---Select---");
                            divisionList.add(type);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    Division officeType = new Division();
                                    // Division ids are read with optInt, so a missing division_id
                                    // becomes 0.
                                    officeType.setDivisionId(object.optInt("division_id"));
                                    officeType.setDivisionName(object.optString("division_name"));
                                    divisionList.add(officeType);
                                }
                                CustomArrayAdapterDivision arrayAdapterDivision =
                                        new CustomArrayAdapterDivision(instance,
                                                R.layout.spinner_layout, divisionList);
                                division.setAdapter(arrayAdapterDivision);
                            } else {
                                Utils.showToast("No Data Found", instance);
                            }

                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            case getDistFromDiv:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            districtList.clear();
                            District type = new District();
                            type.setDistrictName("---Select---");
                            districtList.add(type);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    District districtType = new District();
                                    // District ids stay strings, unlike division ids.
                                    districtType.setDistrictId(object.optString("district_id"));
                                    districtType.setDistrictName(object.optString("district_name"));
                                    districtList.add(districtType);
                                }
                                CustomArrayAdapterDistrict arrayAdapterDivision =
                                        new CustomArrayAdapterDistrict(instance,
                                                R.layout.spinner_layout, districtList);
                                district.setAdapter(arrayAdapterDivision);
                            } else {
                                Utils.showToast("No Data Found", instance);
                            }

                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            case getBlockByDistrict:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            blockList.clear();
                            Block type = new Block();
                            type.setBrcName("---Select---");
                            blockList.add(type);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    Block districtType = new Block();
                                    // Blocks also keep brcname_k besides the id and name.
                                    districtType.setBrcId(object.optString("brc_id"));
                                    districtType.setBrcName(object.optString("brc_name"));
                                    districtType.setBrcnameK(object.optString("brcname_k"));
                                    blockList.add(districtType);
                                }
                                CustomArrayAdapterDBlock arrayAdapterDivision =
                                        new CustomArrayAdapterDBlock(instance,
                                                R.layout.spinner_layout, blockList);
                                block.setAdapter(arrayAdapterDivision);
                            } else {
                                Utils.showToast("No Data Found", instance);
                            }

                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            case getSchoolFromTaluka:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            schoolLists.clear();
                            SchoolList type = new SchoolList();
                            type.setSchoolName("---Select---");
                            schoolLists.add(type);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    SchoolList districtType = new SchoolList();
                                    // Schools for the block chosen in the block spinner.
                                    districtType.setSchoolId(object.optString("school_id"));
                                    districtType.setSchoolName(object.optString("school_name"));
                                    schoolLists.add(districtType);
                                }
                                CustomArrayAdapterDSchool arrayAdapterDivision =
                                        new CustomArrayAdapterDSchool(instance,
                                                R.layout.spinner_layout, schoolLists);
                                school.setAdapter(arrayAdapterDivision);
                            } else {
                                Utils.showToast("No Data Found", instance);
                            }

                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            case getOfficePosition:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            officePositionList.clear();
                            OfficePosition position = new OfficePosition();
                            position.setName("---Select---");
                            // The placeholder gets an empty alias; each row keeps the three ids
                            // that the position listener joins into mvmnt_to.
                            position.setpAliasName("");
                            officePositionList.add(position);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    OfficePosition officePosition = new OfficePosition();
                                    officePosition.setName(object.optString("name"));
                                    officePosition.setLoginName(object.optString("login_name"));
                                    officePosition.setpAliasName(object.optString("p_alias_name"));
                                    officePosition.setOfficePositionId(object.optString("office_position_id"));
                                    officePosition.setPositionId(object.optString("position_id"));
                                    officePositionList.add(officePosition);
                                }
                                CustomArrayAdapterOffilcePosition arrayAdapterOfficePosition =
                                        new CustomArrayAdapterOffilcePosition(instance,
                                                R.layout.spinner_layout, officePositionList);
                                office_Position.setAdapter(arrayAdapterOfficePosition);
                            } else {
                                Utils.showToast("No Data Found", instance);
                            }

                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            case getAllOfficeFromLevel:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            officeLists.clear();
                            OfficeList _object = new OfficeList();
                            _object.setOfficeName("---Select---");
                            officeLists.add(_object);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    // Offices for the level or area last passed to
                                    // getAllOfficeFromLevelId.
                                    OfficeList oList = new OfficeList(
                                            object.optString("office_id"),
                                            object.optString("office_name"));
                                    officeLists.add(oList);
                                }
                                CustomArrayAdapterOfficeList arrayAdapterOfficeList =
                                        new CustomArrayAdapterOfficeList(instance,
                                                R.layout.spinner_layout, officeLists);
                                office.setAdapter(arrayAdapterOfficeList);
                            } else {
                                Utils.showToast("No Data Found", instance);
                            }

                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            case getSearchOffice:
                try {
                    if (result != null) {
                        Object json = new JSONTokener(result).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            JSONObject responseObject = array.getJSONObject(0);
                            Iterator<String> keys =
                                    responseObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                responseObject.getString(key);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            // Any other request kind only dismisses the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;
        }
    }

    /**
     * Selects each reason whose title matches leaveReasonGet ignoring case, so the last match
     * stays selected; with no match the selection is left alone.
     */
    private void setLeaveReason() {
        for (int i = 0; i < LeaveResonList.size(); i++) {
            if (LeaveResonList.get(i).equalsIgnoreCase(leaveReasonGet)) {
                spinreasontype.setSelection(i);
            }
        }
    }


    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS method, ResponseBody body) {

    }

    /**
     * The dialog is told apart by reference: datePickerDialog is the from picker, anything else
     * the to picker. Both store the date in a Calendar and the text as dd-MM-yyyy with Locale.US
     * so the digits stay ASCII.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view == datePickerDialog) {
            fromcalender.set(Calendar.YEAR, year);
            fromcalender.set(Calendar.MONTH, monthOfYear);
            fromcalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvfromdate.setText(sdf.format(fromcalender.getTime()));
            countNoOfDays();
            checkLeaveBalance();
            checkGraterLeaveBalance();
        } else {
            tocalender.set(Calendar.YEAR, year);
            tocalender.set(Calendar.MONTH, monthOfYear);
            tocalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // These balance checks run before the new to-date text is shown, against the day count
            // as it stands.
            checkGraterLeaveBalance();
            checkLeaveBalance();
            // A to-date before the from-date, e.g. 14-04 after 15-04, is refused: the text is
            // cleared and the count set to "0".
            if (fromcalender.after(tocalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvtodate.setText("");
                etnoofdays.setText("0");
            } else {
                tvtodate.setText(sdf.format(tocalender.getTime()));
                countNoOfDays();

            }
        }

    }

    /**
     * Resets all eight cascade lists to a lone placeholder, rebinds their spinners, requests
     * office levels and divisions, and wires each spinner to request the next level and the
     * matching offices. Levels and divisions come back through onRestResponseRetrieve.
     */
    private void onLoadActionDropDown(String key) {
        officeLevelList.clear();
        OfficeLevel level = new OfficeLevel();
        level.setOfficeType("---Select---");
        officeLevelList.add(level);
        CustomArrayAdapterOfficeLevel arrayAdapterOfficeLevel =
                new CustomArrayAdapterOfficeLevel(instance,
                        R.layout.spinner_layout, officeLevelList);
        office_Level.setAdapter(arrayAdapterOfficeLevel);

        officeTypeList.clear();
        OfficeType type = new OfficeType();
        type.setOfficeName("---Select---");
        officeTypeList.add(type);
        CustomArrayAdapterOfficeType arrayAdapterOfficeType =
                new CustomArrayAdapterOfficeType(instance,
                        R.layout.spinner_layout, officeTypeList);
        office_Type.setAdapter(arrayAdapterOfficeType);

        divisionList.clear();
        Division division_ = new Division();
        division_.setDivisionName("---Select---");
        divisionList.add(division_);
        CustomArrayAdapterDivision arrayAdapterDivision =
                new CustomArrayAdapterDivision(instance,
                        R.layout.spinner_layout, divisionList);
        division.setAdapter(arrayAdapterDivision);

        districtList.clear();
        District districts = new District();
        districts.setDistrictName("---Select---");
        districtList.add(districts);
        CustomArrayAdapterDistrict arrayAdapterDistrict =
                new CustomArrayAdapterDistrict(instance,
                        R.layout.spinner_layout, districtList);
        district.setAdapter(arrayAdapterDistrict);

        blockList.clear();
        Block blocks = new Block();
        blocks.setBrcName("---Select---");
        blockList.add(blocks);
        CustomArrayAdapterDBlock arrayAdapterDBlock =
                new CustomArrayAdapterDBlock(instance,
                        R.layout.spinner_layout, blockList);
        block.setAdapter(arrayAdapterDBlock);

        schoolLists.clear();
        SchoolList schoolList = new SchoolList();
        schoolList.setSchoolName("---Select---");
        schoolLists.add(schoolList);
        CustomArrayAdapterDSchool arrayAdapterDSchool =
                new CustomArrayAdapterDSchool(instance,
                        R.layout.spinner_layout, schoolLists);
        school.setAdapter(arrayAdapterDSchool);

        officePositionList.clear();
        OfficePosition officePos = new OfficePosition();
        officePos.setName("---Select---");
        officePos.setpAliasName("");
        officePositionList.add(officePos);
        CustomArrayAdapterOffilcePosition arrayAdapterOffilcePosition =
                new CustomArrayAdapterOffilcePosition(instance,
                        R.layout.spinner_layout, officePositionList);
        office_Position.setAdapter(arrayAdapterOffilcePosition);

        officeLists.clear();
        OfficeList list = new OfficeList();
        list.setOfficeName("---Select---");
        officeLists.add(list);
        CustomArrayAdapterOfficeList arrayAdapterOfficeList =
                new CustomArrayAdapterOfficeList(instance,
                        R.layout.spinner_layout, officeLists);
        office.setAdapter(arrayAdapterOfficeList);

        new CallRequests(instance, true).getOfficeLevel();
        new CallRequests(instance, true).getDivision();

        office_Level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any real level requests its office types; STATE also sets offive_Level_ID to 1
                // and fetches the office list directly.
                if (!officeLevelList.get(position).officeType.equalsIgnoreCase("---Select---")) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("office_level", officeLevelList
                                .get(position).officeType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getOfficeType(object);
                    if (officeLevelList.get(position).officeType.equalsIgnoreCase("STATE")) {
                        //get all office of levels
                        offive_Level_ID = 1;
                        getAllOfficeFromLevelId(String.valueOf(officeLevelList
                                .get(position).getOfficeType()), "");
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        office_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Offices are fetched by office type id through the "officeType" tag.
                if (!officeTypeList.get(position).getOfficeName().equalsIgnoreCase("---Select---")) {

                    //get Offices From
                    getAllOfficeFromLevelId(String
                            .valueOf(officeTypeList
                                            .get(position).getOfficeId()),
                            "officeType");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A division requests its districts and the offices for that division id.
                if (!divisionList.get(position).getDivisionName().equalsIgnoreCase("---Select---")) {
                    JSONObject officeType = new JSONObject();
                    try {
                        officeType.put("division_id", divisionList.get(position).getDivisionId());

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    new CallRequests(instance, true).getDistFromDiv(officeType);
                    getAllOfficeFromLevelId(String
                            .valueOf(divisionList
                                    .get(position).getDivisionId()), "");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A district requests its blocks and the offices for that district id.
                if (!districtList.get(position).getDistrictName().equalsIgnoreCase("---Select---")) {
                    JSONObject district_id = new JSONObject();
                    try {
                        district_id.put("district_id", districtList.get(position).getDistrictId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getBlockbyDistrict(district_id);
                    getAllOfficeFromLevelId(String.valueOf(districtList.get(position).getDistrictId()),
                            "");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!blockList.get(position).getBrcName().equalsIgnoreCase("---Select---")) {

                    JSONObject district_id = new JSONObject();
                    try {
                        // The block id is sent under the key "taluka_id" for the school request.
                        district_id.put("taluka_id", blockList.get(position).getBrcId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getSchoolFromTaluka(district_id);
                    getAllOfficeFromLevelId(
                            String.valueOf(blockList.get(position).getBrcId()), "");

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A school only narrows the office list.
                if (!schoolLists.get(position).getSchoolName().equalsIgnoreCase("---Select---")) {


                    getAllOfficeFromLevelId(
                            schoolLists.get(position).getSchoolId(), "");

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        office_Position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Joins office_position_id, p_alias_name and position_id with "###", e.g.
                // "7###AB###3"; choosing the placeholder leaves mvmnt_to unchanged.
                if (!officePositionList.get(position).getName().equalsIgnoreCase("---Select---")) {
                    mvmnt_to = officePositionList.get(position).getOfficePositionId() + "###" +
                            officePositionList.get(position).getpAliasName() + "###" +
                            officePositionList.get(position).getPositionId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        office.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the office and requests its positions; application_id is sent as the
                // fixed "1".
                if (!officeLists.get(position).getOfficeName().equalsIgnoreCase("---Select---")) {
                    office_id = officeLists.get(position).getOfficeId();
                    office_name = officeLists.get(position).getOfficeName();
                    JSONObject office_object = new JSONObject();
                    try {
                        office_object.put("office_id", office_id);
                        office_object.put("application_id", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getOfficePosition(office_object);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * Builds the office-list request for the level at offive_Level_ID and sends nothing while that
     * index is 0. A STATE level sends the fixed level_id "29"; the "officeType" tag sends
     * office_type_id; any other call sends level_id with the given id.
     */
    private void getAllOfficeFromLevelId(String level_id, String tag) {
        if (offive_Level_ID != 0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("office_level", officeLevelList
                        .get(offive_Level_ID).getOfficeType());
                if (officeLevelList.get(offive_Level_ID).getOfficeType().equalsIgnoreCase("STATE")) {
                    obj.put("level_id", "29");
                } else if (tag.equalsIgnoreCase("officeType")) {
                    obj.put("office_type_id", level_id);
                } else obj.put("level_id", level_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new CallRequests(instance, true).getAllOfficeFromLevel(obj);
        }

    }


    /**
     * Handles only the level radio buttons, whose ids are indices into officeLevelList. Selecting
     * that spinner position fires the level listener, and offive_Level_ID is updated. Ids 2 to 5
     * reveal one more area section each: 2 shows division, 3 adds district, 4 adds block, 5 adds
     * school; any other id hides them all.
     */
    @Override
    public void onClick(View v) {
        office_Level.setSelection(v.getId());
        offive_Level_ID = v.getId();
        if (v.getId() == 2) {
            lay_division.setVisibility(View.VISIBLE);
            lay_district.setVisibility(View.GONE);
            lay_block.setVisibility(View.GONE);
            lay_school.setVisibility(View.GONE);
        } else if (v.getId() == 3) {
            lay_division.setVisibility(View.VISIBLE);
            lay_district.setVisibility(View.VISIBLE);
            lay_block.setVisibility(View.GONE);
            lay_school.setVisibility(View.GONE);
        } else if (v.getId() == 4) {
            lay_division.setVisibility(View.VISIBLE);
            lay_district.setVisibility(View.VISIBLE);
            lay_block.setVisibility(View.VISIBLE);
            lay_school.setVisibility(View.GONE);
        } else if (v.getId() == 5) {
            lay_division.setVisibility(View.VISIBLE);
            lay_district.setVisibility(View.VISIBLE);
            lay_block.setVisibility(View.VISIBLE);
            lay_school.setVisibility(View.VISIBLE);
        } else {
            lay_division.setVisibility(View.GONE);
            lay_district.setVisibility(View.GONE);
            lay_block.setVisibility(View.GONE);
            lay_school.setVisibility(View.GONE);
        }
    }


}
