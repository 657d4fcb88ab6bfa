/*
 * Collects and submits an application for an LTC or HTC travel concession, or reopens one when
 * started with an "id" extra. init binds the views, fills the spinners, wires the listeners and
 * sends the requests: the saved header and its dependents (edit mode only), plus the employee's
 * existing LTC and HTC counts. Answers come back through onRestResponseRetrieve, keyed by request
 * type, and fill the form, the dependents list and the two counts, which the concession spinner
 * checks. The date pickers all report to onDateSet, which moves the shared calendars that
 * countNoofDays and checkValidation compare. Both save buttons go through checkValidation to
 * MakeCall, which builds a multipart POST from whatever the views hold when the body is built.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.DependentLTCAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.DependentLTC;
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
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implementing RestRequestListener lets CallRequests hand every response back to this activity.
 * Implementing OnDateSetListener means the from, to and memo pickers all share one callback, which
 * tells them apart by comparing the dialog object with the stored picker fields.
 */
public class ApplicationForLTC extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {

    //xml Reference
    Spinner spinTypeConsession, spinLTCService, spinAvailedLTC, spinLTCGender;
    EditText etPlaces, etNameLTC, etLTCRelation, etLTCAge, etMemoNo;
    TextView tvLTCfromdate, tvLTCtodate, tvLTCnoofdays, tvMemodate, tvApplicationName, tvSanctionMemo, tvNameMemo,
            tvNativeDistrict, tvNativeTaluka;
    RecyclerView rvLTCHTC;
    TextView tvLTCadd;
    ImageView ivLTCBack;
    Button tvLTCsave, tvLTCsaveAsDraft;
    LinearLayout llavailedLTC, llSanctionMemo, llMemoNo, llUploadMemo, llNativeDistrict, llNativeTaluka;
    CheckBox chk_remove_senctiomemo_doc;
    MaterialButton DocSenctioMemo, ViewDocSenctioMemo;

    //Global Declaration
    int Year, Month, Day, HTC_COUNT, LTC_COUNT;
    ArrayAdapter<String> spinConsessionAdapter, spinServiceAdapter, spinAvailedLTCAdapter, spinGenderAdapter;
    DependentLTCAdapter dependentLTCAdapter;

    App app;
    /**
     * Set to this in init before any other use, and then used as both the Context and the listener
     * passed to adapters, pickers and CallRequests.
     */
    ApplicationForLTC instance;
    SharedPreferences shared;
    JSONArray jsonArray;
    /**
     * ApplicationId stays empty for a new application, so ltHtConcessionId is sent empty, and is
     * filled from the loaded header in edit mode. SanctionPdf is a file path from the older file
     * picker, and SanctionPdfTemp is the document name the server reports. availedLtcHtc and
     * LTCGovtService are the "Y"/"N" strings sent to the server, and only the spinner listeners
     * change them.
     */
    String SanctionPdf = "", ApplicationId = "", SanctionPdfTemp = "", methodName = "", availedLtcHtc = "N", LTCGovtService = "N";
    String[] spinConsessionList = {"Select", "LTC", "HTC"};
    String[] spinGenderList = {"Select", "MALE", "FEMALE"};
    /**
     * Used by both the service spinner and the availed spinner, so their listeners index this same
     * array. Position 1 is "Yes" and 2 is "No", which is what the loaded data relies on when it
     * calls setSelection.
     */
    String[] spinServiceList = {"Select", "Yes", "No"};
    /**
     * The same list object is passed to every new DependentLTCAdapter and read by getParams. The
     * dependents response clears and refills it, and the add button appends to it.
     */
    ArrayList<DependentLTC> dependentLTCArrayList = new ArrayList<>();
    JsonParserUniversal parser;
    /**
     * Set only by onActivityResult on Android 11 and later. In getByteData it takes precedence
     * over SanctionPdf when both are set.
     */
    Uri SanctionPdfUri;
    /**
     * Each field holds the most recently created picker of its kind, so onDateSet can match a
     * callback to its purpose by reference.
     */
    DatePickerDialog FromDatePicker, ToDatePicker, MemoDatePicker;
    /**
     * The three calendars are changed through onDateSet. The from and to calendars also take the
     * dates loaded from the server. Their time of day stays at the time of creation.
     */
    private final Calendar fromcalender = Calendar.getInstance();
    private final Calendar tocalender = Calendar.getInstance();
    private final Calendar Sanctioncalender = Calendar.getInstance();
    /**
     * boolMethodUpd is true only when the screen opened with a non-empty "id". It selects the
     * update endpoint and relaxes the memo-upload check. SanctionPdfFlag is raised before the
     * system document chooser launches, and onActivityResult accepts a result only while it is
     * set.
     */
    boolean boolMethodUpd = false, SanctionPdfFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_for_ltc);
        init();
    }

    private void init() {
        spinTypeConsession = findViewById(R.id.spinTypeConsession);
        spinLTCService = findViewById(R.id.spinLTCService);
        spinLTCGender = findViewById(R.id.spinLTCGender);
        etPlaces = findViewById(R.id.etPlaces);
        tvLTCfromdate = findViewById(R.id.tvLTCfromdate);
        tvLTCtodate = findViewById(R.id.tvLTCtodate);
        tvLTCnoofdays = findViewById(R.id.tvLTCnoofdays);
        etNameLTC = findViewById(R.id.etNameLTC);
        etLTCRelation = findViewById(R.id.etLTCRelation);
        etLTCAge = findViewById(R.id.etLTCAge);
        tvLTCadd = findViewById(R.id.tvLTCadd);
        ivLTCBack = findViewById(R.id.ivLTCBack);
        tvLTCsave = findViewById(R.id.tvLTCsave);
        tvLTCsaveAsDraft = findViewById(R.id.tvLTCsaveAsDraft);
        llavailedLTC = findViewById(R.id.llavailedLTC);
        llSanctionMemo = findViewById(R.id.llSanctionMemo);
        llMemoNo = findViewById(R.id.llMemoNo);
        llUploadMemo = findViewById(R.id.llUploadMemo);
        spinAvailedLTC = findViewById(R.id.spinAvailedLTC);
        etMemoNo = findViewById(R.id.etMemoNo);
        tvMemodate = findViewById(R.id.tvMemodate);
        tvSanctionMemo = findViewById(R.id.tvSanctionMemo);
        tvNameMemo = findViewById(R.id.tvNameMemo);
        llNativeDistrict = findViewById(R.id.llNativeDistrict);
        tvNativeDistrict = findViewById(R.id.tvNativeDistrict);
        llNativeTaluka = findViewById(R.id.llNativeTaluka);
        tvNativeTaluka = findViewById(R.id.tvNativeTaluka);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        chk_remove_senctiomemo_doc = findViewById(R.id.chk_remove_senctiomemo_doc);
        DocSenctioMemo = findViewById(R.id.DocSenctioMemo);
        ViewDocSenctioMemo = findViewById(R.id.ViewDocSenctioMemo);

        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        // instance must be assigned here because the layout manager just below, the adapters in
        // bindSpindata and the CallRequests calls all use it.
        instance = this;

        rvLTCHTC = findViewById(R.id.rvLTCHTC);
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        rvLTCHTC.setLayoutManager(layoutManager);

        // Today's date is captured once, at creation. It seeds all three pickers and sets their
        // upper limit of two years ahead.
        Year = fromcalender.get(Calendar.YEAR);
        Month = fromcalender.get(Calendar.MONTH);
        Day = fromcalender.get(Calendar.DAY_OF_MONTH);

        // Listeners are attached before the adapters. A Spinner normally reports its first
        // selection after layout, so the concession listener also runs once for "Select", which
        // takes its LTC branch and hides the hometown rows.
        clickEvent();
        bindSpindata();

        tvNativeDistrict.setText(app.getMainUser().getNative_district());
        tvNativeTaluka.setText(app.getMainUser().getNative_taluka());

        // The title is changed only when the extra is present and non-empty; otherwise the
        // layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase(""))
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));

        // Edit mode issues two independent requests, header and dependents, and their responses
        // may arrive in either order. The label set here can later become "Submit" if the header
        // shows a draft.
        if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
            new CallRequests(instance, true).getLTCOrHTCData(getIntent().getStringExtra("id"));
            new CallRequests(instance, true).getLTCOrHTCDependentsData(getIntent().getStringExtra("id"));
            boolMethodUpd = true;
            tvLTCsave.setText("UPDATE");
        }

        // Both counts are requested on every open, using the stored "eedsid" or an empty string if
        // none is stored. HTC_COUNT and LTC_COUNT stay 0 until these answers arrive, so a type
        // chosen before then passes the limit check.
        new CallRequests(instance, true).checkLtc(shared.getString("eedsid", ""));
        new CallRequests(instance, true).checkHtc(shared.getString("eedsid", ""));

    }

    /**
     * Every spinner starts at position 0, "Select", which each validation treats as not chosen.
     */
    private void bindSpindata() {
        spinGenderAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinGenderList);
        spinGenderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinLTCGender.setAdapter(spinGenderAdapter);
        spinGenderAdapter.notifyDataSetChanged();

        spinConsessionAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinConsessionList);
        spinConsessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinTypeConsession.setAdapter(spinConsessionAdapter);
        spinConsessionAdapter.notifyDataSetChanged();

        spinServiceAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinServiceList);
        spinServiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinLTCService.setAdapter(spinServiceAdapter);
        spinServiceAdapter.notifyDataSetChanged();

        spinAvailedLTCAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinServiceList);
        spinAvailedLTCAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinAvailedLTC.setAdapter(spinAvailedLTCAdapter);
        spinAvailedLTCAdapter.notifyDataSetChanged();
    }

    private void clickEvent() {
        ivLTCBack.setOnClickListener(view -> onBackPressed());

        // Typing a value above 100, for example "101", clears the field and shows an error.
        // Clearing the field fires this watcher again with empty text, and the
        // NumberFormatException that follows, like one for any non-numeric text, is caught and
        // only printed.
        etLTCAge.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (Integer.parseInt(s.toString()) > 100) {
                        etLTCAge.requestFocus();
                        etLTCAge.setError("Please Enter Proper Age");
                        etLTCAge.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        // Only the "HTC" choice needs hometown data. Every other position, including "Select",
        // takes the LTC branch, checks the LTC limit and hides the hometown rows.
        spinTypeConsession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinTypeConsession.getSelectedItem().toString().equalsIgnoreCase("HTC")) {
                    // The hometown check reads mainUser's fields directly. A null or empty
                    // district or taluka blocks HTC with a dialog that cannot be cancelled, so the
                    // only way out is back to the home screen.
                    if (app.mainUser.native_district == null || app.mainUser.native_district.isEmpty() ||
                            app.mainUser.native_taluka == null || app.mainUser.native_taluka.isEmpty()) {
                        View dialogView = LayoutInflater.from(ApplicationForLTC.this).inflate(R.layout.dialog_toast, null);
                        Dialog dialog = new Dialog(ApplicationForLTC.this);
                        dialog.setCancelable(false);
                        dialog.setContentView(dialogView);
                        // Full-width window with a transparent background so that only the
                        // inflated layout's own shape shows.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ((TextView) dialogView.findViewById(R.id.message)).setText(Html.fromHtml("HomeTown details are not available!"));
                        ((TextView) dialogView.findViewById(R.id.tvCancel)).setVisibility(View.GONE);
                        ((TextView) dialogView.findViewById(R.id.tvclose)).setOnClickListener(view1 -> {
                            dialog.dismiss();
                            // CLEAR_TASK together with NEW_TASK empties the current task and makes
                            // HomeActivity its new root, so back cannot return to this form.
                            startActivity(new Intent(instance, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        });
                        dialog.show();
                    } else {
                        llNativeDistrict.setVisibility(View.VISIBLE);
                        llNativeTaluka.setVisibility(View.VISIBLE);
                        // Any HTC count of one or more blocks a new HTC application with the same
                        // non-cancellable dialog.
                        if (HTC_COUNT >= 1) {
                            View dialogView = LayoutInflater.from(ApplicationForLTC.this).inflate(R.layout.dialog_toast, null);
                            Dialog dialog = new Dialog(ApplicationForLTC.this);
                            dialog.setCancelable(false);
                            dialog.setContentView(dialogView);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ((TextView) dialogView.findViewById(R.id.message)).setText(Html.fromHtml("HTC application is already applied."));
                            ((TextView) dialogView.findViewById(R.id.tvCancel)).setVisibility(View.GONE);
                            ((TextView) dialogView.findViewById(R.id.tvclose)).setOnClickListener(view1 -> {
                                dialog.dismiss();
                                startActivity(new Intent(instance, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                finish();
                            });
                            dialog.show();
                        }
                    }
                } else {
                    // LTC counts of 0, 1 and 2 pass; 3 or more shows the dialog. This dialog is
                    // cancellable, so dismissing it with back leaves the form open.
                    if (LTC_COUNT > 2) {
                        View dialogView = LayoutInflater.from(ApplicationForLTC.this).inflate(R.layout.dialog_toast, null);
                        Dialog dialog = new Dialog(ApplicationForLTC.this);
                        dialog.setCancelable(true);
                        dialog.setContentView(dialogView);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ((TextView) dialogView.findViewById(R.id.message)).setText(Html.fromHtml("LTC application is already applied."));
                        ((TextView) dialogView.findViewById(R.id.tvCancel)).setVisibility(View.GONE);
                        ((TextView) dialogView.findViewById(R.id.tvclose)).setOnClickListener(view1 -> {
                            dialog.dismiss();
                            startActivity(new Intent(instance, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        });
                        dialog.show();
                    }
                    llNativeDistrict.setVisibility(View.GONE);
                    llNativeTaluka.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The add button only stages a dependent in the local list; nothing is sent until save.
        tvLTCadd.setOnClickListener(v -> checkTemprvValidation());
        tvLTCfromdate.setOnClickListener(v -> SetFromDate());
        tvLTCtodate.setOnClickListener(v -> SetToDate());
        tvMemodate.setOnClickListener(v -> SetMemoDate());
        // Save and draft run the same validation and request; saveFlag only changes the saveFlag
        // field to "save" or "draft".
        tvLTCsave.setOnClickListener(v -> checkValidation(false));
        tvLTCsaveAsDraft.setOnClickListener(v -> checkValidation(true));

        spinLTCService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing "Yes" reveals the availed question but leaves its answer unchanged.
                if (spinServiceList[i].equalsIgnoreCase("Yes")) {
                    llavailedLTC.setVisibility(View.VISIBLE);
                    LTCGovtService = "Y";
                } else {
                    llavailedLTC.setVisibility(View.GONE);
                    llMemoNo.setVisibility(View.GONE);
                    llSanctionMemo.setVisibility(View.GONE);
                    llUploadMemo.setVisibility(View.GONE);
                    llUploadMemo.setVisibility(View.GONE);
                    // Resetting the availed spinner to "Select" makes its own listener run when
                    // the selection changes, and that listener clears the memo number and sets
                    // availedLtcHtc to "N".
                    spinAvailedLTC.setSelection(0);
                    LTCGovtService = "N";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinAvailedLTC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // "Yes" reveals the memo number, date and upload rows. Any other choice hides them
                // and clears the memo number, but the memo date and any chosen file stay in place
                // and are still sent if set.
                if (spinServiceList[i].equalsIgnoreCase("Yes")) {
                    llMemoNo.setVisibility(View.VISIBLE);
                    llSanctionMemo.setVisibility(View.VISIBLE);
                    llUploadMemo.setVisibility(View.VISIBLE);
                    availedLtcHtc = "Y";
                } else {
                    llMemoNo.setVisibility(View.GONE);
                    llSanctionMemo.setVisibility(View.GONE);
                    llUploadMemo.setVisibility(View.GONE);
                    etMemoNo.setText("");
                    availedLtcHtc = "N";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tvSanctionMemo.setOnClickListener(v -> selectSanctionMemo());

        // Download and view act only on the document name loaded from the server, and only when it
        // is non-empty, is not the literal text "null" and contains ".pdf". A file picked in this
        // session is not offered here.
        DocSenctioMemo.setOnClickListener(view -> {
            if (!SanctionPdfTemp.isEmpty() && !SanctionPdfTemp.equalsIgnoreCase("null") && SanctionPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, SanctionPdfTemp, ApplicationId, "-FirstPay-KgidBondPdf-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        ViewDocSenctioMemo.setOnClickListener(view -> {
            if (!SanctionPdfTemp.isEmpty() && !SanctionPdfTemp.equalsIgnoreCase("null") && SanctionPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, SanctionPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure: name, relation, gender, then age. An age
     * of "0" or "00" parses to 0 and is rejected; values over 100 have already been cleared by the
     * age watcher.
     */
    private void checkTemprvValidation() {
        if (etNameLTC.getText().toString().isEmpty()) {
            etNameLTC.requestFocus();
            etNameLTC.setError("Enter Name ");
            return;
        } else if (etLTCRelation.getText().toString().isEmpty()) {
            etLTCRelation.requestFocus();
            etLTCRelation.setError("Enter Relation ");
            return;
        } else if (spinLTCGender.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Gender", instance);
            return;
        } else if (etLTCAge.getText().toString().isEmpty()) {
            etLTCAge.requestFocus();
            etLTCAge.setError("Enter Age");
            return;
        } else if (Integer.valueOf(etLTCAge.getText().toString()).equals(0)) {
            etLTCAge.requestFocus();
            etLTCAge.setError("Enter Proper Age");
            return;
        } else getTemprvData();
    }

    /**
     * The row is built straight from the inputs that checkTemprvValidation has just accepted.
     * Identical entries are not merged, so adding the same person twice gives two rows and two
     * submitted dependents.
     */
    private void getTemprvData() {
        DependentLTC dependentLTC = new DependentLTC();
        dependentLTC.setName(etNameLTC.getText().toString());
        dependentLTC.setRelation(etLTCRelation.getText().toString());
        dependentLTC.setGender(spinLTCGender.getSelectedItem().toString());
        dependentLTC.setAge(Integer.parseInt(etLTCAge.getText().toString()));

        dependentLTCArrayList.add(dependentLTC);
        bindTemprvdata();
    }

    /**
     * A fresh adapter is created over the same list on every call. Because the entry fields are
     * cleared at the end, loading dependents from the server also empties any half-typed
     * dependent.
     */
    private void bindTemprvdata() {
        rvLTCHTC.setVisibility(View.VISIBLE);
        dependentLTCAdapter = new DependentLTCAdapter(dependentLTCArrayList, instance);
        rvLTCHTC.setAdapter(dependentLTCAdapter);
        dependentLTCAdapter.notifyDataSetChanged();
        clearTemprvdata();

    }

    /**
     * Checks run from top to bottom and stop at the first failure, so the user sees one message at
     * a time. Dependents are required in both new and edit modes.
     */
    private void checkValidation(boolean saveFlag) {
        if (spinTypeConsession.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Type Of Consession", instance);
            return;
        }

        if (etPlaces.getText().toString().isEmpty()) {
            etPlaces.requestFocus();
            etPlaces.setError("Enter Pleces Intending to Visit");
            return;
        } else if (tvLTCfromdate.getText().toString().isEmpty()) {
            Utils.showToast("Enter From Date", instance);
            return;
        } else if (tvLTCtodate.getText().toString().isEmpty()) {
            Utils.showToast("Enter To Date", instance);
            return;
        } else if (fromcalender.after(tocalender)) {
            Utils.showToast("From Date should be after To Date", instance);
            return;
        }

        if (spinLTCService.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Is Husband/Wife in Governemnt Service or Not", instance);
            return;
        } else if (spinLTCService.getSelectedItem().toString().equalsIgnoreCase("Yes") &&
                spinAvailedLTC.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Has She Availed LTC/HTC ?", instance);
            return;
        }

        if (spinAvailedLTC.getSelectedItem().toString().equalsIgnoreCase("Yes") && etMemoNo.getText().toString().isEmpty()) {
            etMemoNo.requestFocus();
            etMemoNo.setError("Enter Sanction Memo No.");
            return;
        }

        if (spinAvailedLTC.getSelectedItem().toString().equalsIgnoreCase("Yes") && tvMemodate.getText().toString().isEmpty()) {
            Utils.showToast("Enter Date of Sanction Memo", instance);
            return;
        }

        // For a new application with "Yes" for availed, either a picked file path or a document
        // Uri must exist.
        if (!boolMethodUpd) {
            if (spinAvailedLTC.getSelectedItem().toString().equalsIgnoreCase("Yes") && SanctionPdf.equals("") && SanctionPdfUri == null) {
                Utils.showToast("Upload Sanction Memo", instance);
                return;
            }
        }

        if (dependentLTCArrayList.size() == 0) {
            Utils.showToast("Enter Details of Dependents", instance);
            return;
        }

        // In edit mode the memo already on the server counts as uploaded. A new file is required
        // only when the remove box is checked and no replacement has been picked.
        if (boolMethodUpd) {
            if (spinAvailedLTC.getSelectedItem().toString().equalsIgnoreCase("Yes") && (SanctionPdf.equals("") && SanctionPdfUri == null && chk_remove_senctiomemo_doc.isChecked()
            )) {
                Utils.showToast("Upload Sanction Memo", instance);
                return;
            }
        }

        jsonArray = new JSONArray();

        if (dependentLTCArrayList.size() == 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", " ");
                jsonObject.put("relation", " ");
                jsonObject.put("gender", " ");
                jsonObject.put("age", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        } else {
            for (DependentLTC dependentLTC : dependentLTCArrayList) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", dependentLTC.getName());
                    jsonObject.put("relation", dependentLTC.getRelation());
                    jsonObject.put("gender", dependentLTC.getGender());
                    jsonObject.put("age", dependentLTC.getAge());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        // methodName is appended to Constant.URLNew in MakeCall, which chooses between the update
        // and save endpoints.
        if (boolMethodUpd) methodName = "updateLTCorHTC";
        else methodName = "saveLTCorHTC";

        MakeCall(saveFlag);

    }

    /**
     * The progress dialog shown here is hidden in every success and error path below. Only a
     * non-empty return_message leaves the screen, and that message is passed on as application_id.
     * An error_message shows an alert and keeps the form. A reply with neither just hides the
     * progress dialog.
     */
    void MakeCall(boolean saveFlag) {
        Utils.showProgressDialog(this);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST,
                Constant.URLNew + methodName,
                response -> {
                    // Volley hands back raw bytes; they are turned into a string with the platform
                    // default charset and then tokenized, so the reply may be any JSON value.
                    String resultResponse = new String(response.data);
                    try {
                        JSONTokener token = new JSONTokener(resultResponse);
                        Object json = token.nextValue();
                        HashMap<String, String> data = Utils.returnMessage(json);
                        Utils.hideProgressDialog();
                        if (!data.isEmpty()) {
                            if (data.get("return_message") != null && !Objects.requireNonNull(data.get("return_message")).isEmpty()) {
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id",
                                        data.get("return_message")).putExtra("isFrom", "Activity"));
                                ApplicationForLTC.this.finish();
                                Utils.hideProgressDialog();
                            } else if (data.get("error_message") != null && !Objects.requireNonNull(data.get("error_message")).isEmpty()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(data.get("error_message"));
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok",
                                        (dialog, id) -> dialog.cancel());
                                AlertDialog alert1 = builder.create();
                                alert1.show();
                            }
                        }
                    } catch (Exception ex) {
                        Utils.hideProgressDialog();
                        Utils.showToast(ex.getMessage(), instance);
                    }
                },
                error -> {
                    // Without an HTTP response only timeout and no-connection failures get their
                    // own text; anything else stays "Unknown error". With a response, the body
                    // must be JSON holding both "status" and "message". If either is missing, the
                    // JSONException is caught and the message stays "Unknown error".
                    Utils.hideProgressDialog();
                    String errorMsg = "Unknown error";
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse == null) {
                        if (error.getClass().equals(TimeoutError.class)) {
                            errorMsg = "Request timeout";
                        } else if (error.getClass().equals(NoConnectionError.class)) {
                            errorMsg = "Failed to connect server";
                        }
                    } else {
                        String result = new String(networkResponse.data);
                        try {
                            JSONObject response = new JSONObject(result);
                            String status = response.getString("status");
                            String message = response.getString("message");

                            Log.e("Error Status", status);
                            Log.e("Error Message", message);

                            // For example, a 400 reply whose message is "Invalid data" becomes
                            // "Invalid data Check your inputs". A status code other than these
                            // four keeps "Unknown error" even when the body parsed.
                            if (networkResponse.statusCode == 404) {
                                errorMsg = "Resource not found";
                            } else if (networkResponse.statusCode == 401) {
                                errorMsg = message + " Please login again";
                            } else if (networkResponse.statusCode == 400) {
                                errorMsg = message + " Check your inputs";
                            } else if (networkResponse.statusCode == 500) {
                                errorMsg = message + " Something is getting wrong";
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                    builder.setMessage(errorMsg);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Ok",
                            (dialog, id) -> dialog.cancel());
                    AlertDialog alert1 = builder.create();
                    alert1.show();
                    Log.i("Error", errorMsg);
                    error.printStackTrace();
                }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("kgidNo", shared.getString("eedsid", ""));
                params.put("placeIntendingToVisit", etPlaces.getText().toString());
                params.put("temp_visitFromDate", tvLTCfromdate.getText().toString());
                params.put("temp_visitToDate", tvLTCtodate.getText().toString());
                params.put("noOfDays", tvLTCnoofdays.getText().toString());
                params.put("typeOfConsession", spinTypeConsession.getSelectedItem().toString());
                params.put("inGovServiceYn", LTCGovtService);
                params.put("ltHtConcessionId", ApplicationId);

                // Dependents are flattened into indexed field names. With two dependents the keys
                // run mpgEmpDependents[0].name through mpgEmpDependents[1].age, and each age is
                // turned into a string.
                int count = 0;
                for (DependentLTC dependentLTC : dependentLTCArrayList) {
                    params.put("mpgEmpDependents[" + count + "].name", dependentLTC.getName());
                    params.put("mpgEmpDependents[" + count + "].relation", dependentLTC.getRelation());
                    params.put("mpgEmpDependents[" + count + "].gender", dependentLTC.getGender());
                    params.put("mpgEmpDependents[" + count + "].age", "" + dependentLTC.getAge());
                    count++;
                }

                params.put("availedLtcHtcYn", availedLtcHtc);

                // Memo number and date are sent only when non-empty, so a cleared field simply
                // leaves its key out of the request.
                if (!etMemoNo.getText().toString().equals("")) {
                    params.put("sanctionMemoNo", etMemoNo.getText().toString());
                }
                if (!tvMemodate.getText().toString().equals("")) {
                    params.put("temp_dateOfSanctionMemo", tvMemodate.getText().toString());
                }

                if (chk_remove_senctiomemo_doc.isChecked()) {
                    params.put("temp_sanctionMemoDoc_delete_flag", "false");
                } else {
                    params.put("temp_sanctionMemoDoc_delete_flag", "true");
                }

                if (saveFlag) {
                    params.put("saveFlag", "draft");
                } else {
                    params.put("saveFlag", "save");
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {
                    // A new memo file is attached only when SanctionPdfUri or SanctionPdf holds one. If
                    // reading the file fails, the exception is swallowed and the request goes out
                    // without the file.
                    if (SanctionPdfUri != null) {
                        params.put("temp_sanctionMemoDoc", new DataPart(Utils.convertUritoName(instance, SanctionPdfUri),
                                Utils.convertUritoByte(instance, SanctionPdfUri), "application/pdf"));
                    } else if (!SanctionPdf.equals("")) {
                        params.put("temp_sanctionMemoDoc", new DataPart(Utils.GetFileName(SanctionPdf),
                                Utils.convertFiletoByte(SanctionPdf), "application/pdf"));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };

        // The initial timeout is 360,000 ms, which is 6 minutes. Retries are disabled so Volley does
        // not resend the same POST after a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(360000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes into the shared queue, so the response callbacks above run later on the
        // main thread, after this method has returned.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }


    /**
     * getText returns a CharSequence, so these equals checks compare it with a String literal.
     */
    public void countNoofDays() {
        if (!tvLTCfromdate.getText().equals("") && !tvLTCtodate.getText().equals("")) {
            if (fromcalender.after(tocalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvLTCtodate.setText("");
                tvLTCnoofdays.setText("0");
                return;
            } else {
                long difference = tocalender.getTimeInMillis() - fromcalender.getTimeInMillis();
                // The count includes both end days. For example, a start on the 10th and an end on
                // the 12th at the same time of day differ by 172,800,000 ms, which divided by
                // 86,400,000 gives 2, plus 1 gives 3 days. The divisor fits in an int.
                long days = difference / (1000 * 60 * 60 * 24) + 1;
                tvLTCnoofdays.setText(String.valueOf(days));
            }
        } else {
            tvLTCnoofdays.setText("0");
        }
    }


    /**
     * Only the dependent entry inputs are reset; the staged list is kept.
     */
    public void clearTemprvdata() {
        etNameLTC.setText("");
        etLTCRelation.setText("");
        etLTCAge.setText("");
        spinLTCGender.setSelection(0);
    }

    /**
     * Resets the trip fields, empties the staged dependents and forgets the picked file path.
     * bindTemprvdata then shows the empty list and clears the entry fields once more.
     */
    public void cleardata() {
        spinTypeConsession.setSelection(0);
        etPlaces.setText("");
        tvLTCfromdate.setText("");
        tvLTCtodate.setText("");
        tvLTCnoofdays.setText("");
        spinLTCService.setSelection(0);
        dependentLTCArrayList.clear();

        etNameLTC.setText("");
        etLTCRelation.setText("");
        etLTCAge.setText("");
        spinLTCGender.setSelection(0);

        SanctionPdf = "";
        bindTemprvdata();

    }

    //PDF Selection Memo
    private void selectSanctionMemo() {
        // Android 11 and later use the system document chooser with request code 1, and the result
        // comes back through onActivityResult as a Uri. Older versions use the file-path dialog
        // below, restricted to single selection of ".pdf" files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SanctionPdfFlag = true;
            final Intent chooser = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            chooser.setType("application/pdf");
            startActivityForResult(chooser, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;

            FilePickerDialog dialog = new FilePickerDialog(ApplicationForLTC.this, properties);
            dialog.setTitle("Select a Memo");
            // In single mode the loop sees one path; if there were more, the last one would win.
            // The shown name is the text after the last "/", so "/storage/emulated/0/memo.pdf" is
            // shown as "memo.pdf".
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    SanctionPdf = path;
                    String mFileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);

                    if (SanctionPdf != null) {
                        tvNameMemo.setText(mFileName);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a successful result is handled; a cancelled chooser leaves the
        // earlier choice in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();

            String[] projection = {OpenableColumns.DISPLAY_NAME};

            // The display name is looked up so the label shows the document's name, not its Uri. A
            // null cursor or missing column throws inside the try, and that is only printed, so
            // the Uri is not stored.
            try (Cursor cursor = getContentResolver()
                    .query(uri, projection, null, null, null)) {
                int name_cursor = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                // The Uri is kept only when a row exists and the flag raised by selectSanctionMemo
                // is still set. The flag is then cleared, so a repeated delivery of the same
                // result is ignored.
                if (cursor.moveToFirst() && SanctionPdfFlag) {
                    tvNameMemo.setText("" + cursor.getString(name_cursor));
                    SanctionPdfUri = uri;
                    SanctionPdfFlag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //From Date DatePickerDialog ShowDate    +++++++++++++++++++++++++++++
    public void SetFromDate() {

        // Every picker opens on the day the activity was created. Start dates range from today up
        // to the same calendar day two years after the creation year.
        FromDatePicker = DatePickerDialog.newInstance(this.instance, Year, Month, Day);
        FromDatePicker.setThemeDark(false);
        FromDatePicker.showYearPickerFirst(false);
        FromDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        FromDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        FromDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));

        Calendar calendar = Calendar.getInstance();
        FromDatePicker.setMinDate(calendar);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, Year + 2);
        FromDatePicker.setMaxDate(calendar1);

        FromDatePicker.setOnCancelListener(dialog -> {
        });

        FromDatePicker.show(instance.getSupportFragmentManager(), "DatePickerDialog");
    }

    //To Date DatePickerDialog ShowDate    +++++++++++++++++++++++++++++
    public void SetToDate() {

        // The end date has the same limits as the start date and is not bounded below by the
        // chosen start; onDateSet handles that check.
        ToDatePicker = DatePickerDialog.newInstance(this.instance, Year, Month, Day);
        ToDatePicker.setThemeDark(false);
        ToDatePicker.showYearPickerFirst(false);
        ToDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        ToDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        ToDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));

        Calendar calendar = Calendar.getInstance();
        ToDatePicker.setMinDate(calendar);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, Year + 2);
        ToDatePicker.setMaxDate(calendar1);

        ToDatePicker.setOnCancelListener(dialog -> {
        });

        ToDatePicker.show(instance.getSupportFragmentManager(), "DatePickerDialog");
    }

    //Memo Date DatePickerDialog ShowDate    +++++++++++++++++++++++++++++
    public void SetMemoDate() {

        MemoDatePicker = DatePickerDialog.newInstance(this.instance, Year, Month, Day);
        MemoDatePicker.setThemeDark(false);
        MemoDatePicker.showYearPickerFirst(false);
        MemoDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        MemoDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        MemoDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));

        Calendar calendar = Calendar.getInstance();
        // A memo date may go back two years from today and forward to two years after the creation
        // year, so past sanctions can be entered.
        calendar.add(Calendar.YEAR, -2);
        MemoDatePicker.setMinDate(calendar);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, Year + 2);
        MemoDatePicker.setMaxDate(calendar1);

        MemoDatePicker.setOnCancelListener(dialog -> {
        });

        MemoDatePicker.show(instance.getSupportFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestType, String responceData) {
        // Each response case hides the progress dialog on both success and failure, and any
        // exception ends as a toast showing its message.
        switch (requestType) {
            case getLTCOrHTCData:
                try {
                    if (responceData != null) {
                        JSONArray jsonArray = new JSONArray(responceData);
                        if (jsonArray.length() > 0) {
                            // JSONObject.isNull is true when the key is absent or holds JSON null,
                            // so a normal record has no Error_Message key. Only the first element
                            // is checked for data or errors.
                            if (jsonArray.getJSONObject(0).isNull("Error_Message")) {
                                ApplicationId = jsonArray.getJSONObject(0).getString("application_id");

                                // A saved application that is not a draft hides the draft button.
                                // A draft keeps it, and the main button becomes "Submit".
                                if (!jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                    tvLTCsaveAsDraft.setVisibility(View.GONE);
                                } else {
                                    tvLTCsave.setText("Submit");
                                }

                                // Setting a spinner here fires its selection listener just as a
                                // user choice would, so loading an HTC record also runs the
                                // hometown and count checks, and loading service or availed values
                                // updates the Y/N fields and row visibility.
                                if (jsonArray.getJSONObject(0).getString("type_of_concession").equalsIgnoreCase("LTC")) {
                                    spinTypeConsession.setSelection(1);
                                } else if (jsonArray.getJSONObject(0).getString("type_of_concession").equalsIgnoreCase("HTC")) {
                                    spinTypeConsession.setSelection(2);
                                } else {
                                    spinTypeConsession.setSelection(0);
                                }

                                etPlaces.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("place_intending_to_visit")));

                                tvLTCfromdate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("visit_from_date"))));
                                tvLTCtodate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("visit_to_date"))));
                                // The dates are parsed back into the calendars so that validation
                                // and countNoofDays compare the loaded range and not today's date.
                                Utils.setDateFromText(fromcalender, tvLTCfromdate.getText().toString());
                                Utils.setDateFromText(tocalender, tvLTCtodate.getText().toString());

                                if (jsonArray.getJSONObject(0).getString("in_gov_service_yn").equalsIgnoreCase("Y")) {
                                    spinLTCService.setSelection(1);
                                } else if (jsonArray.getJSONObject(0).getString("in_gov_service_yn").equalsIgnoreCase("N")) {
                                    spinLTCService.setSelection(2);
                                } else {
                                    spinLTCService.setSelection(0);
                                }

                                if (jsonArray.getJSONObject(0).getString("availed_ltc_htc_yn").equalsIgnoreCase("Y")) {
                                    spinAvailedLTC.setSelection(1);
                                } else if (jsonArray.getJSONObject(0).getString("availed_ltc_htc_yn").equalsIgnoreCase("N")) {
                                    spinAvailedLTC.setSelection(2);
                                } else {
                                    spinAvailedLTC.setSelection(0);
                                }

                                etMemoNo.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("sanction_memo_no")));

                                tvMemodate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("date_of_sanction_memo"))));

                                // The server name is kept even when it fails the PDF check, but
                                // the download and view buttons are shown only when
                                // Utils.getPdfValidation accepts it.
                                SanctionPdfTemp = jsonArray.getJSONObject(0).getString("sanction_memo_doc");
                                if (Utils.getPdfValidation(SanctionPdfTemp)) {
                                    DocSenctioMemo.setVisibility(View.VISIBLE);
                                    ViewDocSenctioMemo.setVisibility(View.VISIBLE);
                                }

                                // The server's day count is shown as loaded.
                                tvLTCnoofdays.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("no_of_days")));

                            } else {
                                // Server errors come as an array of strings under Error_Message;
                                // they are joined one per line into a single alert.
                                JSONArray errorData = jsonArray.getJSONObject(0).getJSONArray("Error_Message");
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < errorData.length(); i++) {
                                    builder.append(errorData.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder
                                        (instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                alertDialogBuilder.setMessage(builder.toString());
                                alertDialogBuilder.setCancelable(true);
                                alertDialogBuilder.setPositiveButton(
                                        "Ok",
                                        (dialog, id) -> dialog.cancel());
                                androidx.appcompat.app.AlertDialog alert1 = alertDialogBuilder.create();
                                alert1.show();
                            }
                        }
                    }
                    Utils.hideProgressDialog();

                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                break;

            case getLTCOrHTCDependentsData:
                try {
                    if (responceData != null) {
                        JSONArray jsonArray = new JSONArray(responceData);
                        if (jsonArray.length() > 0) {
                            if (jsonArray.getJSONObject(0).isNull("Error_Message")) {
                                // The list is replaced, not merged, so any dependents added
                                // locally before this response arrives are dropped.
                                dependentLTCArrayList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each array element is mapped onto a new DependentLTC by
                                    // JsonParserUniversal; the whole array is treated as
                                    // dependents once the first element holds no error.
                                    DependentLTC dependentLTC = (DependentLTC) parser.parseJson(jsonArray.getJSONObject(i), new DependentLTC());
                                    dependentLTCArrayList.add(dependentLTC);
                                    Utils.hideProgressDialog();
                                }
                                bindTemprvdata();

                            } else {
                                JSONArray errorData = jsonArray.getJSONObject(0).getJSONArray("Error_Message");
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < errorData.length(); i++) {
                                    builder.append(errorData.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder
                                        (instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                alertDialogBuilder.setMessage(builder.toString());
                                alertDialogBuilder.setCancelable(true);
                                alertDialogBuilder.setPositiveButton(
                                        "Ok",
                                        (dialog, id) -> dialog.cancel());
                                androidx.appcompat.app.AlertDialog alert1 = alertDialogBuilder.create();
                                alert1.show();
                            }
                        }
                    }
                    Utils.hideProgressDialog();

                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                break;

            case checkHtc:
                try {
                    if (responceData != null) {
                        // The reply is tokenized first, so a non-array reply such as an object
                        // leaves HTC_COUNT unchanged. An empty array makes getJSONObject(0) throw,
                        // which ends as a toast.
                        Object json = new JSONTokener(responceData).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(responceData);
                            // optInt gives 0 when "count(*)" is missing or not numeric. A reply of
                            // [{"count(*)":1}] makes a later HTC choice show the already-applied
                            // dialog.
                            HTC_COUNT = jsonArray.getJSONObject(0).optInt("count(*)");
                        }
                    }
                    Utils.hideProgressDialog();

                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                break;

            case checkLtc:
                try {
                    if (responceData != null) {
                        Object json = new JSONTokener(responceData).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(responceData);
                            // For LTC a count of 2 still allows a new application and 3 blocks it,
                            // following the check in the concession listener.
                            LTC_COUNT = jsonArray.getJSONObject(0).optInt("count(*)");
                        }
                    }
                    Utils.hideProgressDialog();

                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                break;

            // Request types this screen does not handle only dismiss the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;
        }
    }

    /**
     * Responses that arrive as a raw body are ignored on this screen.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestType, ResponseBody responseData) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day are changed, so each calendar keeps its original time of day.
        // Picking a start date later than the current end date is caught by countNoofDays, which
        // clears the end date text.
        if (view == FromDatePicker) {
            fromcalender.set(Calendar.YEAR, year);
            fromcalender.set(Calendar.MONTH, monthOfYear);
            fromcalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Locale.US keeps the digits ASCII whatever the device language. The dd-MM-yyyy form
            // matches what the loaded dates are converted to and what getParams sends.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            String date = format.format(fromcalender.getTime());
            tvLTCfromdate.setText(date);
            countNoofDays();
        } else if (view == ToDatePicker) {
            tocalender.set(Calendar.YEAR, year);
            tocalender.set(Calendar.MONTH, monthOfYear);
            tocalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            // When the end falls before the start, tocalender already holds the rejected day, but
            // the emptied text field is what stops checkValidation at its "Enter To Date" check.
            if (fromcalender.after(tocalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvLTCtodate.setText("");
                tvLTCnoofdays.setText("0");
            } else {
                String date = format.format(tocalender.getTime());
                tvLTCtodate.setText(date);
                countNoofDays();
            }

        } else if (view == MemoDatePicker) {
            // The memo date gets no range check beyond the picker's own limits, and
            // Sanctioncalender is used only to format the text.
            Sanctioncalender.set(Calendar.YEAR, year);
            Sanctioncalender.set(Calendar.MONTH, monthOfYear);
            Sanctioncalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            String date = format.format(Sanctioncalender.getTime());
            tvMemodate.setText(date);
        }
    }
}
