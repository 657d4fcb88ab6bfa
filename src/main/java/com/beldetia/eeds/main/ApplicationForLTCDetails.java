/*
 * Shows the details of one application whose id arrives in the "id" intent extra. On start it
 * sends two requests through CallRequests, one for the main record and one for its dependents, and
 * both answers come back through onRestResponseRetrieve. The main-record answer fills the text
 * views, shows or hides sections from Y/N flags, reformats the visit dates and stores
 * ApplicationId and SanctionMemoPdf. Those two fields drive the save button: it asks for the memo
 * PDF, and onRestResponseRetrieve2 writes that response to a file on a worker thread and then
 * opens it. Until the main-record answer arrives, SanctionMemoPdf is empty, so a tap on save only
 * shows the not-found toast.
 */
package com.beldetia.eeds.main;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.DependentLTCviewAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.DependentLTC;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import okio.Okio;

import org.json.JSONArray;

public class ApplicationForLTCDetails extends AppCompatActivity implements RestRequestListener {

    /**
     * Set to this activity in init and passed wherever a context or listener is needed:
     * CallRequests, the adapter, toasts and dialogs.
     */
    ApplicationForLTCDetails instance;
    JsonParserUniversal parser;
    /**
     * Filled only by a successful dependents response. It is cleared first, so a repeated response
     * replaces the rows instead of adding to them.
     */
    ArrayList<DependentLTC> dependentLTCArrayList = new ArrayList<>();
    RecyclerView rvLTCHTC;
    TextView tvApplicationName, tvTypeOfConnection, tvPlaces, tvLTCfromdate, tvLTCtodate, tvLTCnoofdays,
            tvGovtService, tvNameLTC, tvLTCsave, tvapplication_id, tvapplication_status, tvLTCAge, tvApplicationDate,
            tvAvailedLTC, tvSanctionMemoNo, tvMemodate, tvOfficerRole;
    LinearLayout llDependentDetails, llavailedLTC, llSanctionMemo, llMemoNo;
    ImageView ivLTCBack;
    /**
     * Filled from the main-record response. ApplicationId goes into the downloaded file name and
     * the ViewFile call, SanctionMemoPdf decides whether a download is requested, and
     * FromDate/ToDate are reordered by setDate.
     */
    String ApplicationId = "", SanctionMemoPdf = "", FromDate = "", ToDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_for_ltc_details);
        // Must follow setContentView, because every findViewById in init needs the inflated
        // layout.
        init();
    }

    private void init() {
        instance = this;
        parser = new JsonParserUniversal();
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvTypeOfConnection = findViewById(R.id.tvTypeOfConnection);
        tvPlaces = findViewById(R.id.tvPlaces);
        tvLTCfromdate = findViewById(R.id.tvLTCfromdate);
        tvLTCtodate = findViewById(R.id.tvLTCtodate);
        tvLTCnoofdays = findViewById(R.id.tvLTCnoofdays);
        tvGovtService = findViewById(R.id.tvGovtService);
        tvNameLTC = findViewById(R.id.tvNameLTC);
        tvLTCsave = findViewById(R.id.tvLTCsave);
        ivLTCBack = findViewById(R.id.ivLTCBack);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvLTCAge = findViewById(R.id.tvLTCAge);
        tvApplicationDate = findViewById(R.id.tvApplicationDate);
        llDependentDetails = findViewById(R.id.llDependentDetails);
        rvLTCHTC = findViewById(R.id.rvLTCHTC);
        llavailedLTC= findViewById(R.id.llavailedLTC);
        llSanctionMemo= findViewById(R.id.llSanctionMemo);
        llMemoNo= findViewById(R.id.llMemoNo);

        tvAvailedLTC = findViewById(R.id.tvAvailedLTC);
        tvSanctionMemoNo = findViewById(R.id.tvSanctionMemoNo);
        tvMemodate = findViewById(R.id.tvMemodate);
        tvOfficerRole = findViewById(R.id.tvOfficerRole);

        // The layout manager is set before any adapter, so the list can draw as soon as
        // bindDependentData attaches one.
        rvLTCHTC.setLayoutManager(new LinearLayoutManager(instance));
        // The name is set only when the extra exists and is not empty, ignoring case; otherwise
        // the layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name").toString());
        }
        // Both requests use the same id and nothing orders them, so either answer may arrive
        // first. Each handler fills its own views and hides the progress dialog on every path.
        new CallRequests(instance, true).getLTCOrHTCData(getIntent().getStringExtra("id"));
        new CallRequests(instance, true).getLTCOrHTCDependentsData(getIntent().getStringExtra("id"));
        clickEvent();
    }

    private void clickEvent() {
        // A download is requested only when the value is non-empty, is not the literal text
        // "null", and contains ".pdf". For example "memo.pdf" is fetched, while "-" or "" shows
        // the toast. The body arrives in onRestResponseRetrieve2 under downloadAnyDoc.
        tvLTCsave.setOnClickListener(v -> {
            if (!SanctionMemoPdf.isEmpty() && !SanctionMemoPdf.equalsIgnoreCase("null") &&
                    SanctionMemoPdf.contains(".pdf")) {
                new CallRequests(instance, true).downloadAnyDoc(SanctionMemoPdf);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
        ivLTCBack.setOnClickListener(v -> {
            onBackPressed();
        });

    }

    /**
     * Runs on the download worker thread, after the file has been fully written. It passes the
     * same marker text and ApplicationId that appear in the saved file name.
     */
    private void viewSanctionMemo_doc() {
        Utils.ViewFile("-LTCHTC-Sanction Memo-", ApplicationId, instance);
    }

    /**
     * A new adapter is built over the shared list on each call, so the list always shows the
     * latest parsed dependents.
     */
    public void bindDependentData() {
        DependentLTCviewAdapter adapter = new DependentLTCviewAdapter(dependentLTCArrayList, instance);
        rvLTCHTC.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Splits on "-" and puts the three parts in reverse order, so "1-2-3" is shown as "3-2-1". A
     * value with fewer than three parts throws ArrayIndexOutOfBoundsException, which the
     * getLTCOrHTCData handler catches and shows as a toast.
     */
    private void setDate(){
        String[] tempdate = FromDate.split("-");
        String FDate = tempdate[2] + "-" + tempdate[1] + "-" + tempdate[0];

        tvLTCfromdate.setText(FDate);

        String[] tempdate2 = ToDate.split("-");
        String TDate = tempdate2[2] + "-" +  tempdate2[1] + "-" + tempdate2[0];
        tvLTCtodate.setText(TDate);
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody response) {
        // Only downloadAnyDoc is handled here; any other request type just hides the progress
        // dialog.
        switch (requests) {
            case downloadAnyDoc:
                try {
                    // With a null body nothing is written or opened; the dialog is still hidden
                    // below.
                    if (response != null) {
                        // Write the downloaded memo to storage off the main thread, then open it
                        Thread thread = new Thread(() -> {
                            try {
                                java.io.File downloadedFile;
                                String root = Environment.getExternalStorageDirectory().toString();
                                // On Android Q and later the file goes into the Downloads folder
                                // under external storage; earlier versions use a folder under the
                                // storage root. The name is a fixed prefix plus ApplicationId plus
                                // ".pdf", so downloading again for the same application writes to
                                // the same path.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    downloadedFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-LTCHTC-Sanction Memo-" + ApplicationId + ".pdf");
                                } else
                                    downloadedFile = new File(root + "/SHIKSHAKA MITRA/"+ "Shikshaka Mitra-LTCHTC-Sanction Memo-" + ApplicationId + ".pdf");

                                // Both streams close at the end of the try-with-resources block.
                                // Each pass reads at most 8192 bytes into the sink's buffer, and
                                // emit pushes them to the file, so the whole body is never held in
                                // memory. A read result of -1 marks the end of the body.
                                try (okio.BufferedSource source = response.source();
                                     okio.BufferedSink sink = Okio.buffer(Okio.sink(downloadedFile))) {
                                    okio.Buffer bufferedSink = sink.buffer();

                                    long bytesRead;
                                    while ((bytesRead = source.read(bufferedSink, 8192)) != -1) {
                                        sink.emit();
                                    }
                                    sink.flush();
                                    sink.close();
                                    source.close();
                                }

                                // Reached only after the copy loop ends. Any exception while
                                // creating or writing the file skips opening it and is only logged
                                // under the tag "ApplicationId".
                                viewSanctionMemo_doc();

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("ApplicationId", "" + e.getMessage());
                            }
                        });
                        thread.start();
                    }
                    // Runs right after the thread starts, so the dialog disappears before the file
                    // is written, not when writing finishes.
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
    public void onRestResponseRetrieve(Constant.REQUESTS requests, String response) {
        // Collects the server's error lines, one per line, for the alert dialog.
        String message = "";
        switch (requests) {
            case getLTCOrHTCData:
                try {
                    if (response != null) {
                        JSONArray JsonArray = new JSONArray(response);
                        if (JsonArray.length() > 0) {
                            // Only the first object is read. A missing or null Error_Message means
                            // success; otherwise Error_Message is an array of strings that is
                            // joined and shown in a dialog.
                            if (JsonArray.getJSONObject(0).isNull("Error_Message")) {
                                tvTypeOfConnection.setText(JsonArray.getJSONObject(0).getString("type_of_concession"));
                                tvPlaces.setText(JsonArray.getJSONObject(0).getString("place_intending_to_visit"));
                                tvLTCnoofdays.setText(JsonArray.getJSONObject(0).getString("no_of_days"));
                                tvGovtService.setText(JsonArray.getJSONObject(0).getString("in_gov_service_yn"));
                                tvapplication_id.setText(JsonArray.getJSONObject(0).getString("application_id"));
                                tvapplication_status.setText(JsonArray.getJSONObject(0).getString("application_status"));
                                tvOfficerRole.setText(JsonArray.getJSONObject(0).getString("officer_role"));
                                tvApplicationDate.setText(JsonArray.getJSONObject(0).getString("application_date"));
                                // Stored for later: both values are needed by the save click and
                                // by the download handler after this callback returns.
                                ApplicationId = JsonArray.getJSONObject(0).getString("application_id");
                                SanctionMemoPdf = JsonArray.getJSONObject(0).getString("sanction_memo_doc");

                                // The raw flag is shown first and then replaced. "Y" becomes "Yes"
                                // and shows the availed row; any other value becomes "No" and
                                // hides the availed, memo and memo-number rows together. Inside
                                // the "Y" branch, the availed flag works the same way and decides
                                // whether the memo number and date are shown.
                                if (tvGovtService.getText().equals("Y")) {
                                    tvGovtService.setText("Yes");
                                    llavailedLTC.setVisibility(View.VISIBLE);
                                    tvAvailedLTC.setText(JsonArray.getJSONObject(0).getString("availed_ltc_htc_yn"));
                                    if (tvAvailedLTC.getText().equals("Y")) {
                                        tvAvailedLTC.setText("Yes");
                                        llSanctionMemo.setVisibility(View.VISIBLE);
                                        llMemoNo.setVisibility(View.VISIBLE);
                                        tvSanctionMemoNo.setText(JsonArray.getJSONObject(0).getString("sanction_memo_no"));
                                        tvMemodate.setText(JsonArray.getJSONObject(0).getString("date_of_sanction_memo"));
                                    } else {
                                        tvAvailedLTC.setText("No");
                                        llSanctionMemo.setVisibility(View.GONE);
                                        llMemoNo.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvGovtService.setText("No");
                                    llavailedLTC.setVisibility(View.GONE);
                                    llSanctionMemo.setVisibility(View.GONE);
                                    llMemoNo.setVisibility(View.GONE);
                                }
                                // The button is hidden for "" or "-". Other values, such as
                                // "null", still show it, and the click check then decides whether
                                // anything is downloaded.
                                if (SanctionMemoPdf.equals("") || SanctionMemoPdf.equals("-")) {
                                    tvLTCsave.setVisibility(View.GONE);
                                } else
                                    tvLTCsave.setVisibility(View.VISIBLE);

                                // The dates are read and reformatted last, so a malformed date
                                // leaves every other field already filled before the exception
                                // reaches the catch block.
                                FromDate = JsonArray.getJSONObject(0).getString("visit_from_date");
                                ToDate = JsonArray.getJSONObject(0).getString("visit_to_date");
                                setDate();


                            } else {
                                JSONArray ErrorJsonArray = JsonArray.getJSONObject(0).getJSONArray("Error_Message");
                                for (int i = 0; i < ErrorJsonArray.length(); i++) {
                                    message = message + ErrorJsonArray.getString(i) + "\n";
                                    Utils.hideProgressDialog();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(instance,
                                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(message);
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok",
                                        (dialog, id) -> dialog.cancel());
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            Utils.hideProgressDialog();
                        } else {
                            Utils.hideProgressDialog();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;
            case getLTCOrHTCDependentsData:
                try {
                    if (response != null) {
                        JSONArray JsonArray = new JSONArray(response);
                        if (JsonArray.length() > 0) {
                            if (JsonArray.getJSONObject(0).isNull("Error_Message")) {
                                // The error check only looks at element 0. When it passes, every
                                // element is parsed into a new DependentLTC by JsonParserUniversal
                                // and added in server order.
                                dependentLTCArrayList.clear();
                                for (int i = 0; i < JsonArray.length(); i++) {
                                    dependentLTCArrayList.add((DependentLTC) parser.parseJson(JsonArray.getJSONObject(i), new DependentLTC()));
                                    Utils.hideProgressDialog();
                                }
                                // Attaches a new adapter even when the list is empty, though an
                                // empty array never reaches this point because of the length
                                // check.
                                bindDependentData();
                            } else {
                                JSONArray ErrorJsonArray = JsonArray.getJSONObject(0).getJSONArray("Error_Message");
                                for (int i = 0; i < ErrorJsonArray.length(); i++) {
                                    message = message + ErrorJsonArray.getString(i) + "\n";
                                    Utils.hideProgressDialog();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(instance,
                                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(message);
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok",
                                        (dialog, id) -> dialog.cancel());
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            Utils.hideProgressDialog();
                        } else {
                            Utils.hideProgressDialog();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;
            default:
                Utils.hideProgressDialog();
                break;
        }
    }

}
