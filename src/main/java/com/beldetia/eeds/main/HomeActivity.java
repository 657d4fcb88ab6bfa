/*
 * Serves as the home screen for a signed-in employee. It loads the profile, photo and per-type
 * application counts through a chain of REST calls, and it sends a tap on an application row
 * either to the matching form screen or through an eligibility check first. Every request goes
 * through CallRequests with this activity as listener, and onRestResponseRetrieve dispatches on
 * the request kind. Each handler that finishes a step issues the next request, so the order is
 * profile, photo, counts, then total. Shared state lives in App (mainUser, arrayApplicationCount)
 * and in the App.PREF preferences, whose "eedsid" value is sent with every call and shown as the
 * KGID number. The options menu adds sign-out, a password change (old-password check, OTP,
 * new-password rules) and a first-run guided tour.
 */
package com.beldetia.eeds.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.ApplicationCountAdapter;
import com.beldetia.eeds.listener.ApplicationCountClickListener;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.AssetsAndLiabilities.AssetsAndLiabilitiesActivity;
import com.beldetia.eeds.main.EmployeeNotificationActivity.EmployeeNotificationActivity;
import com.beldetia.eeds.main.EmployeeProfile.EmployeeProfileActivity;
import com.beldetia.eeds.main.GPF.GeneralProvidentFundActivity;
import com.beldetia.eeds.main.InstituteVisit.InstituteVisitActivity;
import com.beldetia.eeds.main.MoreOption.MoreOptionActivity;
import com.beldetia.eeds.main.ProbationPeriod.ProbationPeriodActivity;
import com.beldetia.eeds.main.TimeBound.TimeBoundActivity;
import com.beldetia.eeds.main.TourApplication.TourActivity;
import com.beldetia.eeds.model.ApplicationCount;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.other_widget.PinEntryEditText;
import com.beldetia.eeds.receivers.NetworkChangeReceiver;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;
import com.beldetia.eeds.utils.ViewPdfDocAsyncTask;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * Acts as the REST response listener for every CallRequests it creates. It is also the click
 * listener handed to ApplicationCountAdapter, which calls back into OnClick and onItemClick with a
 * row position. The GoogleApiClient connection callbacks are implemented with empty bodies.
 */
public class HomeActivity extends AppCompatActivity implements RestRequestListener, ApplicationCountClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static handle to the live home screen, set in init. onDestroy clears it only while it still
     * points at the instance being destroyed, so destroying an older instance cannot wipe a newer
     * one's reference.
     */
    public static HomeActivity activity;
    /**
     * Same object as this; used as the Context and the RestRequestListener passed to each
     * CallRequests, and as the Context for dialogs and intents.
     */
    HomeActivity instance;
    /**
     * Static view references that onDestroy clears together with activity, under the same check
     * that this instance is the current one.
     */
    static CoordinatorLayout coordinatorLayout;
    static CardView cards;
    App app;
    JsonParserUniversal parser;
    GoogleApiClient googleApiClient;

    /**
     * shared is the App.PREF store holding "eedsid", the serialized "user" profile, the
     * App.IsLogin flag and the "TAP_VIEW" tour marker; sign-out and a finished password change
     * clear all of it at once.
     */
    SharedPreferences shared, pref;
    ApplicationCountAdapter applicationCountAdapter;
    AppBarLayout app_bar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;
    LinearLayout llOfficerDetails;
    TextView tvToday, tvTotalInstitute, tvMemberType, tvMemberCategory, tvMemberMHT, tvMemberName, tvhighereducation, tvnocforpassport, tvannualperformance, tvassetsandliability, tvclose, tvphallowance, tvchargeallowance, tvforeigntip, tvfestivaladvance, tvleavetravelconcession, tvgeneralprovidendfund,
            tvotherpost, tvfirstpaycertificate, tvtourprograme, tvMemberKGID, tvMemberEmail, tvMemberPost, tvMemberDesignation, tvNodata;
    ImageView ivMemberphoto, ivEdit, ivAddVisit;
    RecyclerView rvaplicationcount;
    /**
     * Holds a list position in app.arrayApplicationCount, not a type id. onItemClick stores it
     * when it issues checkApplyApplicationStatus, so the response handler knows which row to open
     * with getStatusNewApp.
     */
    static int APP_TYPE_ID;
    TextView message;
    ImageButton message_close;
    private BroadcastReceiver mNetworkReceiver;
    /**
     * dialogOtp and txt_pin_entry are replaced each time an OTP dialog is built, so the delayed
     * dismiss in the OTP watcher acts on whichever dialog is current when it fires.
     */
    Dialog dialogOtp;
    PinEntryEditText txt_pin_entry;
    /**
     * otpReceive keeps the OTP returned by the server, and the pin watcher compares typed input
     * against it. APP_NAME keeps the row name across the checkJoiningMonthForFpc round trip so the
     * response can pass it to the certificate screen.
     */
    String otpReceive = "", APP_NAME = "";
    /**
     * Gates submission of the new password. The new-password watcher rewrites it on every edit,
     * and it starts true, so the strength rule only applies once that field has been typed in.
     */
    private boolean isLoginCheckPass = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init looks up views, and init must run before onclick
        // because onclick attaches listeners to views that init finds. Data loading is not started
        // here; it starts in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
        onclick();
    }

    private void init() {
        // Both static and instance handles point at this object from here on; the static one stays
        // valid until onDestroy runs.
        activity = instance = this;
        app = App.getInstance();
        parser = new JsonParserUniversal();
        // The MODE_PRIVATE store that the login flow and other screens read as well; keys used
        // here are "eedsid", "user", App.IsLogin and "TAP_VIEW".
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        pref = getSharedPreferences("Sync_Pref", Context.MODE_PRIVATE);
        shared.getAll();
        // enableAutoManage binds the client's connect and disconnect to this activity's lifecycle.
        // Connection results come back to the empty onConnected, onConnectionSuspended and
        // onConnectionFailed callbacks.
        googleApiClient =
                new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .enableAutoManage(this, this)
                        .addApi(Auth.CREDENTIALS_API)
                        .build();

        ivEdit = findViewById(R.id.ivEdit);
        toolbar = findViewById(R.id.toolbar);
        app_bar = findViewById(R.id.app_bar);
        tvToday = findViewById(R.id.tvToday);
        ivAddVisit = findViewById(R.id.ivAddVisit);
        llOfficerDetails = findViewById(R.id.llOfficerDetails);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        tvNodata = findViewById(R.id.tvNodata);
        tvTotalInstitute = findViewById(R.id.tvTotalInstitute);
        tvMemberType = findViewById(R.id.tvMemberType);
        tvMemberCategory = findViewById(R.id.tvMemberCategory);
        tvMemberMHT = findViewById(R.id.tvMemberMHT);
        tvMemberName = findViewById(R.id.tvMemberName);
        ivMemberphoto = findViewById(R.id.ivMemberphoto);
        tvMemberPost = findViewById(R.id.tvMemberPost);
        tvMemberDesignation = findViewById(R.id.tvMemberDesignation);
        cards = findViewById(R.id.cards);

        tvhighereducation = findViewById(R.id.tvhighereducation);
        tvnocforpassport = findViewById(R.id.tvnocforpassport);
        tvannualperformance = findViewById(R.id.tvannualperformance);
        tvtourprograme = findViewById(R.id.tvtourprograme);
        tvassetsandliability = findViewById(R.id.tvassetsandliability);
        tvforeigntip = findViewById(R.id.tvforeigntip);
        tvfestivaladvance = findViewById(R.id.tvfestivaladvance);
        tvleavetravelconcession = findViewById(R.id.tvleavetravelconcession);
        tvgeneralprovidendfund = findViewById(R.id.tvgeneralprovidendfund);
        tvotherpost = findViewById(R.id.tvotherpost);
        tvfirstpaycertificate = findViewById(R.id.tvfirstpaycertificate);
        tvphallowance = findViewById(R.id.tvphallowance);
        tvchargeallowance = findViewById(R.id.tvchargeallowance);

        tvMemberKGID = findViewById(R.id.tvMemberKGID);
        tvMemberEmail = findViewById(R.id.tvMemberEmail);
        rvaplicationcount = findViewById(R.id.rvaplicationcount);

        // The application-count list is vertical; its adapter is attached later in
        // bindApplicationList once counts arrive.
        LinearLayoutManager llmnotification = new LinearLayoutManager(instance);
        rvaplicationcount.setLayoutManager(llmnotification);

        // Registered here and unregistered in onDestroy through unregisterNetworkChanges, so the
        // receiver lives exactly as long as this activity.
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
        setSupportActionBar(toolbar);

        Utils.isAppToolBarScroll(app_bar, collapsingToolbarLayout, getResources().getString(R.string.app_name), llOfficerDetails);
        // Runs last so the dialog shows over the fully built screen. It only does anything when
        // the launching intent asks for it.
        ShowSuccessMessage();
    }

    /**
     * Shows a one-time message dialog when the screen was opened with extra "isFrom" equal to
     * "Activity", ignoring case. The message body comes from the "application_id" extra. Any
     * exception, such as a missing dialog view, is only printed, so the home screen still opens.
     */
    private void ShowSuccessMessage() {
        try {
            // The null check runs before requireNonNull, so requireNonNull never throws here;
            // comparison ignores case, so "activity" also matches.
            if (getIntent() != null && getIntent().getStringExtra("isFrom") != null && Objects.requireNonNull(getIntent().getStringExtra("isFrom")).equalsIgnoreCase("Activity")) {
                View dialogV = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null);
                final Dialog dialog = new Dialog(this);
                dialog.setCancelable(true);
                dialog.setContentView(dialogV);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                message = dialogV.findViewById(R.id.message);
                // The extra is rendered as HTML, so a caller can pass markup such as bold text
                // inside the message.
                message.setText(Html.fromHtml(getIntent().getStringExtra("application_id")));
                message_close = dialogV.findViewById(R.id.message_close);
                TextView tvCancel = dialogV.findViewById(R.id.tvCancel);
                tvclose = dialogV.findViewById(R.id.tvclose);
                // Only the close text dismisses explicitly; the dialog is also cancelable, so back
                // or an outside tap closes it too.
                tvclose.setOnClickListener(view1 -> dialog.dismiss());
                tvCancel.setVisibility(View.GONE);
                dialog.show();

                // Removing the marker extra from this intent means a later call to this method in
                // the same instance finds no "isFrom" and shows nothing.
                getIntent().removeExtra("isFrom");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one of two request chains, depending on whether a profile is cached in App. With no
     * profile: getEmployeeProfile, then GetEmployeePhoto, then getApplicationCountByKgid, then
     * getTotalApplicationOFEmp, each sent from the previous response. With a profile: the cached
     * data is shown at once and the chain begins at the counts step.
     */
    public void callReq() {
        if (app.mainUser == null) {
            new CallRequests(instance, true).getEmployeeProfile(shared.getString("eedsid", ""));
        } else {
            setProfileData();
            // A null cached photo becomes "", which setEmpPhoto treats as "no photo" and replaces
            // with the gender placeholder.
            setEmpPhoto(app.mainUser.photo == null ? "" : app.mainUser.photo);
            new CallRequests(instance, true).getApplicationCountByKgid(shared.getString("eedsid", ""));
        }
    }

    protected void onclick() {
        // The edit icon opens the picker for a new profile image.
        ivEdit.setOnClickListener(view -> selectImage());
        llOfficerDetails.setOnClickListener((View view) -> {

            // The profile screen opens only once a profile with a non-empty kgid_no is loaded; a
            // tap before the profile response arrives does nothing.
            if (app.mainUser != null && app.mainUser.kgid_no != null && !app.mainUser.kgid_no.isEmpty())
                startActivity(new Intent(this, EmployeeProfileActivity.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so coming back from a form screen reloads the counts and total.
        // The profile is re-fetched only when App has none cached.
        callReq();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The folder is checked on every start and created under external storage if absent; the
        // boolean from mkdirs is not checked, so a failure to create it is silent.
        String folder_main = "SHIKSHAKA MITRA";
        File f = new File(Environment.getExternalStorageDirectory() + "/" + folder_main + "/");
        if (!f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.mkdirs();
        }
    }

    /**
     * True for 2000 ms after the first back press; onBackPressed reads it to tell a confirming
     * second press from a first one.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {

        // Example: a press at t=0 sets the flag and shows the toast. A second press at t=1500 ms
        // finds it true and closes every activity in the task. A second press at t=2500 ms finds
        // it already reset by the handler and starts the cycle over.
        if (doubleBackToExitPressedOnce) {
            instance.finishAffinity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(instance, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // A new main-thread Handler resets the flag after 2000 ms; pressing twice within that
        // window is what exits.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items in menu_scrolling are matched by id in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out asks for confirmation first. Confirming clears every key in shared (eedsid,
        // user, login flag and tour marker), drops the cached profile, and starts LoginActivity
        // with the task cleared so back cannot return here.
        if (item.getItemId() == R.id.action_logout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(instance);
            builder.setTitle("Confirmation");
            builder.setCancelable(true);
            builder.setMessage("Are you sure ?");
            builder.setPositiveButton("Sign Out", (dialogInterface, i) -> {

                final SharedPreferences.Editor editor = shared.edit();
                editor.clear();
                editor.apply();
                app.mainUser = null;
                startActivity(new Intent(instance, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            });
            builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
            // The dialog creates its buttons only once shown, so the negative button is looked up
            // after show; its 20 px side margins separate it from the positive button.
            Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 20, 0);
            cancelButton.setLayoutParams(layoutParams);
        } else if (item.getItemId() == R.id.action_change_password) {
            View dialogV = LayoutInflater.from(instance).inflate(R.layout.dialog_old_password, null);
            final Dialog dialog = new Dialog(instance);
            dialog.setCancelable(true);
            dialog.setContentView(dialogV);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            EditText et_oldpass = dialogV.findViewById(R.id.et_oldpass);
            TextView btn_old_password = dialogV.findViewById(R.id.btn_old_password);
            dialog.show();
            btn_old_password.setOnClickListener(v -> {
                // Only emptiness is checked here; whether the password is right is decided by the
                // server in the checkOldPassword response.
                if (et_oldpass.getText().toString().isEmpty()) {
                    et_oldpass.setError("Please Enter Valid Password");
                } else {
                    dialog.dismiss();
                    new CallRequests(instance, true).checkOldPassword(shared.getString("eedsid", ""), et_oldpass.getText().toString());
                }
            });
        } else if (item.getItemId() == R.id.action_notification) {
            startActivity(new Intent(instance, EmployeeNotificationActivity.class));
        } else if (item.getItemId() == R.id.action_more_menu) {
            startActivity(new Intent(instance, MoreOptionActivity.class));
        } else if (item.getItemId() == R.id.action_home_options) {
            startActivity(new Intent(instance, HomeOptionActivity.class));
        } else if (item.getItemId() == R.id.action_app_manual) {
            // Hands the activity and the Constant.MANUAl key to ViewPdfDocAsyncTask for the app
            // manual.
            new ViewPdfDocAsyncTask(instance, Constant.MANUAl);
        }
        // Every branch falls through to the superclass result; none returns true itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String result) {

        switch (request) {

            // Builds an EmployeeProfile from the first object in the array, stores it as
            // app.mainUser and saves its Gson JSON under "user" together with App.IsLogin = true,
            // so later screens and launches can read it back.
            case getEmployeeProfile:
                try {
                    if (result != null) {
                        JSONArray jsonarray = new JSONArray(result);
                        if (jsonarray.length() > 0) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                EmployeeProfile employeeProfile = new EmployeeProfile();
                                employeeProfile.setEmail_id(jsonarray.getJSONObject(0).optString("email_id"));
                                employeeProfile.setPay_scale("" + jsonarray.getJSONObject(0).optString("pay_scale"));
                                employeeProfile.setGender("" + jsonarray.getJSONObject(0).optString("gender"));
                                employeeProfile.setEmp_name("" + jsonarray.getJSONObject(0).optString("emp_name"));
                                employeeProfile.setDsgn_id("" + jsonarray.getJSONObject(0).optString("dsgn_id"));
                                employeeProfile.setDivision_name("" + jsonarray.getJSONObject(0).optString("division"));
                                employeeProfile.setDistrict_name("" + jsonarray.getJSONObject(0).optString("district_name"));
                                employeeProfile.setL_type("" + jsonarray.getJSONObject(0).optString("l_type"));
                                employeeProfile.setEmp_office_id("" + jsonarray.getJSONObject(0).optString("emp_office_id"));
                                employeeProfile.setCadre("" + jsonarray.getJSONObject(0).optString("cadre"));
                                employeeProfile.setNative_taluka("" + jsonarray.getJSONObject(0).optString("native_taluka"));
                                employeeProfile.setBrc_name("" + jsonarray.getJSONObject(0).optString("brc_name"));
                                employeeProfile.setBrc_id("" + jsonarray.getJSONObject(0).optString("brc_id"));
                                employeeProfile.setSchool_name("" + jsonarray.getJSONObject(0).optString("school_name"));
                                employeeProfile.setSchool_id("" + jsonarray.getJSONObject(0).optString("school_id"));
                                employeeProfile.setPhoto("" + jsonarray.getJSONObject(0).optString("photo"));
                                employeeProfile.setMobile_no1("" + jsonarray.getJSONObject(0).optString("mobile_no1"));
                                employeeProfile.setOffice_address("" + jsonarray.getJSONObject(0).optString("office_address"));
                                employeeProfile.setSign_flag("" + jsonarray.getJSONObject(0).optString("sign_flag"));
                                employeeProfile.setDob("" + jsonarray.getJSONObject(0).optString("dob"));
                                employeeProfile.setPlace_of_work("" + jsonarray.getJSONObject(0).optString("place_of_work"));
                                employeeProfile.setDivision_name("" + jsonarray.getJSONObject(0).optString("division_name"));
                                employeeProfile.setIs_probatiion_period_dec("" + jsonarray.getJSONObject(0).optString("is_probatiion_period_dec"));
                                employeeProfile.setNative_district("" + jsonarray.getJSONObject(0).optString("native_district"));
                                employeeProfile.setEmp_type("" + jsonarray.getJSONObject(0).optString("emp_type"));
                                employeeProfile.setEmp_sub_type("" + jsonarray.getJSONObject(0).optString("emp_sub_type"));
                                employeeProfile.setKgid_no("" + jsonarray.getJSONObject(0).optString("kgid_no"));
                                // optInt yields 0 when "age" is missing or not numeric; age feeds
                                // the small-family eligibility check in getStatusNewApp.
                                employeeProfile.setAge(jsonarray.getJSONObject(0).optInt("age"));
                                employeeProfile.setEmp_id("" + jsonarray.getJSONObject(0).optString("emp_id"));
                                employeeProfile.setProfile_url("" + jsonarray.getJSONObject(0).optString("profile_url"));
                                // From here on other screens read this profile through App; the
                                // menu, photo and click handlers also assume it is set.
                                app.mainUser = employeeProfile;

                                final SharedPreferences.Editor editor = shared.edit();
                                editor.putString("user", new Gson().toJson(app.getMainUser()));
                                editor.putBoolean(App.IsLogin, true);
                                editor.apply();
                                Utils.hideProgressDialog();
                            }
                            // Runs only when the array had at least one element, so an empty reply
                            // leaves the profile labels unchanged.
                            setProfileData();
                        } else {
                            Utils.hideProgressDialog();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                // Sent after the try block, so the photo step runs whether the profile parsed, was
                // empty or threw.
                new CallRequests(instance, true).GetEmployeePhoto(shared.getString("eedsid", ""));
                break;

            // Shows the total application count in tvTotalInstitute, taken as the string
            // "total_application" from the first array element.
            case getTotalApplicationOFEmp:
                try {
                    if (result != null) {
                        JSONArray jsonarray = new JSONArray(result);
                        tvTotalInstitute.setText(jsonarray.getJSONObject(0).getString("total_application"));
                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please Check Again", instance);
                    }
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                // The welcome dialog appears whenever "TAP_VIEW" is absent or empty. Continue
                // starts the guided tour, which only writes "Y" at its last step; Skip Instruction
                // writes "Y" right away. Because this branch runs at the end of every load chain,
                // the dialog comes back on each resume until one of those writes happens.
                if (Objects.requireNonNull(shared.getString("TAP_VIEW", "")).isEmpty()) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle("Welcome,");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Continue", (dialogInterface, i1) -> {
                        dialogInterface.cancel();
                        try {
                            showToolbar();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    });
                    builder.setNegativeButton("Skip Instruction", (dialogInterface, i12) -> {
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putString("TAP_VIEW", "Y");
                        editor.apply();
                        dialogInterface.cancel();
                    });
                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;

            // Decides whether a new application of the tapped type may be started. nextValue
            // checks the top-level JSON type without throwing on an object, so a non-array reply
            // opens nothing. apply_status "0" sets boolNewAppStatus true, and getStatusNewApp
            // opens the form; any other value makes it show "already submitted".
            case checkApplyApplicationStatus:
                try {
                    if (result != null) {
                        if (new JSONTokener(result).nextValue() instanceof JSONArray) {
                            JSONArray jsonarray = new JSONArray(result);
                            boolNewAppStatus = jsonarray.getJSONObject(0).optString("apply_status").equalsIgnoreCase("0");
                            // APP_TYPE_ID is the list position stored in onItemClick before this
                            // request went out, so a rebuilt list between the tap and the reply
                            // would change which row opens.
                            getStatusNewApp(APP_TYPE_ID);
                        }
                        Utils.hideProgressDialog();
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;

            // Looks through the keys of the first object for "mobile_number_status". On "success"
            // (any case) it stores "otp" and shows the OTP dialog with "return_msg" as its
            // caption, provided both are non-empty. Any other status is shown as the text of an
            // alert.
            case forgotPasswordUser:
                try {
                    if (result != null) {
                        JSONArray jsonarray = new JSONArray(result);
                        if (jsonarray.length() > 0) {
                            Iterator<String> iterator = jsonarray.getJSONObject(0).keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key.equalsIgnoreCase("mobile_number_status")) {
                                    if (jsonarray.getJSONObject(0).optString(key).equalsIgnoreCase("success")) {
                                        otpReceive = jsonarray.getJSONObject(0).getString("otp");
                                        String msg = jsonarray.getJSONObject(0).getString("return_msg");
                                        if (!otpReceive.isEmpty() && !msg.isEmpty()) {
                                            View dialogV = LayoutInflater.from(instance).inflate(R.layout.dialog_otp_verfity, null);
                                            dialogOtp = new Dialog(instance);
                                            dialogOtp.setCancelable(false);
                                            dialogOtp.setContentView(dialogV);
                                            dialogOtp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            dialogOtp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            txt_pin_entry = (PinEntryEditText) dialogV.findViewById(R.id.txt_pin_entry);
                                            TextView tvSubmit = dialogV.findViewById(R.id.tvSubmit);
                                            TextView tvresend = dialogV.findViewById(R.id.tvresend);
                                            // Resend is disabled and no text watcher is attached
                                            // on this path, so this dialog only shows the OTP
                                            // prompt.
                                            tvresend.setEnabled(false);
                                            tvSubmit.setText(msg);
                                            dialogOtp.show();
                                        }
                                    } else {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                                        builder.setMessage("" + jsonarray.getJSONObject(0).getString("mobile_number_status"));
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("Ok", (dialogInterface, i) -> {
                                            dialogInterface.cancel();
                                        });
                                        android.app.AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                    }
                                }
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;

            // Handles the server's answer to the new password. Only the first key of the first
            // object is checked; when it is "password_status" with a non-empty value, that value
            // appears in a non-cancelable alert. Pressing Ok clears shared, drops the cached
            // profile and restarts at LoginActivity, so the user signs in again with the new
            // password.
            case changePassword:
                try {
                    if (result != null) {
                        if (new JSONTokener(result).nextValue() instanceof JSONArray) {
                            JSONArray jsonarray = new JSONArray(result);
                            String key = jsonarray.getJSONObject(0).keys().next();
                            if (key.equalsIgnoreCase("password_status")) {
                                String password_status = jsonarray.getJSONObject(0).getString("password_status");
                                if (!password_status.isEmpty()) {
                                    Utils.hideProgressDialog();
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                                    builder.setMessage("" + jsonarray.getJSONObject(0).getString("password_status"));
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("Ok", (dialogInterface, i) -> {
                                        dialogInterface.cancel();
                                        final SharedPreferences.Editor editor = shared.edit();
                                        editor.clear();
                                        editor.apply();
                                        app.mainUser = null;
                                        startActivity(new Intent(this, LoginActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        finish();
                                    });
                                    android.app.AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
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
                break;

            // password_status picks the outcome: above zero opens the OTP dialog, zero shows the
            // server's "return_message", and below zero shows "Old Password Not Match". Example: 1
            // opens the OTP entry, 0 toasts the server text, -1 toasts the mismatch. optInt
            // returns 0 for a missing key, so a reply without the field takes the zero branch.
            case checkOldPassword:
                try {
                    if (result != null) {
                        JSONArray jsonarray = new JSONArray(result);
                        if (jsonarray.length() > 0) {
                            if (jsonarray.getJSONObject(0).optInt("password_status") > 0) {
                                otpReceive = jsonarray.getJSONObject(0).getString("otp");
                                View dialogV = LayoutInflater.from(instance).inflate(R.layout.dialog_otp_verfity, null);
                                dialogOtp = new Dialog(instance);
                                // Not cancelable, so the only way out is entering the OTP that
                                // matches otpReceive.
                                dialogOtp.setCancelable(false);
                                dialogOtp.setContentView(dialogV);
                                dialogOtp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialogOtp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                txt_pin_entry = (PinEntryEditText) dialogV.findViewById(R.id.txt_pin_entry);
                                txt_pin_entry.setEnabled(true);
                                TextView tvSubmit = dialogV.findViewById(R.id.tvSubmit);
                                tvSubmit.setText("OTP SEND SUCCESSFULLY");
                                TextView tvresend = dialogV.findViewById(R.id.tvresend);
                                tvresend.setEnabled(false);
                                txt_pin_entry.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        // Checks only once exactly six characters are present,
                                        // comparing without regard to case. Example: with
                                        // otpReceive "482913", typing five digits does nothing and
                                        // the sixth decides. On a match the keyboard hides, the
                                        // new-password dialog opens at once and the OTP dialog is
                                        // dismissed 2000 ms later. A wrong sixth digit only shows
                                        // a toast, and the user edits the pin to try again.
                                        if (editable != null && !editable.toString().isEmpty() && editable.toString().length() == 6) {
                                            if (!otpReceive.isEmpty() && otpReceive.equalsIgnoreCase(editable.toString())) {
                                                Utils.hideKeyboard(instance);
                                                new Handler().postDelayed(() -> dialogOtp.dismiss(), 2000);
                                                openDialogForForgotPassword();
                                            } else {
                                                Toast.makeText(instance, "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                dialogOtp.show();
                            } else if (jsonarray.getJSONObject(0).optInt("password_status") == 0) {
                                Utils.showToast(jsonarray.getJSONObject(0).optString("return_message"), instance);
                            } else {
                                Utils.showToast("Old Password Not Match", instance);
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;

            // Replaces app.arrayApplicationCount with one ApplicationCount per array element and
            // rebuilds the list. The list is cleared only when the reply has at least one element,
            // so an empty or null reply keeps the previous rows on screen.
            case getApplicationCountByKgid:
                try {
                    if (result != null) {
                        JSONArray jsonarray = new JSONArray(result);
                        if (jsonarray.length() > 0) {
                            // The list lives in App, so other screens see the same refreshed
                            // counts; positions used by OnClick and onItemClick index into it.
                            app.arrayApplicationCount.clear();
                            for (int i = 0; i < jsonarray.length(); i++) {
                                ApplicationCount applicationCount = new ApplicationCount();
                                applicationCount.setApplication_name(jsonarray.getJSONObject(i).optString("application_name"));
                                applicationCount.setTotal_application(jsonarray.getJSONObject(i).optInt("total_application"));
                                applicationCount.setApproved(jsonarray.getJSONObject(i).optInt("approved"));
                                applicationCount.setRejected(jsonarray.getJSONObject(i).optInt("rejected"));
                                applicationCount.setPending(jsonarray.getJSONObject(i).optInt("pending"));
                                applicationCount.setApplication_type_id(jsonarray.getJSONObject(i).optString("application_type_id"));
                                app.arrayApplicationCount.add(applicationCount);
                                Utils.hideProgressDialog();
                            }
                            bindApplicationList();
                        } else {
                            Utils.hideProgressDialog();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                // The total-count request goes out after the try block, so the welcome and tour
                // logic in the getTotalApplicationOFEmp branch runs even when this step failed.
                new CallRequests(instance, true).getTotalApplicationOFEmp(shared.getString("eedsid", ""));
                break;

            // Eligibility for the first pay certificate: joining_month_count below 7 opens
            // FirstPayCertificate with APP_NAME, otherwise a "not eligible" alert. Example: 6
            // opens the form, 7 or more refuses. A missing count reads as 0 and opens it, and a
            // reply that is not a JSON array also refuses.
            case checkJoiningMonthForFpc:
                try {
                    if (result != null) {
                        if (new JSONTokener(result).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray.getJSONObject(0).optInt("joining_month_count") < 7) {
                                startActivity(new Intent(instance, FirstPayCertificate.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .putExtra("application_name", APP_NAME));
                            } else {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                                builder.setMessage("You Are Not Eligible!");
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (dialogInterface, i) -> {
                                    dialogInterface.cancel();
                                });
                                android.app.AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        } else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                            builder.setMessage("You Are Not Eligible!");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", (dialogInterface, i) -> {
                                dialogInterface.cancel();
                            });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                        Utils.hideProgressDialog();
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;

            // Set Emp photo
            case GetEmployeePhoto:
                // Reads "photo" from the first element and hands it to setEmpPhoto. On a parse
                // failure the gender placeholder is shown instead. The counts request afterwards
                // continues the load chain either way.
                try {
                    if (result != null) {
                        if (new JSONTokener(result).nextValue() instanceof JSONArray) {
                            JSONArray jsonarray = new JSONArray(result);
                            if (jsonarray.length() > 0)
                                setEmpPhoto(jsonarray.getJSONObject(0).optString("photo"));
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                    setEmpPhoto("");
                }
                new CallRequests(instance, true).getApplicationCountByKgid(shared.getString("eedsid", ""));
                break;

            // Fallback kind only closes the progress dialog.
            case defaults:
                Utils.hideProgressDialog();
                break;
        }
    }

    /**
     * Treats the value as a Base64-encoded image. Empty, "-" and any value containing ".jpg" go to
     * the gender placeholder instead. A decodable value is written into mainUser and the saved
     * "user" JSON, then shown circle-cropped through Glide. If the bytes do not form a bitmap, the
     * saved value is still updated but the image view keeps what it showed.
     */
    private void setEmpPhoto(String strPhotoUrl) {
        if (strPhotoUrl != null && !strPhotoUrl.isEmpty() && !strPhotoUrl.equals("-") && !strPhotoUrl.contains(".jpg")) {
            app.mainUser.setPhoto(strPhotoUrl);
            final SharedPreferences.Editor editor = shared.edit();
            editor.putString("user", new Gson().toJson(app.getMainUser()));
            editor.apply();
            byte[] decodedString = Base64.decode(strPhotoUrl, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (bitmap != null) {
                Glide.with(instance)
                        .asBitmap()
                        .load(bitmap)
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivMemberphoto);
            }
        } else {
            // A null profile or gender falls to the second drawable; only a gender equal to
            // "MALE", ignoring case, gets the first.
            if (app.mainUser != null && app.mainUser.getGender() != null && app.mainUser.getGender().equalsIgnoreCase("MALE")) {
                ivMemberphoto.setImageDrawable(getResources().getDrawable(R.drawable.boy));
            } else {
                ivMemberphoto.setImageDrawable(getResources().getDrawable(R.drawable.girl));
            }
        }
    }

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them to pick the
     * handler.
     */
    private final int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Set by the checkApplyApplicationStatus response, or forced true in onItemClick for types 1,
     * 5 and 7. getStatusNewApp reads it to either open a form or report an existing submission.
     */
    boolean boolNewAppStatus = true;

    /**
     * Opens the new-application screen for the row at position, keyed on its type id string, and
     * passes the row's application_name as "application_name". Types 19 and 20 add checks of their
     * own, type 11 asks for a month first, and an id with no branch shows "Coming Soon". When
     * boolNewAppStatus is false nothing opens and an "already submitted" alert appears instead.
     */
    private void getStatusNewApp(int position) {
        if (boolNewAppStatus) {
            if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("3")) {
                startActivity(new Intent(instance, HigherEducationActivity.class).putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("15")) {
                startActivity(new Intent(instance, FestivalAdvanceActivity.class).putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("13")) {
                startActivity(new Intent(instance, Foreign_Trip.class).putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("10")) {
                startActivity(new Intent(instance, AnnualPerformanceReport.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("1")) {
                startActivity(new Intent(instance, LeaveEntryForm.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("18")) {
                startActivity(new Intent(instance, ApplyForOtherPost.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("14")) {
                startActivity(new Intent(instance, ApplicationForLTC.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("21")) {
                startActivity(new Intent(instance, PhysicalHandicapAllowance.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("4")) {
                startActivity(new Intent(instance, PurchaseProperty.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("8")) {
                startActivity(new Intent(instance, PensionBenefit.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("9")) {
                startActivity(new Intent(instance, NocForPassport.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("19")) {
                // first paycertificate
                APP_NAME = app.arrayApplicationCount.get(position).application_name;
                // The certificate screen is not opened here; it opens from the
                // checkJoiningMonthForFpc response, which reads APP_NAME stored just above.
                new CallRequests(instance, true).checkJoiningMonthForFpc(shared.getString("eedsid", ""));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("20")) {
                // Age limit depends on gender, compared ignoring case. Example: "Male" aged 51 is
                // refused, aged 50 proceeds. "Female" aged 46 is refused, aged 45 proceeds. Any
                // other gender value proceeds at any age.
                if (app.mainUser.gender.equalsIgnoreCase("Male") && app.mainUser.age > 50) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage("You are not eligible!");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.cancel());
                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else if (app.mainUser.gender.equalsIgnoreCase("FeMale") && app.mainUser.age > 45) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage("You are not eligible!");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.cancel());
                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    startActivity(new Intent(instance, SmallFamilyNormAllowance.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
                }
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("6")) {
                startActivity(new Intent(instance, ChargeAllowance.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("11")) {
                Calendar calendar = Calendar.getInstance();
                // The picked month and year go to TourActivity as "month" and "year" extras, along
                // with "flag" = "New". The picker opens on the current month and year and allows
                // years 2000 to 2099.
                MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this, (selectedMonth, selectedYear) -> startActivity(new Intent(HomeActivity.this, TourActivity.class).putExtra("flag", "New").putExtra("month", selectedMonth).putExtra("year", selectedYear).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH));
                builder.setActivatedMonth(calendar.get(Calendar.MONTH))
                        .setMinYear(2000)
                        .setActivatedYear(calendar.get(Calendar.YEAR))
                        .setMaxYear(2099)
                        .setTitle("Select Month And Year")
                        .build()
                        .show();

            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("12")) {
                startActivity(new Intent(instance, AssetsAndLiabilitiesActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("16")) {
                startActivity(new Intent(instance, GeneralProvidentFundActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("7")) {
                startActivity(new Intent(instance, TimeBoundActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("5")) {
                startActivity(new Intent(instance, ProbationPeriodActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("application_name", app.arrayApplicationCount.get(position).application_name));
            } else {
                // Type ids with no branch above, such as a new server-side type, end here rather
                // than failing.
                Utils.showToast("Coming Soon", this);
            }
        } else {
            // Reached when the server's apply_status was not "0" for this type.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("Application is already submitted.");
            builder.setCancelable(true);
            builder.setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.cancel());
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Builds a fresh adapter over the shared App list on each call, with this activity as click
     * listener. An empty or null list leaves whatever adapter is already attached, so old rows
     * stay visible.
     */
    public void bindApplicationList() {
        if (app.arrayApplicationCount != null && app.arrayApplicationCount.size() > 0) {
            applicationCountAdapter = new ApplicationCountAdapter(app.arrayApplicationCount, this);
            rvaplicationcount.setAdapter(applicationCountAdapter);
            applicationCountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody result) {
    }

    /**
     * Dispatches on the label text of the chosen item, so the labels in items and in the
     * comparisons must stay identical.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take a picture", "Choose from gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setTitle("Set profile image");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take a picture")) {
                cameraIntent();
            } else if (items[item].equals("Choose from gallery")) {
                galleryIntent();
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser shows every app able to return an image; the reply comes back to
        // onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(i, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and failed captures are ignored; only RESULT_OK results reach the two
        // handlers.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    @SuppressLint("DefaultLocale")
    protected void onCaptureImageResult(Intent data) {
        Log.d("TAG", "" + data);
    }

    protected void onSelectFromGalleryResult(Intent data) {
        Log.d("TAG", "" + data);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Static hook that only logs the value it receives under the tag "HomeActivity".
     */
    public static void dialog(boolean value) {
        Log.d("HomeActivity", value + "");
    }

    /**
     * Registered at runtime because apps targeting Android 7.0 and later no longer receive
     * CONNECTIVITY_ACTION through receivers declared in the manifest.
     */
    private void registerNetworkBroadcastForNougat() {
        registerReceiver(mNetworkReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
     * catching it keeps a repeated or early destroy from crashing.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
        // Only clears the statics when they still belong to this instance, as described on the
        // activity field.
        if (activity == this) {
            activity = null;
            coordinatorLayout = null;
            cards = null;
        }
    }

    /**
     * Adapter callback for viewing submitted applications of a row. It passes the row's name, type
     * id and the profile's probation flag to ApplicationStatusActivity. Failures such as a stale
     * position or a missing profile are printed and the tap is dropped.
     */
    @Override
    public void OnClick(int position) {
        try {
            startActivity(new Intent(instance, ApplicationStatusActivity.class)
                    .putExtra("Application_name", app.arrayApplicationCount.get(position).getApplication_name())
                    .putExtra("pro_period", app.mainUser.is_probatiion_period_dec)
                    .putExtra("Application_Id", app.arrayApplicationCount.get(position).getApplication_type_id()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter callback for starting a new application. Types 1, 5 and 7 skip the server check and
     * open directly. Types 3 and 14 first require the profile's probation flag to equal "YES".
     * Type 99 opens the institute visit screen. Every other type asks the server through
     * checkApplyApplicationStatus. Example: a type "14" row with flag "NO" shows the probation
     * alert; with "YES" the request goes out, and the reply opens the form if apply_status is "0".
     */
    @Override
    public void onItemClick(int position) {
        if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("1")) {
            boolNewAppStatus = true;
            getStatusNewApp(position);
        } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("7") || app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("5")) {
            boolNewAppStatus = true;
            getStatusNewApp(position);
        } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("3")) {
            if (app.mainUser.is_probatiion_period_dec.equalsIgnoreCase("YES")) {
                new CallRequests(instance, true).checkApplyApplicationStatus(app.arrayApplicationCount.get(position).getApplication_type_id(), shared.getString("eedsid", ""));
                // The position is stored for the response handler to use; the request is sent
                // first, but its reply arrives later on the main thread, after this assignment.
                APP_TYPE_ID = position;
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("Probation period should be declared.");
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.cancel());
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("14")) {
            if (app.mainUser.is_probatiion_period_dec.equalsIgnoreCase("YES")) {
                new CallRequests(instance, true).checkApplyApplicationStatus(app.arrayApplicationCount.get(position).getApplication_type_id(), shared.getString("eedsid", ""));
                APP_TYPE_ID = position;
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("Probation period should be declared.");
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.cancel());
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else if (app.arrayApplicationCount.get(position).getApplication_type_id().equalsIgnoreCase("99")) {
            try {
                startActivity(new Intent(instance, InstituteVisitActivity.class)
                        .putExtra("Application_name", app.arrayApplicationCount.get(position).getApplication_name())
                        .putExtra("pro_period", app.mainUser.is_probatiion_period_dec)
                        .putExtra("Application_Id", app.arrayApplicationCount.get(position).getApplication_type_id()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new CallRequests(instance, true).checkApplyApplicationStatus(app.arrayApplicationCount.get(position).getApplication_type_id(), shared.getString("eedsid", ""));
            APP_TYPE_ID = position;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Fills the header labels from app.mainUser. The KGID line reads "eedsid" from preferences,
     * not the profile, and renders it as blue underlined HTML. A null field shows its label with
     * no value. With no profile loaded it only shows a retry toast.
     */
    public void setProfileData() {
        try {
            if (app.mainUser != null) {
                tvMemberName.setText(app.mainUser.getEmp_name());
                String data = "KGID NO :- <font color='#0000FF'><u>" + shared.getString("eedsid", "") + "</u></font>";
                tvMemberKGID.setText(Html.fromHtml(data));
                tvMemberEmail.setText(app.mainUser.getEmail_id() != null ? ("Email ID :- " + app.mainUser.getEmail_id()) : "Email ID :- ");
                tvMemberPost.setText(app.mainUser.getCadre() != null ? ("PresentPost :- " + app.mainUser.getCadre()) : "PresentPost :- ");
                // This label reads "Cadre" but shows dsgn_id, while the PresentPost label above
                // shows getCadre; the texts are kept as they stand.
                tvMemberCategory.setText(app.mainUser.getDsgn_id() == null ? "Cadre :-" : "Cadre :- " + app.mainUser.getDsgn_id());
                tvMemberType.setText(app.mainUser.getL_type() != null ? ("Employee Type :- " + app.mainUser.getL_type()) : "Employee Type :- ");

            } else {
                Utils.showToast("Please try After Some Time", instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the new password and its confirmation, reusing the first-login layout with a
     * changed title, hint and button text. Submit checks, in order: new password at least 8
     * characters, confirmation at least 8, the two equal, and the strength flag set by the
     * watcher. Only when all pass does it close and send changePassword with the saved "eedsid"
     * and an empty third argument.
     */
    private void openDialogForForgotPassword() {
        View dialogV = LayoutInflater.from(instance).inflate(R.layout.dialog_first_login_status, null);
        final Dialog dialog = new Dialog(instance);
        dialog.setCancelable(true);
        dialog.setContentView(dialogV);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btn_change_password = dialogV.findViewById(R.id.btn_change_password);
        TextView txt_title = dialogV.findViewById(R.id.txt_title);
        EditText et_chngpass = dialogV.findViewById(R.id.et_chngpass);
        EditText et_confirmpass = dialogV.findViewById(R.id.et_confirmpass);
        txt_title.setText("Enter New Password");
        et_chngpass.setHint("NEW PASSWORD");
        btn_change_password.setText("CONFIRM NEW PASSWORD");
        dialog.show();
        btn_change_password.setOnClickListener(view1 -> {

            if (et_chngpass.getText().toString().isEmpty() || et_chngpass.getText().toString().length() < 8) {
                et_chngpass.setError("Please Enter Valid Password");
            } else if (et_confirmpass.getText().toString().isEmpty() || et_confirmpass.getText().toString().length() < 8) {
                et_confirmpass.setError("Please Enter Valid Confirm Password");
            } else if (!et_chngpass.getText().toString().equals(et_confirmpass.getText().toString())) {
                et_confirmpass.setError("Confirm Password MisMatch");
            } else if (isLoginCheckPass) {
                dialog.dismiss();
                new CallRequests(instance, true).changePassword(shared.getString("eedsid", ""), et_chngpass.getText().toString(), "");
            }
        });
        et_chngpass.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Taken together the five lookahead patterns require an uppercase letter, a
                // lowercase letter, a digit, one of $ @ # & %, and a total length of 8 to 16.
                // Example: "Password@123" passes. "password@123" fails for lack of an uppercase
                // letter, and a 17-character string fails the length check even though the submit
                // check only asks for 8.
                Pattern specialSymbols = Pattern.compile("(?=.*[A-Z])");
                Pattern digits = Pattern.compile("(?=.*[a-z])");
                Pattern lowerCaseChars = Pattern.compile("(?=.*[0-9])");
                Pattern upperCaseChars = Pattern.compile("(?=.*[$@#&%])");
                Pattern minLength = Pattern.compile("^(?=.{8,16}$).*");
                if (!(specialSymbols.matcher(s.toString()).find() && digits.matcher(s.toString()).find()
                        && lowerCaseChars.matcher(s.toString()).find() && upperCaseChars.matcher(s.toString()).find()
                        && minLength.matcher(s.toString()).find())) {
                    // A failing edit both blocks submit through the flag and shows the rule text
                    // with an example as the field error.
                    isLoginCheckPass = false;
                    et_chngpass.setError("Password contains at least one lower char,one upper char,one digit,one special char,password at least contains 8 char\nEx. Password@123");
                } else {
                    isLoginCheckPass = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_confirmpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the confirmation field re-compares the two texts and swaps its
                // background between the matching and non-matching drawables; edits to the
                // new-password field alone do not redraw it.
                if (et_chngpass.getText().toString().equals(et_confirmpass.getText().toString())) {
                    et_confirmpass.setBackground(getResources().getDrawable(R.drawable.ic_edittext_back_2));
                } else {
                    et_confirmpass.setBackground(getResources().getDrawable(R.drawable.ic_edittext_back_3));
                }
            }
        });
    }

    /**
     * Runs a five-step guided tour in which each step is started from the previous step's click.
     * The steps point at the notification action, btAdd, tvapplicationname, tvapplicationid and
     * tvMemberKGID in turn. Every step is non-cancelable, so the user has to tap each target to go
     * on. Only the final click writes "TAP_VIEW" = "Y"; leaving mid-tour keeps the welcome prompt
     * coming back.
     */
    private void showToolbar() {
        TapTargetView.showFor(this,                 // `this` is an Activity
                TapTarget.forView(findViewById(R.id.action_notification), "ಐಕಾನ್ ಕ್ಲಿಕ್ ಮಾಡಿ(Click On Icon)!", "Show notification")
                        // All options below are optional
                        .tintTarget(false)
                        .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                        .outerCircleColor(R.color.colorPrimaryDark)
                        .outerCircleAlpha(.96f)            // Specify the alpha amount for the outer circle
                        .targetCircleColor(R.color.colorPrimary)   // Specify a color for the target circle
                        .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                        .descriptionTextColor(R.color.white)
                        .targetRadius(20),                  // Specify the target radius (in dp)
                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);      // This call is optional
                        view.dismiss(true);
                        // Step two starts only after step one is dismissed, so one overlay is on
                        // screen at a time.
                        TapTargetView.showFor(HomeActivity.this,
                                TapTarget.forView(findViewById(R.id.btAdd), "ಐಕಾನ್ ಕ್ಲಿಕ್ ಮಾಡಿ(Click On Icon)!", "Click here to apply for New application")
                                        // All options below are optional
                                        .tintTarget(false)
                                        .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                                        .outerCircleColor(R.color.colorPrimaryDark)
                                        .outerCircleAlpha(.96f)            // Specify the alpha amount for the outer circle
                                        .targetCircleColor(R.color.colorPrimary)   // Specify a color for the target circle
                                        .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                        .descriptionTextColor(R.color.white)
                                        .targetRadius(20),                  // Specify the target radius (in dp)
                                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                                    @Override
                                    public void onTargetClick(TapTargetView view) {
                                        super.onTargetClick(view);      // This call is optional
                                        view.dismiss(true);
                                        // Step three uses a 110 dp radius, wider than the other
                                        // steps, to cover the application name text.
                                        TapTargetView.showFor(HomeActivity.this,
                                                TapTarget.forView(findViewById(R.id.tvapplicationname), "ಐಕಾನ್ ಕ್ಲಿಕ್ ಮಾಡಿ(Click On Icon)!", "Click on Application Name to view list of all applied application")
                                                        // All options below are optional
                                                        .tintTarget(false)
                                                        .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                                                        .outerCircleColor(R.color.colorPrimaryDark)
                                                        .outerCircleAlpha(.96f)            // Specify the alpha amount for the outer circle
                                                        .targetCircleColor(R.color.colorPrimary)   // Specify a color for the target circle
                                                        .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                                                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                                        .descriptionTextColor(R.color.white)
                                                        .targetRadius(110),                  // Specify the target radius (in dp)
                                                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                                                    @Override
                                                    public void onTargetClick(TapTargetView view) {
                                                        super.onTargetClick(view);      // This call is optional
                                                        view.dismiss(true);
                                                        // Step four highlights the count column of the list.
                                                        TapTargetView.showFor(HomeActivity.this,
                                                                TapTarget.forView(findViewById(R.id.tvapplicationid), "ಐಕಾನ್ ಕ್ಲಿಕ್ ಮಾಡಿ(Click On Icon)!", "Total applied respective application count")
                                                                        // All options below are optional
                                                                        .tintTarget(false)
                                                                        .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                                                                        .outerCircleColor(R.color.colorPrimaryDark)
                                                                        .outerCircleAlpha(.96f)            // Specify the alpha amount for the outer circle
                                                                        .targetCircleColor(R.color.colorPrimary)   // Specify a color for the target circle
                                                                        .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                                                                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                                                        .descriptionTextColor(R.color.white)
                                                                        .targetRadius(30),                  // Specify the target radius (in dp)
                                                                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                                                                    @Override
                                                                    public void onTargetClick(TapTargetView view) {
                                                                        super.onTargetClick(view);      // This call is optional
                                                                        view.dismiss(true);
                                                                        // Last step points at the KGID line, whose click
                                                                        // opens the profile through llOfficerDetails.
                                                                        TapTargetView.showFor(HomeActivity.this,
                                                                                TapTarget.forView(findViewById(R.id.tvMemberKGID), "ಐಕಾನ್ ಕ್ಲಿಕ್ ಮಾಡಿ(Click On Icon)!", "Click on KGID NO to view profile")
                                                                                        // All options below are optional
                                                                                        .tintTarget(false)
                                                                                        .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                                                                                        .outerCircleColor(R.color.colorPrimaryDark)
                                                                                        .outerCircleAlpha(.9f)            // Specify the alpha amount for the outer circle
                                                                                        .targetCircleColor(R.color.colorPrimary)   // Specify a color for the target circle
                                                                                        .descriptionTextSize(20)            // Specify the size (in sp) of the description text
                                                                                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                                                                        .descriptionTextColor(R.color.white)
                                                                                        .targetRadius(50),                  // Specify the target radius (in dp)
                                                                                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                                                                                    @Override
                                                                                    public void onTargetClick(TapTargetView view) {
                                                                                        super.onTargetClick(view);      // This call is optional
                                                                                        // Writing the marker only here means the welcome
                                                                                        // dialog in the total-count branch stops appearing
                                                                                        // only after the whole tour was tapped through.
                                                                                        SharedPreferences.Editor editor = shared.edit();
                                                                                        editor.putString("TAP_VIEW", "Y");
                                                                                        editor.apply();
                                                                                        view.dismiss(true);
                                                                                    }
                                                                                });
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }
}
