/*
 * Collects a small family norm allowance claim on one screen, checks it, and posts it with up to
 * five PDF attachments as one multipart request. When opened with a non-empty "id" extra, it
 * fetches the saved record through CallRequests, which calls back into onRestResponseRetrieve to
 * fill the form, and it switches to update mode. Radio-button listeners keep the yes/no answers in
 * string fields and show or hide the sections that need extra documents. The picker methods and
 * onActivityResult record the chosen files. Save and draft both run checkValidation, which calls
 * MakeCall only after every rule passes; a server reply naming an application id opens
 * HomeActivity and closes this screen.
 */
package com.beldetia.eeds.main;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
 * Implements RestRequestListener so CallRequests can hand back the stored record, and
 * OnDateSetListener so the date picker opened by SetOperationDate reports the chosen day to
 * onDateSet.
 */
public class SmallFamilyNormAllowance extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {
    ImageView ivback;
    TextView tvCertificate, tvCertificateName, tvForm1, tvForm1Name, tvDateOperation, tvCertificateAge, tvCertificateAgeName,
            tvForm2, tvForm2Name, tvAttestedCopy, tvAttestedCopyName;
    EditText etNameHospital, etAddressHospital, etNameOperationPerson, etChildren, etAge, etAgeSpouse, etPayScale, etSpouseAddress;
    CheckBox chk_remove_certificate_doc, chk_remove_form1_doc, chk_remove_form2_doc, chk_remove_certiage_doc, chk_remove_attested_doc;
    RadioButton rbPrivteHospitalYes, rbPrivteHospitalNo, rbGenderMale, rbGenderFemale, rbGovtServiceYes, rbGovtServiceNo,
            rbSFNYes, rbSFNNo, rbPTYes, rbPTNo;
    MaterialButton DocCertificateAge, DocForm1, DocForm2, DocCertificate, ViewDocCertificateAge, ViewDocForm1, ViewDocForm2, ViewDocCertificate,
            AttestedDoc, ViewAttestedDoc;
    LinearLayout llForm2, llForm1, llSpouseOffice, llSFN, lAttestedCopy;
    Button tvSFNSave, tvSFNsaveAsDraft;
    /**
     * Answer strings start at the values sent when no radio listener has changed them: "NO" for
     * each yes/no answer and "MALE" for gender. The plain path fields hold files chosen with the
     * legacy file picker. The *Temp fields hold document references read from the saved record and
     * drive the download and view buttons. AttestedCopyPath has no Temp partner, so it holds
     * either kind of value. APPID stays empty for a new claim and is sent as dtl_sfn_id.
     */
    String CertificatePdf = "", Form1Pdf = "", Form2Pdf = "", AgeCertificate = "", PrivateHospital = "NO", EmployeeGender = "MALE",
            SFNAllowance = "NO", ProfTax = "NO", SpouseGovtService = "NO", CertificatePdfTemp = "", AgeCertificateTemp = "",
            Form1PdfTemp = "", Form2PdfTemp = "", APPID = "", methodName = "", AttestedCopyPath = "";
    /**
     * Opened in init from App.PREF and read in getParams for the kgid_no value.
     */
    SharedPreferences shared;

    Spinner spinRelationShip;
    ArrayAdapter<String> spinRelationShipAdapter;
    /**
     * Index 0 is a placeholder that checkValidation rejects. onRestResponseRetrieve selects index
     * 1 for "Self" and 2 for "Spouse", so these positions must stay in this order.
     */
    String[] spinRelationShipList = {"Select", "Self", "Spouse"};

    /**
     * Holds the day picked in onDateSet; only its year, month and day are set, and the screen
     * keeps only the formatted text in tvDateOperation.
     */
    private final Calendar OperationCalender = Calendar.getInstance();
    /**
     * Today's date, captured once in init; the date picker opens on it and builds its upper limit
     * from Year.
     */
    int Year, Month, Day;
    /**
     * The picker currently shown; onDateSet compares against it so results from any other picker
     * are ignored.
     */
    DatePickerDialog FromDatePicker;

    /**
     * Points at this activity and serves as the Context and listener inside the lambdas and
     * anonymous classes below.
     */
    SmallFamilyNormAllowance instance;
    TextView tvApplicationName;

    JsonParserUniversal parser;
    App app;
    /**
     * Set to true when a non-empty "id" extra arrives. It selects the updateSfn endpoint and makes
     * checkValidation apply the update-mode document rules, so documents already stored need not
     * be picked again.
     */
    boolean boolMethodUpd = false;
    /**
     * Each flag marks which field the next document-picker result belongs to. The picker method
     * sets it just before launch and onActivityResult clears it.
     */
    boolean CertificatePdfFlag = false;
    boolean Form1PdfFlag = false;
    boolean Form2PdfFlag = false;
    boolean AgeCertificateFlag = false;
    boolean AttestedCopyFlag = false;
    /**
     * Documents chosen through the system picker on API 30 and above. In getByteData a non-null
     * URI takes priority over the matching path field.
     */
    Uri CertificatePdfUri, Form1PdfUri, Form2PdfUri, AgeCertificateUri, AttestedCopyUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_family_norm_allowance);

        init();
    }

    private void init() {
        // Assigned first because the adapter, the CallRequests call and the listeners below all
        // use it.
        instance = this;

        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();

        ivback = findViewById(R.id.ivback);
        etNameHospital = findViewById(R.id.etNameHospital);
        etAddressHospital = findViewById(R.id.etAddressHospital);
        etNameOperationPerson = findViewById(R.id.etNameOperationPerson);
        etChildren = findViewById(R.id.etChildren);
        etAge = findViewById(R.id.etAge);
        // Employee age comes from the signed-in user and the field is disabled. Its watcher, added
        // later in clickEvent, therefore runs only when code sets the text, as
        // onRestResponseRetrieve does.
        etAge.setText(app.getMainUser().getAge() + "");
        etAge.setEnabled(false);
        etAgeSpouse = findViewById(R.id.etAgeSpouse);
        etPayScale = findViewById(R.id.etPayScale);
        etSpouseAddress = findViewById(R.id.etSpouseAddress);

        tvCertificate = findViewById(R.id.tvCertificate);
        tvCertificateName = findViewById(R.id.tvCertificateName);
        tvForm1 = findViewById(R.id.tvForm1);
        tvForm1Name = findViewById(R.id.tvForm1Name);
        tvDateOperation = findViewById(R.id.tvDateOperation);
        tvCertificateAge = findViewById(R.id.tvCertificateAge);
        tvCertificateAgeName = findViewById(R.id.tvCertificateAgeName);
        tvSFNSave = findViewById(R.id.tvSFNSave);
        tvSFNsaveAsDraft = findViewById(R.id.tvSFNsaveAsDraft);
        tvForm2 = findViewById(R.id.tvForm2);
        tvForm2Name = findViewById(R.id.tvForm2Name);
        tvApplicationName = findViewById(R.id.tvApplicationName);

        llForm2 = findViewById(R.id.llForm2);
        llForm1 = findViewById(R.id.llForm1);
        llSpouseOffice = findViewById(R.id.llSpouseOffice);
        llSFN = findViewById(R.id.llSFN);

        rbPrivteHospitalYes = findViewById(R.id.rbPrivteHospitalYes);
        rbPrivteHospitalNo = findViewById(R.id.rbPrivteHospitalNo);
        rbGenderMale = findViewById(R.id.rbGenderMale);
        rbGenderFemale = findViewById(R.id.rbGenderFemale);
        rbGovtServiceYes = findViewById(R.id.rbGovtServiceYes);
        rbGovtServiceNo = findViewById(R.id.rbGovtServiceNo);
        rbSFNYes = findViewById(R.id.rbSFNYes);
        rbSFNNo = findViewById(R.id.rbSFNNo);
        rbPTYes = findViewById(R.id.rbPTYes);
        rbPTNo = findViewById(R.id.rbPTNo);

        DocCertificateAge = findViewById(R.id.DocCertificateAge);
        DocForm1 = findViewById(R.id.DocForm1);
        DocForm2 = findViewById(R.id.DocForm2);
        DocCertificate = findViewById(R.id.DocCertificate);

        ViewDocCertificateAge = findViewById(R.id.ViewDocCertificateAge);
        ViewDocForm1 = findViewById(R.id.ViewDocForm1);
        ViewDocForm2 = findViewById(R.id.ViewDocForm2);
        ViewDocCertificate = findViewById(R.id.ViewDocCertificate);

        spinRelationShip = findViewById(R.id.spinRelationShip);
        lAttestedCopy = findViewById(R.id.lAttestedCopy);
        tvAttestedCopy = findViewById(R.id.tvAttestedCopy);
        tvAttestedCopyName = findViewById(R.id.tvAttestedCopyName);

        AttestedDoc = findViewById(R.id.AttestedDoc);
        ViewAttestedDoc = findViewById(R.id.ViewAttestedDoc);

        chk_remove_certificate_doc = findViewById(R.id.chk_remove_certificate_doc);
        chk_remove_form1_doc = findViewById(R.id.chk_remove_form1_doc);
        chk_remove_form2_doc = findViewById(R.id.chk_remove_form2_doc);
        chk_remove_certiage_doc = findViewById(R.id.chk_remove_certiage_doc);
        chk_remove_attested_doc = findViewById(R.id.chk_remove_attested_doc);

        // Today's date, the starting point for the operation date picker.
        Calendar calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        // The heading changes only for a non-null, non-empty "application_name" extra; otherwise
        // the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }

        // A non-empty "id" means an existing claim. The record is requested here and arrives later
        // in onRestResponseRetrieve, while update mode and the UPDATE label are set at once,
        // before the record arrives.
        if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
            new CallRequests(instance, true).getSfnData(getIntent().getStringExtra("id"));
            boolMethodUpd = true;
            tvSFNSave.setText("UPDATE");
        }

        // These radio buttons are checked before clickEvent attaches any listener, so no listener
        // runs here, and these lines set EmployeeGender and the Form2 section directly. Any gender
        // text other than male, in any letter case, hides Form2 and clears its legacy path and
        // label.
        if (app.mainUser.gender.equalsIgnoreCase("Male")) {
            rbGenderMale.setChecked(true);
            EmployeeGender = "MALE";
            llForm2.setVisibility(View.VISIBLE);
        } else {
            llForm2.setVisibility(View.GONE);
            Form2Pdf = "";
            tvForm2Name.setText("");
        }

        // equalsIgnoreCase makes this match "female" in any letter case.
        if (app.mainUser.gender.equalsIgnoreCase("FeMale")) {
            rbGenderFemale.setChecked(true);
            EmployeeGender = "FEMALE";
        }

        // A pay scale that is empty or the literal text "null" is shown as "0". The field is
        // disabled either way, so the user cannot change it.
        if (!app.mainUser.pay_scale.isEmpty() && !app.mainUser.pay_scale.equalsIgnoreCase("null")) {
            etPayScale.setText(app.mainUser.pay_scale);
        } else {
            etPayScale.setText("0");
        }
        etPayScale.setEnabled(false);

        // Binds the three relationship choices to the spinner, which starts on index 0, the
        // placeholder.
        spinRelationShipAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinRelationShipList);
        spinRelationShipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinRelationShip.setAdapter(spinRelationShipAdapter);
        spinRelationShipAdapter.notifyDataSetChanged();

        // Listeners are attached last, after the initial gender and pay-scale values are in place,
        // so those setup writes do not trigger them.
        clickEvent();
    }

    private void clickEvent() {
        // Rejects more than two living children as they are typed: a value such as 3 clears the
        // field and shows the error. Clearing the field fires this watcher again with empty text,
        // which the isEmpty check skips. Text too long for an int, such as eleven digits, throws
        // NumberFormatException; the exception is only printed and the text stays.
        etChildren.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        if (Integer.parseInt(s.toString()) > 2) {
                            etChildren.requestFocus();
                            etChildren.setText("");
                            etChildren.setError("You Are Not Eligible");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Flags a spouse age of 0 or above 100 but keeps the text, so checkValidation repeats
        // these limits before saving. Empty text makes Integer.valueOf throw
        // NumberFormatException, which is caught, so clearing the field shows no error.
        etAgeSpouse.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (Integer.valueOf(s.toString()).equals(0)) {
                        etAgeSpouse.requestFocus();
                        etAgeSpouse.setError("Enter Proper Age");
                    } else if (Integer.parseInt(s.toString()) > 100) {
                        etAgeSpouse.requestFocus();
                        etAgeSpouse.setError("Enter Proper Age");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Applies the same 0 and above-100 check to the employee age. Because the field is
        // disabled, this runs only when code sets the text from the loaded record.
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (Integer.valueOf(s.toString()).equals(0)) {
                        etAge.requestFocus();
                        etAge.setError("Enter Proper Age");
                    } else if (Integer.parseInt(s.toString()) > 100) {
                        etAge.requestFocus();
                        etAge.setError("Enter Proper Age");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The back arrow behaves like the system back button.
        ivback.setOnClickListener(v -> onBackPressed());

        tvCertificate.setOnClickListener(v -> certificateDialogue());

        tvForm1.setOnClickListener(v -> Form1Dialogue());

        tvCertificateAge.setOnClickListener(v -> CertificateAgeDialogue());

        tvDateOperation.setOnClickListener(v -> SetOperationDate());

        tvAttestedCopy.setOnClickListener(v -> AssetedCopy());

        // Both buttons run the same validation. The flag only decides whether saveFlag is sent as
        // "draft" or "save", so a draft must be as complete as a full save.
        tvSFNSave.setOnClickListener(v -> checkValidation(false));

        tvSFNsaveAsDraft.setOnClickListener(v -> checkValidation(true));

        // Answering yes shows the Form1 upload section. When yes becomes unchecked, the section
        // hides and the legacy path and its label are cleared. rbPrivteHospitalNo has no listener
        // of its own, so it is the unchecking of yes that resets these values.
        rbPrivteHospitalYes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llForm1.setVisibility(View.VISIBLE);
                PrivateHospital = "YES";
            } else {
                llForm1.setVisibility(View.GONE);
                PrivateHospital = "NO";
                Form1Pdf = "";
                tvForm1Name.setText("");
            }
        });

        // Only records the value. Showing and hiding Form2 is left to the male button's listener.
        rbGenderFemale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                EmployeeGender = "FEMALE";
            }
        });

        // Form2 is shown only for male employees. Leaving male hides the section and clears its
        // legacy path and label.
        rbGenderMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                EmployeeGender = "MALE";
                llForm2.setVisibility(View.VISIBLE);
            } else {
                llForm2.setVisibility(View.GONE);
                Form2Pdf = "";
                tvForm2Name.setText("");
            }
        });

        // The two SFN buttons mirror each other: each sets SFNAllowance and the attested copy
        // section in both its branches, so either one firing leaves the same state. The attested
        // copy section is shown only when the spouse has not availed the allowance.
        rbSFNYes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SFNAllowance = "YES";
                lAttestedCopy.setVisibility(View.GONE);
            } else {
                SFNAllowance = "NO";
                lAttestedCopy.setVisibility(View.VISIBLE);
            }
        });

        rbSFNNo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SFNAllowance = "NO";
                lAttestedCopy.setVisibility(View.VISIBLE);
            } else {
                SFNAllowance = "YES";
                lAttestedCopy.setVisibility(View.GONE);
            }
        });

        // Only the yes button has a listener. ProfTax becomes "NO" when yes is unchecked and
        // otherwise keeps its initial "NO".
        rbPTYes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ProfTax = "YES";
            } else {
                ProfTax = "NO";
            }
        });

        tvForm2.setOnClickListener(v -> Form2dialogue());

        // Yes shows the spouse office address and the SFN question. Leaving yes hides both and
        // clears the address, so a NO answer is sent with an empty address.
        rbGovtServiceYes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llSpouseOffice.setVisibility(View.VISIBLE);
                llSFN.setVisibility(View.VISIBLE);
                SpouseGovtService = "YES";
            } else {
                llSpouseOffice.setVisibility(View.GONE);
                llSFN.setVisibility(View.GONE);
                SpouseGovtService = "NO";
                etSpouseAddress.setText("");
            }
        });

        // Download buttons act only on references loaded from the saved record, and
        // onRestResponseRetrieve makes them visible only for valid ones. An empty value, the text
        // "null", or a value without ".pdf" shows a toast. Otherwise the reference, APPID and a
        // label tag are passed to DownLoadPdfDocAsyncTask.
        DocCertificateAge.setOnClickListener(v -> {
            if (!AgeCertificateTemp.isEmpty() && !AgeCertificateTemp.equalsIgnoreCase("null")) {
                if (AgeCertificateTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, AgeCertificateTemp, APPID, "-SFN-AgeCertificate-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        DocForm1.setOnClickListener(v -> {
            if (!Form1PdfTemp.isEmpty() && !Form1PdfTemp.equalsIgnoreCase("null")) {
                if (Form1PdfTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, Form1PdfTemp, APPID, "-SFN-Form1-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        DocForm2.setOnClickListener(v -> {
            if (!Form2PdfTemp.isEmpty() && !Form2PdfTemp.equalsIgnoreCase("null")) {
                if (Form2PdfTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, Form2PdfTemp, APPID, "-SFN-Form2-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        DocCertificate.setOnClickListener(v -> {
            if (!CertificatePdfTemp.isEmpty() && !CertificatePdfTemp.equalsIgnoreCase("null")) {
                if (CertificatePdfTemp.contains(".pdf")) {
                    new DownLoadPdfDocAsyncTask(instance, CertificatePdfTemp, APPID, "-SFN-Certificate-");
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        // Unlike the others, this button has no ".pdf" check. Its value may be either the loaded
        // reference or a path set by the legacy picker in AssetedCopy.
        AttestedDoc.setOnClickListener(v -> {
            if (!AttestedCopyPath.isEmpty() && !AttestedCopyPath.equalsIgnoreCase("null")) {
                new DownLoadPdfDocAsyncTask(instance, AttestedCopyPath, APPID, "-SFN-Attested-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        // View buttons use the same checks as the download buttons but pass only the reference to
        // ViewPdfDocAsyncTask.
        ViewDocCertificateAge.setOnClickListener(v -> {
            if (!AgeCertificateTemp.isEmpty() && !AgeCertificateTemp.equalsIgnoreCase("null")) {
                if (AgeCertificateTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, AgeCertificateTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        ViewDocForm1.setOnClickListener(v -> {
            if (!Form1PdfTemp.isEmpty() && !Form1PdfTemp.equalsIgnoreCase("null")) {
                if (Form1PdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, Form1PdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        ViewDocForm2.setOnClickListener(v -> {
            if (!Form2PdfTemp.isEmpty() && !Form2PdfTemp.equalsIgnoreCase("null")) {
                if (Form2PdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, Form2PdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        ViewDocCertificate.setOnClickListener(v -> {
            if (!CertificatePdfTemp.isEmpty() && !CertificatePdfTemp.equalsIgnoreCase("null")) {
                if (CertificatePdfTemp.contains(".pdf")) {
                    new ViewPdfDocAsyncTask(instance, CertificatePdfTemp);
                } else {
                    Utils.showToast("File Not Found", instance);
                }
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        ViewAttestedDoc.setOnClickListener(v -> {
            if (!AttestedCopyPath.isEmpty() && !AttestedCopyPath.equalsIgnoreCase("null")) {
                new ViewPdfDocAsyncTask(instance, AttestedCopyPath);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
    }

    /**
     * Runs an ordered chain of rules. The first rule that fails shows its toast or field error and
     * stops the chain, so only one problem is reported per press. When every rule passes, the
     * endpoint name is chosen and MakeCall sends the form.
     */
    private void checkValidation(boolean isFlag) {
        if (etNameHospital.getText().toString().isEmpty()) {
            etNameHospital.requestFocus();
            etNameHospital.setError("Enter Name Of The Hospital");
        } else if (etAddressHospital.getText().toString().isEmpty()) {
            etAddressHospital.requestFocus();
            etAddressHospital.setError("Enter Address Of The Hospital");
        } else if (!boolMethodUpd && CertificatePdf.equals("") && CertificatePdfUri == null) {
            Utils.showToast("Upload Scanned Copy Of The Certificate", instance);
        } else if (!rbPrivteHospitalYes.isChecked() && !rbPrivteHospitalNo.isChecked()) {
            Utils.showToast("Select Is It a Private Hospital Or Not ?", instance);
        } else if (!boolMethodUpd && rbPrivteHospitalYes.isChecked() && Form1Pdf.equals("") && Form1PdfUri == null) {
            Utils.showToast("Upload Scanned Copy Of Form1", instance);
        } else if (tvDateOperation.getText().toString().isEmpty()) {
            Utils.showToast("Enter Date Of Operation", instance);
        } else if (etNameOperationPerson.getText().toString().isEmpty()) {
            etNameOperationPerson.requestFocus();
            etNameOperationPerson.setError("Enter Name Of Person Who has Undergone Operation");
        } else if (spinRelationShip.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            Utils.showToast("Select Relationship", instance);
        } else if (etChildren.getText().toString().isEmpty()) {
            etChildren.requestFocus();
            etChildren.setError("Enter Number Of Living Children");
        } else if (etAge.getText().toString().isEmpty()) {
            etAge.requestFocus();
            etAge.setError("Enter Age OF The Employee");
        } else if (Integer.valueOf(etAge.getText().toString()).equals(0)) {
            etAge.requestFocus();
            etAge.setError("Enter Proper Age OF The Employee");
        } else if (!rbGenderMale.isChecked() && !rbGenderFemale.isChecked()) {
            Utils.showToast("Enter Gender Of The Employee", instance);
        } else if (!boolMethodUpd && rbGenderMale.isChecked() && Form2Pdf.equals("") && Form2PdfUri == null) {
            Utils.showToast("Upload Form2", instance);
        } else if (etAgeSpouse.getText().toString().isEmpty()) {
            etAgeSpouse.requestFocus();
            etAgeSpouse.setError("Enter Age OF The Spouse");
        } else if (Integer.valueOf(etAgeSpouse.getText().toString()).equals(0)) {
            etAgeSpouse.requestFocus();
            etAgeSpouse.setError("Enter Age OF The Spouse");
        } else if (Integer.parseInt(etAgeSpouse.getText().toString()) > 100) {
            etAgeSpouse.requestFocus();
            etAgeSpouse.setError("Enter Proper Age OF The Spouse");
        } else if (!boolMethodUpd && AgeCertificate.equals("") && AgeCertificateUri == null) {
            Utils.showToast("Upload Certificate Of Age Proof", instance);
        } else if (!rbGovtServiceYes.isChecked() && !rbGovtServiceNo.isChecked()) {
            Utils.showToast("Select Is Spouse In Government Service Or Not", instance);
        } else if (rbGovtServiceYes.isChecked() && etSpouseAddress.getText().toString().isEmpty()) {
            etSpouseAddress.requestFocus();
            etSpouseAddress.setError("Enter Spouse Office Address");
        } else if (rbGovtServiceYes.isChecked() && !rbSFNYes.isChecked() && !rbSFNNo.isChecked()) {
            Utils.showToast("Select Has She/He Availed SFN Allowance in His/Her Office ?", instance);
        } else if (rbGovtServiceYes.isChecked() && !rbSFNYes.isChecked() && !rbSFNNo.isChecked()) {
            Utils.showToast("Select Has He/She Availed SFN Allowance in His/Her Office? ", instance);
        } else if (!rbPTYes.isChecked() && !rbPTNo.isChecked()) {
            Utils.showToast("Select Are You Claiming Exemption From Professional Tax? ", instance);
        } else if (!boolMethodUpd && rbGovtServiceYes.isChecked() && rbSFNNo.isChecked() && AttestedCopyPath.equals("") && AttestedCopyUri == null) {
            Utils.showToast("Upload Attested Copy ", instance);
        } else if (etPayScale.getText().toString().isEmpty()) {
            etPayScale.requestFocus();
            etPayScale.setError("Enter Basic Pay And PayScale");
        } else if (boolMethodUpd && CertificatePdf.equals("") && CertificatePdfUri == null && chk_remove_certificate_doc.isChecked()) {
            Utils.showToast("Upload Scanned Copy Of The Certificate", instance);
        } else if (boolMethodUpd && rbPrivteHospitalYes.isChecked() && Form1Pdf.equals("") && Form1PdfUri == null && chk_remove_form1_doc.isChecked()) {
            Utils.showToast("Upload Scanned Copy Of Form1", instance);
        } else if (boolMethodUpd && rbPrivteHospitalYes.isChecked() && !Utils.getPdfValidation(Form1PdfTemp) && Form1Pdf.equals("") && Form1PdfUri == null) {
            Utils.showToast("Upload Scanned Copy Of Form1", instance);
        } else if (boolMethodUpd && rbGenderMale.isChecked() && Form2Pdf.equals("") && Form2PdfUri == null && chk_remove_form2_doc.isChecked()) {
            Utils.showToast("Upload Form2", instance);
        } else if (boolMethodUpd && rbGenderMale.isChecked() && !Utils.getPdfValidation(Form2PdfTemp) && Form2Pdf.equals("") && Form2PdfUri == null) {
            Utils.showToast("Upload Form2", instance);
        } else if (boolMethodUpd && AgeCertificate.equals("") && AgeCertificateUri == null && chk_remove_certiage_doc.isChecked()) {
            Utils.showToast("Upload Certificate Of Age Proof", instance);
        } else if (boolMethodUpd && AttestedCopyPath.equals("") && AttestedCopyUri == null && chk_remove_attested_doc.isChecked()) {
            Utils.showToast("Upload Attested Copy", instance);
        } else {
            // MakeCall appends this endpoint name to Constant.URLNew.
            if (boolMethodUpd) {
                methodName = "updateSfn";
            } else {
                methodName = "saveSfn";
            }
            MakeCall(isFlag);
        }
    }

    /**
     * Sends the form as one multipart POST through the VolleySingleton queue. Text fields come
     * from getParams and documents from getByteData; Volley calls both when it builds the body, so
     * they read the view state at that moment. The success listener and the error listener both
     * hide the progress dialog shown here.
     */
    private void MakeCall(final boolean isFlag) {
        Utils.showProgressDialog(this);
        VolleyMultipartRequest stringRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName,
                response -> {
                    // The body is decoded with the platform default charset, and
                    // Utils.returnMessage turns the parsed value into a key-to-message map.
                    String resultResponse = new String(response.data);
                    JSONTokener jsonRes = null;

                    try {
                        jsonRes = new JSONTokener(resultResponse);
                        Map<String, String> map = Utils.returnMessage(jsonRes.nextValue());
                        Utils.hideProgressDialog();
                        // If the map is empty, or neither message is set, the progress dialog is
                        // already hidden and nothing else is shown.
                        if (!map.isEmpty()) {
                            // A non-empty return_message is passed to HomeActivity as the
                            // application_id extra, with isFrom set to "Activity". This screen
                            // then finishes, so back does not return to the submitted form.
                            if (map.get("return_message") != null && !Objects.requireNonNull(map.get("return_message")).isEmpty()) {
                                Intent intent = new Intent(instance, HomeActivity.class);
                                intent.putExtra("application_id", map.get("return_message"));
                                intent.putExtra("isFrom", "Activity");
                                startActivity(intent);
                                finish();
                                Utils.hideProgressDialog();
                            } else if (map.get("error_message") != null && !Objects.requireNonNull(map.get("error_message")).isEmpty()) {
                                AlertDialog.Builder dialog;
                                dialog = new AlertDialog.Builder(SmallFamilyNormAllowance.this);
                                dialog.setMessage(map.get("error_message"));
                                dialog.setCancelable(true);
                                dialog.setPositiveButton("Ok", (dialog1, id) -> dialog1.cancel());

                                AlertDialog alertDialog = dialog.create();
                                alertDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        // Any parsing failure hides the progress dialog and shows the exception
                        // message as a toast.
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(), instance);
                    }
                },
                error -> {
                    Utils.hideProgressDialog();
                    // The text stays "Unknown error" for status codes other than 404, 401, 400 and
                    // 500, for an error body that is not JSON or lacks status or message, and for
                    // network failures other than timeout and no connection.
                    String message = "Unknown error";
                    if (error.networkResponse != null) {
                        // The error body is read as JSON with status and message. Both are logged,
                        // and message is joined into the shown text for 401, 400 and 500, while
                        // 404 uses the fixed "Resource not found".
                        String resultResponse = new String(error.networkResponse.data);
                        JSONObject response = null;
                        try {
                            response = new JSONObject(resultResponse);
                            String status = response.getString("status");
                            String msgerror = response.getString("message");
                            Log.e("Error Status", status);
                            Log.e("Error Message", msgerror);
                            if (error.networkResponse.statusCode == 404) {
                                message = "Resource not found";
                            } else if (error.networkResponse.statusCode == 401) {
                                message = msgerror + " Please login again";
                            } else if (error.networkResponse.statusCode == 400) {
                                message = msgerror + " Check your inputs";
                            } else if (error.networkResponse.statusCode == 500) {
                                message = msgerror + " Something is getting wrong";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        message = "Request timeout";
                    } else if (error.getClass().equals(NoConnectionError.class)) {
                        message = "Failed to connect server";
                    }
                    // The dialog is shown for every failure, whichever message was chosen.
                    AlertDialog.Builder dialog;
                    dialog = new AlertDialog.Builder(SmallFamilyNormAllowance.this);
                    dialog.setMessage(message);
                    dialog.setCancelable(true);
                    dialog.setPositiveButton("Ok", (dialog1, id) -> dialog1.cancel());

                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                    Log.i("Error", message);
                    error.printStackTrace();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // kgid_no is the value saved under "eedsid" in the app preferences, or empty when
                // none is stored.
                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("hospital_name", etNameHospital.getText().toString());
                params.put("hospital_address", etAddressHospital.getText().toString());
                params.put("pvt_hospitlal_gov_sergeon", PrivateHospital);
                params.put("doo_temp", tvDateOperation.getText().toString());
                params.put("name_undergoen_operation", etNameOperationPerson.getText().toString());
                params.put("relationship_employee", spinRelationShip.getSelectedItem().toString());
                params.put("number_living_child", etChildren.getText().toString());
                params.put("emp_gender", EmployeeGender);
                params.put("emp_spouse_age", etAgeSpouse.getText().toString());
                params.put("spouse_gov_service", SpouseGovtService);
                params.put("spouse_office_address", etSpouseAddress.getText().toString());
                params.put("is_sfn_allowance", SFNAllowance);
                params.put("is_claim_professional_tax", ProfTax);
                params.put("basic_pay_scale", etPayScale.getText().toString());
                // Empty for a new claim; for an existing one it holds the application_id read from
                // the loaded record.
                params.put("dtl_sfn_id", APPID);

                if (isFlag) {
                    params.put("saveFlag", "draft");
                } else {
                    params.put("saveFlag", "save");
                }


                // Each delete flag is the opposite string of its remove checkbox: a checked box
                // sends "false" and an unchecked box sends "true".
                if (chk_remove_certiage_doc.isChecked()) {
                    params.put("spouceAgeProof_delete_flag", "false");
                } else {
                    params.put("spouceAgeProof_delete_flag", "true");
                }

                if (chk_remove_certificate_doc.isChecked()) {
                    params.put("medicalCertificate_delete_flag", "false");
                } else {
                    params.put("medicalCertificate_delete_flag", "true");

                }

                if (chk_remove_form1_doc.isChecked()) {
                    params.put("form1_delete_flag", "false");
                } else {
                    params.put("form1_delete_flag", "true");
                }


                if (chk_remove_form2_doc.isChecked()) {
                    params.put("form2_delete_flag", "false");
                } else {
                    params.put("form2_delete_flag", "true");
                }

                if (chk_remove_attested_doc.isChecked()) {
                    params.put("office_attested_copy_delete_flag", "false");
                } else {
                    params.put("office_attested_copy_delete_flag", "true");
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {
                    if (Form1PdfUri != null) {
                        params.put("form1", new VolleyMultipartRequest.DataPart(Utils.convertUritoName(instance, Form1PdfUri),
                                Utils.convertUritoByte(instance, Form1PdfUri),
                                Utils.getMimeTypeWithUri(instance, Form1PdfUri)));
                    } else {
                        params.put("form1", new VolleyMultipartRequest.DataPart(Utils.GetFileName(Form1Pdf),
                                Utils.convertFiletoByte(Form1Pdf), Utils.getMimeType(Form1Pdf)));
                    }

                    if (Form2PdfUri != null) {
                        params.put("form2", new VolleyMultipartRequest.DataPart(Utils.convertUritoName(instance, Form2PdfUri),
                                Utils.convertUritoByte(instance, Form2PdfUri),
                                Utils.getMimeTypeWithUri(instance, Form2PdfUri)));
                    } else {
                        params.put("form2", new VolleyMultipartRequest.DataPart(Utils.GetFileName(Form2Pdf),
                                Utils.convertFiletoByte(Form2Pdf), Utils.getMimeType(Form2Pdf)));
                    }

                    if (CertificatePdfUri != null) {
                        params.put("medicalCertificate",
                                new VolleyMultipartRequest.DataPart(Utils.convertUritoName(instance, CertificatePdfUri),
                                        Utils.convertUritoByte(instance, CertificatePdfUri),
                                        Utils.getMimeTypeWithUri(instance, CertificatePdfUri)));
                    } else {
                        params.put("medicalCertificate",
                                new VolleyMultipartRequest.DataPart(Utils.GetFileName(CertificatePdf),
                                        Utils.convertFiletoByte(CertificatePdf), Utils.getMimeType(CertificatePdf)));
                    }

                    if (AgeCertificateUri != null) {
                        params.put("spouceAgeProof",
                                new VolleyMultipartRequest.DataPart(Utils.convertUritoName(instance, AgeCertificateUri),
                                        Utils.convertUritoByte(instance, AgeCertificateUri),
                                        Utils.getMimeTypeWithUri(instance, AgeCertificateUri)));
                    } else {
                        params.put("spouceAgeProof",
                                new VolleyMultipartRequest.DataPart(Utils.GetFileName(AgeCertificate),
                                        Utils.convertFiletoByte(AgeCertificate), Utils.getMimeType(AgeCertificate)));
                    }

                    if (AttestedCopyUri != null) {
                        params.put("OFFICE_ATTESTED_COPY_TEMP",
                                new VolleyMultipartRequest.DataPart(Utils.convertUritoName(instance, AttestedCopyUri),
                                        Utils.convertUritoByte(instance, AttestedCopyUri),
                                        Utils.getMimeTypeWithUri(instance, AttestedCopyUri)));
                    } else {
                        params.put("OFFICE_ATTESTED_COPY_TEMP",
                                new VolleyMultipartRequest.DataPart(Utils.GetFileName(AttestedCopyPath),
                                        Utils.convertFiletoByte(AttestedCopyPath), Utils.getMimeType(AttestedCopyPath)));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return params;
            }
        };
        // The request may take up to 360000 ms, that is 6 minutes, which leaves room for several
        // PDF parts in one request. Retries are disabled so Volley does not resend the same POST
        // after a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request joins the app-wide queue held by VolleySingleton.
        VolleySingleton.getInstance(this.getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * On API 30 and above, opens the system document picker for PDFs with request code 1, and
     * CertificatePdfFlag tells onActivityResult where the result goes. Below that level, a
     * file-picker dialog rooted at /mnt, showing only .pdf files and no hidden ones, returns raw
     * paths.
     */
    private void certificateDialogue() {
        if (Build.VERSION.SDK_INT >= 30) {
            CertificatePdfFlag = true;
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

            // Each selected path overwrites CertificatePdf, so the last one wins. The label shows
            // the part after the last slash, so "/mnt/a/b/cert.pdf" shows as "cert.pdf". This
            // branch leaves CertificatePdfUri unchanged.
            dialog.setDialogSelectionListener(files -> {
                for (String file : files) {
                    File file1 = new File(file);
                    Log.e("file", file1.getAbsolutePath());
                    CertificatePdf = file;
                    String path = file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf("/") + 1);
                    if (CertificatePdf != null) {
                        ((TextView) findViewById(R.id.tvCertificateName)).setText(path);
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Uses the same two-way picker as certificateDialogue. It sets Form1PdfFlag on API 30 and
     * above, and below that level it fills Form1Pdf and its label.
     */
    private void Form1Dialogue() {
        if (Build.VERSION.SDK_INT >= 30) {
            Form1PdfFlag = true;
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
                for (String file : files) {
                    File file1 = new File(file);
                    Log.e("file", file1.getAbsolutePath());
                    Form1Pdf = file;
                    String path = file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf("/") + 1);
                    if (Form1Pdf != null) {
                        ((TextView) findViewById(R.id.tvForm1Name)).setText(path);
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Uses the same two-way picker for Form2. It sets Form2PdfFlag on API 30 and above, and below
     * that level it fills Form2Pdf and its label.
     */
    private void Form2dialogue() {
        if (Build.VERSION.SDK_INT >= 30) {
            Form2PdfFlag = true;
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
                for (String file : files) {
                    File file1 = new File(file);
                    Log.e("file", file1.getAbsolutePath());
                    Form2Pdf = file;
                    String path = file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf("/") + 1);
                    if (Form2Pdf != null) {
                        ((TextView) findViewById(R.id.tvForm2Name)).setText(path);
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Uses the same two-way picker for the attested copy. Below API 30 it overwrites
     * AttestedCopyPath, which otherwise holds the reference from the loaded record.
     */
    private void AssetedCopy() {
        if (Build.VERSION.SDK_INT >= 30) {
            AttestedCopyFlag = true;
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
                for (String file : files) {
                    File file1 = new File(file);
                    Log.e("file", file1.getAbsolutePath());
                    AttestedCopyPath = file;
                    String path = file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf("/") + 1);
                    if (AttestedCopyPath != null) {
                        ((TextView) findViewById(R.id.tvAttestedCopyName)).setText(path);
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Uses the same two-way picker for the spouse age proof. It sets AgeCertificateFlag on API 30
     * and above, and below that level it fills AgeCertificate and its label.
     */
    private void CertificateAgeDialogue() {
        if (Build.VERSION.SDK_INT >= 30) {
            AgeCertificateFlag = true;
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
                for (String file : files) {
                    File file1 = new File(file);
                    Log.e("file", file1.getAbsolutePath());
                    AgeCertificate = file;
                    String path = file1.getAbsolutePath().substring(file1.getAbsolutePath().lastIndexOf("/") + 1);
                    if (AgeCertificate != null) {
                        ((TextView) findViewById(R.id.tvCertificateAgeName)).setText(path);
                    }
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent uriData) {
        super.onActivityResult(requestCode, resultCode, uriData);
        // All five document pickers launch with request code 1, so the code alone cannot tell
        // which field the result is for. The flag set by the picker method just before launch
        // routes the URI to its field. Every flag is cleared once the picker returns, picked or
        // cancelled, so a later pick goes only to its own field. If reading the display name
        // throws, the URI is not stored and the field keeps its old value.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && uriData != null) {
            Uri uri = uriData.getData();
            String[] projection = {OpenableColumns.DISPLAY_NAME};
            try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
                int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                // If the cursor has no first row, nothing is stored, though the flags are still
                // cleared below.
                if (cursor.moveToFirst()) {
                    if (CertificatePdfFlag) {
                        // The "" + prefix makes a null display name show as the text "null".
                        tvCertificateName.setText("" + cursor.getString(nameIndex));
                        CertificatePdfUri = uri;
                        CertificatePdfFlag = false;
                    }
                    if (Form1PdfFlag) {
                        tvForm1Name.setText("" + cursor.getString(nameIndex));
                        Form1PdfUri = uri;
                        Form1PdfFlag = false;
                    }
                    if (Form2PdfFlag) {
                        tvForm2Name.setText("" + cursor.getString(nameIndex));
                        Form2PdfUri = uri;
                        Form2PdfFlag = false;
                    }
                    if (AgeCertificateFlag) {
                        tvCertificateAgeName.setText("" + cursor.getString(nameIndex));
                        AgeCertificateUri = uri;
                        AgeCertificateFlag = false;
                    }
                    if (AttestedCopyFlag) {
                        tvAttestedCopyName.setText("" + cursor.getString(nameIndex));
                        AttestedCopyUri = uri;
                        AttestedCopyFlag = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            CertificatePdfFlag = false;
            Form1PdfFlag = false;
            Form2PdfFlag = false;
            AgeCertificateFlag = false;
            AttestedCopyFlag = false;
        }
    }

    /**
     * Responses delivered as a raw body are ignored; this screen uses only onRestResponseRetrieve.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestCode, ResponseBody responseBody) {

    }

    /**
     * Handles only getSfnData; every other request code just hides the progress dialog. Only the
     * first object of the returned array is read. A missing key makes getString throw
     * JSONException, which is caught below, so fields set before that key stay filled and the
     * exception message appears as a toast.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestCode, String result) {

        try {
            if (requestCode == Constant.REQUESTS.getSfnData) {
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {

                        // A record is returned when error_message is absent or JSON null.
                        // Otherwise the messages are read from that key's array and shown
                        // one per line.
                        if (jsonArray.getJSONObject(0).isNull("error_message")) {

                            APPID = jsonArray.getJSONObject(0).getString("application_id");
                            // Setting text here fires the watchers attached in clickEvent. For
                            // example, a stored number_living_child of 3 is cleared again and the
                            // error is shown.
                            etNameHospital.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("hospital_name")));
                            etAddressHospital.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("hospital_address")));
                            etAgeSpouse.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("emp_spouse_age")));
                            etSpouseAddress.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("spouse_office_address")));
                            etAge.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("emp_age")));
                            etPayScale.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("basic_pay_scale")));
                            etChildren.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("number_living_child")));
                            etNameOperationPerson.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("name_undergoen_operation")));

                            // The stored date is converted to the dd-MM-yyyy form that onDateSet
                            // writes and getParams sends back.
                            tvDateOperation.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("date_of_opration"))));

                            // Any value other than Self or Spouse, in any letter case, returns the
                            // spinner to the placeholder.
                            if (Utils.getTextValidation(jsonArray.getJSONObject(0).getString("relationship_employee")).equalsIgnoreCase("Self"))
                                spinRelationShip.setSelection(1);
                            else if (Utils.getTextValidation(jsonArray.getJSONObject(0).getString("relationship_employee")).equalsIgnoreCase("Spouse"))
                                spinRelationShip.setSelection(2);
                            else
                                spinRelationShip.setSelection(0);

                            // Stored document references are kept as returned. Their download and
                            // view buttons are shown only when Utils.getPdfValidation accepts
                            // them.
                            CertificatePdfTemp = jsonArray.getJSONObject(0).getString("medical_certiy_doc");
                            if (Utils.getPdfValidation(CertificatePdfTemp)) {
                                DocCertificate.setVisibility(View.VISIBLE);
                                ViewDocCertificate.setVisibility(View.VISIBLE);
                            }

                            // Only a draft keeps the draft button, and its main button then reads
                            // "Submit" instead of the "UPDATE" set in init. Any other status hides
                            // the draft button.
                            if (!jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                tvSFNsaveAsDraft.setVisibility(View.GONE);
                            } else tvSFNSave.setText("Submit");

                            // Checking radios here runs the listeners from clickEvent, which set
                            // the answer strings and section visibility as if the user had tapped
                            // them. Any value other than "Yes" or "Male" checks the other button.
                            if (jsonArray.getJSONObject(0).getString("pvt_hospitlal_gov_sergeon").equalsIgnoreCase("Yes")) {
                                rbPrivteHospitalYes.setChecked(true);
                            } else rbPrivteHospitalNo.setChecked(true);

                            if (jsonArray.getJSONObject(0).getString("emp_gender").equalsIgnoreCase("Male")) {
                                rbGenderMale.setChecked(true);
                            } else rbGenderFemale.setChecked(true);

                            if (jsonArray.getJSONObject(0).getString("spouse_gov_service").equalsIgnoreCase("Yes")) {
                                rbGovtServiceYes.setChecked(true);
                            } else rbGovtServiceNo.setChecked(true);


                            // These are two separate checks, so a value that is neither Yes nor No
                            // checks neither SFN button. Only a "No" answer loads the attested
                            // copy reference.
                            if (jsonArray.getJSONObject(0).getString("is_sfn_allowance").equalsIgnoreCase("Yes")) {
                                rbSFNYes.setChecked(true);

                            }
                            if (jsonArray.getJSONObject(0).getString("is_sfn_allowance").equalsIgnoreCase("No")) {
                                rbSFNNo.setChecked(true);

                                AttestedCopyPath = jsonArray.getJSONObject(0).getString("office_attested_copy");
                                if (Utils.getPdfValidation(AttestedCopyPath)) {
                                    AttestedDoc.setVisibility(View.VISIBLE);
                                    ViewAttestedDoc.setVisibility(View.VISIBLE);
                                }
                            }
                            if (jsonArray.getJSONObject(0).getString("is_claim_professional_tax").equalsIgnoreCase("Yes")) {
                                rbPTYes.setChecked(true);
                            } else rbPTNo.setChecked(true);


                            Form1PdfTemp = jsonArray.getJSONObject(0).getString("form1_doc");
                            if (Utils.getPdfValidation(Form1PdfTemp)) {
                                DocForm1.setVisibility(View.VISIBLE);
                                ViewDocForm1.setVisibility(View.VISIBLE);
                            }

                            Form2PdfTemp = jsonArray.getJSONObject(0).getString("male_upload_form2_doc");
                            if (Utils.getPdfValidation(Form2PdfTemp)) {
                                DocForm2.setVisibility(View.VISIBLE);
                                ViewDocForm2.setVisibility(View.VISIBLE);
                            }

                            AgeCertificateTemp = jsonArray.getJSONObject(0).getString("spouse_age_certy_doc");
                            if (Utils.getPdfValidation(AgeCertificateTemp)) {
                                DocCertificateAge.setVisibility(View.VISIBLE);
                                ViewDocCertificateAge.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The messages are joined with a newline after each one, so ["a","b"]
                            // becomes "a\nb\n".
                            JSONArray jsonArray0 = jsonArray.getJSONObject(0).getJSONArray("error_message");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < jsonArray0.length(); i++) {
                                stringBuilder.append(jsonArray0.getString(i));
                                stringBuilder.append("\n");
                                Utils.hideProgressDialog();
                            }

                            androidx.appcompat.app.AlertDialog.Builder dialog;
                            // Uses the AppCompat dialog with a light device-default dialog theme.
                            dialog = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            dialog.setMessage(stringBuilder.toString());
                            dialog.setCancelable(true);
                            dialog.setPositiveButton("Ok", (dialog1, id) -> dialog1.cancel());

                            androidx.appcompat.app.AlertDialog alertDialog = dialog.create();
                            alertDialog.show();
                        }
                    }
                }
                // Runs after either branch, including an empty array or a null result, both of
                // which leave the form unchanged.
                Utils.hideProgressDialog();
            } else {
                Utils.hideProgressDialog();
            }
        } catch (Exception e) {
            // Any exception, including a JSON error, is shown as a toast with its message, and the
            // progress dialog is hidden.
            Utils.showToast(e.getMessage(), instance);
            Utils.hideProgressDialog();
        }
    }

    /**
     * Builds a new picker on each call, opening on the date captured in init. The lower limit is
     * two years before now. The upper limit is today's day and month with the year set to Year +
     * 2. The cancel listener does nothing, so cancelling keeps the previous date.
     */
    public void SetOperationDate() {
        FromDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        FromDatePicker.setThemeDark(false);
        FromDatePicker.showYearPickerFirst(false);
        FromDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        FromDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        FromDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        Calendar instance0 = Calendar.getInstance();
        instance0.add(Calendar.YEAR, -2);
        FromDatePicker.setMinDate(instance0);
        Calendar instance1 = Calendar.getInstance();
        instance1.set(Calendar.YEAR, Year + 2);
        FromDatePicker.setMaxDate(instance1);
        FromDatePicker.setOnCancelListener(dialog -> {

        });
        FromDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // Only results from the picker stored in FromDatePicker are used.
        if (view == FromDatePicker) {
            // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
            // Month index 2 with day 5 formats as "05-03-" followed by the four-digit year.
            OperationCalender.set(Calendar.YEAR, year);
            OperationCalender.set(Calendar.MONTH, month);
            OperationCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Locale.US keeps the digits ASCII in this dd-MM-yyyy text, which getParams sends as
            // doo_temp.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvDateOperation.setText(dateFormat.format(OperationCalender.getTime()));
        }
    }
}
