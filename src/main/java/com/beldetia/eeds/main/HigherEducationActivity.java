/*
 * Collects a higher-education application (course, date range, day count, income source and two
 * PDF documents) and posts it as a multipart request, either as a new record or as an update of
 * one loaded by id. When the launching intent carries an id, init asks CallRequests for the stored
 * record, and onRestResponseRetrieve fills the form, the server file names and APPID from it.
 * Documents come from the system document picker on Android 11 and later, which hands back a Uri
 * through onActivityResult, or from a file dialog that gives a path on older versions. The save
 * and draft buttons run checkValidation, which picks the endpoint name and calls MakeCall;
 * getParams and getByteData read the form and the chosen files when Volley builds the body. The
 * two calendars are shared by the date pickers, the day count and validation.
 */
package com.beldetia.eeds.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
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

public class HigherEducationActivity extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {
    TextView tvHEfromdate, tvHEtodate, tvHEnofile, tvAffidavit, tvHEnofileAffidavit, tvApplicationName, tvseatallotmentLetter;
    ImageView ivback;
    Button tvHEsave, tvHEsaveAsDraft;
    JsonParserUniversal parser;
    SharedPreferences shared;
    /**
     * Always this activity once init has run; used as the Context for toasts and dialogs and as
     * the listener for REST results and date picks.
     */
    HigherEducationActivity instance;
    EditText etcourses, etHEnoofdays, etincomeSource;
    /**
     * Both calendars start at the moment the activity is created and are changed only field by
     * field (year, month, day), so each keeps that time of day; validation and the day count
     * compare these objects, not the text views.
     */
    private Calendar fromcalender = Calendar.getInstance();
    private Calendar tocalender = Calendar.getInstance();
    DatePickerDialog FromDatePicker, ToDatePicker;
    /**
     * Today's date, read once in init; both pickers open on it and their upper limits are derived
     * from Year.
     */
    int Year, Month, Day;
    long NoofDays;
    /**
     * Absolute paths chosen with the pre-Android-11 file dialog; an empty string means no file was
     * picked that way.
     */
    String imageSeatAlotLetString = "", imageAffidavitString = "";
    /**
     * Server-side file names of the documents already attached to a loaded record; they gate the
     * download and view buttons.
     */
    String affidavit_doc = "", allotment_letter_doc = "";
    MaterialButton Docaffidavit_doc, Docallotment_letter_doc, ViewDocaffidavit_doc, ViewDocallotment_letter_doc;
    App app;
    /**
     * Stays empty for a new application and takes the loaded record's application_id in edit mode;
     * it is sent as higherEducationId and passed to the download task.
     */
    String APPID = "";
    /**
     * Endpoint name appended to Constant.URLNew; set by checkValidation just before MakeCall reads
     * it.
     */
    String methodName = "";
    /**
     * True only when the screen was opened with an id, that is, when editing a stored record.
     */
    boolean boolMethodUpd = false;
    /**
     * Documents picked through ACTION_OPEN_DOCUMENT; when set they take precedence over the path
     * strings in getByteData.
     */
    Uri affidavit_docUri, allotment_letter_docUri;
    /**
     * At most one of these is true after a picker launch, because each launcher sets its own flag
     * and clears the other.
     */
    boolean affidavit_docFlag = false, allotment_letter_docFlag = false;
    CheckBox chk_remove_affidavit_doc, chk_remove_docallotment_doc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_higher_education);
        init();
    }

    /**
     * Binds the views, wires the listeners, and switches to edit mode when an id extra is present;
     * clickEvent must run after the views are bound, since it dereferences them.
     */
    private void init() {
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        instance = this;
        ivback = findViewById(R.id.ivback);
        etHEnoofdays = findViewById(R.id.etHEnoofdays);
        etcourses = findViewById(R.id.etcourses);
        etincomeSource = findViewById(R.id.etincomeSource);
        tvHEfromdate = findViewById(R.id.tvHEfromdate);
        tvHEtodate = findViewById(R.id.tvHEtodate);
        tvseatallotmentLetter = findViewById(R.id.tvseatallotmentLetter);
        tvHEnofile = findViewById(R.id.tvHEnofile);
        tvAffidavit = findViewById(R.id.tvAffidavit);

        tvHEsave = findViewById(R.id.tvHEsave);
        tvHEsaveAsDraft = findViewById(R.id.tvHEsaveAsDraft);
        tvHEnofileAffidavit = findViewById(R.id.tvHEnofileAffidavit);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        Docaffidavit_doc = findViewById(R.id.Docaffidavit_doc);
        Docallotment_letter_doc = findViewById(R.id.Docallotment_letter_doc);
        ViewDocaffidavit_doc = findViewById(R.id.ViewDocaffidavit_doc);
        ViewDocallotment_letter_doc = findViewById(R.id.ViewDocallotment_letter_doc);
        chk_remove_docallotment_doc = findViewById(R.id.chk_remove_docallotment_doc);
        chk_remove_affidavit_doc = findViewById(R.id.chk_remove_affidavit_doc);
        // The calendar was just created, so these are today's year, month (zero-based) and day.
        Year = fromcalender.get(Calendar.YEAR);
        Month = fromcalender.get(Calendar.MONTH);
        Day = fromcalender.get(Calendar.DAY_OF_MONTH);
        clickEvent();
        // The title is replaced only by a non-empty application_name extra; otherwise the layout's
        // text stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // A non-empty id means edit mode: the stored record is requested, and its fields arrive
        // later in onRestResponseRetrieve, which may change the save label again to Submit.
        if (getIntent().getStringExtra("id") != null && !Objects.requireNonNull(getIntent().getStringExtra("id")).equalsIgnoreCase("")) {
            CallRequests callRequests = new CallRequests(instance, true);
            callRequests.getHigherEductionData(getIntent().getStringExtra("id"));
            boolMethodUpd = true;
            tvHEsave.setText("UPDATE");
        }
    }

    private void clickEvent() {
        ivback.setOnClickListener(v -> onBackPressed());
        // Save and draft share one validation path; the flag only selects the saveFlag value sent
        // to the server.
        tvHEsave.setOnClickListener(v -> {
            checkValidation(false);
        });
        tvHEsaveAsDraft.setOnClickListener(v -> {
            checkValidation(true);
        });
        tvHEfromdate.setOnClickListener(v -> SetFromDate());
        tvHEtodate.setOnClickListener(v -> SetToDate());
        tvseatallotmentLetter.setOnClickListener(v -> selectSeatAlotmentLetter());
        tvAffidavit.setOnClickListener(v -> selectAffidavit());
        // The guard needs a non-empty name that is not the literal text null, which getString
        // yields for a JSON null, and that contains .pdf.
        Docaffidavit_doc.setOnClickListener(v -> {
            if (!affidavit_doc.isEmpty() && !affidavit_doc.equalsIgnoreCase("null") && affidavit_doc.contains(".pdf")) {
                // The download task receives the record's APPID and a label naming the document
                // type.
                new DownLoadPdfDocAsyncTask(instance, affidavit_doc, APPID, "-HigherEducation-Affidavit-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        Docallotment_letter_doc.setOnClickListener(v -> {
            if (!allotment_letter_doc.isEmpty() && !allotment_letter_doc.equalsIgnoreCase("null") && allotment_letter_doc.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, allotment_letter_doc, APPID, "-HigherEducation-Allotment-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        // The view buttons use the same guard as the download buttons but pass only the file name.
        ViewDocaffidavit_doc.setOnClickListener(v -> {
            if (!affidavit_doc.isEmpty() && !affidavit_doc.equalsIgnoreCase("null") && affidavit_doc.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, affidavit_doc);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        ViewDocallotment_letter_doc.setOnClickListener(v -> {
            if (!allotment_letter_doc.isEmpty() && !allotment_letter_doc.equalsIgnoreCase("null") && allotment_letter_doc.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, allotment_letter_doc);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

    }

    /**
     * Picks the seat allotment letter: Android 11 and later use the system document picker with a
     * PDF MIME filter and return through onActivityResult, while older versions show a file dialog
     * rooted at /mnt that stores a plain path.
     */
    private void selectSeatAlotmentLetter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // These flags tell onActivityResult which document the shared request code 1 belongs
            // to.
            allotment_letter_docFlag = true;
            affidavit_docFlag = false;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, 1);
        } else {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            // Root, error directory and starting offset all point to /mnt, so browsing starts
            // there and falls back there.
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            // Single selection mode gives at most one path, so the loop sets the path field and
            // label once; the Uri field is left as it was.
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    imageSeatAlotLetString = path;
                    // Keeps only the text after the last slash, e.g. /mnt/sdcard/letter.pdf shows
                    // letter.pdf.
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (imageSeatAlotLetString != null) {
                        tvHEnofile.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same flow as selectSeatAlotmentLetter, but it fills the affidavit fields and label.
     */
    private void selectAffidavit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            affidavit_docFlag = true;
            allotment_letter_docFlag = false;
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
            FilePickerDialog dialog = new FilePickerDialog(this, properties);
            dialog.setTitle("Select a File");
            dialog.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    imageAffidavitString = path;
                    String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                    if (imageAffidavitString != null) {
                        tvHEnofileAffidavit.setText(fileName);
                    }
                }
            });
            dialog.show();
        }
    }

    // Choose a file from device
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers launch with request code 1, so the code alone cannot tell which document
        // came back. The flag set just before launch routes the result to the matching field. A
        // flag is cleared once a display name has been read; a cancelled pick leaves it set until
        // the other picker is opened, which clears it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                String[] arrSelectedImages;
                // Only the display-name column is requested, since the label shows just the file
                // name.
                arrSelectedImages = new String[]{MediaStore.Images.Media.DISPLAY_NAME};
                Cursor cursor = null;
                try {
                    // A null cursor makes the next line throw; the catch logs it, and no label,
                    // Uri or flag changes.
                    cursor = getContentResolver().query(uri, arrSelectedImages, null, null, null);
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    if (cursor.moveToFirst()) {
                        // The name is read only when the cursor has a first row; with no row, the
                        // Uri is not stored and the flag stays set.
                        if (affidavit_docFlag) {
                            String path = cursor.getString(index);
                            tvHEnofileAffidavit.setText("" + path);
                            affidavit_docUri = uri;
                            affidavit_docFlag = false;
                        }
                        if (allotment_letter_docFlag) {
                            String path = cursor.getString(index);
                            tvHEnofile.setText("" + path);
                            allotment_letter_docUri = uri;
                            allotment_letter_docFlag = false;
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
     * Checks run in a fixed order and only the first failure is reported, so the user fixes one
     * field per tap. A new record needs each document from either picker; an update needs a
     * document only when its remove box is ticked and nothing new was picked.
     */
    public void checkValidation(boolean saveflag) {
        if (etcourses.getText().toString().isEmpty()) {
            etcourses.requestFocus();
            etcourses.setError("Enter Courses");
        } else if (tvHEfromdate.getText().toString().isEmpty()) {
            Utils.showToast("Enter From Date", instance);
        } else if (tvHEtodate.getText().toString().isEmpty()) {
            Utils.showToast("Enter To Date", instance);
        } else if (fromcalender.after(tocalender)) {
            Utils.showToast("To date should be after To From date", instance);
        } else if (!boolMethodUpd && imageSeatAlotLetString.equals("") && allotment_letter_docUri == null) {
            Utils.showToast("Upload Seat Allotment Letter", instance);
        } else if (etincomeSource.getText().toString().isEmpty()) {
            etincomeSource.requestFocus();
            etincomeSource.setError("Enter Source of Income");
        } else if (!boolMethodUpd && imageAffidavitString.equals("") && affidavit_docUri == null) {
            Utils.showToast("Upload Affidavit Letter", instance);
        } else if (boolMethodUpd && imageSeatAlotLetString.equals("") && allotment_letter_docUri == null && chk_remove_docallotment_doc.isChecked()) {
            Utils.showToast("Upload Seat Allotment Letter", instance);
        } else if (boolMethodUpd && imageAffidavitString.equals("") && affidavit_docUri == null && chk_remove_affidavit_doc.isChecked()) {
            Utils.showToast("Upload Affidavit Letter", instance);
        } else {
            // The endpoint is chosen from the edit-mode flag, so a draft and a final save on the
            // same record go to the same method.
            if (boolMethodUpd) {
                methodName = "updateHigherEducation";
            } else {
                methodName = "saveHigherEducation";
            }
            MakeCall(saveflag);
        }
    }

    /**
     * Shows the progress dialog, then queues a multipart POST to Constant.URLNew plus methodName;
     * the form is read lazily in getParams and getByteData when Volley builds the body, so it
     * reflects the fields at send time.
     */
    void MakeCall(boolean saveflag) {
        Utils.showProgressDialog(this);
        // initializing our VolleyMultipartRequest to get our required json response
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + methodName,
                response -> {
                    // The body is parsed with JSONTokener.nextValue, so either a JSON object or an
                    // array can reach Utils.returnMessage, which turns it into a message map.
                    String resultResponse = new String(response.data);
                    try {
                        HashMap<String, String> errorMap;

                        JSONTokener token = new JSONTokener(resultResponse);

                        Object finalResult = token.nextValue();
                        errorMap = Utils.returnMessage(finalResult);

                        Utils.hideProgressDialog();


                        // A non-empty return_message counts as success: HomeActivity opens with
                        // that value as application_id and this screen closes. Otherwise a
                        // non-empty error_message is shown in a dialog; an empty map only hides
                        // the progress dialog.
                        if (!errorMap.isEmpty()) {
                            if (errorMap.get("return_message") != null && !Objects.requireNonNull(errorMap.get("return_message")).isEmpty()) {
                                startActivity(new Intent(instance, HomeActivity.class).putExtra("application_id",
                                        errorMap.get("return_message")).putExtra("isFrom", "Activity"));
                                finish();
                                Utils.hideProgressDialog();
                            } else {
                                if (errorMap.get("error_message") != null && !Objects.requireNonNull(errorMap.get("error_message")).isEmpty()) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                                    alertDialogBuilder.setMessage(errorMap.get("error_message"));
                                    alertDialogBuilder.setCancelable(true);
                                    alertDialogBuilder.setPositiveButton("Ok",
                                            (dialog, id) -> dialog.cancel());
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Utils.hideProgressDialog();
                        Utils.showToast(e.getMessage(), instance);
                    }

                },
                error -> {
                    Utils.hideProgressDialog();
                    // The exact class of the error is compared, so other Volley errors without a
                    // network response keep Unknown error.
                    String error_message = "Unknown error";
                    if (error.networkResponse == null) {
                        if (error.getClass().equals(TimeoutError.class)) {
                            error_message = "Request timeout";
                        } else if (error.getClass().equals(NoConnectionError.class)) {
                            error_message = "Failed to connect server";
                        }
                    } else {
                        // The error body is expected to be a JSON object with status and message;
                        // if either is missing, the JSONException is only logged and the text
                        // stays Unknown error.
                        String result = new String(error.networkResponse.data);
                        try {
                            JSONObject response = new JSONObject(result);
                            String status = response.getString("status");
                            String message = response.getString("message");

                            Log.e("Error Status", status);
                            Log.e("Error Message", message);

                            // Only 404, 401, 400 and 500 get specific text; any other status code
                            // keeps Unknown error even when the body parsed.
                            if (error.networkResponse.statusCode == 404) {
                                error_message = "Resource not found";
                            } else if (error.networkResponse.statusCode == 401) {
                                error_message = message + " Please login again";
                            } else if (error.networkResponse.statusCode == 400) {
                                error_message = message + " Check your inputs";
                            } else if (error.networkResponse.statusCode == 500) {
                                error_message = message + " Something is getting wrong";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    // set message of alert dialog
                    alertDialogBuilder.setMessage(error_message);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("Ok",
                            (dialog, id) -> dialog.cancel());

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                    Log.i("Error", error_message);
                    error.printStackTrace();
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("kgidNo", shared.getString("eedsid", ""));
                params.put("higherEducationId", APPID);
                params.put("courseApplyId", etcourses.getText().toString());
                params.put("temp_courseFromDate", tvHEfromdate.getText().toString());
                params.put("temp_courseToDate", tvHEtodate.getText().toString());
                params.put("courseNoOfDays", etHEnoofdays.getText().toString());
                params.put("incomeSourceId", etincomeSource.getText().toString());
                if (saveflag)
                    params.put("saveFlag", "draft");
                else {
                    params.put("saveFlag", "save");
                }
                // A ticked remove box sends false for that document's delete flag, and an unticked
                // box sends true.
                if (chk_remove_docallotment_doc.isChecked()) {
                    params.put("allotmentLetterDoc_delete_flag", "false");
                } else {
                    params.put("allotmentLetterDoc_delete_flag", "true");
                }
                if (chk_remove_affidavit_doc.isChecked()) {
                    params.put("affidavitDoc_delete_flag", "false");
                } else {
                    params.put("affidavitDoc_delete_flag", "true");
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                try {
                    if (affidavit_docUri != null) {
                        params.put("temp_affidavitDoc", new DataPart(Utils.convertUritoName(instance, affidavit_docUri),
                                Utils.convertUritoByte(instance, affidavit_docUri), "application/pdf"));
                    } else {
                        params.put("temp_affidavitDoc", new DataPart(Utils.GetFileName(imageAffidavitString),
                                Utils.convertFiletoByte(imageAffidavitString), "application/pdf"));
                    }
                    if (allotment_letter_docUri != null) {
                        params.put("temp_allotmentLetterDoc", new DataPart(Utils.convertUritoName(instance, allotment_letter_docUri),
                                Utils.convertUritoByte(instance, allotment_letter_docUri), "application/pdf"));
                    } else {
                        params.put("temp_allotmentLetterDoc", new DataPart(Utils.GetFileName(imageSeatAlotLetString),
                                Utils.convertFiletoByte(imageSeatAlotLetString), "application/pdf"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };

        // 360000 ms is a six-minute socket timeout. Retries are disabled so Volley does not resend
        // the same POST after a timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, 1.0f));
        // Uses the base context to fetch the shared queue; the response callbacks still refer to
        // this activity for dialogs and navigation.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Fills the inclusive day count from the two calendars. An inverted range clears both the
     * count and the to-date label.
     */
    public void countNoofDays() {
        if (!tvHEfromdate.getText().equals("") && !tvHEtodate.getText().equals("")) {
            if (fromcalender.after(tocalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                etHEnoofdays.setText("");
                tvHEtodate.setText("");
            } else {
                // Both calendars carry the same time of day, so the difference is close to whole
                // days; integer division drops the rest and the +1 counts both ends, e.g. 1 to 3
                // of a month gives 2 days of milliseconds, 2 + 1 = 3, and the same day gives 1.
                long diff = tocalender.getTimeInMillis() - fromcalender.getTimeInMillis();
                NoofDays = diff / (24 * 60 * 60 * 1000) + 1;
                etHEnoofdays.setText(String.valueOf(NoofDays));
            }
        }
    }

    /**
     * The picker opens on today's date, allows nothing before today, and allows dates up to the
     * same month and day two years ahead; the pick returns to onDateSet.
     */
    public void SetFromDate() {
        FromDatePicker = DatePickerDialog.newInstance(
                HigherEducationActivity.this.instance,
                Year, Month, Day);
        FromDatePicker.setThemeDark(false);
        FromDatePicker.showYearPickerFirst(false);
        FromDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        FromDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        FromDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        // A fresh calendar means the limit is the current instant, so today itself can still be
        // chosen.
        Calendar calendar_min = Calendar.getInstance();
        FromDatePicker.setMinDate(calendar_min);
        Calendar calendar_max = Calendar.getInstance();
        calendar_max.set(Calendar.YEAR, Year + 2);
        FromDatePicker.setMaxDate(calendar_max);
        FromDatePicker.setOnCancelListener(dialog -> {
        });
        FromDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Same as SetFromDate, but the upper limit is four years ahead, so the end of a course may run
     * two years past the latest start date.
     */
    public void SetToDate() {
        ToDatePicker = DatePickerDialog.newInstance(
                HigherEducationActivity.this.instance,
                Year, Month, Day);
        ToDatePicker.setThemeDark(false);
        ToDatePicker.showYearPickerFirst(false);
        ToDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        ToDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        ToDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        Calendar calendar_min = Calendar.getInstance();
        ToDatePicker.setMinDate(calendar_min);
        Calendar calendar_max = Calendar.getInstance();
        calendar_max.set(Calendar.YEAR, Year + 4);
        ToDatePicker.setMaxDate(calendar_max);
        ToDatePicker.setOnCancelListener(dialog -> {
        });
        ToDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Handles only the getHigherEductionData result; any other request code just hides the
     * progress dialog. The result must be a JSON array whose first object either holds the record
     * or an Error_Message array.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request_code, String result) {
        if (request_code == Constant.REQUESTS.getHigherEductionData) {
            try {
                if (result != null) {
                    // An empty array changes nothing on screen; only the progress dialog is
                    // hidden.
                    JSONArray array = new JSONArray(result);
                    if (array.length() > 0) {
                        if (array.getJSONObject(0).isNull("Error_Message")) {
                            affidavit_doc = array.getJSONObject(0).getString("affidavit_doc");
                            allotment_letter_doc = array.getJSONObject(0).getString("allotment_letter_doc");
                            // The download and view buttons are made visible only for names that
                            // Utils.getPdfValidation accepts, and the click handlers check the
                            // name again.
                            if (Utils.getPdfValidation(affidavit_doc)) {
                                Docaffidavit_doc.setVisibility(View.VISIBLE);
                                ViewDocaffidavit_doc.setVisibility(View.VISIBLE);
                            }
                            if (Utils.getPdfValidation(allotment_letter_doc)) {
                                Docallotment_letter_doc.setVisibility(View.VISIBLE);
                                ViewDocallotment_letter_doc.setVisibility(View.VISIBLE);
                            }
                            // A record that is not a draft loses the draft button; a draft keeps
                            // it and relabels save as Submit, replacing the UPDATE text set in
                            // init.
                            if (!array.getJSONObject(0).getString("status").equalsIgnoreCase("DRAFT")) {
                                tvHEsaveAsDraft.setVisibility(View.GONE);
                            } else {
                                tvHEsave.setText("Submit");
                            }
                            etcourses.setText(Utils.getTextValidation(array.getJSONObject(0).getString("course_apply_id")));
                            etHEnoofdays.setText(Utils.getTextValidation(array.getJSONObject(0).getString("course_no_of_days")));
                            tvHEfromdate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(array.getJSONObject(0).getString("course_from_date"))));
                            tvHEtodate.setText(Utils.ConvertDateFormateDDMMYYYY(Utils.getTextValidation(array.getJSONObject(0).getString("course_to_date"))));
                            // The key income_sourse_id is read as spelled; unlike the other
                            // fields, the value is not passed through getTextValidation.
                            etincomeSource.setText(array.getJSONObject(0).getString("income_sourse_id"));
                            APPID = array.getJSONObject(0).getString("application_id");
                            // The displayed dates are parsed back into the calendars, so
                            // validation and later day counts use the loaded range rather than
                            // today.
                            Utils.setDateFromText(fromcalender, tvHEfromdate.getText().toString());
                            Utils.setDateFromText(tocalender, tvHEtodate.getText().toString());
                        } else {
                            // Each message is joined with a newline into a single dialog.
                            JSONArray stydetailinnerarray = array.getJSONObject(0).getJSONArray("Error_Message");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int ds = 0; ds < stydetailinnerarray.length(); ds++) {
                                stringBuilder.append(stydetailinnerarray.getString(ds)).append("\n");
                                Utils.hideProgressDialog();
                            }
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            alertDialogBuilder.setMessage(stringBuilder.toString());
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok",
                                    (dialog, id) -> dialog.cancel());
                            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    }
                }
                Utils.hideProgressDialog();
            } catch (Exception e) {
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
            }
        } else {
            Utils.hideProgressDialog();
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody result) {

    }

    /**
     * One listener serves both pickers, so the dialog instance decides which calendar changes. The
     * from date is always accepted and recounts the days, which clears the to date if the range is
     * now inverted.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view == FromDatePicker) {
            fromcalender.set(Calendar.YEAR, year);
            fromcalender.set(Calendar.MONTH, monthOfYear);
            fromcalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // dd-MM-yyyy with Locale.US keeps the digits ASCII whatever the device locale; this is
            // the text sent as temp_courseFromDate and temp_courseToDate.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            tvHEfromdate.setText(sdf.format(fromcalender.getTime()));
            countNoofDays();
        } else if (view == ToDatePicker) {
            tocalender.set(Calendar.YEAR, year);
            tocalender.set(Calendar.MONTH, monthOfYear);
            tocalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // An end before the start is rejected here: the to-date label is cleared and the day
            // count shows 0, but tocalender keeps the rejected date until the next pick.
            if (fromcalender.after(tocalender)) {
                Utils.showToast("Please Enter Valid Date Range", instance);
                tvHEtodate.setText("");
                etHEnoofdays.setText("0");
            } else {
                tvHEtodate.setText(sdf.format(tocalender.getTime()));
                countNoofDays();
            }
        }
    }
}
