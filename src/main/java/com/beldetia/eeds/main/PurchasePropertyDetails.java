/*
 * Shows one property purchase permission application and lets the user open its attached
 * documents. init binds the views, shows the name passed in the intent, and requests the record by
 * the intent's "id". onRestResponseRetrieve fills the fields and keeps ApplicationId and the
 * document paths. Each document button checks its path, clears all download flags, sets its own
 * flag and requests the download. onRestResponseRetrieve2 reads those flags on a worker thread to
 * choose the file name, streams the body into that file, and opens it through the matching view
 * method. The flags are the state shared between a tap and its response.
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

public class PurchasePropertyDetails extends AppCompatActivity implements RestRequestListener {
    PurchasePropertyDetails instance;
    SharedPreferences shared;
    App app;
    JsonParserUniversal parser;
    TextView tvApplicationDate,tvapplication_id,tvapplication_status,tvofficer_role,tvassets_value,tvsource_income,tvloan_emi
    ,tvloan_details_to_purchase,tvgross_salary,tvapplication_name,tvassets_details,tvpermission_sought_for,tvpermission_sought_for_dtl,tvnet_salary;
    LinearLayout llpermission_sought_for_dtl;
    /**
     * These are buttons despite the tv prefix. Each one starts the download of one stored document
     * path.
     */
    MaterialButton tvReturn1,tvReturn2,tvReturn3,tvInvoice1,tvInvoice2,tvAssetLiability1;
    /**
     * All paths start as empty strings, so tapping a button before the record arrives shows "File
     * Not Found".
     */
    String Return1="",Return2="",Return3="",Invoice1="",Invoice2="",Assets1="",Assets2="",ApplicationId="";
    ImageView ivback;
    /**
     * Each flag marks which document the next download response belongs to. The flags are read
     * when the response arrives, not at tap time.
     */
    boolean  returnPdf1=false,returnPdf2=false,returnPdf3=false,invoicePdf1=false,invoicePdf2=false,assetsPdf1=false,assetsPdf2=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_property_details);
        init();
    }
    private void init(){
        instance=this;
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app=App.getInstance();
        parser = new JsonParserUniversal();
        tvApplicationDate=findViewById(R.id.tvApplicationDate);
        tvapplication_name=findViewById(R.id.tvapplication_name);
        tvpermission_sought_for=findViewById(R.id.tvpermission_sought_for);
        tvpermission_sought_for_dtl=findViewById(R.id.tvpermission_sought_for_dtl);
        tvassets_value=findViewById(R.id.tvassets_value);
        tvgross_salary=findViewById(R.id.tvgross_salary);
        tvnet_salary=findViewById(R.id.tvnet_salary);
        tvloan_details_to_purchase=findViewById(R.id.tvloan_details_to_purchase);
        tvloan_emi=findViewById(R.id.tvloan_emi);
        tvsource_income=findViewById(R.id.tvsource_income);
        tvapplication_id=findViewById(R.id.tvapplication_id);
        tvapplication_status=findViewById(R.id.tvapplication_status);
        tvofficer_role=findViewById(R.id.tvofficer_role);
        tvAssetLiability1=findViewById(R.id.tvAssetLiability1);
        tvassets_details=findViewById(R.id.tvassets_details);
        llpermission_sought_for_dtl=findViewById(R.id.llpermission_sought_for_dtl);
        tvReturn1=findViewById(R.id.tvReturn1);
        tvReturn2=findViewById(R.id.tvReturn2);
        tvReturn3=findViewById(R.id.tvReturn3);
        tvInvoice1=findViewById(R.id.tvInvoice1);
        tvInvoice2=findViewById(R.id.tvInvoice2);
        ivback=findViewById(R.id.ivback);
        // The name is shown only when the extra is non-null and non-empty. Otherwise the layout's
        // text stays.
        if(getIntent().getStringExtra("application_name")!=null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")){
            tvapplication_name.setText(getIntent().getStringExtra("application_name").toString());
        }
        // This is the only data request the screen sends. clickEvent is wired afterwards, but the
        // buttons still depend on the response to have usable paths.
        new CallRequests(instance, true).getPurchasePropertyData(getIntent().getStringExtra("id"));
        clickEvent();
    }
    private void clickEvent(){
        ivback.setOnClickListener(view -> onBackPressed());
        tvReturn1.setOnClickListener(view -> {
            // The path must be non-empty, must not be the literal text "null", and must contain
            // ".pdf". For example "it/r1.pdf" passes, while "null" or "it/r1.png" shows the toast.
            if (!Return1.isEmpty() && !Return1.equalsIgnoreCase("null") &&
                    Return1.contains(".pdf")) {
                // Clearing first means that tapping Return1 and then Invoice1 leaves invoicePdf1
                // as the only flag set, so the response is saved under the Agreement1 name.
                resetDownloadFlags();
                returnPdf1 = true;
                new CallRequests(instance, true).downloadAnyDoc(Return1);
            }
            else
                Utils.showToast("File Not Found", instance);
        });
        tvReturn2.setOnClickListener(view -> {
            if (!Return2.isEmpty() && !Return2.equalsIgnoreCase("null") &&
                    Return2.contains(".pdf")) {
                resetDownloadFlags();
                returnPdf2 = true;
                new CallRequests(instance, true).downloadAnyDoc(Return2);
            }
            else
                Utils.showToast("File Not Found", instance);
        });
       tvReturn3.setOnClickListener(view -> {
           if (!Return3.isEmpty() && !Return3.equalsIgnoreCase("null") &&
                   Return3.contains(".pdf")) {
               resetDownloadFlags();
               returnPdf3 = true;
               new CallRequests(instance, true).downloadAnyDoc(Return3);
           }
           else
               Utils.showToast("File Not Found", instance);
        });
      tvInvoice1.setOnClickListener(view -> {
          if (!Invoice1.isEmpty() && !Invoice1.equalsIgnoreCase("null") &&
                  Invoice1.contains(".pdf")) {
              resetDownloadFlags();
              invoicePdf1 = true;
              new CallRequests(instance, true).downloadAnyDoc(Invoice1);
          }
          else
              Utils.showToast("File Not Found", instance);
        });
       tvInvoice2.setOnClickListener(view -> {
           if (!Invoice2.isEmpty() && !Invoice2.equalsIgnoreCase("null") &&
                   Invoice2.contains(".pdf")) {
               resetDownloadFlags();
               invoicePdf2 = true;
               new CallRequests(instance, true).downloadAnyDoc(Invoice2);
           }
           else
               Utils.showToast("File Not Found", instance);
        });
       // This button downloads the Assets1 path. The flag it sets picks the AssetLiability1 file
       // name in the response handler.
       tvAssetLiability1.setOnClickListener(view -> {
           if (!Assets1.isEmpty() && !Assets1.equalsIgnoreCase("null") &&
                   Assets1.contains(".pdf")) {
               resetDownloadFlags();
               assetsPdf1 = true;
               new CallRequests(instance, true).downloadAnyDoc(Assets1);
           }
           else
               Utils.showToast("File Not Found", instance);
        });
    }
    // Only the document requested last should be saved and opened
    private void resetDownloadFlags(){
        returnPdf1=false;
        returnPdf2=false;
        returnPdf3=false;
        invoicePdf1=false;
        invoicePdf2=false;
        assetsPdf1=false;
        assetsPdf2=false;
    }
    /**
     * Each view method passes the same name fragment that onRestResponseRetrieve2 uses for the
     * matching flag, so both sides must change together.
     */
    private void viewReturn1Pdf(){
        Utils.ViewFile("-Property-ITReturn1-",ApplicationId,instance);
    }
    private void viewReturn2Pdf(){
        Utils.ViewFile("-Property-ITReturn2-",ApplicationId,instance);
    }
    private void viewReturn3Pdf(){
        Utils.ViewFile("-Property-ITReturn3-",ApplicationId,instance);
    }
    /**
     * The Invoice1 document is opened under the "Agreement1" fragment, matching the name written
     * when invoicePdf1 is set.
     */
    private void viewInvoice1sPdf(){
        Utils.ViewFile("-Property-Agreement1-",ApplicationId,instance);
    }
    private void viewInvoice2Pdf(){
        Utils.ViewFile("-Property-Agreement2-",ApplicationId,instance);
    }
    private void viewAssets1Pdf(){
        Utils.ViewFile("-Property-AssetLiability1-",ApplicationId,instance);
    }
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestName, String response) {
        switch (requestName){
            case getPurchasePropertyData:
                try {
                    if(response != null) {
                        JSONArray jsonArray=new JSONArray(response);
                        tvnet_salary.setText(jsonArray.getJSONObject(0).getString("net_salary"));
                        tvgross_salary.setText(jsonArray.getJSONObject(0).getString("gross_salary"));
                        tvassets_details.setText(jsonArray.getJSONObject(0).getString("assets_details"));
                        tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));
                        tvpermission_sought_for.setText(jsonArray.getJSONObject(0).getString("permission_sought_for"));
                        // The detail row appears only when the value equals this text, ignoring
                        // case. Otherwise the row keeps its layout visibility and
                        // permission_sought_for_dtl is never read.
                        if(tvpermission_sought_for.getText().toString().equalsIgnoreCase("Purchase of other assets (Specify)")) {
                            llpermission_sought_for_dtl.setVisibility(View.VISIBLE);
                            tvpermission_sought_for_dtl.setText(jsonArray.getJSONObject(0).getString("permission_sought_for_dtl"));
                        }
                        tvassets_value.setText(jsonArray.getJSONObject(0).getString("assets_value"));
                        tvsource_income.setText(jsonArray.getJSONObject(0).getString("source_income"));
                        tvloan_details_to_purchase.setText(jsonArray.getJSONObject(0).getString("loan_details_to_purchase"));
                        tvloan_emi.setText(jsonArray.getJSONObject(0).getString("loan_emi"));
                        tvofficer_role.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                        tvapplication_id.setText(jsonArray.getJSONObject(0).getString("application_id"));
                        // The view methods build file names from ApplicationId, so downloads
                        // before this line runs use the field's initial empty string.
                        ApplicationId=jsonArray.getJSONObject(0).getString("application_id");
                        tvapplication_status.setText(jsonArray.getJSONObject(0).getString("application_status"));
                        // getString throws on a missing key. If for example "loan_emi" were
                        // absent, every line after it would be skipped and all document paths
                        // would stay "", so each button would show "File Not Found".
                        Return1 = jsonArray.getJSONObject(0).getString("income_tax_return1_doc");
                        Return2 = jsonArray.getJSONObject(0).getString("income_tax_return2_doc");
                        Return3 = jsonArray.getJSONObject(0).getString("income_tax_return3_doc");
                        Invoice1 = jsonArray.getJSONObject(0).getString("invoice_agreement1_doc");
                        Invoice2 = jsonArray.getJSONObject(0).getString("invoice_agreement2_doc");
                        Assets1 = jsonArray.getJSONObject(0).getString("assets_liability1_doc");
                        Assets2 = jsonArray.getJSONObject(0).getString("assets_liability2_doc");
                        Utils.hideProgressDialog();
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

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestName, ResponseBody response) {
        switch (requestName) {
            // The body is written on a new thread. Any other request name only hides the dialog.
            case downloadAnyDoc:
                try {
                    if (response != null) {
                        new Thread(() -> {
                            try {
                                String sdcard = Environment.getExternalStorageDirectory().toString();
                                // Each later flag overrides the file chosen before it
                                File file=null;
                                File file2=null;
                                File file3=null;
                                File file4=null;
                                File file5=null;
                                File file6=null;
                                // For example, with only invoicePdf1 set, file through file3 stay
                                // null, file4 gets the Agreement1 path, and file5 and file6 copy
                                // it, so the body is written there.
                                if(returnPdf1){
                                    // On SDK 29 and later the file goes in the Downloads folder
                                    // under the external storage root; earlier versions use an app
                                    // folder under that root. With ApplicationId "7" this name
                                    // ends in "-Property-ITReturn1-7.pdf".
                                    file = Build.VERSION.SDK_INT >= 29 ?
                                            new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-Property-ITReturn1-" + ApplicationId + ".pdf"):
                                            new File(sdcard + "/SHIKSHAKA MITRA/Shikshaka Mitra-Property-ITReturn1-" + ApplicationId + ".pdf");
                                }
                                if(returnPdf2){
                                    file2 = Build.VERSION.SDK_INT >= 29 ?
                                            new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-Property-ITReturn2-" + ApplicationId + ".pdf"):
                                            new File(sdcard + "/SHIKSHAKA MITRA/Shikshaka Mitra-Property-ITReturn2-" + ApplicationId + ".pdf");
                                }else{
                                    file2=file;
                                }
                                if(returnPdf3){
                                    file3 = Build.VERSION.SDK_INT >= 29 ?
                                            new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-Property-ITReturn3-" + ApplicationId + ".pdf"):
                                            new File(sdcard + "/SHIKSHAKA MITRA/Shikshaka Mitra-Property-ITReturn3-" + ApplicationId + ".pdf");
                                }else{
                                    file3=file2;
                                }
                                if(invoicePdf1){
                                    file4 = Build.VERSION.SDK_INT >= 29 ?
                                            new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-Property-Agreement1-" + ApplicationId + ".pdf"):
                                            new File(sdcard + "/SHIKSHAKA MITRA/Shikshaka Mitra-Property-Agreement1-" + ApplicationId + ".pdf");
                                }else{
                                    file4=file3;
                                }
                                if(invoicePdf2){
                                    file5 = Build.VERSION.SDK_INT >= 29 ?
                                            new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-Property-Agreement2-" + ApplicationId + ".pdf"):
                                            new File(sdcard + "/SHIKSHAKA MITRA/Shikshaka Mitra-Property-Agreement2-" + ApplicationId + ".pdf");
                                }else{
                                    file5=file4;
                                }
                                if(assetsPdf1){
                                    file6 = Build.VERSION.SDK_INT >= 29 ?
                                            new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-Property-AssetLiability1-" + ApplicationId + ".pdf"):
                                            new File(sdcard + "/SHIKSHAKA MITRA/Shikshaka Mitra-Property-AssetLiability1-" + ApplicationId + ".pdf");
                                }else{
                                    file6=file5;
                                }


                                // file6 holds the result of the whole chain, so it is the only
                                // target the body is written to.
                                try (BufferedSource source = response.source();
                                     BufferedSink sink = Okio.buffer(Okio.sink(file6))) {
                                Buffer sinkBuffer = sink.buffer();
                                long bytesRead;
                                int bufferSize = 8 * 1024;
                                // Each read moves up to 8192 bytes into the sink's buffer, and
                                // emit pushes them to the file. A 10000-byte body takes reads of
                                // 8192 and 1808, then -1 ends the loop.
                                while ((bytesRead = source.read(sinkBuffer, bufferSize)) != -1) {
                                    sink.emit();
                                }
                                sink.flush();
                                sink.close();
                                source.close();
                                }

                                // These checks run after the resources have closed, so the file is
                                // complete before it is opened. Because each tap clears the other
                                // flags, one branch matches for a download started from a button.
                                if(returnPdf1) {
                                    viewReturn1Pdf();
                                }
                                if(returnPdf2) {
                                    viewReturn2Pdf();
                                }
                                if(returnPdf3) {
                                    viewReturn3Pdf();
                                }
                                if(invoicePdf1) {
                                    viewInvoice1sPdf();
                                }
                                if(invoicePdf2) {
                                    viewInvoice2Pdf();
                                }
                                if(assetsPdf1) {
                                    viewAssets1Pdf();
                                }


                            } catch (Exception e) {
                                // Write or open failures are only logged; the user sees no
                                // message.
                                e.printStackTrace();
                                Log.d("ApplicationId", "" + e.getMessage());
                            }
                        }).start();
                        // The dialog is hidden as soon as the thread starts, before the document
                        // has finished writing.
                        Utils.hideProgressDialog();
                    }else{
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            default:
                // Any other binary request only hides the progress dialog.
                Utils.hideProgressDialog();
                break;
        }
    }
}
