/*
 * Collects a foreign trip application (seniority number, country, reason, date range, income
 * source, loan balance and an affidavit PDF) and posts it as a multipart request. When the
 * activity is started with a non-empty "id" extra, it first loads that record through
 * CallRequests, fills the form in onRestResponseRetrieve and switches to the update endpoint. The
 * date pickers write into fromcalender and tocalender, which are then read by the day count and by
 * checkValidation. The affidavit comes either as a content URI from the system picker on API 30
 * and above, or as a path from a file dialog on older versions. getByteData uploads the URI when
 * one is held and the path otherwise.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class Foreign_Trip extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {

    /**
     * Set to this in init. It serves as the Context, the CallRequests listener and the date-picker
     * callback.
     */
    Foreign_Trip instance;
    /**
     * Captured in init from fromcalender's initial value, which is the current date. Both pickers
     * open on this day, and Year + 2 sets their upper bound.
     */
    int Year, Month, Day;
    EditText etEmployeeSeniorityNumber,etPeroidCountry,etPeroidReason,
            etPeroidIncome,etPeroidRepaid,etPeroidnoofdays;
    CheckBox cbPeroidLoan,chk_remove_affidavit_doc;
    TextView tvPeroidfromdate, tvPeroidtodate, tvPeroidAffidavit, tvPeroidProbation, tvApplicationName, tvHEnofile;
    /**
     * Holds the chosen from date. It is written by onDateSet or setDate and read by
     * checkValidation and countNoofDays. It is created with the current time of day, and only
     * year, month and date are ever changed.
     */
    private final java.util.Calendar fromcalender = java.util.Calendar.getInstance();
    /**
     * Holds the chosen to date and is paired with fromcalender. A rejected to date still stays in
     * here (see onDateSet).
     */
    private final java.util.Calendar tocalender = java.util.Calendar.getInstance();
    DatePickerDialog ToDatePicker, FromDatePicker;
    App app;
    Button tvPeroidsave,tvPeroidsaveAsDraft;
    ImageView ivbackPeroid;
    LinearLayout llRepaid;
    /**
     * LoanTaken is sent as loan_tkn_for_govt. imageAffidavitString is the file-dialog path.
     * AffidavitPdfTemp is the server document name from a loaded record. APPID is the loaded
     * application id and stays empty for a new form. methodName is the endpoint suffix that
     * checkValidation picks.
     */
    String LoanTaken = "No", imageAffidavitString = "", AffidavitPdfTemp = "", APPID="",methodName="";
    /**
     * Content URI from the document picker. When it is non-null it takes priority over
     * imageAffidavitString in getByteData.
     */
    Uri imageAffidavitStringUri;
    SharedPreferences shared;
    JsonParserUniversal parser;
    MaterialButton DocAffidavitDeclaration,ViewDocAffidavitDeclaration;

    /**
     * boolMethodUpd is true once an existing record is being edited. imageAffidavitStringFlag is
     * raised just before the picker is launched and lowered once its result is used, so only a
     * result that follows selectAffidavit is stored.
     */
    boolean boolMethodUpd=false,imageAffidavitStringFlag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_trip);
        init();
    }

    //all components initialization in this call
    private void init() {
        tvHEnofile = findViewById(R.id.tvHEnofile);
        etEmployeeSeniorityNumber = findViewById(R.id.etEmployeeSeniorityNumber);
        tvPeroidfromdate = findViewById(R.id.tvPeroidfromdate);
        tvPeroidtodate = findViewById(R.id.tvPeroidtodate);
        tvPeroidAffidavit = findViewById(R.id.tvPeroidAffidavit);
        tvPeroidsave = findViewById(R.id.tvPeroidsave);
        tvPeroidsaveAsDraft = findViewById(R.id.tvPeroidsaveAsDraft);
        etPeroidnoofdays = findViewById(R.id.etPeroidnoofdays);
        etPeroidIncome = findViewById(R.id.etPeroidIncome);
        cbPeroidLoan = findViewById(R.id.cbPeroidLoan);
        ivbackPeroid = findViewById(R.id.ivbackPeroid);
        tvPeroidProbation = findViewById(R.id.tvPeroidProbation);
        etPeroidCountry = findViewById(R.id.etPeroidCountry);
        etPeroidRepaid = findViewById(R.id.etPeroidRepaid);
        etPeroidReason = findViewById(R.id.etPeroidReason);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        chk_remove_affidavit_doc= findViewById(R.id.chk_remove_affidavit_doc);
        DocAffidavitDeclaration = findViewById(R.id.DocAffidavitDeclaration);
        ViewDocAffidavitDeclaration = findViewById(R.id.ViewDocAffidavitDeclaration);
        llRepaid = findViewById(R.id.llRepaid);
        // Takes the initial date from fromcalender before any picker can change it, so the
        // pickers' default is today.
        Year = fromcalender.get(Calendar.YEAR);
        Month = fromcalender.get(Calendar.MONTH);
        Day = fromcalender.get(Calendar.DAY_OF_MONTH);
        instance = this;
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        // Listeners are attached only after every view above has been found, because the lambdas
        // dereference those fields.
        clickEvent();

        if (getIntent().getStringExtra("application_name") != null &&
                !Objects.requireNonNull(getIntent().getStringExtra("application_name"))
                        .equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // A non-empty id starts the load, and the reply arrives in onRestResponseRetrieve as
        // getForeignTripData. Setting boolMethodUpd changes both the endpoint and the affidavit
        // rule in checkValidation.
        if (getIntent().getStringExtra("id") != null &&
                !Objects.requireNonNull(getIntent().getStringExtra("id"))
                        .equalsIgnoreCase("")) {
            new CallRequests(instance, true).getForeignTripData(getIntent().getStringExtra("id"));
            boolMethodUpd = true;
            tvPeroidsave.setText("UPDATE");
        }
    }

    /**
     * Opens the from-date picker on Year/Month/Day. onDateSet recognises which picker fired by
     * comparing references, so FromDatePicker must be assigned before show.
     */
    public void SetFromDate() {
        FromDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        FromDatePicker.setThemeDark(false);
        FromDatePicker.showYearPickerFirst(false);
        FromDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        FromDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        FromDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        // The lower bound is exactly two years before now.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -2);
        FromDatePicker.setMinDate(c);
        // The upper bound is today's day and month with the year set to Year + 2, so about two
        // years ahead.
        Calendar cal_retiredate = Calendar.getInstance();
        cal_retiredate.set(Calendar.YEAR, Year + 2);
        FromDatePicker.setMaxDate(cal_retiredate);
        // Cancelling does nothing, so the previously shown date and the calendar stay unchanged.
        FromDatePicker.setOnCancelListener(dialogInterface -> {
        });
        FromDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Same bounds and styling as SetFromDate. ToDatePicker's reference is what onDateSet matches
     * for the to date.
     */
    public void SetToDate() {
        ToDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        ToDatePicker.setThemeDark(false);
        ToDatePicker.showYearPickerFirst(false);
        ToDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        ToDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        ToDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -2);
        ToDatePicker.setMinDate(c);
        Calendar cal_retiredate = Calendar.getInstance();
        cal_retiredate.set(Calendar.YEAR, Year + 2);
        ToDatePicker.setMaxDate(cal_retiredate);
        ToDatePicker.setOnCancelListener(dialogInterface -> {

        });
        ToDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    //all button click Events called in this method
    private void clickEvent() {
        // Warns while typing when the repaid amount parses as exactly 0. Empty or non-numeric text
        // makes Integer.valueOf throw, which is caught, so no error is shown for it.
        // checkValidation still enforces both cases.
        etPeroidRepaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {/* empty*/}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (Integer.valueOf(charSequence.toString()).equals(0)){
                        etPeroidRepaid.requestFocus();
                        etPeroidRepaid.setError("Enter Balance To Be Repaid");
                    }
                } catch (Exception e){e.printStackTrace();}
            }
            @Override
            public void afterTextChanged(Editable editable) {/* empty*/}
        });

        ivbackPeroid.setOnClickListener(view -> onBackPressed());
        tvPeroidsave.setOnClickListener(view -> checkValidation(false));
        tvPeroidsaveAsDraft.setOnClickListener(view -> checkValidation(true));
        tvPeroidfromdate.setOnClickListener(view -> SetFromDate());
        tvPeroidtodate.setOnClickListener(view -> SetToDate());
        tvPeroidAffidavit.setOnClickListener(view -> selectAffidavit());
        // Checking shows the repaid section and sets LoanTaken to "Yes". Unchecking hides it, sets
        // "No" and clears the amount, so y_bal_repaid is then sent empty. This also fires when
        // onRestResponseRetrieve checks the box.
        cbPeroidLoan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (cbPeroidLoan.isChecked()){
                llRepaid.setVisibility(View.VISIBLE);
                LoanTaken = "Yes";
            }else {
                llRepaid.setVisibility(View.GONE);
                LoanTaken = "No";
                etPeroidRepaid.setText("");
            }
        });
        // Downloads only when AffidavitPdfTemp is non-empty, is not the literal "null" and
        // contains ".pdf". APPID and the label are passed along with the document name.
        DocAffidavitDeclaration.setOnClickListener(view -> {
            if (!AffidavitPdfTemp.isEmpty() &&
                    !AffidavitPdfTemp.equalsIgnoreCase("null") && AffidavitPdfTemp.contains(".pdf")){
                new DownLoadPdfDocAsyncTask(instance,AffidavitPdfTemp,APPID,"-Foreign-Affidavit-");
            } else Utils.showToast("File Not Found",instance);
        });
        // Uses the same three-part check as the download button before opening the stored PDF for
        // viewing.
        ViewDocAffidavitDeclaration.setOnClickListener(view -> {
            if (!AffidavitPdfTemp.isEmpty() &&
                    !AffidavitPdfTemp.equalsIgnoreCase("null") && AffidavitPdfTemp.contains(".pdf")){
                new ViewPdfDocAsyncTask(instance,AffidavitPdfTemp);
            } else Utils.showToast("File Not Found",instance);
        });
    }

    //purpose for Validation performed
    public void checkValidation(boolean saveAsDraft) {
        // The checks run in order, and the first failure sets focus and an error or shows a toast,
        // then returns without a request. Only when all of them pass is methodName chosen and
        // MakeCall run.
        if (etEmployeeSeniorityNumber.getText().toString().isEmpty()) {
            etEmployeeSeniorityNumber.requestFocus();
            etEmployeeSeniorityNumber.setError("Please Enter Employee Seniority Number");
        } else if (etPeroidCountry.getText().toString().isEmpty()) {
            etPeroidCountry.requestFocus();
            etPeroidCountry.setError("Please Enter Country intending to visit");
        } else if (etPeroidReason.getText().toString().isEmpty()) {
            etPeroidReason.requestFocus();
            etPeroidReason.setError("Please Enter Reason for the visit");
        } else if (tvPeroidfromdate.getText().toString().isEmpty()) {
            Utils.showToast("Please Enter From Date",instance);
        } else if (tvPeroidtodate.getText().toString().isEmpty()) {
            Utils.showToast("Please Enter To Date",instance);
        } else if (fromcalender.after(tocalender)) {
          Utils.showToast("Please Enter Valid Date Range",instance);
        } else if (etPeroidIncome.getText().toString().isEmpty()) {
            etPeroidIncome.requestFocus();
            etPeroidIncome.setError("Please Enter the source of income");
        } else if (cbPeroidLoan.isChecked() && etPeroidRepaid.getText().toString().isEmpty()) {
            etPeroidRepaid.requestFocus();
            etPeroidRepaid.setError("Enter Balance to be Repaid");
        } else if (cbPeroidLoan.isChecked() && Utils.isZeroAmount(etPeroidRepaid.getText().toString())) {
            etPeroidRepaid.requestFocus();
            etPeroidRepaid.setError("Enter Balance to be Repaid");
        } else if (!boolMethodUpd&&imageAffidavitString.equals("")&&imageAffidavitStringUri==null) {
            Utils.showToast("Upload Affidavit of Declaration",instance);
        }else if (boolMethodUpd&&imageAffidavitString.equals("")&&imageAffidavitStringUri==null&&chk_remove_affidavit_doc.isChecked()) {

            // On update, the affidavit is demanded only when the remove box is ticked and no
            // file-dialog path or picked URI is held.
            Utils.showToast("Upload Affidavit of Declaration",instance);
        } else {
            // The suffix set here is appended to Constant.URLNew in MakeCall.
            if (boolMethodUpd)
                methodName = "updateForeignTrip";
            else methodName = "saveForeignTrip";
            MakeCall(saveAsDraft);
        }
    }
    //for save the form data
    void MakeCall(boolean saveflag) {
        // The progress dialog shown here is hidden on every path of both callbacks below.
        Utils.showProgressDialog(this);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName,
                response -> {
                    // The raw response bytes are decoded with the platform default charset, and
                    // the first JSON value is handed to Utils.returnMessage.
                    String stst = new String(response.data);
                    try {
                        JSONTokener token = new JSONTokener(stst);

                        HashMap<String, String> productListObject = Utils.returnMessage(token.nextValue());
                        Utils.hideProgressDialog();
                        // A non-empty return_message counts as success. It opens HomeActivity with
                        // that value as application_id and closes this screen. Otherwise a
                        // non-empty error_message is shown in a dialog. With neither present, only
                        // the progress dialog is hidden.
                        if (!productListObject.isEmpty()) {
                            if (productListObject.get("return_message")!=null && !Objects.requireNonNull(productListObject.get("return_message")).isEmpty()) {
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", productListObject.get("return_message")).putExtra("isFrom","Activity"));
                                finish();
                            } else if (productListObject.get("error_message")!=null && !Objects.requireNonNull(productListObject.get("error_message")).isEmpty()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(productListObject.get("error_message"));
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                                AlertDialog alert1 = builder.create();
                                alert1.show();
                            }
                        }
                    } catch (Exception e) {
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(),instance);
                    }
                },
                error -> {
                    Utils.hideProgressDialog();
                    String errorMessage = "Unknown error";
                    NetworkResponse networkResponse = error.networkResponse;
                    // Without a network response, only an exact TimeoutError or NoConnectionError
                    // class gets its own text. Anything else keeps "Unknown error".
                    if (networkResponse == null) {
                        if (error.getClass().equals(TimeoutError.class)) {
                            errorMessage = "Request timeout";
                        } else if (error.getClass().equals(NoConnectionError.class)) {
                            errorMessage = "Failed to connect server";
                        }
                    } else {
                        // The error body must be a JSON object holding both status and message. If
                        // either is missing, the JSONException is caught and the text stays
                        // "Unknown error".
                        String result = new String(networkResponse.data);
                        try {
                            JSONObject response = new JSONObject(result);
                            String status = response.getString("status");
                            String message = response.getString("message");

                            Log.e("Error Status", status);
                            Log.e("Error Message", message);

                            // Only these four codes change the text. For example, a 401 whose
                            // message is "Session expired" becomes "Session expired Please login
                            // again", while any other code keeps "Unknown error".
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(errorMessage);
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                    AlertDialog alert1 = builder.create();
                    alert1.show();
                    Log.i("Error", errorMessage);
                    error.printStackTrace();
                }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // kgid_no comes from the "eedsid" preference and falls back to an empty string.
                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("seniority_number", etEmployeeSeniorityNumber.getText().toString());
                params.put("cnt_intend_visit", etPeroidCountry.getText().toString());
                params.put("rsn_visit", etPeroidReason.getText().toString());
                // The dates are sent exactly as shown, in the dd-MM-yyyy text written by onDateSet
                // or filled from a loaded record.
                params.put("prd_frm_dt_temp", tvPeroidfromdate.getText().toString());
                params.put("prd_to_dt_temp", tvPeroidtodate.getText().toString());
                params.put("src_inc_expn", etPeroidIncome.getText().toString());
                params.put("loan_tkn_for_govt", LoanTaken);
                params.put("y_bal_repaid", etPeroidRepaid.getText().toString());
                // Empty for a new application; holds the loaded application_id when updating.
                params.put("dtl_foreign_trip_id", APPID);
                if (saveflag){params.put("saveFlag", "draft");}
                else {params.put("saveFlag","save");}
                // A ticked remove box sends aff_dcl_delete_flag as "false" and an unticked one
                // sends "true".
                if (chk_remove_affidavit_doc.isChecked()){
                    params.put("aff_dcl_delete_flag","false");}
                else{ params.put("aff_dcl_delete_flag","true");}
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                try {
                    if (imageAffidavitStringUri!=null)
                        params.put("aff_dcl_temp", new DataPart(Utils.convertUritoName(instance,
                                imageAffidavitStringUri), Utils.convertUritoByte(instance, imageAffidavitStringUri), "application/pdf"));
                    else params.put("aff_dcl_temp", new VolleyMultipartRequest.DataPart(
                            Utils.GetFileName(imageAffidavitString), Utils.convertFiletoByte(imageAffidavitString), "application/pdf"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // Volley retry policy: 360,000 ms (six minutes). Retries are disabled so Volley does not
        // resend the same POST after a timeout.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, 1.0f));
        // The request is queued on the app-wide Volley queue obtained with the base context.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }
    //for count total days of foreign trip
    public void countNoofDays() {
        // Runs after either date is set. When both fields hold text and tocalender is after
        // fromcalender, it shows an inclusive day count. Otherwise it clears the from field and
        // shows 0.
        if (!tvPeroidfromdate.getText().equals("") && !(tvPeroidtodate.getText()
                .equals(""))) {
            if (this.tocalender.after(this.fromcalender)) {
                long diff;
                diff = tocalender.getTimeInMillis() - fromcalender.getTimeInMillis();
                // The millisecond difference is floor-divided by a day's length and then 1 is
                // added. For example, from the 10th to the 12th of a month at the same time of day
                // gives 2 × 86,400,000 ms, so 2 + 1 = 3 days.
                long days = (diff / (86400000)) + 1;
                etPeroidnoofdays.setText(String.valueOf(days));
            } else {
                Utils.showToast("Please Enter Valid Date Range",instance);
                tvPeroidfromdate.setText("");
                etPeroidnoofdays.setText("0");
            }
        }
    }
    //for select document via the document picker or FileDialog
    private void selectAffidavit() {
        // On API 30 and above the system document picker is used, restricted to PDF, and its
        // result arrives in onActivityResult under request code 1. The flag must be set first or
        // that result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imageAffidavitStringFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            // Older versions use a single-file dialog rooted at /mnt that lists only .pdf files
            // and hides hidden files.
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
                // Each selected path overwrites imageAffidavitString, so the last one wins. Single
                // mode yields at most one path.
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    imageAffidavitString = path;
                    // The displayed name is the part after the last '/' of the absolute path.
                    String documentText = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (imageAffidavitString != null) {
                        tvHEnofile.setText(documentText);
                    }
                }
            });
            dialog.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK. It looks up the display name through the
        // content resolver to label the file.
        if (requestCode  == 1 && resultCode == RESULT_OK ){
            if (data != null) {
                String fileName="";
                Uri uri = data.getData();
                String[] projection = { OpenableColumns.DISPLAY_NAME };
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, projection, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    if (cursor.moveToFirst()){
                        // The URI is stored only while the flag raised by selectAffidavit is set.
                        // Clearing it here means a later unrelated result cannot replace the file.
                        if (imageAffidavitStringFlag){
                            fileName = (cursor.getString(column_index));
                            tvHEnofile.setText(""+fileName);
                            imageAffidavitStringUri=uri;
                            imageAffidavitStringFlag=false;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    // The cursor is closed even after an exception, because the close runs in
                    // finally.
                    if (cursor != null) cursor.close();
                }
            }
        }
    }
    //clears all form fields
    public void cleardata() {
        // Resets the view text, the loan checkbox and section, and the file-dialog path. The
        // calendars, the picked URI and APPID are left as they are.
        etEmployeeSeniorityNumber.setText("");
        etPeroidCountry.setText("");
        etPeroidReason.setText("");
        tvPeroidfromdate.setText("");
        tvPeroidtodate.setText("");
        etPeroidnoofdays.setText("");
        etPeroidIncome.setText("");
        cbPeroidLoan.setChecked(false);
        LoanTaken = "no";
        llRepaid.setVisibility(View.GONE);
        tvHEnofile.setText("No File Choosen");
	    imageAffidavitString ="";
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS REQ, String responseBody) {
        switch (REQ) {
            // Expects a JSON array whose first object is the record. A null Error_Message there
            // means the fields can be filled; otherwise the listed messages are shown.
            case getForeignTripData:
                try {
                    if (responseBody != null) {
                        JSONArray jsonarr = new JSONArray(responseBody);
                        if (jsonarr.getJSONObject(0).isNull("Error_Message")) {
                            JSONObject jobj = jsonarr.getJSONObject(0);
                            if (jobj != null) {
                                // APPID is kept so that the update sends dtl_foreign_trip_id and
                                // the document buttons can name the download.
                                APPID = jobj.getString("application_id");
                                etEmployeeSeniorityNumber.setText(Utils.getTextValidation(jobj.getString("seniority_number")));
                                etPeroidCountry.setText(Utils.getTextValidation(jobj.getString("cnt_intend_visit")));
                                etPeroidReason.setText(Utils.getTextValidation(jobj.getString("rsn_visit")));
                                // Dates are converted by Utils.ConvertDateFormateDDMMYYYY into the
                                // text that setDate later splits on '-'.
                                tvPeroidtodate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jobj.getString("prd_to_dt"))));
                                tvPeroidfromdate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jobj.getString("prd_frm_dt"))));
                                etPeroidIncome.setText(Utils.getTextValidation(jobj.getString("src_inc_expn")));
                                // Checking the box fires the loan listener, which shows the repaid
                                // section before the amount is filled at the repaid line below.
                                if (jobj.getString("loan_tkn_for_govt").equalsIgnoreCase("Yes")) {
                                    cbPeroidLoan.setChecked(true);
                                }
                                // Any status other than DRAFT hides the draft button. A draft
                                // relabels the save button "Submit", replacing the "UPDATE" text
                                // set in init.
                                if (!jsonarr.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")){
                                    tvPeroidsaveAsDraft.setVisibility(View.GONE);
                                }else tvPeroidsave.setText("Submit");
                                etPeroidRepaid.setText(Utils.getTextValidation(jobj.getString("y_bal_repaid")));
                                AffidavitPdfTemp = jobj.getString("aff_dcl_doc");
                                // The download and view buttons appear only when
                                // Utils.getPdfValidation accepts the stored document name.
                                if (Utils.getPdfValidation(AffidavitPdfTemp)) {
                                    DocAffidavitDeclaration.setVisibility(View.VISIBLE);
                                    ViewDocAffidavitDeclaration.setVisibility(View.VISIBLE);
                                }
                                // Copies the loaded dates into the calendars, so validation and
                                // any later picker change compare against them.
                                setDate();
                                Utils.hideProgressDialog();
                            } else {
                                Utils.hideProgressDialog();
                                Utils.showToast("Try Again",instance);
                            }
                        } else {
                            // Every entry of the Error_Message array is joined with a newline and
                            // shown in one dialog.
                            JSONArray jsonArray = jsonarr.getJSONObject(0).getJSONArray("Error_Message");
                            StringBuilder builder= new StringBuilder();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                builder.append(jsonArray.getString(i));
                                builder.append("\n");
                                Utils.hideProgressDialog();
                            }
                            androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder1.setMessage(builder.toString());
                            builder1.setCancelable(true);
                            builder1.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                            androidx.appcompat.app.AlertDialog alert = builder1.create();
                            alert.show();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                }catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
            break;
            default:
                Utils.hideProgressDialog();
                break;
        }
    }
    // counts the days between the loaded from and to dates
    private void setDate() throws ParseException {
        // Rebuilds both calendars from the two date texts, which must be in day-month-year order
        // separated by '-'. For a day part 05 and month part 03, SimpleDateFormat("MM") yields
        // Calendar MONTH 2, and DATE is set to 5.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        String[] parts = tvPeroidfromdate.getText().toString().split( "-" );
        // Parsing with "MM" converts the one-based text month to Calendar's zero-based month. Text
        // that does not parse throws ParseException back to the caller.
        c.setTime(new SimpleDateFormat("MM").parse(parts[1]));
        int fromMonth = c.get(Calendar.MONTH);
        String fromdate = parts[2] + '-' +  parts[1] + '-' + parts[0];

        String[] parts1 = tvPeroidtodate.getText().toString().split( "-" );
        c.setTime(new SimpleDateFormat("MM").parse(parts1[1]));
        int MM = c.get(Calendar.MONTH);
        String todate = parts1[2] + '-' + parts1[1]+ '-' + parts1[0];
        // cal1 and cal2 keep the current time of day, so only year, month and date come from the
        // text.
        cal1.set(Calendar.YEAR, Integer.parseInt(parts[2]));
        cal1.set(Calendar.MONTH, fromMonth);
        cal1.set(Calendar.DATE, Integer.parseInt(parts[0]));
        cal2.set(Calendar.YEAR,Integer.parseInt(parts1[2]));
        cal2.set(Calendar.MONTH, MM);
        cal2.set(Calendar.DATE, Integer.parseInt(parts1[0]));
        // Copying into the shared calendars is what lets checkValidation and countNoofDays see the
        // loaded range.
        fromcalender.setTimeInMillis(cal1.getTimeInMillis());
        tocalender.setTimeInMillis(cal2.getTimeInMillis());
        // The count uses the same floor division plus one as countNoofDays. When to is not after
        // from, the field is left unchanged.
        if (cal2.after(cal1)) {
            long diff = cal2.getTimeInMillis() - cal1.getTimeInMillis();
            long days = (diff / (86400000)) + 1;
                etPeroidnoofdays.setText(String.valueOf(days));
        }

    }

    /**
     * Body-stream responses are not used by this screen.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS REQ, ResponseBody responseBody) {

    }
    //from and to date set
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Which picker fired is decided by reference identity with the two dialog fields.
        if (view==FromDatePicker){
            fromcalender.set(Calendar.YEAR, year);
            fromcalender.set(Calendar.MONTH, monthOfYear);
            fromcalender.set(Calendar.DATE, dayOfMonth);

            // The date is formatted as dd-MM-yyyy with Locale.US, so the digits are ASCII for the
            // request and for setDate's split.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvPeroidfromdate.setText(sdf1.format(fromcalender.getTime()));
            // Counting here can reject the range and clear the from field when a to date is
            // already shown and is not after it.
            countNoofDays();
        }else if (view==ToDatePicker){
            tocalender.set(Calendar.YEAR, year);
            tocalender.set(Calendar.MONTH,monthOfYear);
            tocalender.set(Calendar.DATE, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            // A to date earlier than a shown from date is rejected. The field is cleared and the
            // day count reset to 0, but tocalender keeps the rejected date.
            if (!this.tvPeroidfromdate.getText().toString().isEmpty() && this.fromcalender.after(this.tocalender)) {
                Utils.showToast("Please Enter Valid Date Range",instance);
                this.tvPeroidtodate.setText("");
                this.etPeroidnoofdays.setText("0");
            }else{
                // An accepted to date is shown and then counted through the same inclusive rule.
                this.tvPeroidtodate.setText(sdf.format(tocalender.getTime()));
                countNoofDays();
            }
        }
    }
}
