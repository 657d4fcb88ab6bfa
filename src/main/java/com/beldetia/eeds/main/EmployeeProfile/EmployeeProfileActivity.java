/*
 * Shows the signed-in employee's profile screen and opens one pop-up dialog per profile section.
 * The screen reads the stored user JSON from shared preferences and draws the header from it. At
 * start it requests one detail record, which the response handler parses into an officer, TDS or
 * non-teaching model chosen by user.l_type. Personal, office, other and time-bound dialogs read
 * that cached state directly, so they show blank values until the startup response has arrived.
 * Exam, qualification and service taps start a request, and the matching case in
 * onRestResponseRetrieve refills a list and then opens the dialog.
 */
package com.beldetia.eeds.main.EmployeeProfile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.EmployeeExamAdapter;
import com.beldetia.eeds.adapter.EmployeePostGraduationAdapter;
import com.beldetia.eeds.adapter.EmployeeProQualiAdapter;
import com.beldetia.eeds.adapter.EmployeeServiceDetailAdapter;
import com.beldetia.eeds.listener.OnItemClickListener;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeDetailNTS;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeDetailOfficer;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeDetailTDS;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeExamDetails;
import com.beldetia.eeds.model.EmployeeDetails.EmployeePostGraduation;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeProQualification;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeServiceDetail;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Gets network results through the two RestRequestListener callbacks, keyed by Constant.REQUESTS.
 * Gets list-row taps through onItemClick, which always reads the exam list whatever adapter calls
 * it. Every dialog and response handler shares the fields below.
 */
public class EmployeeProfileActivity extends AppCompatActivity implements RestRequestListener, OnItemClickListener {

    /**
     * App singleton fetched in init; it receives the deserialized user through setMainUser.
     */
    App app;
    /**
     * Holds this activity. It is passed as the Context to inflaters and dialogs, and as the
     * listener to CallRequests and the list adapters.
     */
    EmployeeProfileActivity instance;
    JsonParserUniversal parser;
    /**
     * shared is the App.PREF preference file; the code reads the "user" JSON and the "eedsid"
     * string from it.
     */
    SharedPreferences shared, pref;
    ImageView ivback, ivMemberphoto;
    /**
     * These TextView fields are assigned by findViewById on each new dialog's view, so after a
     * dialog is built they point into that dialog. A field the current layout does not contain
     * still points into whichever dialog last set it.
     */
    TextView tvMemberName, tvMemberKGID, tvMemberPost, tvMemberDesignation;
    TextView txt_personal_detail, txt_present_work_office, txt_department_exam, txt_qualification, txt_service_details, txt_other_details;
    /**
     * txt_effectDate is shared by the other-details dialog and the non-teaching personal-details
     * dialog; each sets it again before use.
     */
    TextView txt_probPeriod, txt_effectDate, txt_orderNoAndDate;
    TextView txt_placeOfWork, txt_OSName, txt_office, txt_empCategory, txt_empType, txt_empDist, txt_empBlock, txt_empDiv;
    TextView txt_time_bound_increment, txt_date_yr10, txt_date_yr15, txt_orderNo_yr10, txt_orderNo_yr15;
    TextView txt_kgidNumber, txt_name, txt_dob, txt_gender, txt_fname, txt_caste, txt_aadhaarNumber, txt_mobile, txt_email, txt_preCadreDesignation, txt_dateOfJoin, txt_workUnder, txt_dateOfOfficiating, txt_prePostHeld, txt_payScale, txt_nativeDist, txt_nativeTaluka, txt_homeAddress, txt_resiAddress, txt_stateGvtEmpKgid, txt_dateOfJoinSLNO23, txt_deptOfPubInst, txt_modeOfGrpB, txt_dateOfJoinGrpB, txt_otherDetails;
    MaterialButton txt_document;
    TextView txt_sslcLang1, txt_sslcLang2, txt_sslcLang3, txt_sslcMedium, txt_pucLang1, txt_pucLang2, txt_pucMedium, txt_graCourse, txt_graLang1, txt_graLang2, txt_graCore1, txt_graCore2, txt_graCore3;
    TextView txt_lcNumber, txt_promotionOrderDate, txt_promotionOrder, txt_appoinOrderDate, txt_appoinOrder, txt_orderNoDate, txt_proPeriod, txt_widow, txt_madicallyIll, txt_phyHandi, txt_religion, txt_modeOFAppointment, txt_eduQuali, txt_dateOfJoinOffice, txt_dateOfPrePost, txt_desiOnJoin, txt_dateOfEntryService, txt_group, txt_inSeniNumber, txt_undr371, txt_prePost, txt_designation;
    TextView txt_maritalStatus, txt_nameOfSpouse, txt_spouseEmployee, txt_officeAddSpouse;
    TextView txt_mname, txt_pob, txt_telePhone, txt_fax;
    /**
     * Only the record matching user.l_type is assigned, in the getEmployeeDetail response. The
     * other two stay null, and the dialogs test them in the order officer, TDS, non-teaching.
     */
    EmployeeDetailOfficer employeeDetailOfficer;
    EmployeeDetailNTS employeeDetailNTS;
    EmployeeDetailTDS employeeDetailTDS;
    /**
     * Each list is cleared and refilled by its response case only when the body is a JSON array.
     * The dialog adapters are given these same list objects.
     */
    List<EmployeeExamDetails> employeeExamDetailsList = new ArrayList<>();
    List<EmployeeProQualification> empoyeeProQualificationList = new ArrayList<>();
    List<EmployeePostGraduation> employeePostGraduationList = new ArrayList<>();
    List<EmployeeServiceDetail> employeeServiceDetailList = new ArrayList<>();
    LinearLayout li_doc;
    /**
     * Profile deserialized from preferences in init. It drives layout choice, request ids and the
     * header and office dialog contents.
     */
    EmployeeProfile user;

    /**
     * Parses server dates in yyyy-MM-dd form, and targetFormat prints them day first as
     * dd-MM-yyyy. SimpleDateFormat.parse reads only the leading part it needs, so a value with a
     * trailing time still converts. Under the default lenient mode an out-of-range month or day
     * rolls over instead of throwing.
     */
    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * The content view must be set before init, because init looks up header views with
     * findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_profile);
        init();
    }

    /**
     * Runs once from onCreate. It loads the stored user first, because the view visibility rules,
     * the detail request and the header all read that object.
     */
    private void init() {
        instance = this;
        app = App.getInstance();
        parser = new JsonParserUniversal();
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        pref = getSharedPreferences("Sync_Pref", Context.MODE_PRIVATE);
        shared.getAll();

        // The "user" entry holds a Gson-serialized EmployeeProfile, and the same object is
        // registered on the App singleton.
        user = new Gson().fromJson(shared.getString("user", ""), EmployeeProfile.class);
        app.setMainUser(user);

        ivMemberphoto = findViewById(R.id.ivMemberphoto);
        ivback = findViewById(R.id.ivback);
        tvMemberName = findViewById(R.id.tvMemberName);
        ivMemberphoto = findViewById(R.id.ivMemberphoto);
        tvMemberKGID = findViewById(R.id.tvMemberKGID);

        txt_personal_detail = findViewById(R.id.txt_personal_detail);
        txt_present_work_office = findViewById(R.id.txt_present_work_office);
        txt_department_exam = findViewById(R.id.txt_department_exam);
        txt_qualification = findViewById(R.id.txt_qualification);
        txt_service_details = findViewById(R.id.txt_service_details);
        txt_other_details = findViewById(R.id.txt_other_details);
        txt_time_bound_increment = findViewById(R.id.txt_time_bound_increment);

        // Only OFFICER users get the time-bound increment entry made visible; for other types it
        // keeps the visibility the layout gives it. The l_type comparisons ignore case.
        if (user.l_type.equalsIgnoreCase("OFFICER")){
            txt_time_bound_increment.setVisibility(View.VISIBLE);
        }
        // NON-TEACHING users lose the qualification entry, so no qualification request can be
        // started for them.
        if (user.l_type.equalsIgnoreCase("NON-TEACHING")){
            txt_qualification.setVisibility(View.GONE);
        }

        // This single detail request fills the model that the personal, other-details and
        // time-bound dialogs read. Its result arrives in onRestResponseRetrieve under
        // getEmployeeDetail.
        new CallRequests(instance, true).getEmployeeDetail(user.emp_id,user.l_type);

        // The header uses only the stored user and preferences, so it can be drawn right away,
        // without waiting for the detail response.
        setProfileData();
        onclick();
    }


    /**
     * Wires the section labels. Personal, present-office, other-details and time-bound taps open
     * their dialogs at once from cached state. Exam, qualification and service taps each send a
     * fresh request, and the dialog opens from the response handler.
     */
    private void onclick() {
        ivback.setOnClickListener(view -> onBackPressed());

        txt_personal_detail.setOnClickListener(v -> {
            showDialogPersonalDetail();
        });

        txt_present_work_office.setOnClickListener(v -> {
            showDialogPresentWorkOffice();
        });

        txt_department_exam.setOnClickListener(v -> {
            // Each tap fetches the exam list again. The getEmpDeptExamDetail case then calls
            // showDialogDepartmentExam.
            new CallRequests(instance, true).getEmpDeptExamDetail(user.emp_id);
        });

        txt_qualification.setOnClickListener(v -> {
            // Starts a two-step chain. The getEmpProfQualification case requests the
            // post-graduation list, and only that second response opens showDialogQualification.
            new CallRequests(instance, true).getEmpProfQualification(user.emp_id);
        });

        txt_service_details.setOnClickListener(v -> {
            // The getEmpServiceData case refills employeeServiceDetailList and then calls
            // showDialogServiceDetails.
            new CallRequests(instance, true).getEmpServiceData(user.emp_id);
        });

        txt_other_details.setOnClickListener(v -> {
            shoeDialogOtherDetails();
        });

        txt_time_bound_increment.setOnClickListener(v -> {
            showDialogTimeBound();
        });
    }

    /**
     * Builds a full-width, wrap-height dialog with a transparent window background and the
     * DialogAnimation style, the same setup every dialog here uses. The dialog is shown before its
     * fields are bound, so values appear in a dialog that is already visible. It fills only from
     * the officer record, because only OFFICER users can reach it.
     */
    private void showDialogTimeBound() {
        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_time_bound, null);
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mBottomSheetDialog.show();
        txt_orderNo_yr10 = view.findViewById(R.id.txt_orderNo_yr10);
        txt_orderNo_yr15 = view.findViewById(R.id.txt_orderNo_yr15);
        txt_date_yr10 = view.findViewById(R.id.txt_date_yr10);
        txt_date_yr15 = view.findViewById(R.id.txt_date_yr15);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });

        // When the officer record has not arrived yet, all four fields keep the layout's default
        // text.
        if (employeeDetailOfficer!=null){
            try {
                // Each date is converted only when getTextValidation leaves it non-empty, so null,
                // "null" and "-" skip parsing. A value such as yyyy-MM-dd is rewritten as
                // dd-MM-yyyy by parsing with originalFormat and formatting with targetFormat.
                if (!getTextValidation(employeeDetailOfficer.getTb10_date()).isEmpty()){
                    txt_date_yr10.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailOfficer.getTb10_date())))));
                }
                if (!getTextValidation(employeeDetailOfficer.getTb15_date()).isEmpty()){
                    txt_date_yr15.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailOfficer.getTb15_date())))));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            txt_orderNo_yr10.setText(getTextValidation(employeeDetailOfficer.getTb10_order_no()));
            txt_orderNo_yr15.setText(getTextValidation(employeeDetailOfficer.getTb15_order_no()));
        }
    }

    /**
     * Fills probation-period, declaration-date and order-number fields from the officer record, or
     * from the TDS record when no officer record exists. Non-teaching records are not read here,
     * so for those users the fields keep the layout's text.
     */
    private void shoeDialogOtherDetails() {
        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_other_details, null);
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mBottomSheetDialog.show();
        txt_probPeriod = view.findViewById(R.id.txt_probPeriod);
        txt_effectDate = view.findViewById(R.id.txt_effectDate);
        txt_orderNoAndDate = view.findViewById(R.id.txt_orderNoAndDate);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });

        if (employeeDetailOfficer!=null){
            txt_probPeriod.setText(getTextValidation(employeeDetailOfficer.getIs_probatiion_period_dec()));
            // The declaration date and order number are shown as received, without the date
            // reformatting used elsewhere.
            txt_effectDate.setText(getTextValidation(employeeDetailOfficer.getDate_of_declaration()));
            txt_orderNoAndDate.setText(getTextValidation(employeeDetailOfficer.getOther_order_no()));
        }else if (employeeDetailTDS!=null){
            txt_probPeriod.setText(getTextValidation(employeeDetailTDS.getIs_probatiion_period_dec()));
            txt_effectDate.setText(getTextValidation(employeeDetailTDS.getDate_of_declaration()));
            txt_orderNoAndDate.setText(getTextValidation(employeeDetailTDS.getOther_order_no()));
        }
    }

    /**
     * Builds the service-history dialog, but shows it only when the list has entries. Otherwise a
     * plain AlertDialog with "No Data Available" and an Ok button is shown instead. The close icon
     * is wired in both cases, but only matters when the list dialog appears.
     */
    private void showDialogServiceDetails() {
        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_service_details, null);
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        RecyclerView rv_emp_service_details = view.findViewById(R.id.rv_emp_service_details);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });

        // When the last response was not a JSON array, the list was not cleared, so entries from
        // an earlier successful tap are shown again.
        if (employeeServiceDetailList.size() > 0) {
            mBottomSheetDialog.show();
            rv_emp_service_details.setLayoutManager(new LinearLayoutManager(instance));
            // The adapter gets the activity as its second argument. Any onItemClick it raises
            // lands in this activity's exam-list handler.
            rv_emp_service_details.setAdapter(new EmployeeServiceDetailAdapter(employeeServiceDetailList, instance));
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Data Available");
            builder.setCancelable(true);
            builder.setPositiveButton("Ok", (dialog, which) -> {
                dialog.cancel();
            });
            builder.create().show();
        }

    }

    /**
     * Builds the qualification dialog, which is always shown, unlike the exam and service dialogs.
     * The school and graduation text fields are filled from the officer record or else the TDS
     * record. The two lists fill the professional-qualification and post-graduation recycler
     * views.
     */
    private void showDialogQualification() {
        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_qualification, null);
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mBottomSheetDialog.show();
        txt_sslcLang1 = view.findViewById(R.id.txt_sslcLang1);
        txt_sslcLang2 = view.findViewById(R.id.txt_sslcLang2);
        txt_sslcLang3 = view.findViewById(R.id.txt_sslcLang3);
        txt_sslcMedium = view.findViewById(R.id.txt_sslcMedium);
        txt_pucLang1 = view.findViewById(R.id.txt_pucLang1);
        txt_pucLang2 = view.findViewById(R.id.txt_pucLang2);
        txt_pucMedium = view.findViewById(R.id.txt_pucMedium);

        txt_graCourse = view.findViewById(R.id.txt_graCourse);
        txt_graLang1 = view.findViewById(R.id.txt_graLang1);
        txt_graLang2 = view.findViewById(R.id.txt_graLang2);
        txt_graCore1 = view.findViewById(R.id.txt_graCore1);
        txt_graCore2 = view.findViewById(R.id.txt_graCore2);
        txt_graCore3 = view.findViewById(R.id.txt_graCore3);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });

        RecyclerView rv_emp_pro_qualification = view.findViewById(R.id.rv_emp_pro_qualification);
        RecyclerView rv_emp_post_graduation = view.findViewById(R.id.rv_emp_post_graduation);

        // The officer record is checked first, so a TDS record is used only when no officer record
        // was parsed.
        if (employeeDetailOfficer!=null){
            txt_sslcLang1.setText(getTextValidation(employeeDetailOfficer.getSslc_lang1()));
            txt_sslcLang2.setText(getTextValidation(employeeDetailOfficer.getSslc_lang2()));
            txt_sslcLang3.setText(getTextValidation(employeeDetailOfficer.getSslc_lang3()));
            txt_sslcMedium.setText(getTextValidation(employeeDetailOfficer.getSslc_medium()));

            txt_pucLang1.setText(getTextValidation(employeeDetailOfficer.getPuc_lang1()));
            txt_pucLang2.setText(getTextValidation(employeeDetailOfficer.getPuc_lang2()));
            txt_pucMedium.setText(getTextValidation(employeeDetailOfficer.getPuc_medium()));


            txt_graCourse.setText(getTextValidation(employeeDetailOfficer.getUg_course()));
            txt_graLang1.setText(getTextValidation(employeeDetailOfficer.getUc_lang1()));
            txt_graLang2.setText(getTextValidation(employeeDetailOfficer.getUc_lang2()));
            txt_graCore1.setText(getTextValidation(employeeDetailOfficer.getUc_core1()));
            txt_graCore2.setText(getTextValidation(employeeDetailOfficer.getUc_core2()));
            txt_graCore3.setText(getTextValidation(employeeDetailOfficer.getUc_core3()));
        }else if (employeeDetailTDS!=null){
            txt_sslcLang1.setText(getTextValidation(employeeDetailTDS.getSslc_lang1()));
            txt_sslcLang2.setText(getTextValidation(employeeDetailTDS.getSslc_lang2()));
            txt_sslcLang3.setText(getTextValidation(employeeDetailTDS.getSslc_lang3()));
            txt_sslcMedium.setText(getTextValidation(employeeDetailTDS.getSslc_medium()));

            txt_pucLang1.setText(getTextValidation(employeeDetailTDS.getPuc_lang1()));
            txt_pucLang2.setText(getTextValidation(employeeDetailTDS.getPuc_lang2()));
            txt_pucMedium.setText(getTextValidation(employeeDetailTDS.getPuc_medium()));


            txt_graCourse.setText(getTextValidation(employeeDetailTDS.getUg_course()));
            txt_graLang1.setText(getTextValidation(employeeDetailTDS.getUc_lang1()));
            txt_graLang2.setText(getTextValidation(employeeDetailTDS.getUc_lang2()));
            txt_graCore1.setText(getTextValidation(employeeDetailTDS.getUc_core1()));
            txt_graCore2.setText(getTextValidation(employeeDetailTDS.getUc_core2()));
            txt_graCore3.setText(getTextValidation(employeeDetailTDS.getUc_core3()));
        }

        // An empty list leaves the recycler view with no adapter, so that section shows nothing
        // rather than a "No Data Available" message.
        if (empoyeeProQualificationList.size() > 0) {
            rv_emp_pro_qualification.setLayoutManager(new LinearLayoutManager(instance));
            rv_emp_pro_qualification.setAdapter(new EmployeeProQualiAdapter(empoyeeProQualificationList, instance));
        }

        // The post-graduation list was refilled by the response that called this method, so it
        // reflects the latest request. The professional list comes from the response just before
        // it.
        if (employeePostGraduationList.size() > 0) {
            rv_emp_post_graduation.setLayoutManager(new LinearLayoutManager(instance));
            rv_emp_post_graduation.setAdapter(new EmployeePostGraduationAdapter(employeePostGraduationList, instance));
        }
    }

    /**
     * Shows the exam list dialog when employeeExamDetailsList has entries, or else the "No Data
     * Available" alert. The close icon is wired after the branch, on the same inflated view.
     */
    private void showDialogDepartmentExam() {
        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_departmental_exam, null);
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        if (employeeExamDetailsList.size() > 0) {
            mBottomSheetDialog.show();
            RecyclerView rv_emp_exam_details = view.findViewById(R.id.rv_emp_exam_details);
            rv_emp_exam_details.setLayoutManager(new LinearLayoutManager(instance));
            // Row taps in this adapter reach onItemClick with the row position, which opens the
            // single-exam detail dialog.
            rv_emp_exam_details.setAdapter(new EmployeeExamAdapter(employeeExamDetailsList,instance));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Data Available");
            builder.setCancelable(true);
            builder.setPositiveButton("Ok", (dialog, which) -> {
                dialog.cancel();
            });
            builder.create().show();
        }


        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });
    }

    /**
     * Fills the present-office dialog only from the stored user profile, so it needs no network
     * data. Empty district, block and division values hide both the value and its label view.
     */
    private void showDialogPresentWorkOffice() {
        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_present_working_office, null);
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mBottomSheetDialog.show();
        txt_placeOfWork = view.findViewById(R.id.txt_placeOfWork);
        txt_OSName = view.findViewById(R.id.txt_OSName);
        txt_office = view.findViewById(R.id.txt_office);
        txt_empCategory = view.findViewById(R.id.txt_empCategory);
        txt_empType = view.findViewById(R.id.txt_empType);
        txt_empDist = view.findViewById(R.id.txt_empDist);
        txt_empBlock = view.findViewById(R.id.txt_empBlock);
        txt_empDiv = view.findViewById(R.id.txt_empDiv);
        TextView txt_div = view.findViewById(R.id.txt_div);
        TextView txt_d = view.findViewById(R.id.txt_d);
        TextView txt_b = view.findViewById(R.id.txt_b);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });

        txt_placeOfWork.setText(getTextValidation(user.place_of_work));
        txt_empDist.setText(getTextValidation(user.district_name));
        txt_empBlock.setText(getTextValidation(user.brc_name));
        txt_empDiv.setText(getTextValidation(user.division_name));
        txt_empCategory.setText(getTextValidation(user.emp_type));
        txt_empType.setText(getTextValidation(user.emp_sub_type));

        // School and office are tested in sequence, so when both id/name pairs are present the
        // OFFICE branch runs last and its label and address win. When neither pair is present,
        // txt_OSName and txt_office keep the layout's text.
        if (user.school_id!=null && user.school_name!=null){
            txt_OSName.setText("SCHOOL");
            txt_office.setText(getTextValidation(user.school_name));
        }

        if (user.emp_office_id!=null && user.office_address!=null){
            txt_OSName.setText("OFFICE");
            txt_office.setText(getTextValidation(user.office_address));
        }

        // Hiding both views drops the label as well as the value, so no caption appears with an
        // empty value beside it.
        if (getTextValidation(user.division_name).isEmpty()){
            txt_empDiv.setVisibility(View.GONE);
            txt_div.setVisibility(View.GONE);
        }

        if (getTextValidation(user.district_name).isEmpty()){
            txt_empDist.setVisibility(View.GONE);
            txt_d.setVisibility(View.GONE);
        }

        if (getTextValidation(user.brc_name).isEmpty()){
            txt_empBlock.setVisibility(View.GONE);
            txt_b.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three personal-detail layouts by user.l_type (OFFICER, NON-TEACHING or TDS,
     * ignoring case) and binds that layout's fields into the shared TextView fields. It then fills
     * them from the first non-null record, in the order officer, TDS, non-teaching. The dialog is
     * shown only when one of the three types matched and a view was inflated.
     */
    private void showDialogPersonalDetail() {
        View view = null;
        if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("OFFICER")){
            view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_personal_details, null);
        }else if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("NON-TEACHING")){
            view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_personal_details_not, null);
        }else if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("TDS")){
            view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_personal_details_tds, null);
        }
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(true);
        if (view!=null){
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            mBottomSheetDialog.show();
        }



        ImageView img_close = view.findViewById(R.id.img_close);
        // Each branch binds only the ids its own layout contains. The fill code below then writes
        // only the fields for the record type loaded, which matches the same l_type.
        if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("OFFICER")){
            txt_kgidNumber = view.findViewById(R.id.txt_kgidNumber);
            txt_name = view.findViewById(R.id.txt_name);
            txt_dob = view.findViewById(R.id.txt_dob);
            txt_gender = view.findViewById(R.id.txt_gender);
            txt_fname = view.findViewById(R.id.txt_fname);
            txt_caste = view.findViewById(R.id.txt_caste);
            txt_aadhaarNumber = view.findViewById(R.id.txt_aadhaarNumber);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            txt_email = view.findViewById(R.id.txt_email);
            txt_otherDetails = view.findViewById(R.id.txt_otherDetails);
            txt_preCadreDesignation = view.findViewById(R.id.txt_preCadreDesignation);
            txt_dateOfJoin = view.findViewById(R.id.txt_dateOfJoin);
            txt_workUnder = view.findViewById(R.id.txt_workUnder);
            txt_dateOfOfficiating = view.findViewById(R.id.txt_dateOfOfficiating);
            txt_document = view.findViewById(R.id.txt_document);
            li_doc = view.findViewById(R.id.li_doc);
            txt_prePostHeld = view.findViewById(R.id.txt_prePostHeld);
            txt_payScale = view.findViewById(R.id.txt_payScale);
            txt_nativeDist = view.findViewById(R.id.txt_nativeDist);
            txt_nativeTaluka = view.findViewById(R.id.txt_nativeTaluka);
            txt_homeAddress = view.findViewById(R.id.txt_homeAddress);
            txt_resiAddress = view.findViewById(R.id.txt_resiAddress);
            txt_maritalStatus = view.findViewById(R.id.txt_maritalStatus);
            txt_nameOfSpouse = view.findViewById(R.id.txt_nameOfSpouse);
            txt_spouseEmployee = view.findViewById(R.id.txt_spouseEmployee);
            txt_officeAddSpouse = view.findViewById(R.id.txt_officeAddSpouse);
            txt_stateGvtEmpKgid = view.findViewById(R.id.txt_stateGvtEmpKgid);
            txt_deptOfPubInst = view.findViewById(R.id.txt_deptOfPubInst);
            txt_dateOfJoinSLNO23 = view.findViewById(R.id.txt_dateOfJoinSLNO23);
            txt_modeOfGrpB = view.findViewById(R.id.txt_modeOfGrpB);
            txt_dateOfJoinGrpB = view.findViewById(R.id.txt_dateOfJoinGrpB);
        }else if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("NON-TEACHING")){
            txt_kgidNumber = view.findViewById(R.id.txt_kgidNumber);
            txt_name = view.findViewById(R.id.txt_name);
            txt_dob = view.findViewById(R.id.txt_dob);
            txt_gender = view.findViewById(R.id.txt_gender);
            txt_fname = view.findViewById(R.id.txt_fname);
            txt_caste = view.findViewById(R.id.txt_caste);
            txt_aadhaarNumber = view.findViewById(R.id.txt_aadhaarNumber);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            txt_homeAddress = view.findViewById(R.id.txt_homeAddress);
            txt_resiAddress = view.findViewById(R.id.txt_resiAddress);
            txt_maritalStatus = view.findViewById(R.id.txt_maritalStatus);
            txt_nameOfSpouse = view.findViewById(R.id.txt_nameOfSpouse);
            txt_spouseEmployee = view.findViewById(R.id.txt_spouseEmployee);
            txt_officeAddSpouse = view.findViewById(R.id.txt_officeAddSpouse);

            txt_designation = view.findViewById(R.id.txt_designation);
            txt_prePost = view.findViewById(R.id.txt_prePost);
            txt_undr371 = view.findViewById(R.id.txt_undr371);
            txt_lcNumber = view.findViewById(R.id.txt_lcNumber);
            txt_inSeniNumber = view.findViewById(R.id.txt_inSeniNumber);
            txt_group = view.findViewById(R.id.txt_group);
            txt_dateOfEntryService = view.findViewById(R.id.txt_dateOfEntryService);
            txt_desiOnJoin = view.findViewById(R.id.txt_desiOnJoin);
            txt_dateOfPrePost = view.findViewById(R.id.txt_dateOfPrePost);
            txt_dateOfJoinOffice = view.findViewById(R.id.txt_dateOfJoinOffice);
            txt_eduQuali = view.findViewById(R.id.txt_eduQuali);
            txt_modeOFAppointment = view.findViewById(R.id.txt_modeOFAppointment);
            txt_religion = view.findViewById(R.id.txt_religion);
            txt_phyHandi = view.findViewById(R.id.txt_phyHandi);
            txt_madicallyIll = view.findViewById(R.id.txt_madicallyIll);
            txt_widow = view.findViewById(R.id.txt_widow);

            txt_proPeriod = view.findViewById(R.id.txt_proPeriod);
            txt_orderNoDate = view.findViewById(R.id.txt_orderNoDate);
            txt_effectDate = view.findViewById(R.id.txt_effectDate);
            txt_appoinOrder = view.findViewById(R.id.txt_appoinOrder);
            txt_appoinOrderDate = view.findViewById(R.id.txt_appoinOrderDate);
            txt_promotionOrder = view.findViewById(R.id.txt_promotionOrder);
            txt_promotionOrderDate = view.findViewById(R.id.txt_promotionOrderDate);

        }else  if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("TDS")){
            txt_kgidNumber = view.findViewById(R.id.txt_kgidNumber);
            txt_name = view.findViewById(R.id.txt_name);
            txt_dob = view.findViewById(R.id.txt_dob);
            txt_gender = view.findViewById(R.id.txt_gender);
            txt_fname = view.findViewById(R.id.txt_fname);
            txt_caste = view.findViewById(R.id.txt_caste);
            txt_mname = view.findViewById(R.id.txt_mname);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            txt_email = view.findViewById(R.id.txt_email);
            txt_dateOfJoin = view.findViewById(R.id.txt_dateOfJoin);
            txt_nativeDist = view.findViewById(R.id.txt_nativeDist);
            txt_nativeTaluka = view.findViewById(R.id.txt_nativeTaluka);
            txt_homeAddress = view.findViewById(R.id.txt_homeAddress);
            txt_resiAddress = view.findViewById(R.id.txt_resiAddress);
            txt_maritalStatus = view.findViewById(R.id.txt_maritalStatus);
            txt_nameOfSpouse = view.findViewById(R.id.txt_nameOfSpouse);
            txt_spouseEmployee = view.findViewById(R.id.txt_spouseEmployee);
            txt_officeAddSpouse = view.findViewById(R.id.txt_officeAddSpouse);
            txt_telePhone = view.findViewById(R.id.txt_telePhone);
            txt_fax = view.findViewById(R.id.txt_fax);
            txt_religion = view.findViewById(R.id.txt_religion);
            txt_pob = view.findViewById(R.id.txt_pob);
        }

        // Officer fill. The four dates are reformatted in order inside one try, so a
        // ParseException on one of them leaves the later ones with the layout's text. Every other
        // field is written after the try and is unaffected.
        if (employeeDetailOfficer!=null){
            txt_kgidNumber.setText(getTextValidation(employeeDetailOfficer.getKgid_no()));
            txt_name.setText(getTextValidation(employeeDetailOfficer.getOfficer_name()));

            try {
                if (!getTextValidation(employeeDetailOfficer.getDob()).isEmpty()) txt_dob.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailOfficer.getDob())))));
                if (!getTextValidation(employeeDetailOfficer.getDoj()).isEmpty()) txt_dateOfJoin.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailOfficer.getDoj())))));
                if (!getTextValidation(employeeDetailOfficer.getCadre_doo()).isEmpty()) txt_dateOfOfficiating.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailOfficer.getCadre_doo())))));
                if (!getTextValidation(employeeDetailOfficer.getGroup_b_cadre_doj()).isEmpty()) txt_dateOfJoinGrpB.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailOfficer.getGroup_b_cadre_doj())))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            txt_gender.setText(getTextValidation(employeeDetailOfficer.getGender()));
            txt_fname.setText(getTextValidation(employeeDetailOfficer.getFather_name()));
            txt_caste.setText(getTextValidation(employeeDetailOfficer.getCaste()));
            txt_aadhaarNumber.setText(getTextValidation(employeeDetailOfficer.getAadhar_no()));
            txt_mobile.setText(getTextValidation(employeeDetailOfficer.getMobile_no()));
            txt_email.setText(getTextValidation(employeeDetailOfficer.getEmail_id()));
            txt_otherDetails.setText(getTextValidation(employeeDetailOfficer.getOther_details()));
            // The cadre, post-held and pay-scale fields are filled straight from the getters whose
            // names end in id.
            txt_preCadreDesignation.setText(getTextValidation(employeeDetailOfficer.getCadre_id()));
            txt_workUnder.setText(getTextValidation(employeeDetailOfficer.getWorking_under()));
            txt_prePostHeld.setText(getTextValidation(employeeDetailOfficer.getPost_held_id()));
            txt_payScale.setText(getTextValidation(employeeDetailOfficer.getPay_scale_id()));
            txt_nativeDist.setText(getTextValidation(employeeDetailOfficer.getNative_district()));
            txt_nativeTaluka.setText(getTextValidation(employeeDetailOfficer.getNative_taluka()));
            txt_homeAddress.setText(getTextValidation(employeeDetailOfficer.getHometown_address()));
            txt_resiAddress.setText(getTextValidation(employeeDetailOfficer.getCommunication_address()));
            txt_maritalStatus.setText(getTextValidation(employeeDetailOfficer.getMarital_status()));
            txt_nameOfSpouse.setText(getTextValidation(employeeDetailOfficer.getSpouse_name()));
            txt_spouseEmployee.setText(getTextValidation(employeeDetailOfficer.getIs_spouse_employed()));
            txt_officeAddSpouse.setText(getTextValidation(employeeDetailOfficer.getSpouse_office_address()));
            txt_stateGvtEmpKgid.setText(getTextValidation(employeeDetailOfficer.getSpouse_kgid_no()));
            // Both fields are set from getTextValidation(""), which returns "", so they always
            // show empty text for officers.
            txt_deptOfPubInst.setText(getTextValidation(""));
            txt_dateOfJoinSLNO23.setText(getTextValidation(""));
            txt_modeOfGrpB.setText(getTextValidation(employeeDetailOfficer.getGroup_b_cadre_mode()));
            // The document row is shown only when upload_document has a usable value by the
            // getTextValidation rules. For example, a value of "-" hides it.
            if (getTextValidation(employeeDetailOfficer.getUpload_document()).isEmpty()){
                li_doc.setVisibility(View.GONE);
            }else {
                li_doc.setVisibility(View.VISIBLE);
            }
        }else if (employeeDetailTDS!=null){
            // TDS fill. Its layout has no Aadhaar or officiating-date fields, and only date of
            // birth and date of joining are reformatted.
            txt_kgidNumber.setText(getTextValidation(employeeDetailTDS.getKgid_no()));
            txt_name.setText(getTextValidation(employeeDetailTDS.getName()));
            try {
                if (!getTextValidation(employeeDetailTDS.getDob()).isEmpty()) txt_dob.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailTDS.getDob())))));
                if (!getTextValidation(employeeDetailTDS.getDate_of_joining()).isEmpty()) txt_dateOfJoin.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailTDS.getDate_of_joining())))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            txt_gender.setText(getTextValidation(employeeDetailTDS.getGender()));
            txt_fname.setText(getTextValidation(employeeDetailTDS.getFather_name()));
            txt_caste.setText(getTextValidation(employeeDetailTDS.getCast()));

            // With only the first number present the field shows that number. With both present
            // they are joined as first + " , " + second, so "a" and "b" give "a , b".
            if (getTextValidation(employeeDetailTDS.getMobile_no2()).isEmpty()){
                txt_mobile.setText(getTextValidation(employeeDetailTDS.getMobile_no1()));
            }else {
                txt_mobile.setText(getTextValidation(employeeDetailTDS.getMobile_no1())+" , "+getTextValidation(employeeDetailTDS.getMobile_no2()));
            }
            txt_email.setText(getTextValidation(employeeDetailTDS.getEmail_id()));

            txt_nativeDist.setText(getTextValidation(employeeDetailTDS.getNative_district()));
            txt_nativeTaluka.setText(getTextValidation(employeeDetailTDS.getNative_taluka()));
            // Two address lines are joined with a newline. When both are empty the field holds
            // just a line break, and when only the second is present the text starts with one.
            txt_homeAddress.setText(getTextValidation(employeeDetailTDS.getCurrent_address1())+"\n"+getTextValidation(employeeDetailTDS.getCurrent_address2()));
            txt_resiAddress.setText(getTextValidation(employeeDetailTDS.getPermanent_address1())+"\n"+getTextValidation(employeeDetailTDS.getPermanent_address2()));
            txt_maritalStatus.setText(getTextValidation(employeeDetailTDS.getMaritial_status()));
            txt_nameOfSpouse.setText(getTextValidation(employeeDetailTDS.getSpouse_name()));
            txt_spouseEmployee.setText(getTextValidation(employeeDetailTDS.getIs_spouse_employed()));
            txt_officeAddSpouse.setText(getTextValidation(employeeDetailTDS.getSpouse_office_address()));

            txt_mname.setText(getTextValidation(employeeDetailTDS.getMother_name()));
            txt_pob.setText(getTextValidation(employeeDetailTDS.getPlace_of_birth()));
            txt_religion.setText(getTextValidation(employeeDetailTDS.getReligion()));
            txt_telePhone.setText(getTextValidation(employeeDetailTDS.getPhone_no()));
            txt_fax.setText(getTextValidation(employeeDetailTDS.getFax_no()));

        }else if (employeeDetailNTS!=null){
            // Non-teaching fill. Six dates are reformatted inside one try, in the order shown. A
            // ParseException stops at the failing date, and the text fields after the try are
            // still written.
            txt_kgidNumber.setText(getTextValidation(employeeDetailNTS.getKgid_no()));
            txt_name.setText(getTextValidation(employeeDetailNTS.getNon_teaching_name()));
            try {
                if (!getTextValidation(employeeDetailNTS.getDob()).isEmpty()) txt_dob.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailNTS.getDob())))));
                if (!getTextValidation(employeeDetailNTS.getDoe_service()).isEmpty()) txt_dateOfEntryService.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailNTS.getDoe_service())))));
                if (!getTextValidation(employeeDetailNTS.getDoe_present_post()).isEmpty()) txt_dateOfPrePost.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailNTS.getDoe_present_post())))));
                if (!getTextValidation(employeeDetailNTS.getDoj_present_office()).isEmpty()) txt_dateOfJoinOffice.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailNTS.getDoj_present_office())))));

                if (!getTextValidation(employeeDetailNTS.getPromotion_date()).isEmpty()) txt_promotionOrderDate.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailNTS.getPromotion_date())))));
                if (!getTextValidation(employeeDetailNTS.getAppointment_date()).isEmpty()) txt_appoinOrderDate.setText(getTextValidation(targetFormat.format(Objects.requireNonNull(originalFormat.parse(employeeDetailNTS.getAppointment_date())))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            txt_gender.setText(getTextValidation(employeeDetailNTS.getGender()));
            txt_fname.setText(getTextValidation(employeeDetailNTS.getFather_name()));
            txt_caste.setText(getTextValidation(employeeDetailNTS.getCaste()));
            txt_aadhaarNumber.setText(getTextValidation(employeeDetailNTS.getAadhar_number()));
            txt_mobile.setText(getTextValidation(employeeDetailNTS.getMobile_no()));

            txt_homeAddress.setText(getTextValidation(employeeDetailNTS.getPermanent_address()));
            txt_resiAddress.setText(getTextValidation(employeeDetailNTS.getResidential_address()));
            txt_maritalStatus.setText(getTextValidation(employeeDetailNTS.getMarital_status()));
            txt_nameOfSpouse.setText(getTextValidation(employeeDetailNTS.getSpouse_name()));
            txt_spouseEmployee.setText(getTextValidation(employeeDetailNTS.getIs_spouse_service()));
            txt_officeAddSpouse.setText(getTextValidation(employeeDetailNTS.getSpouse_office_address()));

            txt_designation.setText(getTextValidation(employeeDetailNTS.getDsgn_id()));
            txt_prePost.setText(getTextValidation(employeeDetailNTS.getPresent_post()));
            txt_undr371.setText(getTextValidation(employeeDetailNTS.getEligible_under()));
            txt_lcNumber.setText(getTextValidation(employeeDetailNTS.getLc_number()));
            txt_inSeniNumber.setText(getTextValidation(employeeDetailNTS.getIntegrated_seniority_number()));
            txt_group.setText(getTextValidation(employeeDetailNTS.getC_group()));
            txt_eduQuali.setText(getTextValidation(employeeDetailNTS.getEducation_qualification()));
            txt_modeOFAppointment.setText(getTextValidation(employeeDetailNTS.getMode_of_appointment()));
            txt_religion.setText(getTextValidation(employeeDetailNTS.getReligion()));
            txt_phyHandi.setText(getTextValidation(employeeDetailNTS.getPhysical_handicape()));
            txt_madicallyIll.setText(getTextValidation(employeeDetailNTS.getMedically_ill()));
            txt_widow.setText(getTextValidation(employeeDetailNTS.getIs_widow()));

            // The order number and order date are shown as received. The date goes into
            // txt_effectDate, which this layout also defines.
            txt_orderNoDate.setText(getTextValidation(employeeDetailNTS.getOrder_number()));
            txt_effectDate.setText(getTextValidation(employeeDetailNTS.getOrder_date()));
            txt_appoinOrder.setText(getTextValidation(employeeDetailNTS.getAppointment_order_number()));

            txt_promotionOrder.setText(getTextValidation(employeeDetailNTS.getPromotion_order_number()));

        }


        // The listener is attached after filling, so the close icon works once the fields are set.
        img_close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });
    }

    /**
     * Normalizes a server value for display. null, empty, "null" in any case and a lone "-" all
     * become "". Anything else is returned unchanged, so "NULL" gives "" but " - " with spaces is
     * kept as is.
     */
    private String getTextValidation(String name) {
        if (name == null || name.isEmpty() || name.equalsIgnoreCase("null") || name.equalsIgnoreCase("-")) {
            return "";
        } else {
            return name;
        }
    }

    /**
     * Handles responses that arrive as raw ResponseBody. Only downloadAnyDoc does work; the other
     * cases just hide the progress dialog.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody result) {
        switch (requests) {
            case defaults:
                Utils.hideProgressDialog();
                break;
            case downloadAnyDoc:
                try {
                    if (result != null) {

                        // The body is copied on a new thread so file writing stays off the
                        // caller's thread. The progress dialog below is hidden right after the
                        // thread starts, not when the copy ends.
                        new Thread(() -> {
                            try {

                                // The file path is the external storage root plus a fixed
                                // subfolder and a fixed name ending in user.emp_id and ".pdf".
                                // Each download for the same employee writes to the same file.
                                String filePath = Environment.getExternalStorageDirectory().toString();
                                File pdfFile = new File(filePath + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra-EmployeeSignature-" + user.emp_id + ".pdf");

                                // Try-with-resources closes the source and sink even when a read
                                // fails. If the subfolder does not exist, opening the file sink
                                // throws, and the outer catch only logs the message.
                                try (BufferedSource inputStream = result.source();
                                     BufferedSink bufferedSink = Okio.buffer(Okio.sink(pdfFile))) {
                                Buffer buffer = bufferedSink.buffer();

                                long totalRead = 0;
                                long read = 0;
                                // Each pass moves at most 8192 bytes from the body into the sink's
                                // own buffer, and emit writes that buffer to the file. read
                                // returns -1 at end of body, so a 20000-byte body takes at least
                                // three passes, and totalRead ends at 20000.
                                while ((read = inputStream.read(buffer, 8 * 1024)) != -1) {
                                    bufferedSink.emit();
                                    totalRead += read;
                                }

                                bufferedSink.flush();
                                bufferedSink.close();
                                inputStream.close();
                                Log.d("TOTAL", totalRead + "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("ApplicationId", "" + e.getMessage());
                            }
                        }).start();


                    }
                    // Reached as soon as the thread is started, or when result is null, so the
                    // progress dialog is hidden in both cases.
                    Utils.hideProgressDialog();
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
     * Handles string responses. Each data case checks with JSONTokener that the body's first value
     * is a JSON array before parsing, and other shapes skip the parse. A null or malformed body
     * goes to the else branch or the catch, which hides the progress dialog; the catch also shows
     * the exception message as a toast.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requests, String result) {
        switch (requests) {
            case defaults:
                Utils.hideProgressDialog();
                break;
            // Every array element is deserialized into the single record field for the user's
            // type, so each element overwrites the last. For a two-element array the second
            // element's data is kept.
            case getEmployeeDetail:
                try {
                    if (result != null) {
                        // nextValue on an empty or malformed string throws a JSONException, which
                        // is handled by the catch below.
                        Object j = new JSONTokener(result).nextValue();
                        if (j instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jo = array.getJSONObject(i);

                                    if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("OFFICER") && jo!=null){
                                        employeeDetailOfficer = new Gson().fromJson(jo.toString(), EmployeeDetailOfficer.class);
                                    }else if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("TDS") && jo!=null){
                                        employeeDetailTDS = new Gson().fromJson(jo.toString(), EmployeeDetailTDS.class);
                                    }else if (user!=null && user.l_type!=null && user.l_type.equalsIgnoreCase("NON-TEACHING") && jo!=null){
                                        employeeDetailNTS = new Gson().fromJson(jo.toString(), EmployeeDetailNTS.class);
                                    }

                                    Utils.hideProgressDialog();
                                }
                            } else {
                                Utils.hideProgressDialog();
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            // Rebuilds the exam list from the array. The dialog method is then called whether or
            // not the body was an array, and it picks the list dialog or the "No Data Available"
            // alert from the list size.
            case getEmpDeptExamDetail:
                try {
                    if (result != null) {
                        Object j = new JSONTokener(result).nextValue();
                        if (j instanceof JSONArray) {
                            employeeExamDetailsList.clear();
                            JSONArray array = new JSONArray(result);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jo = array.getJSONObject(i);
                                    EmployeeExamDetails locationHierarchy = new Gson().fromJson(jo.toString(), EmployeeExamDetails.class);
                                    employeeExamDetailsList.add(locationHierarchy);
                                    Utils.hideProgressDialog();
                                }
                            } else {
                                Utils.hideProgressDialog();
                            }
                        }
                        showDialogDepartmentExam();
                    } else {
                        Utils.hideProgressDialog();
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            // Rebuilds the professional-qualification list and does not open a dialog itself.
            case getEmpProfQualification:
                try {
                    if (result != null) {
                        Object j = new JSONTokener(result).nextValue();
                        if (j instanceof JSONArray) {
                            empoyeeProQualificationList.clear();
                            JSONArray array = new JSONArray(result);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jo = array.getJSONObject(i);
                                    EmployeeProQualification locationHierarchy = new Gson().fromJson(jo.toString(), EmployeeProQualification.class);
                                    empoyeeProQualificationList.add(locationHierarchy);
                                    Utils.hideProgressDialog();
                                }
                            } else {
                                Utils.hideProgressDialog();
                            }
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                // the qualification dialog is shown once the post-graduation data has arrived
                new CallRequests(instance, true).getEmpPostGraguation(user.emp_id);
                break;
            // Second step of the qualification chain. It rebuilds the post-graduation list and
            // then opens the dialog, which also reads the professional list filled by the previous
            // step.
            case getEmpPostGraduation:
                try {
                    if (result != null) {
                        Object j = new JSONTokener(result).nextValue();
                        if (j instanceof JSONArray) {
                            employeePostGraduationList.clear();
                            JSONArray array = new JSONArray(result);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jo = array.getJSONObject(i);
                                    EmployeePostGraduation locationHierarchy = new Gson().fromJson(jo.toString(), EmployeePostGraduation.class);
                                    employeePostGraduationList.add(locationHierarchy);
                                    Utils.hideProgressDialog();
                                }
                            } else {
                                Utils.hideProgressDialog();
                            }
                        }
                        showDialogQualification();
                    } else {
                        Utils.hideProgressDialog();
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            // Rebuilds the service list, then lets showDialogServiceDetails choose between the
            // list dialog and the empty-data alert.
            case getEmpServiceData:
                try {
                    if (result != null) {
                        Object j = new JSONTokener(result).nextValue();
                        if (j instanceof JSONArray) {
                            employeeServiceDetailList.clear();
                            JSONArray array = new JSONArray(result);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jo = array.getJSONObject(i);
                                    EmployeeServiceDetail locationHierarchy = new Gson().fromJson(jo.toString(), EmployeeServiceDetail.class);
                                    employeeServiceDetailList.add(locationHierarchy);
                                    Utils.hideProgressDialog();
                                }
                            } else {
                                Utils.hideProgressDialog();
                            }
                        }
                        showDialogServiceDetails();
                    } else {
                        Utils.hideProgressDialog();
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            // Only checks that the body is parseable and then hides the progress dialog. No
            // element is read or stored.
            case getSchoolOfficeAddressData:
                try {
                    if (result != null) {
                        Object j = new JSONTokener(result).nextValue();
                        if (j instanceof JSONArray) {
                            JSONArray array = new JSONArray(result);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    Utils.hideProgressDialog();
                                }
                            } else {
                                Utils.hideProgressDialog();
                            }
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                    Utils.hideProgressDialog();
                } catch (Exception jsonException) {
                    Utils.showToast(jsonException.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            // Unlike the default case in onRestResponseRetrieve2, unknown request types here leave
            // the progress dialog as it is.
            default:
                break;
        }

    }

    /**
     * Draws the header from the stored user. The id line is read from the "eedsid" preference, not
     * from the user object. Any exception, such as an undecodable photo or a null gender, is
     * caught and printed, leaving the image as the layout set it.
     */
    public void setProfileData() {
        try {
            if (user != null) {
                tvMemberName.setText(user.getEmp_name());
                tvMemberKGID.setText("KGID NO :- " + shared.getString("eedsid", ""));

                // The photo is used only when it passes the same null, empty, "-" and "null"
                // checks that getTextValidation applies.
                if (user.getPhoto() != null && !user.getPhoto().isEmpty() && !user.getPhoto().equalsIgnoreCase("-") && !user.getPhoto().equalsIgnoreCase("null")) {

                    // The photo string is Base64 text for image bytes. Base64.decode throws
                    // IllegalArgumentException on bad input, and decodeByteArray returns null when
                    // the bytes are not an image, so Glide then gets a null bitmap.
                    byte[] decodeString = Base64.decode(user.getPhoto(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                    // Glide crops the decoded bitmap to a circle and loads it into the header
                    // image view.
                    Glide.with(instance)
                            .asBitmap()
                            .load(decodedByte)
                            .apply(RequestOptions.circleCropTransform())
                            .into(ivMemberphoto);

                } else {
                    // Only a gender of "MALE", in any case, gets the boy drawable. Every other
                    // non-null value, such as "Female" or "Other", gets the girl drawable.
                    if (user.getGender().equalsIgnoreCase("MALE")) {
                        ivMemberphoto.setImageDrawable(getResources().getDrawable(R.drawable.boy));
                    } else {
                        ivMemberphoto.setImageDrawable(getResources().getDrawable(R.drawable.girl));
                    }
                }
            } else {
                Utils.showToast("Please try After Some Time", instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a detail dialog for one exam row, reading employeeExamDetailsList at the tapped
     * position. The size check only guards the empty case, so position must index the exam list as
     * it stands.
     */
    @Override
    public void onItemClick(int position) {
        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_emp_departmental_exam_position, null);
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mBottomSheetDialog.show();
        TextView txt_subject = view.findViewById(R.id.txt_subject);
        TextView txt_regi_number = view.findViewById(R.id.txt_regi_number);
        TextView txt_yr_passing = view.findViewById(R.id.txt_yr_passing);
        TextView txt_session = view.findViewById(R.id.txt_session);
        TextView txt_certiNumber = view.findViewById(R.id.txt_certiNumber);

        if (employeeExamDetailsList.size()>0){
            txt_subject.setText(getTextValidation(employeeExamDetailsList.get(position).getSubjectName()));
            txt_regi_number.setText(getTextValidation(employeeExamDetailsList.get(position).getRegisterNo()));
            txt_yr_passing.setText(getTextValidation(employeeExamDetailsList.get(position).getYearOfPassing()));
            txt_session.setText(getTextValidation(employeeExamDetailsList.get(position).getSessionName()));
            txt_certiNumber.setText(getTextValidation(employeeExamDetailsList.get(position).getCertificateNo()));
        }
    }
}
