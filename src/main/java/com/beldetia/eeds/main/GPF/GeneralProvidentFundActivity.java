/*
 * Collects, shows or edits a General Provident Fund advance application together with its form 7
 * details, and posts it to the server as a multipart request. onCreate restores the saved user
 * profile, then init binds views and branches on the "flag" intent extra: "view" fills a read-only
 * form, "Update" fills an editable one. Both modes load two records through CallRequests, whose
 * replies come back to onRestResponseRetrieve. onclick wires the pickers, the live input checks,
 * and the submit and draft buttons. A new application goes checkValidation, then the apply-status
 * check, then MakeCall; an update goes straight from checkValidation to MakeCall.
 */
package com.beldetia.eeds.main.GPF;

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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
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
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeLevel;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.model.OfficeLevel;
import com.beldetia.eeds.other_widget.EnglishNumberToWords;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.DownLoadPdfDocAsyncTask;
import com.beldetia.eeds.utils.Utils;
import com.beldetia.eeds.utils.ViewPdfDocAsyncTask;
import com.beldetia.eeds.utils.VolleyMultipartRequest;
import com.beldetia.eeds.utils.VolleySingleton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Credentials;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements RestRequestListener so that CallRequests replies arrive in onRestResponseRetrieve. It
 * also acts as the one date listener for both date pickers, and onDateSet tells them apart by
 * object identity.
 */
public class GeneralProvidentFundActivity extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {

    /**
     * Fields ending in F16 are sent under the MpgGpfForm7 keys in getParams and are refilled from
     * the getGpfForm7Data reply. The other fields map to the main GPF keys. edt_BdayF16 travels as
     * gross_amount.
     */
    EditText edt_SalaryGross, edt_SalaryNet, edt_GpfNumber, edt_GpfPremium, edt_LoanDeduction,
            edt_AdvanceOfRs, edt_PurposeF16, edt_PayF16, edt_InstalmentF16, edt_MyPayF16,
            edt_UnpaidF16, edt_AdvanceF16, edt_BdayF16, edt_StationF16, edt_AdvanceOfWord;
    /**
     * These views are filled by pickers or responses rather than typed: the month picker, the two
     * date pickers, the chosen file name (tvnoleave) and the screen title.
     */
    TextView tv_MonthF16, tv_DateF16, tv_GpfBalanceOnDate, tvchoosefile, tvnoleave;
    TextView tv_Dec,tvApplicationStatusID;
    Spinner spn_permissionSought;
    CheckBox chk_Declaration, chk_remove_bln_doc;
    /**
     * Both buttons run checkValidation; the submit button passes false ("save") and the draft
     * button passes true ("draft").
     */
    Button btn_submit,tvGPFsaveAsDraft;

    /**
     * Download and view buttons for the balance sheet the server already holds, referenced by
     * BlncPdfTemp.
     */
    MaterialButton down_mov_doc, Viewdown_mov_doc;
    /**
     * lay_1 holds the upload row and lay_down_doc the stored-document row. Their visibility
     * depends on the mode and on whether the server returned a usable PDF reference.
     */
    LinearLayout lay_1, lay_down_doc;

    /**
     * Kept as fields so onDateSet can compare the dialog it receives against each one. Each
     * reference is replaced every time its picker is opened.
     */
    DatePickerDialog DateF16DatePicker, GpfBlncDatePicker;
    Calendar calendar, cChoose;
    /**
     * Today's date, captured once in init. It is the starting date of both pickers, and Year is
     * the base for their maximum date. Month is zero-based, as in Calendar.
     */
    int Year, Month, Day;
    SimpleDateFormat simpleDateFormat;
    ImageView ivbackStatus;

    /**
     * shared is the App.PREF store holding the "user" profile JSON and the "eedsid" value sent as
     * kgid_no.
     */
    SharedPreferences shared ,pref;
    App app;

    /**
     * Backing list for the permission spinner: a "---Select---" entry at index 0 and "GPF
     * Advances" at index 1.
     */
    List<OfficeLevel> officeLevelList = new ArrayList<>();
    /**
     * BlncPdf is a file path from the pre-Android-11 picker. APPID comes from the getMstGpfData
     * reply and is sent as dtl_gpf_id. methoName is the endpoint appended to Constant.URLNew, and
     * checkValidation must set it before MakeCall runs.
     */
    String BlncPdf = "", APPID = "", methoName = "";
    /**
     * Server-side balance sheet reference loaded in getMstGpfData. It stays empty unless the
     * loaded value passes Utils.getPdfValidation.
     */
    String BlncPdfTemp = "";

    /**
     * Content Uri from the document picker on Android 11 and later. getByteData uses it before it
     * falls back to BlncPdf.
     */
    Uri BlncPdfUri;
    GeneralProvidentFundActivity instance;
    /**
     * Converts the server's form7_date from yyyy-MM-dd into the dd-MM-yyyy text that the date
     * pickers also write.
     */
    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * boolMethodUpd is true only in "Update" mode; it selects the update endpoint and changes the
     * upload rule in checkValidation. BlncPdfFlag is raised just before the document picker opens,
     * so only a result from that launch is accepted.
     */
    boolean boolMethodUpd = false, BlncPdfFlag = false;
    /**
     * Holds the draft choice across the asynchronous apply-status check, because MakeCall runs
     * later from that reply.
     */
    boolean methodNameFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_provident_fund);

        instance = GeneralProvidentFundActivity.this;
        app = App.getInstance();
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        pref = getSharedPreferences("Sync_Pref", Context.MODE_PRIVATE);
        shared.getAll();
        // The profile JSON saved under "user" is parsed into EmployeeProfile and handed to App
        // before init and onclick start any request.
        String jsonArray = shared.getString("user", "");
        Gson gson = new Gson();

        EmployeeProfile employeeProfile = gson.fromJson(jsonArray, EmployeeProfile.class);
        app.setMainUser(employeeProfile);

        // init must run before onclick, because onclick attaches listeners to the views init binds
        // and reads the calendar field init sets.
        init();
        onclick();
    }

    private void init() {
        ivbackStatus = findViewById(R.id.ivbackStatus);
        // The toolbar back arrow uses the plain superclass back behaviour.
        ivbackStatus.setOnClickListener(view -> super.onBackPressed());

        spn_permissionSought = findViewById(R.id.spn_permissionSought);
        tv_MonthF16 = findViewById(R.id.tv_MonthF16);
        tv_DateF16 = findViewById(R.id.tv_DateF16);
        tv_GpfBalanceOnDate = findViewById(R.id.tv_GpfBalanceOnDate);
        tvchoosefile = findViewById(R.id.tvchoosefile);
        tvnoleave = findViewById(R.id.tvnoleave);
        tv_Dec = findViewById(R.id.tv_Dec);
        tvApplicationStatusID = findViewById(R.id.tvApplicationStatusID);


        edt_SalaryGross = findViewById(R.id.edt_SalaryGross);
        edt_SalaryNet = findViewById(R.id.edt_SalaryNet);
        edt_GpfNumber = findViewById(R.id.edt_GpfNumber);
        edt_GpfPremium = findViewById(R.id.edt_GpfPremium);
        edt_LoanDeduction = findViewById(R.id.edt_LoanDeduction);
        edt_AdvanceOfRs = findViewById(R.id.edt_AdvanceOfRs);
        edt_PurposeF16 = findViewById(R.id.edt_PurposeF16);
        edt_PayF16 = findViewById(R.id.edt_PayF16);
        edt_InstalmentF16 = findViewById(R.id.edt_InstalmentF16);
        edt_MyPayF16 = findViewById(R.id.edt_MyPayF16);
        edt_UnpaidF16 = findViewById(R.id.edt_UnpaidF16);
        edt_AdvanceF16 = findViewById(R.id.edt_AdvanceF16);
        edt_BdayF16 = findViewById(R.id.edt_BdayF16);
        edt_StationF16 = findViewById(R.id.edt_StationF16);
        edt_AdvanceOfWord = findViewById(R.id.edt_AdvanceOfWord);

        lay_1 = findViewById(R.id.lay_1);
        lay_down_doc = findViewById(R.id.lay_down_doc);

        chk_Declaration = findViewById(R.id.chk_Declaration);
        chk_remove_bln_doc = findViewById(R.id.chk_remove_bln_doc);

        btn_submit = findViewById(R.id.btn_submit);
        tvGPFsaveAsDraft = findViewById(R.id.tvGPFsaveAsDraft);


        down_mov_doc = findViewById(R.id.down_mov_doc);
        Viewdown_mov_doc = findViewById(R.id.Viewdown_mov_doc);

        // The title view keeps its layout text unless a non-empty "application_name" extra is
        // supplied.
        if(getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")){
            tvApplicationStatusID.setText(getIntent().getStringExtra("application_name"));
        }

        // Clearing first means a repeated init rebuilds the two spinner entries instead of
        // appending duplicates.
        officeLevelList.clear();
        OfficeLevel item = new OfficeLevel();
        item.setOfficeType("---Select---");
        officeLevelList.add(item);


        OfficeLevel item1 = new OfficeLevel();
        item1.setOfficeType("GPF Advances");
        officeLevelList.add(item1);
        CustomArrayAdapterOfficeLevel postArrayAdapter = new CustomArrayAdapterOfficeLevel(GeneralProvidentFundActivity.this,
                R.layout.spinner_layout, officeLevelList);
        spn_permissionSought.setAdapter(postArrayAdapter);
        spn_permissionSought.setEnabled(true);
        // Index 1 preselects "GPF Advances". getParams sends that literal string whatever the
        // spinner shows.
        spn_permissionSought.setSelection(1);

        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        tv_MonthF16.setTextAppearance(this, R.style.linear_text);
        tv_DateF16.setTextAppearance(this, R.style.linear_text);
        tv_GpfBalanceOnDate.setTextAppearance(this, R.style.linear_text);

        // View mode fetches the stored application and form 7 data, then locks every input and
        // hides the upload row, declaration and submit button. The draft button is left to the
        // getMstGpfData reply, which hides it unless the status is DRAFT.
        if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
            final JSONObject reqParams = new JSONObject();
            try {
                reqParams.put("application_id", Objects.requireNonNull(getIntent().getStringExtra("id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each reply is handled by its own case in onRestResponseRetrieve and fills a separate
            // set of fields, so neither request depends on the other finishing first.
            new CallRequests(instance, true).getMstGpfData(reqParams);
            new CallRequests(instance, true).getGpfForm7Data(reqParams);

            spn_permissionSought.setEnabled(false);
            tv_MonthF16.setEnabled(false);
            tv_DateF16.setEnabled(false);
            tv_GpfBalanceOnDate.setEnabled(false);
            tvchoosefile.setEnabled(false);
            tvnoleave.setEnabled(false);

            edt_SalaryGross.setEnabled(false);
            edt_SalaryNet.setEnabled(false);
            edt_GpfNumber.setEnabled(false);
            edt_GpfPremium.setEnabled(false);
            edt_LoanDeduction.setEnabled(false);
            edt_AdvanceOfRs.setEnabled(false);
            edt_PurposeF16.setEnabled(false);
            edt_PayF16.setEnabled(false);
            edt_InstalmentF16.setEnabled(false);
            edt_MyPayF16.setEnabled(false);
            edt_UnpaidF16.setEnabled(false);
            edt_AdvanceF16.setEnabled(false);
            edt_BdayF16.setEnabled(false);
            edt_StationF16.setEnabled(false);
            edt_AdvanceOfWord.setEnabled(false);

            lay_1.setVisibility(View.GONE);
            // The stored-document row is shown at once. The getMstGpfData reply hides it again if
            // no valid PDF reference comes back.
            lay_down_doc.setVisibility(View.VISIBLE);

            chk_remove_bln_doc.setVisibility(View.GONE);
            chk_Declaration.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            tv_Dec.setVisibility(View.GONE);

            // Restyles the disabled fields with the same text style as the picker labels.
            edt_SalaryGross.setTextAppearance(this, R.style.linear_text);
            edt_SalaryGross.setTextAppearance(this, R.style.linear_text);
            edt_SalaryNet.setTextAppearance(this, R.style.linear_text);
            edt_GpfNumber.setTextAppearance(this, R.style.linear_text);
            edt_GpfPremium.setTextAppearance(this, R.style.linear_text);
            edt_LoanDeduction.setTextAppearance(this, R.style.linear_text);
            edt_AdvanceOfRs.setTextAppearance(this, R.style.linear_text);
            edt_PurposeF16.setTextAppearance(this, R.style.linear_text);
            edt_PayF16.setTextAppearance(this, R.style.linear_text);
            edt_InstalmentF16.setTextAppearance(this, R.style.linear_text);
            edt_MyPayF16.setTextAppearance(this, R.style.linear_text);
            edt_UnpaidF16.setTextAppearance(this, R.style.linear_text);
            edt_AdvanceF16.setTextAppearance(this, R.style.linear_text);
            edt_BdayF16.setTextAppearance(this, R.style.linear_text);
            edt_StationF16.setTextAppearance(this, R.style.linear_text);
            edt_AdvanceOfWord.setTextAppearance(this, R.style.linear_text);

        }

        // Update mode fills the same fields but keeps them editable. The declaration is
        // pre-checked so that step of checkValidation passes without the user ticking it again.
        if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("Update")){
            boolMethodUpd = true;
            // The label may change to "Submit" if the loaded application still has DRAFT status.
            btn_submit.setText("Update");
            chk_Declaration.setChecked(true);

            final JSONObject reqParams = new JSONObject();
            try {
                reqParams.put("application_id", Objects.requireNonNull(getIntent().getStringExtra("id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new CallRequests(instance, true).getMstGpfData(reqParams);
            new CallRequests(instance, true).getGpfForm7Data(reqParams);
        }
    }

    private void onclick() {

        // Opens a month-and-year picker limited to 2000 through 2099 that starts on the current
        // month. It writes the short month name, a hyphen and the year into tv_MonthF16; month
        // index 2 gives text beginning "Mar-" in an English locale. That text is sent unchanged as
        // MpgGpfForm7.month_year.
        tv_MonthF16.setOnClickListener(v -> new MonthPickerDialog.Builder(GeneralProvidentFundActivity.this, (selectedMonth, selectedYear) -> {

            Calendar mcalendar = Calendar.getInstance();
            // Setting the day to 1 before the month keeps a late current day, such as the 31st,
            // from rolling a shorter chosen month into the next one when the Calendar is computed.
            mcalendar.set(Calendar.DAY_OF_MONTH, 1);
            mcalendar.set(Calendar.MONTH, selectedMonth);
            mcalendar.set(Calendar.YEAR, selectedYear);
            String monthName = (String) DateFormat.format("MMM", mcalendar.getTime());

            tv_MonthF16.setText(monthName + '-' + selectedYear);

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
                .setActivatedMonth(calendar.get(Calendar.MONTH))
                .setMinYear(2000)
                .setActivatedYear(calendar.get(Calendar.YEAR))
                .setMaxYear(2099)
                .setTitle("Select Month And Year")
                .build()
                .show());

        // Both date labels open a DatePickerDialog whose result returns through onDateSet.
        tv_GpfBalanceOnDate.setOnClickListener(v -> setGpfBalanceOnDate());

        tv_DateF16.setOnClickListener(v -> SetDateF16());

        // Chooses the balance sheet PDF; see selectLeaveAttach for the two device paths.
        tvchoosefile.setOnClickListener(v -> selectLeaveAttach());

        // These format watchers are attached only when the "flag" extra is present and equal to
        // the empty string. With no extra, or with "view" or "Update", none of them is registered.
        // Each one trims the text and checks it against a pattern; emptying the field clears the
        // error.
        if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("")){
            edt_SalaryGross.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        // Digits only: "12500" passes, while "12,500" or "125.5" sets the error.
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_SalaryGross.setError("Please Enter Valid Salary Gross");
                        }
                    } else {
                        edt_SalaryGross.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_SalaryNet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_SalaryNet.setError("Please Enter Valid Salary Net");
                        }
                    } else {
                        edt_SalaryNet.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_GpfNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        // Letters and digits only, so spaces, slashes or hyphens in the GPF number
                        // set the error.
                        Pattern p = Pattern.compile("^[a-zA-Z0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_GpfNumber.setError("Please Enter Valid Gpf Number");
                        }
                    } else {
                        edt_GpfNumber.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_GpfPremium.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        // Unlike the other amount fields, the premium accepts letters as well as
                        // digits.
                        Pattern p = Pattern.compile("^[a-zA-Z0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_GpfPremium.setError("Please Enter Valid Gpf Premium");
                        }
                    } else {
                        edt_GpfPremium.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_LoanDeduction.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_LoanDeduction.setError("Please Enter Valid Loan Deduction");
                        }
                    } else {
                        edt_LoanDeduction.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_PurposeF16.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_PurposeF16.setError("Please Enter Valid Purpose");
                        }
                    } else {
                        edt_PurposeF16.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }


            });

            edt_PayF16.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_PayF16.setError("Please Enter Valid Pay");
                        }
                    } else {
                        edt_PayF16.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_InstalmentF16.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_InstalmentF16.setError("Please Enter Valid Instalment");
                        }
                    } else {
                        edt_InstalmentF16.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_MyPayF16.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_MyPayF16.setError("Please Enter Valid Pay");
                        }
                    } else {
                        edt_MyPayF16.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_UnpaidF16.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_UnpaidF16.setError("Please Enter Valid Unpaid Amount");
                        }
                    } else {
                        edt_UnpaidF16.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_AdvanceF16.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_AdvanceF16.setError("Please Enter Valid Unpaid Previous Advance");
                        }
                    } else {
                        edt_AdvanceF16.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_StationF16.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        Pattern p = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                        Matcher m = p.matcher(s.toString().trim());
                        if (!m.matches()) {
                            edt_StationF16.setError("Please Enter Valid Station");
                        }
                    } else {
                        edt_StationF16.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Registered in every mode. Besides checking for digits, it rewrites the amount-in-words
        // field each time the amount changes.
        edt_AdvanceOfRs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    Pattern p = Pattern.compile("^[0-9]*$");
                    Matcher m = p.matcher(s.toString().trim());
                    if (!m.matches()) {
                        edt_AdvanceOfRs.setError("Please Enter Valid Advance Rs");
                    }

                    // Gives the words field the same read-only text style that view mode uses.
                    edt_AdvanceOfWord.setTextAppearance(GeneralProvidentFundActivity.this, R.style.linear_text);
                    try {
                        // parseInt runs on the untrimmed text. Non-digits, or values above
                        // 2147483647, throw NumberFormatException, which is caught, and the words
                        // field keeps its previous text; an emptied amount leaves it untouched
                        // too. For example, "1500" passes 1500 to EnglishNumberToWords.
                        edt_AdvanceOfWord.setText(EnglishNumberToWords.NumberToWords(Integer.parseInt(s.toString())) + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    edt_AdvanceOfRs.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Final submission sends saveFlag "save", and the draft button sends "draft". Both run the
        // same required-field checks.
        btn_submit.setOnClickListener(v -> checkValidation(false));

        tvGPFsaveAsDraft.setOnClickListener(v -> checkValidation(true));



        down_mov_doc.setOnClickListener(v -> {
            // The stored reference must be non-empty, must not be the literal text "null" and must
            // contain ".pdf" before either download or viewing is attempted.
            if (!BlncPdfTemp.isEmpty() && !BlncPdfTemp.equalsIgnoreCase("null") && BlncPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, BlncPdfTemp, APPID, "-Gpf-BalanceShit-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        Viewdown_mov_doc.setOnClickListener(v -> {
            if (!BlncPdfTemp.isEmpty() && !BlncPdfTemp.equalsIgnoreCase("null") && BlncPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, BlncPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
    }

    /**
     * Shows a progress dialog and posts a multipart request to Constant.URLNew plus methoName, so
     * methoName must already hold the save or update endpoint. isFlag picks saveFlag "draft" or
     * "save". Each success and error branch hides the dialog before it shows its result.
     */
    private void MakeCall(boolean isFlag) {

        Utils.showProgressDialog(this);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                Constant.URLNew + methoName,
                response -> {
                    // The reply bytes are turned into a string with the platform default charset.
                    // The tokener then accepts either a JSON object or an array for
                    // Utils.returnMessage.
                    String isresponse = new String(response.data);
                    try {
                        JSONTokener tokener = new JSONTokener(isresponse);
                        Object value = tokener.nextValue();
                        HashMap<String, String> data = Utils.returnMessage(value);
                        if (!data.isEmpty()) {
                            // A non-empty return_message counts as success and wins over
                            // error_message. Its value is passed to HomeActivity as
                            // application_id, and finish() removes this screen from the back
                            // stack.
                            if (data.get("return_message") != null && !Objects.requireNonNull(data.get("return_message")).isEmpty()) {
                                Utils.hideProgressDialog();
                                startActivity(new Intent(GeneralProvidentFundActivity.this, HomeActivity.class)
                                        .putExtra("application_id", data.get("return_message"))
                                        .putExtra("isFrom", "Activity"));
                                finish();
                            } else if (data.get("error_message") != null && !Objects.requireNonNull(data.get("error_message")).isEmpty()) {
                                Utils.hideProgressDialog();
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(GeneralProvidentFundActivity.this);
                                builder1.setMessage(data.get("error_message"));
                                builder1.setCancelable(true);
                                builder1.setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            } else {
                                Utils.hideProgressDialog();
                                Utils.showToast("Please try again", instance);
                            }
                        } else {
                            Utils.hideProgressDialog();
                            Utils.showToast("Please try again", instance);
                        }
                    } catch (Exception e) {
                        // Any parse or handling failure shows the exception's own message as a
                        // toast.
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(), instance);
                    }
                },
                error -> {
                    Utils.hideProgressDialog();
                    String errorMsg = "Unknown error";
                    NetworkResponse response = error.networkResponse;
                    // With no HTTP response, the error's exact class is compared, so a subclass of
                    // TimeoutError or NoConnectionError, or any other failure, keeps "Unknown
                    // error".
                    if (response == null) {
                        if (error.getClass().equals(TimeoutError.class)) {
                            errorMsg = "Request timeout";
                        } else if (error.getClass().equals(NoConnectionError.class)) {
                            errorMsg = "Failed to connect server";
                        }
                    } else {
                        // The error body must be JSON with both "status" and "message". If either
                        // is missing, getString throws, the catch only logs, and the text stays
                        // "Unknown error" even for a 404. A 401 whose message is X becomes "X
                        // Please login again"; codes other than 404, 401, 400 and 500 also stay
                        // "Unknown error".
                        String result = new String(response.data);
                        try {
                            JSONObject response1 = new JSONObject(result);
                            String status = response1.getString("status");
                            String message = response1.getString("message");

                            Log.e("Error Status", status);
                            Log.e("Error Message", message);

                            if (response.statusCode == 404) {
                                errorMsg = "Resource not found";
                            } else if (response.statusCode == 401) {
                                errorMsg = message + " Please login again";
                            } else if (response.statusCode == 400) {
                                errorMsg = message + " Check your inputs";
                            } else if (response.statusCode == 500) {
                                errorMsg = message + " Something is getting wrong";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setMessage(errorMsg);
                    builder1.setCancelable(true);
                    builder1.setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                    Log.i("Error", errorMsg);


                    error.printStackTrace();
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // kgid_no comes from the stored "eedsid", or is empty if none was saved.
                params.put("kgid_no", shared.getString("eedsid", ""));
                // The main GPF values are trimmed before sending, while the form 7 values below
                // are sent exactly as typed.
                params.put("Gross_salary", edt_SalaryGross.getText().toString().trim());
                params.put("net_salary", edt_SalaryNet.getText().toString().trim());
                params.put("gpf_number", edt_GpfNumber.getText().toString().trim());
                params.put("gpf_premium", edt_GpfPremium.getText().toString().trim());
                params.put("load_deduction", edt_LoanDeduction.getText().toString().trim());
                // gpf_balance carries the balance date label: dd-MM-yyyy text from onDateSet, or
                // whatever the server returned for it.
                params.put("gpf_balance", tv_GpfBalanceOnDate.getText().toString().trim());
                params.put("permission_sought", "GPF Advances");
                // APPID is empty for a new application and holds the loaded application_id when
                // the form was filled from the server.
                params.put("dtl_gpf_id", APPID);

                //form7
                params.put("MpgGpfForm7.advance_rs_word", edt_AdvanceOfWord.getText().toString());
                params.put("MpgGpfForm7.propose_of", edt_PurposeF16.getText().toString());
                params.put("MpgGpfForm7.advance_rs", edt_AdvanceOfRs.getText().toString());
                params.put("MpgGpfForm7.pay_regularly_in", edt_PayF16.getText().toString());
                params.put("MpgGpfForm7.monthlly_installment_rs", edt_InstalmentF16.getText().toString());
                params.put("MpgGpfForm7.pay_per_month", edt_MyPayF16.getText().toString());
                params.put("MpgGpfForm7.unpaid_balance", edt_UnpaidF16.getText().toString());
                params.put("MpgGpfForm7.pre_advance_rs", edt_AdvanceF16.getText().toString());
                params.put("MpgGpfForm7.month_year", tv_MonthF16.getText().toString());
                params.put("MpgGpfForm7.gross_amount", edt_BdayF16.getText().toString());
                // The date goes out as dd-MM-yyyy, while the server's form7_date is read back as
                // yyyy-MM-dd and converted in getGpfForm7Data.
                params.put("MpgGpfForm7.temp_form7_date", tv_DateF16.getText().toString());
                params.put("MpgGpfForm7.place", edt_StationF16.getText().toString());

                if(isFlag){
                    params.put("saveFlag","draft");
                }else{
                    params.put("saveFlag","save");
                }

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {
                    if (BlncPdfUri != null) {
                        // The part's name comes from the Uri's display name, and its MIME type is
                        // always application/pdf, whatever was picked.
                        params.put("temp_UpladBalnceSheetDoc", new DataPart(Utils.convertUritoName(instance, BlncPdfUri),
                                Utils.convertUritoByte(instance, BlncPdfUri), "application/pdf"));
                    } else {
                        params.put("temp_UpladBalnceSheetDoc", new DataPart(Utils.GetFileName(BlncPdf),
                                Utils.convertFiletoByte(BlncPdf), "application/pdf"));
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // OkHttp's Credentials.basic builds a "Basic " header from the user name and
                // password joined by a colon and Base64-encoded. It is rebuilt for every request.
                String auth = Credentials.basic("API_USERNAME", "API_PASSWORD");
                Map<String, String> headers = new HashMap<>();

                headers.put("Authorization", auth);
                return headers;
            }
        };

        // The request may take up to 360000 ms, which is six minutes, before timing out. Retries
        // are disabled so Volley does not resend the same POST after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request joins the app-wide Volley queue, so the reply arrives on the main thread
        // after this method has returned.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Checks required inputs in a fixed order and stops at the first failure, so only one error or
     * toast appears per tap. Only emptiness is tested here, so text the format watchers flagged
     * still passes if it is non-empty. The unpaid balance, previous advance and gross amount
     * fields are not checked. Drafts go through the same checks as final submissions.
     */
    private void checkValidation(boolean methodNameFlag) {
        if (edt_SalaryGross.getText().toString().trim().isEmpty()) {
            edt_SalaryGross.setError("Please Enter Valid Salary Gross");
        } else if (edt_SalaryNet.getText().toString().trim().isEmpty()) {
            edt_SalaryNet.setError("Please Enter Valid Salary Net");
        } else if (edt_GpfNumber.getText().toString().trim().isEmpty()) {
            edt_GpfNumber.setError("Please Enter Valid Gpf Number");
        } else if (edt_GpfPremium.getText().toString().trim().isEmpty()) {
            edt_GpfPremium.setError("Please Enter Valid Gpf Premium");
        } else if (edt_LoanDeduction.getText().toString().trim().isEmpty()) {
            edt_LoanDeduction.setError("Please Enter Valid Loan Deduction");
        } else if (tv_GpfBalanceOnDate.getText().toString().trim().isEmpty()) {
            Utils.showToast("Select Data Of Gpf Balance Sheet", instance);
        } else if (!boolMethodUpd && BlncPdf.trim().isEmpty() && BlncPdfUri == null) {
            Utils.showToast("Upload Balance Sheet", instance);
        } else if (boolMethodUpd && chk_remove_bln_doc.isChecked() && BlncPdfTemp.isEmpty()) {
            Utils.showToast("Upload Balance Sheet", instance);
        } else if (edt_AdvanceOfRs.getText().toString().trim().isEmpty()) {
            edt_AdvanceOfRs.setError("Please Enter Valid Advance Of Rs");
        } else if (edt_PurposeF16.getText().toString().trim().isEmpty()) {
            edt_PurposeF16.setError("Please Enter Valid Purpose");
        } else if (edt_PayF16.getText().toString().trim().isEmpty()) {
            edt_PayF16.setError("Please Enter Valid Pay");
        } else if (edt_InstalmentF16.getText().toString().trim().isEmpty()) {
            edt_InstalmentF16.setError("Please Enter Valid Instalment");
        } else if (edt_MyPayF16.getText().toString().trim().isEmpty()) {
            edt_MyPayF16.setError("Please Enter Valid Pay");
        } else if (tv_MonthF16.getText().toString().trim().isEmpty()) {
            Utils.showToast("Select Taken Month", instance);
        } else if (tv_DateF16.getText().toString().trim().isEmpty()) {
            Utils.showToast("Select Date", instance);
        } else if (edt_StationF16.getText().toString().trim().isEmpty()) {
            edt_StationF16.setError("Please Enter Valid Station");
        } else if (!chk_Declaration.isChecked()) {
            Utils.showToast("Select Declaration", instance);
        } else if(boolMethodUpd){
            methoName = "updateGpfApplication";
            MakeCall(methodNameFlag);
        } else {
            // New applications first ask the server, with the code "16" and the user's eedsid,
            // whether this kind of application was already applied for. The draft choice is stored
            // in the field because the parameter shadows it and MakeCall is only reached later
            // from the checkApplyApplicationStatus reply.
            methoName = "saveGpfApplication";
            this.methodNameFlag = methodNameFlag;
            new CallRequests(instance, true).checkApplyApplicationStatus("16", shared.getString("eedsid",""));
            }
    }

    /**
     * Android 11 and later use the system document picker, whose Uri comes back through
     * onActivityResult. Older versions use the library file dialog, which returns a file path
     * directly. The two paths fill different fields (BlncPdfUri or BlncPdf).
     */
    private void selectLeaveAttach() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Raised before launching so that onActivityResult accepts the result of this pick; it
            // is cleared again once a name has been read.
            BlncPdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            // Browsing starts from the library's default directory and shows only non-hidden files
            // ending in .pdf.
            properties.root = new File(DialogConfigs.DEFAULT_DIR);
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.offset = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(GeneralProvidentFundActivity.this, properties);
            dialog.setTitle("Select a File");

            dialog.setDialogSelectionListener(files -> {

                // Single selection normally yields one path. If several came back, the last one
                // would win in both BlncPdf and the label.
                for (String path : files) {

                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    BlncPdf = path;

                    // The label shows only the part after the last slash, which is the bare file
                    // name.
                    String name = file.getAbsolutePath()
                            .substring(file.getAbsolutePath().lastIndexOf("/") + 1);

                    if (BlncPdf != null) {
                        tvnoleave.setText(name);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Opens the form date picker on the date captured in init. Choices are allowed from two years
     * before now to the same month and day in Year plus two.
     */
    private void SetDateF16() {


        DateF16DatePicker = DatePickerDialog.newInstance(GeneralProvidentFundActivity.this, Year, Month, Day);
        DateF16DatePicker.setThemeDark(false);
        DateF16DatePicker.showYearPickerFirst(false);
        DateF16DatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        DateF16DatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        DateF16DatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        // Set Minimum date
        Calendar min_date_c = Calendar.getInstance();
        // add moves back two whole years and lets Calendar adjust the day where needed. The
        // maximum instead sets the year outright from the Year captured in init.
        min_date_c.add(Calendar.YEAR, -2);
        DateF16DatePicker.setMinDate(min_date_c);
        // Set Maximum date
        Calendar max_date_c = Calendar.getInstance();
        max_date_c.set(Calendar.YEAR, Year + 2);
        DateF16DatePicker.setMaxDate(max_date_c);
        // Both pickers use the same fragment tag, and onDateSet tells them apart by instance
        // rather than by tag.
        DateF16DatePicker.show(getSupportFragmentManager(), "DatePickerDialog");

    }

    /**
     * Opens the balance date picker with the same start date, colours and two-year range as
     * SetDateF16.
     */
    private void setGpfBalanceOnDate() {

        GpfBlncDatePicker = DatePickerDialog.newInstance(GeneralProvidentFundActivity.this, Year, Month, Day);
        GpfBlncDatePicker.setThemeDark(false);
        GpfBlncDatePicker.showYearPickerFirst(false);
        GpfBlncDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        GpfBlncDatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        GpfBlncDatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        // Set Minimum date
        Calendar min_date_c = Calendar.getInstance();
        min_date_c.add(Calendar.YEAR, -2);
        GpfBlncDatePicker.setMinDate(min_date_c);
        // Set Maximum date
        Calendar max_date_c = Calendar.getInstance();
        max_date_c.set(Calendar.YEAR, Year + 2);
        GpfBlncDatePicker.setMaxDate(max_date_c);
        GpfBlncDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Formats the chosen date as dd-MM-yyyy with Locale.US, so the digits stay ASCII. The result
     * goes into whichever label belongs to the picker instance that fired. monthOfYear is
     * zero-based and is passed straight to Calendar.MONTH, which uses the same numbering.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        cChoose = Calendar.getInstance();
        cChoose.set(Calendar.YEAR, year);
        cChoose.set(Calendar.MONTH, monthOfYear);
        cChoose.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        if (view == DateF16DatePicker) {
            tv_DateF16.setText(simpleDateFormat.format(cChoose.getTime()));
        } else if (view == GpfBlncDatePicker) {
            tv_GpfBalanceOnDate.setText(simpleDateFormat.format(cChoose.getTime()));
        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String response) {
        switch (request) {
            // Fills the main GPF fields from the first element of a JSON array. A non-array or
            // empty reply changes nothing but still hides the progress dialog.
            case getMstGpfData:
                try {
                    if (response != null) {
                        JSONTokener tokener = new JSONTokener(response);
                        Object value = tokener.nextValue();
                        if (value instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {

                                JSONObject jsonobject = jsonArray.getJSONObject(0);
                                // optString turns a JSON null into the text "null", which is
                                // mapped to an empty field; a missing key already yields "".
                                this.edt_GpfNumber.setText(jsonobject.optString("gpf_number").equalsIgnoreCase("null") ? "" : jsonobject.optString("gpf_number"));
                                this.edt_LoanDeduction.setText(jsonobject.optString("load_deduction").equalsIgnoreCase("null") ? "" : jsonobject.optString("load_deduction"));
                                this.edt_SalaryGross.setText(jsonobject.optString("gross_salary").equalsIgnoreCase("null") ? "" : jsonobject.optString("gross_salary"));
                                this.tv_GpfBalanceOnDate.setText(jsonobject.optString("gpf_balance").equalsIgnoreCase("null") ? "" : jsonobject.optString("gpf_balance"));
                                this.edt_SalaryNet.setText(jsonobject.optString("net_salary").equalsIgnoreCase("null") ? "" : jsonobject.optString("net_salary"));
                                this.edt_GpfPremium.setText(!(jsonobject.optString("gpf_premium").equalsIgnoreCase("null")) ? jsonobject.optString("gpf_premium") : "");

                                // The loaded id is later sent as dtl_gpf_id and passed to the
                                // document download.
                                APPID = jsonobject.optString("application_id");

                                // getString throws if "status" is missing. The outer catch then
                                // shows the retry toast and skips the document handling below. A
                                // DRAFT keeps the draft button and relabels the main button
                                // "Submit"; any other status hides the draft button.
                                if (!jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                    tvGPFsaveAsDraft.setVisibility(View.GONE);
                                }else {
                                    btn_submit.setText("Submit");
                                }
                                // BlncPdfTemp takes the server value only when
                                // Utils.getPdfValidation accepts it; otherwise it keeps its
                                // earlier value.
                                if (Utils.getPdfValidation(jsonobject.optString("balance_sheet"))) {
                                    BlncPdfTemp = jsonobject.optString("balance_sheet");
                                }

                                // Outside update mode, both document rows are shown only when a
                                // usable stored PDF exists. In view mode this overrides the
                                // visibility init set.
                                if (Utils.getPdfValidation(BlncPdfTemp)) {
                                    lay_1.setVisibility(View.VISIBLE);
                                    lay_down_doc.setVisibility(View.VISIBLE);
                                } else {
                                    lay_1.setVisibility(View.GONE);
                                    lay_down_doc.setVisibility(View.GONE);
                                }

                                // In update mode the upload row is always shown so the file can be
                                // replaced. The download row appears only when a stored reference
                                // was loaded.
                                if (boolMethodUpd) {
                                    lay_1.setVisibility(View.VISIBLE);
                                    if(BlncPdfTemp.isEmpty()){
                                        lay_down_doc.setVisibility(View.GONE);
                                    }else {
                                        lay_down_doc.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;

            // Fills the form 7 fields from the first array element, using the same "null"-to-empty
            // mapping as the main record.
            case getGpfForm7Data:
                try {
                    if (response != null) {
                        JSONTokener tokener = new JSONTokener(response);
                        Object value = tokener.nextValue();
                        if (value instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {

                                JSONObject jsonobject = jsonArray.getJSONObject(0);
                                this.edt_UnpaidF16.setText(jsonobject.optString("unpaid_balance").equalsIgnoreCase("null") ? "" : jsonobject.optString("unpaid_balance"));
                                // Setting the amount fires its watcher, which writes a computed
                                // words value. The words field is then overwritten by the stored
                                // advance_rs_word a few lines later, so the server's wording is
                                // what remains.
                                this.edt_AdvanceOfRs.setText(jsonobject.optString("advance_rs").equalsIgnoreCase("null") ? "" : jsonobject.optString("advance_rs"));
                                this.edt_InstalmentF16.setText(jsonobject.optString("monthlly_installment_rs").equalsIgnoreCase("null") ? "" : jsonobject.optString("monthlly_installment_rs"));
                                this.edt_PurposeF16.setText(jsonobject.optString("propose_of").equalsIgnoreCase("null") ? "" : jsonobject.optString("propose_of"));
                                this.edt_MyPayF16.setText(jsonobject.optString("pay_per_month").equalsIgnoreCase("null") ? "" : jsonobject.optString("pay_per_month"));
                                this.edt_PayF16.setText(jsonobject.optString("pay_regularly_in").equalsIgnoreCase("null") ? "" : jsonobject.optString("pay_regularly_in"));
                                this.tv_MonthF16.setText(jsonobject.optString("month_year").equalsIgnoreCase("null") ? "" : jsonobject.optString("month_year"));
                                this.edt_AdvanceOfWord.setText(jsonobject.optString("advance_rs_word").equalsIgnoreCase("null") ? "" : jsonobject.optString("advance_rs_word"));
                                this.edt_BdayF16.setText(jsonobject.optString("gross_amount").equalsIgnoreCase("null") ? "" : jsonobject.optString("gross_amount"));
                                this.edt_StationF16.setText(jsonobject.optString("place").equalsIgnoreCase("null") ? "" : jsonobject.optString("place"));
                                this.edt_AdvanceF16.setText(!(jsonobject.optString("pre_advance_rs").equalsIgnoreCase("null")) ? jsonobject.optString("pre_advance_rs") : "");

                                // A missing form7_date key yields "", which is not "null". parse
                                // then rejects it, and the catch below shows the retry toast after
                                // every field above has already been filled.
                                if(!jsonobject.optString("form7_date").equalsIgnoreCase("null")) {
                                    // Reorders the stored yyyy-MM-dd value into dd-MM-yyyy so it
                                    // matches what the picker writes and what getParams sends.
                                    tv_DateF16.setText(targetFormat.format(Objects.requireNonNull(originalFormat.parse(jsonobject.optString("form7_date")))));
                                }

                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;

            // An apply_status of "1" means an application already exists, so an alert is shown and
            // nothing is posted. Any other value posts with the draft choice saved by
            // checkValidation. An empty array makes getJSONObject(0) throw into the catch, and a
            // non-array reply posts nothing.
            case checkApplyApplicationStatus:
                try {
                    if (response != null) {
                        JSONTokener tokener = new JSONTokener(response);
                        Object value = tokener.nextValue();
                        if (value instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String status = jsonObject.optString("apply_status");
                            if(status.equalsIgnoreCase("1")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                                builder1.setMessage("Application is already submitted.");
                                builder1.setCancelable(true);
                                builder1.setPositiveButton("Ok",
                                        (dialog, id) -> {
                                            dialog.cancel();
                                        });

                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            } else{
                                MakeCall(methodNameFlag);
                            }
                        }
                        Utils.hideProgressDialog();
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            // The generic request case shows the raw reply text as a toast.
            case defaults:
                Utils.hideProgressDialog();
                Utils.showToast(response, instance);
                break;
            default:
                break;
        }
    }

    /**
     * Left empty: every request this screen makes is answered through the string callback.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody response) {

    }

    /**
     * Handles only the document picker result. It reads the file's display name for the label and
     * keeps the Uri, whose bytes getByteData reads when the form is posted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches selectLeaveAttach. A cancelled pick or a missing intent leaves
        // the earlier choice unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] projection = {OpenableColumns.DISPLAY_NAME};
            Cursor cursor = null;
            try {
                // If the provider returns a null cursor, the next call throws. That is caught, and
                // the label and Uri stay as they were.
                cursor = getContentResolver().query(uri, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                // Only a pick started by selectLeaveAttach is accepted. The flag is cleared
                // afterwards, so a later result without a new launch is ignored.
                if (cursor.moveToFirst() && BlncPdfFlag) {
                    tvnoleave.setText("" + cursor.getString(columnIndex));
                    BlncPdfUri = uri;
                    BlncPdfFlag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released on both the success and the
                // exception paths.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
