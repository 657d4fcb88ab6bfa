/*
 * Android screen where an employee fills in, drafts or updates a pension benefit application,
 * attaches up to six PDFs and sends everything to the server as one multipart POST. Startup is
 * chained. init asks CallRequests for the rule list, and the getRuleKCSR reply in
 * onRestResponseRetrieve fills the rule lists and calls bindSpindata. bindSpindata attaches every
 * spinner adapter and, when the Intent carries an id, requests the saved record, whose reply fills
 * the form and switches it to update mode. Dates return through onDateSet, and picked files
 * through onActivityResult or a file dialog. CheckValidation gates MakeCall, which reads the
 * views, URIs and file paths as its request is built.
 */
package com.beldetia.eeds.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Implements RestRequestListener to receive the rule-list and saved-record replies, and
 * OnDateSetListener to receive every date chosen in the six picker dialogs; all form state is kept
 * in the fields below.
 */
public class PensionBenefit extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {

    /**
     * Points at this activity and is passed as the Context or listener to CallRequests, adapters,
     * toasts, dialogs and the PDF tasks.
     */
    PensionBenefit instance;
    App app;
    JsonParserUniversal parser;
    Spinner spinProbationPeroid, spinRuleOfKcsr, spinNatureOfPost, spinPermissionPost;
    ArrayAdapter<String> ProbationPeroidAdapter, RuleOfKcsrAdapter, NatureOfPostAdapter, PermissionPostAdapter;
    ArrayList<String> ProbationPeroidList = new ArrayList<>();
    /**
     * RuleOfKcsrList holds the rule names shown in the spinner and RuleOfKcsrIdList holds the
     * matching rule_id at the same index; both start with "Select", so spinner position n always
     * maps to id n.
     */
    ArrayList<String> RuleOfKcsrList = new ArrayList<>();
    ArrayList<String> RuleOfKcsrIdList = new ArrayList<>();
    ArrayList<String> NatureOfPostList = new ArrayList<>();
    ArrayList<String> PermissionPostList = new ArrayList<>();
    SharedPreferences shared;
    ImageView ivbackPension;
    /**
     * Doc* buttons download and ViewDoc* buttons open the copy of a document already stored on the
     * server; getPensionBenefitsData makes them visible when a stored copy exists.
     */
    MaterialButton DocDateRelievService, DocProbPeriodDoc, DocUploadAppointmentOrder, DocAttendanceConfirmfLetter;
    MaterialButton DocUploadServiceRegister, DocOrderNo;
    MaterialButton ViewDocDateRelievService, ViewDocProbPeriodDoc, ViewDocUploadAppointmentOrder, ViewDocAttendanceConfirmfLetter;
    MaterialButton ViewDocUploadServiceRegister, ViewDocOrderNo;
    /**
     * Each remove box belongs to one stored document; it drives the must-replace checks in
     * CheckValidation and the delete flag that getParams sends for that document.
     */
    CheckBox chk_remove_appointment_doc, chk_remove_attenconfirm_doc, chk_remove_serviceregi_doc, chk_remove_orderno_doc;
    CheckBox chk_remove_relievservice_doc, chk_remove_probperiod_doc;

    TextView tvApplicationName;
    /**
     * Rows that the permission and probation spinners show or hide.
     */
    LinearLayout llSanctionOrderNo, llSanctionDate, llProbationSanctionOrderNo, llProbationSanctionDate, llProbationSanctionDocument;
    TextView tvProbationDeclarationDate, tvRelievingDate, tvSanctionDateProb, tvFromDatePeriodService, tvToDatePeriodService, tvSanctionNoDate;
    EditText etSeniorityNumber, etPostHeldBeforeGovtService, etOfficeOfThePostStarts, etSanctionOrderNo, etSanctionOrderNoProbPeroid, etRelievingOrderNo;
    TextView tvUploadAppointmentOrder, tvUploadAppointmentOrderName, tvAttendanceConfirmfLetter, tvAttendanceConfirmfLetterName;
    TextView tvUploadServiceRegister, tvUploadServiceRegisterName, tvOrderNo, tvOrderNoName, tvDateRelievService, tvDateRelievServiceName;
    TextView tvProbPeriodDoc, tvProbPeriodDocName, tvPeriodOfService;
    /**
     * Set only by onActivityResult from the system document picker; when non-null, a URI takes
     * priority over the path string in getByteData and satisfies the upload checks in
     * CheckValidation.
     */
    Uri AppointmentOrderPdfUri, AttendanceConfirmfLetterPdfUri, UploadServiceRegisterPdfUri, OrderNoPdfUri, DateRelievServicePdfUri, ProbPeriodDocPdfUri;
    Button tvPensionsave, tvPensionsaveAsDraft;
    /**
     * Holds the rule_id of the selected rule, copied from RuleOfKcsrIdList by the spinner listener
     * and sent as rule_kcsr; it stays null until the first selection event.
     */
    String RuleKCSR;
    /**
     * Fields without the Temp suffix hold absolute paths chosen in the file dialog on older
     * Android versions; an empty string means nothing was picked that way.
     */
    String AppointmentOrderPdf = "", AttendanceConfirmfLetterPdf = "", UploadServiceRegisterPdf = "", OrderNoPdf = "", DateRelievServicePdf = "", DateRelievServicePdfTemp = "", ProbPeriodDocPdf = "";
    /**
     * Temp fields hold the document paths already stored on the server, loaded by
     * getPensionBenefitsData; the download and view buttons act on these, never on a newly picked
     * file.
     */
    String ProbPeriodDocPdfTemp = "", AppointmentOrderPdfTemp = "", AttendanceConfirmfLetterPdfTemp = "", UploadServiceRegisterPdfTemp = "", OrderNoPdfTemp = "";

    /**
     * Today's date, captured in init; every picker opens on it and the two-years-ahead limits are
     * built from Year.
     */
    int Year, Month, Day;
    /**
     * Each picker writes into its own calendar in onDateSet, except that both sanction pickers
     * share SanctionDateProbCalender. The service period pair also feeds countNoofDays and the
     * range check in CheckValidation.
     */
    private Calendar ProbationaryCalender = Calendar.getInstance(), SanctionDateProbCalender = Calendar.getInstance();
    private Calendar ReleavingCalender = Calendar.getInstance(), FromDatePeriodServiceCalender = Calendar.getInstance();
    /**
     * calender is scratch space used by setDate to turn a month text into a Calendar month number.
     */
    private Calendar ToDatePeriodServiceCalender = Calendar.getInstance(), calender = Calendar.getInstance();
    /**
     * Each holds the most recently created dialog of its kind; onDateSet compares the calling
     * dialog with these references to decide which field to fill.
     */
    DatePickerDialog ProbationaryDP, SanctionDateDP, ReleavingDP, FromDatePeriodServiceDP, ToDatePeriodServiceDP, SanctionNoDP;

    /**
     * Endpoint suffix set by CheckValidation just before MakeCall appends it to Constant.URLNew.
     */
    String methodName = "";
    /**
     * Becomes true once a saved record is requested. It selects the update endpoint and replaces
     * the must-upload checks with must-replace-if-removed checks.
     */
    boolean boolMethodUpd = false;
    /**
     * The application_id read from the loaded record. It is sent as dtl_pension_app_id and passed
     * to the download tasks, and stays empty for a new application.
     */
    String APPID = "";
    /**
     * One flag per document. An upload method sets its flag just before launching the system
     * picker, so onActivityResult can tell which document the shared request code 1 belongs to.
     */
    boolean AppointmentOrderPdfFlag = false, AttendanceConfirmfLetterPdfFlag = false, UploadServiceRegisterPdfFlag = false;
    boolean OrderNoPdfFlag = false, DateRelievServicePdfFlag = false, ProbPeriodDocPdfFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before init looks up its views.
        setContentView(R.layout.activity_pension_benefit);
        init();
    }

    /**
     * Binds every view, records today's date, shows the application name passed in the Intent,
     * starts the rule-list request and attaches listeners. Loading an existing record waits until
     * the rule list has arrived.
     */
    private void init() {
        instance = PensionBenefit.this;
        // The eedsid stored in these preferences is read later by getParams and sent as kgid_no.
        shared = getSharedPreferences(App.PREF, 0);
        app = App.getInstance();
        parser = new JsonParserUniversal();

        spinProbationPeroid = findViewById(R.id.spinProbationPeroid);
        spinRuleOfKcsr = findViewById(R.id.spinRuleOfKcsr);
        spinNatureOfPost = findViewById(R.id.spinNatureOfPost);
        spinPermissionPost = findViewById(R.id.spinPermissionPost);

        etSanctionOrderNo = findViewById(R.id.etSanctionOrderNo);
        etOfficeOfThePostStarts = findViewById(R.id.etOfficeOfThePostStarts);
        etPostHeldBeforeGovtService = findViewById(R.id.etPostHeldBeforeGovtService);
        etRelievingOrderNo = findViewById(R.id.etRelievingOrderNo);
        etSanctionOrderNoProbPeroid = findViewById(R.id.etSanctionOrderNoProbPeroid);

        tvSanctionDateProb = findViewById(R.id.tvSanctionDateProb);
        tvFromDatePeriodService = findViewById(R.id.tvFromDatePeriodService);
        tvToDatePeriodService = findViewById(R.id.tvToDatePeriodService);
        etSeniorityNumber = findViewById(R.id.etSeniorityNumber);

        tvUploadAppointmentOrder = findViewById(R.id.tvUploadAppointmentOrder);
        tvUploadAppointmentOrderName = findViewById(R.id.tvUploadAppointmentOrderName);
        tvAttendanceConfirmfLetter = findViewById(R.id.tvAttendanceConfirmfLetter);
        tvAttendanceConfirmfLetterName = findViewById(R.id.tvAttendanceConfirmfLetterName);
        tvProbationDeclarationDate = findViewById(R.id.tvProbationDeclarationDate);
        tvOrderNo = findViewById(R.id.tvOrderNo);
        tvOrderNoName = findViewById(R.id.tvOrderNoName);
        tvDateRelievService = findViewById(R.id.tvDateRelievService);
        tvDateRelievServiceName = findViewById(R.id.tvDateRelievServiceName);
        tvRelievingDate = findViewById(R.id.tvRelievingDate);
        tvSanctionNoDate = findViewById(R.id.tvSanctionNoDate);
        tvPeriodOfService = findViewById(R.id.tvPeriodOfService);
        tvUploadServiceRegister = findViewById(R.id.tvUploadServiceRegister);
        tvUploadServiceRegisterName = findViewById(R.id.tvUploadServiceRegisterName);
        tvProbPeriodDoc = findViewById(R.id.tvProbPeriodDoc);
        tvProbPeriodDocName = findViewById(R.id.tvProbPeriodDocName);
        tvPensionsave = findViewById(R.id.tvPensionsave);

        tvPensionsaveAsDraft = findViewById(R.id.tvPensionsaveAsDraft);

        tvApplicationName = findViewById(R.id.tvApplicationName);
        llSanctionOrderNo = findViewById(R.id.llSanctionOrderNo);
        llSanctionDate = findViewById(R.id.llSanctionDate);

        llProbationSanctionOrderNo = findViewById(R.id.llProbationSanctionOrderNo);
        llProbationSanctionDate = findViewById(R.id.llProbationSanctionDate);
        llProbationSanctionDocument = findViewById(R.id.llProbationSanctionDocument);
        ivbackPension = findViewById(R.id.ivbackPension);

        // ProbationaryCalender has not been changed yet, so these are today's year, 0-based month
        // and day.
        Year = ProbationaryCalender.get(Calendar.YEAR);
        Month = ProbationaryCalender.get(Calendar.MONTH);
        Day = ProbationaryCalender.get(Calendar.DATE);

        DocDateRelievService = findViewById(R.id.DocDateRelievService);
        DocProbPeriodDoc = findViewById(R.id.DocProbPeriodDoc);
        DocUploadAppointmentOrder = findViewById(R.id.DocUploadAppointmentOrder);
        DocAttendanceConfirmfLetter = findViewById(R.id.DocAttendanceConfirmfLetter);
        DocUploadServiceRegister = findViewById(R.id.DocUploadServiceRegister);
        DocOrderNo = findViewById(R.id.DocOrderNo);

        ViewDocDateRelievService = findViewById(R.id.ViewDocDateRelievService);
        ViewDocProbPeriodDoc = findViewById(R.id.ViewDocProbPeriodDoc);
        ViewDocUploadAppointmentOrder = findViewById(R.id.ViewDocUploadAppointmentOrder);
        ViewDocAttendanceConfirmfLetter = findViewById(R.id.ViewDocAttendanceConfirmfLetter);
        ViewDocUploadServiceRegister = findViewById(R.id.ViewDocUploadServiceRegister);
        ViewDocOrderNo = findViewById(R.id.ViewDocOrderNo);

        chk_remove_appointment_doc = findViewById(R.id.chk_remove_appointment_doc);
        chk_remove_attenconfirm_doc = findViewById(R.id.chk_remove_attenconfirm_doc);
        chk_remove_serviceregi_doc = findViewById(R.id.chk_remove_serviceregi_doc);
        chk_remove_orderno_doc = findViewById(R.id.chk_remove_orderno_doc);
        chk_remove_relievservice_doc = findViewById(R.id.chk_remove_relievservice_doc);
        chk_remove_probperiod_doc = findViewById(R.id.chk_remove_probperiod_doc);


        // The name is shown only when the extra exists and is not empty; otherwise the layout's
        // own text stays.
        if ((!(getIntent().getStringExtra("application_name") == null)) && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }

        // The reply comes back to onRestResponseRetrieve as getRuleKCSR. That branch calls
        // bindSpindata, which may then load the saved record, so nothing that needs spinner
        // contents can run before this reply.
        new CallRequests(instance, true).getRuleKCSR();
        // Listeners are attached while the spinners have no adapters yet; selection callbacks
        // begin only after bindSpindata sets the adapters.
        clickEvent();
    }

    /**
     * Fills the fixed Yes/No and PERMANENT/TEMPORARY lists and wraps each list, including the rule
     * lists filled just before, in an adapter. When the Intent carries an id, it then requests the
     * saved record. Each call appends the fixed entries again.
     */
    private void bindSpindata() {
        // Index 0 is "Select" in every list; CheckValidation treats it as no choice, and clearData
        // returns to it.
        ProbationPeroidList.add("Select");
        ProbationPeroidList.add("Yes");
        ProbationPeroidList.add("No");
        //Initializing the ArrayAdapter
        ProbationPeroidAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, ProbationPeroidList);
        ProbationPeroidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProbationPeroid.setAdapter(ProbationPeroidAdapter);
        ProbationPeroidAdapter.notifyDataSetChanged();

        // RuleOfKcsrList was filled by onRestResponseRetrieve before this method ran, so the
        // adapter shows it directly.
        RuleOfKcsrAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, RuleOfKcsrList);
        RuleOfKcsrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinRuleOfKcsr.setAdapter(RuleOfKcsrAdapter);
        RuleOfKcsrAdapter.notifyDataSetChanged();

        NatureOfPostList.add("Select");
        NatureOfPostList.add("PERMANENT");
        NatureOfPostList.add("TEMPORARY");
        NatureOfPostAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, NatureOfPostList);
        NatureOfPostAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNatureOfPost.setAdapter(NatureOfPostAdapter);
        NatureOfPostAdapter.notifyDataSetChanged();

        PermissionPostList.add("Select");
        PermissionPostList.add("Yes");
        PermissionPostList.add("No");
        PermissionPostAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, PermissionPostList);
        PermissionPostAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPermissionPost.setAdapter(PermissionPostAdapter);
        PermissionPostAdapter.notifyDataSetChanged();

        /************************Initialising Data********************************************/

        if ((!(getIntent().getStringExtra("id") == null)) && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
            // Requested only now because the reply selects spinner items by position, which needs
            // the adapters set above.
            new CallRequests(instance, true).getPensionBenefitsData(getIntent().getStringExtra("id"));
            // Set when the request is sent, not when its reply arrives.
            boolMethodUpd = true;
            // For a draft record, the reply later changes this text to "Submit".
            tvPensionsave.setText("UPDATE");
        }
    }

    private void clickEvent() {
        ivbackPension.setOnClickListener(view -> {
            onBackPressed();
        });

        // The sanction order number and date rows appear only for "Yes"; "Select" and "No" hide
        // them. Values typed before hiding are still sent by getParams when they are not empty.
        spinPermissionPost.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                if (spinPermissionPost.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    llSanctionOrderNo.setVisibility(View.VISIBLE);
                    llSanctionDate.setVisibility(View.VISIBLE);
                } else {
                    llSanctionOrderNo.setVisibility(View.GONE);
                    llSanctionDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // The probation order number, date and document rows follow the same rule: they are
        // visible only for "Yes".
        spinProbationPeroid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                if (spinProbationPeroid.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    llProbationSanctionOrderNo.setVisibility(View.VISIBLE);
                    llProbationSanctionDate.setVisibility(View.VISIBLE);
                    llProbationSanctionDocument.setVisibility(View.VISIBLE);
                } else {
                    llProbationSanctionOrderNo.setVisibility(View.GONE);
                    llProbationSanctionDate.setVisibility(View.GONE);
                    llProbationSanctionDocument.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        spinRuleOfKcsr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The position indexes the id list directly, because both lists were filled in the
                // same order with "Select" first. Choosing "Select" stores the text "Select".
                RuleKCSR = RuleOfKcsrIdList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Both buttons run the same checks; only the saveFlag sent differs, "save" here and
        // "draft" for the other button.
        tvPensionsave.setOnClickListener(view -> {
            CheckValidation(false);
        });

        tvPensionsaveAsDraft.setOnClickListener(view -> {
            CheckValidation(true);
        });


        tvUploadAppointmentOrder.setOnClickListener(view -> {
            UploadAppointmentOrder();
        });

        tvAttendanceConfirmfLetter.setOnClickListener(view -> {
            UploadAttendanceConfirmfLetter();
        });

        tvUploadServiceRegister.setOnClickListener(view -> {
            UploadServiceRegister();
        });

        tvOrderNo.setOnClickListener(view -> {
            UploadOrderNo();
        });

        tvDateRelievService.setOnClickListener(view -> {
            UploadDateRelievService();
        });

        tvProbPeriodDoc.setOnClickListener(view -> {
            UploadProbPeriodDoc();
        });

        tvProbationDeclarationDate.setOnClickListener(view -> {
            SetPrabationaryDate();
        });

        tvSanctionNoDate.setOnClickListener(view -> {
            SetSanctionDate();
        });

        tvRelievingDate.setOnClickListener(view -> {
            SetReleavingDate();
        });

        tvSanctionDateProb.setOnClickListener(view -> {
            SetSanctionProbDate();
        });

        tvFromDatePeriodService.setOnClickListener(view -> {
            SetFromDatePeriodService();
        });

        tvToDatePeriodService.setOnClickListener(view -> {
            SetToDatePeriodService();
        });

        // Download buttons use the Temp path from the server. An empty path, the literal text
        // "null" or a path without ".pdf" all lead to the same toast.
        DocDateRelievService.setOnClickListener(v -> {
            if (!DateRelievServicePdfTemp.isEmpty()) {
                if (!DateRelievServicePdfTemp.equalsIgnoreCase("null") && DateRelievServicePdfTemp.contains(".pdf")) {
                    // The task receives the stored path, APPID and a label naming the document
                    // kind; nothing else is called on it here.
                    new DownLoadPdfDocAsyncTask(instance, DateRelievServicePdfTemp, APPID, "-PensionBenefit-DateRelieve-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        // ProbPeriodDocPdfTemp is filled only when the loaded record declared probation "Yes", so
        // otherwise this always shows the toast.
        DocProbPeriodDoc.setOnClickListener(v -> {
            if (!ProbPeriodDocPdfTemp.isEmpty()) {
                if (!ProbPeriodDocPdfTemp.equalsIgnoreCase("null") && ProbPeriodDocPdfTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, ProbPeriodDocPdfTemp, APPID, "-PensionBenefit-ProbPeriod-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        // Same checks and download task as above, for the stored appointment order.
        DocUploadAppointmentOrder.setOnClickListener(v -> {
            if (!AppointmentOrderPdfTemp.isEmpty()) {
                if (!AppointmentOrderPdfTemp.equalsIgnoreCase("null") && AppointmentOrderPdfTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, AppointmentOrderPdfTemp, APPID, "-PensionBenefit-AppointmentOrder-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        // Same checks and download task, for the stored attendance confirmation letter.
        DocAttendanceConfirmfLetter.setOnClickListener(v -> {
            if (!AttendanceConfirmfLetterPdfTemp.isEmpty()) {
                if (!AttendanceConfirmfLetterPdfTemp.equalsIgnoreCase("null") && AttendanceConfirmfLetterPdfTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, AttendanceConfirmfLetterPdfTemp, APPID, "-PensionBenefit-AttenConLetter-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        // Same checks and download task, for the stored service register document.
        DocUploadServiceRegister.setOnClickListener(v -> {
            if (!UploadServiceRegisterPdfTemp.isEmpty()) {
                if (!UploadServiceRegisterPdfTemp.equalsIgnoreCase("null") && UploadServiceRegisterPdfTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, UploadServiceRegisterPdfTemp, APPID, "-PensionBenefit-ServiceRegister-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        // Same checks and download task, for the stored order number document.
        DocOrderNo.setOnClickListener(v -> {
            if (!OrderNoPdfTemp.isEmpty()) {
                if (!OrderNoPdfTemp.equalsIgnoreCase("null") && OrderNoPdfTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, OrderNoPdfTemp, APPID, "-PensionBenefit-OrderNo-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        /***************Pdf view Start************************************************************************/
        ViewDocDateRelievService.setOnClickListener(v -> {
            // View buttons run the same checks as the download buttons but pass only the path to
            // ViewPdfDocAsyncTask, with no application id or label.
            if (!DateRelievServicePdfTemp.isEmpty()) {
                if (!DateRelievServicePdfTemp.equalsIgnoreCase("null") && DateRelievServicePdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, DateRelievServicePdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        ViewDocProbPeriodDoc.setOnClickListener(v -> {
            if (!ProbPeriodDocPdfTemp.isEmpty()) {
                if (!ProbPeriodDocPdfTemp.equalsIgnoreCase("null") && ProbPeriodDocPdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, ProbPeriodDocPdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        ViewDocUploadAppointmentOrder.setOnClickListener(v -> {
            if (!AppointmentOrderPdfTemp.isEmpty()) {
                if (!AppointmentOrderPdfTemp.equalsIgnoreCase("null") && AppointmentOrderPdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, AppointmentOrderPdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        ViewDocAttendanceConfirmfLetter.setOnClickListener(v -> {
            if (!AttendanceConfirmfLetterPdfTemp.isEmpty()) {
                if (!AttendanceConfirmfLetterPdfTemp.equalsIgnoreCase("null") && AttendanceConfirmfLetterPdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, AttendanceConfirmfLetterPdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        ViewDocUploadServiceRegister.setOnClickListener(v -> {
            if (!UploadServiceRegisterPdfTemp.isEmpty()) {
                if (!UploadServiceRegisterPdfTemp.equalsIgnoreCase("null") && UploadServiceRegisterPdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, UploadServiceRegisterPdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        ViewDocOrderNo.setOnClickListener(v -> {
            if (!OrderNoPdfTemp.isEmpty()) {
                if (!OrderNoPdfTemp.equalsIgnoreCase("null") && OrderNoPdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, OrderNoPdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing either a field
     * error with focus or a toast. Only when every check passes does it choose the endpoint and
     * call MakeCall.
     */
    private void CheckValidation(boolean saveAsDraft) {
        // Only zero characters counts as empty; text made of spaces passes.
        if (etSeniorityNumber.getText().toString().isEmpty()) {
            etSeniorityNumber.requestFocus();
            etSeniorityNumber.setError("Enter Seniority No");
        } else if (spinRuleOfKcsr.getSelectedItem() == null || spinRuleOfKcsr.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Rule(of KCSR) Under Which The Application For Qualifying Service", instance);
        } else if (etPostHeldBeforeGovtService.getText().toString().isEmpty()) {
            etPostHeldBeforeGovtService.requestFocus();
            etPostHeldBeforeGovtService.setError("Post Held Earlier Before Joining Govt Service");
        } else if (etOfficeOfThePostStarts.getText().toString().isEmpty()) {
            etOfficeOfThePostStarts.requestFocus();
            etOfficeOfThePostStarts.setError("Office Of The Post Starts");
        } else if (spinNatureOfPost.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Nature Of Post", instance);
        } else if (!boolMethodUpd && AppointmentOrderPdf.equals("") && AppointmentOrderPdfUri == null) {
            Utils.showToast("Upload Appointment Order", instance);
        } else if (!boolMethodUpd && AttendanceConfirmfLetterPdf.equals("") && AttendanceConfirmfLetterPdfUri == null) {
            // Required for every new application, whatever nature of post is chosen.
            Utils.showToast("If Temporary, Upload Attendance Confirmation Letter", instance);
        } else if (!boolMethodUpd && OrderNoPdf.equals("") && OrderNoPdfUri == null) {
            Utils.showToast("Upload Order No Pdf", instance);
        } else if (tvProbationDeclarationDate.getText().toString().isEmpty()) {
            Utils.showToast("Select Date Of Probationary Peroid Declaration in Earlier Post", instance);
        } else if (spinPermissionPost.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Permission Obtained To Apply For The Post", instance);
        } else if (spinPermissionPost.getSelectedItem().toString().equalsIgnoreCase("Yes") && etSanctionOrderNo.getText().toString().equalsIgnoreCase("")) {
            etSanctionOrderNo.requestFocus();
            etSanctionOrderNo.setError("Enter Sanction Order No");
        } else if (spinPermissionPost.getSelectedItem().toString().equalsIgnoreCase("Yes") && tvSanctionNoDate.getText().toString().equalsIgnoreCase("")) {
            Utils.showToast("Select Sanction Date", instance);
        } else if (!boolMethodUpd && DateRelievServicePdf.equals("") && DateRelievServicePdfUri == null) {
            // The relieving document is required for a new application, like the appointment
            // order.
            Utils.showToast("Upload Date Of Relieving From Earlier Service", instance);
        } else if (etRelievingOrderNo.getText().toString().isEmpty()) {
            etRelievingOrderNo.requestFocus();
            etRelievingOrderNo.setError("Enter Relieving Order No");
        } else if (tvRelievingDate.getText().toString().isEmpty()) {
            Utils.showToast("Select Date Of Relieving", instance);
        } else if (spinProbationPeroid.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Has Probation Period Been Declared In The Present Post", instance);
        } else if (spinProbationPeroid.getSelectedItem().toString().equalsIgnoreCase("Yes") && etSanctionOrderNoProbPeroid.getText().toString().isEmpty()) {
            etSanctionOrderNoProbPeroid.requestFocus();
            etSanctionOrderNoProbPeroid.setError("Enter Sanction Order No");
        } else if (spinProbationPeroid.getSelectedItem().toString().equalsIgnoreCase("Yes") && tvSanctionDateProb.getText().toString().isEmpty()) {
            Utils.showToast("Enter Probation Peroid Date", instance);
        } else if (!boolMethodUpd && spinProbationPeroid.getSelectedItem().toString().equalsIgnoreCase("Yes") && ProbPeriodDocPdf.equals("") && ProbPeriodDocPdfUri == null) {
            Utils.showToast("Upload Probation Peroid Document", instance);
        } else if (tvFromDatePeriodService.getText().toString().isEmpty()) {
            Utils.showToast("Enter Peroid Of Service From Date", instance);
        } else if (tvToDatePeriodService.getText().toString().isEmpty()) {
            Utils.showToast("Enter Peroid Of Service To Date", instance);
        } else if (FromDatePeriodServiceCalender.after(ToDatePeriodServiceCalender)) {
            Utils.showToast("To date shoud be after From Date", instance);

        }
        /** On update, a removed document must be replaced by a new one **/
        else if (boolMethodUpd && AppointmentOrderPdf.equals("") && AppointmentOrderPdfUri == null && chk_remove_appointment_doc.isChecked()) {
            Utils.showToast("Upload Appointment Order", instance);
        } else if (boolMethodUpd && AttendanceConfirmfLetterPdf.equals("") && AttendanceConfirmfLetterPdfUri == null && chk_remove_attenconfirm_doc.isChecked()) {
            Utils.showToast("If Temporary, Upload Attendance Confirmation Letter", instance);
        } else if (boolMethodUpd && OrderNoPdf.equals("") && OrderNoPdfUri == null && chk_remove_orderno_doc.isChecked()) {
            Utils.showToast("Upload Order No Pdf", instance);
        } else if (boolMethodUpd && DateRelievServicePdf.equals("") && DateRelievServicePdfUri == null && chk_remove_relievservice_doc.isChecked()) {
            Utils.showToast("Upload Date Of Relieving From Earlier Service", instance);
        } else if (boolMethodUpd && spinProbationPeroid.getSelectedItem().toString().equalsIgnoreCase("Yes") && ProbPeriodDocPdf.equals("") && ProbPeriodDocPdfUri == null && chk_remove_probperiod_doc.isChecked()) {
            Utils.showToast("Upload Probation Peroid Document", instance);
        } else {

            // Chosen here so that MakeCall, which reads methodName, posts to the endpoint matching
            // the current mode.
            if (boolMethodUpd) {
                methodName = "updatePensionBenefits";
            } else {
                methodName = "savePensionBenefits";
            }

            MakeCall(saveAsDraft);
        }
    }

    /**
     * Shows the progress dialog and queues one multipart POST to Constant.URLNew plus methodName.
     * The text fields and files come from the getParams and getByteData overrides, so they reflect
     * the views when those are called rather than when MakeCall ran. The success listener leaves
     * the screen on a return_message; the error listener turns any failure into a dialog.
     */
    void MakeCall(boolean saveflag) {
        Utils.showProgressDialog(PensionBenefit.this);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The raw body is decoded with the platform default charset before it is parsed.
                String resultResponse = new String(response.data);
                try {
                    // Utils.returnMessage reduces the parsed reply to a map, and only its
                    // return_message and error_message keys are read. An empty map just closes the
                    // progress dialog and leaves the form as it is.
                    HashMap<String, String> map = Utils.returnMessage(new JSONTokener(resultResponse).nextValue());
                    Utils.hideProgressDialog();
                    if (!map.isEmpty()) {
                        if (!(map.get("return_message") == null) && !Objects.requireNonNull(map.get("return_message")).isEmpty()) {

                            // A non-empty return_message goes to HomeActivity as application_id,
                            // and finish removes this form from the back stack.
                            startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", map.get("return_message")).putExtra("isFrom", "Activity"));
                            finish();
                            Utils.hideProgressDialog();
                        } else if (!(map.get("error_message") == null) && !Objects.requireNonNull(map.get("error_message")).isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PensionBenefit.this);
                            builder.setMessage(map.get("error_message"));
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialog, which) -> {
                                dialog.cancel();
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }

            }
        }, error -> {
            // Without a network response, only timeouts and connection failures get a specific
            // text; every other error keeps "Unknown error". The check uses exact class equality,
            // so subclasses of these errors are not matched.
            Utils.hideProgressDialog();
            NetworkResponse response = error.networkResponse;
            String errorMsg = "Unknown error";
            if (response == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    errorMsg = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    errorMsg = "Failed to connect server";
                }
            } else {
                // A response body must be a JSON object with status and message; if either is
                // missing, the JSONException leaves "Unknown error". For example, a 400 with
                // message "X" becomes "X Check your inputs", a 404 ignores the message, and a 403
                // stays "Unknown error".
                String result = new String(response.data);
                try {
                    JSONObject responseObj = new JSONObject(result);
                    String status = responseObj.getString("status");
                    String message = responseObj.getString("message");
                    Log.e("Error Status", status);
                    Log.e("Error Message", message);
                    if (response.statusCode == 404) {
                        errorMsg = "Resource not found";
                    } else if (response.statusCode == 401) {
                        errorMsg = message + " Please login again";
                    } else if (response.statusCode == 400) {
                        errorMsg = message + " Check your inputs";
                    } else if (response.statusCode == 500) {
                        errorMsg = message + " Something is getting wrong";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Shows the derived message in a cancelable dialog whose only button closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(PensionBenefit.this);
            builder.setMessage(errorMsg);
            builder.setCancelable(true);
            builder.setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialog, which) -> {
                dialog.cancel();
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Log.i("Error", errorMsg);
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Builds the text part of the form. kgid_no is the eedsid from shared preferences,
                // or an empty string when absent. The optional sanction and probation fields are
                // left out when blank; every other key is always present, possibly empty.
                Map<String, String> params = new HashMap<String, String>();
                params.put("kgid_no", shared.getString("eedsid", ""));

                params.put("seniority_number", etSeniorityNumber.getText().toString());
                // Sends the rule id kept by the spinner listener, not the displayed rule name.
                params.put("rule_kcsr", RuleKCSR);
                // Empty for a new application; in update mode it carries the id read from the
                // saved record.
                params.put("dtl_pension_app_id", APPID);
                params.put("earlier_post_held", etPostHeldBeforeGovtService.getText().toString());
                params.put("office_post", etOfficeOfThePostStarts.getText().toString());
                // Sends the displayed text, so PERMANENT or TEMPORARY.
                params.put("nature_of_post", spinNatureOfPost.getSelectedItem().toString());

                // Date texts are sent as shown; dates picked on this screen read dd-MM-yyyy.
                params.put("probationary_date_temp", tvProbationDeclarationDate.getText().toString());
                params.put("permission_apply_yn", spinPermissionPost.getSelectedItem().toString());

                if (!(etSanctionOrderNo.getText().toString()).equals("")) {
                    params.put("sanction_order_no", etSanctionOrderNo.getText().toString());
                }

                if (!(tvSanctionNoDate.getText().toString()).equals("")) {
                    params.put("sanction_date_temp", tvSanctionNoDate.getText().toString());
                }

                params.put("relieving_order_no", etRelievingOrderNo.getText().toString());
                params.put("relieving_date_temp", tvRelievingDate.getText().toString());

                params.put("service_period_from_date_temp", tvFromDatePeriodService.getText().toString());
                params.put("service_period_to_date_temp", tvToDatePeriodService.getText().toString());
                // The inclusive day count computed by countNoofDays, sent as text.
                params.put("service_period_cnt", tvPeriodOfService.getText().toString());
                params.put("prob_present_post", spinProbationPeroid.getSelectedItem().toString());

                if (!(etSanctionOrderNoProbPeroid.getText().toString()).equals("")) {
                    params.put("prob_order_no", etSanctionOrderNoProbPeroid.getText().toString());
                }
                if (!(tvSanctionDateProb.getText().toString()).equals("")) {
                    params.put("prob_date_temp", tvSanctionDateProb.getText().toString());
                }

                // saveflag is true only when the call came from the draft button.
                if (saveflag) {
                    params.put("saveFlag", "draft");
                } else {
                    params.put("saveFlag", "save");
                }

                // Delete flags for the previously uploaded documents
                if (chk_remove_appointment_doc.isChecked()) {
                    // Each remove box maps to its own flag: a ticked box sends "false" and an
                    // unticked box sends "true". The order number box controls
                    // probationary_order_doc_temp_delete_flag, and the service register box
                    // controls sc_doc_temp_delete_flag.
                    params.put("appoinment_order_doc_temp_delete_flag", "false");
                } else {
                    params.put("appoinment_order_doc_temp_delete_flag", "true");
                }

                if (chk_remove_attenconfirm_doc.isChecked()) {
                    params.put("confirmation_letter_doc_temp_delete_flag", "false");
                } else {
                    params.put("confirmation_letter_doc_temp_delete_flag", "true");
                }

                if (chk_remove_orderno_doc.isChecked()) {
                    params.put("probationary_order_doc_temp_delete_flag", "false");
                } else {
                    params.put("probationary_order_doc_temp_delete_flag", "true");
                }

                if (chk_remove_probperiod_doc.isChecked()) {
                    params.put("prob_doc_temp_delete_flag", "false");
                } else {
                    params.put("prob_doc_temp_delete_flag", "true");
                }

                if (chk_remove_relievservice_doc.isChecked()) {
                    params.put("relieving_doc_temp_delete_flag", "false");
                } else {
                    params.put("relieving_doc_temp_delete_flag", "true");
                }

                if (chk_remove_serviceregi_doc.isChecked()) {
                    params.put("sc_doc_temp_delete_flag", "false");
                } else {
                    params.put("sc_doc_temp_delete_flag", "true");
                }


                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // Adds all six file parts. For each document a system picker URI wins; otherwise
                // the file dialog path goes to Utils.GetFileName and Utils.convertFiletoByte. If
                // any read throws IOException, the remaining parts are skipped and only those
                // added before it are returned, in the order below.
                Map<String, DataPart> params = new HashMap<>();
                try {

                    if (DateRelievServicePdfUri != null) {
                        // Every part is labelled application/pdf, whatever the file actually
                        // contains.
                        params.put("relieving_doc_temp", new DataPart(Utils.convertUritoName(instance, DateRelievServicePdfUri), Utils.convertUritoByte(instance, DateRelievServicePdfUri), "application/pdf"));
                    } else {
                        params.put("relieving_doc_temp", new DataPart(Utils.GetFileName(DateRelievServicePdf), Utils.convertFiletoByte(DateRelievServicePdf), "application/pdf"));
                    }

                    if (AppointmentOrderPdfUri != null) {
                        params.put("appoinment_order_doc_temp", new DataPart(Utils.convertUritoName(instance, AppointmentOrderPdfUri), Utils.convertUritoByte(instance, AppointmentOrderPdfUri), "application/pdf"));
                    } else {
                        params.put("appoinment_order_doc_temp", new DataPart(Utils.GetFileName(AppointmentOrderPdf), Utils.convertFiletoByte(AppointmentOrderPdf), "application/pdf"));
                    }
                    if (AttendanceConfirmfLetterPdfUri != null) {
                        params.put("confirmation_letter_doc_temp", new DataPart(Utils.convertUritoName(instance, AttendanceConfirmfLetterPdfUri), Utils.convertUritoByte(instance, AttendanceConfirmfLetterPdfUri), "application/pdf"));
                    } else {
                        params.put("confirmation_letter_doc_temp", new DataPart(Utils.GetFileName(AttendanceConfirmfLetterPdf), Utils.convertFiletoByte(AttendanceConfirmfLetterPdf), "application/pdf"));
                    }
                    if (OrderNoPdfUri != null) {
                        params.put("probationary_order_doc_temp", new DataPart(Utils.convertUritoName(instance, OrderNoPdfUri), Utils.convertUritoByte(instance, OrderNoPdfUri), "application/pdf"));
                    } else {
                        params.put("probationary_order_doc_temp", new DataPart(Utils.GetFileName(OrderNoPdf), Utils.convertFiletoByte(OrderNoPdf), "application/pdf"));
                    }
                    if (UploadServiceRegisterPdfUri != null) {
                        params.put("sc_doc_temp", new DataPart(Utils.convertUritoName(instance, UploadServiceRegisterPdfUri), Utils.convertUritoByte(instance, UploadServiceRegisterPdfUri), "application/pdf"));
                    } else {
                        params.put("sc_doc_temp", new DataPart(Utils.GetFileName(UploadServiceRegisterPdf), Utils.convertFiletoByte(UploadServiceRegisterPdf), "application/pdf"));
                    }
                    if (ProbPeriodDocPdfUri != null) {
                        params.put("prob_doc_temp", new DataPart(Utils.convertUritoName(instance, ProbPeriodDocPdfUri), Utils.convertUritoByte(instance, ProbPeriodDocPdfUri), "application/pdf"));
                    } else {
                        params.put("prob_doc_temp", new DataPart(Utils.GetFileName(ProbPeriodDocPdf), Utils.convertFiletoByte(ProbPeriodDocPdf), "application/pdf"));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };

        // The request waits 360,000 ms (6 minutes). Retries are disabled so Volley does not resend
        // the same POST after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * On Android 11 (API 30) and later, sets the flag and opens the system document picker
     * filtered to PDFs; the result reaches onActivityResult as a URI. Earlier versions show a file
     * dialog that lists only .pdf files and stores the chosen absolute path directly.
     */
    private void UploadAppointmentOrder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Trigger File Selector Action Intent.
            AppointmentOrderPdfFlag = true;
            // ACTION_OPEN_DOCUMENT returns a content URI rather than a file path, which is why
            // this branch fills a Uri field instead of the path string.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            // root, error_dir and offset all point at /mnt, so browsing starts there and falls
            // back there.
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;

            FilePickerDialog dialog = new FilePickerDialog(PensionBenefit.this, properties);
            dialog.setTitle("Select a Appointment Order");
            // In SINGLE_MODE the array holds one path, and the loop keeps the last one. The label
            // shows the text after the final "/", so "/mnt/a/b.pdf" shows "b.pdf".
            dialog.setDialogSelectionListener(files -> {
                //files is the array of the paths of files selected by the Application User.
                for (String s : files) {
                    File file = new File(s);
                    Log.e("file", file.getAbsolutePath());
                    AppointmentOrderPdf = s;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (AppointmentOrderPdf != null) {
                        tvUploadAppointmentOrderName.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two-branch choice as UploadAppointmentOrder, for the attendance confirmation letter: a
     * URI through onActivityResult on API 30 and later, a path from the file dialog before that.
     */
    private void UploadAttendanceConfirmfLetter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Trigger File Selector Action Intent.
            AttendanceConfirmfLetterPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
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

            FilePickerDialog dialog = new FilePickerDialog(instance, properties);
            dialog.setTitle("Select a AttendanceConfirmfLetter");
            dialog.setDialogSelectionListener(files -> {
                //files is the array of the paths of files selected by the Application User.
                for (String s : files) {
                    File file = new File(s);
                    Log.e("file", file.getAbsolutePath());
                    AttendanceConfirmfLetterPdf = s;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (AttendanceConfirmfLetterPdf != null) {
                        tvAttendanceConfirmfLetterName.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two-branch choice, for the service register document; its result fills
     * UploadServiceRegisterPdfUri or UploadServiceRegisterPdf.
     */
    private void UploadServiceRegister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Trigger File Selector Action Intent.
            UploadServiceRegisterPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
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

            FilePickerDialog dialog = new FilePickerDialog(instance, properties);
            dialog.setTitle("Select a AttendanceConfirmfLetter");
            dialog.setDialogSelectionListener(files -> {
                //files is the array of the paths of files selected by the Application User.
                for (String s : files) {
                    File file = new File(s);
                    Log.e("file", file.getAbsolutePath());
                    UploadServiceRegisterPdf = s;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (UploadServiceRegisterPdf != null) {
                        tvUploadServiceRegisterName.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two-branch choice, for the order number document; its result fills OrderNoPdfUri or
     * OrderNoPdf.
     */
    private void UploadOrderNo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Trigger File Selector Action Intent.
            OrderNoPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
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

            FilePickerDialog dialog = new FilePickerDialog(instance, properties);
            dialog.setTitle("Select a OrderNo");
            dialog.setDialogSelectionListener(files -> {
                //files is the array of the paths of files selected by the Application User.
                for (String s : files) {
                    File file = new File(s);
                    Log.e("file", file.getAbsolutePath());
                    OrderNoPdf = s;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (OrderNoPdf != null) {
                        tvOrderNoName.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two-branch choice, for the relieving document; its result fills DateRelievServicePdfUri
     * or DateRelievServicePdf.
     */
    private void UploadDateRelievService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Trigger File Selector Action Intent.
            DateRelievServicePdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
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

            FilePickerDialog dialog = new FilePickerDialog(instance, properties);
            dialog.setTitle("Select a DateRelievService");
            dialog.setDialogSelectionListener(files -> {
                //files is the array of the paths of files selected by the Application User.
                for (String s : files) {
                    File file = new File(s);
                    Log.e("file", file.getAbsolutePath());
                    DateRelievServicePdf = s;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (DateRelievServicePdf != null) {
                        tvDateRelievServiceName.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same two-branch choice, for the probation document; its result fills ProbPeriodDocPdfUri or
     * ProbPeriodDocPdf.
     */
    private void UploadProbPeriodDoc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Trigger File Selector Action Intent.
            ProbPeriodDocPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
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

            FilePickerDialog dialog = new FilePickerDialog(instance, properties);
            dialog.setTitle("Select a Probation Period Document");
            dialog.setDialogSelectionListener(files -> {
                //files is the array of the paths of files selected by the Application User.
                for (String s : files) {
                    File file = new File(s);
                    Log.e("file", file.getAbsolutePath());
                    ProbPeriodDocPdf = s;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (ProbPeriodDocPdf != null) {
                        tvProbPeriodDocName.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    public void countNoofDays() {
        // The calendars are compared, not the texts, once the From field shows a date. Both start
        // at the moment the activity was created, so before anything is picked they are
        // effectively equal.
        if (!tvFromDatePeriodService.getText().toString().isEmpty() && FromDatePeriodServiceCalender.after(ToDatePeriodServiceCalender)) {
            Utils.showToast("Please Enter Valid Date Range", instance);
        } else if (!(tvFromDatePeriodService.getText().equals("")) && !(tvToDatePeriodService.getText().equals(""))) {
            // Both calendars keep the time of day from their construction. The To calendar was
            // built just after the From calendar, so diff covers whole days plus a few
            // milliseconds at most. For example, From on the 1st and To on the 10th of one month
            // gives 9 days, and 9 + 1 = 10, counting both ends.
            long diff = ToDatePeriodServiceCalender.getTimeInMillis() - FromDatePeriodServiceCalender.getTimeInMillis();
            // 24*60*60*1000 = 86,400,000 ms per day; the integer division drops any remainder.
            long days = diff / (24 * 60 * 60 * 1000);
            long noofDays = days + 1;
            tvPeriodOfService.setText(String.valueOf(noofDays));
        } else {
            // If either date text is empty, the count shows 0.
            tvPeriodOfService.setText("0");
        }
    }

    /**
     * Resets text fields, spinners, file dialog paths and file name labels for a fresh entry. Uri
     * fields, Temp paths, calendars, boolMethodUpd and APPID keep their values.
     */
    public void clearData() {
        etSeniorityNumber.setText("");
        spinRuleOfKcsr.setSelection(0);
        etPostHeldBeforeGovtService.setText("");
        etOfficeOfThePostStarts.setText("");
        spinNatureOfPost.setSelection(0);
        AppointmentOrderPdf = "";
        AttendanceConfirmfLetterPdf = "";
        UploadServiceRegisterPdf = "";
        tvProbationDeclarationDate.setText("");
        spinPermissionPost.setSelection(0);
        etOfficeOfThePostStarts.setText("");
        tvSanctionNoDate.setText("");
        // This clears the relieving upload label itself, not its file name label, which is reset
        // further down.
        tvDateRelievService.setText("");
        DateRelievServicePdf = "";
        etRelievingOrderNo.setText("");
        tvRelievingDate.setText("");
        spinProbationPeroid.setSelection(0);
        etSanctionOrderNoProbPeroid.setText("");
        tvSanctionDateProb.setText("");
        ProbPeriodDocPdf = "";
        tvFromDatePeriodService.setText("");
        tvToDatePeriodService.setText("");
        tvPeriodOfService.setText("");
        OrderNoPdf = "";
        tvUploadAppointmentOrderName.setText("Name of the Choosen File");
        tvAttendanceConfirmfLetterName.setText("Name of the Choosen File");
        tvUploadServiceRegisterName.setText("Name of the Choosen File");
        tvOrderNoName.setText("Name of the Choosen File");
        tvDateRelievServiceName.setText("Name of the Choosen File");
        tvProbPeriodDocName.setText("Name of the Choosen File");
    }

    /**
     * Opens a picker on today's date, limited to the range from two years before now to today's
     * month and day in Year + 2. For example, when opened in year N, the range runs from N-2 to
     * N+2.
     */
    public void SetPrabationaryDate() {
        // A new dialog replaces ProbationaryDP on each call, so onDateSet can recognise it by
        // reference.
        ProbationaryDP = DatePickerDialog.newInstance(instance, Year, Month, Day);
        ProbationaryDP.setThemeDark(false);
        ProbationaryDP.showYearPickerFirst(false);
        ProbationaryDP.setAccentColor(getResources().getColor(R.color.gradient5));
        ProbationaryDP.setOkColor(getResources().getColor(R.color.colorAccent));
        ProbationaryDP.setCancelColor(getResources().getColor(R.color.colorAccent));
        // Set Minimum Date
        Calendar min_date = Calendar.getInstance();
        min_date.add(Calendar.YEAR, -2);
        ProbationaryDP.setMinDate(min_date);
        // Set Maximum Date
        Calendar max_date = Calendar.getInstance();

        max_date.set(Calendar.YEAR, Year + 2);
        ProbationaryDP.setMaxDate(max_date);
        ProbationaryDP.setOnCancelListener(dialog -> {
        });
        ProbationaryDP.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * The permission sanction picker starts at the current moment, so earlier days cannot be
     * picked; the maximum is today's month and day in Year + 2.
     */
    public void SetSanctionDate() {
        SanctionDateDP = DatePickerDialog.newInstance(instance, Year, Month, Day);
        SanctionDateDP.setThemeDark(false);
        SanctionDateDP.showYearPickerFirst(false);
        SanctionDateDP.setAccentColor(getResources().getColor(R.color.gradient5));
        SanctionDateDP.setOkColor(getResources().getColor(R.color.colorAccent));
        SanctionDateDP.setCancelColor(getResources().getColor(R.color.colorAccent));
        // Set Minimum Date
        Calendar min_date = Calendar.getInstance();

        SanctionDateDP.setMinDate(min_date);
        // Set Maximum Date
        Calendar max_date = Calendar.getInstance();

        max_date.set(Calendar.YEAR, Year + 2);
        SanctionDateDP.setMaxDate(max_date);
        SanctionDateDP.setOnCancelListener(dialog -> {
        });
        SanctionDateDP.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Same range as the probationary picker: two years back to Year + 2. The result fills
     * tvRelievingDate.
     */
    public void SetReleavingDate() {
        ReleavingDP = DatePickerDialog.newInstance(instance, Year, Month, Day);
        ReleavingDP.setThemeDark(false);
        ReleavingDP.showYearPickerFirst(false);
        ReleavingDP.setAccentColor(getResources().getColor(R.color.gradient5));
        ReleavingDP.setOkColor(getResources().getColor(R.color.colorAccent));
        ReleavingDP.setCancelColor(getResources().getColor(R.color.colorAccent));
        // Set Minimum Date
        Calendar min_date = Calendar.getInstance();
        min_date.add(Calendar.YEAR, -2);
        ReleavingDP.setMinDate(min_date);
        // Set Maximum Date
        Calendar max_date = Calendar.getInstance();

        max_date.set(Calendar.YEAR, Year + 2);
        ReleavingDP.setMaxDate(max_date);
        ReleavingDP.setOnCancelListener(dialog -> {
        });
        ReleavingDP.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Range runs from two years back up to now, so future dates cannot be picked; the result fills
     * tvSanctionDateProb.
     */
    public void SetSanctionProbDate() {
        SanctionNoDP = DatePickerDialog.newInstance(instance, Year, Month, Day);
        SanctionNoDP.setThemeDark(false);
        SanctionNoDP.showYearPickerFirst(false);
        SanctionNoDP.setAccentColor(getResources().getColor(R.color.gradient5));
        SanctionNoDP.setOkColor(getResources().getColor(R.color.colorAccent));
        SanctionNoDP.setCancelColor(getResources().getColor(R.color.colorAccent));
        // Set Minimum Date
        Calendar min_date = Calendar.getInstance();
        min_date.add(Calendar.YEAR, -2);
        SanctionNoDP.setMinDate(min_date);
        // Set Maximum Date
        Calendar max_date = Calendar.getInstance();

        SanctionNoDP.setMaxDate(max_date);
        SanctionNoDP.setOnCancelListener(dialog -> {
        });
        SanctionNoDP.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * The service period pickers allow only the last four years up to now.
     */
    public void SetFromDatePeriodService() {
        FromDatePeriodServiceDP = DatePickerDialog.newInstance(instance, Year, Month, Day);
        FromDatePeriodServiceDP.setThemeDark(false);
        FromDatePeriodServiceDP.showYearPickerFirst(false);
        FromDatePeriodServiceDP.setAccentColor(getResources().getColor(R.color.gradient5));
        FromDatePeriodServiceDP.setOkColor(getResources().getColor(R.color.colorAccent));
        FromDatePeriodServiceDP.setCancelColor(getResources().getColor(R.color.colorAccent));
        // Set Minimum Date
        Calendar min_date = Calendar.getInstance();
        min_date.add(Calendar.YEAR, -4);
        FromDatePeriodServiceDP.setMinDate(min_date);
        // Set Maximum Date
        Calendar max_date = Calendar.getInstance();
        FromDatePeriodServiceDP.setMaxDate(max_date);
        FromDatePeriodServiceDP.setOnCancelListener(dialog -> {
        });
        FromDatePeriodServiceDP.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Same four-year range as the From picker; onDateSet checks its choice against the From
     * calendar.
     */
    public void SetToDatePeriodService() {
        ToDatePeriodServiceDP = DatePickerDialog.newInstance(instance, Year, Month, Day);
        ToDatePeriodServiceDP.setThemeDark(false);
        ToDatePeriodServiceDP.showYearPickerFirst(false);
        ToDatePeriodServiceDP.setAccentColor(getResources().getColor(R.color.gradient5));
        ToDatePeriodServiceDP.setOkColor(getResources().getColor(R.color.colorAccent));
        ToDatePeriodServiceDP.setCancelColor(getResources().getColor(R.color.colorAccent));
        // Set Minimum Date
        Calendar min_date = Calendar.getInstance();
        min_date.add(Calendar.YEAR, -4);
        ToDatePeriodServiceDP.setMinDate(min_date);
        // Set Maximum Date
        Calendar max_date = Calendar.getInstance();
        ToDatePeriodServiceDP.setMaxDate(max_date);
        ToDatePeriodServiceDP.setOnCancelListener(dialog -> {
        });
        ToDatePeriodServiceDP.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestType, String response) {
        switch (requestType) {
            // Success needs a JSON object whose return_massage is "success". It opens HomeActivity
            // with a Result text and clears the form without finishing this activity. Any other
            // value does nothing.
            case savePensionBenefits:
                if (response != null) {
                    try {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject object = new JSONObject(response);

                            if (object.getString("return_massage").equalsIgnoreCase("success")) {
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("Result", object.getString("return_massage") + " application_id: " + object.getString("application_id")).putExtra("isFrom", "Activity"));
                                Utils.hideProgressDialog();
                                clearData();
                            }
                        } else if (json instanceof JSONArray) {
                            // A JSON array carries errors in the first element's error_message
                            // array, joined one per line into a dialog; an empty array throws into
                            // the catch below.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONArray options_errors = jsonArray.getJSONObject(0).getJSONArray("error_message");

                            StringBuilder result = new StringBuilder();
                            for (int i = 0; i < options_errors.length(); i++) {
                                result.append(options_errors.getString(i)).append("\n");
                                Utils.hideProgressDialog();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder.setMessage(result.toString());
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialog, which) -> {
                                dialog.cancel();
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    } catch (Exception ex) {
                        Utils.hideProgressDialog();
                        Utils.showToast(ex.getMessage(), instance);
                    }
                }

                break;
            // A JSON object reply only hides the progress dialog. bindSpindata is then never
            // called, so the spinners get no adapters and no saved record is loaded.
            case getRuleKCSR:
                if (response != null) {
                    try {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONObject) {
                            Utils.hideProgressDialog();
                        } else if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            // Both lists get "Select" first so that spinner positions and id
                            // positions stay aligned.
                            RuleOfKcsrList.add("Select");
                            RuleOfKcsrIdList.add("Select");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RuleOfKcsrList.add(jsonArray.getJSONObject(i).getString("rule_name"));
                                RuleOfKcsrIdList.add(jsonArray.getJSONObject(i).getString("rule_id"));
                                Utils.hideProgressDialog();
                            }
                            // The adapters are built only now, and bindSpindata may then request
                            // the saved record.
                            bindSpindata();
                        }
                    } catch (Exception ex) {
                        Utils.showToast(ex.getMessage(), instance);
                        Utils.hideProgressDialog();
                    }
                }

                break;

            case getPensionBenefitsData:
                // Uses only the first element of the reply. If its error_message is null or absent
                // the form is filled; otherwise the error list is shown. Any exception, including
                // one from setDate, ends in the catch as a toast.
                try {
                    if (response != null) {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            if (jsonArray.getJSONObject(0).isNull("error_message")) {

                                // Kept for the update request and the download tasks.
                                APPID = jsonArray.getJSONObject(0).getString("application_id");
                                etSeniorityNumber.setText(jsonArray.getJSONObject(0).getString("seniority_number"));

                                // Four known rule codes map to fixed positions 1 to 4 in
                                // RuleOfKcsrList as received; any other code resets the spinner to
                                // "Select", which CheckValidation rejects.
                                if (jsonArray.getJSONObject(0).getString("rule_kcsr").equalsIgnoreCase("247A")) {
                                    spinRuleOfKcsr.setSelection(1);
                                } else if (jsonArray.getJSONObject(0).getString("rule_kcsr").equalsIgnoreCase("248")) {
                                    spinRuleOfKcsr.setSelection(2);
                                } else if (jsonArray.getJSONObject(0).getString("rule_kcsr").equalsIgnoreCase("252")) {
                                    spinRuleOfKcsr.setSelection(3);
                                } else if (jsonArray.getJSONObject(0).getString("rule_kcsr").equalsIgnoreCase("242B")) {
                                    spinRuleOfKcsr.setSelection(4);
                                } else {
                                    spinRuleOfKcsr.setSelection(0);
                                }

                                etPostHeldBeforeGovtService.setText(jsonArray.getJSONObject(0).getString("earlier_post_held"));
                                etOfficeOfThePostStarts.setText(jsonArray.getJSONObject(0).getString("office_post"));

                                // An unknown value resets to "Select", which CheckValidation then
                                // rejects.
                                if (jsonArray.getJSONObject(0).getString("nature_of_post").equalsIgnoreCase("PERMANENT")) {
                                    spinNatureOfPost.setSelection(1);
                                } else if (jsonArray.getJSONObject(0).getString("nature_of_post").equalsIgnoreCase("TEMPORARY")) {
                                    spinNatureOfPost.setSelection(2);
                                } else {
                                    spinNatureOfPost.setSelection(0);
                                }

                                AppointmentOrderPdfTemp = jsonArray.getJSONObject(0).getString("appoinment_order_doc");
                                // Utils.getPdfValidation decides whether a stored document exists;
                                // only then do its download and view buttons appear.
                                if (Utils.getPdfValidation(AppointmentOrderPdfTemp)) {
                                    DocUploadAppointmentOrder.setVisibility(View.VISIBLE);
                                    ViewDocUploadAppointmentOrder.setVisibility(View.VISIBLE);
                                }

                                // A record not in DRAFT loses the draft button. A draft keeps it,
                                // and its main button reads "Submit" instead of "UPDATE".
                                if (!jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                    tvPensionsaveAsDraft.setVisibility(View.GONE);
                                } else {
                                    tvPensionsave.setText("Submit");
                                }

                                AttendanceConfirmfLetterPdfTemp = jsonArray.getJSONObject(0).getString("confirmation_letter_doc");
                                if (Utils.getPdfValidation(AttendanceConfirmfLetterPdfTemp)) {
                                    DocAttendanceConfirmfLetter.setVisibility(View.VISIBLE);
                                    ViewDocAttendanceConfirmfLetter.setVisibility(View.VISIBLE);
                                }

                                UploadServiceRegisterPdfTemp = jsonArray.getJSONObject(0).getString("sr_doc");
                                if (Utils.getPdfValidation(UploadServiceRegisterPdfTemp)) {
                                    DocUploadServiceRegister.setVisibility(View.VISIBLE);
                                    ViewDocUploadServiceRegister.setVisibility(View.VISIBLE);
                                }

                                OrderNoPdfTemp = jsonArray.getJSONObject(0).getString("probationary_order_doc");
                                if (Utils.getPdfValidation(OrderNoPdfTemp)) {
                                    DocOrderNo.setVisibility(View.VISIBLE);
                                    ViewDocOrderNo.setVisibility(View.VISIBLE);
                                }

                                DateRelievServicePdfTemp = jsonArray.getJSONObject(0).getString("relieving_doc");
                                // The relieving document is judged only by non-empty text, so a
                                // literal "null" still shows its buttons; their click handlers
                                // then show "File Not Found".
                                if (!DateRelievServicePdfTemp.isEmpty()) {
                                    DocDateRelievService.setVisibility(View.VISIBLE);
                                    ViewDocDateRelievService.setVisibility(View.VISIBLE);
                                }
                                tvProbationDeclarationDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("probationary_date"))));

                                // Any value other than "Yes" selects "No" (position 2), never
                                // "Select". Setting the selection also fires the spinner listener,
                                // which toggles the same rows as the block below.
                                if (jsonArray.getJSONObject(0).getString("permission_apply_yn").equalsIgnoreCase("Yes")) {
                                    spinPermissionPost.setSelection(1);
                                } else {
                                    spinPermissionPost.setSelection(2);
                                }
                                if (jsonArray.getJSONObject(0).getString("permission_apply_yn").equalsIgnoreCase("Yes")) {
                                    llSanctionOrderNo.setVisibility(View.VISIBLE);
                                    llSanctionDate.setVisibility(View.VISIBLE);
                                    etSanctionOrderNo.setText(jsonArray.getJSONObject(0).getString("sanction_order_no"));
                                    // sanction_date is converted without Utils.getTextValidation,
                                    // unlike the other dates.
                                    tvSanctionNoDate.setText(Utils.ConvertDateFormateDDMMYYYY(jsonArray.getJSONObject(0).getString("sanction_date")));
                                } else {
                                    llSanctionOrderNo.setVisibility(View.GONE);
                                    llSanctionDate.setVisibility(View.GONE);
                                }
                                etRelievingOrderNo.setText(jsonArray.getJSONObject(0).getString("relieving_order_no"));
                                tvRelievingDate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("relieving_date"))));

                                // The probation fields and document are read only for "Yes";
                                // otherwise ProbPeriodDocPdfTemp keeps its previous value.
                                if (jsonArray.getJSONObject(0).getString("prob_present_post").equalsIgnoreCase("Yes")) {
                                    spinProbationPeroid.setSelection(1);
                                } else {
                                    spinProbationPeroid.setSelection(2);
                                }
                                if (jsonArray.getJSONObject(0).getString("prob_present_post").equalsIgnoreCase("Yes")) {
                                    etSanctionOrderNoProbPeroid.setText(jsonArray.getJSONObject(0).getString("prob_order_no"));
                                    tvSanctionDateProb.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("prob_date"))));
                                    ProbPeriodDocPdfTemp = jsonArray.getJSONObject(0).getString("prob_doc");
                                    if (Utils.getPdfValidation(ProbPeriodDocPdfTemp)) {
                                        DocProbPeriodDoc.setVisibility(View.VISIBLE);
                                        ViewDocProbPeriodDoc.setVisibility(View.VISIBLE);
                                    }
                                }
                                tvFromDatePeriodService.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("service_period_from_date"))));
                                tvToDatePeriodService.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("service_period_to_date"))));
                                // Rebuilds the service period calendars from the texts just set,
                                // so countNoofDays and the range check work on the saved dates.
                                setDate();
                            } else {
                                // The error_message value must be an array of strings; each entry
                                // becomes one line of the dialog.
                                JSONArray options_errors = jsonArray.getJSONObject(0).getJSONArray("error_message");
                                StringBuilder result = new StringBuilder();
                                for (int i = 0; i < options_errors.length(); i++) {
                                    result.append(options_errors.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(result.toString());
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialog, which) -> {
                                    dialog.cancel();
                                });
                                androidx.appcompat.app.AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                        }

                    }
                    // Runs after both branches, and also when the reply is null.
                    Utils.hideProgressDialog();
                } catch (Exception ex) {
                    Utils.hideProgressDialog();
                    Utils.showToast(ex.getMessage(), instance);
                }
                break;

            default:
                Utils.hideProgressDialog();
                break;
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody response) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Finds the target field by comparing the calling dialog with each stored dialog
        // reference. A match writes the year, 0-based month and day into a calendar and shows it
        // as dd-MM-yyyy. Only the From/To branches validate the result.
        if (view == FromDatePeriodServiceDP) {
            FromDatePeriodServiceCalender.set(Calendar.YEAR, year);
            FromDatePeriodServiceCalender.set(Calendar.MONTH, monthOfYear);
            FromDatePeriodServiceCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Compared against the To calendar's current value. A rejected From date is not shown,
            // but the From calendar keeps it.
            if (FromDatePeriodServiceCalender.after(ToDatePeriodServiceCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvFromDatePeriodService.setText("");
                tvPeriodOfService.setText("0");
            } else {
                tvFromDatePeriodService.setText(sdf.format(FromDatePeriodServiceCalender.getTime()));
                // Recomputes the count, which stays 0 until a To date is also shown.
                countNoofDays();
            }
        } else if (view == ToDatePeriodServiceDP) {
            ToDatePeriodServiceCalender.set(Calendar.YEAR, year);
            ToDatePeriodServiceCalender.set(Calendar.MONTH, monthOfYear);
            ToDatePeriodServiceCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // The range is only checked once the From field shows a date; until then the From
            // calendar still holds the time the activity was created.
            if (!tvFromDatePeriodService.getText().toString().isEmpty() && FromDatePeriodServiceCalender.after(ToDatePeriodServiceCalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                // On rejection the text is cleared, but the To calendar keeps the rejected date.
                tvToDatePeriodService.setText("");
                tvPeriodOfService.setText("0");
            } else {
                tvToDatePeriodService.setText(sdf.format(ToDatePeriodServiceCalender.getTime()));
                countNoofDays();
            }
        } else if (view == SanctionDateDP) {
            SanctionDateProbCalender.set(Calendar.YEAR, year);
            SanctionDateProbCalender.set(Calendar.MONTH, monthOfYear);
            SanctionDateProbCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Permission sanction date. It shares SanctionDateProbCalender with the probation
            // sanction branch; that calendar is used only to format the text.
            tvSanctionNoDate.setText(sdf.format(SanctionDateProbCalender.getTime()));
        } else if (view == ProbationaryDP) {
            ProbationaryCalender.set(Calendar.YEAR, year);
            ProbationaryCalender.set(Calendar.MONTH, monthOfYear);
            ProbationaryCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvProbationDeclarationDate.setText(sdf.format(ProbationaryCalender.getTime()));
        } else if (view == ReleavingDP) {
            ReleavingCalender.set(Calendar.YEAR, year);
            ReleavingCalender.set(Calendar.MONTH, monthOfYear);
            ReleavingCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvRelievingDate.setText(sdf.format(ReleavingCalender.getTime()));
        } else if (view == SanctionNoDP) {
            SanctionDateProbCalender.set(Calendar.YEAR, year);
            SanctionDateProbCalender.set(Calendar.MONTH, monthOfYear);
            SanctionDateProbCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvSanctionDateProb.setText(sdf.format(SanctionDateProbCalender.getTime()));
        }
    }

    // Restores the service period calendars from the dd-MM-yyyy texts loaded from the server
    private void setDate() throws ParseException {
        // Texts must read dd-MM-yyyy, with part 0 the day, 1 the month and 2 the year. Fewer than
        // three parts throw ArrayIndexOutOfBoundsException and a non-numeric part throws too; both
        // reach the caller's catch.
        String[] separated = tvFromDatePeriodService.getText().toString().split("-");
        // Parsing the month text with pattern MM and reading Calendar.MONTH turns "03" into 2, the
        // 0-based month that Calendar.set expects.
        Date date1 = new SimpleDateFormat("MM").parse(separated[1]);
        calender.setTime(date1);
        int num = calender.get(Calendar.MONTH);

        String eMfrom = separated[2] + "-" + separated[1] + "-" + separated[0];

        String[] separated1 = tvToDatePeriodService.getText().toString().split("-");
        Date date2 = new SimpleDateFormat("MM").parse(separated1[1]);
        calender.setTime(date2);
        int num1 = calender.get(Calendar.MONTH);

        String eMto = separated1[2] + "-" + separated1[1] + "-" + separated1[0];

        // Only year, month and day change; the time of day stays from construction, which keeps
        // the countNoofDays division exact.
        FromDatePeriodServiceCalender.set(Calendar.YEAR, Integer.parseInt(separated[2]));
        FromDatePeriodServiceCalender.set(Calendar.MONTH, num);
        FromDatePeriodServiceCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(separated[0]));
        ToDatePeriodServiceCalender.set(Calendar.YEAR, Integer.parseInt(separated1[2]));
        ToDatePeriodServiceCalender.set(Calendar.MONTH, num1);
        ToDatePeriodServiceCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(separated1[0]));
        // Refreshes the shown day count for the restored range.
        countNoofDays();
    }


    /**
     * The six document pickers all use request code 1, so the *Flag fields decide which document a
     * result belongs to. Each upload method sets exactly one flag before launching the picker, and
     * the branch for that document clears it here. A result that is not RESULT_OK, or that has no
     * data, changes no document; all flags are cleared once any result arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = null;
                // The picker returns a content URI in the result data; its display name is read
                // through OpenableColumns, and only the first row is used.
                if (resultData != null) {
                    uri = resultData.getData();
                    String[] projection = {OpenableColumns.DISPLAY_NAME};
                    // try-with-resources closes the cursor. If the query fails or returns no
                    // cursor, the exception is printed and no document changes, but the flags are
                    // still cleared below.
                    try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
                        int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                        if (cursor.moveToFirst()) {
                            if (AppointmentOrderPdfFlag) {
                                // The "" + prefix turns a null display name into the text "null".
                                tvUploadAppointmentOrderName.setText("" + cursor.getString(nameIndex));
                                AppointmentOrderPdfUri = uri;
                                AppointmentOrderPdfFlag = false;
                            }
                            if (AttendanceConfirmfLetterPdfFlag) {
                                tvAttendanceConfirmfLetterName.setText("" + cursor.getString(nameIndex));
                                AttendanceConfirmfLetterPdfUri = uri;
                                AttendanceConfirmfLetterPdfFlag = false;
                            }
                            if (UploadServiceRegisterPdfFlag) {
                                tvUploadServiceRegisterName.setText("" + cursor.getString(nameIndex));
                                UploadServiceRegisterPdfUri = uri;
                                UploadServiceRegisterPdfFlag = false;
                            }
                            if (OrderNoPdfFlag) {
                                tvOrderNoName.setText("" + cursor.getString(nameIndex));
                                OrderNoPdfUri = uri;
                                OrderNoPdfFlag = false;
                            }
                            if (DateRelievServicePdfFlag) {
                                tvDateRelievServiceName.setText("" + cursor.getString(nameIndex));
                                DateRelievServicePdfUri = uri;
                                DateRelievServicePdfFlag = false;
                            }
                            if (ProbPeriodDocPdfFlag) {
                                tvProbPeriodDocName.setText("" + cursor.getString(nameIndex));
                                ProbPeriodDocPdfUri = uri;
                                ProbPeriodDocPdfFlag = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Clearing all six flags here stops a cancelled or failed pick from leaving a flag set
            // that would route the next result to the wrong document.
            AppointmentOrderPdfFlag = false;
            AttendanceConfirmfLetterPdfFlag = false;
            UploadServiceRegisterPdfFlag = false;
            OrderNoPdfFlag = false;
            DateRelievServicePdfFlag = false;
            ProbPeriodDocPdfFlag = false;
        }
    }
}
