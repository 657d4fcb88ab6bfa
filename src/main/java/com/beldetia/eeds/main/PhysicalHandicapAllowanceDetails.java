/*
 * Shows one physical handicap allowance application and lets the user open its medical
 * certificate. init binds the views, shows the name passed in the intent, and sends two requests
 * with the intent's "id": one for the application record and one for its medical officers.
 * onRestResponseRetrieve fills the text fields from the record, keeps ApplicationId and the
 * certificate path, and passes the officer rows to a RecyclerView. The certificate button can only
 * start a download once the record has set that path. The binary body arrives in
 * onRestResponseRetrieve2, which writes it to a file on a worker thread and then opens it with
 * Utils.ViewFile using the same name fragment.
 */
package com.beldetia.eeds.main;

import android.content.Context;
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
import com.beldetia.eeds.adapter.MedOfficerDetailsAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.MedicalOfficerDetails;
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

public class PhysicalHandicapAllowanceDetails extends AppCompatActivity implements RestRequestListener {
    SharedPreferences shared;
    App app;
    JsonParserUniversal parser;
    PhysicalHandicapAllowanceDetails instance;
    TextView tvApplicationDate,tvDisabilityType,tvOfficerRole,tvapplication_id
            ,tvapplication_date,tvapplication_status,tvDisabilityPercentage,tvApplicationName;
    MaterialButton tvMedicalCertificate;
    /**
     * ApplicationId stays null until the record response arrives. The certificate path starts
     * empty, so a tap before then shows "File Not Found".
     */
    String ApplicationId,medical_certi_doc_pdf="";
    ImageView ivbackHandicapDetails;
    RecyclerView rvMedDetails;
    LinearLayout llMedDetails;
    /**
     * Rows are only ever appended, never cleared, so each officer response adds to what is already
     * there.
     */
    ArrayList<MedicalOfficerDetails> medicalOfficerDetailsArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_handicap_allowance_details);
        init();
    }
    private void init(){
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app=App.getInstance();
        parser = new JsonParserUniversal();
        instance = this;
        tvApplicationDate = findViewById(R.id.tvApplicationDate);
        ivbackHandicapDetails = findViewById(R.id.ivbackHandicapDetails);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvapplication_date = findViewById(R.id.tvapplication_date);
        tvDisabilityType = findViewById(R.id.tvDisabilityType);
        tvOfficerRole = findViewById(R.id.tvOfficerRole);
        tvDisabilityPercentage = findViewById(R.id.tvDisabilityPercentage);
        tvMedicalCertificate = findViewById(R.id.tvMedicalCertificate);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        llMedDetails = findViewById(R.id.llMedDetails);
        rvMedDetails = findViewById(R.id.rvMedDetails);
        // The layout manager must be set before an adapter is attached, or the RecyclerView lays
        // out no rows.
        rvMedDetails.setLayoutManager(new LinearLayoutManager(instance));
        // The name is shown only when the extra is non-null and non-empty. Otherwise the layout's
        // own text stays.
        if(getIntent().getStringExtra("application_name")!=null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }
        clickEvent();
        // Both requests use the same "id" extra. Their results come back through
        // onRestResponseRetrieve under getPhysicalHandicapData and getPHMedicalOfficerData.
        new CallRequests(instance, true).getPhysicalHandicapData(getIntent().getStringExtra("id"));
        new CallRequests(instance, true).getPHMedicalOfficerData(getIntent().getStringExtra("id"));
    }

    private void clickEvent() {
        ivbackHandicapDetails.setOnClickListener(view -> onBackPressed());
        tvMedicalCertificate.setOnClickListener(view -> {
            // The path must be non-empty, must not be the literal text "null", and must contain
            // ".pdf". For example "docs/cert.pdf" passes, while "null" or "docs/cert.jpg" shows
            // the toast.
            if (!medical_certi_doc_pdf.isEmpty() && !medical_certi_doc_pdf.equalsIgnoreCase("null") &&
                    medical_certi_doc_pdf.contains(".pdf")) {
                new CallRequests(instance, true).downloadAnyDoc(medical_certi_doc_pdf);

            } else
                Utils.showToast("File Not Found", instance);
        });
    }
    /**
     * The fragment and ApplicationId match the name the download handler writes, so changing one
     * side means changing the other.
     */
    public void viewMedicalCertificate(){
        Utils.ViewFile("-PHAllowance-medical_certi-",ApplicationId,instance);
    }
    public void bindrvData(){

        // With zero rows, no adapter is set and llMedDetails keeps its layout visibility.
        if(medicalOfficerDetailsArrayList.size()>0){
            llMedDetails.setVisibility(View.VISIBLE);
            MedOfficerDetailsAdapter adapter = new MedOfficerDetailsAdapter(medicalOfficerDetailsArrayList,instance);
            rvMedDetails.setAdapter(adapter );
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestName, ResponseBody response) {
        // Any other binary request only hides the progress dialog.
        if (requestName == Constant.REQUESTS.downloadAnyDoc) {
            try {
                if (response != null) {
                    // Write the downloaded body to storage off the main thread, then open it
                    new Thread(() -> {
                        try {
                            String sdcard = Environment.getExternalStorageDirectory().toString();
                            // On SDK 29 and later the file goes in the Downloads folder under the
                            // external storage root. Earlier versions use an app folder under that
                            // root. With ApplicationId "42" the name ends in
                            // "-PHAllowance-medical_certi-42.pdf".
                            File file = Build.VERSION.SDK_INT >= 29 ?
                                    new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-PHAllowance-medical_certi-" + ApplicationId + ".pdf") :
                                    new File(sdcard + "/SHIKSHAKA MITRA/Shikshaka Mitra-PHAllowance-medical_certi-" + ApplicationId + ".pdf");
                            try (BufferedSource source = response.source();
                                 BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                            Buffer sinkBuffer = sink.buffer();
                            long bytesRead;
                            int bufferSize = 8 * 1024;
                            // Each read moves up to 8192 bytes into the sink's buffer, and emit
                            // pushes them to the file. For a 20000-byte body the reads return
                            // 8192, 8192 and 3616, then -1 ends the loop.
                            while ((bytesRead = source.read(sinkBuffer, bufferSize)) != -1) {
                                sink.emit();
                            }
                            sink.flush();
                            sink.close();
                            source.close();
                            }
                            // The file is opened only after the try-with-resources block has
                            // closed the stream, so it is fully written first.
                            viewMedicalCertificate();
                        } catch (Exception e) {
                            // A write or open failure is only logged; the user sees no message.
                            e.printStackTrace();
                            Log.d("ApplicationId", "" + e.getMessage());
                        }
                    }).start();
                    // The dialog is hidden right after the thread starts, before the file has
                    // finished writing.
                    Utils.hideProgressDialog();
                }else{
                    Utils.hideProgressDialog();
                }
            } catch (Exception e) {
                Utils.showToast(e.getMessage(), instance);
                Utils.hideProgressDialog();
            }
        } else {
            Utils.hideProgressDialog();
        }
    }
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestName, String response) {
        switch (requestName) {
            case getPhysicalHandicapData:
                try {
                    if (response != null) {
                        // Only the first array element is read. An empty array makes
                        // getJSONObject(0) throw, which the catch below turns into a toast.
                        JSONArray jsonArray = new JSONArray(response);
                        tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));
                        tvDisabilityType.setText(jsonArray.getJSONObject(0).getString("disability_type"));
                        tvOfficerRole.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                        tvapplication_status.setText(jsonArray.getJSONObject(0).getString("application_status"));
                        tvDisabilityPercentage.setText(jsonArray.getJSONObject(0).getString("disability_percentage"));
                        tvapplication_id.setText(jsonArray.getJSONObject(0).getString("application_id"));
                        ApplicationId=(jsonArray.getJSONObject(0).getString("application_id"));
                        // getString throws on a missing key, so any field after the missing one
                        // keeps its previous value.
                        medical_certi_doc_pdf =jsonArray.getJSONObject(0).getString("medical_certi_doc");
                        Utils.hideProgressDialog();
                    }else{
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            case getPHMedicalOfficerData:
                try {
                    if (response != null) {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // JsonParserUniversal fills a fresh MedicalOfficerDetails from each
                            // JSON object in array order.
                            medicalOfficerDetailsArrayList.add((MedicalOfficerDetails) parser.parseJson(
                                    jsonArray.getJSONObject(i), new MedicalOfficerDetails()));
                            Utils.hideProgressDialog();
                        }
                        // This runs even for an empty array, in which case bindrvData changes
                        // nothing.
                        bindrvData();
                    }else{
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
}
