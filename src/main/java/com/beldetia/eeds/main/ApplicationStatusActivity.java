/*
 * Lists one user's applications of a single type, filtered by status, and sends each row action
 * and the add button to the screen or server call for that type. The type id and display name come
 * from the launching intent's extras, and the user id is read from shared preferences under the
 * key eedsid. The status spinner starts list requests through CallRequests, and the replies come
 * back through onRestResponseRetrieve, which switches on the request name. Some actions take two
 * steps. The charge-allowance view and edit, the new-application checks and the tour list first
 * ask the server. They keep what they need in fields such as ApplicationID, boolRuleChage and
 * dairyDetailsList, and they open a screen or dialog only when the reply arrives.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.ApplicationStatusAdapter;
import com.beldetia.eeds.adapter.TourDetailsAdapter;
import com.beldetia.eeds.listener.AppClickListener;
import com.beldetia.eeds.listener.OnItemClickListenerWithAppId;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.AssetsAndLiabilities.AssetsAndLiabilitiesActivity;
import com.beldetia.eeds.main.GPF.GeneralProvidentFundActivity;
import com.beldetia.eeds.main.ProbationPeriod.ProbationPeriodActivity;
import com.beldetia.eeds.main.TimeBound.TimeBoundActivity;
import com.beldetia.eeds.main.TourApplication.TourActivity;
import com.beldetia.eeds.model.ApplicationStatus;
import com.beldetia.eeds.model.TourDairyDetails;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as the listener for three callback kinds. RestRequestListener receives the CallRequests
 * replies in onRestResponseRetrieve. AppClickListener gives select, update and delete by row
 * position in applicationStatusArrayList. OnItemClickListenerWithAppId gives onItemClick with a
 * tour program id. The activity passes itself as instance both as the Context and as the listener
 * target.
 */
public class ApplicationStatusActivity extends AppCompatActivity implements RestRequestListener, AppClickListener, OnItemClickListenerWithAppId {

    /**
     * Holds the same object as this. It is set first in init, because later steps pass it as the
     * Context for adapters, toasts and CallRequests.
     */
    ApplicationStatusActivity instance;
    /**
     * App singleton. Only mainUser is read here, for the age and gender check on type 20, so
     * mainUser must be filled in before that branch runs.
     */
    App app;

    /**
     * Turns each JSON row of the status list into an ApplicationStatus object in the
     * getApplicationListByStatusAndKgid case.
     */
    JsonParserUniversal parser;
    ArrayAdapter<String> SpinapplicationAdapter;
    Spinner spinApplicationStatus;
    RecyclerView rvapplicationstatus, recycler;
    /**
     * The order of these entries matters. SpinnerSelection jumps to index 4, "All", when "Select"
     * is chosen, and every other entry's text is sent as the status filter. Reordering the array
     * changes which filter loads by default.
     */
    String[] spinApplicationArrayList = {"Select", "Pending", "Approved", "Rejected", "All"};
    SharedPreferences shared;
    TextView tvApplicationStatusID, tvNoRecord, message, tvclose;
    ApplicationStatusAdapter applicationStatusAdapter;
    ImageView ivbackStatus, btAdd;
    /**
     * The single backing list for the status rows. Adapters are built over it, and select, update
     * and delete index into it by the row position the adapter reports. It is cleared and refilled
     * only in the list reply and its error path.
     */
    ArrayList<ApplicationStatus> applicationStatusArrayList = new ArrayList<>();
    ImageButton message_close;
    /**
     * AppTypeID holds the "Application_Id" extra and picks the branch in every dispatcher. Each
     * branch compares it with equalsIgnoreCase, so the extra must be present before any click or
     * reply is handled. ApplicationID keeps the charge-allowance row id between the request and
     * its reply.
     */
    String AppTypeID, ApplicationID = "", AppTypeName = "";
    /**
     * Filled by the getTourProgramAndTourDairyList reply and shown by getDialog. It is cleared at
     * the start of each array reply, so rows from an earlier lookup do not carry over.
     */
    List<TourDairyDetails> dairyDetailsList = new ArrayList<>();
    TourDetailsAdapter tourDetailsAdapter;
    /**
     * Set to true in onAppUpdate and to false in onAppSelect. The charge-allowance response reads
     * it to choose the edit screen (true) or the read-only detail screen (false) for both RULE 32
     * and RULE 68.
     */
    boolean boolRuleChage = false;
    /**
     * Set from apply_status in the checkApplyApplicationStatus reply and read in the same handler.
     * The starting value of true is never read before a reply overwrites it.
     */
    boolean boolNewAppStatus = true;

    /**
     * setContentView must come before init, because init looks up every view with findViewById
     * against this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_status);
        init();

    }

    /**
     * Binds the views and wires the listeners, the spinner and the title. It also runs again after
     * a successful delete, which rebuilds the spinner adapter and so reloads the list.
     */
    private void init() {
        instance = ApplicationStatusActivity.this;
        app = App.getInstance();
        parser = new JsonParserUniversal();
        // Private preferences under App.PREF. Each request in this class reads the user id from
        // the key eedsid and sends an empty string when the key is missing.
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);

        spinApplicationStatus = findViewById(R.id.spinApplicationStatus);
        rvapplicationstatus = findViewById(R.id.rvapplicationstatus);
        tvApplicationStatusID = findViewById(R.id.tvApplicationStatusID);
        tvNoRecord = findViewById(R.id.tvNoRecord);
        // A RecyclerView shows nothing without a layout manager, so this is set here, before any
        // adapter is attached in bindRecyclerView or SpinnerSelection.
        rvapplicationstatus.setLayoutManager(new LinearLayoutManager(instance));
        ivbackStatus = findViewById(R.id.ivbackStatus);
        btAdd = findViewById(R.id.btAdd);

        // ClickEvent runs before setDisplayName sets AppTypeID. This works because its lambdas
        // read AppTypeID only when a click happens, and onCreate has finished by then.
        ClickEvent();
        bindSpinner();
        setDisplayName();
    }

    /**
     * Reads the type id and name from the intent and shows the name as the title. "PERMISSION
     * PURCHASE", in any case, is shown as "Purchase Properties" and any other name is shown as is.
     * requireNonNull makes a missing "Application_name" extra throw NullPointerException during
     * onCreate.
     */
    private void setDisplayName() {

        AppTypeID = getIntent().getStringExtra("Application_Id");
        AppTypeName = getIntent().getStringExtra("Application_name");
        tvApplicationStatusID.setText(Objects.requireNonNull(getIntent().getStringExtra("Application_name")).equalsIgnoreCase("PERMISSION PURCHASE") ? "Purchase Properties" : getIntent().getStringExtra("Application_name"));
    }


    /**
     * Sets up back and add. For add, types 1, 7 and 5 open their entry form at once. Types 3 and
     * 14 first need the pro_period extra to equal "YES". Every other type asks the server with
     * checkApplyApplicationStatus, and the screen is chosen in that reply's case.
     */
    private void ClickEvent() {
        btAdd.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_circle_white));
        // Back goes through onBackPressed, so it behaves the same as the system back button.
        ivbackStatus.setOnClickListener(v -> onBackPressed());

        btAdd.setOnClickListener(v -> {

            // addFlags ORs the flags together, so the form is started with both CLEAR_TOP and
            // CLEAR_TASK. Each form receives the type name under the lowercase key
            // "application_name".
            if (AppTypeID.equalsIgnoreCase("1")) {
                startActivity(new Intent(instance, LeaveEntryForm.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("application_name", getIntent().getStringExtra("Application_name")));
            } else if (AppTypeID.equalsIgnoreCase("7")) {
                startActivity(new Intent(instance, TimeBoundActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("application_name", getIntent().getStringExtra("Application_name")));
            } else if (AppTypeID.equalsIgnoreCase("5")) {
                startActivity(new Intent(instance, ProbationPeriodActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("application_name", getIntent().getStringExtra("Application_name")));
            } else if (AppTypeID.equalsIgnoreCase("3")) {
                // pro_period is compared without regard to case, so "yes" also passes. A null or
                // any other value shows the "Probation period should be declared." dialog and
                // sends no request.
                if (getIntent().getStringExtra("pro_period") != null && Objects.requireNonNull(getIntent().getStringExtra("pro_period")).equalsIgnoreCase("YES")) {
                    if (getIntent().getStringExtra("Application_Id") != null && !Objects.requireNonNull(getIntent().getStringExtra("Application_Id")).isEmpty()) {
                        // The reply arrives in the checkApplyApplicationStatus case, which checks
                        // pro_period again before it opens HigherEducationActivity. If the type id
                        // extra is empty, the click does nothing.
                        new CallRequests(instance, true).checkApplyApplicationStatus(getIntent().getStringExtra("Application_Id"), shared.getString("eedsid", ""));
                    }
                } else {
                    // A simple cancelable notice whose only button closes it. The same pattern is
                    // used for each probation and eligibility message in this class.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Probation period should be declared.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", (dialog, id) -> {
                        dialog.cancel();
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else if (AppTypeID.equalsIgnoreCase("14")) {
                if (getIntent().getStringExtra("pro_period") != null && Objects.requireNonNull(getIntent().getStringExtra("pro_period")).equalsIgnoreCase("YES")) {
                    if (getIntent().getStringExtra("Application_Id") != null && !Objects.requireNonNull(getIntent().getStringExtra("Application_Id")).isEmpty()) {
                        new CallRequests(instance, true).checkApplyApplicationStatus(getIntent().getStringExtra("Application_Id"), shared.getString("eedsid", ""));
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Probation period should be declared.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", (dialog, id) -> {
                        dialog.cancel();
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                // Covers every type not handled above, including ids with no screen. Those reach
                // the reply's final else, which disables add and shows "Coming Soon".
                if (getIntent().getStringExtra("Application_Id") != null && !Objects.requireNonNull(getIntent().getStringExtra("Application_Id")).isEmpty()) {
                    new CallRequests(instance, true).checkApplyApplicationStatus(getIntent().getStringExtra("Application_Id"), shared.getString("eedsid", ""));
                }
            }
        });
    }

    /**
     * Always attaches a new adapter over applicationStatusArrayList rather than updating the old
     * one. Both branches do the same binding, and the empty branch also shows the "No Data Found"
     * toast. The list replies set tvNoRecord themselves before calling here.
     */
    private void bindRecyclerView() {
        if (applicationStatusArrayList.size() > 0) {
            applicationStatusAdapter = new ApplicationStatusAdapter(instance, applicationStatusArrayList);
            rvapplicationstatus.setAdapter(applicationStatusAdapter);
            applicationStatusAdapter.notifyDataSetChanged();
        } else {
            applicationStatusAdapter = new ApplicationStatusAdapter(instance, applicationStatusArrayList);
            rvapplicationstatus.setAdapter(applicationStatusAdapter);
            applicationStatusAdapter.notifyDataSetChanged();
            Utils.showToast("No Data Found", instance);
        }
    }

    @Override
    public void onAppSelect(int i) {
        if (AppTypeID.equalsIgnoreCase("15")) {
            startActivity(new Intent(instance, FestivalAdvanceDetail.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("3")) {
            startActivity(new Intent(instance, HigherEducationDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("13")) {
            startActivity(new Intent(instance, ForeignTripDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("1")) {
            startActivity(new Intent(instance, LeaveEntryFormDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("10")) {
            startActivity(new Intent(instance, AnnualPerformanceReportDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name")).putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("18")) {
            startActivity(new Intent(instance, ApplyForOtherPostDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("14")) {
            // Passes AppTypeName, which setDisplayName read from the same "Application_name"
            // extra, so it holds the same value the other branches read straight from the intent.
            startActivity(new Intent(instance, ApplicationForLTCDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", AppTypeName)
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("21")) {
            startActivity(new Intent(instance, PhysicalHandicapAllowanceDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("4")) {
            startActivity(new Intent(instance, PurchasePropertyDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("9")) {
            startActivity(new Intent(instance, NocForPassportDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("20")) {
            startActivity(new Intent(instance, SmallFamilyNormAllowanceDetail.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("19")) {
            startActivity(new Intent(instance, FirstPayCertificateDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("8")) {
            startActivity(new Intent(instance, PensionBenefitDetails.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("6")) {
            // Stored before the request, because the getChargeAllowanceData handler needs it for
            // the screen it opens. A view opens the detail screen even after an earlier edit.
            boolRuleChage = false;
            ApplicationID = applicationStatusArrayList.get(i).getApplication_id();
            new CallRequests(instance, true).getChargeAllowanceData(ApplicationID);
        } else if (AppTypeID.equalsIgnoreCase("12")) {
            // Types 12 and 16 share one screen class for view and edit. The "flag" extra is "view"
            // here, while onAppUpdate sends "update" for 12 and "Update" for 16.
            startActivity(new Intent(instance, AssetsAndLiabilitiesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                    putExtra("application_name", getIntent().getStringExtra("Application_name")).putExtra("id", applicationStatusArrayList.get(i).getApplication_id()).putExtra("flag", "view"));
        } else if (AppTypeID.equalsIgnoreCase("16")) {
            startActivity(new Intent(instance, GeneralProvidentFundActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name")).putExtra("id", applicationStatusArrayList.get(i).getApplication_id())
                    .putExtra("flag", "view"));
        } else if (AppTypeID.equalsIgnoreCase("11")) {
            // Builds the request body from the user id and the row's id. The reply fills
            // dairyDetailsList in the getTourProgramAndTourDairyList case and shows it through
            // getDialog. If put throws, the exception is only printed and the request is still
            // sent with the fields added so far.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                jsonObject.put("application _id", applicationStatusArrayList.get(i).getApplication_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new CallRequests(instance, true).getToureProgramAndTourDairyList(jsonObject);
        }
    }

    /**
     * Shows the tour rows in a dialog. An empty dairyDetailsList shows nothing, so an empty array
     * reply gives no feedback on screen.
     */
    private void getDialog() {
        if (!dairyDetailsList.isEmpty()) {
            final View version_view = LayoutInflater.from(ApplicationStatusActivity.this).inflate(R.layout.dialog_tour_data, null);

            final Dialog alertDialog = new Dialog(ApplicationStatusActivity.this);

            alertDialog.setCancelable(true);
            alertDialog.setContentView(version_view);

            // The window size and background are set after setContentView. The dialog spans the
            // screen width and fits its content height. The transparent background lets the
            // layout's own background show instead of the default dialog frame.
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            recycler = version_view.findViewById(R.id.recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
            recycler.setLayoutManager(linearLayoutManager);
            // A new adapter is built each time over the shared dairyDetailsList, with this
            // activity passed as its first argument.
            tourDetailsAdapter = new TourDetailsAdapter(this, dairyDetailsList);
            recycler.setAdapter(tourDetailsAdapter);
            tourDetailsAdapter.notifyDataSetChanged();

            alertDialog.show();
        }
    }

    @Override
    public void onAppUpdate(int i) {
        if (AppTypeID.equalsIgnoreCase("15")) {
            startActivity(new Intent(instance, FestivalAdvanceActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("3")) {
            startActivity(new Intent(instance, HigherEducationActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("13")) {
            startActivity(new Intent(instance, Foreign_Trip.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("1")) {
            startActivity(new Intent(instance, LeaveEntryForm.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("10")) {
            startActivity(new Intent(instance, AnnualPerformanceReport.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("18")) {
            startActivity(new Intent(instance, ApplyForOtherPost.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("14")) {
            startActivity(new Intent(instance, ApplicationForLTC.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("21")) {
            startActivity(new Intent(instance, PhysicalHandicapAllowance.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("4")) {
            startActivity(new Intent(instance, PurchaseProperty.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("9")) {
            // Only type 9, 12 and 16 edits add a "flag" extra. Type 9 and 12 send "update" and
            // type 16 sends "Update" with a capital U.
            startActivity(new Intent(instance, NocForPassport.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()).putExtra("flag","update"));
        } else if (AppTypeID.equalsIgnoreCase("20")) {
            startActivity(new Intent(instance, SmallFamilyNormAllowance.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("19")) {
            startActivity(new Intent(instance, FirstPayCertificate.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("8")) {
            startActivity(new Intent(instance, PensionBenefit.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name"))
                    .putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        } else if (AppTypeID.equalsIgnoreCase("6")) {
            // Must be set before the request, because the response handler reads it to pick the
            // edit screen.
            boolRuleChage = true;
            ApplicationID = applicationStatusArrayList.get(i).getApplication_id();
            new CallRequests(instance, true).getChargeAllowanceData(ApplicationID);

        }
        else if (AppTypeID.equalsIgnoreCase("12")) {
            startActivity(new Intent(instance, AssetsAndLiabilitiesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                    putExtra("application_name", getIntent().getStringExtra("Application_name")).putExtra("id", applicationStatusArrayList.get(i).getApplication_id()).
                    putExtra("flag", "update"));
        } else if (AppTypeID.equalsIgnoreCase("16")) {
            startActivity(new Intent(instance, GeneralProvidentFundActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("application_name", getIntent().getStringExtra("Application_name")).putExtra("flag", "Update").putExtra("id", applicationStatusArrayList.get(i).getApplication_id()));
        }
    }

    @Override
    public void onAppDelete(int i) {
        final View version_view = LayoutInflater.from(ApplicationStatusActivity.this).inflate(R.layout.dialog_toast, null);

        final Dialog alertDialog = new Dialog(ApplicationStatusActivity.this);

        alertDialog.setCancelable(true);
        alertDialog.setContentView(version_view);

        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The id is wrapped in <b> and shown through Html.fromHtml, so it appears in bold inside
        // the message.
        String s = "Are you sure you want to delete Application No <b>" + applicationStatusArrayList.get(i).getApplication_id() + "</b>?";
        TextView message = version_view.findViewById(R.id.message);
        message.setText(Html.fromHtml(s));
        TextView tvclose = version_view.findViewById(R.id.tvclose);
        TextView tvCancel = version_view.findViewById(R.id.tvCancel);
        alertDialog.show();

        tvclose.setOnClickListener(v -> {
            if (AppTypeID.equalsIgnoreCase("15")) {
                // Each type builds a two-field body: the user id from eedsid and the row's id. The
                // key names differ by type, for example kgid_no with festival_leave_id here,
                // kgidNo with higherEducationId for type 3, and kgid with mst_tour_program_id for
                // type 11. The second argument of ApplicationDeleteUsingAppId names the endpoint
                // action.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("festival_leave_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteAdvanceFestival");
            } else if (AppTypeID.equalsIgnoreCase("3")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgidNo", shared.getString("eedsid", ""));
                    jsonObject.put("higherEducationId", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteHigherEducation");


            } else if (AppTypeID.equalsIgnoreCase("13")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_foreign_trip_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteForeignTrip");
            } else if (AppTypeID.equalsIgnoreCase("1")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("leaveId", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteApplyLeaveApplication");


            } else if (AppTypeID.equalsIgnoreCase("10")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgidNo", shared.getString("eedsid", ""));
                    jsonObject.put("dtlAnnualPerfReportId", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteAnnualPerformanceReport");
            } else if (AppTypeID.equalsIgnoreCase("18")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_app_otr_post_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteApplyForOtherPost");


            } else if (AppTypeID.equalsIgnoreCase("14")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgidNo", shared.getString("eedsid", ""));
                    jsonObject.put("ltHtConcessionId", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteLTCorHTC");
            } else if (AppTypeID.equalsIgnoreCase("21")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("ph_allowance_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deletePhysicalHandicap");
            } else if (AppTypeID.equalsIgnoreCase("4")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgidNo", shared.getString("eedsid", ""));
                    jsonObject.put("dtlPurchasePropertyId", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deletePurchaseProperties");


            } else if (AppTypeID.equalsIgnoreCase("9")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_noc_app_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteNocForPassport");


            } else if (AppTypeID.equalsIgnoreCase("20")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_sfn_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteSfn");


            } else if (AppTypeID.equalsIgnoreCase("19")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_fpc_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteFpc");

            } else if (AppTypeID.equalsIgnoreCase("8")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_pension_app_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deletePensionBenefits");


            } else if (AppTypeID.equalsIgnoreCase("6")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_charge_allowance_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteChargeAllowance");

            }
            //GPF Delete Start
            else if (AppTypeID.equalsIgnoreCase("16")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_gpf_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteGpfApplication");

            }
            //GPF Delete End
            //Assets And Liability Start
            else if (AppTypeID.equalsIgnoreCase("12")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid_no", shared.getString("eedsid", ""));
                    jsonObject.put("dtl_assets_liabilities_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteAssetLiabilites");

            }
            //Assets And Liability end
            //Tour Program Delete Start
            else if (AppTypeID.equalsIgnoreCase("11")) {
                // Tour programs use the key kgid, not kgid_no, the same body onItemClick builds
                // for deleteTourProgram.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kgid", shared.getString("eedsid", ""));
                    jsonObject.put("mst_tour_program_id", applicationStatusArrayList.get(i).getApplication_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).ApplicationDeleteUsingAppId(jsonObject, "deleteTourProgram");

            }
            //Tour Program Delete End

            alertDialog.cancel();
        });

        // Cancel closes the dialog without sending a request.
        tvCancel.setOnClickListener(v -> alertDialog.cancel());

    }


    /**
     * Fills the spinner with the fixed status list and attaches the selection listener. On the
     * first layout Android reports the initial selection, "Select", which sets off the first load.
     */
    private void bindSpinner() {
        SpinapplicationAdapter = new ArrayAdapter<>(instance, android.R.layout.simple_spinner_item, spinApplicationArrayList);
        SpinapplicationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinApplicationStatus.setAdapter(SpinapplicationAdapter);
        SpinapplicationAdapter.notifyDataSetChanged();
        SpinnerSelection();
    }


    /**
     * Handles status changes. "Select" clears the list and moves to "All", which reports a new
     * selection and starts the request. Any other entry sends its text as the status.
     */
    private void SpinnerSelection() {
        spinApplicationStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (spinApplicationArrayList[position].equalsIgnoreCase("Select")) {
                    // The list is cleared and a new adapter is bound here, so the old rows
                    // disappear before the "All" request answers.
                    applicationStatusArrayList.clear();
                    applicationStatusAdapter = new ApplicationStatusAdapter(instance, applicationStatusArrayList);
                    rvapplicationstatus.setAdapter(applicationStatusAdapter);
                    applicationStatusAdapter.notifyDataSetChanged();
                    // Index 4 is "All" in spinApplicationArrayList. For example, opening the
                    // screen fires position 0, "Select", which moves the spinner to 4 and requests
                    // every status.
                    spinApplicationStatus.setSelection(4);
                } else {
                    CallRequests callRequests = new CallRequests(instance, true);
                    // The entry text, for example "Pending", is sent as the status. The reply is
                    // handled in the getApplicationListByStatusAndKgid case.
                    callRequests.getApplicationListByStatusAdndKgid(shared.getString("eedsid", ""), parent.getItemAtPosition(position).toString()
                            , getIntent().getStringExtra("Application_Id"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestName, String response) {
        switch (requestName) {

            case getApplicationListByStatusAndKgid:
                try {
                    if (response != null) {

                        // nextValue tells the two reply shapes apart. A JSON object means no
                        // records, and a JSON array holds the rows. A null response or any other
                        // reply leaves the list unchanged and only hides the progress dialog.
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONObject) {
                            applicationStatusArrayList.clear();
                            tvNoRecord.setVisibility(View.VISIBLE);
                            bindRecyclerView();
                            Utils.hideProgressDialog();
                        } else if (json instanceof JSONArray) {
                            // The response is parsed again as a JSONArray. The value from
                            // nextValue was used only to pick this branch.
                            JSONArray jsonArray = new JSONArray(response);
                            tvNoRecord.setVisibility(View.GONE);
                            applicationStatusArrayList.clear();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Rows are added in reply order, so list positions match the
                                    // JSON array indexes that select, update and delete use later.
                                    applicationStatusArrayList.add((ApplicationStatus) parser.parseJson(jsonArray.getJSONObject(i), new ApplicationStatus()));
                                    Utils.hideProgressDialog();
                                }

                                bindRecyclerView();
                            } else {
                                // An empty array is treated like the object reply: no-record text,
                                // an empty list and the "No Data Found" toast from
                                // bindRecyclerView.
                                applicationStatusArrayList.clear();
                                tvNoRecord.setVisibility(View.VISIBLE);
                                Utils.hideProgressDialog();
                                bindRecyclerView();
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    applicationStatusArrayList.clear();
                    tvNoRecord.setVisibility(View.VISIBLE);
                    bindRecyclerView();
                    Utils.showToast(e.getMessage(), ApplicationStatusActivity.this.instance);
                    Utils.hideProgressDialog();
                }
                break;
            // Reply to the delete sent from onItemClick or from a type 11 row. On success it shows
            // a confirmation that cannot be dismissed and then returns to HomeActivity. Otherwise
            // it shows the server's error_message.
            case deleteTourProgram:

                try {
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        Utils.hideProgressDialog();
                        // optString turns a numeric status into text, so both 1000 and "1000"
                        // match here.
                        if (jsonObject.optString("status").equalsIgnoreCase("1000")) {

                            final View version_view = LayoutInflater.from(ApplicationStatusActivity.this).inflate(R.layout.dialog_toast, null);

                            final Dialog alertDialog = new Dialog(ApplicationStatusActivity.this);

                            // Not cancelable, so the only way out is the close button, which also
                            // leaves this screen.
                            alertDialog.setCancelable(false);
                            alertDialog.setContentView(version_view);

                            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            message = version_view.findViewById(R.id.message);
                            // The confirmation text is the reply's application_id field, rendered
                            // as HTML.
                            message.setText(Html.fromHtml(jsonObject.optString("application_id")));
                            message_close = version_view.findViewById(R.id.message_close);
                            tvclose = version_view.findViewById(R.id.tvclose);
                            final TextView tvCancel = version_view.findViewById(R.id.tvCancel);
                            // Cancel is hidden because this dialog only confirms a completed
                            // delete.
                            tvCancel.setVisibility(View.GONE);
                            tvclose.setOnClickListener(v -> {
                                alertDialog.dismiss();
                                // Each setFlags call replaces all the flags, so only
                                // FLAG_ACTIVITY_CLEAR_TOP is in effect when HomeActivity starts.
                                // finish then removes this screen.
                                startActivity(new Intent(instance, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();

                            });

                            alertDialog.show();
                        } else {
                            Utils.showToast(jsonObject.optString("error_message"), instance);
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
            // Reply to the deletes sent from onAppDelete. Success needs both the status and the
            // return_massage values. Any other object, or an array, shows "Application Not Delete
            // Successfully".
            case applicationDeleteUsingAppid:

                try {
                    if (response != null) {

                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONObject) {

                            JSONObject jsonObjec = new JSONObject(response);
                            // optInt reads both 1000 and "1000" as 1000. For example, status 1000
                            // with return_massage "SUCCESS" passes, while status 1000 with
                            // "failed" shows the failure toast.
                            if (jsonObjec.optInt("status") == 1000 && jsonObjec.optString("return_massage").equalsIgnoreCase("success")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationStatusActivity.this.instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(Html.fromHtml(jsonObjec.optString("application_id")));
                                builder.setCancelable(false);
                                builder.setPositiveButton("Ok", (dialog, id) -> {
                                    // Running init again rebuilds the spinner adapter, which
                                    // resets the selection to "Select". SpinnerSelection then
                                    // moves it to "All" and requests the list again, so the
                                    // deleted row disappears.
                                    ApplicationStatusActivity.this.init();
                                    dialog.cancel();
                                });
                                final AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {
                                Utils.showToast("Application Not Delete Successfully", ApplicationStatusActivity.this.instance);
                            }
                        } else {
                            Utils.showToast("Application Not Delete Successfully", ApplicationStatusActivity.this.instance);
                        }
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", ApplicationStatusActivity.this.instance);
                }
                break;

            // Reply to the add button's pre-check. Only an array reply is used, and its first
            // element decides. A non-array reply hides the progress dialog and shows nothing.
            case checkApplyApplicationStatus:
                try {
                    if (response != null) {

                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            // apply_status "0" means a new application may be started. Any other
                            // value shows "Application is already submitted.". An empty array
                            // makes getJSONObject throw, which ends in the "Please try after some
                            // time" toast.
                            boolNewAppStatus = jsonArray.getJSONObject(0).optString("apply_status").equalsIgnoreCase("0");
                            if (boolNewAppStatus) {
                                // pro_period is checked again here, so a type 3 reply never opens
                                // the form without a declared probation period.
                                if (AppTypeID.equalsIgnoreCase("3")) {
                                    if (getIntent().getStringExtra("pro_period") != null && Objects.requireNonNull(getIntent().getStringExtra("pro_period")).equalsIgnoreCase("YES")) {
                                        startActivity(new Intent(instance, HigherEducationActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                .putExtra("application_name", AppTypeName));
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                        builder.setMessage("Probation period should be declared.");
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("Ok", (dialog, id) -> {
                                            dialog.cancel();
                                        });
                                        final AlertDialog dialog = builder.create();
                                        dialog.show();
                                    }

                                } else if (AppTypeID.equalsIgnoreCase("15")) {
                                    startActivity(new Intent(instance, FestivalAdvanceActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", AppTypeName));
                                } else if (AppTypeID.equalsIgnoreCase("13")) {
                                    startActivity(new Intent(instance, Foreign_Trip.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", AppTypeName));
                                } else if (AppTypeID.equalsIgnoreCase("10")) {
                                    startActivity(new Intent(instance, AnnualPerformanceReport.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")));
                                } else if (AppTypeID.equalsIgnoreCase("1")) {
                                    startActivity(new Intent(instance, LeaveEntryForm.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")));
                                } else if (AppTypeID.equalsIgnoreCase("18")) {
                                    startActivity(new Intent(instance, ApplyForOtherPost.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")));
                                } else if (AppTypeID.equalsIgnoreCase("4")) {
                                    startActivity(new Intent(instance, PurchaseProperty.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")));
                                } else if (AppTypeID.equalsIgnoreCase("14")) {
                                    if (getIntent().getStringExtra("pro_period") != null && Objects.requireNonNull(getIntent().getStringExtra("pro_period")).equalsIgnoreCase("YES")) {
                                        startActivity(new Intent(instance, ApplicationForLTC.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                .putExtra("application_name", AppTypeName));
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                        builder.setMessage("Probation period should be declared.");
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("Ok", (dialog, id) -> {
                                            dialog.cancel();
                                        });
                                        final AlertDialog dialog = builder.create();
                                        dialog.show();
                                    }
                                } else if (AppTypeID.equalsIgnoreCase("21")) {
                                    startActivity(new Intent(instance, PhysicalHandicapAllowance.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")));
                                } else if (AppTypeID.equalsIgnoreCase("8")) {
                                    startActivity(new Intent(instance, PensionBenefit.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")));
                                } else if (AppTypeID.equalsIgnoreCase("19")) {
                                    // Type 19 needs a second check. The form opens only from the
                                    // checkJoiningMonthForFpc case when the joining month count is
                                    // low enough.
                                    CallRequests callRequests = new CallRequests(instance, true);
                                    callRequests.checkJoiningMonthForFpc(shared.getString("eedsid", ""));
                                } else if (AppTypeID.equalsIgnoreCase("9")) {
                                    startActivity(new Intent(instance, NocForPassport.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")));

                                } else if (AppTypeID.equalsIgnoreCase("20")) {
                                    // Males over 50 and females over 45 are refused. For example,
                                    // a male aged 51 fails the outer test, and a female aged 46
                                    // fails the inner one. A female aged 45, or any gender other
                                    // than these two, opens the form. "FeMale" matches "female"
                                    // because the comparison ignores case.
                                    if (!app.mainUser.gender.equalsIgnoreCase("Male") || app.mainUser.age <= 50) {
                                        if (!app.mainUser.gender.equalsIgnoreCase("FeMale") || app.mainUser.age <= 45) {
                                            startActivity(new Intent(instance, SmallFamilyNormAllowance.class)
                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                    .putExtra("application_name", getIntent().getStringExtra("Application_name")));

                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                            builder.setMessage("You are not eligible.");
                                            builder.setCancelable(true);
                                            builder.setPositiveButton("Ok", (dialog, id) -> {
                                                dialog.cancel();
                                            });
                                            final AlertDialog dialog = builder.create();
                                            dialog.show();

                                        }
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                        builder.setMessage("You are not eligible.");
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("Ok", (dialog, id) -> {
                                            dialog.cancel();
                                        });
                                        final AlertDialog dialog = builder.create();
                                        dialog.show();

                                    }

                                } else if (AppTypeID.equalsIgnoreCase("6")) {
                                    // Type 6 opens the general new form. Only view and edit go
                                    // through the rule lookup in getChargeAllowanceData.
                                    startActivity(new Intent(instance, ChargeAllowance.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")));
                                } else if (AppTypeID.equalsIgnoreCase("11")) {
                                    // Type 11 first asks for the month and year and then opens
                                    // TourActivity with flag "New". The picker starts on the
                                    // current month and year and allows years 2000 to 2099.
                                    final Calendar c = Calendar.getInstance();
                                    // The month comes from Calendar.MONTH, which counts January as
                                    // 0. The picker's selectedMonth is passed on as it is
                                    // returned. The second setFlags replaces the first, so only
                                    // FLAG_ACTIVITY_CLEAR_TOP is in effect.
                                    new MonthPickerDialog.Builder(this,
                                            (selectedMonth, selectedYear) -> startActivity(
                                                    new Intent(this, TourActivity.class)
                                                            .putExtra("flag", "New")
                                                            .putExtra("month", selectedMonth)
                                                            .putExtra("year", selectedYear)
                                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)),
                                            c.get(Calendar.YEAR), c.get(Calendar.MONTH))
                                            .setActivatedMonth(c.get(Calendar.MONTH))
                                            .setMinYear(2000)
                                            .setActivatedYear(c.get(Calendar.YEAR))
                                            .setMaxYear(2099)
                                            .setTitle("Select Month And Year")
                                            .build()
                                            .show();

                                } else if (AppTypeID.equalsIgnoreCase("12")) {

                                    startActivity(new Intent(instance, AssetsAndLiabilitiesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                                            putExtra("application_name", getIntent().getStringExtra("Application_name")));

                                } else if (AppTypeID.equalsIgnoreCase("16")) {
                                    startActivity(new Intent(instance, GeneralProvidentFundActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .putExtra("application_name", getIntent().getStringExtra("Application_name")).putExtra("flag", ""));
                                } else {
                                    // A type id with no form disables add for as long as this view
                                    // exists. Running init again does not re-enable it.
                                    btAdd.setEnabled(false);
                                    Utils.showToast("Coming Soon", instance);
                                }
                            } else {
                                // Shown when apply_status is anything but "0", so a second
                                // application of the same type is not started.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("Application is already submitted.");
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (dialog, id) -> {
                                    dialog.cancel();
                                });
                                final AlertDialog dialog = builder.create();
                                dialog.show();
                            }

                        }

                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", ApplicationStatusActivity.this.instance);
                }
                break;

            // Reply to the type 19 eligibility check. Only an array reply with a
            // joining_month_count below 7 opens the form. Any other array value, or an object
            // reply, shows "You Are Not Eligible!".
            case checkJoiningMonthForFpc:
                try {
                    if (response != null) {

                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            // optInt gives 0 for a missing field, which passes. For example, a
                            // count of 6 opens FirstPayCertificate and 7 refuses. An empty array
                            // throws and ends in the retry toast.
                            if (jsonArray.getJSONObject(0).optInt("joining_month_count") < 7) {
                                startActivity(new Intent(instance, FirstPayCertificate.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .putExtra("application_name", getIntent().getStringExtra("Application_name")));
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("You Are Not Eligible!");
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (dialog, id) -> {
                                    dialog.cancel();
                                });
                                final AlertDialog dialog = builder.create();
                                dialog.show();

                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("You Are Not Eligible!");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", (dialog, id) -> {
                                dialog.cancel();
                            });
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", ApplicationStatusActivity.this.instance);
                }
                break;
            // Reply to the type 6 view or edit request. An object reply carries error messages. An
            // array reply names the rule in its first element, and that rule together with
            // boolRuleChage picks one of four screens. The progress dialog is hidden after the try
            // block, so every path hides it.
            case getChargeAllowanceData:
                try {
                    if (response != null) {

                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing error_message array throws, and the catch shows the
                            // exception text. An array whose first entry is null shows nothing,
                            // and only the final hide runs.
                            if (!jsonObject.getJSONArray("error_message").isNull(0)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("error_message");
                                StringBuilder stringBuilder = new StringBuilder();
                                // Each message goes on its own line. For example, ["A","B"]
                                // becomes "A\nB\n" in the dialog.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    stringBuilder.append(jsonArray.getString(i));
                                    stringBuilder.append("\n");
                                    Utils.hideProgressDialog();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationStatusActivity.this.instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(stringBuilder.toString());
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (dialog, id) -> {
                                    dialog.cancel();
                                });
                                final AlertDialog dialog = builder.create();
                                dialog.show();
                            }

                        } else if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            // The rule text is compared without regard to case. Every extra is
                            // read with getString, so a missing field such as officer_role throws
                            // and opens no screen. ApplicationID is the id stored by onAppSelect
                            // or onAppUpdate before the request.
                            if (jsonArray.getJSONObject(0).getString("charge_allownance_rule").equalsIgnoreCase("RULE 32")) {
                                if (!boolRuleChage) {
                                    startActivity(new Intent(instance, Rule32ChargeAllowanceDetail.class)
                                            .putExtra("id", ApplicationID)
                                            .putExtra("application_name", jsonArray.getJSONObject(0).getString("application_name"))
                                            .putExtra("application_status", jsonArray.getJSONObject(0).getString("application_status"))
                                            .putExtra("officer_role", jsonArray.getJSONObject(0).getString("officer_role"))
                                            .putExtra("status", jsonArray.getJSONObject(0).getString("status"))
                                            .putExtra("application_date", jsonArray.getJSONObject(0).getString("application_date")));
                                } else {
                                    startActivity(new Intent(instance, Rule32ChargeAllowance.class)
                                            .putExtra("id", ApplicationID)
                                            .putExtra("application_name", jsonArray.getJSONObject(0).getString("application_name"))
                                            .putExtra("application_status", jsonArray.getJSONObject(0).getString("application_status"))
                                            .putExtra("officer_role", jsonArray.getJSONObject(0).getString("officer_role"))
                                            .putExtra("status", jsonArray.getJSONObject(0).getString("status"))
                                            .putExtra("application_date", jsonArray.getJSONObject(0).getString("application_date")));
                                }
                            } else if (jsonArray.getJSONObject(0).getString("charge_allownance_rule").equalsIgnoreCase("RULE 68")) {
                                if (boolRuleChage) {
                                    startActivity(new Intent(instance, Rule68ChargeAllowance.class)
                                            .putExtra("id", ApplicationID)
                                            .putExtra("application_name", jsonArray.getJSONObject(0).getString("application_name"))
                                            .putExtra("application_status", jsonArray.getJSONObject(0).getString("application_status"))
                                            .putExtra("officer_role", jsonArray.getJSONObject(0).getString("officer_role"))
                                            .putExtra("status", jsonArray.getJSONObject(0).getString("status"))
                                            .putExtra("application_date", jsonArray.getJSONObject(0).getString("application_date")));
                                } else {
                                    startActivity(new Intent(instance, Rule68ChargeAllowanceDetail.class)
                                            .putExtra("id", ApplicationID)
                                            .putExtra("application_name", jsonArray.getJSONObject(0).getString("application_name"))
                                            .putExtra("application_status", jsonArray.getJSONObject(0).getString("application_status"))
                                            .putExtra("officer_role", jsonArray.getJSONObject(0).getString("officer_role"))
                                            .putExtra("status", jsonArray.getJSONObject(0).getString("status"))
                                            .putExtra("application_date", jsonArray.getJSONObject(0).getString("application_date")));

                                }
                            } else {
                                // Any other rule value is treated as an error. The messages then
                                // come from an error_message array inside the first element, not
                                // from the top level.
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("error_message");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    stringBuilder.append(jsonArray1.getString(i));
                                    stringBuilder.append("\n");
                                    Utils.hideProgressDialog();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationStatusActivity.this.instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(stringBuilder.toString());
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (dialog, id) -> {
                                    dialog.cancel();
                                });
                                final AlertDialog dialog = builder.create();
                                dialog.show();

                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and missing fields end here with the exception message. The
                    // hide call after the block runs as well.
                    Utils.showToast(e.getMessage(), ApplicationStatusActivity.this.instance);
                    Utils.hideProgressDialog();
                }
                Utils.hideProgressDialog();
                break;
            // Reply to the type 11 row select. Each array element is copied field by field into a
            // TourDairyDetails, and the dialog opens when at least one row arrived. A non-array
            // reply shows "No Data Found".
            case getTourProgramAndTourDairyList:
                try {
                    if (response != null) {
                        Object json = new JSONTokener(response).nextValue();

                        if (json instanceof JSONArray) {
                            JSONArray array = new JSONArray(response);

                            dairyDetailsList.clear();
                            if (array.length() > 0) {

                                for (int i = 0; i < array.length(); i++) {
                                    // The cast needs every element to be a JSON object. A
                                    // non-object element throws ClassCastException, which the
                                    // general catch turns into the retry toast.
                                    JSONObject jsonObj = (JSONObject) array.get(i);
                                    TourDairyDetails tourDetails = new TourDairyDetails();

                                    // optString gives an empty string for a missing key, so absent
                                    // fields become "" and do not throw.
                                    tourDetails.setKgid(jsonObj.optString("kgid"));
                                    tourDetails.setYear(jsonObj.optString("year"));
                                    tourDetails.setAppYear(jsonObj.optString("app_year"));
                                    tourDetails.setIsDeletable(jsonObj.optString("is_deletable"));
                                    tourDetails.setTpAdminStatus(jsonObj.optString("tp_admin_status"));
                                    tourDetails.setIsDeletableTd(jsonObj.optString("is_deletable_td"));
                                    tourDetails.setIsEditableTd(jsonObj.optString("is_editable_td"));
                                    tourDetails.setOfficeId(jsonObj.optString("office_id"));
                                    tourDetails.setSchoolId(jsonObj.optString("school_id"));
                                    tourDetails.setMstTourProgramId(jsonObj.optString("mst_tour_program_id"));
                                    tourDetails.setTdDays(jsonObj.optString("td_days"));
                                    tourDetails.setIsEditable(jsonObj.optString("is_editable"));
                                    tourDetails.setMonthYear(jsonObj.optString("month_year"));
                                    tourDetails.setTourProgramStatus(jsonObj.optString("tour_program_status"));
                                    tourDetails.setTdAdminStatus(jsonObj.optString("td_admin_status"));
                                    tourDetails.setTourDiaryStatus(jsonObj.optString("tour_diary_status"));
                                    tourDetails.setEmpId(jsonObj.optString("emp_id"));
                                    dairyDetailsList.add(tourDetails);
                                }
                                // The list is complete before the dialog is built, so the adapter
                                // sees every row at once.
                                getDialog();

                            }
                            Utils.hideProgressDialog();
                        } else {
                            Utils.hideProgressDialog();
                            Utils.showToast("No Data Found", instance);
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


            default:
                // Requests with no case here still hide the progress dialog, so it does not stay
                // on screen.
                Utils.hideProgressDialog();
                break;

        }

    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestName, ResponseBody responseBody) {

    }

    @Override
    public void onItemClick(int position, String id) {
        final View version_view = LayoutInflater.from(ApplicationStatusActivity.this).inflate(R.layout.dialog_toast, null);

        final Dialog alertDialog = new Dialog(ApplicationStatusActivity.this);

        alertDialog.setCancelable(true);
        alertDialog.setContentView(version_view);

        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = version_view.findViewById(R.id.message);
        // The id is shown bold in green through Html.fromHtml, for example "Application No. 42?"
        // with 42 colored.
        message.setText(Html.fromHtml("Are you sure you want to delete Application No. " + "<font color =" + "'#34a853'><b>" + id + "</b></font>?"));
        message_close = version_view.findViewById(R.id.message_close);
        tvclose = version_view.findViewById(R.id.tvclose);
        // The dialog is dismissed before the request is sent. The deleteTourProgram case then
        // shows the result and, on success, returns to HomeActivity.
        tvclose.setOnClickListener(v -> {
            alertDialog.dismiss();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("kgid", shared.getString("eedsid", ""));
                jsonObject.put("mst_tour_program_id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body matches the type 11 branch of onAppDelete, with keys kgid and
            // mst_tour_program_id, but it is sent through deleteTourProgram instead of
            // ApplicationDeleteUsingAppId.
            new CallRequests(instance, true).deleteTourProgram(jsonObject);

        });

        alertDialog.show();
    }
}
