/*
 * Shows the details of one application for another post, fetched from the server by the "id" extra
 * of the launching Intent, and lets the user download and open its notification PDF. init binds
 * the views and wires the clicks. It shows the optional application name and starts the data
 * request. The JSON reply lands in onRestResponseRetrieve, which fills the views and stores the
 * PDF path and application id. A tap on the notification button starts a download. Its body
 * arrives in onRestResponseRetrieve2, is streamed to a file on a worker thread, and is then opened
 * by viewNotification under that same id.
 */
package com.beldetia.eeds.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;

import java.io.File;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;

public class ApplyForOtherPostDetails extends AppCompatActivity implements RestRequestListener {

    /**
     * Set to this in init and used as the context for requests, toasts and dialogs created inside
     * the lambdas below.
     */
    ApplyForOtherPostDetails instance;
    ImageView ivbackDetails;
    TextView tvNotificationNo, tvNotificationDate, tvLastDate, tvApplicationDate, tvofficer_role, tvDepartmemt, tvApplicationName,
             tvPostingToApply, tvApplicationStatus, tvapplication_id;
    MaterialButton tvNotification;
    App app;
    JsonParserUniversal parser;
    SharedPreferences shared;
    /**
     * Notificationpdf starts empty, so a tap before the data arrives fails the check in
     * clickEvent. ApplicationId stays null until a successful reply assigns it, and it then
     * becomes part of the saved file name.
     */
    String  Notificationpdf = "", NotificationDate = "", LastDate = "", ApplicationId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_other_post_details);
        init();
    }

    private void init() {
        instance = this;
        app = App.getInstance();
        parser = new JsonParserUniversal();
        shared = getSharedPreferences(App.PREF, 0); // 0 - for private mode
        ivbackDetails = findViewById(R.id.ivbackDetails);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvApplicationStatus = findViewById(R.id.tvApplicationStatus);
        tvPostingToApply = findViewById(R.id.tvPostingToApply);
        tvofficer_role = findViewById(R.id.tvofficer_role);
        tvDepartmemt = findViewById(R.id.tvDepartmemt);
        tvNotificationNo = findViewById(R.id.tvNotificationNo);
        tvNotificationDate = findViewById(R.id.tvNotificationDate);
        tvLastDate = findViewById(R.id.tvLastDate);
        tvNotification = findViewById(R.id.tvNotification);
        tvApplicationDate = findViewById(R.id.tvApplicationDate);

        // Click -- All Button
        clickEvent();

        //Application Name Set
        if(getIntent().getStringExtra("application_name")!=null&&!getIntent().getStringExtra("application_name").equalsIgnoreCase("")){
            // Shown only when the extra is present and non-empty; otherwise the layout's own text
            // stays.
            tvApplicationName.setText((getIntent().getStringExtra("application_name")).toString());
        }

        // The id extra is sent as given, and the reply is handled under getApplyForOtherPostData
        // in onRestResponseRetrieve.
        new CallRequests(instance, true).getApplyForOtherPostData(getIntent().getStringExtra("id"));
    }

    private void clickEvent() {

        // Click -- Back Button
        ivbackDetails.setOnClickListener(v -> onBackPressed());

        // Click on Notification
        tvNotification.setOnClickListener(view -> {
            // Rejects an empty path, the text "null" (what getString yields for a JSON null) and
            // any path without ".pdf". For example, "docs/n1.pdf" is downloaded, while
            // "docs/n1.doc" only shows the toast.
            if (Notificationpdf.isEmpty() || Notificationpdf.equalsIgnoreCase("null") || !Notificationpdf.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            } else {
                // The file body comes back through onRestResponseRetrieve2 under the
                // downloadAnyDoc case.
                new CallRequests(instance, true).downloadAnyDoc(Notificationpdf);
            }
        });
    }

    public void viewNotification() {
        // The prefix and ApplicationId here match the parts of the file name used when saving in
        // onRestResponseRetrieve2, so both places must change together.
        Utils.ViewFile("-Other Post-"+ "Notification-",ApplicationId, instance);
    }

    private void setDate()   {
        tvNotificationDate.setText(NotificationDate);
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody response) {
        switch (request) {
            case downloadAnyDoc:
                try {
                    if (response != null) {
                        // Writing the file runs off the main thread, and the hideProgressDialog
                        // call below runs as soon as the thread starts, not after the write ends.
                        Thread thread = new Thread(() -> {
                            try {
                                String folder_main = "";
                                String ex_dir = Environment.getExternalStorageDirectory().toString();
                                folder_main = ex_dir;
                                File downloadedFile;
                                // From Android 10 (API 29, Q) on, the file goes into the Downloads
                                // directory of external storage; before that, into an app-named
                                // folder at the storage root. With ApplicationId "42", the name
                                // ends in "-Other Post-Notification-42.pdf".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    downloadedFile = new File(Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-Other Post-"+ "Notification-"+ApplicationId+".pdf");
                                } else {
                                    downloadedFile = new File(folder_main + "/SHIKSHAKA MITRA/Shikshaka Mitra-Other Post-"+ "Notification-"+ApplicationId+".pdf");
                                }

                                try (BufferedSource source = response.source();
                                     BufferedSink sink = Okio.buffer(Okio.sink(downloadedFile))) {
                                Buffer sink1 = sink.buffer();

                                // Each read moves up to 8192 bytes from the response into the
                                // sink's buffer and returns -1 at the end of the body. emit then
                                // pushes those bytes to the file, so memory use stays bounded by
                                // the chunk size.
                                while (source.read(sink1, 8192) != -1) {
                                    sink.emit();

                                }
                                sink.flush();
                                sink.close();
                                source.close();
                                }
                                // Reached only after the copy completes; any storage or I/O
                                // exception skips the viewer and is only logged.
                                viewNotification();


                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("ApplicationId", "" + e.getMessage());
                            }
                        });
                        thread.start();
                    }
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

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String response) {
        switch (request) {
            // Other Post
            case getApplyForOtherPostData:
                try {
                    if (response != null) {
                        // The reply is a JSON array whose first object holds either the record or
                        // an error_message array. An empty array makes getJSONObject(0) throw,
                        // which lands in the catch and shows the exception text as a toast.
                        JSONArray jsonArray = new JSONArray(response);
                        // isNull is true when error_message is absent or JSON null, and that case
                        // is taken as success.
                        if (jsonArray.getJSONObject(0).isNull("error_message")) {
                            jsonArray.getJSONObject(0);

                            tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));
                            tvNotificationNo.setText(jsonArray.getJSONObject(0).getString("notification_no"));
                            tvofficer_role.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                            tvapplication_id.setText(jsonArray.getJSONObject(0).getString("application_id"));
                            // Assigned before notification_doc, so a valid PDF path can only be
                            // stored once the id used for the file name is known. A missing key
                            // makes getString throw and leaves the later fields unset.
                            ApplicationId=jsonArray.getJSONObject(0).getString("application_id");
                            tvApplicationStatus.setText(jsonArray.getJSONObject(0).getString("application_status"));
                            tvPostingToApply.setText(jsonArray.getJSONObject(0).getString("posting_to_apply"));
                            tvDepartmemt.setText(jsonArray.getJSONObject(0).getString("department"));
                            // Read by the notification button; a JSON null arrives as the text
                            // "null", which the click check rejects.
                            Notificationpdf=jsonArray.getJSONObject(0).getString("notification_doc");
                            tvLastDate.setText(jsonArray.getJSONObject(0).getString("last_date_of_application"));
                            NotificationDate=jsonArray.getJSONObject(0).getString("notification_date");
                            // NotificationDate must be assigned just above, since setDate only
                            // copies the field into its view.
                            setDate();
                            Utils.hideProgressDialog();
                        } else {
                            String message = "";
                            JSONArray jsonArrayM = jsonArray.getJSONObject(0).getJSONArray("error_message");
                            for (int i = 0; i < jsonArrayM.length(); i++) {
                                // A newline follows each message, so ["Invalid id","Try later"]
                                // becomes "Invalid id\nTry later\n".
                                message = message + jsonArrayM.getString(i) + "\n";
                                Utils.hideProgressDialog();
                            }
                            // The Ok button only dismisses the dialog; the detail views keep their
                            // layout text.
                            AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder.setMessage(message);
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Ok",
                                    (DialogInterface dialog1, int id) -> {
                                        dialog1.cancel();
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    } else {
                        // A null reply only clears the progress dialog; no message is shown.
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            default:
                // Any other request type is only answered by clearing the progress dialog.
                Utils.hideProgressDialog();
                break;
        }
    }
}
