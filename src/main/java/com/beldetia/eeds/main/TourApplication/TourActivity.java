/*
 * Runs the tour program screen for one month: a six-column grid of days, a dialog per day for
 * particulars, purpose and the visited school or office, and seven count fields summed into a
 * total. The "flag" extra picks the mode: New first asks the server whether the month already
 * exists, while View and Edit build the grid at once and load the stored days and counts. Every
 * server call goes through CallRequests, and onRestResponseRetrieve sends each reply by request
 * kind into the grid, the counts or the cascading office spinners. calendarBos, calAdapter and the
 * dialog view fields are shared state that these handlers update in place.
 */
package com.beldetia.eeds.main.TourApplication;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.CalAdapter;
import com.beldetia.eeds.adapter.CustomArrayAdapterDBlock;
import com.beldetia.eeds.adapter.CustomArrayAdapterDSchool;
import com.beldetia.eeds.adapter.CustomArrayAdapterDistrict;
import com.beldetia.eeds.adapter.CustomArrayAdapterDivision;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeLevel;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeList;
import com.beldetia.eeds.adapter.CustomArrayAdapterOfficeType;
import com.beldetia.eeds.adapter.CustomArrayAdapterOffilcePosition;
import com.beldetia.eeds.listener.RecyclerTouchListener;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.model.Block;
import com.beldetia.eeds.model.CalendarBo;
import com.beldetia.eeds.model.District;
import com.beldetia.eeds.model.Division;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.model.OfficeLevel;
import com.beldetia.eeds.model.OfficeList;
import com.beldetia.eeds.model.OfficePosition;
import com.beldetia.eeds.model.OfficeType;
import com.beldetia.eeds.model.SchoolList;
import com.beldetia.eeds.model.TourProgramDtlSummary;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Screen for a single month's tour program. It is its own RestRequestListener, so every
 * CallRequests reply lands in onRestResponseRetrieve. It is also its own View.OnClickListener,
 * which the office-level radio buttons built at runtime use to report which level was clicked.
 */
public class TourActivity extends AppCompatActivity implements RestRequestListener, View.OnClickListener {
    TextView tvApplicationStatusID;
    ImageView ivbackStatus;
    RecyclerView recycler;
    /**
     * shared is the App.PREF preference file. It supplies the stored "user" profile JSON read in
     * onCreate and the "eedsid" value sent as the employee id in the requests built here. pref is
     * opened on the "Sync_Pref" file.
     */
    SharedPreferences shared, pref;
    App app;
    /**
     * instance is this activity, handed to CallRequests as the reply listener and to Utils for
     * toasts and alerts. calAdapter stays null until setCalData creates it, so code that calls
     * notifyItemChanged on it depends on the grid having been built first.
     */
    TourActivity instance; public CalAdapter calAdapter;
    /**
     * Holds one CalendarBo per day of the month, in day order, so a grid position is also the list
     * index. Filling a day replaces its entry with a new object rather than editing it in place.
     * An entry counts as filled once its weekDay is set.
     */
    List<CalendarBo> calendarBos = new ArrayList<>(); LinearLayout lay_1;
    TextView tvSTourProgram;
    TextView tvTourProgram,tvsave;
    ScrollView lay_main;
    EditText edt_OfficeInspection, edt_SchoolInspection, edt_OfficeVisit, edt_SchoolVisit, edt_diseCoce, edt_visitedName;
    EditText edt_Other, edt_OfficeWork, edt_Meeting;
    TextView edt_Total;
    /**
     * These spinners, like radioGroup, action_type and the lay_ containers, are looked up again
     * from the office dialog each time one opens, so the reply handlers always fill the newest
     * dialog. purpose and schoolOffice are instead rebound whenever a day dialog opens.
     */
    Spinner block, district, division, school, office_Level, office_Type, purpose, office, office_Position;
    RadioGroup radioGroup; Spinner action_type,schoolOffice;
    LinearLayout lay_division, lay_district, lay_block, lay_school; LinearLayout lay_3;
    TextView tvsaveAsDraft, tvsaveFinal;
    /**
     * yearF and monthF hold the program's year and its zero-based Calendar month. setCalData
     * overwrites them, and saveFinalDataORDraftData rebuilds the month label from them.
     */
    int yearF;
    /**
     * offive_Level_ID is an index into officeLevelList. While it is 0, which is the placeholder,
     * getAllOfficeFromLevelId sends no request.
     */
    int monthF,offive_Level_ID = 0;
    /**
     * Every list here starts with a "---Select---" placeholder. Spinner position 0 therefore
     * always means nothing is chosen, and position n maps straight to index n. The listeners
     * compare names against the placeholder text to ignore that row.
     */
    List<OfficeLevel> officeLevelList = new ArrayList<>(); List<OfficeType> officeTypeList = new ArrayList<>();
    List<Division> divisionList = new ArrayList<>(); List<District> districtList = new ArrayList<>();
    List<Block> blockList = new ArrayList<>(); List<SchoolList> schoolLists = new ArrayList<>();
    List<OfficePosition> officePositionList = new ArrayList<>(); List<OfficeList> officeLists = new ArrayList<>();
    /**
     * mvmnt_to holds the chosen position as "officePositionId###pAliasName###positionId", and
     * office_id and office_name hold the chosen office. The final save checks the first two and
     * sends them. The tv fields belong to the code search dialog.
     */
    String mvmnt_to = "",office_id="",office_name=""; TextView tvTitle,tvSearchTable,tvSearchResult;
    EditText edt_search_office;
    TextView btn_search_office;
    /**
     * Gates the schoolOffice listener. A touch on that spinner sets it true, and prefilling a day
     * dialog from a stored type sets it false, so the selection made by setSelection while filling
     * the dialog does not open a lookup dialog.
     */
    boolean schoolStatus;
    /**
     * Restores the logged-in profile from the "user" preference via Gson and stores it on the App
     * instance, then binds views and registers listeners. init runs before onclick because onclick
     * attaches listeners to the views that init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        instance = this;
        app = App.getInstance();
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        pref = getSharedPreferences("Sync_Pref", MODE_PRIVATE);
        shared.getAll();
        Gson gson = new Gson();
        // With no stored user the empty string is parsed, and Gson returns null for empty input,
        // so null is what setMainUser receives.
        EmployeeProfile loginResponse = gson.fromJson(shared.getString("user", ""), EmployeeProfile.class);
        app.setMainUser(loginResponse);
        init();
        onclick();
    }

    /**
     * Binds the views, sets up the day grid, then branches on the "flag" extra. New checks with
     * the server before any grid exists, View builds a read-only grid, and Edit builds an editable
     * one. A missing "flag" extra makes Objects.requireNonNull throw NullPointerException here.
     */
    private void init() {
        tvApplicationStatusID = findViewById(R.id.tvApplicationStatusID);
        tvTourProgram = findViewById(R.id.tvTourProgram);
        tvSTourProgram = findViewById(R.id.tvSTourProgram);
        lay_1 = findViewById(R.id.lay_1);  lay_3 = findViewById(R.id.lay_3);
        lay_main = findViewById(R.id.lay_main);
        edt_Total = findViewById(R.id.edt_Total); tvsaveAsDraft = findViewById(R.id.tvsaveAsDraft); tvsave = findViewById(R.id.tvsave);
        edt_Other = findViewById(R.id.edt_Other); edt_OfficeWork = findViewById(R.id.edt_OfficeWork);
        edt_Meeting = findViewById(R.id.edt_Meeting); edt_OfficeInspection = findViewById(R.id.edt_OfficeInspection);
        edt_SchoolInspection = findViewById(R.id.edt_SchoolInspection);
        edt_OfficeVisit = findViewById(R.id.edt_OfficeVisit);
        edt_SchoolVisit = findViewById(R.id.edt_SchoolVisit);
        ivbackStatus = findViewById(R.id.ivbackStatus);
        recycler = findViewById(R.id.recycler);
        // Six columns per row, so a 31-day month fills five full rows plus one cell on a sixth
        // row.
        GridLayoutManager manager = new GridLayoutManager(TourActivity.this, 6);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(manager); recycler.setItemAnimator(new DefaultItemAnimator());
        // The back arrow goes straight to the superclass back handling, leaving any unsaved days
        // behind.
        ivbackStatus.setOnClickListener(v -> super.onBackPressed());
        if (Objects.requireNonNull(getIntent().getStringExtra("flag")).equals("New")) {
            //Add
            yearF = getIntent().getIntExtra("year", 2020);
            monthF = getIntent().getIntExtra("month", 1);
            Calendar cal = Calendar.getInstance();
            // Day 1 is set before month and year so that a later day of the current month cannot
            // roll over. With today being the 31st and monthF 3, setting MONTH first would give 31
            // April, which the lenient Calendar turns into 1 May.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, monthF);
            cal.set(Calendar.YEAR, yearF);
            // The English "MMM" text is upper-cased, so monthF 0 gives "JAN", and
            // checkMonthYearForTD joins it with the year as "JAN-" plus four digits. The grid is
            // not built here; it is built only when the server's reply says the month is free.
            String monthtxt = new SimpleDateFormat("MMM", Locale.ENGLISH).format(cal.getTime());
            checkMonthYearForTD(yearF, monthtxt.toUpperCase());
        }
        else if (Objects.requireNonNull(getIntent().getStringExtra("flag")).equals("View")) {
            //View
            tvsaveAsDraft.setVisibility(View.GONE); tvsave.setVisibility(View.GONE);
            // "monthYear" must be an English "MMM-yyyy" value, such as "MAR-" plus the year.
            // Formatting the parsed date with "MM" gives a 1-based month: "MAR" yields "03", and 3
            // - 1 = 2 is the zero-based value setCalData expects. On a parse failure the trace is
            // printed and no grid is built.
            String monthyear = getIntent().getStringExtra("monthYear");
            SimpleDateFormat format = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
            SimpleDateFormat month = new SimpleDateFormat("MM");
            SimpleDateFormat year = new SimpleDateFormat("yyyy");
            try {
                Date myDate = format.parse(monthyear);
                if (myDate != null) {
                    setCalData(Integer.parseInt(year.format(myDate)), Integer.parseInt(month.format(myDate)) - 1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The disabled fields still show the values that the summary reply writes into them.
            edt_SchoolVisit.setEnabled(false); edt_OfficeVisit.setEnabled(false); edt_SchoolInspection.setEnabled(false);
            edt_OfficeInspection.setEnabled(false); edt_OfficeWork.setEnabled(false); edt_Other.setEnabled(false);
            edt_Meeting.setEnabled(false);
        }
        else if (Objects.requireNonNull(getIntent().getStringExtra("flag")).equals("Edit")) {
            //Edit
            String monthyear = getIntent().getStringExtra("monthYear");
            SimpleDateFormat format = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
            SimpleDateFormat month = new SimpleDateFormat("MM");
            SimpleDateFormat year = new SimpleDateFormat("yyyy");
            try {
                Date myDate = format.parse(monthyear);
                if (myDate != null) {
                    setCalData(Integer.parseInt(year.format(myDate)), Integer.parseInt(month.format(myDate)) - 1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A programStatus of "New" hides the draft button, so only a final save is offered. A null
        // extra or a single space leaves both buttons as they are.
        if (getIntent().getStringExtra("programStatus") != null && !Objects.requireNonNull(getIntent().getStringExtra("programStatus")).equalsIgnoreCase(" ")) {
            if (Objects.requireNonNull(getIntent().getStringExtra("programStatus")).equalsIgnoreCase("New")) {
                tvsaveAsDraft.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires all user actions. A tap on a day cell opens that day's entry dialog, each count field
     * recomputes the total after every edit, and the two buttons either save as a draft or open
     * the recipient dialog before a final save.
     */
    private void onclick() {
        // RecyclerTouchListener reports the tapped adapter position. That position is used
        // directly as the calendarBos index because the adapter was built on that same list.
        recycler.addOnItemTouchListener(new RecyclerTouchListener(TourActivity.this, recycler, new RecyclerTouchListener.ClickListener() {
            // Builds a fresh, non-cancelable entry dialog for the tapped day, prefilled from its
            // CalendarBo, so only Cancel or a valid Submit closes it. The code, name, purpose and
            // type views are kept in activity fields so the office picker and the code search can
            // write into this dialog.
            @Override
            public void onClick(View view, final int position) {
                LayoutInflater li = LayoutInflater.from(TourActivity.this);
                final View DialogView = li.inflate(R.layout.dialog_tour_entry, null);
                final Dialog dialog = new Dialog(TourActivity.this);
                dialog.setCancelable(false);
                dialog.setContentView(DialogView);
                dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btn_submit = DialogView.findViewById(R.id.btn_submit);
                Button btn_cancel = DialogView.findViewById(R.id.btn_cancel);
                TextView cal_day = DialogView.findViewById(R.id.cal_day);
                EditText edt_particulars = DialogView.findViewById(R.id.edt_particulars);
                // Untouched days have null particulars, which a TextView shows as an empty field.
                edt_particulars.setText(calendarBos.get(position).getParticulars());
                edt_diseCoce = DialogView.findViewById(R.id.edt_diseCoce);
                edt_visitedName = DialogView.findViewById(R.id.edt_visitedName);
                purpose = DialogView.findViewById(R.id.purpose);
                schoolOffice = DialogView.findViewById(R.id.schoolOffice);
                // Only non-empty stored values are copied, so a new day keeps the layout's empty
                // fields and placeholder selections.
                if (calendarBos.get(position).getSchoolOfficeCode() != null && !calendarBos.get(position).getSchoolOfficeCode().isEmpty()) {
                    edt_diseCoce.setText(calendarBos.get(position).getSchoolOfficeCode());
                }
                // Stored types map to fixed positions: SCHOOL 1, OFFICE 2, CRC 3, BRC 4, and
                // anything else 0. These positions rely on the entry order of the schoolOffice
                // spinner. schoolStatus is cleared afterwards so that this selection does not open
                // a lookup dialog.
                if (calendarBos.get(position).getSchoolOfficeType() != null && !calendarBos.get(position).getSchoolOfficeType().isEmpty()) {
                    if (calendarBos.get(position).getSchoolOfficeType().equalsIgnoreCase("SCHOOL")) {
                        schoolOffice.setSelection(1);
                    }
                    else if (calendarBos.get(position).getSchoolOfficeType().equalsIgnoreCase("OFFICE")) {
                        schoolOffice.setSelection(2);
                    }
                    else if (calendarBos.get(position).getSchoolOfficeType().equalsIgnoreCase("CRC")) {
                        schoolOffice.setSelection(3);
                    }
                    else if (calendarBos.get(position).getSchoolOfficeType().equalsIgnoreCase("BRC")) {
                        schoolOffice.setSelection(4);
                    }
                    else {
                        schoolOffice.setSelection(0);
                    }
                    schoolStatus = false;
                }
                // Purpose maps the same way: VISIT 1, INSPECTION 2, MEETING 3, and otherwise the
                // placeholder at 0.
                if (calendarBos.get(position).getPurpose() != null && !calendarBos.get(position).getPurpose().isEmpty()) {
                    if (calendarBos.get(position).getPurpose().equalsIgnoreCase("VISIT")) {
                        purpose.setSelection(1);
                    }
                    else if (calendarBos.get(position).getPurpose().equalsIgnoreCase("INSPECTION")) {
                        purpose.setSelection(2);
                    }
                    else if (calendarBos.get(position).getPurpose().equalsIgnoreCase("MEETING")) {
                        purpose.setSelection(3);
                    }
                    else {
                        purpose.setSelection(0);
                    }
                }
                if (calendarBos.get(position).getSchoolOfficeName() != null && !calendarBos.get(position).getSchoolOfficeName().isEmpty()) {
                    edt_visitedName.setText(calendarBos.get(position).getSchoolOfficeName());
                }
                // Returning false lets the spinner still handle the touch and open its list. The
                // touch only marks the next selection as the user's own.
                schoolOffice.setOnTouchListener((v, event) -> {
                    schoolStatus = true;
                    return false;
                });

                // Acts only on selections the user made. OFFICE opens the office picker, whose
                // chosen office fills this day's code and name. SCHOOL, CRC or BRC open a dialog
                // that looks up a typed code on the server.
                schoolOffice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        if (schoolStatus) {
                            // The office picker reuses the save dialog layout with its submit view
                            // hidden. onLoadActionDropDown("Y") fills its spinners and makes a
                            // chosen office write its name and id into edt_visitedName and
                            // edt_diseCoce.
                            if (!schoolOffice.getSelectedItem().toString().equalsIgnoreCase("---Select---") && schoolOffice.getSelectedItem().toString().equalsIgnoreCase("office")) {
                                LayoutInflater li = LayoutInflater.from(TourActivity.this);
                                final View DialogView = li.inflate(R.layout.dialog_tour_save, null);
                                final Dialog onDialogView = new Dialog(TourActivity.this);
                                onDialogView.setCancelable(true);
                                onDialogView.setContentView(DialogView);
                                onDialogView.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                onDialogView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // These assignments must come before onLoadActionDropDown, which
                                // sets adapters and listeners on whatever views the fields point
                                // at.
                                office_Level = DialogView.findViewById(R.id.office_Level);
                                office_Type = DialogView.findViewById(R.id.office_Type);
                                division = DialogView.findViewById(R.id.division);
                                district = DialogView.findViewById(R.id.district);
                                block = DialogView.findViewById(R.id.block);
                                school = DialogView.findViewById(R.id.school);
                                office = DialogView.findViewById(R.id.office);
                                office_Position = DialogView.findViewById(R.id.office_Position);
                                radioGroup = DialogView.findViewById(R.id.radioGrp);
                                lay_division = DialogView.findViewById(R.id.lay_division);
                                lay_district = DialogView.findViewById(R.id.lay_district);
                                lay_block = DialogView.findViewById(R.id.lay_block);
                                lay_school = DialogView.findViewById(R.id.lay_school);
                                tvsaveFinal = DialogView.findViewById(R.id.tvsaveFinal); tvsaveFinal.setVisibility(View.GONE);
                                action_type = DialogView.findViewById(R.id.action_type);
                                // The dialog is shown before loading, so it opens with
                                // placeholder-only spinners that fill in as the level and division
                                // replies arrive.
                                onDialogView.show();

                                onLoadActionDropDown("Y");
                            }
                            else {
                                // Any real choice other than OFFICE is searched by code.
                                if (!schoolOffice.getSelectedItem().toString().equalsIgnoreCase("---Select---") && !schoolOffice.getSelectedItem().toString().equalsIgnoreCase("office")) {
                                    LayoutInflater Inflater = LayoutInflater.from(TourActivity.this);
                                    final View DialogView1 = Inflater.inflate(R.layout.dialog_tour_search_office, null);
                                    final Dialog onDialogView1 = new Dialog(TourActivity.this);
                                    onDialogView1.setCancelable(true);
                                    onDialogView1.setContentView(DialogView1);
                                    onDialogView1.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                    onDialogView1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    tvTitle = DialogView1.findViewById(R.id.tvTitle); tvSearchTable = DialogView1.findViewById(R.id.tvSearchTable);
                                    edt_search_office = DialogView1.findViewById(R.id.edt_search_office); btn_search_office = DialogView1.findViewById(R.id.btn_search_office);
                                    tvSearchResult = DialogView1.findViewById(R.id.tvSearchResult);
                                    // The titles come from the selected entry, so CRC gives
                                    // "SEARCH CRC CODE" and "CRC CODE :".
                                    tvTitle.setText("SEARCH " + schoolOffice.getSelectedItem().toString() +" CODE");
                                    tvSearchTable.setText(schoolOffice.getSelectedItem().toString() +" CODE :");

                                    // Tapping the result does anything only after a search has put
                                    // text into tvSearchResult. It then copies the typed code into
                                    // the code field and the found name into the name field, and
                                    // closes the search dialog.
                                    tvSearchResult.setOnClickListener(v -> {
                                        if (!tvSearchResult.getText().toString().isEmpty()) {
                                            onDialogView1.dismiss();
                                            edt_diseCoce.setText(edt_search_office.getText().toString());
                                            edt_visitedName.setText(tvSearchResult.getText().toString());
                                        }
                                    });

                                    // Picks the endpoint and key from the selected type. SCHOOL
                                    // keeps "getSchoolNameFromId" with school_id, BRC switches to
                                    // "getBlockNameFromId" with block_id, and CRC switches to
                                    // "getCrcNameFromId" with crc_id. These comparisons are
                                    // case-sensitive. A blank code only shows a toast.
                                    btn_search_office.setOnClickListener(v -> {
                                        String url = "getSchoolNameFromId";
                                        JSONObject json = new JSONObject();
                                        if (edt_search_office.getText().toString().trim().isEmpty()) {
                                            Toast.makeText(TourActivity.this, "Please Enter Value", Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            try {
                                                if (schoolOffice.getSelectedItem().toString().equals("SCHOOL")) {
                                                    json.put("school_id", edt_search_office.getText().toString().trim());
                                                }
                                                if (schoolOffice.getSelectedItem().toString().equals("BRC")) {
                                                    json.put("block_id", edt_search_office.getText().toString().trim());
                                                    url = "getBlockNameFromId";
                                                }
                                                if (schoolOffice.getSelectedItem().toString().equals("CRC")) {
                                                    json.put("crc_id", edt_search_office.getText().toString().trim());
                                                    url = "getCrcNameFromId";
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The reply comes back as getSearchOffice and is
                                            // written into the tvSearchResult of the newest search
                                            // dialog.
                                            new CallRequests(instance, true).getSearchOffice(json, url);
                                        }
                                    });
                                    onDialogView1.show();
                                }
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Puts the cursor after the prefilled text.
                if (calendarBos.get(position).getParticulars() != null && !calendarBos.get(position).getParticulars().isEmpty()) {
                    edt_particulars.setSelection(calendarBos.get(position).getParticulars().length());
                }
                // View mode hides Submit and disables every input except particulars, which is
                // disabled just before the dialog is shown.
                if (Objects.requireNonNull(getIntent().getStringExtra("flag")).equals("View")) {
                    btn_submit.setVisibility(View.GONE); edt_diseCoce.setEnabled(false); edt_visitedName.setEnabled(false);
                    purpose.setEnabled(false); schoolOffice.setEnabled(false);
                }
                // Day strings have two spaces before the weekday, so splitting on one space gives
                // five parts with an empty fourth. "05 Mar yyyy  Tuesday" becomes 05, Mar, yyyy,
                // "", Tuesday, and is shown as "05-Mar-yyyy,Tuesday".
                String[] split = calendarBos.get(position).getDay().split(" ");
                String s1 = split[0] + "-" + split[1] + "-" + split[2] + "," + split[4];
                cal_day.setText(s1);
                btn_cancel.setOnClickListener(view12 -> { dialog.dismiss(); });
                // The checks run in order (particulars, purpose, type, code, name) and stop at the
                // first failure, focusing that field. Nothing is stored until all of them pass.
                btn_submit.setOnClickListener(view1 -> {
                    if (edt_particulars.getText().toString().trim().isEmpty()) {
                        edt_particulars.requestFocus();
                        edt_particulars.setError("Please Enter Particulars");
                    }
                    else if (purpose.getSelectedItem().toString().trim().equalsIgnoreCase("---Select---")) {
                        purpose.requestFocus();
                        Utils.showToast("Please Select Purpose", instance);
                    }
                    else if (schoolOffice.getSelectedItem().toString().trim().equalsIgnoreCase("---Select---")) {
                        schoolOffice.requestFocus();
                        Utils.showToast("Please Select Office", instance);
                    }
                    else if (edt_diseCoce.getText().toString().trim().isEmpty()) {
                        edt_diseCoce.requestFocus();
                        edt_diseCoce.setError("Please Enter Dise Code OF Office");
                    }
                    else if (edt_visitedName.getText().toString().trim().isEmpty()) {
                        edt_visitedName.requestFocus();
                        edt_visitedName.setError("Please Enter Office Name");
                    }
                    else {
                        // Under this pattern "Visit, review" passes, while "Visit 2 schools" fails
                        // on the digit and "Meeting." fails on the period.
                        String pattern = "^[a-zA-Z, \u00a1-\uffff]*$"; // Allow letters, commas, spaces and non-ASCII characters
                        Matcher m = Pattern.compile(pattern).matcher(edt_particulars.getText().toString().trim());
                        if (!m.matches()) {
                            edt_particulars.setError("Please Enter Valid Particulars!");
                        } else {
                            // A new CalendarBo replaces the old one. Date, day and day_name are
                            // copied over, and position "Y" marks the day as filled for the
                            // adapter.
                            CalendarBo obj = new CalendarBo();
                            // The day string is parsed back with the same pattern setCalData
                            // formatted it with. It is then reformatted as the weekday name and as
                            // "dd-MM-yyyy", giving "05-03-yyyy" for the 5th of March. If parsing
                            // fails, the other setters are skipped too and weekDay stays unset, so
                            // the save code treats that day as empty.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy  EEEE");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE");
                            SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy");
                            Date date = null, date2 = null;
                            try {
                                date = sdf.parse(calendarBos.get(position).getDay());
                                date2 = sdf.parse(calendarBos.get(position).getDay());
                                if (date != null) {
                                    obj.setWeekDay(sdf2.format(date).toString());
                                }
                                if (date2 != null) {
                                    obj.setTourDateTemp(sdf3.format(date2).toString());
                                }
                                obj.setParticulars(edt_particulars.getText().toString().trim());
                                obj.setSchoolOfficeCode(edt_diseCoce.getText().toString().trim());
                                obj.setSchoolOfficeType(schoolOffice.getSelectedItem().toString().trim());
                                obj.setSchoolOfficeName(edt_visitedName.getText().toString().trim());
                                obj.setPurpose(purpose.getSelectedItem().toString().trim());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            obj.setDate(calendarBos.get(position).getDate());
                            obj.setDay(calendarBos.get(position).getDay());
                            obj.setDay_name(calendarBos.get(position).getDay_name());
                            obj.setPosition("Y");
                            // The list slot is replaced before notifyItemChanged, so the adapter
                            // rebinds the cell from the new object.
                            calendarBos.set(position, obj);
                            calAdapter.notifyItemChanged(position, obj);
                            dialog.dismiss();
                        }
                    }
                });
                // In View mode only days with particulars open a dialog, so tapping an empty day
                // does nothing.
                if (Objects.requireNonNull(getIntent().getStringExtra("flag")).equals("View")) {
                    edt_particulars.setEnabled(false);
                    if (calendarBos.get(position).getParticulars() != null && !calendarBos.get(position).getParticulars().isEmpty()) {
                        dialog.show();
                    }
                }
                else {
                    dialog.show();
                }
            }
            @Override
            public void onLongClick(View view, int position) { }
        }));

        // Each of the seven count fields calls getCount after every change, keeping edt_Total
        // equal to their sum. A setText on these fields from a server reply triggers the same
        // recomputation.
        edt_SchoolVisit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {  }
            @Override
            public void afterTextChanged(Editable arg0) {
                getCount();
            }
        });

        edt_OfficeVisit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) { }
            @Override
            public void afterTextChanged(Editable arg0) {
                getCount();
            }
        });
        edt_SchoolInspection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {  }
            @Override
            public void afterTextChanged(Editable arg0) {
                getCount();
            }
        });
        edt_OfficeInspection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) { }
            @Override
            public void afterTextChanged(Editable arg0) {
                getCount();
            }
        });
        edt_Meeting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) { }

            @Override
            public void afterTextChanged(Editable arg0) {
                getCount();
            }
        });
        edt_OfficeWork.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) { }
            @Override
            public void afterTextChanged(Editable arg0) {
                getCount();
            }
        });
        edt_Other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) { }
            @Override
            public void afterTextChanged(Editable arg0) {
                getCount();
            }
        });

        // A draft is sent at once with no recipient, and saveFinalDataORDraftData leaves fileMvmnt
        // empty for it.
        tvsaveAsDraft.setOnClickListener(view -> {
            saveFinalDataORDraftData("draft");
        });

        // A final save first asks for a recipient office and position in the save dialog. Its view
        // fields are rebound here, and mvmnt_to, office_id and office_name are cleared, so an
        // earlier pick, such as one from an office picker, is not reused.
        tvsave.setOnClickListener(view -> {
            LayoutInflater li = LayoutInflater.from(TourActivity.this);
            final View DialogView = li.inflate(R.layout.dialog_tour_save, null);
            final Dialog onDialogView = new Dialog(TourActivity.this);
            onDialogView.setCancelable(false);
            onDialogView.setContentView(DialogView);
            onDialogView.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            onDialogView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            office_Level = DialogView.findViewById(R.id.office_Level);
            office_Type = DialogView.findViewById(R.id.office_Type);
            division = DialogView.findViewById(R.id.division);
            district = DialogView.findViewById(R.id.district);
            block = DialogView.findViewById(R.id.block);
            school = DialogView.findViewById(R.id.school);
            office = DialogView.findViewById(R.id.office);
            office_Position = DialogView.findViewById(R.id.office_Position);
            radioGroup = DialogView.findViewById(R.id.radioGrp);
            lay_division = DialogView.findViewById(R.id.lay_division);
            lay_district = DialogView.findViewById(R.id.lay_district);
            lay_block = DialogView.findViewById(R.id.lay_block);
            lay_school = DialogView.findViewById(R.id.lay_school);
            tvsaveFinal = DialogView.findViewById(R.id.tvsaveFinal);
            action_type = DialogView.findViewById(R.id.action_type);
            mvmnt_to = ""; office_id = ""; office_name = "";

            // The dialog closes and the save is sent only when both an office and a position are
            // chosen. Otherwise a toast names the missing choice.
            tvsaveFinal.setOnClickListener(view12 -> {
                // office_id and mvmnt_to are activity fields that are cleared when this dialog
                // opens, so only a choice made in this dialog satisfies these checks.
                if (office_id.isEmpty() || office_id.equals("---Select---")) {Utils.showToast("Select Office", instance);}
                else {
                    if (mvmnt_to.isEmpty() || mvmnt_to.equals("---Select---")) {Utils.showToast("Select Office Position", instance);}
                    else {
                        onDialogView.dismiss();
                        saveFinalDataORDraftData("save");
                    }
                }
            });
            // onLoadActionDropDown("N") resets the spinners to placeholders and asks for levels
            // and divisions. The "N" flag keeps a chosen office from touching any day dialog.
            onDialogView.show();
            onLoadActionDropDown("N");
        });
    }

    /**
     * Builds and sends one JSON request for the month, where draft is "save" or "draft". Both send
     * the filled days and the counts. "save" also adds fileMvmnt with the chosen position, action
     * type and office, and refuses to send when no day is filled. Either way the request goes
     * through CallRequests.saveasDraftTour.
     */
    private void saveFinalDataORDraftData(String draft) {
        JSONObject json = new JSONObject(); JSONObject json_dtlSummary = new JSONObject(); JSONObject json_fileMvmnt = new JSONObject();
        JSONArray programList = new JSONArray();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, monthF); cal.set(Calendar.YEAR, yearF);
        // Rebuilt from monthF and yearF with day 1 set first, so monthF 0 gives "JAN" and
        // month_year becomes "JAN-" plus the year.
        String monthtxt = new SimpleDateFormat("MMM", Locale.ENGLISH).format(cal.getTime()).toUpperCase();
        try {
            for (int i = 0; i < calendarBos.size(); i ++) {
                // Days without a weekDay were never filled and are left out. Only days filled
                // through Submit or loaded from the server are sent.
                if (calendarBos.get(i).getWeekDay() == null || calendarBos.get(i).getWeekDay().trim().isEmpty()) {

                }
                else {
                    JSONObject json_data = new JSONObject();
                    json_data.put("week_day", calendarBos.get(i).getWeekDay());
                    json_data.put("particulars", calendarBos.get(i).getParticulars());
                    json_data.put("tour_date_temp", calendarBos.get(i).getTourDateTemp());
                    json_data.put("purpose", calendarBos.get(i).getPurpose());
                    json_data.put("school_office_type", calendarBos.get(i).getSchoolOfficeType());
                    json_data.put("school_office_code", calendarBos.get(i).getSchoolOfficeCode());
                    json_data.put("school_office_name", calendarBos.get(i).getSchoolOfficeName());
                    programList.put(json_data);
                }
            }
            // Counts are sent as trimmed strings, and an empty field sends "". Trimming the total
            // drops the two leading spaces that getCount writes.
            json_dtlSummary.put("school_visit", ""+edt_SchoolVisit.getText().toString().trim());
            json_dtlSummary.put("office_visit", ""+edt_OfficeVisit.getText().toString().trim());
            json_dtlSummary.put("school_inspection", ""+edt_SchoolInspection.getText().toString().trim());
            json_dtlSummary.put("office_inspection", ""+edt_OfficeInspection.getText().toString().trim());
            json_dtlSummary.put("meeting", ""+edt_Meeting.getText().toString().trim());
            json_dtlSummary.put("office_work", ""+edt_OfficeWork.getText().toString().trim());
            json_dtlSummary.put("others", ""+edt_Other.getText().toString().trim());
            json_dtlSummary.put("total", ""+edt_Total.getText().toString().trim());
            if (draft.equalsIgnoreCase("save")) {
                // mvmnt_to carries the "###"-joined position ids, and action_type's selected item
                // is put in as it is.
                json_fileMvmnt.put("mvmnt_to", mvmnt_to);
                json_fileMvmnt.put("action_type", action_type.getSelectedItem());
                json_fileMvmnt.put("no_of_days_temp", "2");
                json_fileMvmnt.put("to_office", office_id);
            }

            json.put("kgid", shared.getString("eedsid", ""));
            // When the "appId" extra is absent, putting null removes the key, so
            // mst_tour_program_id is not sent.
            json.put("mst_tour_program_id", getIntent().getStringExtra("appId"));
            // btn_type mirrors the draft argument, and any other value sends "".
            if (draft.equalsIgnoreCase("save")) {
                json.put("btn_type", "save");
            }
            else if (draft.equalsIgnoreCase("draft")) {
                json.put("btn_type", "draft");
            }
            else {
                json.put("btn_type", "");
            }
            json.put("month_year", monthtxt+"-"+yearF);
            json.put("year", yearF+"");
            json.put("dtlSummary", json_dtlSummary);
            json.put("programList", programList);
            json.put("fileMvmnt", json_fileMvmnt);
            // An empty program list blocks only the final save. A draft is sent even with no days
            // filled.
            if (draft.equalsIgnoreCase("save")) {
                if (programList.length() == 0) {
                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(instance);
                    alertDialogBuilder1.setMessage("Please Fill Tour Program");
                    alertDialogBuilder1.setCancelable(true);
                    alertDialogBuilder1.setPositiveButton("Ok", (dialog, id) -> { dialog.cancel(); });
                    alertDialogBuilder1.create().show();
                }
                else {
                    new CallRequests(instance, true).saveasDraftTour(json);
                }
            }
            else {
                new CallRequests(instance, true).saveasDraftTour(json);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every cascade list to its placeholder, binds fresh adapters to the spinners of the
     * current dialog, requests office levels and divisions, and installs the listeners that drive
     * the cascade. A type of "Y" means the dialog is the office picker for a day, so a chosen
     * office is also copied into that day's code and name.
     */
    private void onLoadActionDropDown(String type) {
        officeLevelList.clear();
        OfficeLevel officeLevel1 = new OfficeLevel();
        officeLevel1.setOfficeType("---Select---"); officeLevelList.add(officeLevel1);
        CustomArrayAdapterOfficeLevel customArrayAdapterOfficeLevel = new CustomArrayAdapterOfficeLevel(TourActivity.this, R.layout.spinner_layout, officeLevelList);
        office_Level.setAdapter(customArrayAdapterOfficeLevel);
        officeTypeList.clear();
        OfficeType officeType1 = new OfficeType();
        officeType1.setOfficeName("---Select---"); officeTypeList.add(officeType1);
        CustomArrayAdapterOfficeType customArrayAdapterOfficeType = new CustomArrayAdapterOfficeType(TourActivity.this, R.layout.spinner_layout, officeTypeList);
        office_Type.setAdapter(customArrayAdapterOfficeType);
        divisionList.clear();
        Division division1 = new Division();
        division1.setDivisionName("---Select---"); divisionList.add(division1);
        CustomArrayAdapterDivision customArrayAdapterDivision = new CustomArrayAdapterDivision(TourActivity.this, R.layout.spinner_layout, divisionList);
        division.setAdapter(customArrayAdapterDivision);
        districtList.clear(); District district1 = new District(); district1.setDistrictName("---Select---"); districtList.add(district1); CustomArrayAdapterDistrict customArrayAdapterDistrict = new CustomArrayAdapterDistrict(TourActivity.this, R.layout.spinner_layout, districtList); district.setAdapter(customArrayAdapterDistrict); blockList.clear(); Block block1 = new Block();
        block1.setBrcName("---Select---"); blockList.add(block1); CustomArrayAdapterDBlock customArrayAdapterDBlock = new CustomArrayAdapterDBlock(TourActivity.this, R.layout.spinner_layout, blockList); block.setAdapter(customArrayAdapterDBlock);
        schoolLists.clear();
        SchoolList schoolList1 = new SchoolList();
        schoolList1.setSchoolName("---Select---"); schoolLists.add(schoolList1); CustomArrayAdapterDSchool customArrayAdapterDSchool = new CustomArrayAdapterDSchool(TourActivity.this, R.layout.spinner_layout, schoolLists); school.setAdapter(customArrayAdapterDSchool); officePositionList.clear(); OfficePosition officePosition = new OfficePosition(); officePosition.setName("---Select---"); officePosition.setpAliasName(""); officePositionList.add(officePosition); CustomArrayAdapterOffilcePosition customArrayAdapterOffilcePosition =
                new CustomArrayAdapterOffilcePosition(TourActivity.this, R.layout.spinner_layout, officePositionList); office_Position.setAdapter(customArrayAdapterOffilcePosition);
        officeLists.clear();
        OfficeList officeList1 = new OfficeList();
        officeList1.setOfficeName("---Select---"); officeLists.add(officeList1);
        CustomArrayAdapterOfficeList customArrayAdapterOfficeList = new CustomArrayAdapterOfficeList(TourActivity.this, R.layout.spinner_layout, officeLists); office.setAdapter(customArrayAdapterOfficeList);
        // Both requests run at once. Their replies refill office_Level, adding the radio buttons,
        // and division.
        new CallRequests(instance, true).getOfficeLevel();
        new CallRequests(instance, true).getDivision();
        // A chosen level requests its office types. STATE also sets offive_Level_ID to 1 and asks
        // for offices at once, after which getAllOfficeFromLevelId reads the level name at index
        // 1. Other levels change offive_Level_ID only through the radio buttons.
        office_Level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!officeLevelList.get(pos).officeType.equalsIgnoreCase("---Select---")) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("office_level", officeLevelList.get(pos).officeType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getOfficeType(json);
                    if (officeLevelList.get(pos).officeType.equalsIgnoreCase("STATE")) {
                        offive_Level_ID = 1;
                        getAllOfficeFromLevelId(String.valueOf(officeLevelList.get(pos).getOfficeType()), "");
                    }
                }
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // A chosen type asks for offices by office_type_id, sending the type's numeric id as text.
        office_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!officeTypeList.get(pos).getOfficeName().equalsIgnoreCase("---Select---")) {
                    getAllOfficeFromLevelId(officeTypeList.get(pos).getOfficeId()+"", "officeType");
                }
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Region
        division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A chosen division asks for its districts and, using the division id as level_id, for
            // the offices at that level.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!divisionList.get(pos).getDivisionName().equalsIgnoreCase("---Select---")) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("division_id", divisionList.get(pos).getDivisionId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getDistFromDiv(json);
                    getAllOfficeFromLevelId(divisionList.get(pos).getDivisionId()+"", "");
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // District
        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A chosen district asks for its blocks and for the offices that match its district id
            // sent as level_id.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!districtList.get(pos).getDistrictName().equalsIgnoreCase("---Select---")) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("district_id", districtList.get(pos).getDistrictId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getBlockbyDistrict(json);
                    getAllOfficeFromLevelId(districtList.get(pos).getDistrictId()+"", "");
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Block
        block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A chosen block sends its brc id as taluka_id to fetch its schools, and as level_id
            // to fetch offices.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!blockList.get(pos).getBrcName().equalsIgnoreCase("---Select---")) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("taluka_id", blockList.get(pos).getBrcId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getSchoolFromTaluka(json);
                    getAllOfficeFromLevelId(blockList.get(pos).getBrcId()+"", "");
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // School
        school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A chosen school asks for offices with its school id as level_id. No further list
            // depends on it.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!schoolLists.get(pos).getSchoolName().equalsIgnoreCase("---Select---")) {
                    getAllOfficeFromLevelId(schoolLists.get(pos).getSchoolId(), "");
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Submit Position
        office_Position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A chosen position is stored as officePositionId###pAliasName###positionId, for
            // example "12###AB###7". Picking the placeholder again leaves the earlier value in
            // place.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!officePositionList.get(pos).getName().equalsIgnoreCase("---Select---")) {
                    mvmnt_to = officePositionList.get(pos).getOfficePositionId()+"###"+ officePositionList.get(pos).getpAliasName()+"###"+officePositionList.get(pos).getPositionId();
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Submit Office
        office.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A chosen office is stored for the final save, copied into the day dialog when type
            // is "Y", and used to request that office's positions.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!officeLists.get(pos).getOfficeName().equalsIgnoreCase("---Select---")) {
                    office_id = officeLists.get(pos).getOfficeId();
                    office_name = officeLists.get(pos).getOfficeName();
                    if (type.equals("Y")) {
                        edt_visitedName.setText(office_name);
                        edt_diseCoce.setText(office_id);
                    }
                    JSONObject json = new JSONObject();
                    try {
                        json.put("office_id", office_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getOfficePosition(json);
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sums the seven count fields, treating an empty one as 0, and writes the sum with two leading
     * spaces. For example, 3 school visits, 2 meetings and the rest blank give "  5". Text that is
     * not a whole number makes Integer.parseInt throw NumberFormatException, which is not caught
     * here.
     */
    private void getCount() {
        int school_visit = 0;
        if (!edt_SchoolVisit.getText().toString().isEmpty()) {school_visit = Integer.parseInt(edt_SchoolVisit.getText().toString());}
        int office_visit = 0;
        if (!edt_OfficeVisit.getText().toString().isEmpty()) {office_visit = Integer.parseInt(edt_OfficeVisit.getText().toString());}
        int school_inspection = 0;
        if (!edt_SchoolInspection.getText().toString().isEmpty()) {school_inspection = Integer.parseInt(edt_SchoolInspection.getText().toString());}
        int office_inspection = 0;
        if (!edt_OfficeInspection.getText().toString().isEmpty()) {office_inspection = Integer.parseInt(edt_OfficeInspection.getText().toString());}
        int meeting = 0;
        if (!edt_Meeting.getText().toString().isEmpty()) {meeting = Integer.parseInt(edt_Meeting.getText().toString());}
        int office_work = 0;
        if (!edt_OfficeWork.getText().toString().isEmpty()) {office_work = Integer.parseInt(edt_OfficeWork.getText().toString());}
        int others = 0;
        if (!edt_Other.getText().toString().isEmpty()) {others = Integer.parseInt(edt_Other.getText().toString());}
        int total = 0;
        total = school_visit+office_visit+school_inspection+office_inspection+meeting+office_work+others;
        edt_Total.setText("  "+total);
    }

    /**
     * Asks the server whether a program already exists for this employee and month, with
     * month_year such as "JAN-" plus the year. The checkMonthYearForTD reply decides whether the
     * grid is built.
     */
    private void checkMonthYearForTD(int year, String month) {
        JSONObject json = new JSONObject();
        try {
            json.put("kgid_no", shared.getString("eedsid", ""));
            json.put("month_year", month+"-"+year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CallRequests(instance, true).checkMonthYearForTD(json);
    }

    /**
     * Builds the grid for a zero-based month. It stores year and month for the save, appends one
     * unfilled CalendarBo (position "N") per day to calendarBos, attaches the adapter, and shows
     * the main layout and title. In View or Edit mode it then requests the stored days and counts.
     */
    private void setCalData(int year, int month) {
        Calendar cal = Calendar.getInstance();
        yearF = year; monthF = month;
        // Start from day 1 so that a later day of today's month cannot roll into the next month
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month); cal.set(Calendar.YEAR, year);
        // actualMinimum is 1 for the Gregorian calendar and actualMaximum is the month's length,
        // 28 to 31, so a 30-day month yields 30 entries. The first pass keeps day 1, and each
        // later pass adds one day.
        int actualMinimum = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
        int actualMaximum = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, actualMinimum);
        for (int i=actualMinimum; i<actualMaximum+1; i++) {
            if (i != 1) {cal.add(Calendar.DAY_OF_MONTH, 1);}
            // The day string "dd MMM yyyy  EEEE", with two spaces, is the key for the whole
            // screen. The entry dialog splits and re-parses it, and stored days from the server
            // are matched against it, so all three patterns must stay identical.
            String date = (String) DateFormat.format("dd", cal.getTime());
            String getDay = (String) DateFormat.format("EEEE", cal.getTime());
            String day = (String) DateFormat.format("dd MMM yyyy  EEEE", cal.getTime());
            CalendarBo obj = new CalendarBo();
            obj.setDate(date); obj.setDay(day); obj.setDay_name(getDay); obj.setPosition("N");
            calendarBos.add(obj);
        }
        // The adapter holds calendarBos itself, so later set calls on the list show up once
        // notifyItemChanged is called.
        calAdapter = new CalAdapter(calendarBos, getApplicationContext());
        recycler.setAdapter(calAdapter); calAdapter.notifyDataSetChanged(); lay_main.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        // Logs the whole day list as JSON under the tag "calendarBos".
        Log.d("calendarBos", gson.toJson(calendarBos));
        // cal now sits on the month's last day, still inside the month, so "MMM" names this month.
        // Unlike the request labels, this text uses the device locale and is not upper-cased.
        String monthtxt = (String) DateFormat.format("MMM", cal.getTime());
        tvApplicationStatusID.setText(" TOUR PROGRAM " + monthtxt + "-" + year);
        // Stored days and counts are requested only after the grid exists, because their replies
        // match and overwrite entries of calendarBos by day string.
        if (Objects.requireNonNull(getIntent().getStringExtra("flag")).equals("View") || Objects.requireNonNull(getIntent().getStringExtra("flag")).equals("Edit")) {
            JSONObject json = new JSONObject(); JSONObject json1 = new JSONObject();
            try {
                json.put("application_id", Objects.requireNonNull(getIntent().getStringExtra("appId")));
                json1.put("application_id", Objects.requireNonNull(getIntent().getStringExtra("appId")));
                json1.put("TOUR_TYPE_STATUS", "TOUR PROGRAM");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new CallRequests(instance, true).getDtlTourProgramList(json);
            new CallRequests(instance, true).getDtlTourSummary(json1);
        }
    }
    /**
     * Handles every CallRequests reply by request kind. Each branch hides the progress dialog,
     * shows "Please try again" when msg is null, and shows "Please try after some time" when
     * parsing or handling throws. List replies are used only when they parse as a JSON array.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String msg) {
        switch (request) {
            case saveTourProgram:
                try {
                    if (msg != null) {
                        // Utils.returnMessage turns the parsed reply into a map. A non-empty
                        // return_message means success: it is passed as application_id to
                        // HomeActivity and this screen finishes. Otherwise a non-empty
                        // error_message is shown in an alert, and with neither only the progress
                        // dialog is hidden.
                        HashMap<String, String> response = Utils.returnMessage(new JSONTokener(msg).nextValue());
                        Utils.hideProgressDialog();
                        if (!response.isEmpty()) {
                            if (response.get("return_message") != null && !Objects.requireNonNull(response.get("return_message")).isEmpty()) {
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", response.get("return_message")).putExtra("isFrom", "Activity"));
                                TourActivity.this.finish();
                                Utils.hideProgressDialog();
                            }
                            else {
                                if (response.get("error_message") != null && !Objects.requireNonNull(response.get("error_message")).isEmpty()) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TourActivity.this);
                                    alertDialogBuilder.setMessage(response.get("error_message"));
                                    alertDialogBuilder.setCancelable(true);
                                    alertDialogBuilder.setPositiveButton("Ok", (dialog, id) -> { dialog.cancel(); });
                                    alertDialogBuilder.create().show();
                                }
                            }
                        }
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
            case checkMonthYearForTD:
                try {
                    // Checks each array element. A checkmonth of "1" means a program for this
                    // month exists, so an alert sends the user home. Any other value builds the
                    // grid for yearF and monthF. A reply that is not an array builds nothing.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                if (explrObject.optString("checkmonth").equalsIgnoreCase("1")) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TourActivity.this);
                                    alertDialogBuilder.setMessage("Tour Program Already Added..");
                                    alertDialogBuilder.setCancelable(true);
                                    // Ok leaves for HomeActivity and finishes this screen.
                                    // Dismissing the alert any other way keeps this screen open
                                    // without a grid.
                                    alertDialogBuilder.setPositiveButton("Ok", (dialog, id) -> {
                                        dialog.cancel();
                                        startActivity(new Intent(TourActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        TourActivity.this.finish();
                                    });
                                    alertDialogBuilder.create().show();
                                }
                                else {
                                    setCalData(yearF, monthF);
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
            case getDtlTourProgramList:
                try {
                    // Stored days arrive with tour_date as "yyyy-MM-dd". Each one is reformatted
                    // into the grid's day string and compared with every entry, so "yyyy-03-05"
                    // becomes "05 Mar yyyy  Tuesday". A match is replaced with a filled CalendarBo
                    // that carries the server's program ids. A date outside the month matches
                    // nothing and is dropped, and a "No Data Found" reply is skipped.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray && !msg.contains("No Data Found")) {
                            JSONArray jsonArray = new JSONArray(msg);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy  EEEE");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                                Date date1 = sdf11.parse(explrObject.optString("tour_date"));
                                String tour_date = sdf.format(date1);
                                for (int j = 0; j < calendarBos.size(); j++) {
                                    if (tour_date.equalsIgnoreCase(calendarBos.get(j).getDay())) {
                                        CalendarBo obj = new CalendarBo();
                                        obj.setDate(calendarBos.get(j).getDate()); obj.setDay(calendarBos.get(j).getDay()); obj.setDay_name(calendarBos.get(j).getDay_name());
                                        obj.setTourDateTemp(sdf2.format(date1).toString());
                                        obj.setWeekDay(explrObject.optString("week_day"));obj.setParticulars(explrObject.optString("particulars"));
                                        obj.setMst_tour_program_id(explrObject.optString("mst_tour_program_id")); obj.setMpg_tour_program_id(explrObject.optString("mpg_tour_program_id"));
                                        obj.setPosition("Y"); obj.setPurpose(explrObject.optString("purpose"));
                                        obj.setSchoolOfficeType(explrObject.optString("school_office_type"));
                                        obj.setSchoolOfficeCode(explrObject.optString("school_office_code"));
                                        obj.setSchoolOfficeName(explrObject.optString("school_office_name"));
                                        calendarBos.set(j, obj);
                                        calAdapter.notifyItemChanged(j, obj);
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
            case getDtlTourSummary:
                try {
                    // Only the first element is used, mapped by Gson into TourProgramDtlSummary. A
                    // value is applied only if it is neither null nor the text "null". Each
                    // setText on a count field fires its TextWatcher, so once any later field is
                    // filled, edt_Total is recomputed as the fields' sum and replaces the server
                    // total set earlier.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg);
                            if (jsonArray.length() > 0) {
                                JSONObject explrObject = (JSONObject) jsonArray.get(0);
                                TourProgramDtlSummary summary = new Gson().fromJson(explrObject.toString(), TourProgramDtlSummary.class);
                                if (summary.getSchoolVisit() != null && !summary.getSchoolVisit().equals("null")) {
                                    edt_SchoolVisit.setText(""+summary.getSchoolVisit());
                                }
                                if (summary.getTotal() != null && !summary.getTotal().equals("null")) {
                                    edt_Total.setText(""+summary.getTotal());
                                }
                                if (summary.getOfficeInspection() != null && !summary.getOfficeInspection().equals("null")) {
                                    edt_OfficeInspection.setText(""+summary.getOfficeInspection());
                                }
                                if (summary.getOfficeWork() != null && !summary.getOfficeWork().equals("null")) {
                                    edt_OfficeWork.setText(""+summary.getOfficeWork());
                                }
                                if (summary.getOfficeVisit() != null && !summary.getOfficeVisit().equals("null")) {
                                    edt_OfficeVisit.setText(""+summary.getOfficeVisit());
                                }
                                if (summary.getMeeting() != null && !summary.getMeeting().equals("null")) {
                                    edt_Meeting.setText(""+summary.getMeeting());
                                }
                                if (summary.getOthers() != null && !summary.getOthers().equals("null")) {
                                    edt_Other.setText(""+summary.getOthers());
                                }
                                if (summary.getSchoolInspection() != null && !summary.getSchoolInspection().equals("null")) {
                                    edt_SchoolInspection.setText(""+summary.getSchoolInspection());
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
            case getOfficeLevel:
                try {
                    // Rebuilds the level list as the placeholder plus each office_type and binds a
                    // new adapter. It also adds one radio button per real level to the current
                    // dialog's radioGroup. Each button's id is its list index, so onClick can
                    // select the same entry: the third real level gets id 3. An empty array only
                    // shows "No Data Found".
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArrayLevel = new JSONArray(msg);
                            officeLevelList.clear(); OfficeLevel officeLevel = new OfficeLevel(); officeLevel.setOfficeType("---Select---"); officeLevelList.add(officeLevel);
                            if (jsonArrayLevel.length() > 0) {
                                for (int i = 0; i < jsonArrayLevel.length(); i++) {
                                    JSONObject explrObject = (JSONObject) jsonArrayLevel.get(i);
                                    OfficeLevel officeLevel1 = new OfficeLevel();
                                    officeLevel1.setOfficeType(explrObject.optString("office_type"));
                                    officeLevelList.add(officeLevel1);
                                }
                                CustomArrayAdapterOfficeLevel customArrayAdapterOfficeLevel = new CustomArrayAdapterOfficeLevel(TourActivity.this, R.layout.spinner_layout, officeLevelList);
                                office_Level.setAdapter(customArrayAdapterOfficeLevel);
                                RadioButton[] rb = new RadioButton[officeLevelList.size()];
                                if (officeLevelList.size() > 0) {
                                    for (int i = 0; i < officeLevelList.size(); i++) {
                                        if (i != 0) {
                                            RadioButton rbn = new RadioButton(this);
                                            rbn.setText(officeLevelList.get(i).getOfficeType());
                                            rbn.setId(i);
                                            rbn.setOnClickListener(TourActivity.this);
                                            rbn.setTextSize(8);
                                            int color = Color.parseColor("#ff6e40");
                                            // setButtonTintList exists only from Lollipop, so
                                            // older devices keep the default button color.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                rbn.setButtonTintList(ColorStateList.valueOf(color));
                                            }
                                            radioGroup.addView(rbn);
                                            rb[i] = rbn;
                                        }
                                    }
                                }
                            }
                            else {
                                Utils.showToast("No Data Found", instance);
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
            case getOfficeType:
                try {
                    // Office types keep office_id as an int read with optInt, which gives 0 when
                    // the key is missing. The new adapter replaces the old one, so the selection
                    // restarts at the placeholder.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg);
                            officeTypeList.clear(); OfficeType officeType = new OfficeType(); officeType.setOfficeName("---Select---"); officeTypeList.add(officeType);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                    OfficeType officeType1 = new OfficeType();
                                    officeType1.setOfficeId(explrObject.optInt("office_id"));
                                    officeType1.setOfficeName(explrObject.optString("office_name"));
                                    officeTypeList.add(officeType1);
                                }
                                CustomArrayAdapterOfficeType customArrayAdapterOfficeType = new CustomArrayAdapterOfficeType(TourActivity.this, R.layout.spinner_layout, officeTypeList);
                                office_Type.setAdapter(customArrayAdapterOfficeType);
                            }
                            else {
                                Utils.showToast("No Data Found", instance);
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
            case getDivision:
                try {
                    // Divisions keep division_id from optInt and the name. The division listener
                    // later sends that id as division_id.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg);
                            divisionList.clear(); Division division1 = new Division(); division1.setDivisionName("---Select---"); divisionList.add(division1);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                    Division division2 = new Division();
                                    division2.setDivisionId(explrObject.optInt("division_id"));
                                    division2.setDivisionName(explrObject.optString("division_name"));
                                    divisionList.add(division2);
                                }
                                CustomArrayAdapterDivision customArrayAdapterDivision = new CustomArrayAdapterDivision(TourActivity.this, R.layout.spinner_layout, divisionList);
                                division.setAdapter(customArrayAdapterDivision);
                            }
                            else {
                                Utils.showToast("No Data Found", instance);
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
            case getDistFromDiv:
                try {
                    // Districts keep their ids as strings, and selecting one later sends
                    // district_id.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg);
                            districtList.clear();
                            District district1 = new District(); district1.setDistrictName("---Select---"); districtList.add(district1);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                    District district2 = new District();
                                    district2.setDistrictId(explrObject.optString("district_id"));
                                    district2.setDistrictName(explrObject.optString("district_name"));
                                    districtList.add(district2);
                                }
                                CustomArrayAdapterDistrict customArrayAdapterDistrict = new CustomArrayAdapterDistrict(TourActivity.this, R.layout.spinner_layout, districtList);
                                district.setAdapter(customArrayAdapterDistrict);
                            }
                            else {
                                Utils.showToast("No Data Found", instance);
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
            case getBlockByDistrict:
                try {
                    // Blocks also keep brcname_k next to their id and name, and the block listener
                    // sends the id as taluka_id.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg); blockList.clear();
                            Block block1 = new Block(); block1.setBrcName("---Select---"); blockList.add(block1);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                    Block block2 = new Block();
                                    block2.setBrcId(explrObject.optString("brc_id"));
                                    block2.setBrcName(explrObject.optString("brc_name"));
                                    block2.setBrcnameK(explrObject.optString("brcname_k"));
                                    blockList.add(block2);
                                }
                                CustomArrayAdapterDBlock customArrayAdapterDBlock = new CustomArrayAdapterDBlock(TourActivity.this, R.layout.spinner_layout, blockList);
                                block.setAdapter(customArrayAdapterDBlock);
                            }
                            else {
                                Utils.showToast("No Data Found", instance);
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
            case getSchoolFromTaluka:
                try {
                    // Schools keep id and name as strings, and their ids go to
                    // getAllOfficeFromLevelId as level_id.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg); schoolLists.clear();
                            SchoolList schoolList1 = new SchoolList(); schoolList1.setSchoolName("---Select---"); schoolLists.add(schoolList1);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                    SchoolList schoolList2 = new SchoolList();
                                    schoolList2.setSchoolId(explrObject.optString("school_id"));
                                    schoolList2.setSchoolName(explrObject.optString("school_name"));
                                    schoolLists.add(schoolList2);
                                }
                                CustomArrayAdapterDSchool customArrayAdapterDSchool = new CustomArrayAdapterDSchool(TourActivity.this, R.layout.spinner_layout, schoolLists);
                                school.setAdapter(customArrayAdapterDSchool);
                            }
                            else {
                                Utils.showToast("No Data Found", instance);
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
            case getOfficePosition:
                try {
                    // Positions keep name, login name, alias and both ids, and the placeholder
                    // gets an empty alias.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg); officePositionList.clear();
                            OfficePosition school_cluster1 = new OfficePosition(); school_cluster1.setName("---Select---"); school_cluster1.setpAliasName(""); officePositionList.add(school_cluster1);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                    OfficePosition school_cluster2 = new OfficePosition();
                                    school_cluster2.setName(explrObject.optString("name"));
                                    school_cluster2.setLoginName(explrObject.optString("login_name"));
                                    school_cluster2.setpAliasName(explrObject.optString("p_alias_name"));
                                    school_cluster2.setOfficePositionId(explrObject.optString("office_position_id"));
                                    school_cluster2.setPositionId(explrObject.optString("position_id"));
                                    officePositionList.add(school_cluster2);
                                }
                                CustomArrayAdapterOffilcePosition customArrayAdapterOffilcePosition =
                                        new CustomArrayAdapterOffilcePosition(TourActivity.this, R.layout.spinner_layout, officePositionList);
                                office_Position.setAdapter(customArrayAdapterOffilcePosition);
                            }
                            else {
                                Utils.showToast("No Data Found", instance);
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
            case getAllOfficeFromLevel:
                try {
                    // Offices are built from office_id and office_name. The new list replaces any
                    // offices from an earlier level, type or area choice.
                    if (msg != null) {

                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg); officeLists.clear();
                            OfficeList school_cluster1 = new OfficeList(); school_cluster1.setOfficeName("---Select---"); officeLists.add(school_cluster1);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) jsonArray.get(i);
                                    OfficeList school_cluster2 = new OfficeList(explrObject.optString("office_id"), explrObject.optString("office_name"));
                                    officeLists.add(school_cluster2);
                                }
                                CustomArrayAdapterOfficeList customArrayAdapterOfficeList =
                                        new CustomArrayAdapterOfficeList(TourActivity.this, R.layout.spinner_layout, officeLists);
                                office.setAdapter(customArrayAdapterOfficeList);
                            }
                            else {
                                Utils.showToast("No Data Found", instance);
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
            case getSearchOffice:
                try {
                    // Only the first object of the reply is read. Each key's value is written into
                    // tvSearchResult in turn, so the last key's value is the one that remains,
                    // shown blue and underlined as a tappable result. An empty array makes
                    // getJSONObject(0) throw, which ends in the "Please try after some time"
                    // toast.
                    if (msg != null) {
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(msg);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            Iterator<String> iter = jsonObject.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                String value = jsonObject.getString(key);
                                tvSearchResult.setText(Html.fromHtml("<font color='blue'><u>"+value+"</u></font>"));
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
            // Shows the message text as a toast.
            case defaults:
                Utils.hideProgressDialog();
                Utils.showToast(msg, instance);
                break;
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody msg) {
    }

    /**
     * Called by the level radio buttons, whose ids equal their index in officeLevelList. It
     * selects that entry in office_Level, which fires the level listener and its requests, and
     * records the index. It then shows area pickers by depth: id 2 shows division, 3 adds
     * district, 4 adds block, 5 adds school, and any other id hides all four.
     */
    @Override
    public void onClick(View view) {
        office_Level.setSelection(view.getId());
        offive_Level_ID = view.getId();
        if (view.getId() == 2) {
            lay_division.setVisibility(View.VISIBLE); lay_district.setVisibility(View.GONE); lay_block.setVisibility(View.GONE); lay_school.setVisibility(View.GONE);
        }
        else if (view.getId() == 3) {
            lay_division.setVisibility(View.VISIBLE); lay_district.setVisibility(View.VISIBLE); lay_block.setVisibility(View.GONE); lay_school.setVisibility(View.GONE);
        }
        else if (view.getId() == 4) {
            lay_division.setVisibility(View.VISIBLE); lay_district.setVisibility(View.VISIBLE); lay_block.setVisibility(View.VISIBLE); lay_school.setVisibility(View.GONE);
        }
        else if (view.getId() == 5) {
            lay_division.setVisibility(View.VISIBLE); lay_district.setVisibility(View.VISIBLE); lay_block.setVisibility(View.VISIBLE); lay_school.setVisibility(View.VISIBLE);
        }
        else {
            lay_division.setVisibility(View.GONE); lay_district.setVisibility(View.GONE); lay_block.setVisibility(View.GONE); lay_school.setVisibility(View.GONE);
        }
    }

    /**
     * Requests offices for the chosen level and does nothing while offive_Level_ID is 0.
     * office_level is the level name at that index. STATE always sends level_id "29" and ignores
     * id; an off_type of "officeType" sends id as office_type_id; anything else sends it as
     * level_id. For example, index 3 with district id "7" sends that level's name with level_id
     * "7".
     */
    private void getAllOfficeFromLevelId(String id, String off_type) {
        if (offive_Level_ID != 0) {
            JSONObject json = new JSONObject();
            try {
                json.put("office_level", officeLevelList.get(offive_Level_ID).getOfficeType());
                if (officeLevelList.get(offive_Level_ID).getOfficeType().equalsIgnoreCase("STATE")) {
                    json.put("level_id", "29");
                }
                else {
                    if (off_type.equalsIgnoreCase("officeType")) {
                        json.put("office_type_id", id);
                    }
                    else {
                        json.put("level_id", id);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply arrives as getAllOfficeFromLevel and refills the office spinner of the
            // newest dialog.
            new CallRequests(instance, true).getAllOfficeFromLevel(json);
        }
    }
}
