/*
 * Runs a form screen for asking permission to buy property: a "permission sought for" spinner,
 * free-text asset, income, salary and loan fields, and six PDF slots (asset/liability, three
 * income-tax returns, two agreement invoices). On start it asks the server for the spinner
 * options; when they arrive, bindSpindata fills the spinner and, if an "id" extra is present,
 * loads a saved record and switches the screen into update mode. The save and draft buttons both
 * go through CheckValidation and then MakeCall, which posts one Volley multipart request with the
 * form fields and the PDF bytes. On API 30 and above, PDFs come from the system document picker
 * and land in onActivityResult, where per-slot flags pick the target Uri field. Below API 30, a
 * file-picker dialog stores a plain file path instead. Each slot therefore carries a path string,
 * a Uri, a pending flag and, in update mode, the document name returned by the server.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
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
import com.android.volley.TimeoutError;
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
 * Acts as its own RestRequestListener, so every reply to a CallRequests call made with instance
 * arrives in onRestResponseRetrieve, keyed by request name.
 */
public class PurchaseProperty extends AppCompatActivity implements RestRequestListener {

    /**
     * Each tvX/tvNoX pair belongs to one PDF slot: the tvX view opens that slot's picker on click,
     * and the tvNoX view shows the chosen file name, or the placeholder text that clearData
     * restores.
     */
    TextView tvDateofEntryService, tvDateProbation, tvAssetLiability, tvFirstReturn, tvNoAssetLiability, tvNoFirstReturn;
    TextView tvSecondReturn, tvThirdReturn, tvFirstAgreement, tvSecondAgreement, tvNoSecondReturn, tvNoThirdReturn;
    TextView tvNoFirstAgreement, tvNoSecondAgreement, tvApplicationName;
    /**
     * The save button sends saveFlag "save" and the draft button sends "draft". The save button's
     * label changes to "UPDATE" in update mode, and to "Submit" when the loaded record is a draft.
     */
    Button tvPurchaseSave, tvPurchasesaveAsDraft;
    EditText etDetailsAsset, etPermissionDetails, etValueAsset, etincomeSource, etSalaryGross, etLoanEMI;
    EditText etSalaryNet, etDetailedLoan;
    Spinner spinPermission;
    /**
     * Holds this activity so it can be passed as Context and listener to the helpers and to the
     * dialog and toast calls made from callbacks; init sets it before any request is made.
     */
    PurchaseProperty instance;
    SharedPreferences shared;
    JsonParserUniversal parser;
    App app;
    LinearLayout llPermSoughtDetails;
    /**
     * Paths chosen with the file-picker dialog below API 30; empty means none was chosen.
     * CheckValidation reads them, and getByteData falls back to them when the slot's Uri is null.
     */
    String AssetLiabilityPdf = "", FirstReturnPdf = "", SecondReturnPdf = "", ThirdReturnPdf = "";
    /**
     * PermissionSought holds the id (not the label) of the selected spinner entry and is sent as
     * permissionSoughtFor. Return1, Return2 and the names on the next line hold the server
     * document names read from a loaded record; the download and view buttons use them.
     */
    String FirstAgreementPdf = "", SecondAgreementPdf = "", PermissionSought = "", Return1 = "", Return2 = "";
    /**
     * ApplicationId stays empty for a new form; a loaded record sets it, and it is sent as
     * dtlPurchasePropertyId and passed to downloads. methodName is the endpoint suffix appended to
     * Constant.URLNew, chosen in CheckValidation.
     */
    String Return3 = "", Invoice1 = "", Invoice2 = "", Assets1 = "", ApplicationId = "", methodName = "";
    /**
     * Adapter over spinPermissionSoughtList; bindSpindata creates it only after the option list
     * has arrived.
     */
    ArrayAdapter<String> spinPermissionSoughtAdapter;
    /**
     * Parallel lists: the first holds the labels shown in the spinner and the second holds the
     * matching ids, at the same indexes. Both start with "Select" at index 0, so a spinner
     * position indexes either list directly.
     */
    ArrayList<String> spinPermissionSoughtList = new ArrayList<>();
    ArrayList<String> spinPermissionSoughtNameList = new ArrayList<>();
    /**
     * boolMethodUpd turns true as soon as an "id" extra is seen; it selects the update endpoint
     * and relaxes the document checks. Each xFlag is set just before its slot launches the system
     * picker and tells onActivityResult where the result belongs.
     */
    boolean boolMethodUpd = false, Return1Flag = false, Return2Flag = false, Return3Flag = false;
    boolean Invoice1Flag = false, Invoice2Flag = false, Assets1Flag = false;
    /**
     * Document-picker results for API 30 and above. A non-null Uri takes precedence over the
     * slot's path string when building the upload.
     */
    Uri Return1Uri, Return2Uri, Return3Uri, Invoice1Uri, Invoice2Uri, Assets1Uri;
    /**
     * Download buttons, one per slot. getPurchasePropertyData makes one visible, together with its
     * view button, only when Utils.getPdfValidation accepts that slot's server name.
     */
    MaterialButton DocReturn1, DocReturn2, DocReturn3, DocInvoice1, DocInvoice2, DocAssetLiability1;
    MaterialButton ViewDocReturn1, ViewDocReturn2, ViewDocReturn3;
    MaterialButton ViewDocInvoice1, ViewDocInvoice2, ViewDocAssetLiability1;
    /**
     * Remove checkboxes, one per slot. In update mode a checked box makes that slot required in
     * CheckValidation, and each box also sets that slot's *_delete_flag in getParams.
     */
    CheckBox chk_remove_assets_doc, chk_remove_return1_doc;
    CheckBox chk_remove_return2_doc, chk_remove_return3_doc;
    CheckBox chk_remove_invoice1_doc, chk_remove_invoice2_doc;
    ImageView ivback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_property);
        // init must run after setContentView, because it looks up every view from that layout.
        init();
    }

    /**
     * Binds views, sets up shared helpers, shows the application name and starts the option
     * request. The rest of the setup continues in bindSpindata once the server replies.
     */
    private void init() {
        tvDateofEntryService = findViewById(R.id.tvDateofEntryService);
        tvDateProbation = findViewById(R.id.tvDateProbation);
        spinPermission = findViewById(R.id.spinPermission);
        etDetailsAsset = findViewById(R.id.etDetailsAsset);
        etPermissionDetails = findViewById(R.id.etPermissionDetails);
        etValueAsset = findViewById(R.id.etValueAsset);
        etincomeSource = findViewById(R.id.etincomeSource);
        etSalaryGross = findViewById(R.id.etSalaryGross);
        etSalaryNet = findViewById(R.id.etSalaryNet);
        etDetailedLoan = findViewById(R.id.etDetailedLoan);
        etLoanEMI = findViewById(R.id.etLoanEMI);

        tvAssetLiability = findViewById(R.id.tvAssetLiability);
        tvNoAssetLiability = findViewById(R.id.tvNoAssetLiability);
        tvFirstReturn = findViewById(R.id.tvFirstReturn);
        tvNoFirstReturn = findViewById(R.id.tvNoFirstReturn);
        tvSecondReturn = findViewById(R.id.tvSecondReturn);
        tvNoSecondReturn = findViewById(R.id.tvNoSecondReturn);
        tvThirdReturn = findViewById(R.id.tvThirdReturn);
        tvNoThirdReturn = findViewById(R.id.tvNoThirdReturn);


        tvFirstAgreement = findViewById(R.id.tvFirstAgreement);
        tvNoFirstAgreement = findViewById(R.id.tvNoFirstAgreement);
        tvSecondAgreement = findViewById(R.id.tvSecondAgreement);
        tvNoSecondAgreement = findViewById(R.id.tvNoSecondAgreement);
        tvPurchaseSave = findViewById(R.id.tvPurchaseSave);
        tvPurchasesaveAsDraft = findViewById(R.id.tvPurchasesaveAsDraft);
        llPermSoughtDetails = findViewById(R.id.llPermSoughtDetails);
        ivback = findViewById(R.id.ivback);
        tvApplicationName = findViewById(R.id.tvApplicationName);

        DocAssetLiability1 = (MaterialButton) findViewById(R.id.DocAssetLiability1);
        DocReturn1 = (MaterialButton) findViewById(R.id.DocReturn1);
        DocReturn2 = (MaterialButton) findViewById(R.id.DocReturn2);
        DocReturn3 = (MaterialButton) findViewById(R.id.DocReturn3);
        DocInvoice1 = (MaterialButton) findViewById(R.id.DocInvoice1);
        DocInvoice2 = (MaterialButton) findViewById(R.id.DocInvoice2);

        ViewDocAssetLiability1 = (MaterialButton) findViewById(R.id.ViewDocAssetLiability1);
        ViewDocReturn1 = (MaterialButton) findViewById(R.id.ViewDocReturn1);
        ViewDocReturn2 = (MaterialButton) findViewById(R.id.ViewDocReturn2);
        ViewDocReturn3 = (MaterialButton) findViewById(R.id.ViewDocReturn3);
        ViewDocInvoice1 = (MaterialButton) findViewById(R.id.ViewDocInvoice1);
        ViewDocInvoice2 = (MaterialButton) findViewById(R.id.ViewDocInvoice2);




        chk_remove_assets_doc = findViewById(R.id.chk_remove_assets_doc);
        chk_remove_return1_doc = findViewById(R.id.chk_remove_return1_doc);
        chk_remove_return2_doc = findViewById(R.id.chk_remove_return2_doc);
        chk_remove_return3_doc = findViewById(R.id.chk_remove_return3_doc);
        chk_remove_invoice1_doc = findViewById(R.id.chk_remove_invoice1_doc);
        chk_remove_invoice2_doc = findViewById(R.id.chk_remove_invoice2_doc);


        // Must be set before the CallRequests call below, which receives it as the listener for
        // the reply.
        instance = this;
        // Same preference file the rest of the app uses; getParams reads the "eedsid" entry from
        // it as kgidNo.
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();

        // The title changes only when the extra is present and non-empty; otherwise the layout's
        // text stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }

        // The reply lands in onRestResponseRetrieve under getPermissionSoughtFor, which fills the
        // two lists and then calls bindSpindata.
        new CallRequests(instance, true).getPermissionSoughtFor();
        // Listeners are attached while the spinner still has no adapter; the item listener first
        // fires once bindSpindata sets one.
        clickAction();
    }

    /**
     * Called only after the option lists are filled. It binds them to the spinner and, in edit
     * mode, only then requests the saved record, because restoring the selection works by matching
     * the record's value against these labels.
     */
    public void bindSpindata() {
        spinPermissionSoughtAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinPermissionSoughtList);
        spinPermissionSoughtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPermission.setAdapter(spinPermissionSoughtAdapter);
        spinPermissionSoughtAdapter.notifyDataSetChanged();

        // An "id" extra marks edit mode. The record request and the update flag both depend on it,
        // so a blank id opens an empty new form.
        if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
            new CallRequests(instance, true).getPurchasePropertyData(getIntent().getStringExtra("id"));
            // Set right away rather than when the record arrives, so validation is already relaxed
            // and the update endpoint already chosen even if the record request fails.
            boolMethodUpd = true;
            tvPurchaseSave.setText("UPDATE");
        }

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a toast or a field
     * error. Only when every check passes does it pick the endpoint and call MakeCall. Drafts
     * (saveFlag true) go through the same checks as full saves.
     */
    private void CheckValidation(boolean saveFlag) {
        // Index 0 holds the "Select" placeholder, so leaving the spinner there blocks submission.
        if (spinPermission.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Please Select Permission Sought For", instance);
        } else if (spinPermission.getSelectedItem().toString().equalsIgnoreCase("Other") && etPermissionDetails.getText().toString().isEmpty()) {
            etPermissionDetails.requestFocus();
            etPermissionDetails.setError("Please Enter PERMISSION SOUGHT FOR DETAILS");
        } else if (etDetailsAsset.getText().toString().isEmpty()) {
            etDetailsAsset.requestFocus();
            etDetailsAsset.setError("Please Enter DETAILS OF THE ASSETS");
        } else if (etValueAsset.getText().toString().isEmpty()) {
            etValueAsset.requestFocus();
            etValueAsset.setError("Please Enter VALUE OF THE ASSET");
        } else if (etincomeSource.getText().toString().isEmpty()) {
            etincomeSource.requestFocus();
            etincomeSource.setError("Please Enter EXPENDITURE");
        } else if (etSalaryGross.getText().toString().isEmpty()) {
            etSalaryGross.requestFocus();
            etSalaryGross.setError("Please Enter GROSS SALARY");
        } else if (etSalaryNet.getText().toString().isEmpty()) {
            etSalaryNet.requestFocus();
            etSalaryNet.setError("Please Enter NET SALARY");
        } else if (etDetailedLoan.getText().toString().isEmpty()) {
            etDetailedLoan.requestFocus();
            etDetailedLoan.setError("Please Enter Detailed of The Loan");
        } else if (etLoanEMI.getText().toString().isEmpty()) {
            etLoanEMI.requestFocus();
            etLoanEMI.setError("Please Enter EMI");
        } else if (!boolMethodUpd && AssetLiabilityPdf.equals("") && Assets1Uri == null) {
            Utils.showToast("Upload Assets and Liability", instance);
        } else if (!boolMethodUpd && FirstReturnPdf.equals("") && Return1Uri == null) {
            Utils.showToast("Upload Income Tax Returns of the Last Three Months", instance);
        } else if (!boolMethodUpd && SecondReturnPdf.equals("") && Return2Uri == null) {
            Utils.showToast("Upload Income Tax Returns of the Last Three Months", instance);
        } else if (!boolMethodUpd && ThirdReturnPdf.equals("") && Return3Uri == null) {
            Utils.showToast("Upload Income Tax Returns of the Last Three Months", instance);
        } else if (!boolMethodUpd && FirstAgreementPdf.equals("") && Invoice1Uri == null) {
            Utils.showToast("Upload Agreement Invoice Copy of The Deal", instance);
        } else if (!boolMethodUpd && SecondAgreementPdf.equals("") && Invoice2Uri == null) {
            Utils.showToast("Upload Agreement Invoice Copy of The Deal", instance);
        } else  if (boolMethodUpd && AssetLiabilityPdf.equals("") && Assets1Uri == null && chk_remove_assets_doc.isChecked() ) {
            Utils.showToast("Upload Assets and Liability", instance);
        }else if (boolMethodUpd &&  FirstReturnPdf.equals("") && Return1Uri == null && chk_remove_return1_doc.isChecked()) {
            Utils.showToast("Upload Income Tax Returns of the Last Three Months", instance);
        } else if (boolMethodUpd && SecondReturnPdf.equals("") && Return2Uri == null && chk_remove_return2_doc.isChecked()) {
            Utils.showToast("Upload Income Tax Returns of the Last Three Months", instance);
        } else if (boolMethodUpd && ThirdReturnPdf.equals("") && Return3Uri == null && chk_remove_return3_doc.isChecked()) {
            Utils.showToast("Upload Income Tax Returns of the Last Three Months", instance);
        }else if (boolMethodUpd &&  FirstAgreementPdf.equals("") && Invoice1Uri == null && chk_remove_invoice1_doc.isChecked()) {
            Utils.showToast("Upload Agreement Invoice Copy of The Deal", instance);
        } else if (boolMethodUpd && SecondAgreementPdf.equals("") && Invoice2Uri == null && chk_remove_invoice2_doc.isChecked()) {
            Utils.showToast("Upload Agreement Invoice Copy of The Deal", instance);
        } else {
            // The endpoint follows only boolMethodUpd; the save/draft choice travels separately in
            // saveFlag.
            if (boolMethodUpd) {
                methodName = "updatePurchaseProperties";
            } else {
                methodName = "savePurchaseProperties";
            }
            MakeCall(saveFlag);
        }
    }

    /**
     * Shows a progress dialog and queues one POST to Constant.URLNew + methodName. Both the
     * success and the error callback hide the dialog, and Volley calls getParams and getByteData
     * while building the body, so they read field values from that moment.
     */
    private void MakeCall(boolean saveFlag) {
        Utils.showProgressDialog(PurchaseProperty.this);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                Constant.URLNew + methodName,
                response -> {
                    // The raw bytes are decoded with the platform default charset before JSON
                    // parsing.
                    String resultResponse = new String(response.data);
                    try {
                        // nextValue may produce a JSONObject or a JSONArray; Utils.returnMessage
                        // turns either one into a map of message keys.
                        Object json = new JSONTokener(resultResponse).nextValue();
                        HashMap<String, String> returnMsgMap = Utils.returnMessage(json);
                        Utils.hideProgressDialog();
                        if (!returnMsgMap.isEmpty()) {
                            // A non-empty return_message counts as success: it is passed to
                            // HomeActivity as application_id and this screen closes. A map with
                            // neither key only hides the progress dialog.
                            if (returnMsgMap.get("return_message") != null && !Objects.requireNonNull(returnMsgMap.get("return_message")).isEmpty()) {
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", returnMsgMap.get("return_message")).putExtra("isFrom", "Activity"));
                                finish();
                                Utils.hideProgressDialog();

                            } else if (returnMsgMap.get("error_message") != null && !Objects.requireNonNull(returnMsgMap.get("error_message")).isEmpty()) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PurchaseProperty.this);
                                alertDialogBuilder.setMessage(returnMsgMap.get("error_message"));
                                alertDialogBuilder.setCancelable(true);
                                alertDialogBuilder.setPositiveButton("Ok",
                                        (dialog, id) ->
                                                dialog.cancel());
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(), instance);
                    }
                },
                error -> {
                    String resultResponse;
                    Utils.hideProgressDialog();
                    NetworkResponse response = error.networkResponse;
                    // With no HTTP response, the error class is compared exactly with equals, so
                    // only those two exact types get specific text; subclasses and any other error
                    // read "Unknown error".
                    if (response == null) {
                        if (error.getClass().equals(TimeoutError.class)) {
                            resultResponse = "Request timeout";
                        } else if (error.getClass().equals(NoConnectionError.class)) {
                            resultResponse = "Failed to connect server";
                        } else {
                            resultResponse = "Unknown error";
                        }
                    } else {
                        // The error body must be JSON with both "status" and "message"; if either
                        // is missing, the JSONException branch sets "Unknown error" whatever the
                        // status code. Example: 401 with message "Session expired" gives "Session
                        // expired Please login again".
                        String result = new String(response.data);
                        try {
                            JSONObject jObj = new JSONObject(result);
                            String status = jObj.getString("status");
                            String message = jObj.getString("message");
                            Log.e("Error Status", status);
                            Log.e("Error Message", message);
                            if (response.statusCode == 404) {
                                resultResponse = "Resource not found";
                            } else if (response.statusCode == 401) {
                                resultResponse = message + " Please login again";
                            } else if (response.statusCode == 400) {
                                resultResponse = message + " Check your inputs";
                            } else if (response.statusCode == 500) {
                                resultResponse = message + " Something is getting wrong";
                            } else {
                                resultResponse = "Unknown error";
                            }
                        } catch (JSONException e) {
                            resultResponse = "Unknown error";
                            e.printStackTrace();
                        }
                    }
                    // Every error path ends in this one dialog, so all the branches above only
                    // need to set resultResponse.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PurchaseProperty.this);
                    alertDialogBuilder.setMessage(resultResponse);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("Ok", (dialog, id) -> {
                        dialog.cancel();
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Log.i("Error", resultResponse);
                    error.printStackTrace();
                }
        ) {
            // Form fields sent as multipart text parts. Values come straight from the inputs with
            // no trimming, so spaces the user typed are sent as they are.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // An absent "eedsid" preference sends an empty kgidNo.
                params.put("kgidNo", shared.getString("eedsid", ""));
                params.put("permissionSoughtFor", PermissionSought);
                params.put("permissionSoughtForDtl", etPermissionDetails.getText().toString());
                params.put("assetsDetails", etDetailsAsset.getText().toString());
                params.put("assetsValue", etValueAsset.getText().toString());
                params.put("sourceIncome", etincomeSource.getText().toString());
                params.put("grossSalary", etSalaryGross.getText().toString());
                params.put("netSalary", etSalaryNet.getText().toString());
                params.put("loanDetailsToPurchase", etDetailedLoan.getText().toString());
                params.put("loanEmi", etLoanEMI.getText().toString());
                // Empty for a new form; holds the loaded application_id in update mode.
                params.put("dtlPurchasePropertyId", ApplicationId);

                // true arrives from the draft button, false from the save button.
                if (saveFlag) {
                    params.put("saveFlag", "draft");
                } else {
                    params.put("saveFlag", "save");
                }

                // Each remove checkbox maps to its slot's *_delete_flag: checked sends "false" and
                // unchecked sends "true". The six blocks differ only in the checkbox and the key.
                if (chk_remove_assets_doc.isChecked()){
                    params.put("assetsLiabilityDocTemp1_delete_flag", "false");
                }else {
                    params.put("assetsLiabilityDocTemp1_delete_flag", "true");
                }
                if (chk_remove_return1_doc.isChecked()){
                    params.put("incomeTaxReturnDocTemp1_delete_flag", "false");
                }else {
                    params.put("incomeTaxReturnDocTemp1_delete_flag", "true");
                }
                if (chk_remove_return2_doc.isChecked()){
                    params.put("incomeTaxReturnDocTemp2_delete_flag", "false");
                }else {
                    params.put("incomeTaxReturnDocTemp2_delete_flag", "true");
                }
                if (chk_remove_return3_doc.isChecked()){
                    params.put("incomeTaxReturnDocTemp3_delete_flag", "false");
                }else {
                    params.put("incomeTaxReturnDocTemp3_delete_flag", "true");
                }
                if (chk_remove_invoice1_doc.isChecked()){
                    params.put("invoiceAgreementDocTemp1_delete_flag", "false");
                }else {
                    params.put("invoiceAgreementDocTemp1_delete_flag", "true");
                }
                if (chk_remove_invoice2_doc.isChecked()){
                    params.put("invoiceAgreementDocTemp2_delete_flag", "false");
                }else {
                    params.put("invoiceAgreementDocTemp2_delete_flag", "true");
                }

                return params;
            }

            // Builds the six file parts, each typed as application/pdf. For each slot, a picked
            // Uri is read through the content resolver; otherwise the part is built from the
            // slot's legacy path string.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // One try covers all six parts, so an IOException while reading one part stops the
                // rest: parts already added are still sent, and the later ones are left out.
                try {

                    if (Assets1Uri != null) {
                        params.put("assetsLiabilityDocTemp1", new DataPart(Utils.convertUritoName(instance, Assets1Uri), Utils.convertUritoByte(instance, Assets1Uri), "application/pdf"));
                    } else {
                        params.put("assetsLiabilityDocTemp1", new DataPart(Utils.GetFileName(AssetLiabilityPdf), Utils.convertFiletoByte(AssetLiabilityPdf), "application/pdf"));
                    }

                    if (Return1Uri != null) {
                        params.put("incomeTaxReturnDocTemp1", new DataPart(Utils.convertUritoName(instance, Return1Uri), Utils.convertUritoByte(instance, Return1Uri), "application/pdf"));
                    } else {
                        params.put("incomeTaxReturnDocTemp1", new DataPart(Utils.GetFileName(FirstReturnPdf), Utils.convertFiletoByte(FirstReturnPdf), "application/pdf"));
                    }

                    if (Return2Uri != null) {
                        params.put("incomeTaxReturnDocTemp2", new DataPart(Utils.convertUritoName(instance, Return2Uri), Utils.convertUritoByte(instance, Return2Uri), "application/pdf"));
                    } else {
                        params.put("incomeTaxReturnDocTemp2", new DataPart(Utils.GetFileName(SecondReturnPdf), Utils.convertFiletoByte(SecondReturnPdf), "application/pdf"));
                    }

                    if (Return3Uri != null) {
                        params.put("incomeTaxReturnDocTemp3", new DataPart(Utils.convertUritoName(instance, Return3Uri), Utils.convertUritoByte(instance, Return3Uri), "application/pdf"));
                    } else {
                        params.put("incomeTaxReturnDocTemp3", new DataPart(Utils.GetFileName(ThirdReturnPdf), Utils.convertFiletoByte(ThirdReturnPdf), "application/pdf"));
                    }

                    if (Invoice1Uri != null) {
                        params.put("invoiceAgreementDocTemp1", new DataPart(Utils.convertUritoName(instance, Invoice1Uri), Utils.convertUritoByte(instance, Invoice1Uri), "application/pdf"));
                    } else {
                        params.put("invoiceAgreementDocTemp1", new DataPart(Utils.GetFileName(FirstAgreementPdf), Utils.convertFiletoByte(FirstAgreementPdf), "application/pdf"));
                    }

                    if (Invoice2Uri != null) {
                        params.put("invoiceAgreementDocTemp2", new DataPart(Utils.convertUritoName(instance, Invoice2Uri), Utils.convertUritoByte(instance, Invoice2Uri), "application/pdf"));
                    } else {
                        params.put("invoiceAgreementDocTemp2", new DataPart(Utils.GetFileName(SecondAgreementPdf), Utils.convertFiletoByte(SecondAgreementPdf), "application/pdf"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // The request times out after 360000 ms (six minutes). Retries are disabled so Volley does
        // not resend the same POST after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, 1.0f));
        // The shared queue comes from the singleton, built here from the base context.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Wires every click and selection listener; init calls it once.
     */
    private void clickAction() {
        ivback.setOnClickListener(v -> onBackPressed());

        // Both buttons share the validation path and differ only in the draft flag passed on to
        // MakeCall.
        tvPurchaseSave.setOnClickListener(v -> CheckValidation(false));
        tvPurchasesaveAsDraft.setOnClickListener(v -> CheckValidation(true));

        tvAssetLiability.setOnClickListener(v -> selectAssetsAndLiability());

        tvFirstReturn.setOnClickListener(v -> selectFirstReturn());

        tvSecondReturn.setOnClickListener(v -> selectSecondReturn());

        tvThirdReturn.setOnClickListener(v -> selectThirdReturn());

        tvFirstAgreement.setOnClickListener(v -> selectFirstAfreement());

        tvSecondAgreement.setOnClickListener(v -> selectSecondAgreement());

        // Keeps PermissionSought in step with the spinner and shows the detail row only for the
        // label that asks for details.
        spinPermission.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the id list, which lines up with the label list, so
                // PermissionSought gets the id matching the label shown.
                PermissionSought = spinPermissionSoughtNameList.get(position);

                // Hiding the detail row also clears its text, so no detail typed for an earlier
                // choice is sent with getParams.
                if (!spinPermission.getSelectedItem().toString().equalsIgnoreCase("Purchase of other assets (Specify)")) {
                    llPermSoughtDetails.setVisibility(View.GONE);
                    etPermissionDetails.setText("");
                } else {
                    llPermSoughtDetails.setVisibility(View.VISIBLE);
                }
                PermissionSought = spinPermissionSoughtNameList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Download buttons act only when the slot's server name is non-empty, is not the text
        // "null" and contains ".pdf"; a new form has empty names, so it always shows "File Not
        // Found".
        DocReturn1.setOnClickListener(view -> {
            if (!Return1.isEmpty() && !Return1.equalsIgnoreCase("null") && Return1.contains(".pdf")) {
                // The task is started by its constructor and not kept. The id and the slot tag are
                // passed with the document name.
                new DownLoadPdfDocAsyncTask(instance, Return1, ApplicationId, "-Purchase-Return1-");
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });
        DocReturn2.setOnClickListener(view -> {
            if (!Return2.isEmpty() && !Return2.equalsIgnoreCase("null") && Return2.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, Return2, ApplicationId, "-Purchase-Return2-");
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });
        DocReturn3.setOnClickListener(view -> {
            if (!Return3.isEmpty() && !Return3.equalsIgnoreCase("null") && Return3.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, Return3, ApplicationId, "-Purchase-Return3-");
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });
        DocInvoice1.setOnClickListener(view -> {
            if (!Invoice1.isEmpty() && !Invoice1.equalsIgnoreCase("null") && Invoice1.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, Invoice1, ApplicationId, "-Purchase-invoice1-");
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });
        DocInvoice2.setOnClickListener(view -> {
            if (!Invoice2.isEmpty() && !Invoice2.equalsIgnoreCase("null") && Invoice2.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, Invoice2, ApplicationId, "-Purchase-invoice2-");
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });
        DocAssetLiability1.setOnClickListener(view -> {
            if (!Assets1.isEmpty() && !Assets1.equalsIgnoreCase("null") && Assets1.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, Assets1, ApplicationId, "-Purchase-Asset-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        // View buttons use the same name check as the download buttons, but pass only the document
        // name.
        ViewDocReturn1.setOnClickListener(view -> {
            if (!Return1.isEmpty() && !Return1.equalsIgnoreCase("null") && Return1.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance,  Return1);
            } else {
                Utils.showToast("File Not Found", instance);
            }

        });
        ViewDocReturn2.setOnClickListener(view -> {
            if (!Return2.isEmpty() && !Return2.equalsIgnoreCase("null") && Return2.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance,  Return2);
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });
        ViewDocReturn3.setOnClickListener(view -> {
            if (!Return3.isEmpty() && !Return3.equalsIgnoreCase("null") && Return3.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance,  Return3);
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });
        ViewDocInvoice1.setOnClickListener(view -> {
            if (!Invoice1.isEmpty() && !Invoice1.equalsIgnoreCase("null") && Invoice1.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance,  Invoice1);
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });
        ViewDocInvoice2.setOnClickListener(view -> {
            if (!Invoice2.isEmpty() && !Invoice2.equalsIgnoreCase("null") && Invoice2.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance,  Invoice2);
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });
        ViewDocAssetLiability1.setOnClickListener(view -> {
            if (!Assets1.isEmpty() && !Assets1.equalsIgnoreCase("null") && Assets1.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance,  Assets1);
            } else {
                Utils.showToast("File Not Found", instance);
            }


        });

    }

    /**
     * On API 30 and above, sets Assets1Flag and opens the PDF-only system picker with request code
     * 1; onActivityResult fills the slot. Below that, a file dialog rooted at /mnt and limited to
     * .pdf writes the path into AssetLiabilityPdf.
     */
    private void selectAssetsAndLiability() {
        if (Build.VERSION.SDK_INT >= 30) {
            // The flag must be set before launching, because all six pickers share request code 1
            // and the flag alone tells the result handler which slot to fill.
            Assets1Flag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);

        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = 0;
            properties.selection_type = 0;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            // If several paths come back, each one overwrites the last, so the last path wins. The
            // label shows the text after the final "/", e.g. "/mnt/sdcard/docs/tax.pdf" shows
            // "tax.pdf".
            dialog.setDialogSelectionListener(files -> {

                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    AssetLiabilityPdf = path;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (AssetLiabilityPdf != null) {
                        tvNoAssetLiability.setText(fileName);
                    }
                }
            });
            dialog.show();
        }

    }


    /**
     * Same flow as selectAssetsAndLiability, for the first return: Return1Flag for the system
     * picker, or FirstReturnPdf and tvNoFirstReturn for the file dialog.
     */
    private void selectFirstReturn() {
        if (Build.VERSION.SDK_INT >= 30) {
            Return1Flag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);

        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = 0;
            properties.selection_type = 0;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {

                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    // The path is stored before the name is shown; CheckValidation and getByteData
                    // later read this field.
                    FirstReturnPdf = path;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (FirstReturnPdf != null) {
                        tvNoFirstReturn.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }


    /**
     * Same flow for the second return, using Return2Flag, SecondReturnPdf and tvNoSecondReturn.
     */
    private void selectSecondReturn() {
        if (Build.VERSION.SDK_INT >= 30) {
            Return2Flag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = 0;
            properties.selection_type = 0;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {

                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    // Replaces any earlier path; a fresh pick is the only way to change this slot
                    // below API 30.
                    SecondReturnPdf = path;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (SecondReturnPdf != null) {
                        tvNoSecondReturn.setText(fileName);
                    }
                }
            });
            dialog.show();
        }


    }


    /**
     * Same flow for the third return, using Return3Flag, ThirdReturnPdf and tvNoThirdReturn.
     */
    private void selectThirdReturn() {
        if (Build.VERSION.SDK_INT >= 30) {
            Return3Flag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = 0;
            properties.selection_type = 0;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {

                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    // The last path in the selection is the one kept for the third return.
                    ThirdReturnPdf = path;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (ThirdReturnPdf != null) {
                        tvNoThirdReturn.setText(fileName);
                    }
                }
            });
            dialog.show();
        }


    }


    /**
     * Same flow for the first agreement invoice, using Invoice1Flag, FirstAgreementPdf and
     * tvNoFirstAgreement.
     */
    private void selectFirstAfreement() {
        if (Build.VERSION.SDK_INT >= 30) {
            Invoice1Flag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);

        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = 0;
            properties.selection_type = 0;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {

                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    // This path becomes the invoiceAgreementDocTemp1 part when no Uri was picked.
                    FirstAgreementPdf = path;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (FirstAgreementPdf != null) {
                        tvNoFirstAgreement.setText(fileName);
                    }
                }
            });
            dialog.show();
        }

    }


    /**
     * Same flow for the second agreement invoice, using Invoice2Flag, SecondAgreementPdf and
     * tvNoSecondAgreement.
     */
    private void selectSecondAgreement() {
        if (Build.VERSION.SDK_INT >= 30) {
            Invoice2Flag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = 0;
            properties.selection_type = 0;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {

                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    // This path becomes the invoiceAgreementDocTemp2 part when no Uri was picked.
                    SecondAgreementPdf = path;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (SecondAgreementPdf != null) {
                        tvNoSecondAgreement.setText(fileName);
                    }
                }
            });
            dialog.show();
        }

    }


    /**
     * Resets the visible inputs and file labels only. Path strings, Uris, server names,
     * ApplicationId and the update flag keep their values, so a later save would still send
     * earlier files.
     */
    public void clearData() {
        // Index 0 is "Select", which also fires the item listener and hides the detail row.
        spinPermission.setSelection(0);
        tvDateofEntryService.setText("");
        tvDateProbation.setText("");
        etDetailsAsset.setText("");
        etPermissionDetails.setText("");
        etValueAsset.setText("");
        etincomeSource.setText("");
        etSalaryGross.setText("");
        etSalaryNet.setText("");
        etDetailedLoan.setText("");
        etLoanEMI.setText("");
        tvNoAssetLiability.setText("Name of the Choosen File");
        tvNoFirstReturn.setText("Name of the Choosen File");
        tvNoSecondReturn.setText("Name of the Choosen File");
        tvNoThirdReturn.setText("Name of the Choosen File");
        tvNoFirstAgreement.setText("Name of the Choosen File");
        tvNoSecondAgreement.setText("Name of the Choosen File");
    }


    /**
     * Handles every CallRequests reply for this screen, switching on the request name. Each branch
     * hides the progress dialog on its own exit paths, and exceptions become toasts.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestName, final String jsonString) {
        switch (requestName) {
            // A JSON object whose "return_massage" is "success" opens HomeActivity with a summary
            // and clears the form. Example: application_id "42" gives "success application_id:
            // 42". Any other value leaves the screen as it is.
            case savePurchaseProperties:
                if (jsonString != null) {
                    try {
                        Object json = new JSONTokener(jsonString).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject jObject = null;
                            jObject = new JSONObject(jsonString);
                            if (jObject.getString("return_massage").equalsIgnoreCase("success")) {
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("Result", jObject.getString("return_massage") + " application_id: " + jObject.getString("application_id")).putExtra("isFrom", "Activity"));
                                Utils.hideProgressDialog();
                                clearData();
                            }
                        } else if (json instanceof JSONArray) {
                            JSONArray jHistoryArr = null;
                            jHistoryArr = new JSONArray(jsonString);
                            JSONArray responseErrorArray = jHistoryArr.getJSONObject(0).getJSONArray("error_message");
                            StringBuilder messages = new StringBuilder();
                            for (int i = 0; i < responseErrorArray.length(); i++) {
                                messages.append(responseErrorArray.getString(i)).append("\n");
                                Utils.hideProgressDialog();
                            }
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            alertDialogBuilder.setMessage(messages.toString());
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok",
                                    (dialog, id) ->
                                            dialog.cancel());
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(), instance);
                    }
                }
                break;
            // An object reply only hides the progress dialog, so the spinner is never bound. An
            // array adds "Select" and then one label/id pair per element to the two lists, in the
            // same order, then calls bindSpindata.
            case getPermissionSoughtFor:
                if (jsonString != null) {
                    try {
                        Object json = new JSONTokener(jsonString).nextValue();
                        if (json instanceof JSONObject) {
                            Utils.hideProgressDialog();
                        } else if (json instanceof JSONArray) {
                            JSONArray jHistoryArr = null;
                            jHistoryArr = new JSONArray(jsonString);

                            // The lists are appended to, not cleared, so each reply of this kind
                            // adds its entries after any already there.
                            spinPermissionSoughtList.add("Select");
                            spinPermissionSoughtNameList.add("Select");
                            for (int i = 0; i < jHistoryArr.length(); i++) {
                                spinPermissionSoughtList.add(jHistoryArr.getJSONObject(i).getString("permission_sought_name"));
                                spinPermissionSoughtNameList.add(jHistoryArr.getJSONObject(i).getString("permission_sought_id"));
                                Utils.hideProgressDialog();
                            }
                            bindSpindata();
                        }


                    } catch (Exception e) {
                        Utils.showToast(e.getMessage(), instance);
                        Utils.hideProgressDialog();
                    }
                }
                break;

            // Expects an array and uses only element 0. Its application_id is stored for later
            // saves and downloads, and the spinner, text fields, button labels and document
            // buttons are restored from it.
            case getPurchasePropertyData:
                try {
                    if (jsonString != null) {
                        JSONArray jHistoryArr = null;
                        jHistoryArr = new JSONArray(jsonString);

                        if (jHistoryArr.length() > 0) {
                            ApplicationId = jHistoryArr.getJSONObject(0).getString("application_id");

                            // Matches the stored label against the spinner labels, ignoring case.
                            // The last match wins, and with no match the spinner stays on
                            // "Select".
                            for (int i = 0; i < spinPermissionSoughtList.size(); i++) {
                                if (spinPermissionSoughtList.get(i).equalsIgnoreCase(jHistoryArr.getJSONObject(0).getString("permission_sought_for"))) {
                                    spinPermission.setSelection(i);
                                }
                            }

                            // Detail text is restored only for that exact label, the same one the
                            // spinner listener uses to show the detail row.
                            if (jHistoryArr.getJSONObject(0).getString("permission_sought_for").equalsIgnoreCase("Purchase of other assets (Specify)")) {
                                etPermissionDetails.setText(jHistoryArr.getJSONObject(0).getString("permission_sought_for_dtl"));
                            }
                            // A DRAFT record keeps both buttons and renames save to "Submit". Any
                            // other status hides the draft button, leaving only the update action.
                            if (jHistoryArr.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                tvPurchaseSave.setText("Submit");
                            } else {
                                tvPurchasesaveAsDraft.setVisibility(View.GONE);
                            }

                            etDetailsAsset.setText(Utils.getTextValidation(jHistoryArr.getJSONObject(0).getString("assets_details")));
                            etValueAsset.setText(Utils.getTextValidation(jHistoryArr.getJSONObject(0).getString("assets_value")));
                            etincomeSource.setText(Utils.getTextValidation(jHistoryArr.getJSONObject(0).getString("source_income")));
                            etSalaryGross.setText(Utils.getTextValidation(jHistoryArr.getJSONObject(0).getString("gross_salary")));
                            etSalaryNet.setText(Utils.getTextValidation(jHistoryArr.getJSONObject(0).getString("net_salary")));
                            etDetailedLoan.setText(Utils.getTextValidation(jHistoryArr.getJSONObject(0).getString("loan_details_to_purchase")));
                            etLoanEMI.setText(Utils.getTextValidation(jHistoryArr.getJSONObject(0).getString("loan_emi")));

                            // Server names are kept even when getPdfValidation rejects them; the
                            // buttons still check the names again when clicked.
                            Return1 = jHistoryArr.getJSONObject(0).getString("income_tax_return1_doc");
                            if (Utils.getPdfValidation(Return1)) {
                                DocReturn1.setVisibility(View.VISIBLE);
                                ViewDocReturn1.setVisibility(View.VISIBLE);
                            }
                            Return2 = jHistoryArr.getJSONObject(0).getString("income_tax_return2_doc");
                            if (Utils.getPdfValidation(Return2)) {
                                DocReturn2.setVisibility(View.VISIBLE);
                                ViewDocReturn2.setVisibility(View.VISIBLE);
                            }
                            Return3 = jHistoryArr.getJSONObject(0).getString("income_tax_return3_doc");
                            if (Utils.getPdfValidation(Return3)) {
                                DocReturn3.setVisibility(View.VISIBLE);
                                ViewDocReturn3.setVisibility(View.VISIBLE);
                            }
                            Invoice1 = jHistoryArr.getJSONObject(0).getString("invoice_agreement1_doc");
                            if (Utils.getPdfValidation(Invoice1)) {
                                DocInvoice1.setVisibility(View.VISIBLE);
                                ViewDocInvoice1.setVisibility(View.VISIBLE);
                            }
                            Invoice2 = jHistoryArr.getJSONObject(0).getString("invoice_agreement2_doc");
                            if (Utils.getPdfValidation(Invoice2)) {
                                DocInvoice2.setVisibility(View.VISIBLE);
                                ViewDocInvoice2.setVisibility(View.VISIBLE);
                            }
                            Assets1 = jHistoryArr.getJSONObject(0).getString("assets_liability1_doc");
                            if (Utils.getPdfValidation(Assets1)) {
                                DocAssetLiability1.setVisibility(View.VISIBLE);
                                ViewDocAssetLiability1.setVisibility(View.VISIBLE);
                            }

                            Utils.hideProgressDialog();
                        } else {
                            Utils.hideProgressDialog();
                            JSONArray jsonResponseArr = new JSONArray(jsonString);
                            JSONArray jsonArray = jsonResponseArr.getJSONObject(0).getJSONArray("error_message");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Utils.showToast(jsonArray.getString(i), instance);
                                Utils.hideProgressDialog();
                            }
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;

            // Any other request name only hides the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;
        }
    }

    /**
     * The response-body variant of the listener does nothing on this screen.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestName, final ResponseBody jsonString) {

    }

    /**
     * Handles only request code 1 with RESULT_OK and non-null data. A cancelled pick leaves every
     * slot as it was, and every flag is cleared once the picker returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    // All six pickers share request code 1, so the target slot is chosen by
                    // whichever flag is true. Each picker sets its own flag just before launching,
                    // and all flags are cleared once the picker returns, so only that slot receives
                    // this Uri and file name. A null cursor or a missing DISPLAY_NAME column throws
                    // into the catch below, and the slot stays as it was.
                    int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    // An empty cursor means no display name is known, so no slot is filled.
                    if (cursor.moveToFirst()) {
                        // These are separate ifs, not else-ifs, so every flag that is true gets
                        // the same Uri and name. Normally only one is true, because the result
                        // handler clears all of them after each pick.
                        if (Return1Flag) {
                            // The empty-string concatenation turns a null display name into the
                            // text "null" instead of throwing.
                            tvNoFirstReturn.setText("" + cursor.getString(nameIndex));
                            Return1Uri = uri;
                            Return1Flag = false;
                        } if (Return2Flag) {
                            tvNoSecondReturn.setText("" + cursor.getString(nameIndex));
                            Return2Uri = uri;
                            Return2Flag = false;
                        } if (Return3Flag) {
                            tvNoThirdReturn.setText("" + cursor.getString(nameIndex));
                            Return3Uri = uri;
                            Return3Flag = false;
                        } if (Invoice1Flag) {
                            tvNoFirstAgreement.setText("" + cursor.getString(nameIndex));
                            Invoice1Uri = uri;
                            Invoice1Flag = false;
                        } if (Invoice2Flag) {
                            tvNoSecondAgreement.setText("" + cursor.getString(nameIndex));
                            Invoice2Uri = uri;
                            Invoice2Flag = false;
                        } if (Assets1Flag) {
                            tvNoAssetLiability.setText("" + cursor.getString(nameIndex));
                            Assets1Uri = uri;
                            Assets1Flag = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs for cancelled and failed picks too, so a flag left by an abandoned pick cannot send
        // a later result to the wrong slot.
        if (requestCode == 1) {
            Return1Flag = false;
            Return2Flag = false;
            Return3Flag = false;
            Invoice1Flag = false;
            Invoice2Flag = false;
            Assets1Flag = false;
        }
    }
}
