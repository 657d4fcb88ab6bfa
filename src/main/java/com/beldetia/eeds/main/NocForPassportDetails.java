/*
 * Shows the details of one passport NOC application and lets the user download and open its
 * affidavit PDF. init binds the views and requests the record for the "id" intent extra.
 * onRestResponseRetrieve fills the screen from the first element of the returned JSON array and
 * stores ApplicationId, AffidavitDeclaration, Name and Relation, then getDependentData builds the
 * dependents list. Either affidavit button asks CallRequests to download the document.
 * onRestResponseRetrieve2 writes the response body to a file on a worker thread and then opens it
 * through viewAffidavitDeclaration.
 */
package com.beldetia.eeds.main;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.NocPassportDetailsAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.NocPassport;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;

public class NocForPassportDetails extends AppCompatActivity implements RestRequestListener {

    NocForPassportDetails instance;
    App app;
    SharedPreferences shared;
    JsonParserUniversal parser;

    /**
     * AffidavitDeclaration starts as "" so the click handlers can call isEmpty before any response
     * arrives, and show the toast instead. ApplicationId, Name and Relation stay null until the
     * response sets them.
     */
    String ApplicationId, Name, Relation,
            AffidavitDeclaration = "";
    TextView tvApplicationName, tvName,tvOfficerRole,
            tvRelation, tvNocRequiredForObtaining, tvNocRequiredFor, tvapplication_id, tvApplicationDate, tvapplication_status;

    LinearLayout llDependentDetails;
    RecyclerView rvDependent;
    /**
     * getDependentData appends to this list and nothing clears it, so each call adds another full
     * set of rows.
     */
    ArrayList<NocPassport> nocPassportArrayList = new ArrayList<>();
    ImageView ivback;
    MaterialButton viewPdf, tvAffidavitDeclaration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noc_for_passport_details);
        init();
    }

    private void init() {
        instance = this;
        shared = getSharedPreferences(App.PREF, 0);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        tvApplicationDate = findViewById(R.id.tvApplicationDate);
        ivback = findViewById(R.id.ivback);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvOfficerRole = findViewById(R.id.tvOfficerRole);
        tvNocRequiredForObtaining = findViewById(R.id.tvNocRequiredForObtaining);
        tvNocRequiredFor = findViewById(R.id.tvNocRequiredFor);
        tvAffidavitDeclaration = findViewById(R.id.tvAffidavitDeclaration);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvName = findViewById(R.id.tvName);
        tvRelation = findViewById(R.id.tvRelation);
        llDependentDetails = findViewById(R.id.llDependentDetails);
        rvDependent = findViewById(R.id.rvDependent);
        rvDependent.setLayoutManager(new LinearLayoutManager(instance));
        viewPdf = findViewById(R.id.viewPdf);

        // The application_name extra replaces the layout's text only when it is present and not
        // blank.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        // The result comes back through onRestResponseRetrieve because this activity is the
        // RestRequestListener passed to CallRequests.
        new CallRequests(instance, true).getNocForPassportData(getIntent().getStringExtra("id"));
        clickEvent();
    }

    private void clickEvent() {
        ivback.setOnClickListener(view -> onBackPressed());

        tvAffidavitDeclaration.setOnClickListener(view -> {
            // A usable document value must be non-empty, must not be the literal text "null", and
            // must contain ".pdf". Anything else shows "File Not Found".
            if (!AffidavitDeclaration.isEmpty() && !AffidavitDeclaration.equalsIgnoreCase("null") && AffidavitDeclaration.contains(".pdf")) {
                new CallRequests(instance, true).downloadAnyDoc(AffidavitDeclaration);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        // Uses the same check and the same download as the affidavit button above.
        viewPdf.setOnClickListener(view -> {
            if (!AffidavitDeclaration.isEmpty() && !AffidavitDeclaration.equalsIgnoreCase("null") && AffidavitDeclaration.contains(".pdf")) {
                new CallRequests(instance, true).downloadAnyDoc(AffidavitDeclaration);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });
    }

    public void viewAffidavitDeclaration() {
        // Passes the same "-PassportNOC-Affidavit-" fragment and ApplicationId that
        // onRestResponseRetrieve2 uses in the saved file name. It is called from that method's
        // worker thread, not the main thread.
        Utils.ViewFile("-PassportNOC-Affidavit-", ApplicationId, instance);

    }

    public void getDependentData() {
        // A "-" in either field means there are no dependents. Name and Relation must already be
        // set by the response, or this call throws.
        if (!Name.equalsIgnoreCase("-") && !Relation.equalsIgnoreCase("-")) {
            llDependentDetails.setVisibility(View.VISIBLE);
            String[] nameString, relationString;
            // Names and relations are paired by position after splitting on commas. For example,
            // "A,B" and "Son,Daughter" give the rows (A, Son) and (B, Daughter). If Relation has
            // fewer parts than Name, the indexing throws, and the catch in onRestResponseRetrieve
            // shows the exception message.
            nameString = Name.split(",");
            relationString = Relation.split(",");
            rvDependent.setVisibility(View.VISIBLE);
            for (int i = 0; i < nameString.length; i++) {
                NocPassport obj = new NocPassport();
                obj.setName(nameString[i]);
                obj.setRelation(relationString[i]);
                nocPassportArrayList.add(obj);
            }
            NocPassportDetailsAdapter nocPassportDetailsAdapter = new NocPassportDetailsAdapter(nocPassportArrayList, instance);
            rvDependent.setAdapter(nocPassportDetailsAdapter);
            nocPassportDetailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody response) {
        // Only the downloadAnyDoc request is handled here; any other request just dismisses the
        // progress dialog.
        if (requests == Constant.REQUESTS.downloadAnyDoc) {
            try {
                if (response != null) {
                    // Write the downloaded PDF to storage off the main thread, then open it
                    new Thread(() -> {
                        try {
                            String directoryPath = Environment.getExternalStorageDirectory().toString();
                            File file;
                            // On Android Q and above the file goes into the Downloads folder;
                            // below Q it goes into a "SHIKSHAKA MITRA" folder under the storage
                            // root. With ApplicationId "123" the name is "Shikshaka
                            // Mitra-PassportNOC-Affidavit-123.pdf".
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                                file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-PassportNOC-Affidavit-" + ApplicationId + ".pdf");
                            } else {
                                file = new File(directoryPath + "/SHIKSHAKA MITRA/Shikshaka Mitra-PassportNOC-Affidavit-" + ApplicationId + ".pdf");

                            }
                            try (BufferedSource source = response.source();
                                 BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                            Buffer sinkBuffer = sink.buffer();
                            long bytesRead;
                            int bufferSize = 8192;

                            // Each pass reads up to 8192 bytes straight into the sink's buffer,
                            // and emit pushes them to the file. The loop ends when read returns
                            // -1.
                            while ((bytesRead = source.read(sinkBuffer, bufferSize)) != -1) {
                                sink.emit();
                            }
                            sink.flush();
                            sink.close();
                            source.close();
                            }
                            // The file is opened only after the copy has completed without an
                            // exception.
                            viewAffidavitDeclaration();
                        } catch (Exception e) {
                            // A write failure is only logged; the user gets no toast from this
                            // path.
                            e.printStackTrace();
                            Log.d("ApplicationId", "" + e.getMessage());
                        }

                    }).start();
                }
                // The dialog is dismissed as soon as the thread starts, so it is gone before the
                // file is written.
                Utils.hideProgressDialog();
            } catch (Exception e) {
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
            }
        }else
        {
            Utils.hideProgressDialog();
        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requests, String response) {
        if (requests == Constant.REQUESTS.getNocForPassportData) {
            try {
                if (response != null) {
                    // Only element 0 is used. An empty array or a missing key throws a
                    // JSONException, which the catch turns into a toast.
                    JSONArray jsonArray = new JSONArray(response);
                    tvNocRequiredForObtaining.setText(jsonArray.getJSONObject(0).getString("noc_req_obtaining"));
                    tvNocRequiredFor.setText(jsonArray.getJSONObject(0).getString("is_noc_req_for"));
                    tvOfficerRole.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                    tvapplication_status.setText(jsonArray.getJSONObject(0).getString("application_status"));
                    tvapplication_id.setText(jsonArray.getJSONObject(0).getString("application_id"));
                    ApplicationId = jsonArray.getJSONObject(0).getString("application_id");
                    AffidavitDeclaration = jsonArray.getJSONObject(0).getString("affidavit_declaration_doc");
                    Name = jsonArray.getJSONObject(0).getString("dependents_name");
                    Relation = jsonArray.getJSONObject(0).getString("dependents_relation");
                    tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));
                    // The dialog is hidden before getDependentData runs, so a failure there still
                    // leaves it dismissed.
                    Utils.hideProgressDialog();
                    getDependentData();
                } else {
                    Utils.hideProgressDialog();
                }
            } catch (Exception e) {
                // The exception message is shown as a toast, and the dialog is dismissed so it
                // does not stay on screen.
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
            }
        }else
        {
            // Responses for any other request type only dismiss the progress dialog.
            Utils.hideProgressDialog();
        }
    }
}
