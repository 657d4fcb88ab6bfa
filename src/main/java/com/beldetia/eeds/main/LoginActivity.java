/*
 * Runs the sign-in screen. It first obtains five runtime permissions, then sets up the ID and
 * password fields, the remember-me box, the forgot-password link and the manual link, and sends
 * login, verify, forgot and change-password requests through CallRequests. Replies come back
 * through onRestResponseRetrieve, keyed by request type. Their JSON decides whether to open a
 * first-login password dialog, store the credentials and go to HomeActivity, show an OTP dialog,
 * or show the server's message. onOtpReceived acts only when a code matches the one stored from
 * the verify reply, and boolean fields shared between click handlers and callbacks choose which
 * branch each click or code takes.
 */
package com.beldetia.eeds.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.OtpReceivedInterface;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.other_widget.PinEntryEditText;
import com.beldetia.eeds.receivers.SmsBroadcastReceiver;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;
import com.beldetia.eeds.utils.ViewPdfDocAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * Acts as its own REST listener, Play services connection callback and OTP listener, so every
 * asynchronous result for the login flow lands back in this class.
 */
public class LoginActivity extends AppCompatActivity implements RestRequestListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OtpReceivedInterface {


    /**
     * Set to this in onCreate; lambdas and dialogs pass it wherever a Context or listener is
     * needed.
     */
    public LoginActivity instance;
    /**
     * Static handle to the live instance; onDestroy clears it only if it still points to this
     * object, so a newer instance is not wiped by an older one being destroyed.
     */
    public static LoginActivity activity;
    TextView tvLogin, tvForGotPass, tvManual, tvresend;
    EditText etpass, etMhtId;
    CoordinatorLayout coordinatorLayout;
    SharedPreferences shared;
    CheckBox chkRemember;
    TextInputLayout pass;
    /**
     * Raised just before the app-settings page is launched and read in onResume, so permissions
     * are re-checked when the user comes back.
     */
    private boolean isSettingOpen = false;
    private boolean isRememberLogin = false;
    /**
     * Chooses between a password login (checkLogin) and an ID-only verification (verifyUser) in
     * the login click. It is set true by init, by the seventh logo tap and by a matched OTP in the
     * verify flow.
     */
    private boolean isLoginCheck = false;
    /**
     * When isForgotPassword is true the forgot link sends a forgotPasswordUser request, and when
     * false it opens a mail chooser. isLoginCheckPass holds the result of the latest
     * password-strength check and starts true, so a dialog submit passes that check until the user
     * types.
     */
    private boolean isForgotPassword = false, isLoginCheckPass = true;
    private ImageView imageView;
    /**
     * Counts logo taps for the whole life of the activity and is never reset.
     */
    private int counterLogin = 0;
    Dialog dialogOtp;
    PinEntryEditText txt_pin_entry;
    /**
     * Record which request started the SMS listener, so onOtpReceived knows whether to finish the
     * verify flow, the forgot flow or both.
     */
    private boolean isLoginForVerify = false, isLoginForForgot = false;
    /**
     * OTP taken from the verifyUser reply and compared with incoming codes. It stays empty until
     * such a reply arrives, so no non-empty code matches before then.
     */
    static String otpReceive = "";
    BroadcastReceiver broadcastReceiver;
    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        activity = instance;
        // init does not run here unless every permission is already granted. Otherwise it waits
        // for the permission callback or for the return from settings.
        requestPermission();
    }

    private void requestPermission() {
        // Below API 23 permissions are granted at install time, so the screen is set up at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkAndRequestPermissions()) {
                init();
            }
        } else {
            init();
        }
    }

    /**
     * Returns true only when all five permissions are granted. Otherwise it starts the system
     * request for the missing ones and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int phoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int locationFinePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int locationCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Collects only the denied permissions, so the system dialog asks for nothing already
        // granted.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (locationFinePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (locationCameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("Test", "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Every permission defaults to granted, so ones left out of this request because
                // they were granted earlier still pass the all-granted check below.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // An empty result array comes back when the request is interrupted. In that case
                // nothing happens and init does not run.
                if (grantResults.length > 0) {
                    // Overwrites the defaults with the real answers, pairing permissions[i] with
                    // grantResults[i].
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all permissions
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        init();
                    } else {
                        Log.d("Test", "Some permissions are not granted ask again ");

                        // Rationale is true for a permission the user denied without choosing not
                        // to be asked again. Then the dialog can re-ask; otherwise the user is
                        // sent straight to the settings prompt.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //show dialog again to ask permission

                            Utils.showDialogOK(instance, "All Permissions are required for this application.",
                                    (dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Starts a new system request. Its return value is
                                                // ignored, because init will run from the next
                                                // callback if everything is granted.
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // Declining the re-ask falls through to the settings
                                                // prompt instead of leaving the screen without init.
                                                gotoSetting();
                                                break;
                                        }
                                    });
                        } else {
                            gotoSetting();
                        }
                    }
                }
                break;
            }
        }

    }


    /**
     * Methode to open Setting page to manage app permission or close the app
     */
    protected void gotoSetting() {

        // The positive button opens this app's system details page. The negative button hands the
        // activity to Utils.deleteAppData.
        Utils.showDialogOK(instance, "Go to settings and enable all permissions.",
                (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Must be set before leaving, because onResume uses it to run the
                            // permission check again on return.
                            isSettingOpen = true;
                            Intent intent = new Intent();
                            intent.setAction(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package: URI with this app's package name points the settings
                            // screen at this app rather than at the global list.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            Utils.deleteAppData(instance);
                            break;
                    }
                });
    }

    //--------------------------end permission -------------------//

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first start, but the flag is false then, so only a return from
        // settings triggers the re-check.
        if (isSettingOpen) {
            isSettingOpen = false;
            // If the user granted everything in settings, this path reaches init. If not, the
            // system request or the settings prompt appears again.
            requestPermission();
        }
    }

    /**
     * Methode to initialize View element
     */
    protected void init() {
        // Runs only after permissions are granted. The SMS receiver is registered here and
        // unregistered in onDestroy.
        shared = getSharedPreferences(App.PREF, 0);
        broadcastReceiver = new SmsBroadcastReceiver();
        // Listens for the SMS Retriever broadcast action. Codes only reach the receiver while a
        // startSMSListener call is active.
        registerReceiver(broadcastReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"));

        tvLogin = findViewById(R.id.tvLogin);
        etMhtId = findViewById(R.id.etMhtId);
        etpass = findViewById(R.id.etpass);
        chkRemember = findViewById(R.id.chkRemember);
        pass = findViewById(R.id.pass);
        tvForGotPass = findViewById(R.id.tvForGotPass);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        tvManual = findViewById(R.id.tvManual);
        imageView = findViewById(R.id.imageView);
        String mail = "<u><font color='blue'>Support Mail: support@helpdesk.example</font></u>";
        // This label is replaced by the Forgot Password link text at the end of init.
        tvForGotPass.setText(Html.fromHtml(mail));
        onclick();

        // Restores the ID and password saved by the last successful login when the user had ticked
        // remember-me.
        isRememberLogin = shared.getBoolean("rememberLogin", false);
        if (isRememberLogin) {
            etMhtId.setText(shared.getString("eedsid", ""));
            etpass.setText(shared.getString("password", ""));
            chkRemember.setChecked(true);
        }
        // Puts the screen into password-login mode: a login click calls checkLogin, the forgot
        // link sends a forgot request, and the password field is visible.
        isLoginCheck = true;
        isForgotPassword = true;
        pass.setVisibility(View.VISIBLE);
        tvLogin.setText("Login");
        etMhtId.setEnabled(true);
        String title = "<u><font color='blue'>Forgot Password ?</font></u>";
        tvForGotPass.setText(Html.fromHtml(title));
    }

    /**
     * Methode to all listeners on Views
     */
    protected void onclick() {
        // Hidden reset. Every tap adds one, and from the seventh tap on (counter above 6) each tap
        // forces login mode and re-enables both fields. This undoes the ID field being locked
        // after an OTP match.
        imageView.setOnClickListener(v -> {
            counterLogin++;
            if (counterLogin > 6) {
                isLoginCheck = true;
                isForgotPassword = true;
                pass.setVisibility(View.VISIBLE);
                tvLogin.setText("Login");
                etMhtId.setEnabled(true);
                etpass.setEnabled(true);
                String title = "<u><font color='blue'>Forgot Password ?</font></u>";
                tvForGotPass.setText(Html.fromHtml(title));
            }
        });
        tvLogin.setOnClickListener(v -> {
            // An empty ID is rejected before any mode check, with the error shown on the ID field.
            if (Utils.getText(etMhtId).equalsIgnoreCase("")) {
                etMhtId.requestFocus();
                etMhtId.setError("Please provide EEDS ID");
            } else if (!isLoginCheck) {
                if (chkRemember.isChecked()) {
                    isRememberLogin = true;
                }
                if (isLoginCheck) {
                    // The SMS listener is started before the request, so an OTP message sent in
                    // reply can still be caught.
                    startSMSListener();
                    CallRequests requests = new CallRequests(instance, true);
                    requests.checkLogin(etMhtId.getText().toString(), etpass.getText().toString());
                } else {
                    isLoginForVerify = true;
                    startSMSListener();
                    CallRequests requests = new CallRequests(instance, true);
                    requests.verifyUser(etMhtId.getText().toString(), etpass.getText().toString());
                }
            } else if (etpass.getText().toString().isEmpty()) {
                etpass.requestFocus();
                etpass.setError("Please provide EEDS Password");
            } else {
                if (chkRemember.isChecked()) {
                    isRememberLogin = true;
                }
                // This branch is reached only when isLoginCheck is true, so it always sends
                // checkLogin.
                if (isLoginCheck) {
                    startSMSListener();
                    CallRequests requests = new CallRequests(instance, true);
                    requests.checkLogin(etMhtId.getText().toString(), etpass.getText().toString());
                }
            }
        });
        tvForGotPass.setOnClickListener(v -> {
            // Outside forgot mode the link composes a mail to the support address through a
            // chooser; any ActivityNotFoundException is only printed.
            if (!isForgotPassword) {
                String to = "support@helpdesk.example";
                String subject = "SHIKSHAKA MITRA APP";
                String message = "";
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            } else {
                // Forgot flow: the flag makes a matching OTP open the new-password dialog. The
                // request carries the ID and the current contents of the password field.
                isLoginForForgot = true;
                startSMSListener();
                CallRequests requests = new CallRequests(instance, true);
                requests.forgotPasswordUser(etMhtId.getText().toString(), etpass.getText().toString());
            }
        });
        // The manual link passes this activity and Constant.MANUAl to ViewPdfDocAsyncTask.
        tvManual.setOnClickListener(v -> new ViewPdfDocAsyncTask(instance, Constant.MANUAl));
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requests, String response) {
        switch (requests) {
            case checkLogin:
                try {
                    if (response != null) {
                        // Expects a JSON array whose first object holds login_status. Keys are
                        // scanned and all others ignored; an empty array throws and ends in the
                        // catch below.
                        JSONArray jsonArray = new JSONArray(response);
                        Iterator<?> iterator = jsonArray.getJSONObject(0).keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (key.equalsIgnoreCase("login_status")) {
                                // "Y" in any case means a first login that must set a new
                                // password. A value containing "Success" logs the user in. Any
                                // other value is shown to the user as it stands.
                                if (jsonArray.getJSONObject(0).optString(key).equalsIgnoreCase("Y")) {

                                    View view = LayoutInflater.from(instance).inflate(R.layout.dialog_first_login_status, null);
                                    Dialog dialog = new Dialog(instance);
                                    dialog.setCancelable(true);
                                    dialog.setContentView(view);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.show();

                                    TextView tvSubmit = view.findViewById(R.id.btn_change_password);
                                    EditText et_chngpass = view.findViewById(R.id.et_chngpass);
                                    EditText et_confirmpass = view.findViewById(R.id.et_confirmpass);
                                    tvSubmit.setOnClickListener(v -> {
                                        // Checks run in order: new password under 8 characters,
                                        // then confirm under 8, then mismatch, then the strength
                                        // flag. When isLoginCheckPass is false the click does
                                        // nothing and shows no message.
                                        if (et_chngpass.getText().toString().isEmpty() || et_chngpass.getText().toString().length() < 8) {
                                            et_chngpass.setError("Please Enter Valid Password");
                                        } else if (et_confirmpass.getText().toString().isEmpty() || et_confirmpass.getText().toString().length() < 8) {
                                            et_confirmpass.setError("Please Enter Valid Confirm Password");
                                        } else if (!et_chngpass.getText().toString().equals(et_confirmpass.getText().toString())) {
                                            et_confirmpass.setError("Confirm Password MisMatch");
                                        } else if (isLoginCheckPass) {
                                            dialog.dismiss();
                                            CallRequests call = new CallRequests(instance, true);
                                            // Sends the ID, the new password and an empty third
                                            // argument. The reply is handled in the changePassword
                                            // case below.
                                            call.changePassword(etMhtId.getText().toString(), et_chngpass.getText().toString(), "");
                                        }
                                    });
                                    et_chngpass.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            // Recompiled on every keystroke. Each lookahead needs
                                            // one character of its class anywhere in the text, and
                                            // the length pattern needs 8 to 16 characters in
                                            // total. For example "Password@123" has P, lowercase
                                            // letters, 1, @ and 12 characters, so flag is true;
                                            // "password1" lacks an uppercase letter and a special
                                            // character, so flag is false and the error is shown.
                                            Pattern UPPERCASE_PATTERN = Pattern.compile("(?=.*[A-Z])");
                                            Pattern LOWERCASE_PATTERN = Pattern.compile("(?=.*[a-z])");
                                            Pattern DIGIT_PATTERN = Pattern.compile("(?=.*[0-9])");
                                            Pattern SPECIAL_PATTERN = Pattern.compile("(?=.*[$@#&%])");
                                            Pattern LENGTH_PATTERN = Pattern.compile("^(?=.{8,16}$).*");
                                            boolean flag = UPPERCASE_PATTERN.matcher(s.toString()).find() &&
                                                    LOWERCASE_PATTERN.matcher(s.toString()).find() &&
                                                    DIGIT_PATTERN.matcher(s.toString()).find() &&
                                                    SPECIAL_PATTERN.matcher(s.toString()).find() &&
                                                    LENGTH_PATTERN.matcher(s.toString()).find();
                                            if (flag) {
                                                // This field is shared with the forgot-password
                                                // dialog, so the last checked field decides whether
                                                // a submit goes through.
                                                isLoginCheckPass = true;
                                            } else {
                                                isLoginCheckPass = false;
                                                et_chngpass.setError("Password contains at least one lower char," +
                                                        "one upper char," +
                                                        "one digit,one special char," +
                                                        "password at least contains 8 char\n" +
                                                        "Ex. Password@123");
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });
                                    et_confirmpass.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            // The match colour updates only when the confirm field
                                            // changes; editing the first field afterwards leaves
                                            // the old colour in place.
                                            if (et_chngpass.getText().toString().equals(et_confirmpass.getText().toString())) {
                                                et_confirmpass.setBackground(getResources().getDrawable(R.drawable.ic_edittext_back_2));
                                            } else {
                                                et_confirmpass.setBackground(getResources().getDrawable(R.drawable.ic_edittext_back_3));
                                            }
                                        }
                                    });
                                } else if (jsonArray.getJSONObject(0).optString(key).contains("Success")) {
                                    // Saves ID, password, the login flag and the remember choice,
                                    // then opens HomeActivity and finishes, so Back does not
                                    // return to this screen.
                                    SharedPreferences.Editor editor = shared.edit();
                                    editor.putString("eedsid", etMhtId.getText().toString());
                                    editor.putString("password", etpass.getText().toString());
                                    editor.putBoolean(App.IsLogin, true);
                                    editor.putBoolean("rememberLogin", chkRemember.isChecked());
                                    editor.apply();
                                    Intent intent = new Intent(instance, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                    Utils.hideProgressDialog();
                                } else {
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                                    // Shows the server's login_status text itself as the message.
                                    alertDialogBuilder.setMessage(jsonArray.getJSONObject(0).getString("login_status") + "");
                                    alertDialogBuilder.setCancelable(true);
                                    alertDialogBuilder.setPositiveButton("Ok",
                                            (dialog, id) -> dialog.cancel());

                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                            }
                        }
                    }
                    // Also reached after the success branch has already hidden the dialog; hiding
                    // it a second time is the path this code takes.
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            case verifyUser:
                try {
                    if (response != null) {
                        JSONArray jsonArray = new JSONArray(response);
                        Iterator<?> iterator = jsonArray.getJSONObject(0).keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            // The verify reply succeeds when mobile_number_status equals "success"
                            // in any case. getString throws if otp or return_msg is missing, which
                            // ends in the catch.
                            if (key.equalsIgnoreCase("mobile_number_status")) {
                                if (jsonArray.getJSONObject(0).optString(key).equalsIgnoreCase("success")) {
                                    // Stored for onOtpReceived to compare against. It is set even
                                    // when the dialog below is not shown.
                                    otpReceive = jsonArray.getJSONObject(0).getString("otp");
                                    String msg = jsonArray.getJSONObject(0).getString("return_msg");
                                    // Both the code and the message must be non-empty; otherwise
                                    // no dialog opens and no error is shown.
                                    if (!otpReceive.isEmpty() && !msg.isEmpty()) {
                                        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_otp_verfity, null);
                                        dialogOtp = new Dialog(instance);
                                        // Not cancelable, so the dialog closes only through the
                                        // delayed dismiss in onOtpReceived.
                                        dialogOtp.setCancelable(false);
                                        dialogOtp.setContentView(view);
                                        dialogOtp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        dialogOtp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        txt_pin_entry = view.findViewById(R.id.txt_pin_entry);
                                        TextView tvSubmit = view.findViewById(R.id.tvSubmit);
                                        tvresend = view.findViewById(R.id.tvresend);
                                        // Resend stays disabled until onOtpTimeout enables it.
                                        tvresend.setEnabled(false);
                                        tvresend.setOnClickListener(v -> {
                                            // Resend sends a checkLogin request with the current
                                            // ID and password fields.
                                            CallRequests request = new CallRequests(instance, true);
                                            request.checkLogin(etMhtId.getText().toString(), etpass.getText().toString());
                                        });
                                        // The submit label shows the server's return_msg.
                                        tvSubmit.setText(msg);
                                        dialogOtp.show();

                                    }

                                } else {
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                                    alertDialogBuilder.setMessage(jsonArray.getJSONObject(0).getString("mobile_number_status") + "");
                                    alertDialogBuilder.setCancelable(true);
                                    alertDialogBuilder.setPositiveButton("Ok",
                                            (dialog, id) -> dialog.cancel());

                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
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
            case changePassword:
                try {
                    if (response != null) {
                        // nextValue reports the type of the top-level JSON value. Only an array is
                        // handled; an object or plain string reply shows nothing.
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            Iterator<?> iterator = jsonArray.getJSONObject(0).keys();
                            // Only the first key the iterator returns is examined. If that key is
                            // not password_status, no dialog appears.
                            String key = (String) iterator.next();
                            if (key.equalsIgnoreCase("password_status")) {
                                if (!jsonArray.getJSONObject(0).getString("password_status").isEmpty()) {
                                    Utils.hideProgressDialog();
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                                    alertDialogBuilder.setMessage(jsonArray.getJSONObject(0).getString("password_status") + "");
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setPositiveButton("Ok", (dialog, id) -> {
                                        dialog.cancel();
                                        // Clears the password field on OK, so the next login uses
                                        // a freshly typed password.
                                        etpass.setText("");
                                    });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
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
            case defaults:
                // Only closes the progress dialog; no reply data is read.
                Utils.hideProgressDialog();
                break;
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody responseBody) {

    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Shows the connection error text reported by Play services.
        Toast.makeText(instance, "error : " + connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOtpReceived(String otp) {
        // Codes are compared case-insensitively with the value from the verify reply; a null or
        // different code is ignored.
        if (otp != null && otp.equalsIgnoreCase(otpReceive)) {
            // Verify flow: switches to login mode, shows the code in the PIN field and locks the
            // ID, so the password is sent for the verified ID. The dialog closes after 2 * 1000 =
            // 2000 ms, leaving the code visible briefly.
            if (isLoginForVerify) {
                isLoginCheck = true;
                isForgotPassword = true;
                txt_pin_entry.setText(otp);
                pass.setVisibility(View.VISIBLE);
                tvLogin.setText("Login");
                etMhtId.setEnabled(false);
                String title = "<u><font color='blue'>Forgot Password ?</font></u>";
                tvForGotPass.setText(Html.fromHtml(title));
                new Handler().postDelayed(() -> dialogOtp.dismiss(), 2 * 1000);
            }
            // Checked separately from the verify flag. Neither flag is cleared, so once both have
            // been set, a matching code runs both branches.
            if (isLoginForForgot) {
                txt_pin_entry.setText(otp);
                pass.setVisibility(View.VISIBLE);
                tvLogin.setText("Login");
                etMhtId.setEnabled(false);
                new Handler().postDelayed(() -> dialogOtp.dismiss(), 2 * 1000);
                // The new-password dialog opens at once, while the OTP dialog is still closing on
                // its 2000 ms delay.
                openDialogForForgotPassword();
            }
        }
    }

    @Override
    public void onOtpTimeout() {
        // tvresend stays null until an OTP dialog has been built. After that, a timeout enables
        // resend and starts a new listening period for the next SMS.
        if (tvresend != null) {
            tvresend.setEnabled(true);
            startSMSListener();
        }
    }

    /**
     * Builds the same validation as the first-login dialog with the button relabelled. It submits
     * changePassword for the ID field, which onOtpReceived has locked, and the reply goes through
     * the changePassword case.
     */
    private void openDialogForForgotPassword() {
        View view = LayoutInflater.from(instance).inflate(R.layout.dialog_change_password, null);
        Dialog dialog = new Dialog(instance);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvSubmit = view.findViewById(R.id.btn_change_password);
        EditText et_chngpass = view.findViewById(R.id.et_chngpass);
        EditText et_confirmpass = view.findViewById(R.id.et_confirmpass);
        tvSubmit.setText("Forgot Password");
        dialog.show();
        // The order is the same as in the first-login dialog: length of each field, then mismatch,
        // then the shared strength flag. A failed strength flag leaves the click silent.
        tvSubmit.setOnClickListener(v -> {
            if (et_chngpass.getText().toString().isEmpty() || et_chngpass.getText().toString().length() < 8) {
                et_chngpass.setError("Please Enter Valid Password");
            } else if (et_confirmpass.getText().toString().isEmpty() || et_confirmpass.getText().toString().length() < 8) {
                et_confirmpass.setError("Please Enter Valid Confirm Password");
            } else if (!et_chngpass.getText().toString().equals(et_confirmpass.getText().toString())) {
                et_confirmpass.setError("Confirm Password MisMatch");
            } else if (isLoginCheckPass) {
                dialog.dismiss();
                CallRequests call = new CallRequests(instance, true);
                call.changePassword(etMhtId.getText().toString(), et_chngpass.getText().toString(), "");
            }
        });
        et_chngpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rules as the first-login dialog: at least one uppercase letter, one
                // lowercase letter, one digit and one of $@#&%, with 8 to 16 characters in total.
                Pattern UPPERCASE_PATTERN = Pattern.compile("(?=.*[A-Z])");
                Pattern LOWERCASE_PATTERN = Pattern.compile("(?=.*[a-z])");
                Pattern DIGIT_PATTERN = Pattern.compile("(?=.*[0-9])");
                Pattern SPECIAL_PATTERN = Pattern.compile("(?=.*[$@#&%])");
                Pattern LENGTH_PATTERN = Pattern.compile("^(?=.{8,16}$).*");
                boolean flag = UPPERCASE_PATTERN.matcher(s.toString()).find() &&
                        LOWERCASE_PATTERN.matcher(s.toString()).find() &&
                        DIGIT_PATTERN.matcher(s.toString()).find() &&
                        SPECIAL_PATTERN.matcher(s.toString()).find() &&
                        LENGTH_PATTERN.matcher(s.toString()).find();
                if (flag) {
                    isLoginCheckPass = true;
                } else {
                    isLoginCheckPass = false;
                    et_chngpass.setError("Password contains at least one lower char," +
                            "one upper char," +
                            "one digit,one special char," +
                            "password at least contains 8 char\n" +
                            "Ex. Password@123");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_confirmpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Colours the confirm field by whether it equals the first field, on each edit of
                // the confirm field only.
                if (et_chngpass.getText().toString().equals(et_confirmpass.getText().toString())) {
                    et_confirmpass.setBackground(getResources().getDrawable(R.drawable.ic_edittext_back_2));
                } else {
                    et_confirmpass.setBackground(getResources().getDrawable(R.drawable.ic_edittext_back_3));
                }
            }
        });
    }

    public void startSMSListener() {
        // Each call starts one listening period of the Play services SMS Retriever, and a matching
        // message is delivered as the broadcast registered in init. A failure to start only shows
        // a toast.
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnFailureListener(e -> Toast.makeText(this, "SMS Retriever Error", Toast.LENGTH_LONG).show());

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handle is cleared only if no newer instance has replaced it.
        if (activity == this) {
            activity = null;
        }
        try {
            // The receiver is registered only when init has run. Android throws
            // IllegalArgumentException for a receiver that is not registered, and that exception
            // is caught and printed.
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
