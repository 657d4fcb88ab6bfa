/*
 * Runs a tour inspection screen. On start it requests the purpose and place lists plus any record
 * already saved for today's tour date, then shows a modal dialog where the user picks a purpose, a
 * place type and a school code. The code can be typed, picked through a cascading office,
 * division, district, block and school search dialog, or locked in from that saved record.
 * Submitting saves a new inspection header, keeping the returned id in mst_inspection_id, or
 * reuses an id already loaded, and then opens a report dialog whose collapsible sections fetch
 * school and enrollment details. The grade link loads a question list; each question's capture
 * action needs a known location, takes a camera photo, stamps it with the time and uploads it with
 * grade, marks, remarks and coordinates as a multipart POST. REST results arrive through
 * onRestResponseRetrieve keyed by request type, which fills the shared model lists and spinners,
 * so the spinners a handler touches must already be bound by their dialog.
 */
package com.beldetia.eeds.main.InstituteVisit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.CustomArrayAdapter;
import com.beldetia.eeds.adapter.CustomArrayAdapterDBlock;
import com.beldetia.eeds.adapter.CustomArrayAdapterDSchool;
import com.beldetia.eeds.adapter.CustomArrayAdapterDistrict;
import com.beldetia.eeds.adapter.CustomArrayAdapterDivision;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeLevel;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeList;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeType;
import com.beldetia.eeds.adapter.CustomArrayAdapterOffilcePosition;
import com.beldetia.eeds.adapter.QuestionAdapter;
import com.beldetia.eeds.listener.OnDeleteImg;
import com.beldetia.eeds.listener.OnImgClick;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.model.Block;
import com.beldetia.eeds.model.District;
import com.beldetia.eeds.model.Division;
import com.beldetia.eeds.model.GetImageType;
import com.beldetia.eeds.model.OfficeLevel;
import com.beldetia.eeds.model.OfficeList;
import com.beldetia.eeds.model.OfficePosition;
import com.beldetia.eeds.model.OfficeType;
import com.beldetia.eeds.model.PlaceModel;
import com.beldetia.eeds.model.SatsSchoolProfileImage;
import com.beldetia.eeds.model.SchoolList;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;
import com.beldetia.eeds.utils.VolleyMultipartRequest;
import com.beldetia.eeds.utils.VolleySingleton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnImgClick and OnDeleteImg, and the question adapter is built with this activity as
 * its context. CallRequests is also given this activity, which implements RestRequestListener. The
 * office-level radio buttons use it as their click listener. Every one of these entry points reads
 * and writes the same fields. So a school code, inspection id or coordinate set in one dialog is
 * exactly what later requests and uploads send.
 */
public class InstituteVisitActivity extends AppCompatActivity implements OnImgClick,
        OnDeleteImg, RestRequestListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Tag for the Log calls made by the location, permission and location-settings code in this
     * class.
     */
    private static final String TAG = "NewImageUploadActivity2";

    /**
     * Holds this activity. It is passed as the Context for dialogs, adapters, toasts and every
     * CallRequests instance, and it is the listener those requests report back to.
     */
    private InstituteVisitActivity context;
    private TextView tvsaveFinal;
    private TextView cal_day;
    private LinearLayout layout_inspection_teacher;
    private LinearLayout layout_inspection_student;
    private LinearLayout layout_inspection_visitor;
    private LinearLayout layout_inspection_schoolhm;
    private TextView txx_display_visitor_details;
    private TextView txx_display_teacher_details;
    private TextView txx_display_student_details;
    private TextView txx_display_visitor_schoolhm;
    private TextView txt_display_student_grade;
    private TextView txt_admission;
    private TextView txt_attendance;
    private TextView txt_cwsn;
    private TextView txt_oosc;
    /**
     * Cached school-details and enrollment responses. Each stays null until its first response
     * arrives. The matching report section requests again only while its array is null or empty,
     * so a non-empty answer is fetched once per activity.
     */
    private JSONArray jsonArraySchoolDetails;
    private JSONArray jsonArrayStudentDetails;
    /**
     * Fields of the report dialog. They are rebound each time openInspectionReportDialog inflates
     * a new layout, and the school-details and enrollment handlers write into whichever instance
     * was bound last.
     */
    private EditText edt_schoolNameVisit;
    private EditText edt_schoolAddress;
    private EditText edt_schoolMedium;
    private EditText edt_schoolCluster;
    private EditText edt_schoolHMName;
    private EditText edt_schoolHMPhoneNumber;

    /**
     * Rows of the search dialog that onClick shows or hides according to the id of the
     * office-level radio button tapped.
     */
    private LinearLayout lay_division;
    private LinearLayout lay_district;
    private LinearLayout lay_block;
    private LinearLayout lay_school;
    private LinearLayout lay_office;
    private LinearLayout lay_officeposition;
    /**
     * Search-dialog spinners. They are bound only when btn_search opens that dialog, so they stay
     * null until then, and the handlers for office level, type, division, district, block, school,
     * position and office lists write into them.
     */
    private Spinner office_Level;
    private Spinner office_Type;
    private Spinner division;
    private Spinner district;
    private Spinner block;
    private Spinner school;
    private Spinner office;
    private RadioGroup radioGroup;
    private Spinner office_Position;
    private ImageView ivbackDetails;

    private RecyclerView rv_ques_list;
    /**
     * Question list currently shown. It starts empty and is replaced on each
     * getInstituteFacilityQuestion result. The positions given to captureImg index into it, so it
     * must be the same list the adapter displays.
     */
    private List<GetImageType> data = new ArrayList<>();

    /**
     * Request code for the camera intent, checked in onActivityResult.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Absolute path of the temporary file the camera writes into. onActivityResult decodes the
     * photo from here, so it must be set before the camera intent starts.
     */
    private String path = "";
    /**
     * Prefix for the temporary photo file: school code, question type id and a timestamp.
     * onActivityResult ignores a result while it is empty, and closing the capture dialog clears
     * it, so a late camera result after closing is dropped.
     */
    private String fname = "";
    private TextView textRe;
    private ImageView viewImage;
    private File file1;
    /**
     * JPEG bytes of the stamped photo. openSelectDialogImage resets it to null, so the upload
     * button needs a capture made in the current dialog.
     */
    private byte[] imageBytes;
    /**
     * The chained initializer assigns 0.0 to up_lat and then to up_lng, so both start at 0.0.
     * captureImg treats exactly 0.0 for both as no location yet; only a successful last-location
     * fetch changes them.
     */
    private Double up_lat, up_lng = up_lat = 0.0;

    /**
     * Text stamped on photos: two-digit day, abbreviated month, four-digit year and 24-hour time.
     * No locale is given, so the month name follows the device locale.
     */
    SimpleDateFormat dateTimeFormat2 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
    /**
     * Twelve-digit timestamp (day, month, two-digit year, hour, minute, second) with no
     * separators, used inside the photo file-name prefix.
     */
    SimpleDateFormat dateTimeFormat3 = new SimpleDateFormat("ddMMyyHHmmss");

    /**
     * onRequestPermissionsResult compares against the literal 1234, not this constant, so the two
     * must stay equal.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1234;
    /**
     * Passed to startResolutionForResult. onActivityResult does not test this code, so the
     * settings result reaches only the super call.
     */
    private static final int REQUEST_CHECK_SETTINGS = 199;
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Backing lists for the search-dialog spinners. Each is rebuilt with a "---Select---"
     * placeholder at index 0 followed by server rows. The item listeners read these lists by
     * spinner position, so list order and adapter order must match.
     */
    private final List<OfficeLevel> officeLevelList = new ArrayList<>();
    private final List<OfficeType> officeTypeList = new ArrayList<>();
    private final List<Division> divisionList = new ArrayList<>();
    private final List<District> districtList = new ArrayList<>();
    private final List<Block> blockList = new ArrayList<>();
    private final List<SchoolList> schoolLists = new ArrayList<>();
    private final List<OfficePosition> officePositionList = new ArrayList<>();
    private final List<OfficeList> officeLists = new ArrayList<>();
    private Spinner purpose;
    private Spinner schoolOffice;
    private EditText edt_schoolDiseCode;
    private EditText edt_schoolName;
    /**
     * Selections copied from the first dialog on submit or when a saved record is loaded.
     * schoolCodeStr is what the report sections, the question request and the photo file name
     * later use.
     */
    private String purposeStr = "";
    private String schoolTypeStr = "";
    private String schoolCodeStr = "";
    private String schoolNameStr = "";
    /**
     * Month and year of the screen's opening instant in English, upper-cased, for example a
     * three-letter month, a dash and four digits. It is sent as month_year when saving the header.
     */
    private String month_year = "";
    /**
     * Empty until getProgramFromTourDate returns a record or saveTourInspectionData succeeds.
     * Submit chooses between saving and reopening on whether it is empty, and the photo upload
     * refuses to run while it is empty.
     */
    private String mst_inspection_id = "";
    /**
     * Grade letter chosen in the capture dialog, set by the grade spinner listener and read by the
     * upload button and MakeCall.
     */
    private String grade = "";

    /**
     * Kept as fields so REST handlers and other dialogs' buttons can test isShowing and dismiss
     * them.
     */
    private Dialog inspectionDialog;
    private Dialog inspectionReportDialog;

    /**
     * Index into officeLevelList of the chosen office level. 0 is the placeholder and makes
     * getAllOfficeFromLevelId do nothing. onClick sets it to a radio button id, and the level
     * spinner sets it to 1 when STATE is picked.
     */
    private int offive_Level_ID = 0;
    /**
     * App preferences. The "eedsid" entry is sent as KGID_NO, kgid_no and crt_user in every
     * request built here, with an empty string when it is absent.
     */
    private SharedPreferences shared;
    /**
     * Taken once when the activity is created. cal_day, month_year and every TOUR_DATE come from
     * this same instant, so a screen left open past midnight keeps sending the earlier day.
     */
    public final Calendar calender = Calendar.getInstance();
    /**
     * Becomes true once the school name field is non-empty after a code edit. From then on, every
     * change to the code clears the name, so a typed code cannot keep a name picked for another
     * school.
     */
    private boolean flag = false;
    /**
     * True until getProgramFromTourDate loads a saved record. After that the search button does
     * nothing, because the code comes from the record.
     */
    private boolean editableflag = true;
    /**
     * Day, English month abbreviation and year. It is upper-cased wherever it is sent as
     * TOUR_DATE.
     */
    private SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_visit);
        context = InstituteVisitActivity.this;
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        shared.getAll();
        // init runs before onclick because onclick sets a listener on ivbackDetails, which init
        // binds.
        init();
        onclick();

        // The handlers for these two requests write to the purpose and schoolOffice spinners,
        // which openDialogForInspection1 binds further down. Their results must therefore arrive
        // after that dialog exists.
        new CallRequests(context, true).getPurposeList();
        new CallRequests(context, true).getPlaceList();

        openDialogForInspection1();
    }

    /**
     * Builds the first dialog, where the user picks purpose, place type and school code. Its
     * spinners and fields are stored in activity fields so submit, the search dialog and the REST
     * handlers share them.
     */
    private void openDialogForInspection1() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tour_institute_inspection2, null);
        inspectionDialog = new Dialog(context);
        // Not cancelable, so the back key does not close it; only cancel, close, or a submit that
        // reaches the report dialog removes it.
        inspectionDialog.setCancelable(false);
        inspectionDialog.setContentView(view);
        inspectionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background, so only the inflated layout's own background is
        // visible.
        inspectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inspectionDialog.show();

        Button btn_submit = view.findViewById(R.id.btn_submit);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        ImageButton img_close = view.findViewById(R.id.img_close);
        cal_day = view.findViewById(R.id.cal_day);
        purpose = view.findViewById(R.id.purpose);
        schoolOffice = view.findViewById(R.id.schoolOffice);
        edt_schoolDiseCode = view.findViewById(R.id.edt_schoolDiseCode);
        edt_schoolName = view.findViewById(R.id.edt_schoolName);
        ImageButton btn_search = view.findViewById(R.id.btn_search);
        final TextView txt_history = view.findViewById(R.id.txt_history);

        // The month abbreviations in month_year and TOUR_DATE are formatted in English and then
        // upper-cased.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // Numeric day-month-year, for example two digits, two digits and four digits joined by
        // dashes. The submit handler sends this text as purpose_date_temp.
        cal_day.setText(df.format(calender.getTime()).toUpperCase());

        SimpleDateFormat df2 = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
        month_year = df2.format(calender.getTime()).toUpperCase();

        // Looks up a record already saved for this user and date. If one exists, the
        // getProgramFromTourDate handler fills and locks the fields and sets mst_inspection_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KGID_NO", shared.getString("eedsid", ""));
            jsonObject.put("TOUR_DATE", simpleDateFormat2.format(calender.getTime()).toUpperCase());
            new CallRequests(context, true).getProgamFromTourdate(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Cancel only closes the dialog and leaves the activity open with its empty question list.
        btn_cancel.setOnClickListener(v -> {
            inspectionDialog.dismiss();
        });

        // Close leaves the screen through onBackPressed instead of only dismissing the dialog.
        img_close.setOnClickListener(v -> {
            onBackPressed();
        });


        // Opens the inspection detail screen with no "data" extra, unlike OnclickItem, which
        // passes a serialized question.
        txt_history.setOnClickListener(v -> {
            startActivity(new Intent(context, InstituteInspectionDetailActivity.class));
        });

        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and left
        // empty.
        edt_schoolDiseCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trace: with the name filled and flag still false, the first code change sets
                // flag to true. Any later change clears the name, leaving a code the user must
                // confirm by picking again.
                if (flag) {
                    edt_schoolName.setText("");
                }
                if (!edt_schoolName.getText().toString().isEmpty()) {
                    flag = true;
                }
            }
        });


        // Builds a fresh search dialog on each tap and rebinds all search spinners and rows to it,
        // so list results always land in the newest dialog. It is ignored once a saved record has
        // locked the form.
        btn_search.setOnClickListener(v -> {
            if (editableflag) {
                View view2 = LayoutInflater.from(context).inflate(R.layout.dialog_tour_save, null);
                final Dialog saveDetailsDialog = new Dialog(context);
                saveDetailsDialog.setCancelable(true);
                saveDetailsDialog.setContentView(view2);
                saveDetailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                saveDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                office_Level = view2.findViewById(R.id.office_Level);
                office_Type = view2.findViewById(R.id.office_Type);
                division = view2.findViewById(R.id.division);
                district = view2.findViewById(R.id.district);
                block = view2.findViewById(R.id.block);
                school = view2.findViewById(R.id.school);
                office = view2.findViewById(R.id.office);
                office_Position = view2.findViewById(R.id.office_Position);

                radioGroup = view2.findViewById(R.id.radioGrp);

                lay_division = view2.findViewById(R.id.lay_division);
                lay_district = view2.findViewById(R.id.lay_district);
                lay_block = view2.findViewById(R.id.lay_block);
                lay_school = view2.findViewById(R.id.lay_school);
                lay_office = view2.findViewById(R.id.lay_office);
                lay_officeposition = view2.findViewById(R.id.lay_officeposition);

                tvsaveFinal = view2.findViewById(R.id.tvsaveFinal);
                saveDetailsDialog.show();

                // The button only closes the dialog. The school spinner listener has already
                // written the picked name and code into the first dialog.
                tvsaveFinal.setText("Select school/office");
                tvsaveFinal.setOnClickListener(v2 -> {
                    saveDetailsDialog.dismiss();
                });

                // Mode "Z" is the only mode in which the school spinner listener copies the chosen
                // school into the first dialog.
                onLoadActionDropDown("Z");
            }
        });


        // Checks run in order (purpose, place, code), and only the first failure is reported. The
        // name field is not required.
        btn_submit.setOnClickListener(v -> {
            // Compares the selected item's string form with the placeholder text, so it depends on
            // the spinner's model objects printing their names.
            if (purpose.getSelectedItem().toString().trim().equalsIgnoreCase("---Select---")) {
                purpose.requestFocus();
                Utils.showToast("Please Select Purpose", context);
            } else if (schoolOffice.getSelectedItem().toString().trim().equalsIgnoreCase("---Select---")) {
                schoolOffice.requestFocus();
                Utils.showToast("Please Select Office", context);
            } else if (edt_schoolDiseCode.getText().toString().trim().isEmpty()) {
                Utils.showToast("Please Enter School Dise code", context);
            } else {
                // The selections are copied only after validation passes, so the other handlers
                // never see placeholder text in these strings.
                purposeStr = purpose.getSelectedItem().toString();
                schoolTypeStr = schoolOffice.getSelectedItem().toString();
                schoolCodeStr = edt_schoolDiseCode.getText().toString();
                schoolNameStr = edt_schoolName.getText().toString();

                // Save or reopen happens when the purpose is VISIT or the place is SCHOOL. For
                // example, INSPECTION with SCHOOL still qualifies, while MEETING with OFFICE shows
                // the toast. With no inspection id the header is saved; with one it goes straight
                // to the report.
                if ((purpose.getSelectedItem().toString().trim().equalsIgnoreCase("VISIT") ||
                        schoolOffice.getSelectedItem().toString().trim().equalsIgnoreCase("SCHOOL")) && mst_inspection_id.isEmpty()) {
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        // Header payload. The user id from preferences is sent both as the owner
                        // and as the creating user.
                        jsonObject2.put("kgid_no", shared.getString("eedsid", ""));
                        jsonObject2.put("purpose_name", purposeStr);
                        jsonObject2.put("place_name", schoolTypeStr);
                        jsonObject2.put("month_year", month_year);
                        jsonObject2.put("crt_user", shared.getString("eedsid", ""));
                        jsonObject2.put("inspection_place_code", schoolCodeStr);
                        jsonObject2.put("purpose_date_temp", cal_day.getText().toString().trim());
                        new CallRequests(context, true).saveTourInspectionData(jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ((purpose.getSelectedItem().toString().trim().equalsIgnoreCase("VISIT") ||
                        schoolOffice.getSelectedItem().toString().trim().equalsIgnoreCase("SCHOOL")) && !mst_inspection_id.isEmpty()) {
                    // The report opens only while the first dialog is still on screen, which
                    // guards against a second tap after it has already closed.
                    if (inspectionDialog != null && inspectionDialog.isShowing()) {
                        inspectionDialog.dismiss();
                        openInspectionReportDialog();
                    }
                } else {
                    Toast.makeText(context, "For Now Only Visit And School Available", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Builds the report dialog. It holds four accordion sections plus a link that closes all
     * dialogs and shows the question list. It is not cancelable, so only its own buttons close it.
     */
    private void openInspectionReportDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tour_institute_inspection_report, null);
        inspectionReportDialog = new Dialog(context);
        inspectionReportDialog.setCancelable(false);
        inspectionReportDialog.setContentView(view);
        inspectionReportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inspectionReportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inspectionReportDialog.show();

        Button btn_submit = view.findViewById(R.id.btn_submit);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        ImageButton img_close = view.findViewById(R.id.img_close);

        txx_display_visitor_details = view.findViewById(R.id.txx_display_visitor_details);
        txx_display_teacher_details = view.findViewById(R.id.txx_display_teacher_details);
        txx_display_student_details = view.findViewById(R.id.txx_display_student_details);
        txx_display_visitor_schoolhm = view.findViewById(R.id.txx_display_visitor_schoolhm);
        txt_display_student_grade = view.findViewById(R.id.txt_display_student_grade);

        layout_inspection_visitor = view.findViewById(R.id.layout_inspection_visitor);
        layout_inspection_teacher = view.findViewById(R.id.layout_inspection_teacher);
        layout_inspection_schoolhm = view.findViewById(R.id.layout_inspection_schoolhm);
        layout_inspection_student = view.findViewById(R.id.layout_inspection_student);

        edt_schoolNameVisit = view.findViewById(R.id.edt_schoolNameVisit);
        edt_schoolAddress = view.findViewById(R.id.edt_schoolAddress);
        edt_schoolMedium = view.findViewById(R.id.edt_schoolMedium);
        edt_schoolCluster = view.findViewById(R.id.edt_schoolCluster);
        edt_schoolHMName = view.findViewById(R.id.edt_schoolHMName);
        edt_schoolHMPhoneNumber = view.findViewById(R.id.edt_schoolHMPhoneNumber);
        txt_admission = view.findViewById(R.id.txt_admission);
        txt_attendance = view.findViewById(R.id.txt_attendance);
        txt_cwsn = view.findViewById(R.id.txt_cwsn);
        txt_oosc = view.findViewById(R.id.txt_oosc);


        // Without a network connection the list is hidden and both dialogs are already gone. The
        // user is then left on the bare activity with no way to reopen the dialogs except leaving.
        txt_display_student_grade.setOnClickListener(v -> {
            if (inspectionDialog != null && inspectionDialog.isShowing()) {
                inspectionDialog.dismiss();
            }
            if (inspectionReportDialog != null && inspectionReportDialog.isShowing()) {
                inspectionReportDialog.dismiss();
            }
            if (Utils.isNetworkAvailable(context)) {
                rv_ques_list.setVisibility(View.VISIBLE);
                getImageType();
                // Asks the platform to raise location settings to high accuracy at the same time
                // as the questions load, so coordinates are likely available before a photo is
                // taken.
                displayLocationSettingsRequest(context);
            } else {
                rv_ques_list.setVisibility(View.GONE);
            }
        });

        // Each header works as one accordion. Opening a section collapses the other three and
        // resets their arrows to down; closing it only collapses itself.
        txx_display_visitor_details.setOnClickListener(v -> {
            if (layout_inspection_visitor.getVisibility() == View.GONE) {
                txx_display_visitor_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_up_24, 0, 0, 0);
                layout_inspection_visitor.setVisibility(View.VISIBLE);
                layout_inspection_teacher.setVisibility(View.GONE);
                layout_inspection_schoolhm.setVisibility(View.GONE);
                layout_inspection_student.setVisibility(View.GONE);

                txx_display_teacher_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                txx_display_visitor_schoolhm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                txx_display_student_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);

            } else {
                txx_display_visitor_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                layout_inspection_visitor.setVisibility(View.GONE);

            }
        });

        txx_display_teacher_details.setOnClickListener(v -> {
            if (layout_inspection_teacher.getVisibility() == View.GONE) {
                txx_display_teacher_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_up_24, 0, 0, 0);
                layout_inspection_teacher.setVisibility(View.VISIBLE);
                layout_inspection_visitor.setVisibility(View.GONE);
                layout_inspection_schoolhm.setVisibility(View.GONE);
                layout_inspection_student.setVisibility(View.GONE);

                txx_display_visitor_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                txx_display_visitor_schoolhm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                txx_display_student_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);

            } else {
                txx_display_teacher_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                layout_inspection_teacher.setVisibility(View.GONE);
            }
        });

        txx_display_visitor_schoolhm.setOnClickListener(v -> {
            if (layout_inspection_schoolhm.getVisibility() == View.GONE) {
                txx_display_visitor_schoolhm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_up_24, 0, 0, 0);
                layout_inspection_schoolhm.setVisibility(View.VISIBLE);
                layout_inspection_visitor.setVisibility(View.GONE);
                layout_inspection_teacher.setVisibility(View.GONE);
                layout_inspection_student.setVisibility(View.GONE);

                txx_display_visitor_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                txx_display_teacher_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                txx_display_student_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);

                // Fetches school details only when no non-empty answer is cached. The school code
                // travels under the POST_CITY key.
                if (jsonArraySchoolDetails == null || jsonArraySchoolDetails.length() == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("POST_CITY", schoolCodeStr);
                        new CallRequests(context, true).getMaTptdSchoolDetails(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                txx_display_visitor_schoolhm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                layout_inspection_schoolhm.setVisibility(View.GONE);
            }

        });

        txx_display_student_details.setOnClickListener(v -> {
            if (layout_inspection_student.getVisibility() == View.GONE) {
                txx_display_student_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_up_24, 0, 0, 0);
                layout_inspection_student.setVisibility(View.VISIBLE);
                layout_inspection_visitor.setVisibility(View.GONE);
                layout_inspection_teacher.setVisibility(View.GONE);
                layout_inspection_schoolhm.setVisibility(View.GONE);

                txx_display_visitor_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                txx_display_visitor_schoolhm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                txx_display_teacher_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);

                // Fetches enrollment once per activity. The school code is sent under both
                // SCHOOL_ID and ENROLL_TYPE.
                if (jsonArrayStudentDetails == null || jsonArrayStudentDetails.length() == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("SCHOOL_ID", schoolCodeStr);
                        jsonObject.put("ENROLL_TYPE", schoolCodeStr);
                        new CallRequests(context, true).getMaTptdEnrollment(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                txx_display_student_details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down_24, 0, 0, 0);
                layout_inspection_student.setVisibility(View.GONE);
            }

        });

        // Dismisses the report before leaving so the dialog is not left attached to a finishing
        // activity.
        img_close.setOnClickListener(v -> {
            if (inspectionReportDialog != null && inspectionReportDialog.isShowing()) {
                inspectionReportDialog.dismiss();
            }
            onBackPressed();
        });


        // Submit and cancel both only close the report dialog. The answers are uploaded per
        // question from the capture dialog, not from here.
        btn_submit.setOnClickListener(v -> {
            if (inspectionReportDialog != null && inspectionReportDialog.isShowing()) {
                inspectionReportDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(v -> {
            if (inspectionReportDialog != null && inspectionReportDialog.isShowing()) {
                inspectionReportDialog.dismiss();
            }
        });


    }


    /**
     * Resets every search list to just its placeholder and attaches new adapters before any
     * request is sent. Entries from a previous search dialog therefore cannot be selected. It then
     * requests levels, divisions and positions, and wires the cascading listeners: each choice
     * requests the next level's list and the matching offices.
     */
    private void onLoadActionDropDown(String mode) {
        officeLevelList.clear();
        OfficeLevel officeLevel1 = new OfficeLevel();
        officeLevel1.setOfficeType("---Select---");
        officeLevelList.add(officeLevel1);

        CustomArrayAdapterOfficeLevel priAdapter = new CustomArrayAdapterOfficeLevel(context, R.layout.spinner_layout, officeLevelList);
        office_Level.setAdapter(priAdapter);

        officeTypeList.clear();
        OfficeType officeType = new OfficeType();
        officeType.setOfficeName("---Select---");
        officeTypeList.add(officeType);

        CustomArrayAdapterOfficeType officeTypes = new CustomArrayAdapterOfficeType(context, R.layout.spinner_layout, officeTypeList);
        office_Type.setAdapter(officeTypes);

        divisionList.clear();
        Division divisionType = new Division();
        divisionType.setDivisionName("---Select---");
        divisionList.add(divisionType);

        CustomArrayAdapterDivision division1 = new CustomArrayAdapterDivision(context, R.layout.spinner_layout, divisionList);
        division.setAdapter(division1);


        districtList.clear();
        District districtType = new District();
        districtType.setDistrictName("---Select---");
        districtList.add(districtType);

        CustomArrayAdapterDistrict district1 = new CustomArrayAdapterDistrict(context, R.layout.spinner_layout, districtList);
        district.setAdapter(district1);


        blockList.clear();
        Block blockType = new Block();
        blockType.setBrcName("---Select---");
        blockList.add(blockType);

        CustomArrayAdapterDBlock blockTypes = new CustomArrayAdapterDBlock(context, R.layout.spinner_layout, blockList);
        block.setAdapter(blockTypes);


        schoolLists.clear();
        SchoolList schoolList1 = new SchoolList();
        schoolList1.setSchoolName("---Select---");
        schoolLists.add(schoolList1);

        CustomArrayAdapterDSchool schoolList = new CustomArrayAdapterDSchool(context, R.layout.spinner_layout, schoolLists);
        school.setAdapter(schoolList);

        officePositionList.clear();
        OfficePosition officePositions = new OfficePosition();
        officePositions.setName("---Select---");
        officePositions.setpAliasName("");
        officePositionList.add(officePositions);

        CustomArrayAdapterOffilcePosition officePosition1 = new CustomArrayAdapterOffilcePosition(context, R.layout.spinner_layout, officePositionList);
        office_Position.setAdapter(officePosition1);

        officeLists.clear();
        OfficeList officeList = new OfficeList();
        officeList.setOfficeName("---Select---");
        officeLists.add(officeList);

        CustomArrayAdapterOfficeList officeList1 = new CustomArrayAdapterOfficeList(context, R.layout.spinner_layout, officeLists);
        office.setAdapter(officeList1);


        // Office levels and divisions are requested at once. Districts, blocks, schools and office
        // types wait for a selection in their parent spinner.
        new CallRequests(context, true).getOfficeLevel();
        new CallRequests(context, true).getDivision();

        JSONObject jsonObject = new JSONObject();
        try {
            // The position list is always requested for this fixed office id, whatever level is
            // chosen.
            jsonObject.put("office_id", "2285");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CallRequests(context, true).getOfficePosition(jsonObject);


        office_Level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the placeholder, so the first onItemSelected call after setAdapter sends
                // no request.
                if (!officeLevelList.get(position).officeType.equalsIgnoreCase("---Select---")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("office_level", officeLevelList.get(position).officeType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(context, true).getOfficeType(jsonObject);

                    // STATE is tied to index 1, the first server entry after the placeholder.
                    // getAllOfficeFromLevelId reads officeLevelList at this index, so the rule
                    // holds only while STATE is returned first.
                    if (officeLevelList.get(position).officeType.equalsIgnoreCase("STATE")) {
                        offive_Level_ID = 1;
                        getAllOfficeFromLevelId(String.valueOf(officeLevelList.get(position).getOfficeType()), "");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        office_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sends the office id with the "officeType" marker, so getAllOfficeFromLevelId
                // puts it under office_type_id instead of level_id.
                if (!officeTypeList.get(position).getOfficeName().equalsIgnoreCase("---Select---")) {
                    getAllOfficeFromLevelId(String.valueOf(officeTypeList.get(position).getOfficeId()), "officeType");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A division choice asks for its districts and also for the offices of the chosen
                // level under that division id.
                if (!divisionList.get(position).getDivisionName().equalsIgnoreCase("---Select---")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("division_id", divisionList.get(position).getDivisionId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(context, true).getDistFromDiv(jsonObject);
                    getAllOfficeFromLevelId(String.valueOf(divisionList.get(position).getDivisionId()), "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A district choice asks for its blocks and for the offices under that district
                // id.
                if (!districtList.get(position).getDistrictName().equalsIgnoreCase("---Select---")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("district_id", districtList.get(position).getDistrictId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(context, true).getBlockbyDistrict(jsonObject);
                    getAllOfficeFromLevelId(String.valueOf(districtList.get(position).getDistrictId()), "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A block choice asks for its schools, using the block id as taluka_id, and for
                // the offices under that block id.
                if (!blockList.get(position).getBrcName().equalsIgnoreCase("---Select---")) {
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("taluka_id", blockList.get(position).getBrcId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(context, true).getSchoolFromTaluka(jsonObject1);
                    getAllOfficeFromLevelId(String.valueOf(blockList.get(position).getBrcId()), "");

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes back only in mode "Z", the mode the search button uses. A null name or id
                // is written as an empty string.
                if (!schoolLists.get(position).getSchoolName().equalsIgnoreCase("---Select---") && mode.equalsIgnoreCase("Z")) {
                    edt_schoolName.setText(schoolLists.get(position).getSchoolName() == null ?
                            "" : schoolLists.get(position).getSchoolName());

                    edt_schoolDiseCode.setText(schoolLists.get(position).getSchoolId() != null ?
                            schoolLists.get(position).getSchoolId() : "");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        office_Position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        office.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!officeLists.get(position).getOfficeName().equalsIgnoreCase("---Select---")) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Builds the office-list request from the level at index offive_Level_ID and sends nothing
     * while that index is 0. For STATE it sends a fixed level_id and ignores both arguments.
     * Otherwise it sends the given id as office_type_id when the marker is "officeType", else as
     * level_id. For example, district id 7 at a non-STATE level gives level_id "7".
     */
    private void getAllOfficeFromLevelId(String level_Id, String officeType) {
        if (offive_Level_ID != 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The index must be below officeLevelList's size. Radio ids are list indices, so
                // this holds while the list is unchanged after the buttons are built.
                jsonObject.put("office_level", officeLevelList.get(offive_Level_ID).getOfficeType());
                if (officeLevelList.get(offive_Level_ID).getOfficeType().equalsIgnoreCase("STATE")) {
                    jsonObject.put("level_id", "29");
                } else {
                    if (officeType.equalsIgnoreCase("officeType")) {
                        jsonObject.put("office_type_id", level_Id);
                    } else {
                        jsonObject.put("level_id", level_Id);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new CallRequests(context, true).getAllOfficeFromLevel(jsonObject);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the permission prompt or the settings dialog
        // fetches coordinates again without another user action.
        getLocationPermission();
    }

    /**
     * Needs both fine and coarse location. If either is missing, both are requested. With both
     * granted it reads the last known location, which can be null; in that case the previous
     * coordinates, possibly still 0.0, are kept.
     */
    private void getLocationPermission() {
        Log.d(TAG, "getLocationPermission: getting location permission");
        String[] permissions = {FINE_LOCATION, COARSE_LOCATION};
        if (ContextCompat.checkSelfPermission(getApplicationContext(), FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (ContextCompat.checkSelfPermission(getApplicationContext(), COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderClient fusedLocationProviderClient;
                fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                try {
                    // Registering with the activity scopes the listener to it, so a result
                    // arriving after the activity stops is not delivered.
                    fusedLocationProviderClient.getLastLocation().addOnSuccessListener(InstituteVisitActivity.this, location -> {
                        if (location != null) {
                            Log.d(TAG, "onSuccess: Location Fetched");
                            up_lat = location.getLatitude();
                            up_lng = location.getLongitude();
                            Log.d(TAG, "onSuccess: Location Fetched :- " + up_lat + "," + up_lng + "," + location.getProvider());
                        }
                    });
                } catch (SecurityException e) {
                    Log.d(TAG, "getDeviceCurrentLocation: " + e.getMessage());
                }
            } else {
                ActivityCompat.requestPermissions(InstituteVisitActivity.this, permissions, LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            ActivityCompat.requestPermissions(InstituteVisitActivity.this, permissions, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Hooks the view over XML
     */

    private void init() {
        // The title is replaced only when the launching intent carries a non-empty
        // "application_name" extra; otherwise the layout's text stays.
        rv_ques_list = findViewById(R.id.rv_ques_list);
        rv_ques_list.setLayoutManager(new LinearLayoutManager(context));
        TextView title = findViewById(R.id.tvApplicationName);
        ivbackDetails = findViewById(R.id.ivbackDetails);
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            title.setText(getIntent().getStringExtra("application_name"));
        }
    }

    private void onclick() {
        // The toolbar back arrow behaves like the system back key.
        ivbackDetails.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework the up action was handled here.
        onBackPressed();
        return true;
    }

    /**
     * API call to Get Question List
     */
    private void getImageType() {
        // Sends the same user id and TOUR_DATE as the startup lookup, plus the chosen school code,
        // so the questions belong to the current inspection.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("KGID_NO", shared.getString("eedsid", ""));
            jsonObject.put("inspection_place_code", schoolCodeStr);
            jsonObject.put("TOUR_DATE", simpleDateFormat2.format(calender.getTime()).toUpperCase());
            new CallRequests(context, true).getIntituteFacilityQuestion(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void captureImg(int pos) {
        // Exactly 0.0 for both coordinates is the unset state. A new location fetch is started so
        // the user's next tap can succeed.
        if (up_lat == 0.0 && up_lng == 0.0) {
            Toast.makeText(context, "Not able fetch your location. Please try again after some times.", Toast.LENGTH_SHORT).show();
            getLocationPermission();
        } else
            openSelectDialogImage(pos);
    }

    /**
     * Builds the capture dialog for the question at pos. It shows the question, a grade spinner
     * that fills the marks, remarks, a capture link and an upload button. The photo path and bytes
     * live in activity fields, so only one capture dialog should be open at a time.
     */
    private void openSelectDialogImage(int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_capture_image, null);
        final Dialog cropDialog = new Dialog(context);
        cropDialog.setCancelable(false);
        cropDialog.setContentView(view);
        cropDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textRe = view.findViewById(R.id.textRe);
        viewImage = view.findViewById(R.id.viewImage);
        // Clearing the bytes here means a photo taken for an earlier question cannot be uploaded
        // with this one.
        imageBytes = null;

        textRe.setVisibility(View.VISIBLE);

        final Spinner spn_Grade = view.findViewById(R.id.spn_Grade);
        final EditText edt_Marks = view.findViewById(R.id.edt_Marks);
        final EditText edt_Remarks = view.findViewById(R.id.edt_Remarks);
        Button uploadImages = view.findViewById(R.id.uploadImages);
        ImageButton img_close = view.findViewById(R.id.img_close);
        TextView txt_question = view.findViewById(R.id.txt_question);

        // Labels with the child id when present, else the parent id. For example, an empty child
        // id and parent "4" give a bold "4." followed by the type name.
        String questionId = data.get(pos).getChildId();
        if (questionId == null || questionId.isEmpty()) {
            questionId = data.get(pos).getParentId();
        } else {
            questionId = data.get(pos).getChildId();
        }
        txt_question.setText(Html.fromHtml("<b>" + questionId + ".</b> " + data.get(pos).getTypeName()));

        spn_Grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions 1 to 5 map to marks 5 down to 1 and grades A+, A, B+, B and C.
                // Position 0, the placeholder, and any other position clear both, which blocks
                // upload.
                if (position == 1) {
                    edt_Marks.setText("5");
                    grade = "A+";
                } else if (position == 2) {
                    edt_Marks.setText("4");
                    grade = "A";
                } else if (position == 3) {
                    edt_Marks.setText("3");
                    grade = "B+";
                } else if (position == 4) {
                    edt_Marks.setText("2");
                    grade = "B";
                } else if (position == 5) {
                    edt_Marks.setText("1");
                    grade = "C";
                } else {
                    edt_Marks.setText("");
                    grade = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Builds the file-name prefix before anything else, because both the permission path and
        // the direct path below use fname.
        textRe.setOnClickListener(view1 -> {
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                fname = schoolCodeStr + "_" + data.get(pos).getTypeId() + "_" + dateTimeFormat3.format(new Date());
                // From API 23 the camera is launched from onRequestPermissionsResult after the
                // storage request returns. Below that the file is created and the camera started
                // straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(permissions, 101);
                } else {
                    // createTempFile adds random digits between the prefix and ".jpg", and it
                    // needs a prefix of at least three characters. fname always meets that, since
                    // it ends with twelve timestamp digits.
                    File storageDir = getExternalFilesDir("SATS SCHOOL IMAGES");
                    File file;
                    try {
                        file = File.createTempFile(fname, ".jpg", storageDir);
                        file.setWritable(true, true);
                        this.file1 = file;
                        this.path = file.getAbsolutePath();
                        // The authority string must match the FileProvider declared for the app,
                        // otherwise getUriForFile throws and the catch below only logs it.
                        Uri uri = FileProvider.getUriForFile(context, "com.beldetia.eeds.provider", file);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);


                        // Without an app that can handle the capture intent nothing is launched
                        // and the user gets no message.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Utils.showDialogMessage(context, "No Internet Connection..");
            }
        });


        uploadImages.setOnClickListener(view1 -> {
            // Checks run in order: photo present, grade chosen, remarks non-empty, inspection id
            // known. Only the first failure is shown.
            if (imageBytes != null) {
                // Tests both the spinner text and the grade field. The listener empties grade for
                // the placeholder position, so either test blocks a missing grade.
                if (spn_Grade.getSelectedItem().toString().equalsIgnoreCase("--Select--") || grade.isEmpty()) {
                    Toast.makeText(context, "Please Select Grade !", Toast.LENGTH_SHORT).show();
                } else if (edt_Remarks.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Please Enter Remarks !", Toast.LENGTH_SHORT).show();
                } else if (mst_inspection_id.isEmpty()) {
                    Toast.makeText(context, "Please Try Again Inspection Id Not Found !", Toast.LENGTH_SHORT).show();
                } else {
                    cropDialog.dismiss();
                    // Marks are read from the text field, so a value the user edited after picking
                    // a grade is sent as edited.
                    MakeCall(grade, edt_Marks.getText().toString(), edt_Remarks.getText().toString(), data.get(pos).getTypeId());
                }
            } else {
                Utils.showDialogMessage(context, "Please Capture Image");
            }

        });

        // Clearing fname makes onActivityResult ignore a camera result that arrives after this
        // dialog is closed.
        img_close.setOnClickListener(view12 -> {
            cropDialog.dismiss();
            path = "";
            fname = "";
            file1 = null;
        });

        cropDialog.show();
    }

    @Override
    public void viewImg(int pos, String url) {

    }

    @Override
    public void OnclickItem(GetImageType getImageType) {
        // The question is serialized to JSON with Gson and passed as the "data" extra for the
        // detail screen to read.
        Intent intent = new Intent(context, InstituteInspectionDetailActivity.class);
        Gson gson = new Gson();
        String image_type = gson.toJson(getImageType);
        intent.putExtra("data", image_type);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, read storage, is checked. On grant, the file is created and the
        // camera launched as on the pre-API-23 path, reusing the fname set just before the
        // request.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            File storageDir = getExternalFilesDir("SATS SCHOOL IMAGES");
            File file;
            try {
                file = File.createTempFile(fname, ".jpg", storageDir);
                this.file1 = file;
                this.path = file.getAbsolutePath();
                Uri uri = FileProvider.getUriForFile(context, "com.beldetia.eeds.provider", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // For the location request it only logs. Coordinates are fetched on the next onResume,
        // which follows the permission prompt closing.
        if (requestCode == 1234) {
            if (grantResults.length > 0) {
                // Check if permission is granted
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "onRequestPermissionsResult:permission failed");
                        return;
                    }
                }
                Log.d(TAG, "onRequestPermissionsResult: permission granted");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a non-empty fname, so results after the capture dialog was closed are ignored. The
        // full-size file at path is decoded.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && !fname.isEmpty()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(path);
            textRe.setVisibility(View.GONE);
            viewImage.setVisibility(View.VISIBLE);
            // If decoding fails, drawTextToBitmap gets null, catches the exception and returns
            // null. imageBytes then stays null and the upload button asks for a capture.
            Bitmap bmp = drawTextToBitmap(this, myBitmap, dateTimeFormat2.format(new Date()));
            if (bmp != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Quality 50 JPEG keeps the upload small; these bytes are what MakeCall sends.
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                Log.d("bmp", "" + bmp);
                imageBytes = bos.toByteArray();
                Glide.with(context).load(bmp).centerCrop().into(viewImage);
            }
        }
    }

    /**
     * Decodes a photo file scaled to fit 612 by 816 pixels, rotates it by its EXIF orientation and
     * returns the result, or null if it could not be built. The first decode reads only the
     * bounds; the second decodes with a sample size before drawing onto a bitmap of the target
     * size.
     */
    public static Bitmap compressImage(String filePath, Activity context) {
        Bitmap scaledBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            float imgRatio = actualWidth / actualHeight;
            float maxHeight = 816.0f;
            float maxWidth = 612.0f;

            // Trace for a 3000 by 4000 photo: imgRatio is 0, below 0.75, so the height is fitted.
            // imgRatio becomes 816/4000 = 0.204, the width 612 and the height 816. Images already
            // within both limits keep their size.
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                if (imgRatio < 0.75) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > 0.75) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }

            // Sample size is chosen from the original bounds against the target size, so the
            // second decode loads roughly the needed pixels, not the full photo.
            options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // A 16 KiB scratch buffer for the decoder.
            options.inTempStorage = new byte[16 * 1024];

            try {
                bmp = BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();

            }
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }

            // After the second decode, outWidth and outHeight hold the subsampled size. For 3000
            // by 4000 with sample 5 that is 600 by 800, giving ratios of 1.02 to reach 612 by 816.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            if (scaledBitmap != null) {
                Canvas canvas = new Canvas(scaledBitmap);
                canvas.setMatrix(scaleMatrix);
                // The canvas matrix scales around the centre, so drawing the decoded bitmap
                // centred there fills the target bitmap.
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            }

            ExifInterface exif;
            try {
                exif = new ExifInterface(filePath);

                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Matrix matrix = new Matrix();
                // EXIF orientations 6, 3 and 8 are the 90, 180 and 270 degree cases. Any other
                // value leaves the identity matrix.
                if (orientation == 6) {
                    matrix.postRotate(90);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                }
                if (scaledBitmap != null) {
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            FileOutputStream out;
            try {
                out = new FileOutputStream("");


                if (scaledBitmap != null) {
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the target bitmap could not be allocated or an exception escaped
        // before it was built.
        return scaledBitmap;

    }

    /**
     * Starts from the rounded smaller of the two side ratios, then increases the sample until the
     * decoded pixel count is at most twice the requested count. Trace for 3000 by 4000 against 612
     * by 816: both ratios round to 5. 12,000,000 / 25 = 480,000 pixels, under the 998,784 cap, so
     * 5 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images no larger than the request keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Returns a mutable copy of the bitmap with gText drawn in red near its bottom over a pale
     * band, or null if anything throws, including a null bitmap.
     */
    public Bitmap drawTextToBitmap(Context mContext, Bitmap bitmap, String gText) {
        Bitmap bmp;
        try {
            Resources resources = mContext.getResources();
            float scale = resources.getDisplayMetrics().scaledDensity;
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are immutable,
            // so we need to convert it to mutable one
            bmp = bitmap.copy(bitmapConfig, true);

            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // Text size is 50 scaled pixels, so the stamp grows with the device's font scale and
            // density.
            paint.setTextSize(50 * scale);

            Canvas canvas = new Canvas(bmp);
            Rect bounds = new Rect();
            paint.getTextBounds(gText, 0, gText.length(), bounds);
            // Trace: a 3000-pixel-wide image with 1000-pixel text gives x = 400. The baseline sits
            // the text's height above the bottom edge.
            int x = (bmp.getWidth() - bounds.width()) / 5;
            int y = (bmp.getHeight() - bounds.height());

            Paint paint1 = new Paint();
            paint1.setColor(Color.parseColor("#46FFFFFF"));
            // The band spans from 50 pixels in to 100 pixels short of the right edge. Its top is x
            // - 50 above the bottom, 350 pixels in the trace above, and its bottom is 50 pixels
            // above the edge.
            canvas.drawRect(50, canvas.getHeight() - (x - 50), canvas.getWidth() - 100, canvas.getHeight() - 50, paint1);

            canvas.drawText(gText, x, y, paint);
        } catch (Exception e) {
            return null;
        }
        return bmp;
    }

    /**
     * Checks whether the device's location settings allow high-accuracy updates. When they can be
     * fixed, it starts the system resolution dialog. The API client is disconnected once the
     * result is handled.
     */
    private void displayLocationSettingsRequest(Context context) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();


        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // These intervals only shape the settings check; no updates are requested with this
        // LocationRequest.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // Marks location as required for this request, so the system dialog is shown for this
        // check.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.i(TAG, "All location settings are satisfied.");
                    break;

                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to " + "upgrade location settings ");
                    try {
                        // The result comes back under REQUEST_CHECK_SETTINGS. onActivityResult
                        // does not act on it, and the new location is read on the next onResume.
                        status.startResolutionForResult(InstituteVisitActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i(TAG, "PendingIntent unable to execute request.");
                    }
                    break;

                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    break;

            }
            googleApiClient.disconnect();
        });
    }

    @Override
    public void deleteimg(SatsSchoolProfileImage satsSchoolProfileImage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure to delete this file ?");
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void locationimg(SatsSchoolProfileImage satsSchoolProfileImage) {
        // Opens a map only when both coordinate strings are present and non-empty. Otherwise the
        // tap does nothing.
        if (satsSchoolProfileImage.getLATITUDE() != null && !satsSchoolProfileImage.getLATITUDE().isEmpty()
                && satsSchoolProfileImage.getLONGITUDE() != null && !satsSchoolProfileImage.getLONGITUDE().isEmpty()) {
            // Coordinates are parsed as float, so they are rounded to float precision before going
            // into the query.
            String map = "http://maps.google.com/maps?q=" + Float.parseFloat(satsSchoolProfileImage.getLATITUDE()) + "," + Float.parseFloat(satsSchoolProfileImage.getLONGITUDE()) + "(School Near By This)&iwloc=A&hl=es";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
            // Restricting the intent to one package means no other map app is offered.
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String response) {
        // Handles every CallRequests result by request type. Each case hides the progress dialog
        // on both its success and its failure paths. Exceptions are caught per case and shown as a
        // toast.
        switch (request) {
            // A non-empty array becomes the shown question list and the source for captureImg
            // positions. An empty array leaves the list and adapter unchanged.
            case getInstituteFacilityQuestion:
                try {
                    if (response != null) {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            Type listType = new TypeToken<List<GetImageType>>() {
                            }.getType();
                            List<GetImageType> tourImageTypes = new Gson().fromJson(jsonArray.toString(), listType);
                            if (tourImageTypes != null && tourImageTypes.size() > 0) {
                                data = tourImageTypes;
                                QuestionAdapter questionAdapter = new QuestionAdapter(tourImageTypes, context);
                                rv_ques_list.setAdapter(questionAdapter);
                                questionAdapter.notifyDataSetChanged();
                            } else {
                                rv_ques_list.setVisibility(View.GONE);
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle("No Data Found!!");
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("OK", (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                });
                                alertDialog.create().show();

                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), context);
                }
                break;
            // The id is stored only when status is 1000, the "return_massage" key reads success,
            // and the first dialog is still showing. A response arriving after that dialog closed
            // leaves mst_inspection_id empty.
            case saveTourInspectionData:
                try {
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            if (jsonObject.optString("return_massage").equalsIgnoreCase("success")) {
                                if (inspectionDialog != null && inspectionDialog.isShowing()) {
                                    inspectionDialog.dismiss();
                                    mst_inspection_id = jsonObject.optString("application_id");
                                    openInspectionReportDialog();
                                }
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), context);
                }
                break;
            // Only the first element is used. Missing keys come back from optString as empty text,
            // clearing the field.
            case getMaTptdSchoolDetails:

                try {
                    if (response != null && !response.isEmpty()) {
                        jsonArraySchoolDetails = new JSONArray(response);
                        if (jsonArraySchoolDetails.length() > 0) {
                            JSONObject jsonObject = jsonArraySchoolDetails.getJSONObject(0);
                            edt_schoolNameVisit.setText(jsonObject.optString("school_name"));
                            edt_schoolAddress.setText(jsonObject.optString("school_address"));
                            edt_schoolMedium.setText(jsonObject.optString("school_management"));
                            edt_schoolCluster.setText(jsonObject.optString("school_category"));
                            edt_schoolHMName.setText(jsonObject.optString("head_name"));
                            edt_schoolHMPhoneNumber.setText(jsonObject.optString("mobile_no"));

                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), context);
                }
                break;

            // Takes the admission, attendance, CWSN and OOSC counts from the first element only.
            case getMaTptdEnrollment:

                try {
                    if (response != null && !response.isEmpty()) {
                        jsonArrayStudentDetails = new JSONArray(response);
                        if (jsonArrayStudentDetails.length() > 0) {
                            JSONObject jsonObject = jsonArrayStudentDetails.getJSONObject(0);
                            txt_admission.setText(jsonObject.optString("admission"));
                            txt_attendance.setText(jsonObject.optString("attendance"));
                            txt_cwsn.setText(jsonObject.optString("cwsn"));
                            txt_oosc.setText(jsonObject.optString("oosc"));
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), context);
                }
                break;

            // A saved record for today locks the first dialog. Each element overwrites the
            // previous one, so the last element wins, and its place and purpose are mapped to
            // fixed spinner positions.
            case getProgramFromTourDate:
                try {
                    if (response != null && !response.isEmpty()) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Disables the search dialog, because the code now comes from
                                    // the saved record.
                                    editableflag = false;
                                    edt_schoolDiseCode.setText(jsonObject.optString("inspection_place_code"));
                                    mst_inspection_id = jsonObject.optString("mst_inspection_id");

                                    jsonObject.optString("place_name");

                                    if (!jsonObject.optString("place_name").isEmpty()) {
                                        // Fixed positions SCHOOL 1, OFFICE 2, CRC 3, BRC 4 assume
                                        // the place list arrives in that order after the
                                        // placeholder. Unknown names select the placeholder.
                                        if (jsonObject.optString("place_name").equalsIgnoreCase("SCHOOL")) {
                                            schoolOffice.setSelection(1);
                                        } else if (jsonObject.optString("place_name").equalsIgnoreCase("OFFICE")) {
                                            schoolOffice.setSelection(2);
                                        } else if (jsonObject.optString("place_name").equalsIgnoreCase("CRC")) {
                                            schoolOffice.setSelection(3);
                                        } else if (jsonObject.optString("place_name").equalsIgnoreCase("BRC")) {
                                            schoolOffice.setSelection(4);
                                        } else {
                                            schoolOffice.setSelection(0);
                                        }
                                    }

                                    jsonObject.optString("purpose_name");

                                    if (!jsonObject.optString("purpose_name").isEmpty()) {
                                        // Fixed positions VISIT 1, INSPECTION 2, MEETING 3 assume
                                        // the same server order for purposes.
                                        if (jsonObject.optString("purpose_name").equalsIgnoreCase("VISIT")) {
                                            purpose.setSelection(1);
                                        } else if (jsonObject.optString("purpose_name").equalsIgnoreCase("INSPECTION")) {
                                            purpose.setSelection(2);
                                        } else if (jsonObject.optString("purpose_name").equalsIgnoreCase("MEETING")) {
                                            purpose.setSelection(3);
                                        } else {
                                            purpose.setSelection(0);
                                        }
                                    }
                                    // Copies the locked values into the strings that submit and
                                    // later requests use, so they hold even if submit is never
                                    // pressed.
                                    purposeStr = purpose.getSelectedItem().toString();
                                    schoolTypeStr = schoolOffice.getSelectedItem().toString();
                                    schoolCodeStr = edt_schoolDiseCode.getText().toString();
                                    schoolNameStr = edt_schoolName.getText().toString();
                                    // Disabled spinners are how getPlaceList and getPurposeList
                                    // know a record has set the selection, which they keep when
                                    // they replace the adapter.
                                    purpose.setEnabled(false);
                                    schoolOffice.setEnabled(false);
                                    edt_schoolDiseCode.setEnabled(false);
                                    edt_schoolName.setEnabled(false);
                                }
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), context);
                }
                break;
            // Rebuilds the level spinner and adds one radio button per server level to the search
            // dialog's group. Each button's id is its list index, so onClick can use it both as a
            // spinner position and as offive_Level_ID.
            case getOfficeLevel:
                RadioButton[] rb = null;
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);

                            officeLevelList.clear();
                            OfficeLevel officeLevel = new OfficeLevel();
                            officeLevel.setOfficeType("---Select---");
                            officeLevelList.add(officeLevel);

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jo = (org.json.JSONObject) jsonArray.get(i);
                                    OfficeLevel officeLevels = new OfficeLevel();
                                    officeLevels.setOfficeType(jo.optString("office_type"));
                                    officeLevelList.add(officeLevels);
                                }
                                CustomArrayAdapterOfficeLevel priAdapter = new CustomArrayAdapterOfficeLevel(context, R.layout.spinner_layout, officeLevelList);
                                office_Level.setAdapter(priAdapter);
                                // Slot 0 is left null for the placeholder, which gets no button.
                                rb = new RadioButton[officeLevelList.size()];
                                if (officeLevelList.size() > 0) {
                                    for (int i = 0; i < officeLevelList.size(); i++) {
                                        if (i != 0) {
                                            RadioButton radioButton = new RadioButton(this);
                                            radioButton.setText(officeLevelList.get(i).getOfficeType());
                                            radioButton.setId(i);
                                            radioButton.setOnClickListener(this);
                                            radioButton.setTextSize(8);
                                            int color = Color.parseColor("#ff6e40");
                                            // setButtonTintList exists from API 21, so older
                                            // devices keep the default radio color.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                radioButton.setButtonTintList(ColorStateList.valueOf(color));
                                            }
                                            radioGroup.addView(radioButton);
                                            rb[i] = radioButton;
                                        }
                                    }
                                }
                            } else {
                                Utils.showToast("No Data Found", context);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", context);
                }

                break;

            // Rebuilds the office-type list from office_id and office_name, keeping the
            // placeholder first. An empty array shows "No Data Found" and leaves the old adapter,
            // which still wraps the now placeholder-only list.
            case getOfficeType:
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);

                            officeTypeList.clear();
                            OfficeType officeType = new OfficeType();
                            officeType.setOfficeName("---Select---");
                            officeTypeList.add(officeType);

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jo = (org.json.JSONObject) jsonArray.get(i);
                                    OfficeType officeTypes = new OfficeType();
                                    officeTypes.setOfficeId(jo.optInt("office_id"));
                                    officeTypes.setOfficeName(jo.optString("office_name"));
                                    officeTypeList.add(officeTypes);
                                }
                                CustomArrayAdapterOfficeType officeTypes = new CustomArrayAdapterOfficeType(context, R.layout.spinner_layout, officeTypeList);
                                office_Type.setAdapter(officeTypes);
                            } else {
                                Utils.showToast("No Data Found", context);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", context);
                }
                break;
            // Rebuilds the division list. Division ids are read as integers and default to 0 when
            // absent.
            case getDivision:
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);

                            divisionList.clear();
                            Division divisionName = new Division();
                            divisionName.setDivisionName("---Select---");
                            divisionList.add(divisionName);

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jo = (org.json.JSONObject) jsonArray.get(i);
                                    Division divisionTypes = new Division();
                                    divisionTypes.setDivisionId(jo.optInt("division_id"));
                                    divisionTypes.setDivisionName(jo.optString("division_name"));
                                    divisionList.add(divisionTypes);
                                }
                                CustomArrayAdapterDivision division1 = new CustomArrayAdapterDivision(context, R.layout.spinner_layout, divisionList);
                                division.setAdapter(division1);
                            } else {
                                Utils.showToast("No Data Found", context);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", context);
                }
                break;
            // Rebuilds the district list for the chosen division. District ids are kept as
            // strings.
            case getDistFromDiv:
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);

                            districtList.clear();
                            District districtTypes2 = new District();
                            districtTypes2.setDistrictName("---Select---");
                            districtList.add(districtTypes2);

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jo = (org.json.JSONObject) jsonArray.get(i);
                                    District districtTypes1 = new District();
                                    districtTypes1.setDistrictId(jo.optString("district_id"));
                                    districtTypes1.setDistrictName(jo.optString("district_name"));
                                    districtList.add(districtTypes1);
                                }
                                CustomArrayAdapterDistrict district1 = new CustomArrayAdapterDistrict(context, R.layout.spinner_layout, districtList);
                                district.setAdapter(district1);
                            } else {
                                Utils.showToast("No Data Found", context);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", context);
                }
                break;
            // Rebuilds the block list from brc_id, brc_name and brcname_k, with the placeholder
            // first.
            case getBlockByDistrict:
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);

                            blockList.clear();
                            Block blockTypes3 = new Block();
                            blockTypes3.setBrcName("---Select---");
                            blockList.add(blockTypes3);

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jo = (org.json.JSONObject) jsonArray.get(i);
                                    Block blockTypes2 = new Block();
                                    blockTypes2.setBrcId(jo.optString("brc_id"));
                                    blockTypes2.setBrcName(jo.optString("brc_name"));
                                    blockTypes2.setBrcnameK(jo.optString("brcname_k"));
                                    blockList.add(blockTypes2);
                                }
                                CustomArrayAdapterDBlock district1 = new CustomArrayAdapterDBlock(context, R.layout.spinner_layout, blockList);
                                block.setAdapter(district1);
                            } else {
                                Utils.showToast("No Data Found", context);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", context);
                }
                break;
            // Rebuilds the school list for the chosen block. The school id here is what the school
            // listener writes into the code field.
            case getSchoolFromTaluka:
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);

                            schoolLists.clear();
                            SchoolList schoolList1 = new SchoolList();
                            schoolList1.setSchoolName("---Select---");
                            schoolLists.add(schoolList1);

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jo = (org.json.JSONObject) jsonArray.get(i);
                                    SchoolList schoolLists1 = new SchoolList();
                                    schoolLists1.setSchoolId(jo.optString("school_id"));
                                    schoolLists1.setSchoolName(jo.optString("school_name"));
                                    schoolLists.add(schoolLists1);
                                }
                                CustomArrayAdapterDSchool schoolList = new CustomArrayAdapterDSchool(context, R.layout.spinner_layout, schoolLists);
                                school.setAdapter(schoolList);
                            } else {
                                Utils.showToast("No Data Found", context);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", context);
                }
                break;
            // Rebuilds the position list. The placeholder gets an empty alias so the adapter has
            // no null alias to show.
            case getOfficePosition:
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);

                            officePositionList.clear();
                            OfficePosition officeType2 = new OfficePosition();
                            officeType2.setName("---Select---");
                            officeType2.setpAliasName("");
                            officePositionList.add(officeType2);

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jo = (org.json.JSONObject) jsonArray.get(i);
                                    OfficePosition officeType1 = new OfficePosition();
                                    officeType1.setName(jo.optString("name"));
                                    officeType1.setLoginName(jo.optString("login_name"));
                                    officeType1.setpAliasName(jo.optString("p_alias_name"));
                                    officeType1.setOfficePositionId(jo.optString("office_position_id"));
                                    officeType1.setPositionId(jo.optString("position_id"));

                                    officePositionList.add(officeType1);
                                }
                                CustomArrayAdapterOffilcePosition officePosition1 = new CustomArrayAdapterOffilcePosition(context, R.layout.spinner_layout, officePositionList);
                                office_Position.setAdapter(officePosition1);
                            } else {
                                Utils.showToast("No Data Found", context);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", context);
                }
                break;

            // Rebuilds the office list for whatever level and id getAllOfficeFromLevelId last
            // sent.
            case getAllOfficeFromLevel:
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);

                            officeLists.clear();
                            OfficeList offliceType = new OfficeList();
                            offliceType.setOfficeName("---Select---");
                            officeLists.add(offliceType);

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jo = (org.json.JSONObject) jsonArray.get(i);
                                    OfficeList officeTypes1 = new OfficeList(jo.optString("office_id"), jo.optString("office_name"));
                                    officeLists.add(officeTypes1);
                                }
                                CustomArrayAdapterOfficeList district1 = new CustomArrayAdapterOfficeList(context, R.layout.spinner_layout, officeLists);
                                office.setAdapter(district1);
                            } else {
                                Utils.showToast("No Data Found", context);
                            }
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", context);
                }
                break;
            // The adapter is replaced only when at least one server place exists. The previous
            // position is restored only when the spinner is disabled by a loaded record and still
            // in range. For example, position 2 with five entries is restored, while position 0 is
            // not.
            case getPlaceList:
                try {
                    if (response != null) {
                        JSONArray jsonArray = new JSONArray(response);
                        List<PlaceModel> placeModelList = new ArrayList<>();
                        {
                            if (jsonArray.length() > 0) {
                                placeModelList.clear();
                                PlaceModel userModel = new PlaceModel();
                                userModel.setName("---Select---");
                                placeModelList.add(userModel);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    PlaceModel placeModel = new PlaceModel();
                                    placeModel.setName(jsonObject.optString("place_name"));
                                    placeModel.setId(jsonObject.optString("place_id"));
                                    placeModelList.add(placeModel);
                                }
                                if (placeModelList.size() > 1) {
                                    CustomArrayAdapter categoryAdapter = new CustomArrayAdapter(context, R.layout.spinner_layout, placeModelList);
                                    int selectedPlace = schoolOffice.getSelectedItemPosition();
                                    // Detaching the old adapter first means the new one is
                                    // attached from a clean state.
                                    schoolOffice.setAdapter(null);
                                    schoolOffice.setAdapter(categoryAdapter);
                                    if (!schoolOffice.isEnabled() && selectedPlace > 0 && selectedPlace < placeModelList.size()) {
                                        schoolOffice.setSelection(selectedPlace);
                                    }
                                }
                            }
                        }

                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), context);
                }
                break;

            // Same rules as the place list: replace only with server entries, and restore the old
            // position only when a saved record has locked the spinner.
            case getPurposeList:
                try {
                    if (response != null) {
                        JSONArray jsonArray = new JSONArray(response);
                        List<PlaceModel> placeModelList = new ArrayList<>();
                        {
                            if (jsonArray.length() > 0) {
                                placeModelList.clear();
                                PlaceModel userModel = new PlaceModel();
                                userModel.setName("---Select---");
                                placeModelList.add(userModel);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    PlaceModel placeModel = new PlaceModel();
                                    placeModel.setName(jsonObject.optString("purpose_name"));
                                    placeModel.setId(jsonObject.optString("purpose_id"));
                                    placeModelList.add(placeModel);
                                }
                                if (placeModelList.size() > 1) {
                                    CustomArrayAdapter categoryAdapter = new CustomArrayAdapter(context, R.layout.spinner_layout, placeModelList);
                                    int selectedPurpose = purpose.getSelectedItemPosition();
                                    purpose.setAdapter(null);
                                    purpose.setAdapter(categoryAdapter);
                                    if (!purpose.isEnabled() && selectedPurpose > 0 && selectedPurpose < placeModelList.size()) {
                                        purpose.setSelection(selectedPurpose);
                                    }
                                }
                            }
                        }

                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), context);
                }
                break;
            default:
                // Other request types only need the progress dialog hidden.
                Utils.hideProgressDialog();
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody response) {
    }


    /**
     * Handles the office-level radio buttons. It selects the same index in the level spinner,
     * which runs that spinner's listener and requests office types. It stores the index for office
     * lookups and shows the location rows for that id: 1 adds division, 3 district, 4 block, and 5
     * shows division through school without office and position. Any other id shows only office
     * and position.
     */
    @Override
    public void onClick(View v) {
        office_Level.setSelection(v.getId());
        offive_Level_ID = v.getId();

        if (v.getId() == 1) {
            lay_division.setVisibility(View.VISIBLE);
            lay_district.setVisibility(View.GONE);
            lay_block.setVisibility(View.GONE);
            lay_school.setVisibility(View.GONE);
            lay_officeposition.setVisibility(View.VISIBLE);
            lay_office.setVisibility(View.VISIBLE);
        } else if (v.getId() == 3) {
            lay_division.setVisibility(View.VISIBLE);
            lay_district.setVisibility(View.VISIBLE);
            lay_block.setVisibility(View.GONE);
            lay_school.setVisibility(View.GONE);
            lay_officeposition.setVisibility(View.VISIBLE);
            lay_office.setVisibility(View.VISIBLE);
        } else if (v.getId() == 4) {
            lay_division.setVisibility(View.VISIBLE);
            lay_district.setVisibility(View.VISIBLE);
            lay_block.setVisibility(View.VISIBLE);
            lay_school.setVisibility(View.GONE);
            lay_officeposition.setVisibility(View.VISIBLE);
            lay_office.setVisibility(View.VISIBLE);
        } else if (v.getId() == 5) {
            lay_division.setVisibility(View.VISIBLE);
            lay_district.setVisibility(View.VISIBLE);
            lay_block.setVisibility(View.VISIBLE);
            lay_school.setVisibility(View.VISIBLE);
            lay_office.setVisibility(View.GONE);
            lay_officeposition.setVisibility(View.GONE);
        } else {
            lay_division.setVisibility(View.GONE);
            lay_district.setVisibility(View.GONE);
            lay_block.setVisibility(View.GONE);
            lay_school.setVisibility(View.GONE);
            lay_officeposition.setVisibility(View.VISIBLE);
            lay_office.setVisibility(View.VISIBLE);
        }
    }

    // Uploads the grade, marks, remarks and captured photo for one question
    private void MakeCall(String grade, String marks, String remarks, String question_id) {
        // Multipart upload of one answer. The form fields come from getParams and the photo from
        // getByteData. The photo bytes are taken when MakeCall is called; Volley reads the form
        // fields when it builds the request body.
        final byte[] photoBytes = imageBytes;
        // The progress dialog is hidden in the response handler and in the error handler, on every
        // path.
        Utils.showProgressDialog(InstituteVisitActivity.this);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + "saveDtlTourInspectionData", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    // returnMessage turns the parsed response into a map. return_message is shown
                    // first; error_message only when there is no return message. If both are
                    // empty, no alert appears.
                    HashMap<String, String> result = Utils.returnMessage(new JSONTokener(resultResponse).nextValue());
                    Utils.hideProgressDialog();
                    if (!result.isEmpty()) {
                        if (result.get("return_message") != null && !Objects.requireNonNull(result.get("return_message")).isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(InstituteVisitActivity.this);
                            builder.setMessage(result.get("return_message"));
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else if (result.get("error_message") != null && !Objects.requireNonNull(result.get("error_message")).isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(InstituteVisitActivity.this);
                            builder.setMessage(result.get("error_message"));
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), context);
                }
            }
        },
                error -> {
                    Utils.hideProgressDialog();
                    NetworkResponse networkResponse = error.networkResponse;
                    String errorMessage = "Unknown error";
                    // With no HTTP response, only timeouts and connection failures get specific
                    // text. Every other failure keeps "Unknown error".
                    if (networkResponse == null) {
                        if (error.getClass().equals(TimeoutError.class)) {
                            errorMessage = "Request timeout";
                        } else if (error.getClass().equals(NoConnectionError.class)) {
                            errorMessage = "Failed to connect server";
                        }
                    } else {
                        String result = new String(networkResponse.data);
                        try {
                            // The body must be JSON with status and message. If it is not,
                            // getString throws, the message stays "Unknown error", and the status
                            // code is not checked.
                            JSONObject response = new JSONObject(result);
                            String status = response.getString("status");
                            String message = response.getString("message");

                            Log.e("Error Status", status);
                            Log.e("Error Message", message);

                            // Codes 404, 401, 400 and 500 get specific text; any other code keeps
                            // "Unknown error".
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(InstituteVisitActivity.this);
                    builder.setMessage(errorMessage);
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Log.i("Error", errorMessage);
                    error.printStackTrace();
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields of the upload. The coordinates are the last fetched values, and the
                // keys latitute and longitiute are spelled as sent to the server.
                Map<String, String> params = new HashMap<>();
                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("remarks", remarks);
                params.put("marks", marks);
                params.put("grade", grade);
                params.put("question_id", question_id);
                params.put("file_type", "P");
                params.put("latitute", String.valueOf(up_lat));
                params.put("longitiute", String.valueOf(up_lng));
                params.put("mst_inspection_id", mst_inspection_id);
                params.put("crt_user", shared.getString("eedsid", ""));
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The photo is a single part named inspection_photo with the fixed file name
                // inspection_photo.jpeg, holding the bytes captured when MakeCall started.
                params.put("inspection_photo", new DataPart("inspection_photo" + ".jpeg", photoBytes, "application/pdf"));
                return params;
            }
        };
        // 360000 ms gives the request a six-minute timeout. Retries are disabled so Volley does not
        // resend the same POST after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the app-wide Volley queue, obtained with the base context.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

    }


}
