/*
 * Collects a passport no-objection request and posts it to the server as a multipart form. The
 * request covers whether it is new or a renewal, whether it is for the applicant or for
 * dependents, a list of dependents, and an affidavit PDF. On creation the two spinners are bound,
 * and when the intent carries a non-empty "flag" an existing record is fetched through
 * CallRequests; the reply arrives in onRestResponseRetrieve, which fills the form. Dependents
 * added on screen live in nocPassportArrayList and are flattened by getDependentDetails into the
 * comma-joined Name and Relation strings that getParams sends. The affidavit is either a content
 * Uri from the system picker or a file path from FilePickerDialog. checkValidation must pass
 * before MakeCall runs, because it sets methodName, which completes the endpoint URL.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.NocPassportAdapter;
import com.beldetia.eeds.listener.OnItemClickListener;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.NocPassport;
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

public class NocForPassport extends AppCompatActivity implements RestRequestListener, OnItemClickListener {

    /**
     * Self reference used as the Context for dialogs and toasts, and as the listener handed to
     * CallRequests and NocPassportAdapter.
     */
    NocForPassport instance;
    App app;
    JsonParserUniversal parser;
    SharedPreferences shared;
    TextView tvDATEOFBIRTH,tvDateEntryService,tvNOCPASSAffidavit,tvNameAffidavit,tvApplicationName;
    Button tvNOCPASSPORTsave,tvNOCPASSPORTsaveAsDraft;
    TextView ivadd;
    ImageView ivNOCPassport;
    LinearLayout llDependentDetails, llrvlabel;
    /**
     * Affidavitpdf holds a file path from the older picker. Name and Relation are the comma-joined
     * dependent strings rebuilt by getDependentDetails. AffidavitpdfTemp holds the stored document
     * value from a loaded record and is read only by the download and view buttons.
     */
    String Affidavitpdf = "",Name = "", Relation = "",AffidavitpdfTemp="";
    RecyclerView rvnocforpassport;
    Spinner spinNOCObtaining,spinRequiredFor;
    EditText etNameNOC,etNOCRelation;
    MaterialButton DocAffidavitDeclaration,ViewDocAffidavitDeclaration;
    CheckBox chk_remove_ad_doc;
    /**
     * Index 0 is the placeholder that checkValidation rejects. onRestResponseRetrieve restores
     * selections by the fixed positions 1 and 2, so the order of these entries must not change.
     */
    String[] spinNOCObtainingList ={"Select","New","Renewal"};
    String[] spinNOCRequiredForList ={"Select","Self","Dependents"};
    /**
     * Dependents in the order added; onItemClick removes by adapter position, so the adapter must
     * show this list in the same order.
     */
    ArrayList<NocPassport> nocPassportArrayList = new ArrayList<>();
    ArrayAdapter<String> spinNOCObtainingAdapter,spinNOCRequiredForAdapter;
    NocPassportAdapter nocPassportAdapter;
    /**
     * fromcalender keeps the last birth date picked. tocalender keeps the entry-into-service date
     * and also supplies the starting date of both pickers.
     */
    private final Calendar fromcalender = Calendar.getInstance();
    private final Calendar tocalender = Calendar.getInstance();
    /**
     * Appended to Constant.URLNew to form the endpoint; stays empty until checkValidation assigns
     * it.
     */
    String methodName ="";
    /**
     * Set only in onActivityResult; when non-null, getByteData uploads it in preference to
     * Affidavitpdf.
     */
    Uri AffidavitpdfUri;
    /**
     * Empty for a new application; filled from a loaded record, then sent as dtl_noc_app_id and
     * passed to the download task.
     */
    String application_id ="";
    /**
     * boolMethodUpd turns true once a record load starts and switches both the validation rule and
     * the endpoint to update. AffidavitpdfFlag is raised before the system picker opens and
     * consumed in onActivityResult, so only a pick started by SelectAffidavit is stored.
     */
    boolean boolMethodUpd = false,AffidavitpdfFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_noc_for_passport);
        init();
    }

    /**
     * Views are looked up first, then listeners and spinner adapters are attached, and the record
     * load is issued last, so the adapters already exist when the reply sets spinner selections.
     */
    private void init() {
        instance = this;
        app = App.getInstance();
        parser = new JsonParserUniversal();
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);

        tvDATEOFBIRTH = findViewById(R.id.tvDATEOFBIRTH);
        tvDateEntryService = findViewById(R.id.tvDateEntryService);
        spinNOCObtaining = findViewById(R.id.spinNOCObtaining);
        spinRequiredFor = findViewById(R.id.spinRequiredFor);
        tvNOCPASSAffidavit = findViewById(R.id.tvNOCPASSAffidavit);
        tvNameAffidavit = findViewById(R.id.tvNameAffidavit);
        tvNOCPASSPORTsave = findViewById(R.id.tvNOCPASSPORTsave);
        llDependentDetails = findViewById(R.id.llDependentDetails);
        llrvlabel = findViewById(R.id.llrvlabel);
        rvnocforpassport = findViewById(R.id.rvnocforpassport);
        ivadd = findViewById(R.id.ivadd);
        ivNOCPassport = findViewById(R.id.ivNOCPassport);
        etNameNOC = findViewById(R.id.etNameNOC);
        etNOCRelation = findViewById(R.id.etNOCRelation);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        chk_remove_ad_doc = findViewById(R.id.chk_remove_ad_doc);
        tvNOCPASSPORTsaveAsDraft = findViewById(R.id.tvNOCPASSPORTsaveAsDraft);
        DocAffidavitDeclaration = findViewById(R.id.DocAffidavitDeclaration);
        ViewDocAffidavitDeclaration = findViewById(R.id.ViewDocAffidavitDeclaration);

        rvnocforpassport.setLayoutManager(new LinearLayoutManager(instance));

        // The title is replaced only when the extra is present and non-empty; otherwise the
        // layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }

        clickEvent();

        bindSpinData();

        // A non-empty "flag" extra means edit mode: the "id" extra names the record to fetch, and
        // the button label set here is changed again when the reply arrives.
        if (getIntent().getStringExtra("flag")!=null && !Objects.requireNonNull(getIntent().getStringExtra("flag")).isEmpty())
        {
            new CallRequests(instance,true).getNocForPassportData(getIntent().getStringExtra("id"));
            boolMethodUpd =true;
            tvNOCPASSPORTsave.setText("UPDATE");
        }
    }

    private void clickEvent() {

        ivNOCPassport.setOnClickListener(view -> onBackPressed());

        tvDATEOFBIRTH.setOnClickListener(view -> {
            // Opens at tocalender's date; the chosen date goes to datepickerFrom, which writes the
            // birth date field.
            DatePickerDialog GDatePicker = new DatePickerDialog(instance, datepickerFrom, tocalender.get(Calendar.YEAR),
                    tocalender.get(Calendar.MONTH),
                    tocalender.get(Calendar.DAY_OF_MONTH));
            GDatePicker.show();
        });

        tvDateEntryService.setOnClickListener(view -> {
            DatePickerDialog GFromDatePicker = new DatePickerDialog(instance, datepickerTo, tocalender.get(Calendar.YEAR),
                    tocalender.get(Calendar.MONTH),
                    tocalender.get(Calendar.DAY_OF_MONTH));
            GFromDatePicker.show();
        });

        tvNOCPASSAffidavit.setOnClickListener(view -> {
            SelectAffidavit();
        });

        // Save and save-as-draft run the same validation; the boolean only changes the saveFlag
        // parameter that is sent.
        tvNOCPASSPORTsave.setOnClickListener(view -> {
            checkValidation(false);
        });

        tvNOCPASSPORTsaveAsDraft.setOnClickListener(view -> {
            checkValidation(true);
        });

        spinRequiredFor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the "Dependents" entry shows the dependents section. Hiding it does not
                // clear nocPassportArrayList, so dependents already added are still sent with the
                // request.
                if (spinNOCRequiredForList[i].equalsIgnoreCase("Dependents")) {
                    llDependentDetails.setVisibility(View.VISIBLE);
                } else {
                    llDependentDetails.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ivadd.setOnClickListener(view -> {
            // Both fields are required; an empty one gets focus and an inline error, and nothing
            // is added to the list.
            if (etNameNOC.getText().toString().isEmpty()) {
                etNameNOC.requestFocus();
                etNameNOC.setError("Enter Dependent Name");
            } else if (etNOCRelation.getText().toString().isEmpty()) {
                etNOCRelation.requestFocus();
                etNOCRelation.setError("Enter Dependent Relation");
            } else {
                NocPassport nocPassport = new NocPassport();
                nocPassport.setName(etNameNOC.getText().toString());
                nocPassport.setRelation(etNOCRelation.getText().toString());
                nocPassportArrayList.add(nocPassport);
                // Rebuilds the list, clears both inputs and recomputes the Name and Relation
                // strings.
                bindTempRv();
            }
        });

        DocAffidavitDeclaration.setOnClickListener(view -> {
            // The stored value must be non-empty, not the text "null", and contain ".pdf";
            // otherwise a "File Not Found" toast is shown. The download task also receives the
            // application id and a label string.
            if(!AffidavitpdfTemp.isEmpty() && !AffidavitpdfTemp.equalsIgnoreCase("null") && AffidavitpdfTemp.contains(".pdf")){
                new DownLoadPdfDocAsyncTask(instance,AffidavitpdfTemp,application_id,"-NocPassport-Affidavited-");
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        ViewDocAffidavitDeclaration.setOnClickListener(view -> {
            // Same three checks as the download button, then the document is opened for viewing.
            if(!AffidavitpdfTemp.isEmpty() && !AffidavitpdfTemp.equalsIgnoreCase("null") && AffidavitpdfTemp.contains(".pdf")){
                new ViewPdfDocAsyncTask(instance, AffidavitpdfTemp);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

    }

    /**
     * Each spinner gets a plain ArrayAdapter over its fixed string array, so getSelectedItem
     * always returns one of those strings.
     */
    public void bindSpinData() {
        spinNOCObtainingAdapter=new ArrayAdapter<>(instance,
                android.R.layout.simple_spinner_item, spinNOCObtainingList);
        spinNOCObtainingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNOCObtaining.setAdapter(spinNOCObtainingAdapter);
        spinNOCObtainingAdapter.notifyDataSetChanged();

        spinNOCRequiredForAdapter=new ArrayAdapter<>(instance,
                android.R.layout.simple_spinner_item, spinNOCRequiredForList);
        spinNOCRequiredForAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinRequiredFor.setAdapter(spinNOCRequiredForAdapter);
        spinNOCRequiredForAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. A new application needs a
     * document, either a path or a Uri; in update mode one is required only when chk_remove_ad_doc
     * is checked. Example: Renewal, Self, no file chosen, new application → "Upload Doc". A
     * Dependents choice with an empty list is rejected even if the section was filled earlier and
     * then emptied.
     */
    public void checkValidation(boolean saveAsDraft) {
        if (spinNOCObtaining.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Enter NOC Required For Obtaining", instance);
        } else if (spinRequiredFor.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Enter NOC Required For", instance);
        } else if (spinRequiredFor.getSelectedItem().toString().equalsIgnoreCase("Dependents") && nocPassportArrayList.size() == 0) {
            Utils.showToast("Enter Dependent Details", instance);
        } else if (!boolMethodUpd && Affidavitpdf.isEmpty() && AffidavitpdfUri == null) {
            Utils.showToast("Upload Doc", instance);
        }else if (boolMethodUpd && Affidavitpdf.isEmpty() && AffidavitpdfUri == null && chk_remove_ad_doc.isChecked()) {
            Utils.showToast("Upload Doc", instance);
        } else {

            // Update mode posts to the update endpoint even when the user saves as draft.
            if(boolMethodUpd){
                methodName = "updateNocForPassport";
            }else {
                methodName ="saveNocForPassport";
            }

            MakeCall(saveAsDraft);

        }
    }

    void MakeCall(final boolean saveFlag) {
        // The progress dialog opened here is hidden in every branch of both Volley callbacks.
        Utils.showProgressDialog(this);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName,
                response -> {
                    // The body is decoded with the platform default charset, and
                    // Utils.returnMessage turns the parsed JSON value into a map.
                    String resultResponse = new String(response.data);
                    try {
                        HashMap<String, String> result = Utils.returnMessage(new JSONTokener(resultResponse).nextValue());
                        Utils.hideProgressDialog();
                        if (!result.isEmpty()) {
                            // A non-empty return_message counts as success: it is forwarded to
                            // HomeActivity as application_id and this screen finishes. An empty
                            // map, or one without either key, only hides the dialog.
                            if (result.get("return_message") != null && !Objects.requireNonNull(result.get("return_message")).isEmpty()) {

                                startActivity(new Intent(instance, HomeActivity.class)
                                        .putExtra("application_id", result.get("return_message")).putExtra("isFrom","Activity"));
                                finish();
                                Utils.hideProgressDialog();

                            } else if (result.get("error_message") != null && !Objects.requireNonNull(result.get("error_message")).isEmpty()){
                                AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
                                alertdialog.setMessage(result.get("error_message"));
                                alertdialog.setCancelable(true);
                                alertdialog.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                                AlertDialog alertDialog = alertdialog.create();
                                alertDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(), instance);
                    }
                },
                error -> {
            Utils.hideProgressDialog();
            String message = "Unknown error";
            // With no HTTP response, only timeouts and connection failures get specific text; any
            // other error keeps "Unknown error".
            if (error.networkResponse == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    message = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    message = "Failed to connect server";
                }
            } else {
                // The error body must be JSON with "status" and "message"; if parsing fails or a
                // key is missing, the JSONException is printed and the message stays "Unknown
                // error". Example: a 401 with message "Token expired" produces "Token expired
                // Please login again", while a 404 uses fixed text once parsing succeeds.
                String result = new String(error.networkResponse.data);
                try {
                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    String message1 = response.getString("message");
                    Log.e("Error Status", status);
                    Log.e("Error Message", message1);
                    if (error.networkResponse.statusCode == 404) {
                        message = "Resource not found";
                    } else if (error.networkResponse.statusCode == 401) {
                        message = message1+" Please login again";
                    } else if (error.networkResponse.statusCode == 400) {
                        message = message1+" Check your inputs";
                    } else if (error.networkResponse.statusCode == 500) {
                        message = message1+" Something is getting wrong";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
            alertdialog.setMessage(message);
            alertdialog.setCancelable(true);
            alertdialog.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
            AlertDialog alertDialog = alertdialog.create();
            alertDialog.show();
            Log.i("Error", message);
            error.printStackTrace();
        })
                {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Empty string when no "eedsid" value has been stored in preferences.
                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("noc_req_obtaining", spinNOCObtaining.getSelectedItem().toString());
                params.put("is_noc_req_for", spinRequiredFor.getSelectedItem().toString());
                // Both strings end with a comma; two dependents give, for example, "A,B," and
                // "X,Y,".
                params.put("dependents_name", Name);
                params.put("dependents_relation", Relation);
                params.put("dtl_noc_app_id", application_id);

                if (saveFlag) {
                    params.put("saveFlag", "draft");
                } else {
                    params.put("saveFlag", "save");
                }

                // A checked box sends "false" for affidavit_declaration_delete_flag; an unchecked
                // one sends "true".
                if(chk_remove_ad_doc.isChecked()){
                    params.put("affidavit_declaration_delete_flag","false");
                }else {
                    params.put("affidavit_declaration_delete_flag","true");
                }

                return params;
            }

                    @Override
                    protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                        Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                            try {
                                if(AffidavitpdfUri!=null) {
                                    params.put("affidavit_declaration_temp", new VolleyMultipartRequest.DataPart
                                            (Utils.convertUritoName(instance,AffidavitpdfUri),
                                                    Utils.convertUritoByte(instance, AffidavitpdfUri), "application/pdf"));
                                }else {
                                    params.put("affidavit_declaration_temp", new VolleyMultipartRequest.DataPart(Utils.GetFileName(Affidavitpdf),
                                            Utils.convertFiletoByte(Affidavitpdf), "application/pdf"));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        return params;
                    }
                };
        // The initial timeout is 360000 ms (6 minutes). Retries are disabled so Volley does not
        // resend the same POST after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                360000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the shared request queue, which is obtained with the base context.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

    }

    public void SelectAffidavit() {
        // On Android 11 and later the system document picker is used with request code 1, which
        // onActivityResult matches; older versions use FilePickerDialog rooted at /mnt and limited
        // to the pdf extension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AffidavitpdfFlag =true;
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
                // Each selected path overwrites Affidavitpdf and the label, so the last one wins;
                // the label is the text after the final "/", for example "/mnt/sdcard/a.pdf" shows
                // "a.pdf".
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    Affidavitpdf = path;
                    String file_path = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if(Affidavitpdf !=null){
                        tvNameAffidavit.setText(file_path);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * A new adapter is made on every call. The inputs are cleared and the joined strings
     * recomputed even when the list is empty, in which case the list and its label are hidden.
     */
    public void bindTempRv() {
        if (nocPassportArrayList.size() > 0) {
            llrvlabel.setVisibility(View.VISIBLE);
            rvnocforpassport.setVisibility(View.VISIBLE);
            nocPassportAdapter = new NocPassportAdapter(nocPassportArrayList, instance);
            rvnocforpassport.setAdapter(nocPassportAdapter);
            nocPassportAdapter.notifyDataSetChanged();
        } else {
            llrvlabel.setVisibility(View.GONE);
            rvnocforpassport.setVisibility(View.GONE);
        }
        etNameNOC.setText("");
        etNOCRelation.setText("");
        getDependentDetails();
    }

    /**
     * Example: entries (A, Son) and (B, Wife) give Name "A,B," and Relation "Son,Wife,"; an empty
     * list leaves both strings empty.
     */
    public void getDependentDetails() {
        Name = "";
        Relation = "";
        if (nocPassportArrayList.size() > 0) {
            for (int i = 0; i < nocPassportArrayList.size(); i++) {
                Name = Name + nocPassportArrayList.get(i).getName() + ",";
                Relation = Relation + nocPassportArrayList.get(i).getRelation() + ",";
            }
        }
    }

    /**
     * Resets the spinners to the placeholder and clears the path and the list; bindTempRv then
     * hides the list and empties Name and Relation.
     */
    public void clearData() {
        spinNOCObtaining.setSelection(0);
        spinRequiredFor.setSelection(0);
        llDependentDetails.setVisibility(View.GONE);
        tvNameAffidavit.setText("Name of the Choosen File");
        Affidavitpdf = "";
        rvnocforpassport.setVisibility(View.GONE);
        nocPassportArrayList.clear();
        bindTempRv();
    }

    DatePickerDialog.OnDateSetListener datepickerFrom = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, matching Calendar.MONTH, so it is stored unchanged.
            fromcalender.set(Calendar.YEAR, year);
            fromcalender.set(Calendar.MONTH, monthOfYear);
            fromcalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Example: 5 March 1990 arrives as month 2 and is shown as "05-03-1990"; Locale.US
            // keeps the digits Western.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvDATEOFBIRTH.setText(sdf.format(fromcalender.getTime()));
        }
    };

    DatePickerDialog.OnDateSetListener datepickerTo = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Updates tocalender, so both pickers open on this date the next time they are shown.
            tocalender.set(Calendar.YEAR, year);
            tocalender.set(Calendar.MONTH, monthOfYear);
            tocalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvDateEntryService.setText(sdf.format(tocalender.getTime()));
        }
    };

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter. Rebuilding afterwards keeps Name and Relation in
        // step with the list.
        nocPassportArrayList.remove(position);
        bindTempRv();
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestType, String responseString) {
        switch (requestType) {
            case saveNocForPassport:
                try {
                    if (responseString != null) {
                        JSONObject outputObj = new JSONObject(responseString);
                        // Success is the "return_massage" value equal to "success"; HomeActivity
                        // then receives that text with the application id, and the form is
                        // cleared.
                        if(outputObj.getString("return_massage").equalsIgnoreCase("success")){
                            startActivity(new Intent(instance, HomeActivity.class)
                                    .putExtra("Result", outputObj.getString("return_massage")+" application_id: "+outputObj.getString("application_id"))
                                    .putExtra("isFrom","Activity"));
                            Utils.hideProgressDialog();
                            clearData();
                        }else {
                            Utils.showToast(outputObj.getString("return_massage"), instance);
                            Utils.hideProgressDialog();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception ex) {
                    Utils.showToast(ex.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;

            case getNocForPassportData:
                try {
                    if (responseString != null) {
                        // The reply is a JSON array, and only its first object is read.
                        JSONArray jarray = new JSONArray(responseString);
                        Utils.hideProgressDialog();
                        AffidavitpdfTemp = jarray.getJSONObject(0).getString("affidavit_declaration_doc");
                        // The download and view buttons become visible only when
                        // Utils.getPdfValidation accepts the stored value.
                        if(Utils.getPdfValidation(AffidavitpdfTemp)) {
                            DocAffidavitDeclaration.setVisibility(View.VISIBLE);
                            ViewDocAffidavitDeclaration.setVisibility(View.VISIBLE);
                        }
                        // Selections are restored by fixed index: "New" is 1, "Renewal" is 2,
                        // "Self" is 1 and "Dependents" is 2; any other value leaves the
                        // placeholder.
                        if(jarray.getJSONObject(0).getString("noc_req_obtaining").equalsIgnoreCase("New")){
                            spinNOCObtaining.setSelection(1);
                        }
                        if(jarray.getJSONObject(0).getString("noc_req_obtaining").equalsIgnoreCase("Renewal")){
                            spinNOCObtaining.setSelection(2);
                        }
                        if(jarray.getJSONObject(0).getString("is_noc_req_for").equalsIgnoreCase("Self")){
                            spinRequiredFor.setSelection(1);
                        }
                        if(jarray.getJSONObject(0).getString("is_noc_req_for").equalsIgnoreCase("Dependents")){
                            spinRequiredFor.setSelection(2);
                        }
                        // Records that are not drafts lose the save-as-draft button; for drafts
                        // the label is set to "Submit", though the label is set to "Update" once
                        // the record is fully read.
                        if(!jarray.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")){
                            tvNOCPASSPORTsaveAsDraft.setVisibility(View.GONE);
                        }else {
                            tvNOCPASSPORTsave.setText("Submit");
                        }

                        application_id = jarray.getJSONObject(0).getString("application_id");
                        String depName = jarray.getJSONObject(0).getString("dependents_name");
                        String dep = jarray.getJSONObject(0).getString("dependents_relation");

                        // String.split drops trailing empty strings, so "A,B," becomes ["A","B"].
                        // The loop takes its count from the name list and reads the relation at
                        // the same index.
                        String[] dependentsNameList = depName.split(",");
                        String[] dependentsRelationList = dep.split(",");

                        // For a Dependents record the list is replaced, not appended to, and then
                        // rebound.
                        if(jarray.getJSONObject(0).getString("is_noc_req_for").equalsIgnoreCase("Dependents")){
                            nocPassportArrayList.clear();
                            for(int i = 0; i<dependentsNameList.length;i++){
                                NocPassport nocPassport = new NocPassport();
                                nocPassport.setName(dependentsNameList[i]);
                                nocPassport.setRelation(dependentsRelationList[i]);
                                nocPassportArrayList.add(nocPassport);
                            }
                            bindTempRv();
                        }
                        tvNOCPASSPORTsave.setText("Update");
                    }else {
                        Utils.hideProgressDialog();
                    }
                }catch (Exception ex){
                    Utils.showToast(ex.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;

            default:
                // Any other request type only hides the progress dialog.
                Utils.hideProgressDialog();
                break;
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestType, ResponseBody responseString) {
         
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; a cancelled pick leaves the earlier
        // choice in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                    Uri file = data.getData();
                    String[] projections = {OpenableColumns.DISPLAY_NAME};
                    String selection;
                    try {
                        selection = null;
                        ContentResolver contentResolver = getContentResolver();
                        // The display name comes from an OpenableColumns query, and
                        // try-with-resources closes the cursor. Any exception, such as a null
                        // cursor, is printed and the pick is ignored.
                        try (Cursor cursor = contentResolver.query(file, projections, selection, null, null)) {
                        int indexOfDisplayName = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                        if (cursor.moveToFirst()) {
                            // The Uri is stored only if SelectAffidavit raised the flag, and the
                            // flag is cleared so a later result cannot overwrite the choice.
                            if(AffidavitpdfFlag == true) {
                                tvNameAffidavit.setText(""+cursor.getString(indexOfDisplayName));
                                AffidavitpdfUri =file;
                                AffidavitpdfFlag = false;
                            }
                        }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }
}
