/*
 * Collects the details of an application for another post (notification number and date, the post,
 * the last submission date, the department and a PDF of the notification) and sends them to the
 * server as one multipart POST. The POST is either a new record or an update, saved as a draft or
 * as final. When started with a non-empty "id" extra, it first loads the stored record through
 * CallRequests and fills the form in onRestResponseRetrieve. The two date pickers share one
 * onDateSet callback that writes into fromcalender and tocalender, which checkValidation compares
 * before it sends. The PDF comes either as a content Uri from the system document picker or as a
 * file path from a file-picker dialog, and getByteData sends whichever is set, preferring the Uri.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ApplyForOtherPost extends AppCompatActivity implements RestRequestListener,DatePickerDialog.OnDateSetListener {
    /**
     * Today's date, read from fromcalender in init; it is the starting selection of both pickers
     * and the base year for the last-date picker's maximum.
     */
    int Year, Month, Day;
    /**
     * Holds the chosen notification date, while tocalender below holds the last date; both start
     * at the current instant, and onDateSet changes only their year, month and day.
     */
    private final Calendar fromcalender = Calendar.getInstance();
    private final Calendar tocalender = Calendar.getInstance();
    /**
     * Kept as fields so onDateSet can tell which dialog fired by comparing references.
     */
    DatePickerDialog NotDatePicker, LastDatePicker;
    EditText etNoOfNotification, etPostIntendApply, etDepartment;
    TextView tvDateNotification, tvLastDate, tvUploadNotification, tvNoUploadNotification,tvApplicationStatusID;
    Button tvSaveNotification,tvSaveNotificationsaveAsDraft;
    /**
     * Set only from onActivityResult on API 30 and above; Notificationpdf below is the path from
     * the older picker, and an empty string there means no file was chosen.
     */
    Uri NotificationpdfUri;
    String Notificationpdf = "";
    CheckBox chk_remove_Notification_doc;
    ImageView ivbackNotification;
    ApplyForOtherPost instance;
    SharedPreferences shared;
    App app;
    MaterialButton DocNotification,ViewDocNotification;
    /**
     * ApplicationId stays empty for a new record and takes the loaded record's application_id;
     * NotificationpdfTemp holds the stored document name used by the download and view buttons.
     */
    String ApplicationId = "", NotificationpdfTemp = "";

    JsonParserUniversal parser;
    /**
     * Chosen in checkValidation and appended to Constant.URLNew to form the endpoint.
     */
    String methodName = "";
    /**
     * True once a record id was passed in; it selects the update endpoint and relaxes the upload
     * requirement.
     */
    boolean boolMethodUpd = false;
    /**
     * Raised when the system picker is launched and cleared once its result is taken, so
     * onActivityResult keeps only a result the upload button asked for.
     */
    boolean NotificationpdfFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_other_post);
        init();
    }

    /**
     * Must run after setContentView, because findViewById looks up views in that layout;
     * clickEvent comes after binding so every listener is attached to a non-null view.
     */
    private void init() {
        etNoOfNotification = findViewById(R.id.etNoOfNotification);
        tvDateNotification = findViewById(R.id.tvDateNotification);
        tvDateNotification = findViewById(R.id.tvDateNotification);
        etPostIntendApply = findViewById(R.id.etPostIntendApply);
        tvLastDate = findViewById(R.id.tvLastDate);
        etDepartment = findViewById(R.id.etDepartment);
        tvUploadNotification = findViewById(R.id.tvUploadNotification);
        tvNoUploadNotification = findViewById(R.id.tvNoUploadNotification);
        tvSaveNotification = findViewById(R.id.tvSaveNotification);
        tvSaveNotificationsaveAsDraft = findViewById(R.id.tvSaveNotificationsaveAsDraft);
        ivbackNotification = findViewById(R.id.ivbackNotification);
        tvApplicationStatusID = findViewById(R.id.tvApplicationStatusID);
        chk_remove_Notification_doc = findViewById(R.id.chk_remove_Notification_doc);
        DocNotification = findViewById(R.id.DocNotification);
        ViewDocNotification = findViewById(R.id.ViewDocNotification);

        instance = ApplyForOtherPost.this;
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();

        Year = fromcalender.get(Calendar.YEAR);
        Month = fromcalender.get(Calendar.MONTH);
        Day = fromcalender.get(Calendar.DAY_OF_MONTH);

        clickEvent();

        // A missing or empty extra leaves the layout's default text.
        if(getIntent().getStringExtra("application_name")!=null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")){
            tvApplicationStatusID.setText((getIntent().getStringExtra("application_name")));
        }

        // The record is fetched asynchronously and its reply arrives in onRestResponseRetrieve;
        // update mode and the "UPDATE" label are set at once, before that reply.
        if(getIntent().getStringExtra("id")!=null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")){
            new CallRequests(instance, true).getApplyForOtherPostData(getIntent().getStringExtra("id"));
            boolMethodUpd = true;
            tvSaveNotification.setText("UPDATE");
        }
    }

    private void clickEvent() {
        ivbackNotification.setOnClickListener(v -> onBackPressed());
        tvUploadNotification.setOnClickListener(v -> SelectNotification());
        tvDateNotification.setOnClickListener(v -> SetNotificationDate());
        tvLastDate.setOnClickListener(v -> SetLastDate());
        tvSaveNotification.setOnClickListener(v -> checkValidation(false));
        tvSaveNotificationsaveAsDraft.setOnClickListener(v -> checkValidation(true));
        // Both document buttons act only when NotificationpdfTemp is non-empty, is not the text
        // "null" and contains ".pdf"; JSONObject.getString yields "null" when the stored value is
        // JSON null, so that case also shows "File Not Found".
        DocNotification.setOnClickListener(v -> {
            if(!NotificationpdfTemp.isEmpty() && !NotificationpdfTemp.equalsIgnoreCase("null") && NotificationpdfTemp.contains(".pdf")){
                new DownLoadPdfDocAsyncTask(instance, NotificationpdfTemp, ApplicationId, "-ApplyForOther-Notification-");
            }
            else {
                Utils.showToast("File Not Found",instance);
            }
        });
        ViewDocNotification.setOnClickListener(v -> {
            if(!NotificationpdfTemp.isEmpty() && !NotificationpdfTemp.equalsIgnoreCase("null") && NotificationpdfTemp.contains(".pdf")){
                new ViewPdfDocAsyncTask(instance, NotificationpdfTemp);
            }
            else {
                Utils.showToast("File Not Found",instance);
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure, marking an EditText with an
     * inline error or showing a toast for a date TextView. Only when every check passes does it
     * pick the endpoint and call MakeCallRequest. flag is true for the draft button and is passed
     * through to saveFlag.
     */
    public void checkValidation(boolean flag) {
        if (etNoOfNotification.getText().toString().isEmpty()) {
            etNoOfNotification.requestFocus();
            etNoOfNotification.setError("Enter No Of The Notification");
        } else if (tvDateNotification.getText().toString().isEmpty()) {
            Utils.showToast("Enter Date Of The Notification", instance);
        } else if (etPostIntendApply.getText().toString().isEmpty()) {
            etPostIntendApply.requestFocus();
            etPostIntendApply.setError("Enter Post Intending to Apply");
        } else if (tvLastDate.getText().toString().isEmpty()) {
            Utils.showToast("Enter Last Date Submission of Application", instance);
        } else if (fromcalender.after(tocalender)) {
            Utils.showToast("Last Date Should be after Date of Notification  ", instance);
        } else if (etDepartment.getText().toString().isEmpty()) {
            etDepartment.requestFocus();
            etDepartment.setError("Enter Department");
        } else if (!boolMethodUpd && (Notificationpdf.equals("")) && NotificationpdfUri == null) {
            Utils.showToast("Upload Notification", instance);
        } else if (boolMethodUpd && (Notificationpdf.equals("")) && NotificationpdfUri == null && chk_remove_Notification_doc.isChecked()) {
            Utils.showToast("Upload Notification", instance);
        } else {
            if (boolMethodUpd) {
                methodName = "updateApplyForOtherPost";
            } else {
                methodName = "saveApplyForOtherPost";
            }
            MakeCallRequest(flag);
        }
    }

    /**
     * Shows the progress dialog, builds a multipart POST to Constant.URLNew plus methodName and
     * queues it; Volley calls the success or error listener on the main thread, and each of them
     * hides the dialog.
     */
    public void MakeCallRequest(boolean flag) {
        Utils.showProgressDialog(ApplyForOtherPost.this);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName, response -> {
            // JSONTokener.nextValue accepts either an object or an array, and Utils.returnMessage
            // turns the result into the map checked below.
            String resultResponse = new String(response.data);
            try {
                JSONTokener tokener = new JSONTokener(resultResponse);
                Object finalResult = tokener.nextValue();
                HashMap<String, String> map = Utils.returnMessage(finalResult);
                Utils.hideProgressDialog();
                // A non-empty return_message opens HomeActivity with that value as application_id
                // and closes this screen; a non-empty error_message is shown in a dialog; an empty
                // map or neither key only hides the progress.
                if (!map.isEmpty()) {
                    if (map.get("return_message") != null && !Objects.requireNonNull(map.get("return_message")).isEmpty()) {
                        startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id", map.get("return_message")).putExtra("isFrom", "Activity"));
                        finish();
                        Utils.hideProgressDialog();
                    } else if (map.get("error_message") != null && !Objects.requireNonNull(map.get("error_message")).isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ApplyForOtherPost.this);
                        builder.setMessage(map.get("error_message"));
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok", (dialogInterface, which) -> dialogInterface.cancel());
                        builder.create().show();
                    }
                }
            } catch (Exception e) {
                // Any parse failure is shown as a toast with the exception's message.
                Utils.hideProgressDialog();
                Utils.showToast(e.getMessage(), instance);
            }
        }, error -> {
            Utils.hideProgressDialog();
            NetworkResponse response = error.networkResponse;
            String message = "Unknown error";
            // A null networkResponse means no HTTP reply arrived, so only timeouts and connection
            // failures get their own text; other errors keep "Unknown error".
            if (response == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    message = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    message = "Failed to connect server";
                }
            } else {
                // The error body must be JSON with "status" and "message"; a missing key throws
                // JSONException and leaves "Unknown error". Codes other than the four below also
                // keep it. For example, 401 with message "Session ended" gives "Session ended
                // Please login again".
                String result = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String status = jsonObject.getString("status");
                    String res = jsonObject.getString("message");

                    Log.e("Error Status", status);
                    Log.e("Error Message", res);

                    if (response.statusCode == 404) {
                        message = "Resource not found";
                    } else if (response.statusCode == 401) {
                        message = res + " Please login again";
                    } else if (response.statusCode == 400) {
                        message = res + " Check your inputs";
                    } else if (response.statusCode == 500) {
                        message = res + " Something is getting wrong";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            //Popup Alert
            AlertDialog.Builder builder = new AlertDialog.Builder(ApplyForOtherPost.this);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton("Ok", (dialogInterface, which) -> dialogInterface.cancel());
            builder.create().show();

            Log.i("Error", message);
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("kgid_no", shared.getString("eedsid", ""));
                params.put("dtl_app_otr_post_id", ApplicationId);
                params.put("posting_to_apply", etPostIntendApply.getText().toString());
                params.put("notification_no", etNoOfNotification.getText().toString());
                params.put("office", tvLastDate.getText().toString());
                params.put("notification_date_temp", tvDateNotification.getText().toString());
                params.put("department", etDepartment.getText().toString());

                // "draft" for the draft button, "save" for the main button.
                if(flag){
                    params.put("saveFlag", "draft");
                }
                else {
                    params.put("saveFlag", "save");
                }
                if (chk_remove_Notification_doc.isChecked()) {
                    params.put("notification_doc_delete_flag", "false");
                } else {
                    params.put("notification_doc_delete_flag", "true");
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                try {
                    if (NotificationpdfUri != null) {
                        params.put("notification_doc", new DataPart(Utils.convertUritoName(instance, NotificationpdfUri), Utils.convertUritoByte(instance, NotificationpdfUri), "application/pdf"));
                    } else {
                        params.put("notification_doc", new DataPart(Utils.GetFileName(Notificationpdf), Utils.convertFiletoByte(Notificationpdf), "application/pdf"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // The timeout is 360000 ms. Retries are disabled so Volley does not resend the same POST
        // after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, 1.0f));
        // The request runs under the retry policy set above.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * On API 30 and above it opens ACTION_OPEN_DOCUMENT limited to PDF with request code 1; on
     * older versions it shows a single-selection file dialog rooted at /mnt that lists only .pdf
     * files.
     */
    public void SelectNotification() {
        if (Build.VERSION.SDK_INT >= 30) {
            NotificationpdfFlag = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(ApplyForOtherPost.this, properties);
            dialog.setTitle("Select a File");
            // The last path in the list wins, and the shown name is the text after the last slash,
            // so "/mnt/sdcard/a/notice.pdf" shows "notice.pdf". This branch never clears
            // NotificationpdfUri, so a Uri picked earlier still takes precedence in getByteData.
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    Notificationpdf = path;
                    String name = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (Notificationpdf != null) {
                        tvNoUploadNotification.setText(name);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String[] FILE = {OpenableColumns.DISPLAY_NAME};
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, FILE, null, null,
                            null);
                    int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    if (cursor.moveToFirst()) {
                        if (NotificationpdfFlag) {
                            tvNoUploadNotification.setText("" + cursor.getString(columnIndex));
                            NotificationpdfUri = uri;
                            NotificationpdfFlag = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * The notification date may be from two years back up to today, and the picker opens on
     * today's date.
     */
    public void SetNotificationDate() {
        NotDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        NotDatePicker.setThemeDark(false);
        NotDatePicker.showYearPickerFirst(false);
        NotDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        NotDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        NotDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        Calendar temp = Calendar.getInstance();
        temp.add(Calendar.YEAR, -2);
        NotDatePicker.setMinDate(temp);
        Calendar calendar = Calendar.getInstance();
        NotDatePicker.setMaxDate(calendar);
        NotDatePicker.setOnCancelListener(dialog -> {
        });
        NotDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * The minimum is two years back and the maximum is today's month and day in year Year + 2;
     * neither picker's range depends on the other date, so their order is checked only in
     * checkValidation.
     */
    public void SetLastDate() {
        LastDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        LastDatePicker.setThemeDark(false);
        LastDatePicker.showYearPickerFirst(false);
        LastDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        LastDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        LastDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        Calendar temp = Calendar.getInstance();
        temp.add(Calendar.YEAR, -2);
        LastDatePicker.setMinDate(temp);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Year + 2);
        LastDatePicker.setMaxDate(calendar);
        LastDatePicker.setOnCancelListener(dialog -> {
        });
        LastDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String result) {
        if (request == Constant.REQUESTS.getApplyForOtherPostData) {
            try {
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    // Only the first array element is read. A null "error_message" means success;
                    // otherwise the messages come from that key and are joined one per
                    // line.
                    if (jsonArray.getJSONObject(0).isNull("error_message")) {
                        ApplicationId = jsonArray.getJSONObject(0).getString("application_id");
                        etNoOfNotification.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("notification_no")));
                        tvDateNotification.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("notification_date"))));
                        etPostIntendApply.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("posting_to_apply")));
                        tvLastDate.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("last_date_of_application")));
                        // The calendars are rebuilt from the displayed texts after both texts are
                        // set, so the order check in checkValidation works on a loaded record
                        // without reopening either picker.
                        Utils.setDateFromText(fromcalender, tvDateNotification.getText().toString());
                        Utils.setDateFromText(tocalender, tvLastDate.getText().toString());
                        etDepartment.setText(Utils.getTextValidation(jsonArray.getJSONObject(0).getString("department")));
                        NotificationpdfTemp = jsonArray.getJSONObject(0).getString("notification_doc");
                        // Any status other than DRAFT hides the draft button; a draft keeps it and
                        // relabels the main button "Submit", replacing the "UPDATE" label set in
                        // init.
                        if(!jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")){
                            tvSaveNotificationsaveAsDraft.setVisibility(View.GONE);
                        }else{
                            tvSaveNotification.setText("Submit");
                        }
                        // The document buttons appear only when Utils.getPdfValidation accepts the
                        // stored name, and their click handlers check the name again.
                        if(Utils.getPdfValidation(NotificationpdfTemp)){
                            DocNotification.setVisibility(View.VISIBLE);
                            ViewDocNotification.setVisibility(View.VISIBLE);
                        }
                        Utils.hideProgressDialog();
                    }else{
                        // Here error_message must be an array; any other value throws
                        // JSONException, which the catch below shows as a toast.
                        JSONArray Error_Message1Array = jsonArray.getJSONObject(0).getJSONArray("error_message");
                        StringBuilder message = new StringBuilder();
                        for (int i = 0; i < Error_Message1Array.length(); i++) {
                            message.append(Error_Message1Array.getString(i)).append("\n");
                            Utils.hideProgressDialog();
                        }
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                        builder.setMessage(message.toString());
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
                        builder.create().show();
                    }
                } else {
                    Utils.hideProgressDialog();
                }
            } catch (Exception e) {
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
            }
        }
    }


    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody result) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view == NotDatePicker) {
            fromcalender.set(Calendar.YEAR, year);
            fromcalender.set(Calendar.MONTH, monthOfYear);
            fromcalender.set(Calendar.DATE, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvDateNotification.setText(sdf.format(fromcalender.getTime()));
        } else if (view == LastDatePicker) {
            tocalender.set(Calendar.YEAR, year);
            tocalender.set(Calendar.MONTH, monthOfYear);
            tocalender.set(Calendar.DATE, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvLastDate.setText(sdf.format(tocalender.getTime()));
        }
    }
}
