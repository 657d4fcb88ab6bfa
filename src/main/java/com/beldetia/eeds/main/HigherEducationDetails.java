/*
 * Shows one higher-education application fetched by the "id" extra and lets the user download and
 * open its two PDF documents. init binds the views and sends the details request;
 * onRestResponseRetrieve fills the text fields and stores the two document paths and
 * course_apply_id; each document button checks its stored path and starts a download;
 * onRestResponseRetrieve2 writes the body to a file on a new thread and then opens it. The two
 * boolean flags, shared between the click handlers and the download callback, decide which file
 * name is written. A click must therefore set them before its download response arrives.
 */
package com.beldetia.eeds.main;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;

public class HigherEducationDetails extends AppCompatActivity implements RestRequestListener {
    /**
     * The activity itself, passed to CallRequests as the context and as the listener whose
     * callbacks receive the responses.
     */
    HigherEducationDetails instance;
    TextView tvApplicationDate,
            tvappstatus, tvcourse, tvfromdate,
            tvtodate, tvApplicationName, tvApplicationId, tvOfficerRole, tvSourceOfIncome, tvIntendingApply;

    MaterialButton tvaffidavit_doc, tvallotment_letter_doc;


    /**
     * Filled from the first JSON object of the details response; until then they stay empty, so a
     * document click made before loading fails the path check and shows the toast, and
     * course_apply_id becomes part of both saved file names.
     */
    String appstatus = "",
            course = "",
            todate = "",
            fromdate = "",
            allotment_letter_doc = "",
            affidavit_doc = "",
            course_apply_id = "";

    /**
     * Each document click sets one of these true and the other false; the download callback reads
     * them to choose the output file name and which viewer to open.
     */
    boolean affidavit_docPdf = false, allotment_letter_docPdf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_higher_education_details);

        init();
    }

    private void init() {
        instance = this;

        tvApplicationDate = findViewById(R.id.tvApplicationDate);
        tvappstatus = findViewById(R.id.tvappstatus);
        tvcourse = findViewById(R.id.tvcourse);
        tvtodate = findViewById(R.id.tvtodate);
        tvfromdate = findViewById(R.id.tvfromdate);


        tvaffidavit_doc = findViewById(R.id.tvaffidavit_doc);
        tvallotment_letter_doc = findViewById(R.id.tvallotment_letter_doc);

        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvApplicationId = findViewById(R.id.tvApplicationId);
        tvOfficerRole = findViewById(R.id.tvOfficerRole);
        tvSourceOfIncome = findViewById(R.id.tvSourceOfIncome);
        tvIntendingApply = findViewById(R.id.tvIntendingApply);

        // The title comes from the "application_name" extra only when it is present and non-empty;
        // otherwise the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // The reply comes back through onRestResponseRetrieve with identifier
        // getHigherEductionData, where the fields and document paths are filled.
        new CallRequests(instance, true).getHigherEductionData(getIntent().getStringExtra("id"));
        clickAction();

    }

    private void clickAction() {
        findViewById(R.id.ivbackStatus).setOnClickListener(v -> onBackPressed());

        tvaffidavit_doc.setOnClickListener(v -> {
            // A path is downloadable only if it is non-empty, is not the text "null" (which is how
            // a JSON null reads through getString) and contains ".pdf" anywhere, so "docs/a.pdf"
            // is fetched while "docs/a.jpg" only shows the toast.
            if (affidavit_doc.isEmpty() || affidavit_doc.equalsIgnoreCase("null") || !affidavit_doc.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            } else {
                // The flags are set before the request, so the response callback knows that this
                // body is the affidavit.
                affidavit_docPdf = true;
                allotment_letter_docPdf = false;
                new CallRequests(instance, true).downloadAnyDoc(affidavit_doc);

            }
        });

        tvallotment_letter_doc.setOnClickListener(v -> {
            if (allotment_letter_doc.isEmpty() || allotment_letter_doc.equalsIgnoreCase("null") || !allotment_letter_doc.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            } else {
                allotment_letter_docPdf = true;
                affidavit_docPdf = false;
                new CallRequests(instance, true).downloadAnyDoc(allotment_letter_doc);

            }
        });
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS identifier, ResponseBody jsonObject) {
        // Only download responses are written to disk; any other identifier just closes the
        // progress dialog.
        if (identifier == Constant.REQUESTS.downloadAnyDoc) {
            try {
                if (jsonObject != null) {
                    // The copy runs on a new thread, so the progress dialog below is hidden at
                    // once, before the file has been written.
                    new Thread(() -> {

                        try {

                            File pdfFile, pdfFile1;
                            String ROOT_DIR = Environment.getExternalStorageDirectory().toString();

                            if (affidavit_docPdf) {
                                // On Android Q and later the file goes into the Downloads folder
                                // under external storage; earlier versions use a named folder at
                                // the storage root, with a name such as "...-Affidavit-42.pdf"
                                // when course_apply_id is 42.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    pdfFile = new File(Environment.getExternalStorageDirectory() + "/"
                                            + Environment.DIRECTORY_DOWNLOADS + "/" +
                                            "Shikshaka Mitra-HigherEducation-Affidavit-" + course_apply_id + ".pdf");
                                } else {
                                    pdfFile = new File(ROOT_DIR + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra-HigherEducation-Affidavit-" + course_apply_id + ".pdf");
                                }
                            } else {
                                pdfFile = null;
                            }
                            if (allotment_letter_docPdf){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    pdfFile1 = new File(Environment.getExternalStorageDirectory() + "/"
                                            + Environment.DIRECTORY_DOWNLOADS + "/" +
                                            "Shikshaka Mitra-HigherEducation-AllotmentLetter-" + course_apply_id + ".pdf");
                                } else {
                                    pdfFile1 = new File(ROOT_DIR + "/SHIKSHAKA MITRA/" + "Shikshaka Mitra-HigherEducation-AllotmentLetter-" + course_apply_id + ".pdf");
                                }

                            }else {
                                // When the allotment letter was not chosen, the affidavit path is
                                // reused, so pdfFile1 is always the single target written below.
                                pdfFile1 = pdfFile;
                            }

                            // The try-with-resources block closes the body source and the file
                            // sink even when a read or write throws.
                            try (BufferedSource source = jsonObject.source();
                                 BufferedSink sink = Okio.buffer(Okio.sink(pdfFile1))) {
                            Buffer bufferedSink = sink.buffer();

                            // Each pass moves up to 8 * 1024 = 8192 bytes into the sink's buffer
                            // and emits them to the file, until read returns -1 at the end of the
                            // body.
                            while (source.read(bufferedSink, 8 * 1024) != -1) {
                                sink.emit();
                            }
                            sink.flush();
                            sink.close();
                            source.close();
                            }

                            // The name fragment passed to Utils.ViewFile matches the one used to
                            // build the file name above, together with the same course_apply_id.
                            if (affidavit_docPdf) {viewtvaffidavit_doc();}
                            if (allotment_letter_docPdf){ viewtvallotment_letter_doc();}
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Failures on this thread are only logged, so the user sees no message
                            // when the write fails.
                            Log.d("ApplicationId", e.getMessage() + "");
                        }
                    }).start();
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
    public void onRestResponseRetrieve(Constant.REQUESTS identifier, String jsonResult) {

        switch (identifier) {

            // Only element 0 of the response array is used; when its Error_Message is missing or
            // null the fields are filled, otherwise the messages are shown in a dialog.
            case getHigherEductionData:
                try {
                    if (jsonResult != null) {
                        JSONArray jsonArray = new JSONArray(jsonResult);
                        if (jsonArray.length() > 0) {

                            if (jsonArray.getJSONObject(0).isNull("Error_Message")) {

                                // getString throws when a key is missing, which lands in the catch
                                // below and shows the exception message as a toast.
                                affidavit_doc = jsonArray.getJSONObject(0).getString("affidavit_doc");
                                allotment_letter_doc = jsonArray.getJSONObject(0).getString("allotment_letter_doc");
                                course_apply_id = jsonArray.getJSONObject(0).getString("course_apply_id");

                                appstatus = jsonArray.getJSONObject(0).getString("application_status");
                                course = jsonArray.getJSONObject(0).getString("course_no_of_days");
                                todate = jsonArray.getJSONObject(0).getString("course_to_date");
                                fromdate = jsonArray.getJSONObject(0).getString("course_from_date");
                                tvApplicationId.setText(jsonArray.getJSONObject(0).getString("application_id"));
                                tvOfficerRole.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                                tvSourceOfIncome.setText(jsonArray.getJSONObject(0).getString("income_sourse_id"));
                                tvIntendingApply.setText(jsonArray.getJSONObject(0).getString("course_apply_id"));
                                tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));

                                viewPDF();

                            } else {
                                // The messages are joined with a trailing newline each, so
                                // ["A","B"] gives "A\nB\n".
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("Error_Message");
                                String sb = "";
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    sb += jsonArray1.getString(i) + "\n";
                                    Utils.hideProgressDialog();

                                }
                                // The dialog uses instance as its context and closes on its Ok
                                // button or on cancel.
                                AlertDialog.Builder dbuilder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                dbuilder.setMessage(sb);
                                dbuilder.setCancelable(true);
                                dbuilder.setPositiveButton(
                                        "Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert1 = dbuilder.create();
                                alert1.show();
                            }

                            Utils.hideProgressDialog();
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
                break;

            default:
                Utils.hideProgressDialog();
                break;
        }
    }


    private void viewPDF() throws IOException {
        tvallotment_letter_doc.setVisibility(View.VISIBLE);
        tvaffidavit_doc.setVisibility(View.VISIBLE);

        // Each date is split on "-" and its parts reordered last to first, so "x-y-z" becomes
        // "z-y-x"; a value with fewer than three parts throws ArrayIndexOutOfBoundsException,
        // which the caller's catch turns into a toast.
        String[] datecreated = fromdate.split("-");
        String Dateformated = datecreated[2] + "-" + datecreated[1] + "-" + datecreated[0];

        String[] datecreated2 = todate.split("-");
        String Dateformated2 = datecreated2[2] + "-" + datecreated2[1] + "-" + datecreated2[0];


        // The text fields show the server values as received.
        tvappstatus.setText(appstatus);
        tvcourse.setText(course);
        tvfromdate.setText(fromdate);
        tvtodate.setText(todate);
    }


    /**
     * Opens the saved allotment letter through Utils.ViewFile, using the name fragment and
     * course_apply_id that built its file name.
     */
    private void viewtvallotment_letter_doc() {

        Utils.ViewFile("-HigherEducation-AllotmentLetter-",course_apply_id,instance);
    }

    /**
     * Opens the saved affidavit through Utils.ViewFile, using the same name fragment and id as its
     * download path.
     */
    private void viewtvaffidavit_doc() {
        Utils.ViewFile("-HigherEducation-Affidavit-",course_apply_id,instance);

    }
}
