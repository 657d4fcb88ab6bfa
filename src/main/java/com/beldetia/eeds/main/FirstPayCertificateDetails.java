/*
 * Shows one first-pay certificate application and lets the user open its three attached PDFs. On
 * creation the activity requests the record for the intent's "id" extra and handles the replies in
 * its two listener callbacks. The text reply fills the screen and stores the three document paths
 * and the application id. A click on a document button requests that document, but the download
 * reply does not say which document it carries. So the click first records its choice in three
 * flags, and the binary reply reads them to pick a file name, write the bytes on a worker thread
 * and then open the file.
 */
package com.beldetia.eeds.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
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
 * Passes itself to each CallRequests it creates, and handles the results in the two
 * RestRequestListener callbacks below.
 */
public class FirstPayCertificateDetails extends AppCompatActivity implements RestRequestListener {
    FirstPayCertificateDetails instance;
    SharedPreferences shared;
    App app;
    JsonParserUniversal parser;
    MaterialButton tvAppointment, tvJoiningReport, tvKgidBond;
    ImageView ivbackFirstPay;
    TextView tvAppointmentName, tvJoiningReportName, tvKgidBondName, tvOfficerRole, tvApplicationDate,
            tvApplicationName, tvapplication_status, tvapplication_id;
    /**
     * Server paths of the three documents. They stay empty until the record arrives, and the click
     * handlers refuse any value that is empty, the text "null" or without ".pdf".
     */
    String AppointmentPdf = "";
    String JoiningReportPdf = "";
    String KgidBondPdf = "";
    /**
     * Each accepted click sets exactly one of these true before its download starts. The download
     * callback reads them on a worker thread to choose both the file name and the viewer.
     */
    boolean appointedPdf=false;
    boolean joinReportPdf = false;
    boolean kgidBondPdfs=false;
    /**
     * Set only from a successful record reply, which also carries the document paths, so it is
     * filled before any download can start; it forms part of each saved and opened file name.
     */
    String ApplicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_pay_certificate_details);
        init();
    }

    private void init() {
        instance = this;
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        tvAppointment = findViewById(R.id.tvAppointment);
        tvAppointmentName = findViewById(R.id.tvAppointmentName);
        tvJoiningReport = findViewById(R.id.tvJoiningReport);
        tvJoiningReportName = findViewById(R.id.tvJoiningReportName);
        ivbackFirstPay = findViewById(R.id.ivbackFirstPay);
        tvKgidBond = findViewById(R.id.tvKgidBond);
        tvKgidBondName = findViewById(R.id.tvKgidBondName);
        tvOfficerRole = findViewById(R.id.tvOfficerRole);
        tvApplicationDate = findViewById(R.id.tvApplicationDate);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        // The name extra is optional; when it is missing or empty, the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // The record fetch starts before the listeners are attached; its result arrives in
        // onRestResponseRetrieve.
        new CallRequests(instance, true).getFPCData(getIntent().getStringExtra("id"));
        clickEvent();
    }

    private void clickEvent() {
        ivbackFirstPay.setOnClickListener(view -> {
            onBackPressed();
        });
        tvAppointment.setOnClickListener(view -> {
            // The "null" check covers a JSON null read with getString, which yields the
            // four-letter text rather than a Java null.
            if (!AppointmentPdf.isEmpty() && !AppointmentPdf.equalsIgnoreCase("null") && AppointmentPdf.contains(".pdf")) {
                // The flags are set before the request so that the reply can tell which document
                // it carries.
                appointedPdf=true;
                joinReportPdf = false;
                kgidBondPdfs = false;
                new CallRequests(instance, true).downloadAnyDoc(AppointmentPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        tvJoiningReport.setOnClickListener(view -> {
            if (!JoiningReportPdf.isEmpty() && !JoiningReportPdf.equalsIgnoreCase("null") && JoiningReportPdf.contains(".pdf")) {
                joinReportPdf = true;
                appointedPdf = false;
                kgidBondPdfs = false;
                new CallRequests(instance, true).downloadAnyDoc(JoiningReportPdf);
            } else {
                Utils.showToast( "File Not Found", instance);
            }
        });
        tvKgidBond.setOnClickListener(view -> {
            if (!KgidBondPdf.isEmpty() && !KgidBondPdf.equalsIgnoreCase("null") && KgidBondPdf.contains(".pdf")) {
                kgidBondPdfs = true;
                appointedPdf = false;
                joinReportPdf = false;
                new CallRequests(instance, true).downloadAnyDoc(KgidBondPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
    }

    /**
     * Each viewer passes the same name fragment that the download callback puts into the saved
     * file name, so both refer to one file.
     */
    private void AppointmentView() {
       Utils.ViewFile("-FirstPay-AppointmentOrder-",ApplicationId,instance);
    }
    private void KgidBondView() {
        Utils.ViewFile("-FirstPay-KGIDBond-",ApplicationId,instance);
    }
    private void JoiningReportView() {
        Utils.ViewFile("-FirstPay-JoiningReport-",ApplicationId,instance);
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody response) {
        switch (requests) {
            case downloadAnyDoc: {
                try {
                    if (response != null) {
                        // Reading the body and writing the file run on a new thread, so the
                        // network and disk work stays off the main thread.
                        new Thread(() -> {
                            try {
                                File SDCardRoot = Environment.getExternalStorageDirectory();
                                File pdfFile = null;
                                // The three flag checks are independent ifs, and with one flag
                                // set, as the click handlers ensure, exactly one name is chosen.
                                // From Android 10 (Q) the file goes into the Downloads folder of
                                // external storage; earlier versions use a folder of its own at
                                // the storage root.
                                if (appointedPdf) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-FirstPay-AppointmentOrder-" + ApplicationId + ".pdf");
                                    }else {
                                        pdfFile = new File(SDCardRoot + "/" + "SHIKSHAKA MITRA" + "/" + "Shikshaka Mitra" + "-FirstPay-AppointmentOrder-" + ApplicationId + ".pdf");
                                    }

                                }
                                if (joinReportPdf) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-FirstPay-JoiningReport-" + ApplicationId + ".pdf");
                                    }
                                            else {
                                        pdfFile = new File(SDCardRoot + "/" + "SHIKSHAKA MITRA" + "/" + "Shikshaka Mitra" + "-FirstPay-JoiningReport-" + ApplicationId + ".pdf");
                                    }
                                }
                                if (kgidBondPdfs) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-FirstPay-KGIDBond-" + ApplicationId + ".pdf");
                                    }
                                    else {
                                        pdfFile = new File(SDCardRoot + "/" + "SHIKSHAKA MITRA" + "/" + "Shikshaka Mitra" + "-FirstPay-KGIDBond-" + ApplicationId + ".pdf");
                                    }
                                }
                                // Try-with-resources closes the source and the sink even when a
                                // read or write throws.
                                try (BufferedSource source = response.source();
                                     BufferedSink sink = Okio.buffer(Okio.sink(pdfFile))) {
                                Buffer sinkBuffer = sink.buffer();
                                int bufferSize = 1024 * 8;
                                // Each read moves up to 8 KiB from the response into the sink's
                                // own buffer and returns -1 at end of stream. emit then pushes
                                // those bytes to the file, so memory use stays near one chunk.
                                for (long bytesRead = 0; (bytesRead = source.read(sinkBuffer, bufferSize)) != -1; ) {
                                    sink.emit();
                                }
                                sink.flush();
                                sink.close();
                                source.close();
                                }
                                // The file is opened only after the copy has finished, and the
                                // call is made from this worker thread.
                                if (appointedPdf){
                                    AppointmentView();}
                                if (joinReportPdf){
                                    JoiningReportView();}
                                if (kgidBondPdfs){
                                    KgidBondView();
                                }
                            } catch (Exception e) {
                                // A failure here is only logged; the user sees no message.
                                e.printStackTrace();
                                Log.d("ApplicationId",""+e.getMessage());
                            }
                        }).start();
                    }
                    // This runs as soon as the thread is started, so the dialog closes before the
                    // file is written.
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
            }
            break;
            default:
                Utils.hideProgressDialog();
                break;

        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requests, String response) {
        switch (requests) {
            case getFPCData: {
                try {
                    if (response != null) {
                        JSONArray array = new JSONArray(response);
                        // An empty array leaves the screen unchanged and only hides the progress
                        // dialog.
                        if (array.length() > 0) {
                            // isNull is true both when the key is absent and when it holds JSON
                            // null, so a reply without the key counts as success. A missing field
                            // makes getString throw, and the outer catch turns that into a toast
                            // showing the exception message.
                            if (array.getJSONObject(0).isNull("error_message")){
                                AppointmentPdf = array.getJSONObject(0).getString("appoinment_order_doc");
                                KgidBondPdf = array.getJSONObject(0).getString("kgid_bond_doc");
                                JoiningReportPdf = array.getJSONObject(0).getString("joining_report_doc");
                                tvApplicationDate.setText(array.getJSONObject(0).getString("application_date"));
                               tvapplication_id.setText(array.getJSONObject(0).getString("application_id"));
                               tvapplication_status.setText(array.getJSONObject(0).getString("application_status"));
                               tvOfficerRole.setText(array.getJSONObject(0).getString("officer_role"));
                               ApplicationId = array.getJSONObject(0).getString("application_id");

                            }else {
                                // Each message becomes one line: for example, ["A","B"] gives
                                // "A\nB\n", shown in a cancellable dialog with a single Ok button.
                                JSONArray jsonArray = array.getJSONObject(0).getJSONArray("error_message");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i=0;i<jsonArray.length();i++){
                                    stringBuilder.append(jsonArray.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                alertDialog.setMessage(stringBuilder.toString());
                                alertDialog.setCancelable(true);
                                alertDialog.setPositiveButton("Ok", (dialogInterface, i) -> {
                                    dialogInterface.cancel();
                                });
                                AlertDialog alert = alertDialog.create();
                                alert.show();
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
            }
            break;
            default:
                Utils.hideProgressDialog();
                break;
        }
    }
}
