/*
 * Shows one charge allowance application read-only and lets the user download its attached PDFs.
 * On creation it requests the pay scale list and the application record. The record fills the
 * labels, and its yes/no fields decide which optional sections are shown. Two CallRequests
 * callbacks drive the screen: onRestResponseRetrieve handles the JSON responses and
 * onRestResponseRetrieve2 handles a downloaded document body. SetPayScale needs both JSON
 * responses to turn pay scale ids into titles, so it runs after each. Each download button sets
 * exactly one boolean flag, which tells the download callback which file name to write and which
 * viewer to open.
 */
package com.beldetia.eeds.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Rule32ChargeAllowanceDetail extends AppCompatActivity implements RestRequestListener {

    App app;
    TextView tvApplicationName;
    MaterialButton tvOrder32Independent;
    TextView tvOrder32IndependentName;
    TextView tvChargeClaimedFromDate;
    TextView tvChargeAllowanceFromDate;
    TextView tvChargeClaimedToDate;
    TextView tvOfficiatedEffectFromDate;
    TextView tvChargeAllowanceToDate;
    TextView tvDateServiceRendered;
    MaterialButton tvReportingCTC;
    TextView tvReportingCTCName;
    MaterialButton tvChargeAllowanceOrder;
    TextView tvChargeAllowanceOrderName;
    MaterialButton tvUploadRelievingCTC;
    TextView tvUploadRelievingCTCName;
    MaterialButton tvUploadRetirementOrder;
    TextView tvUploadRetirementOrderName;
    TextView tvSave;
    TextView spinPayScale;
    TextView spinChargeAllowance;
    TextView spinPayScalePostIncharge;
    TextView spinWhetherOfficiated;
    TextView spinRelievedFromCharge;
    MaterialButton tvUploadOfficiatedOrder;
    TextView tvUploadOfficiatedOrderName;
    TextView etIndOrderNo;
    TextView etOfficiatedOrderNo;
    /**
     * Title list filled by the getPayScale response; SetPayScale reads it with spinPayScaleIdList
     * to replace ids with titles.
     */
    ArrayList<String> spinPayScaleList = new ArrayList<>();
    /**
     * Id list filled in the same loop as the titles, so its length is always one less than
     * spinPayScaleList once a list response has arrived.
     */
    ArrayList<String> spinPayScaleIdList = new ArrayList<>();
    TextView tvOfficerRole;
    TextView tvApplicationDate;
    JsonParserUniversal parser;
    TextView tvIndOrderDate;
    TextView tvOfficiatedOrderDate;
    /**
     * Raw officiated effect date from the record; only read from the response when officiated_yn
     * is Yes, and only shown by SetDate under the same condition.
     */
    String OfficiatedEffectFromDate = "";
    String OfficiatedOrderDate = "";
    ImageView ivback;
    LinearLayout llOfficiatedEffectFromDate;
    LinearLayout llOfficiatedOrderDate;
    LinearLayout llOfficiatedOrderNo;
    LinearLayout llChargeAllowanceUploadOrder;
    LinearLayout llChargeAllowanceFromDate;
    LinearLayout llChargeAllowanceToDate;
    LinearLayout llUploadRelievingCTC;
    LinearLayout llUploadRetirementOrder;
    LinearLayout llUploadOfficiatedOrder;
    /**
     * Goes into every saved PDF file name and is passed to Utils.ViewFile with the matching
     * document label, so the saved name and the viewed name are built from the same value.
     */
    String application_id = "";
    /**
     * Raw date strings from the record, written to their labels by SetDate.
     */
    String charge_date = "";
    String render_date = "";
    /**
     * Server paths of the attached documents; each download button checks its own path before
     * requesting it.
     */
    String Order32IndependentPdf = "";
    String OfficiatedOrderPdf = "";
    String ReportingCTCPdf = "";
    String ChargeAllowanceOrderPdf = "";
    String RelievingCTCPdf = "";
    String RetirementOrderPdf = "";
    /**
     * Has no initializer, so it is null until the record response sets it; SetDate is only called
     * after that assignment.
     */
    String claimed_from_date;
    String claimed_to_date = "";
    String charge_allow_from_date = "";
    String charge_allow_to_date = "";
    /**
     * Download flags: a button clears all six and sets one before requesting a file, and the
     * download callback reads them to name and open the file.
     */
    boolean UploadOrder32IndependentPdf = false;
    boolean UploadReportingCTCPdf = false;
    boolean UploadRelievingCTCPdf = false;
    boolean UploadChargeAllowanceOrderPdf = false;
    boolean UploadRetirementOrderPdf = false;
    boolean UploadOfficiatedOrderPdf = false;
    SharedPreferences shared;
    /**
     * Same object as this; the lambdas and the download thread use it as context and as the
     * request listener.
     */
    Rule32ChargeAllowanceDetail instance;


    /**
     * Inflates the layout, then init wires the views and starts the requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule32_charge_allowance_detail);
        init();
    }

    /**
     * Every view lookup must finish before the requests are sent, because both response handlers
     * write straight into these views.
     */
    private void init() {
        instance = this;
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvOfficerRole = findViewById(R.id.tvOfficerRole);
        tvApplicationDate = findViewById(R.id.tvApplicationDate);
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
        tvOfficiatedOrderDate = findViewById(R.id.tvOfficiatedOrderDate);
        llChargeAllowanceUploadOrder = findViewById(R.id.llChargeAllowanceUploadOrder);
        llOfficiatedOrderDate = findViewById(R.id.llOfficiatedOrderDate);
        llOfficiatedOrderNo = findViewById(R.id.llOfficiatedOrderNo);
        llOfficiatedEffectFromDate = findViewById(R.id.llOfficiatedEffectFromDate);
        llChargeAllowanceFromDate = findViewById(R.id.llChargeAllowanceFromDate);
        llChargeAllowanceToDate = findViewById(R.id.llChargeAllowanceToDate);
        llUploadRelievingCTC = findViewById(R.id.llUploadRelievingCTC);
        llUploadRetirementOrder = findViewById(R.id.llUploadRetirementOrder);
        llUploadOfficiatedOrder = findViewById(R.id.llUploadOfficiatedOrder);
        // A missing or empty application_name extra leaves the label with its layout text.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        clickEvent();
        // The two requests are sent back to back; whichever response comes last runs SetPayScale
        // with both in hand.
        new CallRequests(instance, true).getPayScale();
        // The record is looked up by the "id" extra, and the same extra is later shown as the
        // application id.
        new CallRequests(instance, true).getChargeAllowanceMappingData(getIntent().getStringExtra("id"));
    }

    /**
     * Resets all six flags so that exactly one, set right after this call, identifies the file the
     * next download response belongs to.
     */
    private void clearDownloadFlags() {
        UploadOrder32IndependentPdf = false;
        UploadReportingCTCPdf = false;
        UploadRelievingCTCPdf = false;
        UploadChargeAllowanceOrderPdf = false;
        UploadRetirementOrderPdf = false;
        UploadOfficiatedOrderPdf = false;
    }

    /**
     * Every document button follows one pattern: if its stored path is non-empty, is not the text
     * "null" and contains ".pdf", it clears the flags, sets its own flag and requests the
     * download; otherwise it shows "File Not Found".
     */
    private void clickEvent() {

        ivback.setOnClickListener(view -> {
            onBackPressed();
        });
        tvOrder32Independent.setOnClickListener(v -> {
            // A JSON null read with getString can arrive as the text "null", which is why the path
            // is also compared to that string.
            if (!Order32IndependentPdf.isEmpty() && !Order32IndependentPdf.equalsIgnoreCase("null") && Order32IndependentPdf.contains(".pdf")) {
                clearDownloadFlags();
                UploadOrder32IndependentPdf = true;
                new CallRequests(instance, true).downloadAnyDoc(Order32IndependentPdf);
            } else Utils.showToast("File Not Found", instance);
        });
        tvReportingCTC.setOnClickListener(v -> {
            if (!ReportingCTCPdf.isEmpty() && !ReportingCTCPdf.equalsIgnoreCase("null") && ReportingCTCPdf.contains(".pdf")) {
                clearDownloadFlags();
                UploadReportingCTCPdf = true;
                new CallRequests(instance, true).downloadAnyDoc(ReportingCTCPdf);
            } else Utils.showToast("File Not Found", instance);
        });
        // This path is only filled when charge_allow_senction_yn is Yes, so otherwise it stays
        // empty and a press shows the toast.
        tvChargeAllowanceOrder.setOnClickListener(v -> {
            if (!ChargeAllowanceOrderPdf.isEmpty() && !ChargeAllowanceOrderPdf.equalsIgnoreCase("null") && ChargeAllowanceOrderPdf.contains(".pdf")) {
                clearDownloadFlags();
                UploadChargeAllowanceOrderPdf = true;
                new CallRequests(instance, true).downloadAnyDoc(ChargeAllowanceOrderPdf);
            } else Utils.showToast("File Not Found", instance);
        });
        // This path is only filled when service_retired_yn is Yes; otherwise it stays empty and a
        // press shows the toast.
        tvUploadRelievingCTC.setOnClickListener(v -> {
            if (!RelievingCTCPdf.isEmpty() && !RelievingCTCPdf.equalsIgnoreCase("null") && RelievingCTCPdf.contains(".pdf")) {
                clearDownloadFlags();
                UploadRelievingCTCPdf = true;
                new CallRequests(instance, true).downloadAnyDoc(RelievingCTCPdf);
            } else Utils.showToast("File Not Found", instance);

        });
        // Filled under the same service_retired_yn condition as the relieving document.
        tvUploadRetirementOrder.setOnClickListener(v -> {
            if (!RetirementOrderPdf.isEmpty() && !RetirementOrderPdf.equalsIgnoreCase("null") && RetirementOrderPdf.contains(".pdf")) {
                clearDownloadFlags();
                UploadRetirementOrderPdf = true;
                new CallRequests(instance, true).downloadAnyDoc(RetirementOrderPdf);
            } else Utils.showToast("File Not Found", instance);
        });
        // Filled only when officiated_yn is Yes, together with the officiated dates and order
        // number.
        tvUploadOfficiatedOrder.setOnClickListener(v -> {
            if (!OfficiatedOrderPdf.isEmpty() && !OfficiatedOrderPdf.equalsIgnoreCase("null") && OfficiatedOrderPdf.contains(".pdf")) {
                clearDownloadFlags();
                UploadOfficiatedOrderPdf = true;
                new CallRequests(instance, true).downloadAnyDoc(OfficiatedOrderPdf);
            } else Utils.showToast("File Not Found", instance);
        });
    }

    TextView tvapplication_id;
    TextView tvapplication_status;

    /**
     * Opens the saved file for this document label and application id through Utils.ViewFile; the
     * download thread calls it once the body has been written.
     */
    public void ViewOrder32Independent() {
        String PDF_Name = "-Order32Independent-";
        Utils.ViewFile(PDF_Name, application_id, instance);
    }

    /**
     * Label matches the "ChargeAllowanceOrder" part of the file name written in
     * onRestResponseRetrieve2.
     */
    public void ViewChargeAllowanceOrder() {
        String PDF_Name = "-ChargeAllowanceOrder-";
        Utils.ViewFile(PDF_Name, application_id, instance);
    }

    /**
     * Label matches the "RelievingCTC" part of the saved file name.
     */
    public void ViewRelievingCTC() {
        String PDF_Name = "-RelievingCTC-";

        Utils.ViewFile(PDF_Name, application_id, instance);
    }

    /**
     * Label matches the "RetirementOrder" part of the saved file name.
     */
    public void ViewRetirementOrder() {
        String PDF_Name = "-RetirementOrder-";
        Utils.ViewFile(PDF_Name, application_id, instance);
    }

    /**
     * Label matches the "OfficiatedOrder" part of the saved file name.
     */
    public void ViewOfficiatedOrder() {
        String PDF_Name = "-OfficiatedOrder-";
        Utils.ViewFile(PDF_Name, application_id, instance);
    }

    /**
     * This label contains a space, matching the "Reporting CTC" part of the file name written for
     * this document.
     */
    public void ViewReportingCTC() {
        String PDF_Name = "-Reporting CTC-";
        Utils.ViewFile(PDF_Name, application_id, instance);

    }

    /**
     * Writes each stored date string into its label exactly as received. Each string is also split
     * on "-" and its three parts reversed, so "a-b-c" becomes "c-b-a". Every date read here must
     * contain at least two dashes, otherwise dt[2] throws ArrayIndexOutOfBoundsException, the
     * caller's catch shows it as a toast, and the remaining labels stay unset.
     */
    public void SetDate() {
        String[] dt = charge_date.split("-");
        String output = dt[2] + "-" + dt[1] + "-" + dt[0];
        tvIndOrderDate.setText(charge_date);
        dt = render_date.split("-");
        output = dt[2] + "-" + dt[1] + "-" + dt[0];
        tvDateServiceRendered.setText(render_date);
        dt = claimed_from_date.split("-");
        output = dt[2] + "-" + dt[1] + "-" + dt[0];
        tvChargeClaimedFromDate.setText(claimed_from_date);
        dt = claimed_to_date.split("-");
        output = dt[2] + "-" + dt[1] + "-" + dt[0];
        tvChargeClaimedToDate.setText(claimed_to_date);
        // The charge allowance dates are read only when the record set this field to Yes, matching
        // the condition under which they were stored.
        if (spinChargeAllowance.getText().toString().equalsIgnoreCase("Yes")) {
            dt = charge_allow_from_date.split("-");
            output = dt[2] + "-" + dt[1] + "-" + dt[0];
            tvChargeAllowanceFromDate.setText(charge_allow_from_date);
            dt = charge_allow_to_date.split("-");
            output = dt[2] + "-" + dt[1] + "-" + dt[0];
            tvChargeAllowanceToDate.setText(charge_allow_to_date);
        }
        // Officiated dates follow the same rule, keyed on the officiated field.
        if (spinWhetherOfficiated.getText().toString().equalsIgnoreCase("Yes")) {
            dt = OfficiatedOrderDate.split("-");
            output = dt[2] + "-" + dt[1] + "-" + dt[0];
            tvOfficiatedOrderDate.setText(OfficiatedOrderDate);
            dt = OfficiatedEffectFromDate.split("-");
            output = dt[2] + "-" + dt[1] + "-" + dt[0];
            tvOfficiatedEffectFromDate.setText(OfficiatedEffectFromDate);
        }
    }

    /**
     * Replaces the pay scale id shown in each of the two fields with the entry of spinPayScaleList
     * one past the index where the id matches in spinPayScaleIdList, as the title list starts with
     * "Select". It runs when either the record or the pay scale list arrives, so the later of the
     * two sets the titles.
     */
    public void SetPayScale() {
        // Example: ids [7, 9] and titles [Select, A, B]; a field holding "9" matches at i = 1 and
        // becomes title 2, "B". Once a field holds a title it only changes again if that title
        // also equals some id.
        for (int i = 0; i < spinPayScaleIdList.size(); i++) {
            if (spinPayScaleIdList.get(i).equalsIgnoreCase(spinPayScale.getText().toString())) {
                spinPayScale.setText(spinPayScaleList.get(i + 1));
            }
            if (spinPayScaleIdList.get(i).equalsIgnoreCase(spinPayScalePostIncharge.getText().toString())) {
                spinPayScalePostIncharge.setText(spinPayScaleList.get(i + 1));
            }
        }
    }

    /**
     * Handles raw document bodies. For downloadAnyDoc it writes the body on a new thread to a path
     * chosen from the set flag and the SDK level, then opens the file. Any other request type only
     * hides the progress dialog.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS reqType, ResponseBody responseBody) {
        if (reqType == Constant.REQUESTS.downloadAnyDoc) {
            try {
                if (responseBody != null) {
                    // The write runs off the main thread, and the progress dialog is hidden
                    // straight after the thread starts, not when the write finishes.
                    new Thread(() -> {
                        try {
                            File file = null;
                            // Root of shared external storage; only the pre-Android-10 branches
                            // build their path from it.
                            String FilePath = android.os.Environment.getExternalStorageDirectory().toString();
                            // From Android 10 on the file goes to Downloads, before that to the app folder
                            if (UploadOrder32IndependentPdf) {
                                // Each flag block can overwrite file, so the last block whose flag
                                // is set decides the target; clearDownloadFlags keeps only one
                                // set.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-" + "Order32Independent" + "-" + application_id + ".pdf");
                                } else {
                                    file = new File(FilePath + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra" + "-" + "Order32Independent" + "-" + application_id + ".pdf");
                                }
                            }
                            if (UploadReportingCTCPdf) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-" + "Reporting CTC" + "-" + application_id + ".pdf");
                                } else {
                                    file = new File(FilePath + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra" + "-" + "Reporting CTC" + "-" + application_id + ".pdf");
                                }
                            }
                            if (UploadRelievingCTCPdf) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-" + "RelievingCTC" + "-" + application_id + ".pdf");
                                } else {
                                    file = new File(FilePath + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra" + "-" + "RelievingCTC" + "-" + application_id + ".pdf");
                                }
                            }
                            if (UploadChargeAllowanceOrderPdf) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-" + "ChargeAllowanceOrder" + "-" + application_id + ".pdf");
                                } else {
                                    file = new File(FilePath + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra" + "-" + "ChargeAllowanceOrder" + "-" + application_id + ".pdf");
                                }
                            }
                            if (UploadRetirementOrderPdf) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-" + "RetirementOrder" + "-" + application_id + ".pdf");
                                } else {
                                    file = new File(FilePath + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra" + "-" + "RetirementOrder" + "-" + application_id + ".pdf");
                                }
                            }
                            if (UploadOfficiatedOrderPdf) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-" + "OfficiatedOrder" + "-" + application_id + ".pdf");
                                } else {
                                    file = new File(FilePath + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra" + "-" + "OfficiatedOrder" + "-" + application_id + ".pdf");
                                }
                            }
                            // The source is read in chunks of up to 8 KiB straight into the sink's
                            // own buffer and emitted after each read, so the whole body is never
                            // held in memory; read returns -1 at the end of the stream.
                            try (BufferedSource source = responseBody.source();
                                 BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                            Buffer sinkBuffer = sink.buffer();
                            int bufferSize = 8 * 1024;
                            while (source.read(sinkBuffer, bufferSize) != -1) {
                                sink.emit();
                            }
                            sink.flush();
                            sink.close();
                            source.close();
                            }
                            // Opens the file just written through the View method that matches the
                            // same flag used to name it.
                            if (UploadOrder32IndependentPdf) {
                                ViewOrder32Independent();
                            }
                            if (UploadReportingCTCPdf) {
                                ViewReportingCTC();
                            }
                            if (UploadRelievingCTCPdf) {
                                ViewRelievingCTC();
                            }
                            if (UploadChargeAllowanceOrderPdf) {
                                ViewChargeAllowanceOrder();
                            }
                            if (UploadRetirementOrderPdf) {
                                ViewRetirementOrder();
                            }
                            if (UploadOfficiatedOrderPdf) {
                                ViewOfficiatedOrder();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("ApplicationId", "" + e.getMessage());
                        }
                    }).start();
                    // Runs on the calling thread as soon as the write thread is started.
                    Utils.hideProgressDialog();
                } else {
                    Utils.hideProgressDialog();
                }
            } catch (Exception e) {
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
            }
        } else {
            Utils.hideProgressDialog();
        }
    }


    /**
     * Dispatches text responses by request type. Any exception during parsing, such as a missing
     * key or a short date string in SetDate, is shown as a toast and the progress dialog is
     * hidden.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS reqType, String Response) {
        try {
            switch (reqType) {
                case getChargeAllowanceMappingData:
                    if (Response != null) {
                        // The record response is a JSON array whose first object holds either the
                        // application fields or an error_message array.
                        JSONArray jsonArray = new JSONArray(Response);
                        if (jsonArray.length() > 0) {
                            if (jsonArray.getJSONObject(0).isNull("error_message")) {
                                // The header labels come from the intent extras, not from the
                                // response.
                                tvapplication_id.setText(getIntent().getStringExtra("id"));
                                tvapplication_status.setText(getIntent().getStringExtra("application_status"));
                                tvOfficerRole.setText(getIntent().getStringExtra("officer_role"));
                                tvApplicationDate.setText(getIntent().getStringExtra("application_date"));
                                // Order numbers and dates below are taken from the same first
                                // object; getString throws if a key is absent, which ends the
                                // handler in the catch.
                                etIndOrderNo.setText(jsonArray.getJSONObject(0).getString("independent_charge_order"));
                                charge_date = jsonArray.getJSONObject(0).getString("independent_charge_date");
                                render_date = jsonArray.getJSONObject(0).getString("service_render_date");
                                // These two fields first receive pay scale ids; SetPayScale right
                                // after swaps them for titles if the pay scale list has already
                                // arrived.
                                spinPayScalePostIncharge.setText(jsonArray.getJSONObject(0).getString("post_incharge_pay_scale"));
                                spinPayScale.setText(jsonArray.getJSONObject(0).getString("basic_pay_scale"));
                                SetPayScale();
                                claimed_from_date = jsonArray.getJSONObject(0).getString("allow_claimed_from_date");
                                claimed_to_date = jsonArray.getJSONObject(0).getString("allow_claimed_to_date");
                                ReportingCTCPdf = jsonArray.getJSONObject(0).getString("service_render_doc");
                                Order32IndependentPdf = jsonArray.getJSONObject(0).getString("independent_charge_doc");
                                // The relieving and retirement document paths are read only when
                                // this is Yes; otherwise they keep their previous value and their
                                // sections are hidden.
                                spinRelievedFromCharge.setText(jsonArray.getJSONObject(0).getString("service_retired_yn"));
                                if (spinRelievedFromCharge.getText().toString().equalsIgnoreCase("Yes")) {
                                    llUploadRelievingCTC.setVisibility(View.VISIBLE);
                                    llUploadRetirementOrder.setVisibility(View.VISIBLE);
                                    RelievingCTCPdf = jsonArray.getJSONObject(0).getString("releiving_ctc_doc");
                                    RetirementOrderPdf = jsonArray.getJSONObject(0).getString("retirement_order_doc");
                                } else {
                                    llUploadRelievingCTC.setVisibility(View.GONE);
                                    llUploadRetirementOrder.setVisibility(View.GONE);
                                }
                                // When Yes, the charge allowance order path and both charge
                                // allowance dates are read and their sections shown; otherwise the
                                // three sections are hidden.
                                spinChargeAllowance.setText(jsonArray.getJSONObject(0).getString("charge_allow_senction_yn"));
                                if (spinChargeAllowance.getText().toString().equalsIgnoreCase("Yes")) {
                                    llChargeAllowanceUploadOrder.setVisibility(View.VISIBLE);
                                    ChargeAllowanceOrderPdf = jsonArray.getJSONObject(0).getString("charge_allow_doc");
                                    llChargeAllowanceFromDate.setVisibility(View.VISIBLE);
                                    charge_allow_from_date = jsonArray.getJSONObject(0).getString("charge_allow_from_date");
                                    llChargeAllowanceToDate.setVisibility(View.VISIBLE);
                                    charge_allow_to_date = jsonArray.getJSONObject(0).getString("charge_allow_to_date");
                                } else {
                                    llChargeAllowanceUploadOrder.setVisibility(View.GONE);
                                    llChargeAllowanceFromDate.setVisibility(View.GONE);
                                    llChargeAllowanceToDate.setVisibility(View.GONE);
                                }
                                // When Yes, the officiated document, effect date, order date and
                                // order number are read and shown; otherwise their four sections
                                // are hidden.
                                spinWhetherOfficiated.setText(jsonArray.getJSONObject(0).getString("officiated_yn"));
                                if (spinWhetherOfficiated.getText().toString().equalsIgnoreCase("Yes")) {
                                    llUploadOfficiatedOrder.setVisibility(View.VISIBLE);
                                    OfficiatedOrderPdf = jsonArray.getJSONObject(0).getString("officiated_doc");
                                    llOfficiatedEffectFromDate.setVisibility(View.VISIBLE);
                                    OfficiatedEffectFromDate = jsonArray.getJSONObject(0).getString("effect_from_date");
                                    llOfficiatedOrderDate.setVisibility(View.VISIBLE);
                                    OfficiatedOrderDate = jsonArray.getJSONObject(0).getString("order_number_date");
                                    llOfficiatedOrderNo.setVisibility(View.VISIBLE);
                                    etOfficiatedOrderNo.setText(jsonArray.getJSONObject(0).getString("order_number"));
                                } else {
                                    llUploadOfficiatedOrder.setVisibility(View.GONE);
                                    llOfficiatedEffectFromDate.setVisibility(View.GONE);
                                    llOfficiatedOrderDate.setVisibility(View.GONE);
                                    llOfficiatedOrderNo.setVisibility(View.GONE);
                                }
                                // Runs last because it reads the yes/no labels set above to decide
                                // which date pairs to show.
                                SetDate();
                            } else {
                                // Each server message becomes one line of the dialog text.
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("error_message");
                                StringBuilder errorMessage = new StringBuilder();
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    errorMessage.append(jsonArray1.getString(i));
                                    errorMessage.append("\n");
                                    Utils.hideProgressDialog();
                                }
                                // The dialog can be dismissed by its Ok button or by tapping
                                // outside; in both cases it is just cancelled.
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder1.setMessage(errorMessage.toString());
                                builder1.setCancelable(true);
                                builder1.setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            }
                            // Reached for both the success and the error branch, so the progress
                            // dialog is hidden either way.
                            Utils.hideProgressDialog();
                        } else {
                            Utils.hideProgressDialog();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                break;
                case getPayScale:
                    if (Response != null) {
                        // JSONTokener reads only the first value, which tells an object response
                        // from an array of pay scales.
                        Object json = new JSONTokener(Response).nextValue();
                        // An object response only hides the dialog and leaves both lists empty, so
                        // the fields keep showing ids.
                        if (json instanceof JSONObject) {
                            Utils.hideProgressDialog();
                        } else if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(Response);
                            // "Select" is added only to the title list, not to the id list, so
                            // title i + 1 belongs to id i. Both lists are appended to and never
                            // cleared, so a second response adds another full set.
                            spinPayScaleList.add("Select");
                            // The dialog is hidden on each loop pass; for an empty array it is
                            // never hidden here.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                spinPayScaleList.add(jsonArray.getJSONObject(i).getString("pay_scale_title"));
                                spinPayScaleIdList.add(jsonArray.getJSONObject(i).getString("pay_scale_id"));
                                Utils.hideProgressDialog();
                            }
                            // Covers the case where the record arrived first and its ids are
                            // already in the two fields.
                            SetPayScale();
                        }
                    }
                    break;
                // Any other request type only hides the progress dialog.
                default:
                    Utils.hideProgressDialog();
                    break;
            }
        } catch (Exception e) {
            Utils.showToast(e.getMessage(), instance);
            Utils.hideProgressDialog();

        }
    }
}
