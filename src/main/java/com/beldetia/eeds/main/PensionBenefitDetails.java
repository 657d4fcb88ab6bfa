/*
 * Shows the details of one pension benefit application and lets the user download and open the PDF
 * documents attached to it. On start it binds the layout's views, wires the document buttons and
 * asks the server for the record by the "id" intent extra. The JSON reply fills the text fields,
 * shows or hides the sanction and probation rows, and stores each document's location in a string
 * field. A button press sets its own boolean flag and requests that document; the body callback
 * then picks a local file from the flags, streams the body into it on a new thread, opens it and
 * clears every flag.
 */
package com.beldetia.eeds.main;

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

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;

/**
 * Implements RestRequestListener so that a CallRequests built with this activity reports back
 * through the two onRestResponseRetrieve methods below. One handles the text reply for the record
 * and the other the raw body of a downloaded document.
 */
public class PensionBenefitDetails extends AppCompatActivity implements RestRequestListener {
    /**
     * Set to this in init. It is used as the context and listener for requests, toasts, dialogs
     * and file viewing, including from inside the lambdas and the download thread.
     */
    PensionBenefitDetails instance;
    App app;
    JsonParserUniversal parser;
    SharedPreferences shared;
    /**
     * One button for each downloadable document. Each button pairs with one location string and
     * one boolean flag further down.
     */
    MaterialButton tvDateRelievService, tvAttendanceConfirmfLetter, tvUploadServiceRegister,
            tvUploadAppointmentOrder, tvOrderNo, tvProbPeriodDoc;
    /**
     * Read-only display fields. The et-prefixed names are also TextView here and only receive
     * setText calls, so nothing typed into them is read back.
     */
    TextView tvApplicationName, tvUploadAppointmentOrderName, tvSanctionDateProb, tvUploadServiceRegisterName, tvProbPeriodDocName
            , tvAttendanceConfirmfLetterName, tvProbationDeclarationDate, tvFromDatePeriodService, tvToDatePeriodService, tvDateRelievServiceName,
            tvPermissionPost, tvRuleOfKcsr, tvSanctionNoDate, tvPeriodOfService, tvOrderNoName,
            tvNatureOfPost, tvProbationPeroid, etPostHeldBeforeGovtService, etSanctionOrderNo, etSanctionOrderNoProbPeroid,
            etOfficeOfThePostStarts, etSeniorityNumber, etRelievingOrderNo, tvApplicationDate, tvapplication_status,
            tvapplication_id, tvRelievingDate, tvofficer_role;
    ImageView ivbackAPR;
    /**
     * Rows shown or hidden from the server's "Yes"/other answers. Sanction rows follow
     * permission_apply_yn and probation rows follow prob_present_post. llServiceRegister is only
     * ever made visible.
     */
    LinearLayout llSanctionOrderNo, llSanctionDate, llProbationSanctionOrderNo, llProbationSanctionDate, llProbationSanctionDocument,
            llServiceRegister;
    /**
     * Each starts as an empty string until a response assigns it.
     */
    String AppointmentOrderPdf = "", AttendanceConfirmfLetterPdf = "", UploadServiceRegisterPdf = "", ApplicationId = "",
            DateRelievServicePdf = "", OrderNoPdf = "", ProbPeriodDocPdf = "";
    /**
     * Marks which document a download belongs to. A click handler sets one flag before it sends
     * its request, the body callback reads the flags to name the file and choose a viewer, and the
     * thread then resets all six.
     */
    boolean appointmentPdf = false, attendanceConfimrPdf = false, serviceRegisterPdf = false, odrderNoPdf = false,
            dateRelieveServicePdf = false, properiodPdf = false;

    /**
     * Runs the usual activity setup and then init, which also starts the network request. The
     * layout must therefore be set before init looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension_benefit_details);
        init();
    }

    /**
     * Resolves every view before clickEvent attaches listeners and before the request is sent.
     * Both later steps use these fields, and onRestResponseRetrieve writes into them when the
     * reply arrives.
     */
    private void init() {
        instance = this;
        // Opens the app's private preferences file named by App.PREF. The shared field is not read
        // anywhere else in this class.
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        etSanctionOrderNo = findViewById(R.id.etSanctionOrderNo);
        etOfficeOfThePostStarts = findViewById(R.id.etOfficeOfThePostStarts);
        etPostHeldBeforeGovtService = findViewById(R.id.etPostHeldBeforeGovtService);
        etRelievingOrderNo = findViewById(R.id.etRelievingOrderNo);
        etSanctionOrderNoProbPeroid = findViewById(R.id.etSanctionOrderNoProbPeroid);
        tvofficer_role = findViewById(R.id.tvofficer_role);
        tvApplicationDate = findViewById(R.id.tvApplicationDate);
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
        tvRuleOfKcsr = findViewById(R.id.tvRuleOfKcsr);
        tvNatureOfPost = findViewById(R.id.tvNatureOfPost);
        tvPermissionPost = findViewById(R.id.tvPermissionPost);
        tvProbationPeroid = findViewById(R.id.tvProbationPeroid);
        ivbackAPR = findViewById(R.id.ivbackAPR);
        llSanctionOrderNo = findViewById(R.id.llSanctionOrderNo);
        llSanctionDate = findViewById(R.id.llSanctionDate);
        llProbationSanctionOrderNo = findViewById(R.id.llProbationSanctionOrderNo);
        llProbationSanctionDate = findViewById(R.id.llProbationSanctionDate);
        llProbationSanctionDocument = findViewById(R.id.llProbationSanctionDocument);
        llServiceRegister = findViewById(R.id.llServiceRegister);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        // The title is replaced only when the extra is present and not blank. The comparison
        // ignores case, so a missing extra or "" keeps the layout's default text.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // Listeners are attached before the request goes out. A button pressed before the reply
        // arrives finds its location string still empty and only shows "File Not Found".
        clickEvent();
        // The reply comes back through onRestResponseRetrieve with the getPensionBenefitsData
        // request id. That method fills the screen and hides the progress dialog on every path it
        // takes.
        CallRequests callRequests = new CallRequests(instance, true);
        callRequests.getPensionBenefitsData(getIntent().getStringExtra("id"));
    }

    /**
     * Each document button follows the same pattern: it checks the stored location, sets its flag
     * and requests the download, or shows a "File Not Found" toast instead.
     */
    private void clickEvent() {
        ivbackAPR.setOnClickListener(v -> {
            onBackPressed();
        });
        // A location passes only if it is non-empty, is not the text "null" in any letter case,
        // and contains ".pdf" somewhere. For example "docs/a.pdf" passes, while "null" and
        // "docs/a.jpg" show the toast.
        tvUploadAppointmentOrder.setOnClickListener(v -> {
            if (!AppointmentOrderPdf.isEmpty() && !AppointmentOrderPdf.equalsIgnoreCase("null") && AppointmentOrderPdf.contains(".pdf")) {
                // The flag must be set before downloadAnyDoc. The body callback decides from this
                // flag alone which file name to write and which viewer to call.
                appointmentPdf = true;
                CallRequests callRequests = new CallRequests(instance, true);
                callRequests.downloadAnyDoc(AppointmentOrderPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        tvAttendanceConfirmfLetter.setOnClickListener(v -> {
            if (!AttendanceConfirmfLetterPdf.isEmpty() && !AttendanceConfirmfLetterPdf.equalsIgnoreCase("null") && AttendanceConfirmfLetterPdf.contains(".pdf")) {
                attendanceConfimrPdf = true;
                CallRequests callRequests = new CallRequests(instance, true);
                callRequests.downloadAnyDoc(AttendanceConfirmfLetterPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        tvUploadServiceRegister.setOnClickListener(v -> {
            if (!UploadServiceRegisterPdf.isEmpty() && !UploadServiceRegisterPdf.equalsIgnoreCase("null") && UploadServiceRegisterPdf.contains(".pdf")) {
                serviceRegisterPdf = true;
                CallRequests callRequests = new CallRequests(instance, true);
                callRequests.downloadAnyDoc(UploadServiceRegisterPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        tvOrderNo.setOnClickListener(v -> {
            if (!OrderNoPdf.isEmpty() && !OrderNoPdf.equalsIgnoreCase("null") && OrderNoPdf.contains(".pdf")) {
                odrderNoPdf = true;
                CallRequests callRequests = new CallRequests(instance, true);
                callRequests.downloadAnyDoc(OrderNoPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        tvDateRelievService.setOnClickListener(v -> {
            if (!DateRelievServicePdf.isEmpty() && !DateRelievServicePdf.equalsIgnoreCase("null") && DateRelievServicePdf.contains(".pdf")) {
                dateRelieveServicePdf = true;
                CallRequests callRequests = new CallRequests(instance, true);
                callRequests.downloadAnyDoc(DateRelievServicePdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        tvProbPeriodDoc.setOnClickListener(v -> {
            if (!ProbPeriodDocPdf.isEmpty() && !ProbPeriodDocPdf.equalsIgnoreCase("null") && ProbPeriodDocPdf.contains(".pdf")) {
                properiodPdf = true;
                CallRequests callRequests = new CallRequests(instance, true);
                callRequests.downloadAnyDoc(ProbPeriodDocPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
    }

    /**
     * Each View method passes the same name fragment its document was saved under in
     * onRestResponseRetrieve2, together with ApplicationId. A change to a fragment here or there
     * has to be made in both places, or the saved file and the opened file will differ.
     */
    public void ViewAppointOrder() {
        Utils.ViewFile("-PensionBenifit-AppointOrder-", ApplicationId, instance);
    }

    public void ViewAttendanceConfirmfLetter() {
        Utils.ViewFile("-PensionBenifit-ConfLetter-", ApplicationId, instance);
    }

    public void ViewServiceRegister() {
        Utils.ViewFile("-PensionBenifit-sc_doc-", ApplicationId, instance);
    }

    public void ViewOrderNo() {
        Utils.ViewFile("-PensionBenifit-ProbationOrder-", ApplicationId, instance);
    }

    public void ViewDateRelievService() {
        Utils.ViewFile("-PensionBenifit-RelievingDoc-", ApplicationId, instance);
    }

    public void ViewProbPeriodDoc() {
        Utils.ViewFile("-PensionBenifit-prob_doc-", ApplicationId, instance);
    }

    /**
     * Handles raw response bodies. Only downloadAnyDoc bodies are written to disk; any other
     * request id just closes the progress dialog.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestId, ResponseBody jsonString) {
        if (requestId == Constant.REQUESTS.downloadAnyDoc) {
            try {
                if (jsonString != null) {
                    // Reading the body and writing the file run on a new thread, so the callback
                    // returns at once without waiting for the write.
                    new Thread(() -> {
                        try {
                            // Base of the path used on SDK versions below 29. Those builds write
                            // into a folder under external storage, while 29 and above write into
                            // the public Downloads directory.
                            String root = Environment.getExternalStorageDirectory().toString();
                            // Each step falls back to the previous target, so the last requested document decides the path
                            File fileAppointOrder = null, attendanceConfimrPdfDoc = null, odrderNoPdfDoc = null,
                                    serviceRegisterPdfDoc = null, dateRelieveServicePdfDoc = null, properiodPdfDoc = null;
                            // Each of the six blocks builds the same path pattern: app prefix,
                            // "PensionBenifit-", a per-document fragment, ApplicationId and
                            // ".pdf". For example, with only attendanceConfimrPdf set, the
                            // ConfLetter file is chosen and that value passes down every later
                            // step to properiodPdfDoc.
                            if (appointmentPdf) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    fileAppointOrder = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-" + "PensionBenifit-AppointOrder-" + ApplicationId + ".pdf");
                                } else {
                                    fileAppointOrder = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "PensionBenifit-AppointOrder-" + ApplicationId + ".pdf");
                                }
                            }
                            if (attendanceConfimrPdf) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    attendanceConfimrPdfDoc = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-" + "PensionBenifit-ConfLetter-" + ApplicationId + ".pdf");
                                } else {
                                    attendanceConfimrPdfDoc = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "PensionBenifit-ConfLetter-" + ApplicationId + ".pdf");
                                }
                            } else {
                                attendanceConfimrPdfDoc = fileAppointOrder;
                            }
                            if (odrderNoPdf) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    odrderNoPdfDoc = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-" + "PensionBenifit-ProbationOrder-" + ApplicationId + ".pdf");
                                } else {
                                    odrderNoPdfDoc = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "PensionBenifit-ProbationOrder-" + ApplicationId + ".pdf");
                                }
                            } else {
                                odrderNoPdfDoc = attendanceConfimrPdfDoc;
                            }
                            if (serviceRegisterPdf) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    serviceRegisterPdfDoc = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-" + "PensionBenifit-sc_doc-" + ApplicationId + ".pdf");
                                } else {
                                    serviceRegisterPdfDoc = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "PensionBenifit-sc_doc-" + ApplicationId + ".pdf");
                                }
                            } else {
                                serviceRegisterPdfDoc = odrderNoPdfDoc;
                            }
                            if (dateRelieveServicePdf) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    dateRelieveServicePdfDoc = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-" + "PensionBenifit-RelievingDoc-" + ApplicationId + ".pdf");
                                } else {
                                    dateRelieveServicePdfDoc = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "PensionBenifit-RelievingDoc-" + ApplicationId + ".pdf");
                                }
                            } else {
                                dateRelieveServicePdfDoc = serviceRegisterPdfDoc;
                            }
                            if (properiodPdf) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    properiodPdfDoc = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-" + "PensionBenifit-prob_doc-" + ApplicationId + ".pdf");
                                } else {
                                    properiodPdfDoc = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "PensionBenifit-prob_doc-" + ApplicationId + ".pdf");
                                }
                            } else {
                                properiodPdfDoc = dateRelieveServicePdfDoc;
                            }
                            // Only properiodPdfDoc is written. Through the chain of fallbacks it
                            // holds the file for the last flag set in the order checked above. If
                            // no flag is set it stays null, and the write fails inside the try.
                            try (BufferedSource source = jsonString.source();
                                 BufferedSink sink = Okio.buffer(Okio.sink(properiodPdfDoc))) {
                            Buffer sinkBuffer = sink.buffer();
                            // Copies at most 8 KiB per read, and emit pushes the buffered bytes to
                            // the file. For example, a 20,000-byte body reads 8192, 8192 and 3616
                            // bytes, and then the read returns -1.
                            while (source.read(sinkBuffer, 8 * 1024) != -1) {
                                sink.emit();
                            }

                            // Flush before close so the last partial chunk reaches the file.
                            sink.flush();
                            sink.close();
                            source.close();
                            }

                            // Opens the viewer for each flag that is set, using the matching name
                            // fragment, after the write has finished. These calls run on the
                            // download thread.
                            if (appointmentPdf) {
                                ViewAppointOrder();
                            }
                            if (attendanceConfimrPdf) {
                                ViewAttendanceConfirmfLetter();
                            }
                            if (odrderNoPdf) {
                                ViewOrderNo();
                            }
                            if (serviceRegisterPdf) {
                                ViewServiceRegister();
                            }
                            if (dateRelieveServicePdf) {
                                ViewDateRelievService();
                            }
                            if (properiodPdf) {
                                ViewProbPeriodDoc();
                            }
                        } catch (Exception e) {
                            // A failed write or open is only printed and logged, without a message
                            // for the user. The flag reset below still runs afterwards.
                            e.printStackTrace();
                            Log.d("ApplicationId", e.getMessage() + "");
                        }
                        // Only the document just requested may be saved and opened next time
                        appointmentPdf = attendanceConfimrPdf = odrderNoPdf = serviceRegisterPdf = dateRelieveServicePdf = properiodPdf = false;
                    }).start();
                }
                // Runs right after the thread starts, so the progress dialog closes before the
                // file has finished writing.
                Utils.hideProgressDialog();
            } catch (Exception e) {
                // Only exceptions thrown while starting the thread reach this handler; anything
                // inside the thread is caught there instead.
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
            }
        } else {
            Utils.hideProgressDialog();
        }
    }

    /**
     * Fills the screen from the record reply. Only the first element of the JSON array is read,
     * and the progress dialog is hidden on every path.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestId, String jsonString) {
        if (requestId == Constant.REQUESTS.getPensionBenefitsData) {
            try {
                if (jsonString != null) {
                    // Throws JSONException if the reply is not a JSON array. The catch below then
                    // shows the parser's message as a toast.
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if (jsonArray.length() > 0) {
                        // isNull is true both when "error_message" is absent and when it is JSON
                        // null, and either case counts as success. Each getString below throws if
                        // its key is missing, and the remaining fields then stay unfilled.
                        if (jsonArray.getJSONObject(0).isNull("error_message")) {
                            tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));
                            tvapplication_id.setText(jsonArray.getJSONObject(0).getString("application_id"));
                            tvapplication_status.setText(jsonArray.getJSONObject(0).getString("application_status"));
                            tvofficer_role.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                            etSeniorityNumber.setText(jsonArray.getJSONObject(0).getString("seniority_number"));
                            tvRuleOfKcsr.setText(jsonArray.getJSONObject(0).getString("rule_kcsr"));
                            etPostHeldBeforeGovtService.setText(jsonArray.getJSONObject(0).getString("earlier_post_held"));
                            etOfficeOfThePostStarts.setText(jsonArray.getJSONObject(0).getString("office_post"));
                            tvNatureOfPost.setText(jsonArray.getJSONObject(0).getString("nature_of_post"));
                            // These locations are only stored, not shown. The click handlers check
                            // them later, so a JSON null here arrives as the text "null" and is
                            // refused.
                            AppointmentOrderPdf = jsonArray.getJSONObject(0).getString("appoinment_order_doc");
                            AttendanceConfirmfLetterPdf = jsonArray.getJSONObject(0).getString("confirmation_letter_doc");
                            llServiceRegister.setVisibility(View.VISIBLE);
                            UploadServiceRegisterPdf = jsonArray.getJSONObject(0).getString("sr_doc");
                            OrderNoPdf = jsonArray.getJSONObject(0).getString("probationary_order_doc");
                            DateRelievServicePdf = jsonArray.getJSONObject(0).getString("relieving_doc");
                            tvProbationDeclarationDate.setText(jsonArray.getJSONObject(0).getString("probationary_date"));
                            tvPermissionPost.setText(jsonArray.getJSONObject(0).getString("permission_apply_yn"));
                            // Compares the text just set, ignoring case. "Yes" or "YES" reveals
                            // the sanction rows and fills them, while any other value hides them
                            // and leaves their fields unset.
                            if (tvPermissionPost.getText().toString().equalsIgnoreCase("Yes")) {
                                llSanctionOrderNo.setVisibility(View.VISIBLE);
                                llSanctionDate.setVisibility(View.VISIBLE);
                                etSanctionOrderNo.setText(jsonArray.getJSONObject(0).getString("sanction_order_no"));
                                tvSanctionNoDate.setText(jsonArray.getJSONObject(0).getString("sanction_date"));
                            } else {
                                llSanctionOrderNo.setVisibility(View.GONE);
                                llSanctionDate.setVisibility(View.GONE);
                            }
                            etRelievingOrderNo.setText(jsonArray.getJSONObject(0).getString("relieving_order_no"));
                            tvRelievingDate.setText(jsonArray.getJSONObject(0).getString("relieving_date"));
                            tvProbationPeroid.setText(jsonArray.getJSONObject(0).getString("prob_present_post"));
                            // The same "Yes" test for probation. Only this branch assigns
                            // ProbPeriodDocPdf, so for any other answer it keeps its starting
                            // empty value and its button shows "File Not Found".
                            if (tvProbationPeroid.getText().toString().equalsIgnoreCase("Yes")) {
                                llProbationSanctionOrderNo.setVisibility(View.VISIBLE);
                                llProbationSanctionDate.setVisibility(View.VISIBLE);
                                llProbationSanctionDocument.setVisibility(View.VISIBLE);
                                etSanctionOrderNoProbPeroid.setText(jsonArray.getJSONObject(0).getString("prob_order_no"));
                                tvSanctionDateProb.setText(jsonArray.getJSONObject(0).getString("prob_date"));
                                ProbPeriodDocPdf = jsonArray.getJSONObject(0).getString("prob_doc");
                            } else {
                                llProbationSanctionOrderNo.setVisibility(View.GONE);
                                llProbationSanctionDate.setVisibility(View.GONE);
                                llProbationSanctionDocument.setVisibility(View.GONE);
                            }
                            // The period fields are filled whatever the two "Yes" answers were.
                            tvFromDatePeriodService.setText(jsonArray.getJSONObject(0).getString("service_period_from_date"));
                            tvToDatePeriodService.setText(jsonArray.getJSONObject(0).getString("service_period_to_date"));
                            tvPeriodOfService.setText(jsonArray.getJSONObject(0).getString("service_period_cnt"));
                        } else {
                            // The messages are read from the key "error_message". If that key is
                            // missing or is not an array, getJSONArray throws, and the catch shows
                            // its message as a toast.
                            JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("error_message");
                            // Joins all messages, each followed by a newline. For example,
                            // ["A","B"] becomes "A\nB\n", which is shown as two lines in the
                            // dialog.
                            String errorMsg = "";
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                errorMsg = errorMsg + jsonArray1.getString(i) + "\n";
                                // Hiding the progress dialog is repeated on every pass of the
                                // loop, and once more after the dialog is shown.
                                Utils.hideProgressDialog();
                            }
                            // The cancelable dialog shows the joined messages, and Ok simply
                            // dismisses it; the screen's fields keep their layout defaults.
                            AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder.setMessage(errorMsg);
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
                            AlertDialog alert12 = builder.create();
                            alert12.show();

                        }
                        // Reached after both the success branch and the error dialog, so the
                        // progress dialog closes once the reply has been handled.
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                    }
                } else {
                    Utils.hideProgressDialog();
                }
            } catch (Exception e) {
                // Any parsing or key error ends up here: the progress dialog closes and the
                // exception message appears as a toast.
                Utils.hideProgressDialog();
                Utils.showToast(e.getMessage(), instance);
            }
        } else {
            // Other request ids arriving here only close the progress dialog.
            Utils.hideProgressDialog();
        }
    }


}
