/*
 * Screen for filling in, saving as a draft, or submitting a festival advance application, and for
 * editing a stored one. init binds views, attaches listeners and then spinner adapters; when the
 * intent carries an id it fetches the stored record, and onRestResponseRetrieve fills the form
 * from the reply and puts the screen in update mode. Spinner choices show or hide dependent
 * sections and clear their values, and a PDF surety bond is picked through the system document
 * picker or a file dialog depending on API level. Both action buttons run checkValidation, which
 * stops at the first failing field and otherwise has MakeCallRequest post every form value plus
 * the bond file as one multipart request. State passes between steps through fields: boolMethodUpd
 * and APPID from loading, methodName from validation, and the bond path or URI from picking.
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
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
 * Serves as its own REST listener for the record fetch and as the date-set listener for both date
 * pickers, which onDateSet tells apart by the dialog instance.
 */
public class FestivalAdvanceActivity extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {
    /**
     * Same object as this; kept so lambdas and anonymous listeners can pass the activity as a
     * Context or listener.
     */
    FestivalAdvanceActivity instance;
    SharedPreferences shared;
    App app;
    JsonParserUniversal parser;
    ImageView ivback;
    EditText etAmntAdvance, etNoOfInstalment, etFestival, etBalRepaid, etothers, etPresentPay, etDesignation, etCompletedyearofservice;
    TextView tvFestivaldate, tvchoosefile, tvSimAdvMonthYear, tvApplicationName, tvnoleave;
    MaterialButton DocSurety_Bond, ViewDocSurety_Bond;
    Spinner spinEmpType, spinSimAdvance, spinStatusRepayAdv, spinReligion;
    ArrayAdapter<String> spinEmpTypeAdapter, spinSimAdvanceAdapter, spinStatusRepayAdvAdapter, spinReligionAdapter;
    LinearLayout llSimAdvMonthYear, llStatusOfRepayment, llbalancerepaid, llothers;
    DatePickerDialog datePickerDialog, datepickerSimilarAdvance;
    private CheckBox chk_remove_sb_doc;
    /**
     * Launch date captured once in init; both pickers open at it, and onDateSet never changes
     * these, so reopening a picker starts from the same date again.
     */
    int Year, Month, Day;
    /**
     * Shared scratch calendar: both picker results are written into it before formatting, so each
     * set overwrites the fields the other picker left there.
     */
    private final Calendar fromCalender = Calendar.getInstance();
    /**
     * Spinner positions equal indexes in these arrays, and onRestResponseRetrieve selects entries
     * by number (1 for Yes, 2 for No, and so on), so reordering an array breaks those mappings.
     */
    String[] spinSimAdvanceList = {"Select", "Yes", "No"};
    /**
     * Document URI from the system picker on API 30 and above; when set it takes precedence over
     * pdfTempemp in the upload.
     */
    Uri pdfTempempUri;
    Button btnsubmit, tvFAsaveAsDraft;
    String[] spinEmpTypeList = {"Select", "PERMANENT", "TEMPORARY", "QUASI-PERMANENT"};
    String[] spinStatusRepayAdvList = {"Select", "FULLY REPAID", "PARTIALLY REPAID"};
    String[] spinReligionList = {"Select", "Hindu", "Muslim", "Christian","Other"};
    /**
     * pdfTempemp is the file path from the older picker; pdfTempempTemp is the bond document name
     * returned for a loaded record and is read only by the download and view buttons; APPID is the
     * loaded record's id and stays empty for a new application.
     */
    String pdfTempemp = "", pdfTempempTemp = "", APPID = "";
    /**
     * Endpoint suffix chosen by checkValidation and read by MakeCallRequest, so it must be set
     * before the request is built.
     */
    String methodName = "";
    /**
     * boolMethodUpd marks edit mode and is set in init when an id is passed; pdfTempempFlag is
     * raised just before the document picker opens and lowered once its result is taken.
     */
    boolean boolMethodUpd = false, pdfTempempFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_advance);
        // All view binding and setup happens in init.
        init();
    }

    public void init() {
        ivback = findViewById(R.id.ivback);
        etPresentPay = findViewById(R.id.etPresentPay);
        etAmntAdvance = findViewById(R.id.etAmntAdvance);
        etNoOfInstalment = findViewById(R.id.etNoOfInstalment);
        etFestival = findViewById(R.id.etFestival);
        tvFestivaldate = findViewById(R.id.tvFestivaldate);
        spinEmpType = findViewById(R.id.spinEmpType);
        spinSimAdvance = findViewById(R.id.spinSimAdvance);
        spinReligion = findViewById(R.id.spinReligion);
        spinStatusRepayAdv = findViewById(R.id.spinStatusRepayAdv);
        etBalRepaid = findViewById(R.id.etBalRepaid);
        etothers = findViewById(R.id.etothers);
        btnsubmit = findViewById(R.id.btnsubmit);
        tvFAsaveAsDraft = findViewById(R.id.tvFAsaveAsDraft);
        llothers = findViewById(R.id.llothers);
        etDesignation = findViewById(R.id.etDesignation);
        etCompletedyearofservice = findViewById(R.id.etCompletedyearofservice);
        tvchoosefile = findViewById(R.id.tvchoosefile);
        llSimAdvMonthYear = findViewById(R.id.llSimAdvMonthYear);
        tvSimAdvMonthYear = findViewById(R.id.tvSimAdvMonthYear);
        llbalancerepaid = findViewById(R.id.llbalancerepaid);
        llStatusOfRepayment = findViewById(R.id.llStatusOfRepayment);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        chk_remove_sb_doc = findViewById(R.id.chk_remove_sb_doc);
        tvnoleave = findViewById(R.id.tvnoleave);
        DocSurety_Bond = findViewById(R.id.DocSurety_Bond);
        ViewDocSurety_Bond = findViewById(R.id.ViewDocSurety_Bond);

        instance = this;
        shared = getSharedPreferences(App.PREF, 0);
        app = App.getInstance();
        parser = new JsonParserUniversal();

        Year = fromCalender.get(Calendar.YEAR);
        Month = fromCalender.get(Calendar.MONTH);
        Day = fromCalender.get(Calendar.DAY_OF_MONTH);
        // The instalment count starts at 10 and is locked; a loaded record may still overwrite the
        // text.
        etNoOfInstalment.setText("10");
        etNoOfInstalment.setEnabled(false);
        // Present pay comes from the signed-in user's pay scale and cannot be edited on this
        // screen.
        etPresentPay.setText(app.mainUser.pay_scale);
        etPresentPay.setEnabled(false);
        // Listeners are attached before the adapters, so the selection callbacks are already in
        // place for the first selection and for later setSelection calls made while loading a
        // stored record.
        clickEvent();
        bindSpinData();
        // The title changes only for a non-empty extra; requireNonNull cannot fail because the
        // null case is excluded first.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }

        // A non-empty id switches to edit mode: the stored record is requested, its reply is
        // handled in the getAdvanceFestivalLeaveData case of onRestResponseRetrieve, and
        // checkValidation later picks the update endpoint.
        if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
            CallRequests calls = new CallRequests(instance, true);
            calls.getAdvanceFestivalLeaveData(getIntent().getStringExtra("id"));
            boolMethodUpd = true;
            btnsubmit.setText("UPDATE");
        }

    }


    /**
     * Each spinner gets a plain string adapter over its fixed array, so a spinner position is the
     * same number as the array index used across the class.
     */
    public void bindSpinData() {
        spinEmpTypeAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinEmpTypeList);
        spinEmpTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinEmpType.setAdapter(spinEmpTypeAdapter);
        spinEmpTypeAdapter.notifyDataSetChanged();

        spinStatusRepayAdvAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinStatusRepayAdvList);
        spinStatusRepayAdvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinStatusRepayAdv.setAdapter(spinStatusRepayAdvAdapter);
        spinStatusRepayAdvAdapter.notifyDataSetChanged();

        spinSimAdvanceAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinSimAdvanceList);
        spinSimAdvanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinSimAdvance.setAdapter(spinSimAdvanceAdapter);
        spinSimAdvanceAdapter.notifyDataSetChanged();

        spinReligionAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinReligionList);
        spinReligionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinReligion.setAdapter(spinReligionAdapter);
        spinReligionAdapter.notifyDataSetChanged();

    }

    public void selectLeaveAttach() {
        // API level 30 and above uses the system document picker, whose result returns to
        // onActivityResult with request code 1; older versions use a file dialog that hands back a
        // path directly.
        if (Build.VERSION.SDK_INT >= 30) {
            // Raised before launching so onActivityResult only accepts a result from a pick this
            // method started.
            pdfTempempFlag = true;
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
            // Each selected path overwrites pdfTempemp, so with several paths the last one wins;
            // the name shown is the text after the final slash, e.g. /mnt/sdcard/docs/bond.pdf
            // shows as bond.pdf.
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    pdfTempemp = path;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (pdfTempemp != null) {
                        ((TextView) findViewById(R.id.tvnoleave)).setText(fileName);
                    }
                }
            });

            dialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // -1 is Activity.RESULT_OK; a cancelled pick or a missing intent leaves the earlier
        // selection untouched.
        if (requestCode == 1 && resultCode == -1 && resultData != null) {
            Uri uri = resultData.getData();
            String[] projection = {OpenableColumns.DISPLAY_NAME};
            Cursor cursor = null;
            try {
                // Only the display name is queried, to show which file was picked; the bytes are
                // read from the stored URI later, during upload.
                cursor = this.getContentResolver().query(uri, projection, null, null, null);
                // A null cursor makes this throw; the catch swallows it, so the pick is ignored
                // and pdfTempempUri keeps its old value.
                int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                // The flag check ignores a result this method did not start, and lowering it
                // afterwards stops a second delivered result from replacing the first.
                if (cursor.moveToFirst() && pdfTempempFlag) {
                    tvnoleave.setText(cursor.getString(nameIndex) + "");
                    pdfTempempUri = uri;
                    pdfTempempFlag = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released whether the query or the read
                // succeeded or failed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }


    public void clickEvent() {
        // The pay, balance and instalment watchers share one guard: text that parses as integer
        // zero is flagged and wiped, e.g. 0 or 00 is cleared while 05 is kept because it parses to
        // 5.
        etPresentPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty, non-numeric or out-of-int-range text makes Integer.valueOf throw and the
                // catch ignores it; this also absorbs the empty string that setText("") feeds back
                // into this same watcher.
                try {
                    if (Integer.valueOf(s.toString()).equals(0)) {
                        etPresentPay.requestFocus();
                        etPresentPay.setError("Enter Present Pay");
                        etPresentPay.setText("");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etBalRepaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    if (Integer.valueOf(s.toString()).equals(0)) {
                        etBalRepaid.requestFocus();
                        etBalRepaid.setError("Balance To Be Repaid Should Not Be Zero");
                        etBalRepaid.setText("");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        etNoOfInstalment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    if (Integer.valueOf(s.toString()).equals(0)) {
                        etNoOfInstalment.requestFocus();
                        etNoOfInstalment.setError("Enter No Of Installment");
                        etNoOfInstalment.setText("");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etCompletedyearofservice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Unlike the other guards this one only flags zero and keeps the text;
                // checkValidation tests the value again through Utils.isZeroAmount on submit.
                try {
                    if (Integer.valueOf(s.toString()).equals(0)) {
                        etCompletedyearofservice.requestFocus();
                        etCompletedyearofservice.setError("Enter Completed Year Of Service");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvchoosefile.setOnClickListener(view -> {
            selectLeaveAttach();
        });

        // Both buttons run the same validation; only the flag differs, and MakeCallRequest turns
        // it into saveFlag draft or save.
        btnsubmit.setOnClickListener(view -> {
            checkValidation(false);
        });
        tvFAsaveAsDraft.setOnClickListener(view -> {
            checkValidation(true);
        });

        ivback.setOnClickListener(view -> {
            onBackPressed();
        });
        spinReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any choice other than Other hides the extra field and empties it, so a stale
                // other_religion value is not sent.
                if (spinReligionList[i].equalsIgnoreCase("Other")) {
                    llothers.setVisibility(View.VISIBLE);
                } else {
                    llothers.setVisibility(View.GONE);
                    etothers.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinEmpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The case-insensitive match makes this equal to the list entry QUASI-PERMANENT,
                // the only type that reveals llemptype3.
                if (spinEmpTypeList[i].equalsIgnoreCase("Quasi-Permanent")) {
                    findViewById(R.id.llemptype3).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.llemptype3).setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinSimAdvance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Yes reveals the month and year, repayment status and balance rows; any other
                // choice, Select included, hides them, empties their values and resets the status
                // spinner to Select, so validation and getParams see empty values.
                if (spinSimAdvanceList[i].equalsIgnoreCase("Yes")) {
                    llSimAdvMonthYear.setVisibility(View.VISIBLE);
                    llStatusOfRepayment.setVisibility(View.VISIBLE);
                    llbalancerepaid.setVisibility(View.VISIBLE);
                } else {
                    tvSimAdvMonthYear.setText("");
                    llSimAdvMonthYear.setVisibility(View.GONE);
                    llStatusOfRepayment.setVisibility(View.GONE);
                    llbalancerepaid.setVisibility(View.GONE);
                    etBalRepaid.setText("");
                    tvSimAdvMonthYear.setText("");
                    spinStatusRepayAdv.setSelection(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tvFestivaldate.setOnClickListener(view -> {
            SetCalender();
        });
        tvSimAdvMonthYear.setOnClickListener(view -> {
            SetSimAdvCalender();
        });
        spinStatusRepayAdv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only PARTIALLY REPAID needs a balance; any other status hides the row and clears
                // it, so remaining_balance goes out empty.
                if (spinStatusRepayAdvList[i].equalsIgnoreCase("PARTIALLY REPAID")) {
                    llbalancerepaid.setVisibility(View.VISIBLE);
                    etBalRepaid.setError(null);
                } else {
                    etBalRepaid.setText("");
                    llbalancerepaid.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        DocSurety_Bond.setOnClickListener(view -> {
            // Download and view need a stored bond name, set only from a loaded quasi-permanent
            // record, that is non-empty, not the literal text null, and contains .pdf; otherwise a
            // File Not Found toast appears.
            if (!pdfTempempTemp.isEmpty() && !pdfTempempTemp.equalsIgnoreCase("null") && pdfTempempTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, pdfTempempTemp, APPID, "-Fetsival-Surety-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        ViewDocSurety_Bond.setOnClickListener(view -> {
            if (!pdfTempempTemp.isEmpty() && !pdfTempempTemp.equalsIgnoreCase("null") && pdfTempempTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, pdfTempempTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });


    }

    /**
     * Checks run in a fixed order and only the first failure is reported, as a field error with
     * focus or as a toast; the request is sent only when every check passes, with b passed on as
     * the draft flag.
     */
    public void checkValidation(boolean b) {
        if (spinReligion.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Religion ", instance);
        } else if (spinReligion.getSelectedItem().toString().equalsIgnoreCase("Other") &&
                etothers.getText().toString().equalsIgnoreCase("")) {
            etothers.requestFocus();
            etothers.setError("Enter Religion");
        } else if (etPresentPay.getText().toString().isEmpty()) {
            etPresentPay.requestFocus();
            etPresentPay.setError("Enter Present Pay");
        } else if (Utils.isZeroAmount(etPresentPay.getText().toString())) {
            etPresentPay.requestFocus();
            etPresentPay.setError("Enter Present Pay (Basic Only)");
        } else if (etAmntAdvance.getText().toString().isEmpty()) {
            etAmntAdvance.requestFocus();
            etAmntAdvance.setError("Enter Amount Advance Require");
        } else if (etNoOfInstalment.getText().toString().isEmpty()) {
            etNoOfInstalment.requestFocus();
            etNoOfInstalment.setError("Enter No Of Instalnemts in Months");
        } else if (Utils.isZeroAmount(etNoOfInstalment.getText().toString())) {
            etNoOfInstalment.requestFocus();
            etNoOfInstalment.setError("Enter No Of Instalnemts in Months");
        } else if (etFestival.getText().toString().isEmpty()) {
            etFestival.requestFocus();
            etFestival.setError("Enter Festival");
        } else if (tvFestivaldate.getText().toString().isEmpty()) {
            Utils.showToast("Enter Festival Date", instance);
        } else if (spinEmpType.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Employee Type ", instance);
        } else if (spinEmpType.getSelectedItem().toString().equalsIgnoreCase("Quasi-Permanent") &&
                etCompletedyearofservice.getText().toString().equalsIgnoreCase("")) {
            etCompletedyearofservice.requestFocus();
            etCompletedyearofservice.setError("Enter Completed year of Service");
        } else if (spinEmpType.getSelectedItem().toString().equalsIgnoreCase("Quasi-Permanent") &&
                Utils.isZeroAmount(etCompletedyearofservice.getText().toString())) {
            etCompletedyearofservice.requestFocus();
            etCompletedyearofservice.setError("Enter Completed year of Service");
        } else if (spinEmpType.getSelectedItem().toString().equalsIgnoreCase("Quasi-Permanent") &&
                etDesignation.getText().toString().equalsIgnoreCase("")) {
            etDesignation.requestFocus();
            etDesignation.setError("Enter Competed Designation");
        } else if ((!boolMethodUpd) && (spinEmpType.getSelectedItem().toString().equalsIgnoreCase("Quasi-Permanent") && pdfTempemp.equalsIgnoreCase("") && pdfTempempUri == null)) {
            Utils.showToast("Upload Surety Bond Temp", instance);
        }   else if (spinSimAdvance.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Did You Avail A Similar Advance Previously ? ", instance);
        } else if (spinSimAdvance.getSelectedItem().toString().equalsIgnoreCase("Yes") && tvSimAdvMonthYear.getText().toString().isEmpty()) {
            Utils.showToast("Enter Month and Year of Avail Similar Advance Previously ", instance);
        } else if (spinSimAdvance.getSelectedItem().toString().equalsIgnoreCase("Yes") && spinStatusRepayAdv.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Status Of Repayment Of Earlier Taken Advance  ", instance);
        } else if (spinStatusRepayAdv.getSelectedItem().toString().equalsIgnoreCase("PARTIALLY REPAID") && etBalRepaid.getText().toString().isEmpty()) {
            etBalRepaid.requestFocus();
            etBalRepaid.setError("Enter Balance To Be Repaid");
        } else if (spinStatusRepayAdv.getSelectedItem().toString().equalsIgnoreCase("PARTIALLY REPAID") && etBalRepaid.getText().toString().equals("0")) {
            etBalRepaid.requestFocus();
            etBalRepaid.setError("Balance To Be Repaid Should Not Be Zero");
        } else {
            // Edit mode posts to the update endpoint and otherwise to the save endpoint; the same
            // endpoint serves both submit and draft, told apart by saveFlag.
            if (boolMethodUpd) {
                methodName = "updateAdvanceFestival";
            } else {
                methodName = "saveAdvanceFestival";
            }
            MakeCallRequest(b);
        }
    }


    /**
     * Builds one multipart POST from the form; Volley calls getParams and getByteData when it
     * sends the request, so the field values are read at that moment rather than when this method
     * runs.
     */
    public void MakeCallRequest(boolean saveFlag) {
        // The progress dialog is hidden on every listener path below: success, parse failure and
        // network error.
        Utils.showProgressDialog(this);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, (Constant.URLNew + methodName), response -> {
            String resultResponse = new String(response.data);
            try {
                // JSONTokener returns the body's top-level value whether it is an object or an
                // array, and Utils.returnMessage turns it into a message map.
                Object json = new JSONTokener(resultResponse).nextValue();
                HashMap<String, String> resultMsg = Utils.returnMessage(json);
                Utils.hideProgressDialog();
                // A non-empty return_message counts as success and is passed to HomeActivity as
                // application_id before this screen closes; otherwise a non-empty error_message is
                // shown in a dialog, and an empty map or neither key leaves the form with no
                // message.
                if (!resultMsg.isEmpty()) {
                    if (resultMsg.get("return_message") != null && !Objects.requireNonNull(resultMsg.get("return_message")).isEmpty()) {
                        startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id",resultMsg.get("return_message")).putExtra("isFrom","Activity"));
                        finish();
                    } else if (resultMsg.get("error_message") != null && !Objects.requireNonNull(resultMsg.get("error_message")).isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(resultMsg.get("error_message"));
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "Ok",
                                (dialog, id) -> dialog.cancel());
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            } catch (Exception ex) {
                // Parse or navigation failures show the exception text as a toast.
                Utils.hideProgressDialog();
                Utils.showToast(ex.getMessage(), instance);
            }
        }, error -> {
            Utils.hideProgressDialog();
            String message = "Unknown error";
            // Without an HTTP response, only the exact classes TimeoutError and NoConnectionError
            // get their own text, because getClass().equals does not match subclasses; anything
            // else stays Unknown error.
            if (error.networkResponse == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    message = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    message = "Failed to connect server";
                }
            } else {
                // The error body must be JSON holding both status and message; otherwise getString
                // throws before the status code is read, and the text stays Unknown error even for
                // a 404.
                String result = new String(error.networkResponse.data);
                try {
                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    String msg = response.getString("message");

                    Log.e("Error Status", status);
                    Log.e("Error Message", msg);
                    // Only 404, 401, 400 and 500 are mapped; any other code with a valid JSON
                    // body, e.g. 403, still shows Unknown error.
                    if (error.networkResponse.statusCode == 404) {
                        message = "Resource not found";
                    } else if (error.networkResponse.statusCode == 401) {
                        message = msg + " Please login again";
                    } else if (error.networkResponse.statusCode == 400) {
                        message = msg + " Check your inputs";
                    } else if (error.networkResponse.statusCode == 500) {
                        message = msg + " Something is getting wrong";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The chosen message is always shown in a dialog, then logged along with the stack
            // trace.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);

            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Ok",
                    (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
            Log.i("Error", message);
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("kgid_no", shared.getString("eedsid", ""));
                // The application date is today in dd-MM-yyyy, the same pattern onDateSet uses for
                // the festival date.
                params.put("application_date_temp", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                params.put("festival_date_temp", tvFestivaldate.getText().toString());
                params.put("festival_name", etFestival.getText().toString());
                params.put("religion", spinReligion.getSelectedItem().toString());
                params.put("other_religion", etothers.getText().toString());
                params.put("present_pay", etPresentPay.getText().toString());
                params.put("advance_amount", etAmntAdvance.getText().toString());
                params.put("number_of_installment", etNoOfInstalment.getText().toString());
                params.put("emp_type", spinEmpType.getSelectedItem().toString());
                params.put("completed_service_year", etCompletedyearofservice.getText().toString());
                params.put("designation_name", etDesignation.getText().toString());
                // A spinner still on Select is sent as an empty string instead of the word Select.
                params.put("previous_leave", spinSimAdvance.getSelectedItem().toString().contains("Select") ? "" : spinSimAdvance.getSelectedItem().toString());
                params.put("status_of_repayment", !spinStatusRepayAdv.getSelectedItem().toString().contains("Select") ? spinStatusRepayAdv.getSelectedItem().toString() : "");
                params.put("remaining_balance", etBalRepaid.getText().toString());
                // The month and year of the earlier advance are upper-cased, e.g. a month shown as
                // Mar is sent as MAR.
                params.put("previous_month_year", tvSimAdvMonthYear.getText().toString().toUpperCase());
                // Empty for a new application; holds the loaded record's id in edit mode.
                params.put("festival_leave_id", APPID);
                if (saveFlag) {
                    params.put("saveFlag", "draft");
                } else {
                    params.put("saveFlag", "save");
                }

                if (chk_remove_sb_doc.isChecked()) {
                    params.put("surety_bond_delete_flag", "false");
                } else {
                    params.put("surety_bond_delete_flag", "true");
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {
                    if (pdfTempempUri != null) {
                        params.put("surety_bond_temp", new DataPart(Utils.convertUritoName(instance, pdfTempempUri), Utils.convertUritoByte(instance, pdfTempempUri), "application/pdf"));
                    } else {
                        params.put("surety_bond_temp", new DataPart(Utils.GetFileName(pdfTempemp), Utils.convertFiletoByte(pdfTempemp), "application/pdf"));

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // 360 * 1000 ms gives a six-minute timeout. Retries are disabled so Volley does not resend
        // the same POST after a timeout.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(360 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared Volley queue; the listeners above run when the reply or the error
        // arrives.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }


    /**
     * The festival date can range from 15 days after today up to the same day two years on,
     * counted from the launch year captured in init.
     */
    public void SetCalender() {
        datePickerDialog = DatePickerDialog.newInstance(instance, Year, Month, Day);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.gradient5));
        datePickerDialog.setOkColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorAccent));
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 15);
        datePickerDialog.setMinDate(c);
        final Calendar d = Calendar.getInstance();
        d.set(Calendar.YEAR, Year + 2);
        datePickerDialog.setMaxDate(d);
        datePickerDialog.setOnCancelListener(dialogInterface -> {
        });
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * The earlier advance can be dated from two years before today to two years after; onDateSet
     * keeps only its month and year.
     */
    public void SetSimAdvCalender() {
        datepickerSimilarAdvance = DatePickerDialog.newInstance(instance, Year, Month, Day);
        datepickerSimilarAdvance.setThemeDark(false);
        datepickerSimilarAdvance.showYearPickerFirst(false);
        datepickerSimilarAdvance.setAccentColor(getResources().getColor(R.color.gradient5));
        datepickerSimilarAdvance.setOkColor(getResources().getColor(R.color.colorAccent));
        datepickerSimilarAdvance.setCancelColor(getResources().getColor(R.color.colorAccent));
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -2);
        datepickerSimilarAdvance.setMinDate(c);
        final Calendar d = Calendar.getInstance();
        d.set(Calendar.YEAR, Year + 2);
        datepickerSimilarAdvance.setMaxDate(d);
        datepickerSimilarAdvance.setOnCancelListener(dialogInterface -> {
        });
        // Both pickers use the same fragment tag; onDateSet tells them apart by dialog object, not
        // by tag.
        datepickerSimilarAdvance.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The dialog reference decides which field receives the date; the festival date keeps day,
        // month and year, e.g. day 5 with month index 0 gives 05-01 followed by the year, since
        // monthOfYear counts from 0.
        if (view == datePickerDialog) {
            fromCalender.set(Calendar.YEAR, year);
            fromCalender.set(Calendar.MONTH, monthOfYear);
            fromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvFestivaldate.setText(sdf.format(fromCalender.getTime()));
        } else if (view == datepickerSimilarAdvance) {
            fromCalender.set(Calendar.YEAR, year);
            fromCalender.set(Calendar.MONTH, monthOfYear);
            fromCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Locale.US fixes English month abbreviations, e.g. month index 2 becomes Mar;
            // getParams upper-cases this before sending.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM-yyyy", Locale.US);
            tvSimAdvMonthYear.setText(sdf.format(fromCalender.getTime()));
        }
    }

    /**
     * The reply is a JSON array and only its first element is read. Success needs both
     * "error_Message" and "Error_Message" missing or null. The error list is read from
     * "Error_Message". A missing key makes getString throw, and the catch below shows its message
     * as a toast, keeping whatever fields were already filled.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestId, String response) {
        switch (requestId) {
            case getAdvanceFestivalLeaveData: {
                try {
                    if (response != null) {

                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.getJSONObject(0).isNull("error_Message")) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.isNull("Error_Message")) {
                                // APPID is stored first so later uploads and downloads refer to
                                // this record.
                                APPID = jsonObject.getString("application_id");
                                // For a record whose status is not DRAFT the draft button is
                                // hidden; a draft keeps both buttons, and the main one reads
                                // Submit instead of UPDATE.
                                if (!jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                    tvFAsaveAsDraft.setVisibility(View.GONE);
                                } else {
                                    btnsubmit.setText("Submit");
                                }
                                // Stored text maps to positions in spinReligionList, and unknown
                                // text falls back to Select; the selection also fires the religion
                                // listener, which shows the extra field only for Other.
                                if (jsonObject.getString("religion").equalsIgnoreCase("Hindu")) {
                                    spinReligion.setSelection(1);
                                } else if (jsonObject.getString("religion").equalsIgnoreCase("Muslim")) {
                                    spinReligion.setSelection(2);
                                } else if (jsonObject.getString("religion").equalsIgnoreCase("Christian")) {
                                    spinReligion.setSelection(3);
                                } else if (jsonObject.getString("religion").equalsIgnoreCase("Other")) {
                                    spinReligion.setSelection(4);
                                    etothers.setText(Utils.getTextValidation(jsonObject.getString("other_religion")));
                                } else {
                                    spinReligion.setSelection(0);
                                }

                                etPresentPay.setText(Utils.getTextValidation(jsonObject.getString("present_pay")));
                                etNoOfInstalment.setText(Utils.getTextValidation(jsonObject.getString("number_of_installment")));
                                etFestival.setText(Utils.getTextValidation(jsonObject.getString("festival_name")));
                                tvFestivaldate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonObject.getString("festival_date"))));
                                // Service years, designation and the stored bond name are read
                                // only for QUASI-PERMANENT; for other types pdfTempempTemp stays
                                // empty, so the download and view buttons report File Not Found.
                                if (jsonObject.getString("emp_type").equalsIgnoreCase("PERMANENT")) {
                                    spinEmpType.setSelection(1);
                                } else if (jsonObject.getString("emp_type").equalsIgnoreCase("TEMPORARY")) {
                                    spinEmpType.setSelection(2);
                                } else if (jsonObject.getString("emp_type").equalsIgnoreCase("QUASI-PERMANENT")) {
                                    spinEmpType.setSelection(3);
                                    etCompletedyearofservice.setText(Utils.getTextValidation(jsonObject.getString("completed_service_year")));
                                    etDesignation.setText(Utils.getTextValidation(jsonObject.getString("designation_name")));
                                    pdfTempempTemp = jsonObject.getString("surety_bond_doc");
                                    // The bond buttons are made visible only when
                                    // Utils.getPdfValidation accepts the stored name; this method
                                    // never hides them.
                                    if (Utils.getPdfValidation(pdfTempempTemp)) {
                                        DocSurety_Bond.setVisibility(View.VISIBLE);
                                        ViewDocSurety_Bond.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    spinEmpType.setSelection(0);
                                }

                                // The earlier-advance answer is matched twice: first to set the
                                // spinner, then to fill the month and year and the repayment
                                // details only for Yes.
                                if (jsonObject.getString("previous_leave").equalsIgnoreCase("Yes")) {
                                    spinSimAdvance.setSelection(1);
                                } else if (jsonObject.getString("previous_leave").equalsIgnoreCase("No")) {
                                    spinSimAdvance.setSelection(2);
                                } else {
                                    spinSimAdvance.setSelection(0);
                                }
                                if (jsonObject.getString("previous_leave").equalsIgnoreCase("Yes")) {
                                    tvSimAdvMonthYear.setText(Utils.getTextValidation(jsonObject.getString("previous_month_year")));
                                    if (jsonObject.getString("status_of_repayment").equalsIgnoreCase("PARTIALLY REPAID")) {
                                        spinStatusRepayAdv.setSelection(2);
                                    } else if (jsonObject.getString("status_of_repayment").equalsIgnoreCase("FULLY REPAID")) {
                                        spinStatusRepayAdv.setSelection(1);
                                    } else {
                                        spinStatusRepayAdv.setSelection(0);
                                    }
                                    // The balance is filled only for a partially repaid advance,
                                    // matching the row the status listener keeps visible.
                                    if (jsonObject.getString("status_of_repayment").equalsIgnoreCase("PARTIALLY REPAID")) {
                                        etBalRepaid.setText(Utils.getTextValidation(jsonObject.getString("remaining_balance")));
                                    }

                                }


                                Utils.hideProgressDialog();
                            } else {
                                JSONObject mainJsonObj = jsonArray.getJSONObject(0);
                                // Error_Message is read as an array of strings, joined one per
                                // line into a single dialog.
                                JSONArray jArray = mainJsonObj.getJSONArray("Error_Message");
                                StringBuilder message = new StringBuilder();
                                for (int i = 0; i < jArray.length(); i++) {
                                    message.append(jArray.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(message.toString());
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok",
                                        (dialog, id) -> dialog.cancel());
                                androidx.appcompat.app.AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } else {
                            Utils.hideProgressDialog();
                        }
                    } else
                        Utils.hideProgressDialog();

                } catch (Exception ex) {
                    Utils.showToast(ex.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            }
            // Any other request id only closes the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;

        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestId, ResponseBody response) {

    }
}
