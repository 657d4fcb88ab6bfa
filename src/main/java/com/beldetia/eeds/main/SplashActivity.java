/*
 * Splash screen that decides where the app goes at launch. onCreate shows the installed version
 * name and asks the server for its current app version. The RestRequestListener callback compares
 * that version with the installed versionCode and either shows an update dialog or calls init.
 * init reads the stored login from shared preferences: logged-in users get a recheckLogin request,
 * and everyone else is sent to LoginActivity after a delay. A successful recheck opens
 * HomeActivity and starts a background request for the last month's notification messages, which
 * raises a local notification when the server returns a non-empty array.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.EmployeeNotificationActivity.EmployeeNotificationActivity;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.other_widget.AppSignatureHelper;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SplashActivity extends AppCompatActivity implements RestRequestListener {

    /**
     * Reference to this activity, used as the Context inside lambdas and listeners and handed to
     * CallRequests so that its responses come back through onRestResponseRetrieve.
     */
    SplashActivity instance;
    App app;
    /**
     * Assigned only in init; the recheckLogin branch reads "user" from it, which works because
     * recheckLogin is only sent after init has run.
     */
    SharedPreferences pref;

    JsonParserUniversal parser;
    boolean isLogin = false;
    /**
     * Loaded from the "eedsid" and "password" preference keys, defaulting to empty strings when
     * absent, and sent unchanged to recheckLogin.
     */
    String kgid, password;

    /**
     * Set in onCreate and read later by the getAppVersion branch for versionCode; if the package
     * lookup fails it stays null, the comparison then throws, and the catch there still calls
     * init.
     */
    private PackageInfo info;


    /**
     * Request code that onActivityResult checks before reacting to a result.
     */
    static int MY_REQUEST_CODE = 10201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        instance = this;

        // Logs the signatures reported by AppSignatureHelper under that tag, for reading from the
        // device log.
        Log.d("AppSignatureHelper",new AppSignatureHelper(this).getAppSignatures()+"");

        TextView appV = findViewById(R.id.appV);
        PackageManager manager = getApplicationContext().getPackageManager();

        try {
            info = manager.getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
            appV.setText("V" + info.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts the launch sequence; its reply arrives in onRestResponseRetrieve under
        // getAppVersion, which chooses between the update dialog and init.
        new CallRequests(instance, true).getAppVersion();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Second stage of the launch flow, reached only after the version check passes or the user
     * closes a non-forced update dialog.
     */
    protected void init() {
        app = App.getInstance();
        pref = getSharedPreferences(App.PREF, MODE_PRIVATE);

        parser = new JsonParserUniversal();

        Map<String, ?> preflist = pref.getAll();
        kgid = pref.getString("eedsid", "");
        password = pref.getString("password", "");

        isLogin = pref.getBoolean(App.IsLogin, false);

        // A stored login is confirmed with the server before the home screen opens; the answer is
        // handled in the recheckLogin branch of onRestResponseRetrieve.
        if (isLogin) {
            new CallRequests(instance, true)
                    .recheckLogin(kgid, password);
        } else {
            // With no stored login the splash stays visible for 5000 ms before the login screen
            // replaces it.
            new Handler().postDelayed(() -> {
                startActivity(new Intent(instance, LoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }, 5000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only MY_REQUEST_CODE results are handled, and only a non-OK result shows a short toast;
        // other codes are ignored.
        if (requestCode == MY_REQUEST_CODE)
            if (resultCode != RESULT_OK) {
                Toast.makeText(instance, "okok", Toast.LENGTH_SHORT).show();
            }
    }


    /**
     * Dispatches server replies by request type; each branch hides the progress dialog on every
     * path it takes.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestAPI, String result) {
        if (requestAPI == Constant.REQUESTS.recheckLogin) {
            try {
                if (result != null) {

                    // The reply must be a JSON array. The first key of its first object picks the
                    // outcome, so a reply that is not an array, or an empty one, throws and ends
                    // in the catch below.
                    JSONArray jsonData = new JSONArray(result);
                    String keyName = jsonData.getJSONObject(0).keys().next();


                    if (keyName.equalsIgnoreCase("login_status") &&
                            jsonData.getJSONObject(0).getString("login_status")
                                    .equalsIgnoreCase("Success")) {

                        // finish() does not stop this method, so the notification request below is
                        // still built and sent after HomeActivity is launched.
                        startActivity(new Intent(instance, HomeActivity.class));
                        finish();

                        // Builds a one-month window ending today: to_date is today and from_date
                        // is the same day one month earlier. Calendar clamps the day, so a 31st
                        // becomes the last day of a shorter previous month.
                        Calendar cal1 = Calendar.getInstance();
                        DateFormat dateFormatter1 = new SimpleDateFormat("dd-MM-yyyy");

                        String prev = dateFormatter1.format(cal1.getTime());
                        cal1.add(Calendar.MONTH, -1);
                        String next = dateFormatter1.format(cal1.getTime());

                        Gson gson = new Gson();
                        // The profile comes from the "user" JSON saved in preferences. If it is
                        // missing, Gson returns null for the empty string, so reading emp_id
                        // throws. The catch then skips the login redirect because the activity is
                        // already finishing.
                        EmployeeProfile empProfile = gson.fromJson(pref.getString("user", ""), EmployeeProfile.class);



                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("from_date",next);
                        jsonObject.put("to_date",prev);
                        jsonObject.put("IS_VIEW","N");
                        jsonObject.put("TO_EMP_ID",empProfile.emp_id);
                        // The JSON string becomes the POST body of the notification request that
                        // AsyncTaskExample sends.
                        new AsyncTaskExample().execute(jsonObject.toString());
                        Utils.hideProgressDialog();
                    }
                    else if (keyName.equalsIgnoreCase("mobile_status")
                            && !jsonData.getJSONObject(0).getString("mobile_status").isEmpty()
                    ) {
                        Utils.hideProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("" + jsonData.getJSONObject(0).getString("mobile_status"));
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "Ok",
                                (dialog, id) -> {
                                    dialog.cancel();
                                    finish();
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    } else {
                        Utils.hideProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Your Login Credential has changed.Please Re-Login.");
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "Ok",
                                (dialog, id) -> {
                                    dialog.cancel();
                                    startActivity(new Intent(instance, LoginActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    finish();
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                } else {
                    Utils.hideProgressDialog();
                    startActivity(new Intent(instance, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            } catch (Exception e) {
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
                // Skips the redirect when the success branch has already called finish(), so the
                // login screen does not open on top of HomeActivity.
                if (!isFinishing()) {
                    startActivity(new Intent(instance, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        }
        else if (requestAPI == Constant.REQUESTS.getAppVersion) {
            try {
                Utils.hideProgressDialog();
                if (result != null) {
                    JSONArray jsonData = new JSONArray(result);
                    if (jsonData.length() > 0) {

                        String appVersionCode = jsonData.getJSONObject(0).getString("app_version_code");
                        String appForceUpdate = jsonData.getJSONObject(0).getString("app_force_update");
                        String appUpdateMessage = jsonData.getJSONObject(0).getString("app_update_message");

                        // An empty code becomes 0, which never exceeds the installed version, so
                        // the flow continues. A non-numeric code throws NumberFormatException and
                        // reaches the catch, which also calls init.
                        int versionCodeDB = (appVersionCode.isEmpty() ? 0 : Integer.parseInt(appVersionCode));

                        // For example, server code 12 against installed 11 opens the dialog, while
                        // 11 or lower continues to init.
                        if (versionCodeDB > info.versionCode) {
                            openUpdateDialog(appUpdateMessage, appForceUpdate);
                        } else {
                            init();
                        }

                    } else {
                        init();
                    }
                } else {
                    init();
                }

            } catch (Exception e) {
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
                init();
            }
        }
        else {
            Utils.hideProgressDialog();
        }
    }

    /**
     * Shows a full-width, non-cancelable dialog with a transparent background that offers to
     * update the app. It returns to the launch flow only through its close button.
     */
    private void openUpdateDialog(String message, String isForceUpdate) {

        View bottomSheet = LayoutInflater.from(instance).inflate(R.layout.bottom_sheet2, null);
        Dialog mBottomSheetDialog = new Dialog(instance);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setContentView(bottomSheet);
        mBottomSheetDialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnUpdate = bottomSheet.findViewById(R.id.d_update);
        Button btnClose = bottomSheet.findViewById(R.id.d_close);
        TextView txtMsg = bottomSheet.findViewById(R.id.txtMsg);

        // With a force flag of "Y" (any case) the close button is hidden, so the only action left
        // leads to the store and init is never reached.
        btnClose.setVisibility((isForceUpdate != null && isForceUpdate.equalsIgnoreCase("Y")) ? View.GONE : View.VISIBLE);

        if (message != null && !message.isEmpty()) {
            // The message is rendered as HTML, so the server may send markup; an empty or null
            // message leaves the layout's own text in place.
            txtMsg.setText(Html.fromHtml(message));
        }
        // Dismisses the dialog and opens the store page for this package; it does not call init,
        // so the splash stays put until the app is reopened.
        btnUpdate.setOnClickListener(view -> {
            if (instance != null && !(instance.isFinishing()))
                mBottomSheetDialog.dismiss();

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(browserIntent);

        });
        btnClose.setOnClickListener(view -> {

            if (instance != null && !(instance.isFinishing()))
                mBottomSheetDialog.dismiss();
            init();
        });

        // The isFinishing checks here and in both buttons keep the dialog from being shown or
        // dismissed while the activity is going away.
        if (instance != null && !(instance.isFinishing()))
            mBottomSheetDialog.show();
    }

    /**
     * This activity uses only string replies, so ResponseBody replies are ignored.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestAPI, ResponseBody result) {

    }

    /**
     * doInBackground only builds and queues a Volley request and then returns at once. The network
     * call and its listeners run under Volley, so onPostExecute does not wait for the reply.
     */
    private class AsyncTaskExample extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // A new queue is created for this one request and stopped in both the success and
                // the error listener once the reply is handled.
                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                StringRequest getRequest = new StringRequest(Request.Method.POST,
                        Constant.URLNew +
                                "getEEDSServiceData?serviceName=getNotificationMsgBetweenDates",
                        s -> {

                            try {
                                // Only an array reply is acted on; an object or any other JSON
                                // value is ignored without a notification.
                                if (new JSONTokener(s).nextValue() instanceof JSONArray) {
                                    JSONArray jsonArr = new JSONArray(s);

                                    Intent notificationIntent = new Intent(instance,
                                            EmployeeNotificationActivity.class);
                                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // This value serves as both the notification id and the
                                    // channel id, so each new post replaces the previous
                                    // notification instead of stacking.
                                    int requestID = 147852;

                                    notificationIntent.putExtra("IS_VIEW", "N");

                                    // Tapping the notification opens EmployeeNotificationActivity
                                    // in a fresh task with IS_VIEW set to "N". The intent cannot
                                    // be modified, as FLAG_IMMUTABLE requires.
                                    PendingIntent contentIntent = PendingIntent.getActivity(instance, 0,
                                            notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(),
                                            String.valueOf(requestID));

                                    mBuilder.setSmallIcon(R.drawable.ic_baseline_notifications_active_24);
                                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                                    mBuilder.setContentTitle("Shikshaka Mitra App Notification");
                                    mBuilder.setStyle(bigText);
                                    mBuilder.setContentIntent(contentIntent);
                                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                            R.drawable.eedslogo));
                                    mBuilder.setColor(getResources().getColor(R.color.colorPrimary)); //small icon color
                                    mBuilder.setSubText("Stay Safe Stay Healthy..");
                                    mBuilder.setAutoCancel(true);
                                    mBuilder.setLights(Color.RED, 3000, 3000);
                                    // A blank Notification is used only to collect default flags,
                                    // which are then passed to the builder through setDefaults.
                                    Notification notification = new Notification();
                                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                                    mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                                    mBuilder.setDefaults(notification.defaults);


                                    // Notify only when there are pending notifications
                                    if (jsonArr.length() > 0) {
                                        // The text is fixed; the array's contents are not shown,
                                        // only the fact that it has entries.
                                        bigText.bigText("Pending Notification");
                                        NotificationManager notificationManager =
                                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        // From Android O onward a notification is posted only
                                        // through a channel. Creating a channel again with an
                                        // existing id does not change the sound or importance it
                                        // already has.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            NotificationChannel channel;
                                            String channelId = String.valueOf(requestID);
                                            CharSequence charSequence = "Attendance";
                                            int importance = NotificationManager.IMPORTANCE_HIGH;
                                            channel = new NotificationChannel(channelId, charSequence, importance);
                                            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                                                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                                                    .build();
                                            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
                                            channel.enableLights(true);
                                            channel.enableVibration(true);
                                            notificationManager.createNotificationChannel(channel);
                                            mBuilder.setChannelId(String.valueOf(requestID));

                                        }
                                        // Posting again with the same id updates the existing
                                        // notification in place.
                                        notificationManager.notify(requestID, mBuilder.build());
                                    }
                                }
                            } catch( JSONException e) {
                                e.printStackTrace();

                            }
                            queue.stop();

                        },
                        volleyError -> {
                            Log.d("SplashScreen", volleyError.toString());
                            queue.stop();

                        }) {


                    // Each send adds an HTTP Basic Authorization header built by OkHttp's
                    // Credentials helper.
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();

                        // Basic Authentication
                        headers.put("Authorization", Credentials.basic("<username>",
                                "<password>"));

                        return headers;
                    }
                    @Override
                    public byte[] getBody() {
                        // Sends the JSON string passed to execute as UTF-8 bytes, matching the
                        // content type declared below.
                        return params[0] == null ? null : params[0].getBytes(StandardCharsets.UTF_8);
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }

                };
                // The first attempt may wait 360000 ms. With Volley's default single retry and
                // backoff multiplier of 1, a retry waits twice as long before the error listener
                // runs.
                int socketTimeout = 360000; // 6 minutes
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                getRequest.setRetryPolicy(policy);
                queue.add(getRequest);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * The empty result of doInBackground carries no reply data, so nothing is done here beyond
         * the superclass call.
         */
        @Override
        protected void onPostExecute(String a) {
            super.onPostExecute(a);
        }
    }
}
