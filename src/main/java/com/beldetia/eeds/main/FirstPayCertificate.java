/*
 * Collects three PDF documents (the appointment order, the joining report and the Kgid bond) and
 * posts them, with a few form fields, as one multipart request. On API 30 and above each document
 * is picked with the system document picker and kept as a Uri. Below API 30 a file picker dialog
 * returns a file path, which is kept in a string field. When the launching intent carries an "id"
 * extra, the existing record is fetched through CallRequests.getFPCData and arrives in
 * onRestResponseRetrieve; this switches the screen to update mode and fills the server document
 * locations used by the download and view buttons. CheckValidation picks the endpoint name, and
 * MakeCall sends to Constant.URLNew plus that name; on success it opens HomeActivity with the
 * returned message.
 */
package com.beldetia.eeds.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements RestRequestListener so that the getFPCData reply started in init comes back through
 * onRestResponseRetrieve; the ResponseBody callback is left empty.
 */
public class FirstPayCertificate extends AppCompatActivity implements RestRequestListener {
    public static final int SELECT_APPOINTMENT = 1;
    public static final int SELECT_JOINING_REPORT = 2;
    public static final int SELECT_KGIDBOND = 3;
    ImageView ivbackFirstPay;
    TextView tvAppointment, tvAppointmentName, tvJoiningReport, tvJoiningReportName, tvKgidBond, tvKgidBondName, tvApplicationName;
    Button tvFirstPaysaveAsDraft;
    Button tvFirstPaySave;
    /**
     * The plain path fields hold files picked below API 30 and start as empty strings, which
     * CheckValidation reads as "not chosen". The Temp fields hold the document locations read from
     * the server record, and only the download and view buttons use them. APPID is the record's
     * application_id, sent as dtl_fpc_id, and stays empty for a new record. methodName is set just
     * before each MakeCall.
     */
    String AppointmentPdf = "", JoiningReportPdf = "",KgidBondPdf="", AppointmentPdfTemp = "", JoiningReportPdfTemp = "", KgidBondPdfTemp="", APPID = "",methodName = "";
    /**
     * These are set only by onActivityResult on API 30 and above; null means no document was
     * picked in this session, and getByteData then falls back to the matching path field.
     */
    private android.net.Uri AppointmentPdfUri,JoiningReportPdfUri,KgidBondPdfUri;
    JsonParserUniversal parser;
    App app;
    SharedPreferences shared;
    /**
     * Becomes true when an "id" extra is present. It relaxes validation to the remove checkboxes
     * and selects the updateFpc endpoint instead of saveFpc.
     */
    boolean boolMethodUpd = false;
    MaterialButton DocAppointment, DocJoiningReport, DocKgidBond, ViewDocAppointment, ViewJoiningReport, ViewKgidBond;
    CheckBox chk_remove_appointment_doc, chk_remove_joinreport_doc,chk_remove_kgidbond_doc;
    /**
     * Set to this activity in init and used as the context for toasts, requests, dialogs and the
     * PDF tasks.
     */
    FirstPayCertificate instance;

    /**
     * These flags record which picker was opened, because all three launch with request code 1.
     * onActivityResult stores the returned Uri for each flag that is set and then clears all
     * three flags, whatever the result.
     */
    private boolean AppointmentPdfFlag = false, JoiningReportPdfFlag = false ,KgidBondPdfFlag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_pay_certificate);
        // init must run after setContentView, because every findViewById in it searches this
        // layout and would otherwise return null.
        init();
    }

    private void init(){
        instance = FirstPayCertificate.this;
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        tvAppointment = findViewById(R.id.tvAppointment);
        tvAppointmentName = findViewById(R.id.tvAppointmentName);
        tvJoiningReport = findViewById(R.id.tvJoiningReport);
        tvJoiningReportName = findViewById(R.id.tvJoiningReportName);
        tvFirstPaySave = findViewById(R.id.tvFirstPaySave);
        tvFirstPaysaveAsDraft = findViewById(R.id.tvFirstPaysaveAsDraft);
        ivbackFirstPay = findViewById(R.id.ivbackFirstPay);
        tvKgidBond = findViewById(R.id.tvKgidBond);
        tvKgidBondName=findViewById(R.id.tvKgidBondName);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        DocAppointment = findViewById(R.id.DocAppointment);
        DocJoiningReport = findViewById(R.id.DocJoiningReport);
        DocKgidBond=findViewById(R.id.DocKgidBond);
        ViewDocAppointment = findViewById(R.id.ViewDocAppointment);
        ViewJoiningReport = findViewById(R.id.ViewJoiningReport);
        ViewKgidBond=findViewById(R.id.ViewKgidBond);
        chk_remove_appointment_doc = findViewById(R.id.chk_remove_appointment_doc);
        chk_remove_joinreport_doc = findViewById(R.id.chk_remove_joinreport_doc);
        chk_remove_kgidbond_doc=findViewById(R.id.chk_remove_kgidbond_doc);
        // clickEvent calls setOnClickListener on the bound views, so it has to come after all the
        // findViewById calls above.
        clickEvent();

        // The application name is shown only when the extra is non-empty; otherwise the layout's
        // own text stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")){
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // A non-empty id loads the saved record asynchronously, and the reply is handled in
        // onRestResponseRetrieve. The label "UPDATE" is set at once and may later be replaced by
        // "Submit" if the record's status is DRAFT.
        if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")){
            new CallRequests(instance, true).getFPCData(getIntent().getStringExtra("id"));
            boolMethodUpd = true;
            tvFirstPaySave.setText("UPDATE");
        }
    }

    private void clickEvent() {
        ivbackFirstPay.setOnClickListener(v -> onBackPressed());

        tvAppointment.setOnClickListener(v -> AppointmentDialogue());

        tvJoiningReport.setOnClickListener(v -> JoiningReportDialogue());

        tvKgidBond.setOnClickListener(v -> KgidBondDialogue());

        tvFirstPaySave.setOnClickListener(v -> CheckValidation(false));

        tvFirstPaysaveAsDraft.setOnClickListener(v -> CheckValidation(true));

        // Acts only when the server location is non-empty, is not the text "null" (which
        // JSONObject.getString yields for a JSON null) and contains ".pdf". For example, "" or
        // "null" shows the toast. The other download and view buttons below use the same check on
        // their own Temp field.
        DocAppointment.setOnClickListener(v -> {
            if (!AppointmentPdfTemp.isEmpty() && !AppointmentPdfTemp.equalsIgnoreCase("null") && AppointmentPdfTemp.contains(".pdf")){
                new DownLoadPdfDocAsyncTask(instance, AppointmentPdfTemp, APPID,"-FirstPay-ApponitmnetPdf-");
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        DocJoiningReport.setOnClickListener(v -> {
            if (!JoiningReportPdfTemp.isEmpty() && !JoiningReportPdfTemp.equalsIgnoreCase("null") && JoiningReportPdfTemp.contains(".pdf")){
                new DownLoadPdfDocAsyncTask(instance, JoiningReportPdfTemp, APPID,"-FirstPay-JoiningPdf-");
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        DocKgidBond.setOnClickListener(v -> {
            if (!KgidBondPdfTemp.isEmpty() && !KgidBondPdfTemp.equalsIgnoreCase("null") && KgidBondPdfTemp.contains(".pdf")){
                new DownLoadPdfDocAsyncTask(instance, KgidBondPdfTemp, APPID,"-FirstPay-KgidBondPdf-");
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        // The view buttons pass only the location to ViewPdfDocAsyncTask, while the download
        // buttons also pass APPID and a per-document label.
        ViewDocAppointment.setOnClickListener(v -> {
            if (!AppointmentPdfTemp.isEmpty() && !AppointmentPdfTemp.equalsIgnoreCase("null") && AppointmentPdfTemp.contains(".pdf")){
                new ViewPdfDocAsyncTask(instance,AppointmentPdfTemp);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        ViewJoiningReport.setOnClickListener(v -> {
            if (!JoiningReportPdfTemp.isEmpty() && !JoiningReportPdfTemp.equalsIgnoreCase("null") && JoiningReportPdfTemp.contains(".pdf")){
                new ViewPdfDocAsyncTask(instance,JoiningReportPdfTemp);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        ViewKgidBond.setOnClickListener(v -> {
            if (!KgidBondPdfTemp.isEmpty() && !KgidBondPdfTemp.equalsIgnoreCase("null") && KgidBondPdfTemp.contains(".pdf")){
                new ViewPdfDocAsyncTask(instance,KgidBondPdfTemp);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });
    }

    /**
     * On API 30 and above the pick comes back in onActivityResult under request code 1, and
     * AppointmentPdfFlag tells that method which document it belongs to. Below API 30 the dialog
     * listener writes the path straight into AppointmentPdf and the name label, so no activity
     * result is involved.
     */
    private void AppointmentDialogue() {
        if (Build.VERSION.SDK_INT >= 30) {
            AppointmentPdfFlag = true;
            Intent mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            mIntent.setType("application/pdf");
            startActivityForResult(mIntent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            // The picker starts, ends and falls back on errors in DialogConfigs.DEFAULT_DIR, and
            // the extensions setting lists only pdf files.
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;

            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                // If several paths were returned, each overwrites the last, so the final one is
                // kept. The label shows the text after the last "/"; for example,
                // /sdcard/docs/order.pdf is shown as order.pdf.
                for (String path : files) {

                    File file = new File(path);

                    AppointmentPdf = path;
                    Log.e("file", file.getAbsolutePath());
                    String filename = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);

                    TextView FileName=findViewById(R.id.tvAppointmentName);
                    FileName.setText(filename);
                }
            });
            dialog.show();
        }
    }

    /**
     * Works the same way as AppointmentDialogue, but fills JoiningReportPdf on older versions or,
     * through JoiningReportPdfFlag, JoiningReportPdfUri on API 30 and above.
     */
    private void JoiningReportDialogue() {
        if (Build.VERSION.SDK_INT >= 30) {
            JoiningReportPdfFlag = true;
            Intent mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            mIntent.setType("application/pdf");
            startActivityForResult(mIntent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;

            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File file = new File(path);
                    JoiningReportPdf = path;
                    Log.e("file", file.getAbsolutePath());
                    String filename = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    TextView FileName=findViewById(R.id.tvJoiningReportName);
                    FileName.setText(filename);
                }
            });
            dialog.show();
        }
    }

    /**
     * Works the same way as AppointmentDialogue, but fills KgidBondPdf on older versions or,
     * through KgidBondPdfFlag, KgidBondPdfUri on API 30 and above.
     */
    private void KgidBondDialogue() {
        if (Build.VERSION.SDK_INT >= 30) {
            KgidBondPdfFlag = true;
            Intent mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            mIntent.setType("application/pdf");
            startActivityForResult(mIntent, 1);
        }else {
            DialogProperties properties=new DialogProperties();
            properties.selection_mode= DialogConfigs.SINGLE_MODE;
            properties.selection_type=DialogConfigs.FILE_SELECT;
            properties.root=new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir=new File(DialogConfigs.DEFAULT_DIR);
            properties.offset=new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions=new String[]{"pdf"};
            properties.show_hidden_files=false;

            FilePickerDialog dialog=new FilePickerDialog(this,properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                for (String path:files){
                    File file=new File(path);
                    Log.e("file",file.getAbsolutePath());
                    KgidBondPdf = path;
                    String filename=file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    TextView FileName=findViewById(R.id.tvKgidBondName);
                    FileName.setText(filename);
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only a successful result for code 1 is handled here. A cancelled pick leaves any Uri
        // chosen earlier for that document in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (resultData != null) {
                android.net.Uri pdf = resultData.getData();
                // Only the display-name column is requested, because the result is used just to
                // label the chosen document.
                String[] proj = { MediaStore.Images.Media.DISPLAY_NAME };
                // try-with-resources closes the cursor. Any exception, such as a missing column,
                // is printed, and the Uri is then not stored for any document.
                try (Cursor c = getContentResolver().query(pdf, proj, null, null, null)) {
                    int nameIDX = c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    if (c.moveToFirst()) {

                        // Each flag is checked on its own; only the picker that was just opened
                        // has set its flag, so only that document's label and Uri change.
                        if (AppointmentPdfFlag){
                            tvAppointmentName.setText(""+c.getString(nameIDX));
                            AppointmentPdfUri = pdf;
                            AppointmentPdfFlag = false;
                        }

                        if (JoiningReportPdfFlag){
                            tvJoiningReportName.setText(""+c.getString(nameIDX));
                            JoiningReportPdfUri = pdf;
                            JoiningReportPdfFlag = false;
                        }

                        if (KgidBondPdfFlag){
                            tvKgidBondName.setText(""+c.getString(nameIDX));
                            KgidBondPdfUri = pdf;
                            KgidBondPdfFlag = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The flags are cleared for every code-1 result, including a cancel, so a later pick of a
        // different document is not credited to a picker that was left open without a selection.
        if (requestCode == 1) {
            AppointmentPdfFlag = false;
            JoiningReportPdfFlag = false;
            KgidBondPdfFlag = false;
        }
    }

    /**
     * The checks run in order and stop at the first failure. For a new record all three documents
     * are required: paths below API 30, Uris on API 30 and above. For an update, a document is
     * required only when its remove checkbox is checked and neither a path nor a Uri was picked.
     * For example, in update mode with the appointment box checked and nothing picked, the toast
     * reads "Please Upload Appointment Order".
     */
    public void CheckValidation(boolean saveAsDraft) {
        if (Build.VERSION.SDK_INT < 30 && (!boolMethodUpd) && (AppointmentPdf.equals("") || JoiningReportPdf.equals("") || KgidBondPdf.equals(""))) {
            Utils.showToast("Please upload mandatory(*) documents", instance);
        } else if (Build.VERSION.SDK_INT >= 30 && !boolMethodUpd && (AppointmentPdfUri == null || JoiningReportPdfUri == null || KgidBondPdfUri == null)) {
            Utils.showToast("Please upload mandatory(*) documents", instance);
        } else if (boolMethodUpd && chk_remove_appointment_doc.isChecked() && AppointmentPdf.equals("") && AppointmentPdfUri == null) {
            Utils.showToast("Please Upload Appointment Order", instance);
        } else if (boolMethodUpd && chk_remove_joinreport_doc.isChecked() && JoiningReportPdf.equals("") && JoiningReportPdfUri == null) {
            Utils.showToast("Please Upload Joining Report", instance);
        } else if (boolMethodUpd && chk_remove_kgidbond_doc.isChecked() && KgidBondPdf.equals("") && KgidBondPdfUri == null) {
            Utils.showToast("Please Upload Kgid Bond", instance);
        }else {
            // The endpoint follows boolMethodUpd, so a screen opened with an id always posts to
            // updateFpc, even when saving as a draft.
            if (boolMethodUpd){
                methodName="updateFpc";
            }else {
                methodName="saveFpc";
            }
            MakeCall(saveAsDraft);
        }
    }

    void MakeCall(boolean saveflag) {
        // The progress dialog is hidden in both the success and error callbacks, including when
        // the reply fails to parse.
        Utils.showProgressDialog(this);

        VolleyMultipartRequest jsonReq = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName, response -> {

            // JSONTokener.nextValue accepts either an object or an array, and Utils.returnMessage
            // turns whichever it is into the map read below.
            String res = new String(response.data);
            try {
                JSONTokener tokener = new JSONTokener(res);
                Object val = tokener.nextValue();
                HashMap<String, String> opcode = Utils.returnMessage(val);
                Utils.hideProgressDialog();
                // A non-empty return_message opens HomeActivity with that value as application_id
                // and finishes this screen. Otherwise a non-empty error_message is shown in a
                // dialog. If neither is present, or the map is empty, nothing is shown beyond
                // hiding the progress dialog.
                if (!opcode.isEmpty()) {
                    if (opcode.get("return_message") != null && !Objects.requireNonNull(opcode.get("return_message")).isEmpty()) {

                        startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id",opcode.get("return_message")).putExtra("isFrom", "Activity"));
                        finish();
                        Utils.hideProgressDialog();
                    } else if (opcode.get("error_message") != null && !Objects.requireNonNull(opcode.get("error_message")).isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(opcode.get("error_message"));
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok",
                                (dialog, which) -> dialog.cancel());
                        AlertDialog alert11 = builder.create();
                        alert11.show();

                    }
                }
            } catch (Exception e) {
                Utils.hideProgressDialog();
                Utils.showToast(e.getMessage(), instance);
            }

        }, error -> {
            Utils.hideProgressDialog();
            // Without a network response, the error class is compared exactly with equals, so only
            // TimeoutError and NoConnectionError get their own text and every other class keeps
            // "Unknown error".
            String errorStatus = "Unknown error";

            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    errorStatus = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    errorStatus = "Failed to connect server";
                }
            } else {
                String result = new String(networkResponse.data);
                try {
                    // The body must be JSON with both status and message. If it is not, the
                    // JSONException skips the status-code checks that follow, so even a 404 then
                    // reports "Unknown error".
                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    String message = response.getString("message");

                    Log.e("Error Status", status);
                    Log.e("Error Message", message);

                    // The server message is prefixed to the text. For example, a 401 with message
                    // "Session expired" shows "Session expired Please login again", and any status
                    // not listed keeps "Unknown error".
                    if (networkResponse.statusCode == 404) {
                        errorStatus = "Resource not found";
                    } else if (networkResponse.statusCode == 401) {
                        errorStatus = message + " Please login again";
                    } else if (networkResponse.statusCode == 400) {
                        errorStatus = message + " Check your inputs";
                    } else if (networkResponse.statusCode == 500) {
                        errorStatus = message + " Something is getting wrong";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(errorStatus);
            builder.setCancelable(true);
            builder.setPositiveButton("Ok",
                    (dialog, which) -> dialog.cancel());
            AlertDialog alert11 = builder.create();
            alert11.show();

            Log.i("Error", errorStatus);
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("dtl_fpc_id", APPID);

                // Each delete flag is the opposite of its checkbox: a checked box sends "false"
                // and an unchecked box sends "true".
                if (chk_remove_appointment_doc.isChecked()){
                    params.put("appoinment_order_delete_flag","false");
                }else {
                    params.put("appoinment_order_delete_flag","true");
                }
                if (chk_remove_joinreport_doc.isChecked()){
                    params.put("joining_report_delete_flag","false");
                }else {
                    params.put("joining_report_delete_flag","true");
                }
                // saveflag is true only from the Save as Draft button, which sends "draft"; the
                // main button sends "save".
                if (saveflag){
                    params.put("saveFlag","draft");
                }else {
                    params.put("saveFlag","save");
                }
                if (chk_remove_kgidbond_doc.isChecked()){
                    params.put("kgid_bond_delete_flag","false");
                }else {
                    params.put("kgid_bond_delete_flag","true");
                }
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                // The map keys are the multipart field names the server reads, and every part is
                // labelled application/pdf.
                Map<String, DataPart> imgParams = new HashMap<>();

                try {
                    // For each document the picked Uri is preferred, and without one the path
                    // field is read. In update mode, a document that was not re-picked still goes
                    // through the path branch with an empty path.
                    if (AppointmentPdfUri != null) {
                        imgParams.put("appoinment_order_temp", new DataPart(Utils.convertUritoName(FirstPayCertificate.this.instance,AppointmentPdfUri), Utils.convertUritoByte(FirstPayCertificate.this.instance,AppointmentPdfUri), "application/pdf"));
                    } else {
                        imgParams.put("appoinment_order_temp", new DataPart(Utils.GetFileName(AppointmentPdf), Utils.convertFiletoByte(AppointmentPdf), "application/pdf"));
                    }

                    if (JoiningReportPdfUri != null) {
                        imgParams.put("joining_report_temp", new DataPart(Utils.convertUritoName(FirstPayCertificate.this.instance,JoiningReportPdfUri), Utils.convertUritoByte(FirstPayCertificate.this.instance,JoiningReportPdfUri), "application/pdf"));
                    } else {
                        imgParams.put("joining_report_temp", new DataPart(Utils.GetFileName(JoiningReportPdf), Utils.convertFiletoByte(JoiningReportPdf), "application/pdf"));
                    }

                    if (KgidBondPdfUri != null) {
                        imgParams.put("kgid_bond_temp", new DataPart(Utils.convertUritoName(FirstPayCertificate.this.instance,KgidBondPdfUri), Utils.convertUritoByte(FirstPayCertificate.this.instance,KgidBondPdfUri), "application/pdf"));
                    } else {
                        imgParams.put("kgid_bond_temp", new DataPart(Utils.GetFileName(KgidBondPdf), Utils.convertFiletoByte(KgidBondPdf), "application/pdf"));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return imgParams;
            }

        };
        // The request may take 6 * 60 * 1000 = 360000 ms (six minutes). Retries are disabled so
        // Volley does not resend the same POST after a timeout.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(6 * 60 * 1000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued on the shared VolleySingleton queue, and its callbacks run later
        // on the main thread, after MakeCall has returned.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(jsonReq);
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String response) {
        if (request == Constant.REQUESTS.getFPCData) {
            try {
                if (response != null) {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        // Only the first array element is read. If its error_message is absent or
                        // null it is the saved record; otherwise the lines of its
                        // array are joined with newlines and shown in a dialog.
                        if (jsonArray.getJSONObject(0).isNull("error_message")) {
                            // These keys must all be present. A missing one throws a
                            // JSONException, which the catch below shows as a toast, and any
                            // fields not yet read keep their earlier values.
                            AppointmentPdfTemp = jsonArray.getJSONObject(0).getString("appoinment_order_doc");
                            KgidBondPdfTemp = jsonArray.getJSONObject(0).getString("kgid_bond_doc");
                            JoiningReportPdfTemp = jsonArray.getJSONObject(0).getString("joining_report_doc");
                            APPID = jsonArray.getJSONObject(0).getString("application_id");

                            // The status comparison ignores case, so "draft" also counts. A record
                            // that is not a draft loses its Save as Draft button, while a draft
                            // keeps it and relabels the main button "Submit".
                            if (!jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                tvFirstPaysaveAsDraft.setVisibility(View.GONE);
                            } else {
                                tvFirstPaySave.setText("Submit");
                            }

                            // The download and view buttons are only ever made visible here, and
                            // only for documents that Utils.getPdfValidation accepts; this method
                            // never hides them.
                            if (Utils.getPdfValidation(AppointmentPdfTemp)) {
                                DocAppointment.setVisibility(View.VISIBLE);
                                ViewDocAppointment.setVisibility(View.VISIBLE);
                            }

                            if (Utils.getPdfValidation(KgidBondPdfTemp)) {
                                DocKgidBond.setVisibility(View.VISIBLE);
                                ViewKgidBond.setVisibility(View.VISIBLE);
                            }

                            if (Utils.getPdfValidation(JoiningReportPdfTemp)) {
                                DocJoiningReport.setVisibility(View.VISIBLE);
                                ViewJoiningReport.setVisibility(View.VISIBLE);
                            }

                        } else {
                            JSONArray jsonArray2 = jsonArray.getJSONObject(0).getJSONArray("error_message");
                            StringBuilder errorMsg = new StringBuilder();
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                errorMsg.append(jsonArray2.getString(i)).append("\n");
                                Utils.hideProgressDialog();
                            }
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder.setMessage(errorMsg.toString());
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok",
                                    (dialog, which) -> dialog.cancel());
                            androidx.appcompat.app.AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
                // The progress dialog is hidden after any handled getFPCData reply, including a
                // null response or an empty array, in which cases nothing else changes.
                Utils.hideProgressDialog();
            } catch (Exception e) {
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
            }
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody response) { }
}
