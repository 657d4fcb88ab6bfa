/*
 * Collects and submits a Rule 68 charge-allowance claim as one multipart POST. The form holds a
 * place of post, a pay scale, several Select/Yes/No answers with their dependent dates and order
 * numbers, and up to six PDF documents. At startup the spinners are bound and pay scales are
 * requested. When that reply is handled and the intent carries an "id", the saved record is
 * fetched, its values fill the form, and update mode is switched on. A picked PDF is held either
 * as a local path from a file-picker dialog (below Android 11) or as a content Uri from the system
 * picker, routed by one-shot flags in onActivityResult. The save and draft buttons run
 * checkValidation, which on success calls MakeDataArray to post the fields and files, and a
 * successful reply opens HomeActivity.
 */
package com.beldetia.eeds.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * Serves as the date-set callback for every picker it opens and as the listener that receives
 * CallRequests replies, so both kinds of result come back into this one activity and are told
 * apart inside onDateSet and onRestResponseRetrieve.
 */
public class Rule68ChargeAllowance extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, RestRequestListener {

    /**
     * tvSave submits with saveFlag "save" and tvSavesaveAsDraft68 with "draft". When an existing
     * non-draft record is loaded, the draft button is hidden and tvSave reads UPDATE.
     */
    Button tvSave, tvSavesaveAsDraft68;
    ImageView ivback;
    /**
     * Set to this activity in init and passed as the Context, the DatePickerDialog callback and
     * the CallRequests listener throughout.
     */
    Rule68ChargeAllowance instance;
    SharedPreferences shared;
    /**
     * These labels show the file name of each picked document, or nothing once a Yes/No answer
     * hides its upload section.
     */
    TextView tvApplicationName, tvReportingCTCName, tvUploadRetirementOrderName, tvUploadOfficiatedOrderName, tvRetirementRelievingCTCName, tvUploadRelievingCTCName;
    App app;
    Spinner spinPayScalePostIncharge,spinChargeAllowance,spinRelievedFromCharge,spinPermissionRule68,
    spinRetiredFromService;
    /**
     * spinWhetherOfficiatedAdapter backs spinPermissionRule68, and spinRetiredFromServiceAdapter
     * reuses the same Select/Yes/No array.
     */
    ArrayAdapter<String> spinPayScalePostInchargeAdapter,SpinChargeAllowanceAdapter, SpinRelievedFromChargeAdapter,spinWhetherOfficiatedAdapter, spinRetiredFromServiceAdapter;
    JsonParserUniversal parser;
    /**
     * calender starts at the moment of init and is later reused as scratch for both the
     * service-rendered and the officiated-order dates. The two From/To pairs keep the last picked
     * or loaded ends of their ranges, so each new pick can be checked against the other end.
     */
    private Calendar calender,FromCalender,ToCalender,ChargeAllowanceFromCalender,ChargeAllowanceToCalender;
    /**
     * Year, Month (0-based, as Calendar gives it) and Day are taken once in init, and every picker
     * opens on that date.
     */
    int Year, Month, Day;
    TextView tvIndOrderDate, tvOfficiatedOrderDate, tvRetirementRelievingCTC, tvReportingCTC,
    tvChargeClaimedFromDate, tvChargeClaimedToDate, tvDateServiceRendered, tvChargeAllowanceFromDate, tvChargeAllowanceToDate,
            tvChargeAllowanceOrder,tvUploadRelievingCTC,tvUploadRetirementOrder,tvUploadOfficiatedOrder,tvChargeAllowanceOrderName;
    EditText etIndOrderNo,etOfficiatedOrderNo,etPlaceOfPost;
    DatePickerDialog datePickerServiceRender,datePickerClaimeToDate,datePickerClaimedFromDate,datePickerChargeAllowanceFromDate,datePickerChargeAllowanceToDate;
    DatePickerDialog dpOfficiatedOrderDate;
    /**
     * All three arrays use the order Select, Yes, No. Restoring a saved answer relies on this:
     * index 1 means Yes, 2 means No and 0 means Select.
     */
    String[] SpinChargeAllowanceList = {"Select", "Yes", "No"};
    String[] SpinRelievedFromChargeList = {"Select", "Yes", "No"};
    String[] spinPermissionRule68List = {"Select", "Yes", "No"};
    /**
     * These are parallel lists: entry i of the titles matches entry i of the ids, and once pay
     * scales load both hold "Select" at 0. A spinner position therefore maps straight to a
     * pay-scale id.
     */
    ArrayList<String> spinPayScaleList = new ArrayList<>();
    ArrayList<String> spinPayScaleIdList = new ArrayList<>();
    /**
     * Fields without Temp hold local file paths from the legacy picker and feed the upload. Temp
     * fields hold document paths the server returned for an existing record and only drive the
     * download and view buttons. APPID is empty for a new claim and becomes the intent's "id" once
     * a saved record loads.
     */
    String PayScaleId="",RetirementRelievingCTCPdf="",OfficiatedOrderPdf="",ReportingCTCPdf="",ChargeAllowanceOrderPdf="",RelievingCTCPdf="",RetirementOrderPdf="",
    APPID="",OfficiatedOrderPdfTemp="",ReportingCTCPdfTemp="",ChargeAllowanceOrderPdfTemp="",RelievingCTCPdfTemp="",RetirementOrderPdfTemp="",RetirementRelievingCTCPdfTemp="";

    LinearLayout llChargeAllowanceUploadOrder,llOfficiatedOrderDate,llOfficiatedOrderNo,llRetirementRelievingCTC, llChargeAllowanceFromDate, llChargeAllowanceToDate,llUploadRelievingCTC,llUploadRetirementOrder,llUploadOfficiatedOrder;
    /**
     * Content Uris from the system picker. When one is set, getByteData uploads it in place of the
     * matching path field, and checkValidation accepts either as proof that a file was picked.
     */
    private Uri RetirementRelievingCTCPdfUri,OfficiatedOrderPdfUri,ReportingCTCPdfUri,ChargeAllowanceOrderPdfUri,RelievingCTCPdfUri,RetirementOrderPdfUri;
    /**
     * Endpoint suffix joined to Constant.URLNew. checkValidation sets it to the update or save
     * method just before MakeDataArray builds the request.
     */
    String methodName="";
    /**
     * Becomes true when a saved record is opened. It selects updateChargeAllowance and changes the
     * upload rules, so a document already on the server need not be picked again unless its remove
     * box is checked.
     */
    boolean boolMethodUpd = false;
    /**
     * Each flag marks which upload opened the system picker. All six uploads share request code 1,
     * so onActivityResult reads these flags to decide which label and Uri receive the result.
     */
    private boolean RetirementRelievingCTCPdfFlag = false,OfficiatedOrderPdfFlag=false,ReportingCTCPdfFlag=false,ChargeAllowanceOrderPdfFlag=false,RelievingCTCPdfFlag=false,RetirementOrderPdfFlag=false;
    /**
     * Each box pairs with one stored document. In update mode a checked box makes that document
     * compulsory again in checkValidation, and it also decides the delete flag sent for that
     * document in getParams.
     */
    CheckBox chk_remove_officiatedorder_doc,chk_remove_relievingctc_doc,chk_remove_chrgalloworder_doc,chk_remove_Retirrelievingctc_doc,chk_remove_retirment_doc,chk_remove_reporting_doc;
    /**
     * Doc buttons download, and ViewDoc buttons open, the server copy held in the matching Temp
     * field. Each pair is made visible only when the loaded record has a path that
     * Utils.getPdfValidation accepts.
     */
    MaterialButton ViewDocUploadOfficiatedOrder,ViewDocReportingCTC,ViewDocChargeAllowanceOrder,ViewDocUploadRelievingCTC,ViewDocRetirementRelievingCTC,ViewDocUploadRetirementOrder
            ,DocUploadOfficiatedOrder,DocReportingCTC,DocChargeAllowanceOrder,DocUploadRelievingCTC,DocRetirementRelievingCTC,DocUploadRetirementOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule68_charge_allowance);
        init();
    }

    /**
     * Views are looked up first, then the calendars are seeded, adapters and listeners are
     * attached, and finally pay scales are requested. Listeners are in place before any data
     * arrives, so a later setSelection made while restoring a record runs the same show/hide logic
     * as a user's choice.
     */
    private void init() {
        instance = Rule68ChargeAllowance.this;
        // The preference store supplies "eedsid", which every submission sends as kgid_no.
        shared = getSharedPreferences(App.PREF, 0);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        spinRetiredFromService = findViewById(R.id.spinRetiredFromService);
        spinChargeAllowance = findViewById(R.id.spinChargeAllowance);
        spinPayScalePostIncharge = findViewById(R.id.spinPayScalePostIncharge);
        spinPermissionRule68 = findViewById(R.id.spinPermissionRule68);
        spinRelievedFromCharge = findViewById(R.id.spinRelievedFromCharge);
        etIndOrderNo = findViewById(R.id.etIndOrderNo);
        etOfficiatedOrderNo = findViewById(R.id.etOfficiatedOrderNo);
        etPlaceOfPost = findViewById(R.id.etPlaceOfPost);
        ivback = findViewById(R.id.ivback);
        tvIndOrderDate = findViewById(R.id.tvIndOrderDate);
        tvRetirementRelievingCTC = findViewById(R.id.tvRetirementRelievingCTC);
        tvRetirementRelievingCTCName = findViewById(R.id.tvRetirementRelievingCTCName);
        tvChargeClaimedFromDate = findViewById(R.id.tvChargeClaimedFromDate);
        tvChargeAllowanceFromDate = findViewById(R.id.tvChargeAllowanceFromDate);
        tvChargeClaimedToDate = findViewById(R.id.tvChargeClaimedToDate);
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
        tvSave = findViewById(R.id.tvSave68);
        tvSavesaveAsDraft68 = findViewById(R.id.tvSavesaveAsDraft68);
        tvOfficiatedOrderDate = findViewById(R.id.tvOfficiatedOrderDate);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        llChargeAllowanceUploadOrder = findViewById(R.id.llChargeAllowanceUploadOrder);
        llOfficiatedOrderDate = findViewById(R.id.llOfficiatedOrderDate);
        llOfficiatedOrderNo = findViewById(R.id.llOfficiatedOrderNo);
        llRetirementRelievingCTC = findViewById(R.id.llRetirementRelievingCTC);
        llChargeAllowanceFromDate = findViewById(R.id.llChargeAllowanceFromDate);
        llChargeAllowanceToDate = findViewById(R.id.llChargeAllowanceToDate);
        llUploadRelievingCTC  = findViewById(R.id.llUploadRelievingCTC);
        llUploadRetirementOrder = findViewById(R.id.llUploadRetirementOrder);
        llUploadOfficiatedOrder = findViewById(R.id.llUploadOfficiatedOrder);
        DocUploadOfficiatedOrder = findViewById(R.id.DocUploadOfficiatedOrder);
        DocReportingCTC = findViewById(R.id.DocReportingCTC);
        DocChargeAllowanceOrder = findViewById(R.id.DocChargeAllowanceOrder);
        DocUploadRelievingCTC = findViewById(R.id.DocUploadRelievingCTC);
        DocRetirementRelievingCTC = findViewById(R.id.DocRetirementRelievingCTC);
        DocUploadRetirementOrder = findViewById(R.id.DocUploadRetirementOrder);
        ViewDocUploadOfficiatedOrder = findViewById(R.id.ViewDocUploadOfficiatedOrder);
        ViewDocReportingCTC = findViewById(R.id.ViewDocReportingCTC);
        ViewDocChargeAllowanceOrder = findViewById(R.id.ViewDocChargeAllowanceOrder);
        ViewDocUploadRelievingCTC = findViewById(R.id.ViewDocUploadRelievingCTC);
        ViewDocRetirementRelievingCTC = findViewById(R.id.ViewDocRetirementRelievingCTC);
        ViewDocUploadRetirementOrder = findViewById(R.id.ViewDocUploadRetirementOrder);
        chk_remove_officiatedorder_doc = findViewById(R.id.chk_remove_officiatedorder_doc);
        chk_remove_reporting_doc = findViewById(R.id.chk_remove_reporting_doc);
        chk_remove_relievingctc_doc = findViewById(R.id.chk_remove_relievingctc_doc);
        chk_remove_chrgalloworder_doc = findViewById(R.id.chk_remove_chrgalloworder_doc);
        chk_remove_Retirrelievingctc_doc = findViewById(R.id.chk_remove_Retirrelievingctc_doc);
        chk_remove_retirment_doc = findViewById(R.id.chk_remove_retirment_doc);

        // The date captured here is both the date the pickers open on and the starting value of
        // calender.
        calender = Calendar.getInstance();
        Year = calender.get(Calendar.YEAR);
        Month = calender.get(Calendar.MONTH);
        Day = calender.get(Calendar.DAY_OF_MONTH);
        // All four range calendars start at the current time. Until a range end is picked or
        // loaded, the other end is compared against the moment init ran.
        FromCalender = Calendar.getInstance();
        ToCalender = Calendar.getInstance();
        ChargeAllowanceFromCalender = Calendar.getInstance();
        ChargeAllowanceToCalender = Calendar.getInstance();
        // Adapters must exist before clickEvent attaches the item-selected listeners, and before
        // the pay-scale reply rebuilds them.
        bindSpindata();
        clickEvent();
        // The header shows the application_name extra only when it is present and not empty;
        // otherwise the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // Pay scales must arrive before a saved record is restored, because the record's pay-scale
        // id is matched against spinPayScaleIdList. The getPayScale case of onRestResponseRetrieve
        // chains that record request after the list is filled.
        new CallRequests(instance, true).getPayScale();

    }

    /**
     * Builds a fresh adapter for each of the five spinners. It runs once in init, while the
     * pay-scale list is still empty, and again after pay scales arrive. Each setAdapter call puts
     * its spinner back on the first item, Select, and this happens before the saved record's
     * answers are applied.
     */
    public void bindSpindata() {
        SpinChargeAllowanceAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, SpinChargeAllowanceList);
        SpinChargeAllowanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinChargeAllowance.setAdapter(SpinChargeAllowanceAdapter);
        SpinChargeAllowanceAdapter.notifyDataSetChanged();

        SpinRelievedFromChargeAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, SpinRelievedFromChargeList);
        SpinRelievedFromChargeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinRelievedFromCharge.setAdapter(SpinRelievedFromChargeAdapter);
        SpinRelievedFromChargeAdapter.notifyDataSetChanged();

        // spinPermissionRule68 gets its own adapter over the shared Select/Yes/No array.
        spinWhetherOfficiatedAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinPermissionRule68List);
        spinWhetherOfficiatedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPermissionRule68.setAdapter(spinWhetherOfficiatedAdapter);
        spinWhetherOfficiatedAdapter.notifyDataSetChanged();

        // The retired-from-service spinner reuses spinPermissionRule68List, so its positions carry
        // the same meaning.
        spinRetiredFromServiceAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinPermissionRule68List);
        spinRetiredFromServiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinRetiredFromService.setAdapter(spinRetiredFromServiceAdapter);
        spinRetiredFromServiceAdapter.notifyDataSetChanged();


        // This adapter wraps the live spinPayScaleList, so titles added later only appear after
        // bindSpindata rebuilds it.
        spinPayScalePostInchargeAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinPayScaleList);
        spinPayScalePostInchargeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPayScalePostIncharge.setAdapter(spinPayScalePostInchargeAdapter);
        spinPayScalePostInchargeAdapter.notifyDataSetChanged();

    }

    /**
     * Wires every button, spinner, picker and text listener once. The spinner listeners fire both
     * on user choice and on setSelection from loaded data, so any code that sets a Yes/No answer
     * also shows or clears its dependent fields.
     */
    private void clickEvent() {
        tvSave.setOnClickListener(v -> checkValidation(false));
        tvSavesaveAsDraft68.setOnClickListener(v-> checkValidation(true));
        // Keeps PayScaleId in step with the selected pay-scale title.
        spinPayScalePostIncharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the parallel id list. Position 0 yields "Select", which
                // checkValidation rejects by reading the spinner's shown text rather than this id.
                PayScaleId = spinPayScaleIdList.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinChargeAllowance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Yes reveals the order upload and the sanctioned From and To dates. Any other
                // answer, Select included, hides them and wipes the path and both date labels, so
                // values left from an earlier Yes are not validated or posted.
                if (SpinChargeAllowanceList[position].equalsIgnoreCase("Yes")) {
                    llChargeAllowanceUploadOrder.setVisibility(View.VISIBLE);
                    llChargeAllowanceFromDate.setVisibility(View.VISIBLE);
                    llChargeAllowanceToDate.setVisibility(View.VISIBLE);
                } else {
                    llChargeAllowanceUploadOrder.setVisibility(View.GONE);
                    llChargeAllowanceFromDate.setVisibility(View.GONE);
                    llChargeAllowanceToDate.setVisibility(View.GONE);
                    ChargeAllowanceOrderPdf="";
                    tvChargeAllowanceOrderName.setText("");
                    tvChargeAllowanceFromDate.setText("");
                    tvChargeAllowanceToDate.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinRetiredFromService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Yes shows the retirement order and retirement relieving CTC uploads. Any other
                // answer hides both and clears their path fields and name labels. The lookup goes
                // through SpinChargeAllowanceList, whose entries match this spinner's own list
                // position for position.
                if (SpinChargeAllowanceList[position].equalsIgnoreCase("Yes")) {
                    llUploadRetirementOrder.setVisibility(View.VISIBLE);
                    llRetirementRelievingCTC.setVisibility(View.VISIBLE);
                } else {
                    llUploadRetirementOrder.setVisibility(View.GONE);
                    llRetirementRelievingCTC.setVisibility(View.GONE);
                    RetirementOrderPdf = "";
                    RetirementRelievingCTCPdf="";
                    tvRetirementRelievingCTCName.setText("");
                    tvUploadRetirementOrderName.setText("");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinRelievedFromCharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Yes shows the relieving CTC upload. Any other answer hides it and empties its
                // path field.
                if (SpinChargeAllowanceList[position].equalsIgnoreCase("Yes")) {
                    llUploadRelievingCTC.setVisibility(View.VISIBLE);
                } else {
                    llUploadRelievingCTC.setVisibility(View.GONE);
                    RelievingCTCPdf = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinPermissionRule68.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Yes shows the order upload, the order date and the order number. Any other
                // answer hides all three and clears the path, name, date and number, so
                // checkValidation and getParams see no leftover order data.
                if (SpinChargeAllowanceList[position].equalsIgnoreCase("Yes")) {
                    llUploadOfficiatedOrder.setVisibility(View.VISIBLE);
                    llOfficiatedOrderDate.setVisibility(View.VISIBLE);
                    llOfficiatedOrderNo.setVisibility(View.VISIBLE);
                } else {
                    llUploadOfficiatedOrder.setVisibility(View.GONE);
                    OfficiatedOrderPdf="";
                    tvUploadOfficiatedOrderName.setText("");
                    llOfficiatedOrderDate.setVisibility(View.GONE);
                    tvOfficiatedOrderDate.setText("");
                    llOfficiatedOrderNo.setVisibility(View.GONE);
                    etOfficiatedOrderNo.setText("");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The back arrow behaves like the system back action.
        ivback.setOnClickListener(view -> onBackPressed());
        // Each of the six upload labels opens the picker for its own document. Which picker
        // appears depends on the Android version; see the Upload methods.
        tvRetirementRelievingCTC.setOnClickListener(view -> {
            UploadRetirementRelievingCTC();
        });

        tvReportingCTC.setOnClickListener(view -> {
            UploadReportingCTC();
        });

        tvChargeAllowanceOrder.setOnClickListener(view -> {
            UploadChargeAllowanceOrder();
        });

        tvUploadRelievingCTC.setOnClickListener(view -> {
            UploadRelievingCTC();
        });

        tvUploadRetirementOrder.setOnClickListener(view -> {
            UploadRetirementOrder();
        });

        tvUploadOfficiatedOrder.setOnClickListener(view -> {
            UploadOfficiatedOrder();
        });

        // Marks an order number that contains a space with an inline error while the user types.
        // The text is not changed, and checkValidation itself only checks that the field is not
        // empty.
        etOfficiatedOrderNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The isEmpty test keeps an empty field free of the error; only a non-empty
                    // value with at least one space triggers it.
                    if (!s.toString().isEmpty() && s.toString().contains(" ")) {
                        etOfficiatedOrderNo.setError("Please Enter Valid Order No");
                        etOfficiatedOrderNo.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens the claimed-period From picker. Allowed dates run from four years before the tap
        // up to the moment of the tap. The dialog is stored in its own field before show, because
        // onDateSet tells the dialogs apart by comparing references.
        tvChargeClaimedFromDate.setOnClickListener(view -> {
            datePickerClaimedFromDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerClaimedFromDate.setThemeDark(false);
            datePickerClaimedFromDate.showYearPickerFirst(false);
            datePickerClaimedFromDate.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerClaimedFromDate.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerClaimedFromDate.setCancelColor(getResources().getColor(R.color.colorAccent));
            // The minimum is four years back from the current time, and the maximum is the current
            // time, both taken at the tap.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -4);
            datePickerClaimedFromDate.setMinDate(calendar);
            Calendar calendar2 = Calendar.getInstance();
            datePickerClaimedFromDate.setMaxDate(calendar2);
            datePickerClaimedFromDate.setOnCancelListener(dialogInterface -> {

            });
            datePickerClaimedFromDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        // Opens the claimed-period To picker with the same four-year window. The result is
        // range-checked against the From date in onDateSet.
        tvChargeClaimedToDate.setOnClickListener(view -> {
            datePickerClaimeToDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerClaimeToDate.setThemeDark(false);
            datePickerClaimeToDate.showYearPickerFirst(false);
            datePickerClaimeToDate.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerClaimeToDate.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerClaimeToDate.setCancelColor(getResources().getColor(R.color.colorAccent));

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -4);
            datePickerClaimeToDate.setMinDate(calendar);

            Calendar calendar2 = Calendar.getInstance();
            datePickerClaimeToDate.setMaxDate(calendar2);

            datePickerClaimeToDate.setOnCancelListener(dialogInterface -> {


            });
            datePickerClaimeToDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        // Opens the service-rendered picker. It allows only the last two years up to today, and
        // onDateSet applies no range check to it.
        tvDateServiceRendered.setOnClickListener(view -> {
            datePickerServiceRender = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerServiceRender.setThemeDark(false);
            datePickerServiceRender.showYearPickerFirst(false);
            datePickerServiceRender.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerServiceRender.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerServiceRender.setCancelColor(getResources().getColor(R.color.colorAccent));

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -2);
            datePickerServiceRender.setMinDate(calendar);

            Calendar calendar2 = Calendar.getInstance();
            datePickerServiceRender.setMaxDate(calendar2);

            datePickerServiceRender.setOnCancelListener(dialogInterface -> {

            });
            datePickerServiceRender.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        // Opens the charge-allowance From picker with a two-year window. Its result is compared
        // with ChargeAllowanceToCalender in onDateSet.
        tvChargeAllowanceFromDate.setOnClickListener(view -> {
            datePickerChargeAllowanceFromDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerChargeAllowanceFromDate.setThemeDark(false);
            datePickerChargeAllowanceFromDate.showYearPickerFirst(false);
            datePickerChargeAllowanceFromDate.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerChargeAllowanceFromDate.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerChargeAllowanceFromDate.setCancelColor(getResources().getColor(R.color.colorAccent));

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -2);
            datePickerChargeAllowanceFromDate.setMinDate(calendar);

            Calendar calendar2 = Calendar.getInstance();
            datePickerChargeAllowanceFromDate.setMaxDate(calendar2);

            datePickerChargeAllowanceFromDate.setOnCancelListener(dialogInterface -> {

            });
            datePickerChargeAllowanceFromDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        // Opens the charge-allowance To picker with a two-year window. The result is rejected in
        // onDateSet if a From date is shown and lies after it.
        tvChargeAllowanceToDate.setOnClickListener(view -> {
            datePickerChargeAllowanceToDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerChargeAllowanceToDate.setThemeDark(false);
            datePickerChargeAllowanceToDate.showYearPickerFirst(false);
            datePickerChargeAllowanceToDate.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerChargeAllowanceToDate.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerChargeAllowanceToDate.setCancelColor(getResources().getColor(R.color.colorAccent));

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -2);
            datePickerChargeAllowanceToDate.setMinDate(calendar);

            Calendar calendar2 = Calendar.getInstance();
            datePickerChargeAllowanceToDate.setMaxDate(calendar2);

            datePickerChargeAllowanceToDate.setOnCancelListener(dialogInterface -> {

            });
            datePickerChargeAllowanceToDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        tvDateServiceRendered.setOnClickListener(view -> {
            datePickerServiceRender = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerServiceRender.setThemeDark(false);
            datePickerServiceRender.showYearPickerFirst(false);
            datePickerServiceRender.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerServiceRender.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerServiceRender.setCancelColor(getResources().getColor(R.color.colorAccent));

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -2);
            datePickerServiceRender.setMinDate(calendar);

            Calendar calendar2 = Calendar.getInstance();
            datePickerServiceRender.setMaxDate(calendar2);

            datePickerServiceRender.setOnCancelListener(dialogInterface -> {

            });
            datePickerServiceRender.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        tvChargeAllowanceFromDate.setOnClickListener(view -> {
            datePickerChargeAllowanceFromDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerChargeAllowanceFromDate.setThemeDark(false);
            datePickerChargeAllowanceFromDate.showYearPickerFirst(false);
            datePickerChargeAllowanceFromDate.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerChargeAllowanceFromDate.setOkColor(getResources().getColor(R.color.colorAccent));
            datePickerChargeAllowanceFromDate.setCancelColor(getResources().getColor(R.color.colorAccent));

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -2);
            datePickerChargeAllowanceFromDate.setMinDate(calendar);

            Calendar calendar2 = Calendar.getInstance();
            datePickerChargeAllowanceFromDate.setMaxDate(calendar2);

            datePickerChargeAllowanceFromDate.setOnCancelListener(dialogInterface -> {

            });
            datePickerChargeAllowanceFromDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        // Opens the officiated-order date picker with a two-year window. onDateSet writes the
        // result through the shared calender without a range check.
        tvOfficiatedOrderDate.setOnClickListener(view -> {
            dpOfficiatedOrderDate = DatePickerDialog.newInstance(instance, Year, Month, Day);
            dpOfficiatedOrderDate.setThemeDark(false);
            dpOfficiatedOrderDate.showYearPickerFirst(false);
            dpOfficiatedOrderDate.setAccentColor(getResources().getColor(R.color.gradient5));
            dpOfficiatedOrderDate.setOkColor(getResources().getColor(R.color.colorAccent));
            dpOfficiatedOrderDate.setCancelColor(getResources().getColor(R.color.colorAccent));

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -2);
            dpOfficiatedOrderDate.setMinDate(calendar);

            Calendar calendar2 = Calendar.getInstance();
            dpOfficiatedOrderDate.setMaxDate(calendar2);

            dpOfficiatedOrderDate.setOnCancelListener(dialogInterface -> {

            });
            dpOfficiatedOrderDate.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        // Downloads the stored officiated-order PDF. The Temp path must be non-empty, must not be
        // the literal text "null", and must contain ".pdf"; otherwise a "File Not Found" toast
        // appears. The task also receives APPID and a fixed label for this document kind.
        DocUploadOfficiatedOrder.setOnClickListener(view -> {

            if (!OfficiatedOrderPdfTemp.isEmpty() && !OfficiatedOrderPdfTemp.equalsIgnoreCase("null") && OfficiatedOrderPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, OfficiatedOrderPdfTemp, APPID, "-Rule68-Officiated-");
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        // Same download rule for the stored reporting CTC, with its own label.
        DocReportingCTC.setOnClickListener(view -> {

            if (!ReportingCTCPdfTemp.isEmpty() && !ReportingCTCPdfTemp.equalsIgnoreCase("null") && ReportingCTCPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, ReportingCTCPdfTemp, APPID, "-Rule68-ReportingCtc-");
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        // Same download rule for the stored charge-allowance order.
        DocChargeAllowanceOrder.setOnClickListener(view -> {

            if (!ChargeAllowanceOrderPdfTemp.isEmpty() && !ChargeAllowanceOrderPdfTemp.equalsIgnoreCase("null") && ChargeAllowanceOrderPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, ChargeAllowanceOrderPdfTemp, APPID, "-Rule68-ChargeAllowance-");
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        // Same download rule for the stored relieving CTC.
        DocUploadRelievingCTC.setOnClickListener(view -> {

            if (!RelievingCTCPdfTemp.isEmpty() && !RelievingCTCPdfTemp.equalsIgnoreCase("null") && RelievingCTCPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, RelievingCTCPdfTemp, APPID, "-Rule68-RelievingCtc-");
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        // Same download rule for the stored retirement relieving CTC.
        DocRetirementRelievingCTC.setOnClickListener(view -> {

            if (!RetirementRelievingCTCPdfTemp.isEmpty() && !RetirementRelievingCTCPdfTemp.equalsIgnoreCase("null") && RetirementRelievingCTCPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, RetirementRelievingCTCPdfTemp, APPID, "-Rule68-RetirementCtc-");
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        // Same download rule for the stored retirement order.
        DocUploadRetirementOrder.setOnClickListener(view -> {

            if (!RetirementOrderPdfTemp.isEmpty() && !RetirementOrderPdfTemp.equalsIgnoreCase("null") && RetirementOrderPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, RetirementOrderPdfTemp, APPID, "-Rule68-RetirementOrder-");
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        // Opens the stored officiated-order PDF for viewing, under the same path test as the
        // download buttons. Unlike the download task, the view task receives no APPID or label.
        ViewDocUploadOfficiatedOrder.setOnClickListener(view -> {

            if (!OfficiatedOrderPdfTemp.isEmpty() && !OfficiatedOrderPdfTemp.equalsIgnoreCase("null") && OfficiatedOrderPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, OfficiatedOrderPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        ViewDocReportingCTC.setOnClickListener(view -> {

            if (!ReportingCTCPdfTemp.isEmpty() && !ReportingCTCPdfTemp.equalsIgnoreCase("null") && ReportingCTCPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, ReportingCTCPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        ViewDocChargeAllowanceOrder.setOnClickListener(view -> {

            if (!ChargeAllowanceOrderPdfTemp.isEmpty() && !ChargeAllowanceOrderPdfTemp.equalsIgnoreCase("null") && ChargeAllowanceOrderPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, ChargeAllowanceOrderPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        ViewDocUploadRelievingCTC.setOnClickListener(view -> {

            if (!RelievingCTCPdfTemp.isEmpty() && !RelievingCTCPdfTemp.equalsIgnoreCase("null") && RelievingCTCPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, RelievingCTCPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        ViewDocRetirementRelievingCTC.setOnClickListener(view -> {

            if (!RetirementRelievingCTCPdfTemp.isEmpty() && !RetirementRelievingCTCPdfTemp.equalsIgnoreCase("null") && RetirementRelievingCTCPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, RetirementRelievingCTCPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });

        ViewDocUploadRetirementOrder.setOnClickListener(view -> {

            if (!RetirementOrderPdfTemp.isEmpty() && !RetirementOrderPdfTemp.equalsIgnoreCase("null") && RetirementOrderPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, RetirementOrderPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });
    }

    /**
     * Checks the rules in a fixed order and stops at the first failure, showing a single toast or
     * inline error. Only when every branch passes is the endpoint chosen and MakeDataArray called.
     * flag is true for drafts, and drafts go through exactly the same checks as a final save.
     */
    private void checkValidation(boolean flag) {
        if (etPlaceOfPost.getText().toString().isEmpty()){
            etPlaceOfPost.requestFocus();
            etPlaceOfPost.setError("Enter Place Of Post");
        }else if (spinPayScalePostIncharge.getSelectedItem() == null || spinPayScalePostIncharge.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Basic Pay/ Pay Scale of The Post Incharge Of", instance);
        }else if (spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Permission Granted For Holding Rule 68", instance);
            }
        else if (!(boolMethodUpd) && spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("Yes") && OfficiatedOrderPdf.equalsIgnoreCase("") && OfficiatedOrderPdfUri == null){
            Utils.showToast("Upload Order Copy", instance);
        }else if (spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("Yes") && tvOfficiatedOrderDate.getText().toString().isEmpty()){
                Utils.showToast("Enter Order Date", instance);
            }else if (spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("Yes") && etOfficiatedOrderNo.getText().toString().isEmpty()){
                etOfficiatedOrderNo.requestFocus();
                etOfficiatedOrderNo.setError("Enter Order No");
            }else if (tvDateServiceRendered.getText().toString().isEmpty()){
                Utils.showToast("Enter Date From When The Service is Rendered", instance);
            }else if (!(boolMethodUpd) && ReportingCTCPdf.equalsIgnoreCase("") && ReportingCTCPdfUri == null){
            Utils.showToast("Upload Reporting CTC", instance);
        }else if (tvChargeClaimedFromDate.getText().toString().isEmpty()){
            Utils.showToast("Enter From Date", instance);
        }else if (tvChargeClaimedToDate.getText().toString().isEmpty()){
            Utils.showToast("Enter To Date", instance);
        }else if (spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Has Charge Allowance Been Sanctioned Earlier ?", instance);
        }else if (!(boolMethodUpd) && spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Yes") && ChargeAllowanceOrderPdf.equalsIgnoreCase("") && ChargeAllowanceOrderPdfUri == null) {
            Utils.showToast("Upload Order Copy", instance);
        } else if (spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Yes") && tvChargeAllowanceFromDate.getText().toString().isEmpty()){
            Utils.showToast("Enter From Date", instance);
        } else if (spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Yes") && tvChargeAllowanceToDate.getText().toString().isEmpty()){
            Utils.showToast("Enter To Date", instance);
        } else if (spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Whether Relieved From Charge ?", instance);
        } else if (!(boolMethodUpd) && spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("Yes") && RelievingCTCPdf.equalsIgnoreCase("") && RelievingCTCPdfUri == null){
            Utils.showToast("Upload Relieving CTC", instance);
        } else if (!(boolMethodUpd) && spinRetiredFromService.getSelectedItem().toString().equalsIgnoreCase("Yes") && RetirementOrderPdf.equalsIgnoreCase("") && RetirementOrderPdfUri == null){
            Utils.showToast("Upload Retirement Order", instance);
        } else if (spinRetiredFromService.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Whether Retired From Service ?", instance);
        }else if (!(boolMethodUpd) && spinRetiredFromService.getSelectedItem().toString().equalsIgnoreCase("Yes") && RetirementOrderPdf.equalsIgnoreCase("") && RetirementOrderPdfUri == null){
            Utils.showToast("Upload Retirement Order", instance);
        } else if (!(boolMethodUpd) && spinRetiredFromService.getSelectedItem().toString().equalsIgnoreCase("Yes") && RetirementRelievingCTCPdf.equalsIgnoreCase("") && RetirementRelievingCTCPdfUri == null){
            Utils.showToast("Upload Reieving CTC", instance);
        }else if (boolMethodUpd && ReportingCTCPdf.equalsIgnoreCase("") && ReportingCTCPdfUri == null && chk_remove_reporting_doc.isChecked()) {
            Utils.showToast("Upload Reporting CTC", instance);
        }else if (boolMethodUpd && spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("Yes") && ChargeAllowanceOrderPdf.equalsIgnoreCase("") && ChargeAllowanceOrderPdfUri == null && chk_remove_chrgalloworder_doc.isChecked()) {
            Utils.showToast("Upload Order Copy", instance);
        }else if (boolMethodUpd && spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("Yes") && RelievingCTCPdf.equalsIgnoreCase("") && RelievingCTCPdfUri == null && chk_remove_relievingctc_doc.isChecked()){
            Utils.showToast("Upload Relieving CTC", instance);
        }else if (boolMethodUpd && spinRetiredFromService.getSelectedItem().toString().equalsIgnoreCase("Yes") && RetirementOrderPdf.equalsIgnoreCase("") && RetirementOrderPdfUri == null && chk_remove_retirment_doc.isChecked()){
            Utils.showToast("Upload Retirement Order", instance);
        }else if (boolMethodUpd && spinRetiredFromService.getSelectedItem().toString().equalsIgnoreCase("Yes") && RetirementRelievingCTCPdf.equalsIgnoreCase("") && RetirementRelievingCTCPdfUri == null && chk_remove_Retirrelievingctc_doc.isChecked()){
            Utils.showToast("Upload Reieving CTC", instance);
        }else if (boolMethodUpd && spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("Yes") && OfficiatedOrderPdf.equalsIgnoreCase("") && OfficiatedOrderPdfUri == null && chk_remove_officiatedorder_doc.isChecked()){
            Utils.showToast("Upload Order Copy", instance);
        }
        else{
            // boolMethodUpd decides between update and save. It is set only after the saved
            // record's request is sent.
            if (boolMethodUpd)
            {
                methodName = "updateChargeAllowance";
            }
            else
            {
                methodName = "saveChargeAllowance";
            }
            // flag passes through unchanged so getParams can send "draft" or "save".
            MakeDataArray(flag);
        }
    }

    /**
     * Shows a progress dialog and queues one multipart POST. The success and error listeners both
     * hide the dialog. The overridden getParams and getByteData read the spinners, text views and
     * path and Uri fields directly, so the request carries whatever the screen holds when those
     * are called.
     */
    private void MakeDataArray(boolean flag) {
        Utils.showProgressDialog(Rule68ChargeAllowance.this);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                Constant.URLNew + methodName,
                response -> {
                    // The reply bytes are decoded as text and parsed with a JSONTokener, so either
                    // an object or an array is accepted before Utils.returnMessage turns it into a
                    // map.
                    String resultResponse = new String(response.data);
                    try {
                        JSONTokener tokener = new JSONTokener(resultResponse);
                        Object json = tokener.nextValue();
                        HashMap<String, String> map = Utils.returnMessage(json);
                        Utils.hideProgressDialog();
                        // A non-empty return_message counts as success. Its value goes to
                        // HomeActivity as application_id, and this screen finishes. Otherwise a
                        // non-empty error_message appears in a dialog. A map with neither key
                        // leaves the form open with nothing shown.
                        if (!map.isEmpty()) {
                            if (map.get("return_message") != null && !Objects.requireNonNull(map.get("return_message")).isEmpty()) {
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", map.get("return_message")).putExtra("isFrom", "Activity"));
                                finish();
                                Utils.hideProgressDialog();
                            } else if (map.get("error_message") != null && !Objects.requireNonNull(map.get("error_message")).isEmpty()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                                builder.setMessage(map.get("error_message"));
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or lookup failure hides the progress dialog and shows the
                        // exception's message as a toast.
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(), instance);
                    }
                },
                error -> {
                    Utils.hideProgressDialog();
                    // Without a network response, the message comes from the error class: timeout,
                    // no connection, or else "Unknown error". With a response, the body is read as
                    // JSON holding status and message, and the status code picks a suffix. For
                    // example, a 401 with message "Session ended" gives "Session ended Please
                    // login again". Other codes, or a body lacking either key, keep "Unknown
                    // error".
                    NetworkResponse networkResponse = error.networkResponse;
                    String errorMessage = "Unknown error";
                    if (networkResponse == null) {
                        if (error.getClass().equals(TimeoutError.class)) {
                            errorMessage = "Request timeout";
                        } else if (error.getClass().equals(NoConnectionError.class)) {
                            errorMessage = "Failed to connect server";
                        }
                    } else {
                        String result = new String(networkResponse.data);
                        try {
                            JSONObject response = new JSONObject(result);
                            String status = response.getString("status");
                            String message = response.getString("message");

                            Log.e("Error Status", status);
                            Log.e("Error Message", message);

                            if (networkResponse.statusCode == 404) {
                                errorMessage = "Resource not found";
                            } else if (networkResponse.statusCode == 401) {
                                errorMessage = message + " Please login again";
                            } else if (networkResponse.statusCode == 400) {
                                errorMessage = message + " Check your inputs";
                            } else if (networkResponse.statusCode == 500) {
                                errorMessage = message + " Something is getting wrong";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every failure ends in the same cancelable dialog, which shows the chosen
                    // message.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Rule68ChargeAllowance.this);
                    builder.setMessage(errorMessage);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Ok",
                            (dialog, id) -> dialog.cancel());

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                    Log.i("Error", errorMessage);
                    error.printStackTrace();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // kgid_no comes from the "eedsid" preference and is blank when that preference is
                // missing.
                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("charge_allownance_rule", "RULE 68");
                // For a new claim APPID is empty. After a saved record loads, it holds the
                // intent's "id", so the update targets that record.
                params.put("dtl_charge_allowance_id", APPID);
                params.put("mpgCharge.placedPost",etPlaceOfPost.getText().toString());
                // PayScaleId comes from the spinner listener, so it is the id at the same position
                // as the selected title.
                params.put("mpgCharge.postInchargePayScale",PayScaleId);
                params.put("mpgCharge.permissionGrantedYn",spinPermissionRule68.getSelectedItem().toString());
                // The order number and date are sent only when the permission answer is not No.
                // Validation has already ruled out Select, so in practice they go out only with
                // Yes.
                if(!spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    params.put("mpgCharge.rule68OrderNo", spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : etOfficiatedOrderNo.getText().toString());
                    params.put("mpgCharge.orderDate68_temp", spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : tvOfficiatedOrderDate.getText().toString());
                }
                // Dates are sent as shown in the labels, in dd-MM-yyyy form as onDateSet writes
                // them, or as Utils.ConvertDateFormateDDMMYYYY formatted loaded values.
                params.put("mpgCharge.allowClaimedFromDate_temp",tvChargeClaimedFromDate.getText().toString());
                params.put("mpgCharge.allowClaimedToDate_temp",tvChargeClaimedToDate.getText().toString());
                params.put("mpgCharge.serviceRenderDate_temp",tvDateServiceRendered.getText().toString());
                params.put("mpgCharge.chargeAllowSenctionYn",spinChargeAllowance.getSelectedItem().toString());
                // The sanctioned From and To dates follow the same rule as the order fields: they
                // are sent only when the answer is not No.
                if(!spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    params.put("mpgCharge.chargeAllowFromDate_temp", spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : tvChargeAllowanceFromDate.getText().toString());
                    params.put("mpgCharge.chargeAllowToDate_temp", spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("No") ? "" : tvChargeAllowanceToDate.getText().toString());
                }
                params.put("mpgCharge.releivedFromChargeYn",spinRelievedFromCharge.getSelectedItem().toString());
                params.put("mpgCharge.serviceRetiredYn",spinRetiredFromService.getSelectedItem().toString());
                // The draft button passes true and Save passes false.
                if (flag) {
                    params.put("saveFlag","draft");
                } else {
                    params.put("saveFlag","save");
                }
                // Each remove checkbox sets one delete-flag field: a checked box sends "false" and
                // an unchecked box sends "true". These six fields are sent on every submission, in
                // create mode as well.
                if(chk_remove_relievingctc_doc.isChecked()){
                    params.put("mpgCharge.releivedFromChargeDocTrans_delete_flag","false");
                }else{
                    params.put("mpgCharge.releivedFromChargeDocTrans_delete_flag","true");
                }
                if(chk_remove_Retirrelievingctc_doc.isChecked()){
                    params.put("mpgCharge.releivingCtcDocTrans_delete_flag","false");
                }else{
                    params.put("mpgCharge.releivingCtcDocTrans_delete_flag","true");
                }
                if(chk_remove_chrgalloworder_doc.isChecked()){
                    params.put("mpgCharge.chargeAllowDocTrans_delete_flag","false");
                }else{
                    params.put("mpgCharge.chargeAllowDocTrans_delete_flag","true");
                }
                if(chk_remove_reporting_doc.isChecked()){
                    params.put("mpgCharge.reportingCtcDocTrans_delete_flag","false");
                }else{
                    params.put("mpgCharge.reportingCtcDocTrans_delete_flag","true");
                }
                if(chk_remove_retirment_doc.isChecked()){
                    params.put("mpgCharge.retirementOrderDocTrans_delete_flag","false");
                }else{
                    params.put("mpgCharge.retirementOrderDocTrans_delete_flag","true");
                }
                if(chk_remove_officiatedorder_doc.isChecked()){
                    params.put("mpgCharge.permissionGrantedDocTrans_delete_flag","false");
                }else{
                    params.put("mpgCharge.permissionGrantedDocTrans_delete_flag","true");
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {
                    // The officiated-order part depends on the permission answer, the same
                    // condition that sends its order number and date.
                    if(!spinPermissionRule68.getSelectedItem().toString().equalsIgnoreCase("No")) {
                        if (OfficiatedOrderPdfUri != null) {
                            params.put("mpgCharge.permissionGrantedDocTrans", new DataPart(Utils.convertUritoName(instance, OfficiatedOrderPdfUri), Utils.convertUritoByte(instance, OfficiatedOrderPdfUri), "application/pdf"));
                        } else {
                            params.put("mpgCharge.permissionGrantedDocTrans", new DataPart(Utils.GetFileName(OfficiatedOrderPdf), Utils.convertFiletoByte(OfficiatedOrderPdf), "application/pdf"));
                        }
                    }

                    // The charge-allowance order part depends on the sanctioned-earlier answer.
                    if(!spinChargeAllowance.getSelectedItem().toString().equalsIgnoreCase("No")) {
                        if (ChargeAllowanceOrderPdfUri != null) {
                            params.put("mpgCharge.chargeAllowDocTrans", new DataPart(Utils.convertUritoName(instance, ChargeAllowanceOrderPdfUri), Utils.convertUritoByte(instance, ChargeAllowanceOrderPdfUri), "application/pdf"));
                        } else {
                            params.put("mpgCharge.chargeAllowDocTrans", new DataPart(Utils.GetFileName(ChargeAllowanceOrderPdf), Utils.convertFiletoByte(ChargeAllowanceOrderPdf), "application/pdf"));
                        }
                    }

                    // Under the relieved-from-charge answer, the relieving CTC file goes out as
                    // releivedFromChargeDocTrans.
                    if(!spinRelievedFromCharge.getSelectedItem().toString().equalsIgnoreCase("No")) {
                        if (RelievingCTCPdfUri != null) {
                            params.put("mpgCharge.releivedFromChargeDocTrans", new DataPart(Utils.convertUritoName(instance, RelievingCTCPdfUri), Utils.convertUritoByte(instance, RelievingCTCPdfUri), "application/pdf"));
                        } else {
                            params.put("mpgCharge.releivedFromChargeDocTrans", new DataPart(Utils.GetFileName(RelievingCTCPdf), Utils.convertFiletoByte(RelievingCTCPdf), "application/pdf"));
                        }
                    }

                    // Under the retired-from-service answer, the retirement relieving CTC file goes
                    // out as releivingCtcDocTrans, together with the retirement order.
                    if(!spinRetiredFromService.getSelectedItem().toString().equalsIgnoreCase("No")) {
                        if (RetirementRelievingCTCPdfUri != null) {
                            params.put("mpgCharge.releivingCtcDocTrans", new DataPart(Utils.convertUritoName(instance, RetirementRelievingCTCPdfUri), Utils.convertUritoByte(instance, RetirementRelievingCTCPdfUri), "application/pdf"));
                        } else {
                            params.put("mpgCharge.releivingCtcDocTrans", new DataPart(Utils.GetFileName(RetirementRelievingCTCPdf), Utils.convertFiletoByte(RetirementRelievingCTCPdf), "application/pdf"));
                        }
                        if (RetirementOrderPdfUri != null) {
                            params.put("mpgCharge.retirementOrderDocTrans", new DataPart(Utils.convertUritoName(instance, RetirementOrderPdfUri), Utils.convertUritoByte(instance, RetirementOrderPdfUri), "application/pdf"));
                        } else {
                            params.put("mpgCharge.retirementOrderDocTrans", new DataPart(Utils.GetFileName(RetirementOrderPdf), Utils.convertFiletoByte(RetirementOrderPdf), "application/pdf"));
                        }
                    }

                    // The reporting CTC part has no answer guarding it, matching the unconditional
                    // check in checkValidation.
                    if (ReportingCTCPdfUri != null) {
                        params.put("mpgCharge.reportingCtcDocTrans", new DataPart(Utils.convertUritoName(instance, ReportingCTCPdfUri), Utils.convertUritoByte(instance, ReportingCTCPdfUri), "application/pdf"));
                    } else {
                        params.put("mpgCharge.reportingCtcDocTrans", new DataPart(Utils.GetFileName(ReportingCTCPdf), Utils.convertFiletoByte(ReportingCTCPdf), "application/pdf"));
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // The request may take 360000 ms, which is 6 minutes, to allow large PDF uploads.
        // Retries are disabled so Volley does not resend the same POST after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding the request to volley
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * On Android 11 and up, raises its own flag and opens the system picker for PDFs with request
     * code 1; the result arrives in onActivityResult. Below that, a single-selection
     * FilePickerDialog limited to .pdf files stores the absolute path. The label shows the text
     * after the last slash, so "/sdcard/docs/ctc.pdf" is shown as "ctc.pdf".
     */
    private void UploadRetirementRelievingCTC() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            RetirementRelievingCTCPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        }else{
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this,properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                // SINGLE_MODE gives at most one path, so the loop runs once for each selection.
                for (String path : files) {
                    File f = new File(path);
                    Log.e("file",f.getAbsolutePath());
                    RetirementRelievingCTCPdf = path;
                    String strPdfPath = f.getAbsolutePath();
                    String filename = strPdfPath.substring(strPdfPath.lastIndexOf("/") + 1);
                    if (RetirementRelievingCTCPdf != null) {
                        tvRetirementRelievingCTCName.setText(filename);
                    }
                }
            });
            dialog.show();
        }
    }


    /**
     * Same two picker routes as UploadRetirementRelievingCTC, filling ReportingCTCPdf or
     * ReportingCTCPdfUri and the reporting CTC name label.
     */
    private void UploadReportingCTC() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ReportingCTCPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        }else{
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this,properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File f = new File(path);
                    Log.e("file",f.getAbsolutePath());
                    ReportingCTCPdf = path;
                    String strPdfPath = f.getAbsolutePath();
                    String filename = strPdfPath.substring(strPdfPath.lastIndexOf("/") + 1);
                    if (ReportingCTCPdf != null) {
                        tvReportingCTCName.setText(filename);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two picker routes, filling the charge-allowance order path or Uri and its name label.
     */
    private void UploadChargeAllowanceOrder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ChargeAllowanceOrderPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        }else{
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this,properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File f = new File(path);
                    Log.e("file",f.getAbsolutePath());
                    ChargeAllowanceOrderPdf = path;
                    String strPdfPath = f.getAbsolutePath();
                    String filename = strPdfPath.substring(strPdfPath.lastIndexOf("/") + 1);
                    if (ChargeAllowanceOrderPdf != null) {
                        tvChargeAllowanceOrderName.setText(filename);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two picker routes, filling the relieving CTC path or Uri and tvUploadRelievingCTCName.
     */
    private void UploadRelievingCTC() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            RelievingCTCPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
           startActivityForResult(intent, 1);
        }else{
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this,properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File f = new File(path);
                    Log.e("file",f.getAbsolutePath());
                    RelievingCTCPdf = path;
                    String strPdfPath = f.getAbsolutePath();
                    String filename = strPdfPath.substring(strPdfPath.lastIndexOf("/") + 1);
                    if (RelievingCTCPdf != null) {
                        tvUploadRelievingCTCName.setText(filename);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two picker routes, filling the retirement order path or Uri and its name label.
     */
    private void UploadRetirementOrder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            RetirementOrderPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        }else{
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this,properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File f = new File(path);
                    Log.e("file",f.getAbsolutePath());
                    RetirementOrderPdf = path;
                    String strPdfPath = f.getAbsolutePath();
                    String filename = strPdfPath.substring(strPdfPath.lastIndexOf("/") + 1);
                    if (RetirementOrderPdf != null) {
                        tvUploadRetirementOrderName.setText(filename);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two picker routes, filling the officiated-order path or Uri and
     * tvUploadOfficiatedOrderName.
     */
    private void UploadOfficiatedOrder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            OfficiatedOrderPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        }else{
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this,properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File f = new File(path);
                    Log.e("file",f.getAbsolutePath());
                    OfficiatedOrderPdf = path;
                    String strPdfPath = f.getAbsolutePath();
                    String filename = strPdfPath.substring(strPdfPath.lastIndexOf("/") + 1);
                    if (OfficiatedOrderPdf != null) {
                        tvUploadOfficiatedOrderName.setText(filename);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * The dialog is identified by comparing the view with each stored picker reference.
     * monthOfYear is 0-based and goes straight into Calendar.MONTH, and "dd-MM-yyyy" prints it
     * 1-based: day 5 with monthOfYear 2 prints as 05-03 followed by the year. Setting only year,
     * month and day leaves each calendar's time of day unchanged.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view == datePickerClaimedFromDate) {
            FromCalender.set(Calendar.YEAR, year);
            FromCalender.set(Calendar.MONTH, monthOfYear);
            FromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Both calendars start at the moment init ran, so a From date is compared against
            // today until a To date is picked or loaded. A From date later than To clears the
            // text and shows a toast. The calendar still keeps the picked value, and later
            // comparisons use it.
            if (FromCalender.after(ToCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvChargeClaimedFromDate.setText("");
            } else {
                tvChargeClaimedFromDate.setText(sdf.format(FromCalender.getTime()));
            }
        }
        else if (view == datePickerClaimeToDate){
            // The To date is compared only when a From date is shown. For example, a From of day
            // 12 and a To of day 10 in the same month fails, so the To label is cleared and a
            // toast appears. Picking the same day for both passes, because FromCalender was
            // created just before ToCalender and so keeps an earlier or equal time of day.
            ToCalender.set(Calendar.YEAR, year);
            ToCalender.set(Calendar.MONTH, monthOfYear);
            ToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            if (!tvChargeClaimedFromDate.getText().toString().isEmpty() && FromCalender.after(ToCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvChargeClaimedToDate.setText("");
            } else {
                tvChargeClaimedToDate.setText(sdf.format(ToCalender.getTime()));
            }
        }
        else if (view == datePickerServiceRender){
            // The service-rendered date is written through the shared calender, which the
            // officiated-order branch also uses. Neither branch range-checks the value, and the
            // calender only serves to format it.
            calender.set(Calendar.YEAR, year);
            calender.set(Calendar.MONTH, monthOfYear);
            calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvDateServiceRendered.setText(sdf.format(calender.getTime()));
        }      else if (view == datePickerChargeAllowanceFromDate){
            // Works like the claimed-period From branch, against ChargeAllowanceToCalender. Until
            // a To date is picked or loaded, that calendar holds the init time, so any From after
            // today would fail, although the picker's maximum already prevents that.
            ChargeAllowanceFromCalender.set(Calendar.YEAR, year);
            ChargeAllowanceFromCalender.set(Calendar.MONTH, monthOfYear);
            ChargeAllowanceFromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            if (ChargeAllowanceFromCalender.after(ChargeAllowanceToCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvChargeAllowanceFromDate.setText("");
            } else {
                tvChargeAllowanceFromDate.setText(sdf.format(ChargeAllowanceFromCalender.getTime()));
            }
        }  else if (view == datePickerChargeAllowanceToDate) {
            // Same rule as the claimed To branch: the check runs only when a charge-allowance From
            // date is shown. A rejected pick clears the label, but the calendar keeps the picked
            // value.
            ChargeAllowanceToCalender.set(Calendar.YEAR, year);
            ChargeAllowanceToCalender.set(Calendar.MONTH, monthOfYear);
            ChargeAllowanceToCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            if (!tvChargeAllowanceFromDate.getText().toString().isEmpty() && ChargeAllowanceFromCalender.after(ChargeAllowanceToCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvChargeAllowanceToDate.setText("");
            } else {
                tvChargeAllowanceToDate.setText(sdf.format(ChargeAllowanceToCalender.getTime()));
            }
        }
        else if (view == dpOfficiatedOrderDate){
            // Shares calender with the service-rendered branch. Both only format the picked date
            // into their own label.
            calender.set(Calendar.YEAR, year);
            calender.set(Calendar.MONTH, monthOfYear);
            calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvOfficiatedOrderDate.setText(sdf.format(calender.getTime()));
        }
    }


    /**
     * Dispatches each reply by its request kind. Record data fills the form, pay scales fill the
     * pay-scale spinner and then trigger the record load, and any other kind only hides the
     * progress dialog.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS method, String Json) {
        switch (method) {
            case getChargeAllowanceMappingData:
                try {
                    if (Json != null) {
                        // An empty array changes nothing on screen apart from hiding the progress
                        // dialog at the end of the try block.
                        JSONArray response = new JSONArray(Json);
                        if (response.length() > 0) {
                            // A missing or JSON-null error_message means the first element holds
                            // the record. Anything else is read as an error reply carrying its
                            // messages in an "error_message" array.
                            if (response.getJSONObject(0).isNull("error_message")) {
                                // Taking APPID from the intent ties the later update to the record
                                // that was loaded.
                                APPID = getIntent().getStringExtra("id");
                                etPlaceOfPost.setText(Utils.getTextValidation(response.getJSONObject(0).getString("placed_post")));
                                // Matches the stored pay-scale id case-insensitively against the
                                // parallel id list. The last matching index wins. If nothing
                                // matches, the spinner stays on Select.
                                for (int j=0; j < spinPayScaleIdList.size(); j++){
                                    if (spinPayScaleIdList.get(j).equalsIgnoreCase(response.getJSONObject(0).getString("post_incharge_pay_scale"))){
                                        spinPayScalePostIncharge.setSelection(j);
                                    }
                                }
                                // Restoring each Yes/No answer uses the Select/Yes/No order: 1 for
                                // Yes, 2 for No, 0 for anything else. Because the listeners react
                                // to setSelection, a stored No also hides and clears the related
                                // section.
                                if (response.getJSONObject(0).getString("permission_granted_yn").equalsIgnoreCase("Yes")) {
                                    spinPermissionRule68.setSelection(1);
                                } else if (response.getJSONObject(0).getString("permission_granted_yn").equalsIgnoreCase("No")) {
                                    spinPermissionRule68.setSelection(2);
                                }
                                else {
                                    spinPermissionRule68.setSelection(0);
                                }
                                // The server's document path is kept in the Temp field and used
                                // only by the download and view buttons. The upload path field
                                // stays empty, which is why update mode relaxes the upload checks.
                                OfficiatedOrderPdfTemp = response.getJSONObject(0).getString("permission_granted_doc");
                                if (Utils.getPdfValidation(OfficiatedOrderPdfTemp)) {
                                    DocUploadOfficiatedOrder.setVisibility(View.VISIBLE);
                                    ViewDocUploadOfficiatedOrder.setVisibility(View.VISIBLE);
                                }
                                // The date is cleaned by Utils.getTextValidation, then reformatted
                                // for display by ConvertDateFormateDDMMYYYY.
                                tvOfficiatedOrderDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(response.getJSONObject(0).getString("rule_68_order_date"))));
                                etOfficiatedOrderNo.setText(response.getJSONObject(0).getString("rule_68_order_no"));
                                tvDateServiceRendered.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(response.getJSONObject(0).getString("service_render_date"))));
                                ReportingCTCPdfTemp = response.getJSONObject(0).getString("reporting_ctc_doc");
                                if (Utils.getPdfValidation(ReportingCTCPdfTemp)) {
                                    DocReportingCTC.setVisibility(View.VISIBLE);
                                    ViewDocReportingCTC.setVisibility(View.VISIBLE);
                                }
                                tvChargeClaimedFromDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(response.getJSONObject(0).getString("allow_claimed_from_date"))));
                                tvChargeClaimedToDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(response.getJSONObject(0).getString("allow_claimed_to_date"))));
                                // The loaded range dates are copied into the range calendars, so a
                                // later pick of either end is checked against the saved dates
                                // rather than against the startup time.
                                Utils.setDateFromText(FromCalender, tvChargeClaimedFromDate.getText().toString());
                                Utils.setDateFromText(ToCalender, tvChargeClaimedToDate.getText().toString());
                                if (response.getJSONObject(0).getString("charge_allow_senction_yn").equalsIgnoreCase("Yes")) {
                                    spinChargeAllowance.setSelection(1);
                                } else if (response.getJSONObject(0).getString("charge_allow_senction_yn").equalsIgnoreCase("No")) {
                                    spinChargeAllowance.setSelection(2);
                                }
                                else {
                                    spinChargeAllowance.setSelection(0);
                                }
                                ChargeAllowanceOrderPdfTemp = response.getJSONObject(0).getString("charge_allow_doc");
                                if (Utils.getPdfValidation(ChargeAllowanceOrderPdfTemp)) {
                                    DocChargeAllowanceOrder.setVisibility(View.VISIBLE);
                                    ViewDocChargeAllowanceOrder.setVisibility(View.VISIBLE);
                                }
                                tvChargeAllowanceFromDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(response.getJSONObject(0).getString("charge_allow_from_date"))));
                                tvChargeAllowanceToDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(response.getJSONObject(0).getString("charge_allow_to_date"))));
                                // The charge-allowance range calendars are synced in the same way,
                                // so later picks compare against the loaded sanctioned dates.
                                Utils.setDateFromText(ChargeAllowanceFromCalender, tvChargeAllowanceFromDate.getText().toString());
                                Utils.setDateFromText(ChargeAllowanceToCalender, tvChargeAllowanceToDate.getText().toString());
                                if (response.getJSONObject(0).getString("releived_from_charge_yn").equalsIgnoreCase("Yes")) {
                                    spinRelievedFromCharge.setSelection(1);
                                } else if (response.getJSONObject(0).getString("releived_from_charge_yn").equalsIgnoreCase("No")) {
                                    spinRelievedFromCharge.setSelection(2);
                                }
                                else {
                                    spinRelievedFromCharge.setSelection(0);
                                }
                                RelievingCTCPdfTemp = response.getJSONObject(0).getString("releived_from_charge_doc");
                                if (Utils.getPdfValidation(RelievingCTCPdfTemp)) {
                                    DocUploadRelievingCTC.setVisibility(View.VISIBLE);
                                    ViewDocUploadRelievingCTC.setVisibility(View.VISIBLE);
                                }
                                if (response.getJSONObject(0).getString("service_retired_yn").equalsIgnoreCase("Yes")) {
                                    spinRetiredFromService.setSelection(1);
                                } else if (response.getJSONObject(0).getString("service_retired_yn").equalsIgnoreCase("No")) {
                                    spinRetiredFromService.setSelection(2);
                                }
                                else {
                                    spinRetiredFromService.setSelection(0);
                                }
                                RetirementOrderPdfTemp = response.getJSONObject(0).getString("retirement_order_doc");
                                if (Utils.getPdfValidation(RetirementOrderPdfTemp)) {
                                    DocUploadRetirementOrder.setVisibility(View.VISIBLE);
                                    ViewDocUploadRetirementOrder.setVisibility(View.VISIBLE);
                                }
                                RetirementRelievingCTCPdfTemp = response.getJSONObject(0).getString("releiving_ctc_doc");
                                if (Utils.getPdfValidation(RetirementRelievingCTCPdfTemp)) {
                                    DocRetirementRelievingCTC.setVisibility(View.VISIBLE);
                                    ViewDocRetirementRelievingCTC.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // In an error reply every entry of the error_message array becomes
                                // one line of a dialog. For example, two entries give two lines,
                                // each ending in a newline.
                                JSONArray jsonArray = response.getJSONObject(0).getJSONArray("error_message");
                                StringBuilder errorMessage = new StringBuilder();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    errorMessage.append(jsonArray.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }

                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(errorMessage.toString());
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok", (dialog, id) -> dialog.cancel());
                                androidx.appcompat.app.AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                        }
                    }
                    // Hides the progress dialog after a record reply or an empty array. The catch
                    // block below hides it after a failure.
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;
            // A JSON object reply is treated as carrying no pay scales and only hides the progress
            // dialog. An array adds "Select" first to both lists, then one title and one id for
            // each element, so positions stay aligned for the selection listener.
            case getPayScale:
                if (Json != null) {
                    try {
                        JSONTokener tokener = new JSONTokener(Json);
                        Object object = tokener.nextValue();
                        if (object instanceof JSONObject) {
                            Utils.hideProgressDialog();
                        } else if (object instanceof JSONArray) {
                            JSONArray response = new JSONArray(Json);
                            spinPayScaleList.add("Select");
                            spinPayScaleIdList.add("Select");
                            for (int i = 0; i < response.length(); i++) {
                                spinPayScaleList.add(response.getJSONObject(i).getString("pay_scale_title"));
                                spinPayScaleIdList.add(response.getJSONObject(i).getString("pay_scale_id"));
                                Utils.hideProgressDialog();
                            }
                            // Rebuilding the adapters shows the new titles and resets every
                            // spinner to Select. This happens before the saved record is
                            // requested, so its restored answers are not lost.
                            bindSpindata();
                        }
                    } catch (Exception e) {
                        Utils.showToast(e.getMessage(), instance);
                        Utils.hideProgressDialog();
                    }
                }

                // Whatever the pay-scale reply was, a non-empty "id" extra now loads the saved
                // record and turns on update mode. A status of "draft" keeps the draft button and
                // labels Save as SUBMIT; any other status labels it UPDATE and hides the draft
                // button.
                if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
                    new CallRequests(instance, true).getChargeAllowanceMappingData(getIntent().getStringExtra("id"));
                    boolMethodUpd = true;
                    if (getIntent().getStringExtra("status") != null && Objects.requireNonNull(getIntent().getStringExtra("status")).equalsIgnoreCase("draft")) {
                        tvSave.setText("SUBMIT");
                    }else {
                        tvSave.setText("UPDATE");
                        tvSavesaveAsDraft68.setVisibility(View.GONE);
                    }
                }
                break;
            // Other request kinds only hide the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;

        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS method, ResponseBody responsem) {

    }

    /**
     * Handles only request code 1, the system document picker. On success it reads the document's
     * display name and hands the name and Uri to whichever upload raised its flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String[] proj = {OpenableColumns.DISPLAY_NAME};
                    // Only the display-name column is queried, and only the first row is used. A
                    // missing cursor or column throws, and the exception is caught and printed,
                    // leaving every label and Uri as it was.
                    try (Cursor cursor = getContentResolver().query(uri, proj, null, null, null)) {
                        int column_index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                        if (cursor.moveToFirst()) {
                            // The picked document goes to whichever upload raised its flag
                            if (RetirementRelievingCTCPdfFlag) {
                                tvRetirementRelievingCTCName.setText("" + cursor.getString(column_index));
                                RetirementRelievingCTCPdfUri = uri;
                                RetirementRelievingCTCPdfFlag = false;
                            }
                            if (OfficiatedOrderPdfFlag) {
                                tvUploadOfficiatedOrderName.setText("" + cursor.getString(column_index));
                                OfficiatedOrderPdfUri = uri;
                                OfficiatedOrderPdfFlag = false;
                            }
                            if (ReportingCTCPdfFlag) {
                                tvReportingCTCName.setText("" + cursor.getString(column_index));
                                ReportingCTCPdfUri = uri;
                                ReportingCTCPdfFlag = false;
                            }
                            if (ChargeAllowanceOrderPdfFlag) {
                                tvChargeAllowanceOrderName.setText("" + cursor.getString(column_index));
                                ChargeAllowanceOrderPdfUri = uri;
                                ChargeAllowanceOrderPdfFlag = false;
                            }
                            if (RelievingCTCPdfFlag) {
                                tvUploadRelievingCTCName.setText("" + cursor.getString(column_index));
                                RelievingCTCPdfUri = uri;
                                RelievingCTCPdfFlag = false;
                            }
                            if (RetirementOrderPdfFlag) {
                                tvUploadRetirementOrderName.setText("" + cursor.getString(column_index));
                                RetirementOrderPdfUri = uri;
                                RetirementOrderPdfFlag = false;
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            // Every flag is cleared after any code-1 result, including a cancel or a failed query.
            // Without this, a cancelled pick would leave a flag raised, and the next picked
            // document could also land in the wrong upload.
            RetirementRelievingCTCPdfFlag = OfficiatedOrderPdfFlag = ReportingCTCPdfFlag = ChargeAllowanceOrderPdfFlag = RelievingCTCPdfFlag = RetirementOrderPdfFlag = false;
        }
    }
}
