/*
 * Shows one foreign trip application and lets the user download and open its affidavit PDF. After
 * wiring the back and affidavit buttons, the activity requests the record for the intent's "id"
 * extra. The text reply fills the fields, stores the document path and application id, and hands
 * the trip's start and end dates to setDate, which shows them and counts the days. A click on the
 * affidavit button requests the document; the binary reply is written to a file on a worker thread
 * and then opened through Utils.ViewFile.
 */
package com.beldetia.eeds.main;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForeignTripDetails extends AppCompatActivity implements RestRequestListener {

    ForeignTripDetails instance;
    ImageView ivbackForeignDetails;
    TextView tvofficer_role,tvApplicationDate, tvSeniorityNo, tvapplication_id, tvapplication_status,tvNoOfdays, tvCountryIntendingTovisit, tvReasonforthevisit, tvLoanTakenFromTheGovernment, tvBalancetobeRepaid, tvExpenditure, tvFromDate, tvToDate, tvApplicationName;
    MaterialButton tvAffidavitDeclaration;

    /**
     * Filled from the record reply. setDate reads FromDate and ToDate as day, month abbreviation
     * and year joined by "-", such as "05-Jan-2023", and throws on other shapes.
     */
    String AffidavitPdf = "";
    /**
     * Empty until the record arrives; it forms part of both the saved and the opened file name.
     */
    String application_id = "";
    String FromDate = "";
    String ToDate = "";
    /**
     * fromcalender and tocalender hold the trip's start and end. calender only serves to read a
     * month number out of a parsed abbreviation. setDate replaces only the year, month and day, so
     * both calendars keep the time of day from their creation.
     */
    private final Calendar fromcalender = Calendar.getInstance();
    private final Calendar tocalender = Calendar.getInstance();
    private final Calendar calender = Calendar.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_trip_details);
        init();
    }

    private void init() {
        instance = this;
        tvApplicationDate = findViewById(R.id.tvApplicationDate);
        tvSeniorityNo = findViewById(R.id.tvSeniorityNo);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvToDate = findViewById(R.id.tvToDate);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvCountryIntendingTovisit = findViewById(R.id.tvCountryIntendingTovisit);
        tvReasonforthevisit = findViewById(R.id.tvReasonforthevisit);
        tvLoanTakenFromTheGovernment = findViewById(R.id.tvLoanTakenFromTheGovernment);
        tvofficer_role = findViewById(R.id.tvofficer_role);
        tvBalancetobeRepaid = findViewById(R.id.tvBalancetobeRepaid);
        tvExpenditure = findViewById(R.id.tvExpenditure);
        tvAffidavitDeclaration = findViewById(R.id.tvAffidavitDeclaration);
        ivbackForeignDetails = findViewById(R.id.ivbackForeignDetails);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvNoOfdays=findViewById(R.id.tvNoOfdays);
        // The name extra is optional; when it is missing or empty, the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name").toString());
        }
        clickEvent();
        // The fetch is issued after the click handlers are set; its reply arrives in
        // onRestResponseRetrieve.
        new CallRequests(instance, true).getForeignTripData(getIntent().getStringExtra("id"));
    }

    private void clickEvent() {
        ivbackForeignDetails.setOnClickListener(view -> {
            onBackPressed();
        });
        tvAffidavitDeclaration.setOnClickListener(view -> {
            // The "null" check covers a JSON null read with getString, which returns the
            // four-letter text; ".pdf" must appear in the path.
            if (!AffidavitPdf.isEmpty() && !AffidavitPdf.equalsIgnoreCase("null") && AffidavitPdf.contains(".pdf")) {
                new CallRequests(instance, true).downloadAnyDoc(AffidavitPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
    }

    /**
     * The name fragment passed here must match the one used when writing the file in
     * onRestResponseRetrieve2, or the viewer looks for a different file.
     */
    public void viewPdf() {
       Utils.ViewFile("-ForiegnTrip-Affidavit-",application_id,instance);
    }

    /**
     * Splits each date on "-", parses the middle part as a month abbreviation to get Calendar's
     * month number, then sets both calendars. It throws ParseException on an unknown abbreviation
     * and an index or number error on other shapes. The caller's catch shows the message as a
     * toast.
     */
    private void setDate() throws ParseException {

        String[] FromDates = FromDate.split("-");
        // The server sends English month abbreviations, so "MMM" is parsed in English whatever the
        // device language. Only the month of the parsed date is used.
        Date date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(FromDates[1]);
        // Calendar months count from zero, so "Jan" gives 0 and "Dec" gives 11.
        calender.setTime(date);
        int d = calender.get(Calendar.MONTH);
        String formatedDate = FromDates[2] + "-" + FromDates[1] + "-" + FromDates[0];
        // The raw server text is shown, not a reformatted date.
        tvFromDate.setText(FromDate);

        String[] toDates = ToDate.split("-");
        Date date1 = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(toDates[1]);
        calender.setTime(date1);
        int d1 = calender.get(Calendar.MONTH);
        String formatedToDate = toDates[2] + "-" + toDates[1] + "-" + toDates[0];
        tvToDate.setText(ToDate);

        // For "05-Jan-2023" the parts are ["05","Jan","2023"], so the year is 2023, the month 0
        // and the day 5.
        fromcalender.set(Calendar.YEAR, Integer.parseInt(FromDates[2]));
        fromcalender.set(Calendar.MONTH, d);
        fromcalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(FromDates[0]));

        tocalender.set(Calendar.YEAR, Integer.parseInt(toDates[2]));
        tocalender.set(Calendar.MONTH, d1);
        tocalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(toDates[0]));


        // Days are counted inclusively. For 05-Jan-2023 to 07-Jan-2023 the difference is
        // 172,800,000 ms, which is 2 whole days, and adding 1 gives 3. When the end is not after
        // the start, the count is not set.
        if (tocalender.after(fromcalender)) {
            long difference = (tocalender.getTimeInMillis() - fromcalender.getTimeInMillis()) / (1000 * 60 * 60 * 24);
            difference += 1;
            tvNoOfdays.setText(String.valueOf(difference));
        }

    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody response) {
        switch (requests) {
            case downloadAnyDoc: {
                try {
                    if (response != null) {
                        // Reading the body and writing the file run on a new thread, so the
                        // network and disk work stays off the main thread.
                        new Thread(() -> {
                            try {
                                File SDCardRoot = Environment.getExternalStorageDirectory();
                                File pdfFile = null;
                                // From Android 10 (Q) the file goes into the Downloads folder of
                                // external storage; earlier versions use a folder of its own at
                                // the storage root.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + "-ForiegnTrip-Affidavit-" + application_id + ".pdf");
                                }else {
                                    pdfFile = new File(SDCardRoot + "/" + "SHIKSHAKA MITRA" + "/" + "Shikshaka Mitra" + "-ForiegnTrip-Affidavit-" + application_id + ".pdf");
                                }
                                // Try-with-resources closes the source and the sink even when a
                                // read or write throws.
                                try (BufferedSource source = response.source();
                                     BufferedSink sink = Okio.buffer(Okio.sink(pdfFile))) {
                                Buffer sinkBuffer = sink.buffer();
                                int bufferSize = 1024 * 8;
                                // Each read moves up to 8 KiB into the sink's buffer and returns
                                // -1 at end of stream. emit then flushes those bytes to the file,
                                // so only about one chunk is held in memory.
                                for (long bytesRead = 0; (bytesRead = source.read(sinkBuffer, bufferSize)) != -1; ) {
                                    sink.emit();
                                }
                                sink.flush();
                                sink.close();
                                source.close();
                                }
                                // Opened only after the copy has finished, and called from this
                                // worker thread.
                                viewPdf();

                            } catch (Exception e) {
                                // A failure here is only logged; the user sees no message.
                                e.printStackTrace();
                                Log.d("ApplicationId",""+e.getMessage());
                            }
                        }).start();
                    }
                    // This runs as soon as the thread starts, so the dialog closes before the file
                    // is written.
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
            }
            break;
            default:
                Utils.hideProgressDialog();
                break;
        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requests, String response) {
        switch (requests) {
            case getForeignTripData: {
                try {
                    if (response != null) {
                        JSONArray array = new JSONArray(response);
                        // isNull is true both for an absent key and for JSON null, so a reply
                        // without the key counts as success. An empty array makes getJSONObject(0)
                        // throw, which ends in a toast.
                        if (array.getJSONObject(0).isNull("Error_Message")) {
                            JSONObject jsonObject = array.getJSONObject(0);
                            if (jsonObject != null) {
                                tvApplicationDate.setText(jsonObject.getString("application_date"));
                                tvapplication_id.setText(jsonObject.getString("application_id"));
                                application_id = jsonObject.getString("application_id");
                                tvCountryIntendingTovisit.setText(jsonObject.getString("cnt_intend_visit"));
                                tvReasonforthevisit.setText(jsonObject.getString("rsn_visit"));
                                tvLoanTakenFromTheGovernment.setText(jsonObject.getString("loan_tkn_for_govt"));
                                tvofficer_role.setText(jsonObject.getString("officer_role"));
                                tvBalancetobeRepaid.setText(jsonObject.getString("y_bal_repaid"));
                                tvExpenditure.setText(jsonObject.getString("src_inc_expn"));
                                tvapplication_status.setText(jsonObject.getString("application_status"));
                                tvSeniorityNo.setText(jsonObject.getString("seniority_number"));
                                AffidavitPdf = jsonObject.getString("aff_dcl_doc");
                                // The affidavit button is made visible only once the record has
                                // loaded.
                                tvAffidavitDeclaration.setVisibility(View.VISIBLE);
                                FromDate = jsonObject.getString("prd_frm_dt");
                                ToDate = jsonObject.getString("prd_to_dt");
                                // setDate runs after the text fields are filled, so a malformed
                                // date still leaves them shown. It then skips the
                                // hideProgressDialog on the next line, and the catch hides the
                                // dialog instead.
                                setDate();
                                Utils.hideProgressDialog();
                            }else {
                                Utils.hideProgressDialog();
                                Utils.showToast( "Try Again", instance);
                            }
                        }else {
                            // Each message becomes one line: for example, ["A","B"] gives
                            // "A\nB\n", shown in a cancellable dialog with a single Ok button.
                            JSONArray jsonArray = array.getJSONObject(0).getJSONArray("Error_Message");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i=0;i<jsonArray.length();i++){
                                stringBuilder.append(jsonArray.getString(i)).append("\n");
                                Utils.hideProgressDialog();
                            }
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            alertDialog.setMessage(stringBuilder.toString());
                            alertDialog.setCancelable(true);
                            alertDialog.setPositiveButton("Ok", (dialogInterface, i) -> {
                                dialogInterface.cancel();
                            });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }
                    }else {
                        // A null reply only closes the progress dialog, and the screen keeps its
                        // layout text.
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
            }
            break;
            case defaults:
                Utils.hideProgressDialog();
                break;
        }
    }
}
