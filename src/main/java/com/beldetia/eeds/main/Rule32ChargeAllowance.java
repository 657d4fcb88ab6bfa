/*
 * Runs a form screen for a charge-allowance claim sent as "RULE 32". It gathers two pay scales,
 * order numbers, dates, three Yes/No answers and up to six PDF attachments, checks them, and posts
 * them as one multipart request. On creation it asks for the pay-scale list, and
 * onRestResponseRetrieve fills both pay-scale spinners from it. Only then, and only when the
 * intent carries an "id" extra, does it ask for the saved record and switch into update mode, so
 * saved pay-scale ids can be matched to spinner positions. Files picked on Android R and later
 * come back through onActivityResult as Uris tagged by one-shot flags, while older versions use a
 * file-picker dialog that stores a path; documents already saved can be downloaded or opened.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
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
 * Implements OnDateSetListener so every date dialog reports back to onDateSet, and
 * RestRequestListener so results of the CallRequests calls made here arrive in
 * onRestResponseRetrieve.
 */
public class Rule32ChargeAllowance extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, RestRequestListener{
    /**
     * Set to this in init and passed to adapters, toasts, CallRequests, the PDF tasks and the date
     * dialogs as their context or callback target.
     */
    Rule32ChargeAllowance instance;
    /**
     * Private app preferences; the "eedsid" entry is sent as the kgid_no form field on every
     * submit and becomes an empty string when absent.
     */
    SharedPreferences shared;
    App app;
    JsonParserUniversal parser;
    TextView tvApplicationName,tvChargeAllowanceOrder, tvChargeAllowanceOrderName,tvChargeClaimedFromDate,tvChargeAllowanceFromDate,tvChargeClaimedToDate,tvOfficiatedEffectFromDate,tvChargeAllowanceToDate,tvDateServiceRendered,tvIndOrderDate,tvOrder32Independent,
            tvOrder32IndependentName,tvReportingCTC,tvReportingCTCName,tvUploadRelievingCTC,tvUploadRelievingCTCName,tvUploadRetirementOrder,tvUploadRetirementOrderName,tvUploadOfficiatedOrder,tvUploadOfficiatedOrderName,
            tvOfficiatedOrderDate;
    LinearLayout llOfficiatedOrderNo,llOfficiatedOrderDate,llOfficiatedEffectFromDate,llUploadRelievingCTC,llUploadRetirementOrder,llUploadOfficiatedOrder,
            llChargeAllowanceToDate,llChargeAllowanceFromDate,llChargeAllowanceUploadOrder;
    /**
     * The first two Yes/No spinners and the officiated spinner drive which optional rows are
     * visible; the two pay-scale spinners share one item list.
     */
    Spinner spinChargeAllowance,spinRelievedFromCharge,spinWhetherOfficiated,spinPayScale,spinPayScalePostIncharge;
    ArrayAdapter<String> SpinChargeAllowanceAdapter,SpinRelievedFromChargeAdapter,spinWhetherOfficiatedAdapter,spinPayScaleAdapter,spinPayScalePostInchargeAdapter;
    /**
     * Position 0 is the placeholder, 1 is Yes and 2 is No. The saved-record loader selects by
     * these positions, so reordering any of the three arrays changes what a loaded record
     * restores.
     */
    String[] SpinChargeAllowanceList = {"Select", "Yes", "No"};
    String[] SpinRelievedFromChargeList = {"Select", "Yes", "No"};
    String[] spinWhetherOfficiatedList = {"Select", "Yes", "No"};
    /**
     * Parallel lists: position i of the titles matches position i of the ids, and after loading
     * both start with "Select". Example: titles ["Select","Scale A"] with ids ["Select","12"]
     * means position 1 stands for id "12".
     */
    ArrayList<String> spinPayScaleList = new ArrayList<String>();
    ArrayList<String> spinPayScaleIdList = new ArrayList<String>();
    /**
     * Ids for the two pay-scale spinners, copied from spinPayScaleIdList on selection; they hold
     * "Select" while the placeholder is chosen and are sent as basicPayScale and
     * postInchargePayScale.
     */
    String PayScaleId = "",PayScalePostInchargeId = "";
    Button tvSave,tvSavesaveAsDraft;
    ImageView ivback;
    EditText etOfficiatedOrderNo,etIndOrderNo;

    /**
     * The first three are file paths set by the pre-R picker dialog. APPID is the saved record's
     * id, empty for a new claim, sent as dtl_charge_allowance_id and passed to the download task.
     */
    String Order32IndependentPdf = "",OfficiatedOrderPdf="",ReportingCTCPdf="",APPID="";
    /**
     * These start as null; the non-Yes branch of the matching spinner listener sets them to an
     * empty string, which the equalsIgnoreCase checks in checkValidation and the path reads in
     * getByteData rely on.
     */
    String ChargeAllowanceOrderPdf,RelievingCTCPdf,RetirementOrderPdf;
    /**
     * Content Uris from the R-and-later document picker. When one is set it is used instead of the
     * path field in getByteData, and a non-null Uri alone satisfies the matching upload check.
     */
    private Uri Order32IndependentPdfUri,OfficiatedOrderPdfUri,ReportingCTCPdfUri,ChargeAllowanceOrderPdfUri,RelievingCTCPdfUri,RetirementOrderPdfUri;
    /**
     * Server-side paths of documents already attached to a loaded record. They only drive the
     * download and view buttons; neither getParams nor getByteData reads them.
     */
    String Order32IndependentPdfTemp = "",ReportingCTCPdfTemp = "",OfficiatedOrderPdfTemp = "",ChargeAllowanceOrderPdfTemp = "",
            RelievingCTCPdfTemp = "",RetirementOrderPdfTemp = "";
    /**
     * One remove box per attachment. Each maps to a delete-flag form field in getParams, and in
     * update mode a ticked box with no newly picked file fails validation.
     */
    CheckBox chk_remove_order32ind_doc,chk_remove_reporting_doc,chk_remove_chrgalloworder_doc,chk_remove_relievingctc_doc,chk_remove_retirment_doc
            ,chk_remove_officiatedorder_doc;
    /**
     * Doc* buttons hand a saved document to the download task and ViewDoc* buttons to the view
     * task; loading a record makes a pair visible when Utils.getPdfValidation accepts the stored
     * path.
     */
    MaterialButton DocOrder32Independent,DocReportingCTC,DocChargeAllowanceOrder,DocUploadRelievingCTC,DocUploadRetirementOrder,DocUploadOfficiatedOrder,
            ViewDocOrder32Independent,ViewDocReportingCTC,ViewDocChargeAllowanceOrder,ViewDocUploadRelievingCTC,ViewDocUploadRetirementOrder,
            ViewDocUploadOfficiatedOrder;

    /**
     * Endpoint name appended to Constant.URLNew; set at the end of checkValidation immediately
     * before MakeDataArray reads it.
     */
    String methodName = "";
    /**
     * Becomes true once an "id" extra caused the saved record to be requested. It switches off the
     * plain upload-required checks, enables the remove-box checks and selects the update endpoint.
     */
    boolean boolMethodUpd = false;

    /**
     * Each flag marks the document a pending R+ picker was opened for, and is cleared when
     * onActivityResult reads a name or the picker is cancelled.
     */
    private boolean Order32IndependentPdfFlag =false,OfficiatedOrderPdfFlag =false,ReportingCTCPdfFlag = false,
            ChargeAllowanceOrderPdfFlag = false,RelievingCTCPdfFlag = false,
            RetirementOrderPdfFlag = false;


    //Date Task
    private Calendar calender,FromCalender,ToCalender,ChargeAllowanceFromCalender,ChargeAllowanceToCalender;
    /**
     * Today's date, read once in init and used as the starting date of every picker. It is not
     * refreshed later, while each picker's maximum is computed fresh on every click.
     */
    int Year, Month, Day;
    /**
     * Kept as fields because onDateSet tells which dialog fired by comparing references; each
     * click creates a new dialog and overwrites the stored one.
     */
    DatePickerDialog datePickerIndOrder,datePickerClaimedFromDate,datePickerClaimeToDate,datePickerServiceRender,datePickerChargeAllowanceFromDate,datePickerChargeAllowanceToDate,
            dpOfficiatedEffectFrom,dpOfficiatedOrderDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, which looks up every view by id and would get
        // nulls otherwise.
        setContentView(R.layout.activity_rule32_charge_allowance);
        init();
    }

    private void init() {
        // instance must be set first, since the listeners, adapters and request helper created
        // below all use it.
        instance = this;
        // Opened in private mode; only the "eedsid" value is read from it, when the request is
        // built.
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();

        spinPayScale = findViewById(R.id.spinPayScale);
        spinChargeAllowance = findViewById(R.id.spinChargeAllowance);
        spinPayScalePostIncharge = findViewById(R.id.spinPayScalePostIncharge);
        spinWhetherOfficiated = findViewById(R.id.spinWhetherOfficiated);
        spinRelievedFromCharge = findViewById(R.id.spinRelievedFromCharge);
        ivback = findViewById(R.id.ivback);
        etIndOrderNo = findViewById(R.id.etIndOrderNo);
        etOfficiatedOrderNo = findViewById(R.id.etOfficiatedOrderNo);
        tvIndOrderDate = findViewById(R.id.tvIndOrderDate);
        tvOrder32Independent = findViewById(R.id.tvOrder32Independent);
        tvOrder32IndependentName = findViewById(R.id.tvOrder32IndependentName);
        tvChargeClaimedFromDate = findViewById(R.id.tvChargeClaimedFromDate);
        tvChargeAllowanceFromDate = findViewById(R.id.tvChargeAllowanceFromDate);
        tvChargeClaimedToDate = findViewById(R.id.tvChargeClaimedToDate);
        tvOfficiatedEffectFromDate = findViewById(R.id.tvOfficiatedEffectFromDate);
        tvChargeAllowanceToDate = findViewById(R.id.tvChargeAllowanceToDate);
        tvDateServiceRendered = findViewById(R.id.tvDateServiceRendered);
        tvReportingCTC = findViewById(R.id.tvReportingCTC);
        tvReportingCTCName = findViewById(R.id.tvReportingCTCName);
        tvChargeAllowanceOrder = findViewById(R.id.tvChargeAllowanceOrder);
        tvChargeAllowanceOrderName = findViewById(R.id.tvChargeAllowanceOrderName);
        tvUploadRelievingCTC = findViewById(R.id.tvUploadRelievingCTC);
        tvUploadRelievingCTCName = findViewById(R.id.tvUploadRelievingCTCName);
        tvUploadRetirementOrder = findViewById(R.id.tvUploadRetirementOrder);
        tvUploadRetirementOrderName = findViewById(R.id.tvUploadRetirementOrderName);
        tvUploadOfficiatedOrder = findViewById(R.id.tvUploadOfficiatedOrder);
        tvUploadOfficiatedOrderName = findViewById(R.id.tvUploadOfficiatedOrderName);
        tvSave = findViewById(R.id.tvSave);
        tvSavesaveAsDraft = findViewById(R.id.tvSavesaveAsDraft);
        tvOfficiatedOrderDate = findViewById(R.id.tvOfficiatedOrderDate);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        llChargeAllowanceUploadOrder = findViewById(R.id.llChargeAllowanceUploadOrder);
        llOfficiatedOrderDate = findViewById(R.id.llOfficiatedOrderDate);
        llOfficiatedOrderNo = findViewById(R.id.llOfficiatedOrderNo);
        llOfficiatedEffectFromDate = findViewById(R.id.llOfficiatedEffectFromDate);
        llChargeAllowanceFromDate = findViewById(R.id.llChargeAllowanceFromDate);
        llChargeAllowanceToDate = findViewById(R.id.llChargeAllowanceToDate);
        llUploadRelievingCTC = findViewById(R.id.llUploadRelievingCTC);
        llUploadRetirementOrder = findViewById(R.id.llUploadRetirementOrder);
        llUploadOfficiatedOrder = findViewById(R.id.llUploadOfficiatedOrder);

        DocOrder32Independent = findViewById(R.id.DocOrder32Independent);
        DocReportingCTC = findViewById(R.id.DocReportingCTC);
        DocChargeAllowanceOrder = findViewById(R.id.DocChargeAllowanceOrder);
        DocUploadRelievingCTC = findViewById(R.id.DocUploadRelievingCTC);
        DocUploadRetirementOrder = findViewById(R.id.DocUploadRetirementOrder);
        DocUploadOfficiatedOrder = findViewById(R.id.DocUploadOfficiatedOrder);

        ViewDocOrder32Independent = findViewById(R.id.ViewDocOrder32Independent);
        ViewDocReportingCTC = findViewById(R.id.ViewDocReportingCTC);
        ViewDocChargeAllowanceOrder = findViewById(R.id.ViewDocChargeAllowanceOrder);
        ViewDocUploadRelievingCTC = findViewById(R.id.ViewDocUploadRelievingCTC);
        ViewDocUploadRetirementOrder = findViewById(R.id.ViewDocUploadRetirementOrder);
        ViewDocUploadOfficiatedOrder = findViewById(R.id.ViewDocUploadOfficiatedOrder);

        chk_remove_order32ind_doc = findViewById(R.id.chk_remove_order32ind_doc);
        chk_remove_reporting_doc = findViewById(R.id.chk_remove_reporting_doc);
        chk_remove_chrgalloworder_doc = findViewById(R.id.chk_remove_chrgalloworder_doc);
        chk_remove_relievingctc_doc = findViewById(R.id.chk_remove_relievingctc_doc);
        chk_remove_retirment_doc = findViewById(R.id.chk_remove_retirment_doc);
        chk_remove_officiatedorder_doc = findViewById(R.id.chk_remove_officiatedorder_doc);


        // Calender Object
        calender = Calendar.getInstance();
        FromCalender = Calendar.getInstance();
        ToCalender = Calendar.getInstance();
        ChargeAllowanceFromCalender = Calendar.getInstance();
        ChargeAllowanceToCalender = Calendar.getInstance();
        // Read from calender before any picker changes it. Month is zero-based as Calendar returns
        // it, which is also what the date dialog expects.
        Year = calender.get(Calendar.YEAR);
        Month = calender.get(Calendar.MONTH);
        Day = calender.get(Calendar.DAY_OF_MONTH);

        // The header text is replaced only when the caller passed a non-empty application_name;
        // otherwise the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")){
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }

        // Listeners are attached before the adapters are bound, and the pay-scale request is made
        // last. Its reply rebinds the adapters with the loaded list and may then request the saved
        // record.
        clickEvent();
        bindSpindata();
        // The reply is handled in onRestResponseRetrieve under getPayScale; until it arrives the
        // pay-scale spinners are empty and getSelectedItem returns null.
        new CallRequests(instance, true).getPayScale();
    }

    /**
     * Builds a fresh adapter for each of the five spinners every time it runs. It is called once
     * from init with an empty pay-scale list and again after pay scales arrive; setting an adapter
     * returns a spinner to its first entry, so the Yes/No spinners are back on "Select" after each
     * call.
     */
    public void bindSpindata() {

        SpinChargeAllowanceAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, SpinChargeAllowanceList);
        SpinChargeAllowanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinChargeAllowance.setAdapter(SpinChargeAllowanceAdapter);
        SpinChargeAllowanceAdapter.notifyDataSetChanged();

        SpinRelievedFromChargeAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, SpinRelievedFromChargeList);
        SpinRelievedFromChargeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinRelievedFromCharge.setAdapter(SpinRelievedFromChargeAdapter);
        SpinRelievedFromChargeAdapter.notifyDataSetChanged();

        spinWhetherOfficiatedAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinWhetherOfficiatedList);
        spinWhetherOfficiatedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinWhetherOfficiated.setAdapter(spinWhetherOfficiatedAdapter);
        spinWhetherOfficiatedAdapter.notifyDataSetChanged();

        spinPayScaleAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinPayScaleList);
        spinPayScaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPayScale.setAdapter(spinPayScaleAdapter);
        spinPayScaleAdapter.notifyDataSetChanged();

        // Uses the same spinPayScaleList as the basic pay-scale spinner, so both show the same
        // titles and both look up ids in spinPayScaleIdList.
        spinPayScalePostInchargeAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinPayScaleList);
        spinPayScalePostInchargeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPayScalePostIncharge.setAdapter(spinPayScalePostInchargeAdapter);
        spinPayScalePostInchargeAdapter.notifyDataSetChanged();
    }

    private void clickEvent() {
        // Both buttons run identical validation; only the saveFlag differs, which MakeDataArray
        // sends as "draft" when true and "save" when false.
        tvSave.setOnClickListener(view -> checkValidation(false));
        tvSavesaveAsDraft.setOnClickListener(view -> checkValidation(true));

        /*-- Spin Pay Scale --*/
        spinPayScale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // The spinner position indexes the id list directly, which only works while both
                // lists are built in step. Example: with ids ["Select","12"], choosing position 1
                // sets PayScaleId to "12", and position 0 sets it to "Select".
                PayScaleId = spinPayScaleIdList.get(arg2);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                PayScaleId = "";
            }
        });

        spinPayScalePostIncharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Same lookup as the basic pay scale, against the same id list, for the
                // post-in-charge scale.
                PayScalePostInchargeId = spinPayScaleIdList.get(arg2);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                PayScalePostInchargeId = "";
            }
        });

        // Only "Yes" shows the order upload and the two allowance date rows. Any other position,
        // including the placeholder reported when the spinner is first laid out, hides them and
        // clears the shown file name, the path field and both date texts.
        spinChargeAllowance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (SpinChargeAllowanceList[position].equalsIgnoreCase("Yes")) {
                    llChargeAllowanceUploadOrder.setVisibility(View.VISIBLE);
                    llChargeAllowanceFromDate.setVisibility(View.VISIBLE);
                    llChargeAllowanceToDate.setVisibility(View.VISIBLE);
                } else {
                    llChargeAllowanceUploadOrder.setVisibility(View.GONE);
                    tvChargeAllowanceOrderName.setText("");
                    ChargeAllowanceOrderPdf="";
                    llChargeAllowanceFromDate.setVisibility(View.GONE);
                    tvChargeAllowanceFromDate.setText("");
                    llChargeAllowanceToDate.setVisibility(View.GONE);
                    tvChargeAllowanceToDate.setText("");
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The position is looked up in SpinChargeAllowanceList, whose entries match this spinner's
        // own list item for item. "Yes" shows the relieving CTC and retirement order uploads; any
        // other position hides both and clears their names and paths.
        spinRelievedFromCharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (SpinChargeAllowanceList[position].equalsIgnoreCase("Yes")) {
                    llUploadRelievingCTC.setVisibility(View.VISIBLE);
                    llUploadRetirementOrder.setVisibility(View.VISIBLE);
                } else {
                    llUploadRelievingCTC.setVisibility(View.GONE);
                    tvUploadRelievingCTCName.setText("");
                    RelievingCTCPdf = "";
                    llUploadRetirementOrder.setVisibility(View.GONE);
                    tvUploadRetirementOrderName.setText("");
                    RetirementOrderPdf = "";
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // "Yes" shows the officiated order upload, effect date, order date and order number rows;
        // any other position hides them and clears the name, path, both date texts and the typed
        // order number.
        spinWhetherOfficiated.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (SpinChargeAllowanceList[position].equalsIgnoreCase("Yes")) {
                    llUploadOfficiatedOrder.setVisibility(View.VISIBLE);
                    llOfficiatedEffectFromDate.setVisibility(View.VISIBLE);
                    llOfficiatedOrderDate.setVisibility(View.VISIBLE);
                    llOfficiatedOrderNo.setVisibility(View.VISIBLE);
                } else {
                    llUploadOfficiatedOrder.setVisibility(View.GONE);
                    tvUploadOfficiatedOrderName.setText("");
                    OfficiatedOrderPdf = "";
                    llOfficiatedEffectFromDate.setVisibility(View.GONE);
                    tvOfficiatedEffectFromDate.setText("");
                    llOfficiatedOrderDate.setVisibility(View.GONE);
                    tvOfficiatedOrderDate.setText("");
                    llOfficiatedOrderNo.setVisibility(View.GONE);
                    etOfficiatedOrderNo.setText("");
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ivback.setOnClickListener(view -> onBackPressed());

        // Each upload row opens a picker for its own document; the Upload* methods below decide
        // between the system picker and the file dialog.
        tvOrder32Independent.setOnClickListener(view -> UploadOrder32Independent());
        tvReportingCTC.setOnClickListener(view -> UploadReportingCTC());
        tvChargeAllowanceOrder.setOnClickListener(view -> UploadChargeAllowanceOrder());
        tvUploadRelievingCTC.setOnClickListener(view -> UploadRelievingCTC());
        tvUploadRetirementOrder.setOnClickListener(view -> UploadRetirementOrder());
        tvUploadOfficiatedOrder.setOnClickListener(view -> UploadOfficiatedOrder());

        etOfficiatedOrderNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A space anywhere in the order number shows an error and moves focus here, but
                // the space stays and saving is not blocked; checkValidation only checks that the
                // field is not empty.
                if (charSequence.toString().contains(" ")) {
                    etOfficiatedOrderNo.requestFocus();
                    etOfficiatedOrderNo.setError("Please Enter Valid Order No");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /*-- Independent Order Date --*/
        tvIndOrderDate.setOnClickListener(view -> {
            // Each click builds a new dialog opening on the date captured in init; the picked date
            // comes back through onDateSet, which recognises this dialog by reference.
            datePickerIndOrder = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            datePickerIndOrder.setThemeDark(false);

            datePickerIndOrder.showYearPickerFirst(false);
            datePickerIndOrder.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            datePickerIndOrder.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            datePickerIndOrder.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            // Both bounds are computed at click time: the earliest selectable day is two years
            // before the current day and the latest is the current day itself.
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -2);
            datePickerIndOrder.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            datePickerIndOrder.setMaxDate(yearCal);
            // The cancel listener does nothing, so cancelling leaves whatever date text was
            // already shown.
            datePickerIndOrder
                    .setOnCancelListener(dialogInterface -> {

                    });
            datePickerIndOrder.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        /*-- Charge Claimed FromDate Date --*/
        tvChargeClaimedFromDate.setOnClickListener(view -> {
            // Same two-year window as the order date. Whether the from-date comes after the
            // to-date is only checked in onDateSet, after a day is picked.
            datePickerClaimedFromDate = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            datePickerClaimedFromDate.setThemeDark(false);

            datePickerClaimedFromDate.showYearPickerFirst(false);
            datePickerClaimedFromDate.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            datePickerClaimedFromDate.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            datePickerClaimedFromDate.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -2);
            datePickerClaimedFromDate.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            datePickerClaimedFromDate.setMaxDate(yearCal);
            datePickerClaimedFromDate
                    .setOnCancelListener(dialogInterface -> {

                    });
            datePickerClaimedFromDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        /*-- Charge Claimed ToDate Date --*/
        tvChargeClaimedToDate.setOnClickListener(view -> {
            // The to-date picker uses the same window; its check against the from-date also
            // happens in onDateSet.
            datePickerClaimeToDate = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            datePickerClaimeToDate.setThemeDark(false);

            datePickerClaimeToDate.showYearPickerFirst(false);
            datePickerClaimeToDate.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            datePickerClaimeToDate.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            datePickerClaimeToDate.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -2);
            datePickerClaimeToDate.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            datePickerClaimeToDate.setMaxDate(yearCal);
            datePickerClaimeToDate
                    .setOnCancelListener(dialogInterface -> {

                    });
            datePickerClaimeToDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        /*-- Date Service Render --*/
        tvDateServiceRendered.setOnClickListener(view -> {
            datePickerServiceRender = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            datePickerServiceRender.setThemeDark(false);

            datePickerServiceRender.showYearPickerFirst(false);
            datePickerServiceRender.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            datePickerServiceRender.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            datePickerServiceRender.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -2);
            datePickerServiceRender.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            datePickerServiceRender.setMaxDate(yearCal);
            datePickerServiceRender
                    .setOnCancelListener(dialogInterface -> {

                    });
            datePickerServiceRender.show(getSupportFragmentManager(), "DatePickerDialog");
        });


        /*-- Charge Allowance From Date --*/
        tvChargeAllowanceFromDate.setOnClickListener(view -> {
            datePickerChargeAllowanceFromDate = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            datePickerChargeAllowanceFromDate.setThemeDark(false);

            datePickerChargeAllowanceFromDate.showYearPickerFirst(false);
            datePickerChargeAllowanceFromDate.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            datePickerChargeAllowanceFromDate.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            datePickerChargeAllowanceFromDate.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -4);
            datePickerChargeAllowanceFromDate.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            datePickerChargeAllowanceFromDate.setMaxDate(yearCal);
            datePickerChargeAllowanceFromDate
                    .setOnCancelListener(dialogInterface -> {

                    });
            datePickerChargeAllowanceFromDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        /*-- Charge Allowance To Date --*/
        tvChargeAllowanceToDate.setOnClickListener(view -> {
            // The charge allowance to-date allows picking as far back as four years before the
            // current day, up to the current day.
            datePickerChargeAllowanceToDate = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            datePickerChargeAllowanceToDate.setThemeDark(false);

            datePickerChargeAllowanceToDate.showYearPickerFirst(false);
            datePickerChargeAllowanceToDate.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            datePickerChargeAllowanceToDate.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            datePickerChargeAllowanceToDate.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -4);
            datePickerChargeAllowanceToDate.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            datePickerChargeAllowanceToDate.setMaxDate(yearCal);
            datePickerChargeAllowanceToDate
                    .setOnCancelListener(dialogInterface -> {

                    });
            datePickerChargeAllowanceToDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        /*-- Date Service Render --*/
        tvDateServiceRendered.setOnClickListener(view -> {
            // Service-rendered date picker with a two-year window; this registration is the one
            // attached to the view, since a view keeps only its latest click listener.
            datePickerServiceRender = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            datePickerServiceRender.setThemeDark(false);

            datePickerServiceRender.showYearPickerFirst(false);
            datePickerServiceRender.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            datePickerServiceRender.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            datePickerServiceRender.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -2);
            datePickerServiceRender.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            datePickerServiceRender.setMaxDate(yearCal);
            datePickerServiceRender
                    .setOnCancelListener(dialogInterface -> {

                    });
            datePickerServiceRender.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        /*-- Charge Allowance From Date --*/
        tvChargeAllowanceFromDate.setOnClickListener(view -> {
            // Registered after the earlier listener on the same view, so this one is in effect:
            // the charge allowance from-date can go back two years, while its to-date picker
            // allows four.
            datePickerChargeAllowanceFromDate = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            datePickerChargeAllowanceFromDate.setThemeDark(false);

            datePickerChargeAllowanceFromDate.showYearPickerFirst(false);
            datePickerChargeAllowanceFromDate.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            datePickerChargeAllowanceFromDate.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            datePickerChargeAllowanceFromDate.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -2);
            datePickerChargeAllowanceFromDate.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            datePickerChargeAllowanceFromDate.setMaxDate(yearCal);
            datePickerChargeAllowanceFromDate
                    .setOnCancelListener(dialogInterface -> {

                    });
            datePickerChargeAllowanceFromDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        /*-- Officiated Effect From Date --*/
        tvOfficiatedEffectFromDate.setOnClickListener(view -> {
            // Officiated effect date, two years back up to the current day; onDateSet shows it
            // without any range check.
            dpOfficiatedEffectFrom = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            dpOfficiatedEffectFrom.setThemeDark(false);

            dpOfficiatedEffectFrom.showYearPickerFirst(false);
            dpOfficiatedEffectFrom.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            dpOfficiatedEffectFrom.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            dpOfficiatedEffectFrom.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -2);
            dpOfficiatedEffectFrom.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            dpOfficiatedEffectFrom.setMaxDate(yearCal);
            dpOfficiatedEffectFrom
                    .setOnCancelListener(dialogInterface -> {

                    });
            dpOfficiatedEffectFrom.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        /*-- Officiated Order Date --*/
        tvOfficiatedOrderDate.setOnClickListener(view -> {
            // Officiated order date, same window; like the effect date it is formatted through the
            // shared calender field.
            dpOfficiatedOrderDate = DatePickerDialog.newInstance(instance,
                    Year, Month, Day);
            dpOfficiatedOrderDate.setThemeDark(false);

            dpOfficiatedOrderDate.showYearPickerFirst(false);
            dpOfficiatedOrderDate.setAccentColor(getResources()
                    .getColor(R.color.gradient5));
            dpOfficiatedOrderDate.setOkColor(getResources().getColor(
                    R.color.colorAccent));
            dpOfficiatedOrderDate.setCancelColor(getResources().getColor(
                    R.color.colorAccent));
            Calendar MinYearCal = Calendar.getInstance();
            MinYearCal.add(Calendar.YEAR, -2);
            dpOfficiatedOrderDate.setMinDate(MinYearCal);
            Calendar yearCal = Calendar.getInstance();
            dpOfficiatedOrderDate.setMaxDate(yearCal);
            dpOfficiatedOrderDate
                    .setOnCancelListener(dialogInterface -> {

                    });
            dpOfficiatedOrderDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        // INDEPENDENT CHARGE
        DocOrder32Independent.setOnClickListener(v -> {
            // A stored path counts as available only if it is non-empty, is not the text "null"
            // and contains ".pdf"; otherwise a "File Not Found" toast shows. Before a record loads
            // the path is empty, so the toast is what a click gets.
            if (Order32IndependentPdfTemp.isEmpty() || Order32IndependentPdfTemp.equalsIgnoreCase("null") || !Order32IndependentPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                // The download task receives the stored path, the record id and a fixed label for
                // the document type.
                new DownLoadPdfDocAsyncTask(instance,Order32IndependentPdfTemp, APPID, "-Rule32-Order32Independent-");
            }
        });

        // REPORTING CTC
        DocReportingCTC.setOnClickListener(v -> {
            // Same availability test for the reporting document, whose path was loaded from the
            // service_render_doc key.
            if (ReportingCTCPdfTemp.isEmpty() || ReportingCTCPdfTemp.equalsIgnoreCase("null") || !ReportingCTCPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new DownLoadPdfDocAsyncTask(instance,ReportingCTCPdfTemp, APPID, "-Rule32-ReportingCtc-");
            }
        });

        // CHARGE ALLOWANCE ORDER
        DocChargeAllowanceOrder.setOnClickListener(v -> {
            // Charge allowance order path, loaded from charge_allow_doc; the same three conditions
            // must hold before downloading.
            if (ChargeAllowanceOrderPdfTemp.isEmpty() || ChargeAllowanceOrderPdfTemp.equalsIgnoreCase("null") || !ChargeAllowanceOrderPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new DownLoadPdfDocAsyncTask(instance,ChargeAllowanceOrderPdfTemp, APPID, "-Rule32-ChargeAllowance-");
            }
        });

        // UPLOAD RELIEVING CTC
        DocUploadRelievingCTC.setOnClickListener(v -> {
            // Relieving CTC path, loaded from releiving_ctc_doc, with the same test before
            // downloading.
            if (RelievingCTCPdfTemp.isEmpty() || RelievingCTCPdfTemp.equalsIgnoreCase("null") || !RelievingCTCPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new DownLoadPdfDocAsyncTask(instance,RelievingCTCPdfTemp, APPID, "-Rule32-RelievingCtc-");
            }
        });

        // UPLOAD RETIREMENT ORDER
        DocUploadRetirementOrder.setOnClickListener(v -> {
            // Retirement order path, loaded from retirement_order_doc, with the same test before
            // downloading.
            if (RetirementOrderPdfTemp.isEmpty() || RetirementOrderPdfTemp.equalsIgnoreCase("null") || !RetirementOrderPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new DownLoadPdfDocAsyncTask(instance,RetirementOrderPdfTemp, APPID, "-Rule32-Retirement-");
            }
        });

        // UPLOAD OFFICIATED ORDER
        DocUploadOfficiatedOrder.setOnClickListener(v -> {
            // Officiated order path, loaded from officiated_doc, with the same test before
            // downloading.
            if (OfficiatedOrderPdfTemp.isEmpty() || OfficiatedOrderPdfTemp.equalsIgnoreCase("null") || !OfficiatedOrderPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new DownLoadPdfDocAsyncTask(instance,OfficiatedOrderPdfTemp, APPID, "-Rule32-OfficiateOrder-");
            }
        });

        // INDEPENDENT CHARGE
        ViewDocOrder32Independent.setOnClickListener(v -> {
            // Viewing applies the same availability test but passes only the stored path, without
            // the record id or a label.
            if (Order32IndependentPdfTemp.isEmpty() || Order32IndependentPdfTemp.equalsIgnoreCase("null") || !Order32IndependentPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new ViewPdfDocAsyncTask(instance,Order32IndependentPdfTemp);
            }
        });

        // REPORTING CTC
        ViewDocReportingCTC.setOnClickListener(v -> {
            // Views the reporting document under the same rule as its download button.
            if (ReportingCTCPdfTemp.isEmpty() || ReportingCTCPdfTemp.equalsIgnoreCase("null") || !ReportingCTCPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new ViewPdfDocAsyncTask(instance,ReportingCTCPdfTemp);
            }
        });

        // CHARGE ALLOWANCE ORDER
        ViewDocChargeAllowanceOrder.setOnClickListener(v -> {
            // Views the charge allowance order under the same rule as its download button.
            if (ChargeAllowanceOrderPdfTemp.isEmpty() || ChargeAllowanceOrderPdfTemp.equalsIgnoreCase("null") || !ChargeAllowanceOrderPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new ViewPdfDocAsyncTask(instance,ChargeAllowanceOrderPdfTemp);
            }
        });

        // UPLOAD RELIEVING CTC
        ViewDocUploadRelievingCTC.setOnClickListener(v -> {
            // Views the relieving CTC under the same rule as its download button.
            if (RelievingCTCPdfTemp.isEmpty() || RelievingCTCPdfTemp.equalsIgnoreCase("null") || !RelievingCTCPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new ViewPdfDocAsyncTask(instance,RelievingCTCPdfTemp);
            }
        });

        // UPLOAD RETIREMENT ORDER
        ViewDocUploadRetirementOrder.setOnClickListener(v -> {
            // Views the retirement order under the same rule as its download button.
            if (RetirementOrderPdfTemp.isEmpty() || RetirementOrderPdfTemp.equalsIgnoreCase("null") || !RetirementOrderPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new ViewPdfDocAsyncTask(instance,RetirementOrderPdfTemp);
            }
        });

        // UPLOAD OFFICIATED ORDER
        ViewDocUploadOfficiatedOrder.setOnClickListener(v -> {
            // Views the officiated order under the same rule as its download button.
            if (OfficiatedOrderPdfTemp.isEmpty() || OfficiatedOrderPdfTemp.equalsIgnoreCase("null") || !OfficiatedOrderPdfTemp.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            }
            else {
                new ViewPdfDocAsyncTask(instance,OfficiatedOrderPdfTemp);
            }
        });

    }


    private void checkValidation(boolean saveFlag) {
        // Checks run in a fixed order and stop at the first failure, which shows one toast or
        // field error; reordering branches changes which problem the user sees first. Drafts pass
        // through every check too. The null test covers the time before pay scales load, when the
        // adapter is empty.
        if (spinPayScale.getSelectedItem() == null || spinPayScale.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Basic Pay/ Pay Scale",instance);
        }
        else if(etIndOrderNo.getText().toString().isEmpty()) {
            etIndOrderNo.requestFocus();
            etIndOrderNo.setError("Enter Order No Of Placing In Independent Charge Under Rule 32");
        }
        else if(tvIndOrderDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter Order Date Of Placing In Independent Charge Under Rule 32",instance);
        }
        else if (!boolMethodUpd && Order32IndependentPdf.equalsIgnoreCase("") && Order32IndependentPdfUri==null) {
            Utils.showToast("Upload Scan Copy Of The Order",instance);
        }
        else if (tvChargeClaimedFromDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter From Date",instance);
        }
        else if (tvChargeClaimedToDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter To Date",instance);
        }
        else if (tvDateServiceRendered.getText().toString().isEmpty()) {
            Utils.showToast("Enter Date From When The Service is Rendered",instance);
        }
        else if (!boolMethodUpd && ReportingCTCPdf.equalsIgnoreCase("") && ReportingCTCPdfUri==null) {
            Utils.showToast("Upload Reporting CTC",instance);
        }
        else if (spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Has Charge Allowance Been Sanctioned Earlier ?",instance);
        }
        else if (spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Yes") && !boolMethodUpd
                && ChargeAllowanceOrderPdf.equalsIgnoreCase("") && ChargeAllowanceOrderPdfUri == null) {
            Utils.showToast("Upload Order Copy",instance);
        }
        else if (spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Yes")
                && tvChargeAllowanceFromDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter From Date",instance);
        }
        else if (spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Yes")
                && tvChargeAllowanceToDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter To Date",instance);
        }
        else if (spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Whether Relieved From Charge ?",instance);
        }
        else if (spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("Yes") && !boolMethodUpd
                && RelievingCTCPdf.equalsIgnoreCase("") && RelievingCTCPdfUri==null) {
            Utils.showToast("Upload Relieving CTC",instance);
        }
        else if (spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("Yes") && !boolMethodUpd
                && RetirementOrderPdf.equalsIgnoreCase("") && RetirementOrderPdfUri == null) {
            Utils.showToast("Upload Retirement Order",instance);
        }
        else if (spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Whether Officiated ?",instance);
        }
        else if (spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("Yes") && !boolMethodUpd
                && OfficiatedOrderPdf.equalsIgnoreCase("") && OfficiatedOrderPdfUri==null) {
            Utils.showToast("Upload Order Copy",instance);
        }
        else if (spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("Yes")
                && tvOfficiatedEffectFromDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter Effect From Date",instance);
        }
        else if (spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("Yes")
                && tvOfficiatedOrderDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter Order Date", instance);
        }
        else if (spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("Yes")
                && etOfficiatedOrderNo.getText().toString().isEmpty()) {
            etOfficiatedOrderNo.requestFocus();
            etOfficiatedOrderNo.setError("Enter Order No");
        }
        else if (boolMethodUpd && Order32IndependentPdf.equalsIgnoreCase("") && Order32IndependentPdfUri == null && chk_remove_order32ind_doc.isChecked()) {
            Utils.showToast("Upload Scan Copy Of The Order",instance);
        }
        else if (boolMethodUpd && ReportingCTCPdf.equalsIgnoreCase("") && ReportingCTCPdfUri == null && chk_remove_reporting_doc.isChecked()) {
            Utils.showToast("Upload Reporting CTC",instance);
        }
        else if (spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Yes") && boolMethodUpd
                && ChargeAllowanceOrderPdf.equalsIgnoreCase("") && ChargeAllowanceOrderPdfUri == null && chk_remove_chrgalloworder_doc.isChecked()) {
            Utils.showToast("Upload Order Copy",instance);
        }
        else if (spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("Yes") && boolMethodUpd
                && RelievingCTCPdf.equalsIgnoreCase("") && RelievingCTCPdfUri == null && chk_remove_relievingctc_doc.isChecked()) {
            Utils.showToast("Upload Relieving CTC",instance);
        }
        else if (spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("Yes") && boolMethodUpd
                && RetirementOrderPdf.equalsIgnoreCase("") && RetirementOrderPdfUri == null && chk_remove_retirment_doc.isChecked()) {
            Utils.showToast("Upload Retirement Order",instance);
        }
        else if (spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("Yes") && boolMethodUpd
                && OfficiatedOrderPdf.equalsIgnoreCase("") && OfficiatedOrderPdfUri == null && chk_remove_officiatedorder_doc.isChecked()) {
            Utils.showToast("Upload Order Copy", instance);
        }
        else {
            // The endpoint is chosen only after every check passes, so methodName matches the
            // current mode when MakeDataArray reads it.
            if (boolMethodUpd) {
                methodName = "updateChargeAllowance";
            }
            else {
                methodName = "saveChargeAllowance";
            }
            MakeDataArray(saveFlag);
        }
    }

    private void MakeDataArray(boolean saveFlag) {
        // Shows the progress dialog before queuing; each response and error path below hides it
        // again.
        Utils.showProgressDialog(this);
        // A Volley multipart POST to Constant.URLNew plus the chosen endpoint, with text fields
        // from getParams and PDF parts from getByteData.
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The body is decoded with the platform default charset and parsed with
                // JSONTokener, so it may be an object or an array; it is passed as a plain Object
                // to Utils.returnMessage.
                String rstResponse = new String(response.data);
                try {
                    Object jsonObj1 = new JSONTokener(rstResponse).nextValue();
                    HashMap<String, String> masterMap = Utils.returnMessage(jsonObj1);
                    Utils.hideProgressDialog();
                    // An empty map, or one carrying neither message, leaves the screen unchanged
                    // with the progress dialog already hidden.
                    if (!masterMap.isEmpty()) {
                        // A non-empty return_message means success: it is passed on as the
                        // application_id extra to HomeActivity with isFrom set to "Activity", and
                        // this screen finishes.
                        if (masterMap.get("return_message") != null && !Objects.requireNonNull(masterMap.get("return_message")).isEmpty()) {
                            startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", masterMap.get("return_message")).putExtra("isFrom", "Activity"));
                            finish();
                            Utils.hideProgressDialog();
                        } else if (masterMap.get("error_message") != null && !Objects.requireNonNull(masterMap.get("error_message")).isEmpty()) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(Rule32ChargeAllowance.this);
                            builder1.setMessage(masterMap.get("error_message"));
                            builder1.setCancelable(true);
                            builder1.setPositiveButton(
                                    "Ok",
                                    (dialog, id) -> dialog.cancel());
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
            }

        }, error -> {
            Utils.hideProgressDialog();
            String errorMsg = "Unknown error";
            NetworkResponse networkResponse = error.networkResponse;
            // Without a network response only timeouts and connection failures get their own text;
            // the exact class is compared, so subclasses of those errors fall through to "Unknown
            // error".
            if (networkResponse == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    errorMsg = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    errorMsg = "Failed to connect server";
                }
            } else {
                // The error body must be a JSON object with both status and message; a missing key
                // or non-JSON body is printed and the text stays "Unknown error". Example: status
                // 400 with message "Bad date" becomes "Bad date Check your inputs", while 404
                // ignores the server message and codes other than these four keep "Unknown error".
                String result = new String(networkResponse.data);
                try {
                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    String message = response.getString("message");
                    Log.e("Error Status", status);
                    Log.e("Error Message", message);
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
            // Every error path ends in this dialog, whichever message was chosen above.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(Rule32ChargeAllowance.this);
            builder1.setMessage(errorMsg);
            builder1.setCancelable(true);
            builder1.setPositiveButton(
                    "Ok",
                    (dialog, id) -> dialog.cancel());
            AlertDialog alert11 = builder1.create();
            alert11.show();
            Log.i("Error", errorMsg);
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Despite the variable name, these are the text form fields of the multipart body,
                // read from the views and fields when this method runs.
                Map<String, String> headers = new HashMap<>();
                headers.put("kgid_no", shared.getString("eedsid", ""));
                headers.put("charge_allownance_rule", "RULE 32");
                headers.put("dtl_charge_allowance_id", APPID);
                headers.put("mpgCharge.basicPayScale", PayScaleId);
                headers.put("mpgCharge.independentChargeOrder", etIndOrderNo.getText().toString());
                headers.put("mpgCharge.independentChargeDate_temp", tvIndOrderDate.getText().toString());
                headers.put("mpgCharge.allowClaimedFromDate_temp", tvChargeClaimedFromDate.getText().toString());
                headers.put("mpgCharge.allowClaimedToDate_temp", tvChargeClaimedToDate.getText().toString());
                headers.put("mpgCharge.serviceRenderDate_temp", tvDateServiceRendered.getText().toString());
                headers.put("mpgCharge.postInchargePayScale", PayScalePostInchargeId);
                headers.put("mpgCharge.chargeAllowSenctionYn", spinChargeAllowance.getSelectedItem().toString());
                // Inside this block the selection is not No, so each ternary yields the text
                // view's value; with No the two date keys are left out of the body altogether.
                if (!spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    headers.put("mpgCharge.chargeAllowFromDate_temp", spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : tvChargeAllowanceFromDate.getText().toString());
                    headers.put("mpgCharge.chargeAllowToDate_temp", spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : tvChargeAllowanceToDate.getText().toString());
                }
                // The relieved and officiated answers are sent as the spinner text, "Yes" or "No"
                // once validation has passed.
                headers.put("mpgCharge.serviceRetiredYn", spinRelievedFromCharge.getSelectedItem().toString());
                headers.put("mpgCharge.officiatedYn", spinWhetherOfficiated.getSelectedItem().toString());
                // With No the three officiated keys are omitted, the same way as the charge
                // allowance dates.
                if (!spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    headers.put("mpgCharge.effectFromDate_temp", spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : tvOfficiatedEffectFromDate.getText().toString());
                    headers.put("mpgCharge.orderNumberDate_temp", spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : tvOfficiatedOrderDate.getText().toString());
                    headers.put("mpgCharge.orderNumber", spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : etOfficiatedOrderNo.getText().toString());
                }
                // Drafts and final saves go to the same endpoint; only this field tells them
                // apart.
                if(saveFlag)
                    headers.put("saveFlag", "draft");
                else
                    headers.put("saveFlag", "save");

                // A ticked remove box sends "false" for that document's delete flag and an
                // unticked box sends "true". Note the reporting-document box maps to the
                // serviceRender key.
                if (chk_remove_order32ind_doc.isChecked())
                    headers.put("mpgCharge.getIndependentChargeDocTrans_delete_flag", "false");
                else
                    headers.put("mpgCharge.getIndependentChargeDocTrans_delete_flag", "true");

                if (chk_remove_relievingctc_doc.isChecked())
                    headers.put("mpgCharge.releivingCtcDocTrans_delete_flag", "false");
                else
                    headers.put("mpgCharge.releivingCtcDocTrans_delete_flag", "true");

                if (chk_remove_chrgalloworder_doc.isChecked())
                    headers.put("mpgCharge.chargeAllowDocTrans_delete_flag", "false");
                else
                    headers.put("mpgCharge.chargeAllowDocTrans_delete_flag", "true");

                if (chk_remove_reporting_doc.isChecked())
                    headers.put("mpgCharge.serviceRenderDocTrans_delete_flag", "false");
                else
                    headers.put("mpgCharge.serviceRenderDocTrans_delete_flag", "true");

                if (chk_remove_retirment_doc.isChecked())
                    headers.put("mpgCharge.retirementOrderDocTrans_delete_flag", "false");
                else
                    headers.put("mpgCharge.retirementOrderDocTrans_delete_flag", "true");

                if (chk_remove_officiatedorder_doc.isChecked())
                    headers.put("mpgCharge.officiatedDocTrans_delete_flag", "false");
                else
                    headers.put("mpgCharge.officiatedDocTrans_delete_flag", "true");

                return headers;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                // Each document part uses the picked Uri when present, named and read through
                // Utils.convertUritoName and convertUritoByte, and otherwise the stored path;
                // parts for a section answered No are left out, while the independent-charge order
                // and the reporting document are always added.
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                try {
                    if (!spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("No")) {
                        if (ChargeAllowanceOrderPdfUri!=null) {
                            params.put("mpgCharge.chargeAllowDocTrans" , new DataPart(Utils.convertUritoName(instance,ChargeAllowanceOrderPdfUri), Utils.convertUritoByte(instance, ChargeAllowanceOrderPdfUri), "application/pdf"));
                        }
                        else {
                            params.put("mpgCharge.chargeAllowDocTrans" , new DataPart(Utils.GetFileName(ChargeAllowanceOrderPdf), Utils.convertFiletoByte(ChargeAllowanceOrderPdf), "application/pdf"));
                        }
                    }
                    if (!spinWhetherOfficiated.getSelectedItem().toString().equalsIgnoreCase("No")) {
                        if (OfficiatedOrderPdfUri!=null) {
                            params.put("mpgCharge.officiatedDocTrans", new DataPart(Utils.convertUritoName(instance,OfficiatedOrderPdfUri), Utils.convertUritoByte(instance, OfficiatedOrderPdfUri), "application/pdf"));
                        }
                        else {
                            params.put("mpgCharge.officiatedDocTrans", new DataPart(Utils.GetFileName(OfficiatedOrderPdf), Utils.convertFiletoByte(OfficiatedOrderPdf), "application/pdf"));
                        }
                    }
                    if (!spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("No")) {
                        if (RelievingCTCPdfUri!=null) {
                            params.put("mpgCharge.releivingCtcDocTrans", new DataPart(Utils.convertUritoName(instance,RelievingCTCPdfUri), Utils.convertUritoByte(instance, RelievingCTCPdfUri), "application/pdf"));
                        }
                        else {
                            // The relieving CTC and retirement order are both added whenever the
                            // relieving answer is not No, each choosing Uri or path on its own.
                            params.put("mpgCharge.releivingCtcDocTrans", new DataPart(Utils.GetFileName(RelievingCTCPdf), Utils.convertFiletoByte(RelievingCTCPdf), "application/pdf"));
                        }
                        if (RetirementOrderPdfUri!=null) {
                            params.put("mpgCharge.retirementOrderDocTrans", new DataPart(Utils.convertUritoName(instance,RetirementOrderPdfUri), Utils.convertUritoByte(instance, RetirementOrderPdfUri), "application/pdf"));
                        }
                        else {
                            params.put("mpgCharge.retirementOrderDocTrans", new DataPart(Utils.GetFileName(RetirementOrderPdf), Utils.convertFiletoByte(RetirementOrderPdf), "application/pdf"));
                        }
                    }
                    // This part and the reporting part are added whatever the spinner answers are.
                    if (Order32IndependentPdfUri!=null) {
                        params.put("mpgCharge.independentChargeDocTrans", new DataPart(Utils.convertUritoName(instance,Order32IndependentPdfUri), Utils.convertUritoByte(instance, Order32IndependentPdfUri), "application/pdf"));
                    }
                    else {
                        params.put("mpgCharge.independentChargeDocTrans", new DataPart(Utils.GetFileName(Order32IndependentPdf), Utils.convertFiletoByte(Order32IndependentPdf), "application/pdf"));
                    }
                    if (ReportingCTCPdfUri!=null) {
                        params.put("mpgCharge.serviceRenderDocTrans",new DataPart(Utils.convertUritoName(instance,ReportingCTCPdfUri), Utils.convertUritoByte(instance, ReportingCTCPdfUri), "application/pdf"));
                    }
                    else {
                        params.put("mpgCharge.serviceRenderDocTrans",new DataPart(Utils.GetFileName(ReportingCTCPdf), Utils.convertFiletoByte(ReportingCTCPdf), "application/pdf"));
                    }

                } catch (IOException e) {
                    // An IOException stops adding parts, and the map built so far is returned, so
                    // the request goes out with only the parts added before the failure.
                    e.printStackTrace();
                }
                return params;
            }
        };

        // 360000 ms is a 6-minute timeout. Retries are disabled so Volley does not resend the same
        // POST after a timeout.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Passing getBaseContext to the singleton; queuing returns at once and the outcome arrives
        // in the listeners above.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }

    /********************************
     * ATTACH ORDER 32 INDEPENDENT
    ******************************/
    private void UploadOrder32Independent() {
        // From Android R the system document picker is used. The flag marks which document the
        // shared request code 1 result belongs to, and onActivityResult stores the returned Uri
        // and display name. Older versions use the dialog below, which stores a file path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Order32IndependentPdfFlag = true;
            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            // The dialog allows one file at a time, starts and stays under /mnt, and lists only
            // files ending in pdf, with hidden files left out.
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                // In single mode the loop runs once; if more paths arrived the last would win. The
                // shown name is the text after the last slash, so ".../Download/order.pdf" shows
                // "order.pdf".
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    Order32IndependentPdf=path;
                    String fileNamewithExt = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (Order32IndependentPdf!=null)
                        tvOrder32IndependentName.setText(fileNamewithExt);
                }
            });
            dialog.show();
        }
    }

    /********************************
     * ATTACH REPORTING CTC
     ******************************/
    private void UploadReportingCTC() {
        // Same scheme for the reporting document: on R and later the flag routes the result in
        // onActivityResult to ReportingCTCPdfUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ReportingCTCPdfFlag = true;
            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                // The path replaces ReportingCTCPdf, which checkValidation and getByteData read
                // when no Uri was picked.
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    ReportingCTCPdf=path;
                    String fileNamewithExt = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (ReportingCTCPdf!=null)
                        tvReportingCTCName.setText(fileNamewithExt);
                }
            });
            dialog.show();
        }
    }

    /********************************
     * ATTACH CHARGE ALLOWANCE ORDER
     ******************************/
    private void UploadChargeAllowanceOrder() {
        // Charge allowance order picker; its row is only reachable while the allowance answer is
        // Yes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ChargeAllowanceOrderPdfFlag = true;
            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                // A path chosen here is cleared again if the allowance answer is later changed
                // away from Yes.
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    ChargeAllowanceOrderPdf=path;
                    String fileNamewithExt = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (ChargeAllowanceOrderPdf!=null)
                        tvChargeAllowanceOrderName.setText(fileNamewithExt);
                }
            });
            dialog.show();
        }
    }

    /********************************
     * ATTACH RELIEVING CTC
     ******************************/
    private void UploadRelievingCTC() {
        // Relieving CTC picker; the flag ties an R-and-later result to RelievingCTCPdfUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            RelievingCTCPdfFlag = true;
            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                // The path is cleared again if the relieved answer is changed away from Yes.
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    RelievingCTCPdf=path;
                    String fileNamewithExt = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (RelievingCTCPdf!=null)
                        tvUploadRelievingCTCName.setText(fileNamewithExt);
                }
            });
            dialog.show();
        }
    }

    /********************************
     * ATTACH RETIREMENT ORDER
     ******************************/
    private void UploadRetirementOrder() {
        // Retirement order picker; shown alongside the relieving CTC while the relieved answer is
        // Yes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            RetirementOrderPdfFlag = true;
            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                // The path becomes the retirement order part in getByteData unless a Uri was also
                // picked.
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    RetirementOrderPdf=path;
                    String fileNamewithExt = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (RetirementOrderPdf!=null)
                        tvUploadRetirementOrderName.setText(fileNamewithExt);
                }
            });
            dialog.show();
        }
    }

    /********************************
     * ATTACH OFFICIATED ORDER
     ******************************/
    private void UploadOfficiatedOrder() {
        // Officiated order picker; its row is only reachable while the officiated answer is Yes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            OfficiatedOrderPdfFlag = true;
            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                // The path is cleared again if the officiated answer is changed away from Yes.
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    OfficiatedOrderPdf=path;
                    String fileNamewithExt = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (OfficiatedOrderPdf!=null)
                        tvUploadOfficiatedOrderName.setText(fileNamewithExt);
                }
            });
            dialog.show();
        }
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Dispatches on the dialog reference stored by the click handlers; every date is shown as
        // dd-MM-yyyy with US digits. Example: year Y, monthOfYear 2 and dayOfMonth 5 show as
        // "05-03-Y", since both Calendar and the dialog count months from zero.
        if (view == datePickerIndOrder) {
            // calender is shared by the order-date, service-date and both officiated-date pickers;
            // it is only used for formatting, so no range check links those dates.
            calender.set(Calendar.YEAR, year);
            calender.set(Calendar.MONTH, monthOfYear);
            calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvIndOrderDate.setText(format.format(calender.getTime()));
        }
        else if (view == datePickerClaimedFromDate) {
            // The picked day is written into FromCalender before the check, and stays there even
            // if the date is rejected.
            FromCalender.set(Calendar.YEAR, year);
            FromCalender.set(Calendar.MONTH, monthOfYear);
            FromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // FromCalender and ToCalender both start at the moment the screen was created, and the
            // pickers stop at today. So this check can only fail against a to-date the user has
            // picked or loaded. Equal days pass, because after() is false for the same day and the
            // from-calendar's time of day is the earlier one.
            if (FromCalender.after(ToCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvChargeClaimedFromDate.setText("");
            } else {
                tvChargeClaimedFromDate.setText(format.format(FromCalender.getTime()));
            }
        }
        else if (view == datePickerClaimeToDate) {
            // ToCalender keeps the picked value even when it is rejected below, so a later
            // from-date is compared against that rejected to-date.
            ToCalender.set(Calendar.YEAR, year);
            ToCalender.set(Calendar.MONTH, monthOfYear);
            ToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Same comparison as for the from-date, once one is shown. A rejected to-date clears
            // only this text view, and the user sees one toast.
            if (!tvChargeClaimedFromDate.getText().toString().isEmpty() && FromCalender.after(ToCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvChargeClaimedToDate.setText("");
            } else {
                tvChargeClaimedToDate.setText(format.format(ToCalender.getTime()));
            }
        }
        else if (view == datePickerServiceRender) {
            // The service-rendered date has no range check against any other date.
            calender.set(Calendar.YEAR, year);
            calender.set(Calendar.MONTH, monthOfYear);
            calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvDateServiceRendered.setText(format.format(calender.getTime()));
        }
        else if (view == datePickerChargeAllowanceFromDate) {
            // Same scheme as the claimed range, with its own pair of calendars that a loaded
            // record also sets. Example: with a to-date already shown, picking a from-date later
            // than it gives the toast and leaves the from-date empty.
            ChargeAllowanceFromCalender.set(Calendar.YEAR, year);
            ChargeAllowanceFromCalender.set(Calendar.MONTH, monthOfYear);
            ChargeAllowanceFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            if (ChargeAllowanceFromCalender.after(ChargeAllowanceToCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvChargeAllowanceFromDate.setText("");
            } else {
                tvChargeAllowanceFromDate.setText(format.format(ChargeAllowanceFromCalender.getTime()));
            }
        }
        else if (view == datePickerChargeAllowanceToDate) {
            // Compared only once a from-date is shown; as with ToCalender, a rejected day still
            // remains in ChargeAllowanceToCalender.
            ChargeAllowanceToCalender.set(Calendar.YEAR, year);
            ChargeAllowanceToCalender.set(Calendar.MONTH, monthOfYear);
            ChargeAllowanceToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            if (!tvChargeAllowanceFromDate.getText().toString().isEmpty() && ChargeAllowanceFromCalender.after(ChargeAllowanceToCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvChargeAllowanceToDate.setText("");
            } else {
                tvChargeAllowanceToDate.setText(format.format(ChargeAllowanceToCalender.getTime()));
            }
        }
        else if (view == dpOfficiatedEffectFrom) {
            // Effect-from and order dates for the officiated section are shown as picked, with no
            // order between them enforced.
            calender.set(Calendar.YEAR, year);
            calender.set(Calendar.MONTH, monthOfYear);
            calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvOfficiatedEffectFromDate.setText(format.format(calender.getTime()));
        }
        else if (view == dpOfficiatedOrderDate) {
            calender.set(Calendar.YEAR, year);
            calender.set(Calendar.MONTH, monthOfYear);
            calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvOfficiatedOrderDate.setText(format.format(calender.getTime()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; every picker uses it, and the flags decide which
        // document receives the result.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Only the display-name column is queried; the MediaStore images constant names the
            // same _display_name column as any document provider.
            String[] projection = {MediaStore.Images.ImageColumns.DISPLAY_NAME};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                // If the cursor has no row the flags stay set. Every flag that is set receives the
                // same name and Uri, and each is cleared once used.
                if (cursor.moveToFirst()) {
                    if (Order32IndependentPdfFlag) {
                        // Prefixing with "" turns a null display name into the text "null" rather
                        // than throwing.
                        tvOrder32IndependentName.setText("" + cursor.getString(columnIndex));
                        Order32IndependentPdfUri = uri;
                        Order32IndependentPdfFlag = false;
                    }
                    if (OfficiatedOrderPdfFlag) {
                        tvUploadOfficiatedOrderName.setText("" + cursor.getString(columnIndex));
                        OfficiatedOrderPdfUri = uri;
                        OfficiatedOrderPdfFlag = false;
                    }
                    if (ReportingCTCPdfFlag) {
                        tvReportingCTCName.setText("" + cursor.getString(columnIndex));
                        ReportingCTCPdfUri = uri;
                        ReportingCTCPdfFlag = false;
                    }
                    if (ChargeAllowanceOrderPdfFlag) {
                        tvChargeAllowanceOrderName.setText("" + cursor.getString(columnIndex));
                        ChargeAllowanceOrderPdfUri = uri;
                        ChargeAllowanceOrderPdfFlag = false;
                    }
                    if (RelievingCTCPdfFlag) {
                        tvUploadRelievingCTCName.setText("" + cursor.getString(columnIndex));
                        RelievingCTCPdfUri = uri;
                        RelievingCTCPdfFlag = false;
                    }
                    if (RetirementOrderPdfFlag) {
                        tvUploadRetirementOrderName.setText("" + cursor.getString(columnIndex));
                        RetirementOrderPdfUri = uri;
                        RetirementOrderPdfFlag = false;
                    }
                }
            }catch (Exception e) {
                // A failed query, including a null cursor, is printed and leaves the flags set.
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null)
                    cursor.close();
            }
        } else if (requestCode == 1) {
            // A cancelled or empty result clears every flag, so the next pick is not stored under
            // a document chosen earlier.
            Order32IndependentPdfFlag = false;
            OfficiatedOrderPdfFlag = false;
            ReportingCTCPdfFlag = false;
            ChargeAllowanceOrderPdfFlag = false;
            RelievingCTCPdfFlag = false;
            RetirementOrderPdfFlag = false;
        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestType, String resultRespnse) {
        switch (requestType) {
            case getPayScale:
                // A JSONObject reply carries no list and only hides the progress dialog; an array
                // is read as objects with pay_scale_title and pay_scale_id.
                if (resultRespnse != null) {
                    try {
                        Object jsonObj1 = new JSONTokener(resultRespnse)
                                .nextValue();
                        if (jsonObj1 instanceof JSONObject) {
                            Utils.hideProgressDialog();
                        } else if (jsonObj1 instanceof JSONArray) {
                            JSONArray jarray = new JSONArray(resultRespnse);
                            // The placeholder goes first in both lists so positions stay aligned.
                            // Items are appended, so a second reply would add a second placeholder
                            // and repeat every scale.
                            spinPayScaleList.add("Select");
                            spinPayScaleIdList.add("Select");
                            for (int i = 0; i < jarray.length(); i++) {
                                spinPayScaleList.add(jarray.getJSONObject(i).getString("pay_scale_title"));
                                spinPayScaleIdList.add(jarray.getJSONObject(i).getString("pay_scale_id"));
                                Utils.hideProgressDialog();
                            }
                            // Rebinding gives both pay-scale spinners the loaded items and returns
                            // the Yes/No spinners to "Select", before any saved record is applied.
                            bindSpindata();
                        }
                    }catch (Exception e) {
                        // On a parse failure the exception message shows and the lists keep
                        // whatever was added before the failure.
                        Utils.showToast(e.getMessage(), instance);
                        Utils.hideProgressDialog();
                    }
                }
                // Runs whatever the pay-scale outcome was; requesting the saved record only after
                // the list is built lets its ids be matched to positions.
                if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
                    new CallRequests(instance, true).getChargeAllowanceMappingData(getIntent().getStringExtra("id"));
                    // Set as soon as the request is sent, before its reply, so validation is
                    // already in update mode.
                    boolMethodUpd = true;
                    // A draft keeps both buttons and relabels the main one SUBMIT; any other
                    // status, or none, relabels it UPDATE and hides the draft button.
                    if(getIntent().getStringExtra("status") != null && Objects.requireNonNull(getIntent().getStringExtra("status")).equalsIgnoreCase("draft"))
                        tvSave.setText("SUBMIT");
                    else {
                        tvSave.setText("UPDATE");
                        tvSavesaveAsDraft.setVisibility(View.GONE);
                    }
                }
                break;
            case getChargeAllowanceMappingData:
                try {
                    if (resultRespnse != null) {
                        JSONArray jsonResponse = new JSONArray(resultRespnse);
                        if(jsonResponse.length() > 0) {
                            // Success is signalled by a null or absent "error_message" in the
                            // first element. Errors arrive as an array under that same key.
                            // Only element 0 of the response is ever read.
                            if(jsonResponse.getJSONObject(0).isNull("error_message")) {
                                // APPID comes from the intent rather than the reply, and is only
                                // set when the reply carries no error.
                                APPID = getIntent().getStringExtra("id");

                                // Every position is compared, so if an id appears twice the later
                                // position wins; with no match the spinner stays where it was.
                                for (int i = 0; i < spinPayScaleIdList.size(); i++) {
                                    if (spinPayScaleIdList.get(i).equalsIgnoreCase(jsonResponse.getJSONObject(0).getString("basic_pay_scale"))) {
                                        spinPayScale.setSelection(i);
                                    }
                                    if (spinPayScaleIdList.get(i).equalsIgnoreCase(jsonResponse.getJSONObject(0).getString("post_incharge_pay_scale"))) {
                                        spinPayScalePostIncharge.setSelection(i);
                                    }
                                }
                                etIndOrderNo.setText(jsonResponse.getJSONObject(0).getString("independent_charge_order"));
                                // Dates pass through Utils.getTextValidation and
                                // Utils.ConvertDateFormateDDMMYYYY before display. Any key missing
                                // from the object makes getString throw, and the catch below shows
                                // that message.
                                tvIndOrderDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("independent_charge_date"))));
                                Order32IndependentPdfTemp = (jsonResponse.getJSONObject(0).getString("independent_charge_doc"));

                                // The buttons are only ever made visible, here and for the other
                                // documents; nothing in this screen hides them again.
                                if (Utils.getPdfValidation(Order32IndependentPdfTemp)) {
                                    DocOrder32Independent.setVisibility(View.VISIBLE);
                                    ViewDocOrder32Independent.setVisibility(View.VISIBLE);
                                }

                                tvChargeClaimedFromDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("allow_claimed_from_date"))));
                                tvChargeClaimedToDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("allow_claimed_to_date"))));
                                // The calendars are set from the shown text so onDateSet's range
                                // checks compare new picks against the loaded dates.
                                Utils.setDateFromText(FromCalender, tvChargeClaimedFromDate.getText().toString());
                                Utils.setDateFromText(ToCalender, tvChargeClaimedToDate.getText().toString());
                                tvDateServiceRendered.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("service_render_date"))));
                                ReportingCTCPdfTemp = (jsonResponse.getJSONObject(0).getString("service_render_doc"));

                                if (Utils.getPdfValidation(ReportingCTCPdfTemp)) {
                                    DocReportingCTC.setVisibility(View.VISIBLE);
                                    ViewDocReportingCTC.setVisibility(View.VISIBLE);
                                }

                                // "Yes" selects position 1, "No" position 2 and any other value
                                // the placeholder; the spinner listener then shows or hides the
                                // dependent rows.
                                if (jsonResponse.getJSONObject(0).getString("charge_allow_senction_yn").equalsIgnoreCase("Yes")) {
                                    spinChargeAllowance.setSelection(1);
                                } else if (jsonResponse.getJSONObject(0).getString("charge_allow_senction_yn").equalsIgnoreCase("No")) {
                                    spinChargeAllowance.setSelection(2);
                                } else {
                                    spinChargeAllowance.setSelection(0);
                                }

                                ChargeAllowanceOrderPdfTemp = (jsonResponse.getJSONObject(0).getString("charge_allow_doc"));

                                if (Utils.getPdfValidation(ChargeAllowanceOrderPdfTemp)) {
                                    DocChargeAllowanceOrder.setVisibility(View.VISIBLE);
                                    ViewDocChargeAllowanceOrder.setVisibility(View.VISIBLE);
                                }

                                tvChargeAllowanceFromDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("charge_allow_from_date"))));
                                tvChargeAllowanceToDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("charge_allow_to_date"))));
                                // Loaded allowance dates also seed their calendars, so a newly
                                // picked from- or to-date is checked against them.
                                Utils.setDateFromText(ChargeAllowanceFromCalender, tvChargeAllowanceFromDate.getText().toString());
                                Utils.setDateFromText(ChargeAllowanceToCalender, tvChargeAllowanceToDate.getText().toString());

                                // Same Yes/No mapping for the relieved answer, which controls both
                                // relieving document rows.
                                if (jsonResponse.getJSONObject(0).getString("service_retired_yn").equalsIgnoreCase("Yes")) {
                                    spinRelievedFromCharge.setSelection(1);
                                } else if (jsonResponse.getJSONObject(0).getString("service_retired_yn").equalsIgnoreCase("No")) {
                                    spinRelievedFromCharge.setSelection(2);
                                } else {
                                    spinRelievedFromCharge.setSelection(0);
                                }

                                RelievingCTCPdfTemp = (jsonResponse.getJSONObject(0).getString("releiving_ctc_doc"));
                                RetirementOrderPdfTemp = (jsonResponse.getJSONObject(0).getString("retirement_order_doc"));

                                if (Utils.getPdfValidation(RelievingCTCPdfTemp)) {
                                    DocUploadRelievingCTC.setVisibility(View.VISIBLE);
                                    ViewDocUploadRelievingCTC.setVisibility(View.VISIBLE);
                                }

                                if (Utils.getPdfValidation(RetirementOrderPdfTemp)) {
                                    DocUploadRetirementOrder.setVisibility(View.VISIBLE);
                                    ViewDocUploadRetirementOrder.setVisibility(View.VISIBLE);
                                }

                                // Same mapping for the officiated answer; its three fields are
                                // filled below regardless of the answer.
                                if (jsonResponse.getJSONObject(0).getString("officiated_yn").equalsIgnoreCase("Yes")) {
                                    spinWhetherOfficiated.setSelection(1);
                                } else if (jsonResponse.getJSONObject(0).getString("officiated_yn").equalsIgnoreCase("No")) {
                                    spinWhetherOfficiated.setSelection(2);
                                } else {
                                    spinWhetherOfficiated.setSelection(0);
                                }

                                OfficiatedOrderPdfTemp = (jsonResponse.getJSONObject(0).getString("officiated_doc"));

                                if (Utils.getPdfValidation(OfficiatedOrderPdfTemp)) {
                                    DocUploadOfficiatedOrder.setVisibility(View.VISIBLE);
                                    ViewDocUploadOfficiatedOrder.setVisibility(View.VISIBLE);
                                }

                                tvOfficiatedEffectFromDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("effect_from_date"))));
                                tvOfficiatedOrderDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("order_number_date"))));
                                // Unlike the independent order number, this value passes through
                                // Utils.getTextValidation before being shown.
                                etOfficiatedOrderNo.setText(Utils.getTextValidation(jsonResponse.getJSONObject(0).getString("order_number")));

                            }
                            else {
                                // if Error Message
                                JSONArray jsonErrorMessage = jsonResponse.getJSONObject(0).getJSONArray("error_message");
                                // Each message is followed by a newline, including the last.
                                StringBuilder ErrorMessage = new StringBuilder();
                                for (int i = 0; i < jsonErrorMessage.length(); i++) {
                                    ErrorMessage.append(jsonErrorMessage.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }
                                // The error dialog uses the appcompat builder with the light
                                // device-default dialog theme.
                                androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder1.setMessage(ErrorMessage.toString());
                                builder1.setCancelable(true);

                                builder1.setPositiveButton(
                                        "Ok",
                                        (dialog, id) -> dialog.cancel());

                                androidx.appcompat.app.AlertDialog alert11 = builder1.create();
                                alert11.show();
                            }
                        }
                    }
                    // Reached on every path through this case that does not throw, including a
                    // null or empty reply.
                    Utils.hideProgressDialog();
                }catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;
            default:
                // Any other request type only hides the progress dialog.
                Utils.hideProgressDialog();
                break;
        }

    }

    /**
     * Results delivered as a raw response body are not used by this screen.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestType, ResponseBody masterdata) {

    }
}
