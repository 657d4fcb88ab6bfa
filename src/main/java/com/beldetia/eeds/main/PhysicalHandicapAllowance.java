/*
 * Collects a physical handicap allowance application (disability type, extent percentage, one or
 * more medical officers and a scanned PDF medical certificate) and posts it as a multipart
 * request. When started with a non-empty "id" extra, it loads the existing application and its
 * officers through CallRequests. Those results come back through onRestResponseRetrieve, and the
 * screen switches to update mode. Officers typed on screen are appended to medicalOfficerArrayList
 * and shown in the RecyclerView. The certificate picker sets either pdfMedCertUri (Android 11 and
 * later) or pdfMedCert (older devices). Both save buttons run checkValidation and then MakeCall,
 * which chooses the endpoint from methodName and opens HomeActivity on success.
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
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.beldetia.eeds.adapter.MedOfficerAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.MedicalOfficer;
import com.beldetia.eeds.model.MedicalOfficerDetails;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements RestRequestListener so that CallRequests can deliver its string responses to
 * onRestResponseRetrieve.
 */
public class PhysicalHandicapAllowance extends AppCompatActivity implements RestRequestListener {

    /**
     * Holds this activity for use as a Context inside the anonymous TextWatcher and the anonymous
     * VolleyMultipartRequest subclass, where a plain this would refer to the anonymous object
     * instead.
     */
    PhysicalHandicapAllowance instance;
    EditText etExtentDisability, etTypeDisability, etNameDoctor, etDesignation, etOfficeAddress, etAction;
    TextView tvMedCerti, tvNameMedCerti, tvApplicationName;
    Button tvPhysicalSave, tvPhysicalsaveAsDraft;
    MaterialButton tvAddDoctor,ViewtvMedicalCertificate;
    RecyclerView rvPhyHandicapAllow;
    ImageView ivPhysical;
    MedOfficerAdapter medOfficerAdapter;
    /**
     * Officers listed on screen. Each one is sent as indexed officer[i] parameters, and the list
     * must hold at least one entry before saving. bindrvData replaces its contents with the
     * officers loaded from the server.
     */
    ArrayList<MedicalOfficer> medicalOfficerArrayList = new ArrayList<>();
    ArrayList<String> spinDisabilityList = new ArrayList<>();
    ArrayList<String> spinDisabilityTypeList = new ArrayList<>();
    /**
     * pdfMedCert is the file path chosen with the legacy picker, and an empty string means none
     * was chosen. medical_certi_doc_pdfTemp is the stored certificate path returned by the server,
     * used only for download and view. methodName is the endpoint suffix appended to
     * Constant.URLNew.
     */
    String pdfMedCert = "", medical_certi_doc_pdfTemp = "", Name = "", Designation = "", officeAddress = "", methodName = "";
    App app;
    SharedPreferences shared;
    /**
     * Set by onActivityResult on Android 11 and later. When it is non-null, getByteData uploads it
     * in preference to pdfMedCert.
     */
    Uri pdfMedCertUri;
    MaterialButton tvMedicalCertificate;
    CheckBox chk_remove_mc_doc;
    /**
     * Filled from the getPhysicalHandicapData response and sent as ph_allowance_id. It stays null
     * for a new application.
     */
    String ApplicationId;
    JsonParserUniversal parser;
    ArrayList<MedicalOfficerDetails> medicalOfficerDetailsArrayList=new ArrayList<>();
    /**
     * boolMethodUpd is true when an existing record is being edited; it relaxes the certificate
     * rule and selects the update endpoint. pdfMedCertFlag is raised before the document picker
     * opens and lowered once its result is accepted.
     */
    boolean boolMethodUpd=false,pdfMedCertFlag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_handicap_allowance);

        init();
    }

    /**
     * Views are bound before clickEvent attaches listeners and before any request starts, because
     * the response handlers write straight into these views.
     */
    private void init() {
        instance = this;
        app = App.getInstance();
        parser = new JsonParserUniversal();
        shared = this.getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        etExtentDisability = findViewById(R.id.etExtentDisability);
        etTypeDisability = findViewById(R.id.etTypeDisability);
        etNameDoctor = findViewById(R.id.etNameDoctor);
        etDesignation = findViewById(R.id.etDesignation);
        etOfficeAddress = findViewById(R.id.etOfficeAddress);
        etAction = findViewById(R.id.etAction);
        tvMedCerti = findViewById(R.id.tvMedCerti);
        tvNameMedCerti = findViewById(R.id.tvNameMedCerti);
        tvPhysicalSave = findViewById(R.id.tvPhysicalSave);
        tvPhysicalsaveAsDraft = findViewById(R.id.tvPhysicalsaveAsDraft);
        tvAddDoctor = findViewById(R.id.tvAddDoctor);
        ivPhysical = findViewById(R.id.ivPhysical);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        chk_remove_mc_doc=findViewById(R.id.chk_remove_mc_doc);

        tvMedicalCertificate = findViewById(R.id.tvMedicalCertificate);
        ViewtvMedicalCertificate = findViewById(R.id.ViewtvMedicalCertificate);


        rvPhyHandicapAllow = findViewById(R.id.rvPhyHandicapAllow);
        rvPhyHandicapAllow.setLayoutManager(new LinearLayoutManager(instance));
        clickEvent();

        // The title is replaced only when the extra is present and non-empty. The requireNonNull
        // call follows an explicit null check, so it does not throw here.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase(""))
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));

        // A non-empty id starts two loads, one for the form fields and one for the officers. They
        // finish in whichever order the network allows, and each is handled by its own case in
        // onRestResponseRetrieve.
        if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
            new CallRequests(instance, true).getPhysicalHandicapData(getIntent().getStringExtra("id"));
            new CallRequests(instance, true).getPHMedicalOfficerData(getIntent().getStringExtra("id"));
            boolMethodUpd=true;
            tvPhysicalSave.setText("UPDATE");
        }
        // The disability list is requested for both new and existing applications.
        new CallRequests(instance, true).getDisability();
    }

    private void clickEvent() {

        // Gives feedback on each keystroke. For example, "3" shows the 40% error, "45" shows none,
        // "100" shows none and "150" shows the under-100 error. Text that does not parse, such as
        // "." or an empty field, is caught and shows nothing. Typing "45" briefly flags the error
        // at "4", before the second digit arrives.
        etExtentDisability.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (Float.parseFloat(charSequence.toString()) < 40) {
                        etExtentDisability.requestFocus();
                        etExtentDisability.setError("Extent of Disability should be 40% or more");

                    } else if (Float.parseFloat(charSequence.toString()) > 100) {
                        etExtentDisability.requestFocus();
                        etExtentDisability.setError("Extent of Disability should be less than 100");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        ivPhysical.setOnClickListener(view -> onBackPressed());


        // The save and draft buttons run the same validation. The draft flag only changes the
        // saveFlag parameter sent by MakeCall.
        tvPhysicalSave.setOnClickListener(view -> {

            checkValidation(false);
        });

        tvPhysicalsaveAsDraft.setOnClickListener(view -> {
            checkValidation(true);
        });
        // Adds the officer currently typed in the entry fields once all three required fields are
        // filled.
        tvAddDoctor.setOnClickListener(view -> {

            MedOfficerValidation();
        });
        tvMedCerti.setOnClickListener(view -> {
            selectMedCertificate();
        });
        tvMedicalCertificate.setOnClickListener(v -> {
            // Downloading needs a stored path that is non-empty, is not the literal text "null"
            // and contains ".pdf". The path is passed to DownLoadPdfDocAsyncTask together with
            // ApplicationId and a suffix.
            if (!medical_certi_doc_pdfTemp.isEmpty() && !medical_certi_doc_pdfTemp.equalsIgnoreCase("null") && medical_certi_doc_pdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, medical_certi_doc_pdfTemp,ApplicationId,"-Physical-MedicalCertificate-");
            } else Utils.showToast("File Not Found", instance);

        });
        // Viewing applies the same three checks to the stored path before handing it to
        // ViewPdfDocAsyncTask.
        ViewtvMedicalCertificate.setOnClickListener(v -> {
            if (!medical_certi_doc_pdfTemp.isEmpty() && !medical_certi_doc_pdfTemp.equalsIgnoreCase("null") && medical_certi_doc_pdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, medical_certi_doc_pdfTemp);
            } else Utils.showToast("File Not Found", instance);

        });

    }

    /**
     * On API 30 and later this uses the system document picker with request code 1, and the result
     * arrives in onActivityResult. Older devices use FilePickerDialog, rooted at /mnt and limited
     * to .pdf files, which returns a file path directly.
     */
    private void selectMedCertificate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Raised before launching, so onActivityResult accepts only a result started from
            // here.
            pdfMedCertFlag=true;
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
            FilePickerDialog dialog = new FilePickerDialog(this, properties);

            dialog.setTitle("Select a Medical Certificate");

            // SINGLE_MODE normally yields one path, but if several arrive the last one wins. The
            // label shows the text after the last "/", so "/mnt/sdcard/cert.pdf" shows "cert.pdf".
            dialog.setDialogSelectionListener(files -> {
                //files is the array of the paths of files selected by the Application User.
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    pdfMedCert = path;
                    String fname = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);

                    if (pdfMedCert != null)
                        tvNameMedCerti.setText(fname);

                }
            });
            dialog.show();
        }
    }

    /**
     * Checks the name, designation and office address in that order, stopping at the first empty
     * field and focusing it. The Action field is optional.
     */
    private void MedOfficerValidation() {
        if (etNameDoctor.getText().toString().isEmpty()) {
            etNameDoctor.requestFocus();
            etNameDoctor.setError("Enter Name of The Doctor");
        } else if (etDesignation.getText().toString().isEmpty()) {
            etDesignation.requestFocus();
            etDesignation.setError("Enter Designation");
        } else if (etOfficeAddress.getText().toString().isEmpty()) {
            etOfficeAddress.requestFocus();
            etOfficeAddress.setError("Enter Office Address");
        } else {
            bindMedOffData();
        }

    }

    /**
     * Builds a new adapter over the same shared list on each add, so the list on screen always
     * matches medicalOfficerArrayList. The entry fields are then cleared for the next officer.
     */
    private void bindMedOffData() {
        MedicalOfficer medicalOfficer = new MedicalOfficer();
        medicalOfficer.setName(etNameDoctor.getText().toString());
        medicalOfficer.setDesignation(etDesignation.getText().toString());
        medicalOfficer.setOfficeAddress(etOfficeAddress.getText().toString());
        medicalOfficer.setAction(etAction.getText().toString());
        medicalOfficerArrayList.add(medicalOfficer);

        medOfficerAdapter = new MedOfficerAdapter(instance, medicalOfficerArrayList);
        rvPhyHandicapAllow.setVisibility(View.VISIBLE);
        rvPhyHandicapAllow.setAdapter(medOfficerAdapter);
        medOfficerAdapter.notifyDataSetChanged();
        clearrvdata();
        getrvData();
    }

    /**
     * Accepts values from 40 to 100 inclusive. "40" and "100" return false, "39.5" and "100.1"
     * return true, and text that does not parse, such as "abc" or "", returns true through the
     * catch block.
     */
    private boolean isExtentOutOfRange(String text) {
        try {
            float extent = Float.parseFloat(text);
            return extent > 100 || extent < 40;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Resets the three officer holder strings to empty.
     */
    private void getrvData() {
        Name = "";
        Designation = "";
        officeAddress = "";
    }

    /**
     * Rules are checked in order, and the first one that fails shows its message and stops. A new
     * application needs either a chosen file path or a picked Uri. An update needs a new file only
     * when chk_remove_mc_doc is checked. Only when every rule passes is the endpoint chosen and
     * the request sent.
     */
    private void checkValidation(boolean isDraft) {

        if (etTypeDisability.getText().toString().isEmpty()) {
            etTypeDisability.requestFocus();
            etTypeDisability.setError("Enter Type of Disability");
        } else if (etExtentDisability.getText().toString().isEmpty()) {
            etExtentDisability.requestFocus();
            etExtentDisability.setError("Enter Extent of Disability");
        } else if (isExtentOutOfRange(etExtentDisability.getText().toString())) {
            etExtentDisability.requestFocus();
            etExtentDisability.setError("Enter Valid Extent of Disability");
        } else if (medicalOfficerArrayList.size() == 0) {
            Utils.showToast("Enter Medical Officer Data", instance);
        } else if (!boolMethodUpd & (pdfMedCert.equals("") && pdfMedCertUri == null)) {
            Utils.showToast("Upload Scanned Copy of the Medical Certificate", instance);
        }
        else if (chk_remove_mc_doc.isChecked()&&pdfMedCert.equals("")&&pdfMedCertUri==null) {
            Utils.showToast("Upload Scanned Copy of the Medical Certificate", instance);
        }

        else {
            // The update endpoint is used only when the screen was opened with an id; otherwise
            // the save endpoint is used.
            if (boolMethodUpd)  methodName = "updatePhysicalHandicap";
            else methodName = "savePhysicalHandicap";
            MakeCall(isDraft);
        }

    }

    /**
     * Shows a progress dialog that both the success listener and the error listener hide. The
     * anonymous subclass supplies the text fields through getParams and the certificate through
     * getByteData.
     */
    void MakeCall(boolean isDraft) {
        Utils.showProgressDialog(this);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName, response -> {
            // The raw body is tokenized so that it may be either an object or an array.
            // Utils.returnMessage then turns it into a map that is read for return_message and
            // error_message.
            String resultResponse = new String(response.data);
            try {
                Object json = new JSONTokener(resultResponse).nextValue();
                HashMap<String, String> result = Utils.returnMessage(json);
                Utils.hideProgressDialog();
                if (!result.isEmpty()) {
                    if (result.get("return_message") != null && !Objects.requireNonNull(result.get("return_message")).isEmpty()) {

                        // A non-empty return_message is passed on as application_id to
                        // HomeActivity, and this activity finishes so that Back does not return to
                        // the submitted form.
                        Intent intent = new Intent(instance, HomeActivity.class);
                        intent.putExtra("application_id", result.get("return_message"));
                        intent.putExtra("isFrom", "Activity");
                        startActivity(intent);
                        finish();
                        Utils.hideProgressDialog();
                    } else if (result.get("error_message") != null && !Objects.requireNonNull(result.get("error_message")).isEmpty()) {

                        // A non-empty error_message is shown in a dialog, and the form stays open
                        // for correction. If the map is empty, only the progress dialog is
                        // dismissed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(result.get("error_message"));
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "Ok",
                                (dialog, id) -> dialog.cancel());

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                }

            } catch (Exception e) {
                // A parse failure, such as a body that is not JSON, is reported as a toast with
                // the exception text.
                Utils.hideProgressDialog();
                Utils.showToast(e.getMessage(), instance);

            }


        }, error -> {
            Utils.hideProgressDialog();
            // A missing networkResponse means no HTTP reply arrived. Timeout and no-connection
            // errors are told apart by exact class, and any other class keeps "Unknown error".
            NetworkResponse response = error.networkResponse;
            String errorMessage = "Unknown error";
            if (response == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    errorMessage = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    errorMessage = "Failed to connect server";
                }
            } else {
                // The error body is expected to be JSON with status and message. The message is
                // combined with a hint chosen by status code: for example, 400 with message
                // "Invalid data" gives "Invalid data Check your inputs". A 404 gives "Resource not
                // found" without the message. Other codes, or a body without those keys, keep
                // "Unknown error".
                String result = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    Log.e("Error Status", status);
                    Log.e("Error Message", message);

                    if (response.statusCode == 404) {
                        errorMessage = "Resource not found";
                    } else if (response.statusCode == 401) {
                        errorMessage = message + " Please login again";
                    } else if (response.statusCode == 400) {
                        errorMessage = message + " Check your inputs";
                    } else if (response.statusCode == 500) {
                        errorMessage = message + " Something is getting wrong";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Every failure path ends in this dialog, whatever message was chosen above.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                // kgid_no comes from the shared preference "eedsid" and defaults to an empty
                // string.
                Map<String, String> params = new HashMap<>();

                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("disability_type", etTypeDisability.getText().toString());


                params.put("disability_percentage", etExtentDisability.getText().toString());

                // The index rises only after all three puts for an officer succeed. Two officers
                // give keys officer[0].doctor_name through officer[1].office_address.
                int i = 0;
                for (MedicalOfficer m : medicalOfficerArrayList) {
                    try {
                        params.put("officer[" + i + "].doctor_name", m.getName());
                        params.put("officer[" + i + "].designation", m.getDesignation());
                        params.put("officer[" + i + "].office_address", m.getOfficeAddress());
                        i++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // ApplicationId is still null here for a new application, because only
                // getPhysicalHandicapData sets it.
                params.put("ph_allowance_id", ApplicationId);
                if (isDraft) {
                    params.put("saveFlag", "draft");
                } else params.put("saveFlag", "save");

                if(chk_remove_mc_doc.isChecked()){
                    params.put("medical_certi_doc_delete_flag", "false");
                }else params.put("medical_certi_doc_delete_flag", "true");

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // A picked Uri takes precedence over a file path, and both are sent under
                // medical_certi_doc_temp as application/pdf. If reading fails with IOException,
                // the put never runs and the map is returned without the part.
                Map<String, DataPart> params = new HashMap<>();

                try {
                    if (pdfMedCertUri != null) {
                        params.put("medical_certi_doc_temp", new DataPart(Utils.convertUritoName(instance, pdfMedCertUri), Utils.convertUritoByte(instance, pdfMedCertUri), "application/pdf"));


                    } else
                        params.put("medical_certi_doc_temp", new DataPart(Utils.GetFileName(pdfMedCert), Utils.convertFiletoByte(pdfMedCert), "application/pdf"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };

        // The request may wait 360000 ms, which is 6 minutes. Retries are disabled so Volley does
        // not resend the same POST after a timeout.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // add the request object to the queue to be executed
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);

    }

    /**
     * Resets the extent and type fields, empties the officer list, hides the RecyclerView and
     * restores the file label and pdfMedCert.
     */
    public void cleardata() {
        etExtentDisability.setText("");
        etTypeDisability.setText("");

        medicalOfficerArrayList.clear();
        rvPhyHandicapAllow.setVisibility(View.GONE);
        pdfMedCert = "";
        tvNameMedCerti.setText("Name of the Choosen File");
    }

    /**
     * Empties the four officer entry fields after an officer has been added.
     */
    public void clearrvdata() {
        etNameDoctor.setText("");
        etDesignation.setText("");
        etOfficeAddress.setText("");
        etAction.setText("");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Request code 1 is the ACTION_OPEN_DOCUMENT request for the medical certificate.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri ;
            if(resultData!=null) {
                uri = resultData.getData();
                String[] projection = {OpenableColumns.DISPLAY_NAME};
                try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {

                    int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    if (cursor.moveToFirst() ) {
                        if(pdfMedCertFlag) {
                            tvNameMedCerti.setText("" + cursor.getString(nameIndex));
                            pdfMedCertUri = uri;
                            pdfMedCertFlag = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String valueObject) {
        // Dispatches on the request type that CallRequests reports, and each branch hides the
        // progress dialog on its own paths.
        switch (request) {

            // An object response whose return_massage equals "success" opens HomeActivity with
            // Result text such as "success application_id: 12" and clears the form. An array
            // response is read as a list of errors.
            case savePhysicalHandicap:
                if (valueObject != null) {
                    try {
                        Object json = new JSONTokener(valueObject).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject json_data = new JSONObject(valueObject);

                            if (json_data.getString("return_massage").equalsIgnoreCase("success")) {
                                Intent i = new Intent(instance, HomeActivity.class);
                                i.putExtra("Result", json_data.getString("return_massage") + " application_id: " + json_data.getString("application_id"));
                                i.putExtra("isFrom", "Activity");
                                startActivity(i);
                                Utils.hideProgressDialog();
                                cleardata();
                            }


                        } else if (json instanceof JSONArray) {
                            JSONArray json_array = new JSONArray(valueObject);
                            // Only the first array element's error_message array is read, and each
                            // entry ends with a newline, so ["a","b"] becomes "a\nb\n".
                            JSONArray jsonData = json_array.getJSONObject(0).getJSONArray("error_message");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int j = 0; j < jsonData.length(); j++) {
                                stringBuilder.append(jsonData.getString(j)).append("\n");

                                Utils.hideProgressDialog();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder.setMessage(stringBuilder.toString());
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Ok",
                                    (dialog, id) -> dialog.cancel());

                            AlertDialog alert11 = builder.create();
                            alert11.show();

                        }

                    } catch (Exception e) {
                        Utils.showToast(e.getMessage(), instance);
                        Utils.hideProgressDialog();
                    }
                }
                break;

            // An array response builds two parallel lists, ids and names, each starting with a
            // "Select" placeholder, so server entry j sits at index j+1 in both. An object
            // response clears the form instead.
            case getDisability:
                if (valueObject != null) {
                    try {
                        Object json = new JSONTokener(valueObject).nextValue();
                        if (json instanceof JSONObject) {
                            Utils.hideProgressDialog();
                            cleardata();

                        } else if (json instanceof JSONArray) {
                            JSONArray json_array = new JSONArray(valueObject);
                            spinDisabilityList.add("Select");
                            spinDisabilityTypeList.add("Select");
                            for (int j = 0; j < json_array.length(); j++) {
                                spinDisabilityList.add(json_array.getJSONObject(j).getString("disability_id"));
                                spinDisabilityTypeList.add(json_array.getJSONObject(j).getString("disability_name"));

                                Utils.hideProgressDialog();
                            }


                        }
                    } catch (Exception e) {
                        Utils.showToast(e.getMessage(), instance);
                        Utils.hideProgressDialog();
                    }
                }
                break;
            // Only the first array element is read. It fills the type and extent fields and stores
            // ApplicationId and the certificate path. A status other than DRAFT hides the draft
            // button. DRAFT relabels the main button "Submit", replacing the "UPDATE" text set in
            // init.
            case getPhysicalHandicapData:
                try {

                    if (valueObject!=null) {
                        JSONArray json_array = new JSONArray(valueObject);
                        etTypeDisability.setText(Utils.getTextValidation(json_array.getJSONObject(0).getString("disability_type")));
                        etExtentDisability.setText(Utils.getTextValidation(json_array.getJSONObject(0).getString("disability_percentage")));
                        ApplicationId = ((json_array.getJSONObject(0).getString("application_id")));
                        medical_certi_doc_pdfTemp = ((json_array.getJSONObject(0).getString("medical_certi_doc")));
                        if(!(json_array.getJSONObject(0).getString("status")).equalsIgnoreCase("DRAFT"))
                        tvPhysicalsaveAsDraft.setVisibility(View.GONE);else tvPhysicalSave.setText("Submit");
                        // The download and view buttons appear only when Utils.getPdfValidation
                        // accepts the stored path.
                        if (Utils.getPdfValidation(medical_certi_doc_pdfTemp)) {
                            tvMedicalCertificate.setVisibility(View.VISIBLE);
                            ViewtvMedicalCertificate.setVisibility(View.VISIBLE);
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            // Each array element is mapped onto a MedicalOfficerDetails by JsonParserUniversal,
            // and bindrvData then copies the results into the list shown on screen.
            case getPHMedicalOfficerData:
                try {

                    if (valueObject!=null) {
                        JSONArray json_array = new JSONArray(valueObject);

                        for (int j = 0; j < json_array.length(); j++) {
                            medicalOfficerDetailsArrayList.add((MedicalOfficerDetails) parser.parseJson(json_array.getJSONObject(j),new MedicalOfficerDetails()));
                            Utils.hideProgressDialog();
                        }
                        bindrvData();
                    }
                    else Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            default:
                Utils.hideProgressDialog();
                break;
        }
    }

    /**
     * Runs only when officers were loaded, so an empty result leaves any officers already entered
     * in place. Otherwise it replaces the shown list with the server records, leaving Action
     * blank, and attaches a new adapter.
     */
    public void bindrvData() {
        if(medicalOfficerDetailsArrayList.size()>0){
            medicalOfficerArrayList.clear();
            for (int i=0;i<medicalOfficerDetailsArrayList.size();i++){
                MedicalOfficer medicalOfficer = new MedicalOfficer();
                medicalOfficer.setName(medicalOfficerDetailsArrayList.get(i).doctor_name);
                medicalOfficer.setDesignation(medicalOfficerDetailsArrayList.get(i).designation);
                medicalOfficer.setOfficeAddress(medicalOfficerDetailsArrayList.get(i).office_address);
                medicalOfficer.setAction("");
                medicalOfficerArrayList.add(medicalOfficer);
            }

            medOfficerAdapter=new MedOfficerAdapter(instance,medicalOfficerArrayList);
            rvPhyHandicapAllow.setVisibility(View.VISIBLE);
            rvPhyHandicapAllow.setAdapter(medOfficerAdapter);
            medOfficerAdapter.notifyDataSetChanged();
        }


    }

    /**
     * The body is empty, so responses delivered as a ResponseBody are ignored by this activity.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody valueObject) {

    }
}
