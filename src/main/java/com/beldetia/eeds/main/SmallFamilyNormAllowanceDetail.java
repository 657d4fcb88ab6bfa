/*
 * Shows one small family norm allowance application read-only and lets the user download and open
 * its attached documents. On creation it binds the views and asks CallRequests for the record
 * named by the intent's "id"; onRestResponseRetrieve fills the fields from the first JSON object,
 * keeps the document paths and ApplicationID, then sets section visibility, or shows the returned
 * error messages in a dialog. Each document button sets its own flag and requests a download, and
 * onRestResponseRetrieve2 picks the target file from those flags, writes the body on a new thread,
 * opens the file and clears the flags.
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

/**
 * Implements RestRequestListener so that CallRequests can hand back both the text response for the
 * record and the raw body of a downloaded document to the two callbacks below.
 */
public class SmallFamilyNormAllowanceDetail extends AppCompatActivity implements RestRequestListener {

    ImageView ivback;
    TextView tvApplicationName,tvCertificateName,tvForm1Name,tvDateOperation,tvForm2Name,tvapplication_status,tvApplicationDate,tvGender,
            tvSpouseGovt,tvOfficerRole,tvCertificateAgeName,tvSFNSave,tvapplication_id,tvExemptionTax,tvSFNAllowance,tvPrivateHospital;
    /**
     * Buttons that start a document download; each one is paired with a path field below and with
     * one of the download flags.
     */
    MaterialButton tvCertificate,tvCertificateAge,tvForm1,tvForm2,tvAttested;
    /**
     * Sections shown or hidden by layoutVisibility from the values the server returns, not from
     * any user choice on this screen.
     */
    LinearLayout llForm1,llForm2,llSpouseOffice,llSFN,lAttested;
    TextView etNameHospital,etAddressHospital,etNameOperationPerson,etRelationship,etChildren,etAge,etAgeSpouse,etPayScale,etSpouseAddress;

    /**
     * Set only from "application_id" in the getSfnData response and used as the suffix of every
     * saved file name, so downloads depend on the record having loaded first.
     */
    String ApplicationID;
    /**
     * Server paths of the five documents. They start empty, so tapping a button before the record
     * has loaded fails the emptiness check and shows "File Not Found" instead of requesting
     * anything.
     */
    String CertificatePdf = "",Form1Pdf = "",Form2Pdf = "",AgeCertificate = "" ,AttestedPath = "";
    /**
     * One flag per document, set by its click handler just before the download request. The
     * download callback reads them to choose the file name and the viewer, then resets all of
     * them.
     */
    boolean form1pdf = false, form2pdf = false,agepdf= false,certipdf = false,attestedpdf = false;

    JsonParserUniversal parser;
    SharedPreferences shared;
    App app;
    /**
     * Holds this activity so it can be passed from inside lambdas and the anonymous Runnable,
     * where this would refer to the Runnable rather than the activity.
     */
    SmallFamilyNormAllowanceDetail instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_family_norm_allowance_detail);
        init();
    }

    /**
     * Must run after setContentView, since every findViewById here resolves against the layout set
     * in onCreate.
     */
    private void init(){

        instance = this;
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();

        ivback = findViewById(R.id.ivback);
        etNameHospital = findViewById(R.id.etNameHospital);
        etAddressHospital = findViewById(R.id.etAddressHospital);
        etNameOperationPerson = findViewById(R.id.etNameOperationPerson);
        etRelationship = findViewById(R.id.etRelationship);
        etChildren = findViewById(R.id.etChildren);
        etAge = findViewById(R.id.etAge);
        etAgeSpouse = findViewById(R.id.etAgeSpouse);
        etPayScale = findViewById(R.id.etPayScale);
        etSpouseAddress = findViewById(R.id.etSpouseAddress);
        tvGender = findViewById(R.id.tvGender);
        tvSpouseGovt = findViewById(R.id.tvSpouseGovt);
        tvOfficerRole = findViewById(R.id.tvOfficerRole);
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvCertificate = findViewById(R.id.tvCertificate);
        tvCertificateName = findViewById(R.id.tvCertificateName);
        tvForm1 = findViewById(R.id.tvForm1);
        tvForm1Name = findViewById(R.id.tvForm1Name);
        tvDateOperation = findViewById(R.id.tvDateOperation);
        tvCertificateAge = findViewById(R.id.tvCertificateAge);
        tvCertificateAgeName = findViewById(R.id.tvCertificateAgeName);
        tvSFNSave = findViewById(R.id.tvSFNSave);
        tvForm2 = findViewById(R.id.tvForm2);
        tvForm2Name = findViewById(R.id.tvForm2Name);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvPrivateHospital = findViewById(R.id.tvPrivateHospital);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvExemptionTax = findViewById(R.id.tvExemptionTax);
        tvApplicationDate = findViewById(R.id.tvApplicationDate);
        tvAttested = findViewById(R.id.tvAttested);
        llForm2 = findViewById(R.id.llForm2);
        llForm1 = findViewById(R.id.llForm1);
        llSpouseOffice = findViewById(R.id.llSpouseOffice);
        llSFN = findViewById(R.id.llSFN);
        tvSFNAllowance = findViewById(R.id.tvSFNAllowance);
        lAttested = findViewById(R.id.lAttested);

        // The name from the intent is shown only when it is present and not blank; otherwise the
        // layout's own text stays.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }

        // Requests the record for the "id" extra; the answer is handled in onRestResponseRetrieve
        // under the getSfnData request code.
        new CallRequests(instance, true).getSfnData(getIntent().getStringExtra("id"));

        clickEvent();
    }


    private void clickEvent(){

        ivback.setOnClickListener(v -> onBackPressed());

        // Each document handler follows the same shape: reject an empty path or the literal text
        // "null" (what org.json getString yields for a JSON null), then set the matching flag and
        // request the file.
        tvForm1.setOnClickListener(v -> {
            // Besides being non-empty and not "null", the form, age and medical paths must contain
            // ".pdf" somewhere in the string to be fetched.
            if(!Form1Pdf.isEmpty() && !Form1Pdf.equalsIgnoreCase("null") &&  Form1Pdf.contains(".pdf")){
                form1pdf = true;
                new CallRequests(instance,true).downloadAnyDoc(Form1Pdf);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        tvCertificateAge.setOnClickListener(v -> {
            if(!AgeCertificate.isEmpty() && !AgeCertificate.equalsIgnoreCase("null") &&  AgeCertificate.contains(".pdf")){
                agepdf = true;
                new CallRequests(instance,true).downloadAnyDoc(AgeCertificate);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        tvCertificate.setOnClickListener(v -> {
            if(!CertificatePdf.isEmpty() && !CertificatePdf.equalsIgnoreCase("null") &&  CertificatePdf.contains(".pdf")){
                certipdf = true;
                new CallRequests(instance,true).downloadAnyDoc(CertificatePdf);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        tvForm2.setOnClickListener(v -> {
            if(!Form2Pdf.isEmpty() && !Form2Pdf.equalsIgnoreCase("null") &&  Form2Pdf.contains(".pdf")){
                form2pdf = true;
                new CallRequests(instance,true).downloadAnyDoc(Form2Pdf);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });

        tvAttested.setOnClickListener(v -> {
            // Unlike the other four, the attested copy is fetched for any non-empty, non-"null"
            // path with no ".pdf" check, though it is still saved under a .pdf name.
            if(!AttestedPath.isEmpty() && !AttestedPath.equalsIgnoreCase("null") ){
                attestedpdf= true;
                new CallRequests(instance,true).downloadAnyDoc(AttestedPath);
            }else {
                Utils.showToast("File Not Found",instance);
            }
        });
    }

    /**
     * Each View method passes Utils.ViewFile the same middle segment that the download callback
     * writes into that document's file name, together with ApplicationID, so a renamed segment
     * must change in both places.
     */
    public void ViewForm2() {
        Utils.ViewFile("-SFNAllowance-Form2-", ApplicationID,instance);
    }

    public void ViewForm1() {
        Utils.ViewFile("-SFNAllowance-Form1-", ApplicationID,instance);
    }
    public void ViewAgeDoc() {
        Utils.ViewFile("-SFNAllowance-SpouseAgeCerti-", ApplicationID,instance);
    }
    public void ViewMedicalDoc() {
        Utils.ViewFile("-SFNAllowance-MedicalCerti-", ApplicationID,instance);
    }
    public void ViewAttestedDoc() {
        Utils.ViewFile("-SFNAllowance-AttestedCopy-", ApplicationID,instance);
    }


    /**
     * Reads back the text just set from the response, so it must run after those setText calls.
     * Matching ignores case: "male" in emp_gender shows the Form 2 section, and any other value,
     * including empty, hides it.
     */
    public void layoutVisibility(){

        if(tvPrivateHospital.getText().toString().equalsIgnoreCase("YES")){
            llForm1.setVisibility(View.VISIBLE);
        }else {
            llForm1.setVisibility(View.GONE);
        }


        if(tvGender.getText().toString().equalsIgnoreCase("MALE")){
            llForm2.setVisibility(View.VISIBLE);
        }else {
            llForm2.setVisibility(View.GONE);
        }


        if(tvSpouseGovt.getText().toString().equalsIgnoreCase("YES")){
            llSpouseOffice.setVisibility(View.VISIBLE);
        }else {
            llSpouseOffice.setVisibility(View.GONE);
        }


        // The attested copy section is shown only when the allowance answer is "NO"; any other
        // text hides it.
        if(tvSFNAllowance.getText().toString().equalsIgnoreCase("NO")){
            lAttested.setVisibility(View.VISIBLE);
        }else {
            lAttested.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestCode, ResponseBody responseBody) {
        // Only document downloads are handled here; any other request code just hides the progress
        // dialog.
        if (requestCode == Constant.REQUESTS.downloadAnyDoc) {
            try {
                if (responseBody != null) {
                    Runnable themeRunnable = new Runnable() {//Thread for document download on storage

                        public void run() {
                            try {
                                // Kept as a plain string for the path used on versions below Q.
                                String dirPath = Environment.getExternalStorageDirectory().toString();

                                // Each target falls back to the previous one, so the last requested document wins
                                File downloadedFile =null;
                                File futureStudioIconFile1 = null;
                                File futureStudioIconFile2 = null;
                                File futureStudioIconFile3 = null;
                               File futureStudioIconFile4 = null;

                                // On Q and later each file goes into the Download folder of
                                // external storage, on older versions into a "SHIKSHAKA MITRA"
                                // folder. For ApplicationID "123" the Form 1 file on Q becomes
                                // ".../Download/Shikshaka Mitra-SFNAllowance-Form1-123.pdf".
                                if(form1pdf){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        downloadedFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-SFNAllowance-Form1-" + ApplicationID + ".pdf");
                                    }else {
                                        downloadedFile = new File(dirPath + "/SHIKSHAKA MITRA/Shikshaka Mitra-SFNAllowance-Form1-" + ApplicationID + ".pdf");
                                    }
                                }

                                if(form2pdf){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        futureStudioIconFile1 = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-SFNAllowance-Form2-" + ApplicationID + ".pdf");
                                    }else {
                                        futureStudioIconFile1 = new File(dirPath + "/SHIKSHAKA MITRA/Shikshaka Mitra-SFNAllowance-Form2-" + ApplicationID + ".pdf");
                                    }

                                } else {
                                    // When Form 2 was not requested this carries forward the Form
                                    // 1 target, which is null unless form1pdf is set.
                                    futureStudioIconFile1 = downloadedFile;
                                }

                                if(agepdf){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        futureStudioIconFile2 = new File(Environment.getExternalStorageDirectory() + "/" +   Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-SFNAllowance-SpouseAgeCerti-" + ApplicationID + ".pdf");
                                    }else {
                                        futureStudioIconFile2 = new File(dirPath + "/SHIKSHAKA MITRA/Shikshaka Mitra-SFNAllowance-SpouseAgeCerti-" + ApplicationID + ".pdf");
                                    }

                                } else {
                                    futureStudioIconFile2 = futureStudioIconFile1;
                                }

                                if(certipdf){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        futureStudioIconFile3 = new File(Environment.getExternalStorageDirectory() + "/" +  Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-SFNAllowance-MedicalCerti-" + ApplicationID + ".pdf");
                                    }else {
                                        futureStudioIconFile3 = new File(dirPath + "/SHIKSHAKA MITRA/Shikshaka Mitra-SFNAllowance-MedicalCerti-" + ApplicationID + ".pdf");
                                    }

                                } else {
                                    futureStudioIconFile3 = futureStudioIconFile2;
                                }

                                if(attestedpdf){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        futureStudioIconFile4 = new File(Environment.getExternalStorageDirectory() + "/" +  Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-SFNAllowance-AttestedCopy-" + ApplicationID + ".pdf");
                                    }else {
                                        futureStudioIconFile4 = new File(dirPath + "/SHIKSHAKA MITRA/Shikshaka Mitra-SFNAllowance-AttestedCopy-" + ApplicationID + ".pdf");
                                    }

                                } else {
                                    // After this chain the target is the file of the last flag
                                    // set, in the order form1, form2, age, medical, attested. If
                                    // both the age and the medical flags are set, the medical name
                                    // is used.
                                    futureStudioIconFile4 = futureStudioIconFile3;
                                }


                                // Both the response source and the file sink are opened as
                                // resources so they are closed even if the copy throws.
                                try (BufferedSource source = responseBody.source();
                                     BufferedSink sink = Okio.buffer(Okio.sink(futureStudioIconFile4))) {
                                Buffer sinkBuffer = sink.buffer();
                                // Copies in chunks of up to 8 * 1024 = 8192 bytes into the sink's
                                // own buffer; read returns -1 at the end of the body, and emit
                                // pushes each buffered chunk to the file so the whole body is
                                // never held in memory.
                                while (source.read(sinkBuffer, 8 * 1024) != -1) {
                                    sink.emit();
                                }

                                sink.flush();
                                sink.close();
                                source.close();
                                }

                                // Opens each document whose flag is set; with a single flag this
                                // opens exactly the file just written.
                                if(form1pdf){
                                    ViewForm1();
                                }
                                if(form2pdf){
                                    ViewForm2();
                                }
                                if(agepdf){
                                    ViewAgeDoc();
                                }
                                if(certipdf){
                                    ViewMedicalDoc();
                                }
                                if(attestedpdf){
                                    ViewAttestedDoc();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Failures in the background copy are only logged, so the user
                                // sees no message when a download cannot be written.
                                Log.d("ApplicationId",""+e.getMessage());
                            }
                            // Clear the request flags so the next download targets only its own document
                            form1pdf = form2pdf = agepdf = certipdf = attestedpdf = false;
                        }

                    };
                    // The copy runs on a separate thread, and the progress dialog is hidden right
                    // after the thread starts rather than when the file is finished.
                    Thread storethread = new Thread(themeRunnable);
                    storethread.start();
                    Utils.hideProgressDialog();
                } else {
                    Utils.hideProgressDialog();
                }
            } catch (Exception e) {
                // Errors raised while starting the download are shown as a toast with the
                // exception message.
                Utils.showToast(e.getMessage(),instance);
                Utils.hideProgressDialog();
            }
        }else {
            Utils.hideProgressDialog();
        }
    }


    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestCode, String response) {
        // Only the record request is handled; other codes just hide the progress dialog.
        if (requestCode == Constant.REQUESTS.getSfnData) {
            try {
                if (response != null){
                    // The response must be a JSON array; an empty array leaves the screen as it is
                    // and only hides the dialog.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0){
                        // The first object is treated as a success record when "error_message" is
                        // absent or JSON null. Otherwise its messages are read from that key's
                        // array.
                        if(jsonArray.getJSONObject(0).isNull("error_message")) {

                            // getString throws if a key is missing, which ends the whole fill at
                            // that key and falls to the catch, which shows the message as a toast.
                            // Fields set before that point keep their new values.
                            Form1Pdf = jsonArray.getJSONObject(0).getString("form1_doc");
                            Form2Pdf = jsonArray.getJSONObject(0).getString("male_upload_form2_doc");
                            AgeCertificate = jsonArray.getJSONObject(0).getString("spouse_age_certy_doc");
                            CertificatePdf = jsonArray.getJSONObject(0).getString("medical_certiy_doc");
                            AttestedPath = jsonArray.getJSONObject(0).getString("office_attested_copy");
                            etPayScale.setText(jsonArray.getJSONObject(0).getString("basic_pay_scale"));
                            etChildren.setText(jsonArray.getJSONObject(0).getString("number_living_child"));
                            etRelationship.setText(jsonArray.getJSONObject(0).getString("relationship_employee"));
                            etNameOperationPerson.setText(jsonArray.getJSONObject(0).getString("name_undergoen_operation"));
                            // Assigns ApplicationID and shows it in one step, so the file names
                            // and the visible ID always agree.
                            tvapplication_id.setText(ApplicationID = jsonArray.getJSONObject(0).getString("application_id"));
                            tvapplication_status.setText(jsonArray.getJSONObject(0).getString("application_status"));
                            etAge.setText(jsonArray.getJSONObject(0).getString("emp_age"));
                            tvPrivateHospital.setText(jsonArray.getJSONObject(0).getString("pvt_hospitlal_gov_sergeon"));
                            tvGender.setText(jsonArray.getJSONObject(0).getString("emp_gender"));
                            tvSpouseGovt.setText(jsonArray.getJSONObject(0).getString("spouse_gov_service"));
                            tvExemptionTax.setText(jsonArray.getJSONObject(0).getString("is_claim_professional_tax"));
                            etNameHospital.setText(jsonArray.getJSONObject(0).getString("hospital_name"));
                            etAddressHospital.setText(jsonArray.getJSONObject(0).getString("hospital_address"));
                            etAgeSpouse.setText(jsonArray.getJSONObject(0).getString("emp_spouse_age"));
                            tvSFNAllowance.setText(jsonArray.getJSONObject(0).getString("is_sfn_allowance"));
                            etSpouseAddress.setText(jsonArray.getJSONObject(0).getString("spouse_office_address"));
                            tvOfficerRole.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                            tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));

                            // Called after the four fields it reads (private hospital, gender,
                            // spouse service, allowance) have been set.
                            layoutVisibility();
                            tvDateOperation.setText(jsonArray.getJSONObject(0).getString("date_of_opration"));

                        }else {
                            // Joins every message with a trailing newline, so ["A","B"] becomes
                            // "A\nB\n" in the dialog.
                            JSONArray messge = jsonArray.getJSONObject(0).getJSONArray("error_message");
                            StringBuilder allerror = new StringBuilder();
                            for (int i = 0; i < messge.length(); i++) {
                                allerror.append(messge.getString(i)).append("\n");
                                Utils.hideProgressDialog();
                            }

                            // Built with instance because this code runs inside a callback.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder.setMessage(allerror.toString());
                            builder.setCancelable(true);
                            // The only button simply dismisses the dialog; the screen stays open
                            // with its fields empty.
                            builder.setPositiveButton("Ok", (dialog, id) -> dialog.cancel());

                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                        Utils.hideProgressDialog();
                    }else {
                        Utils.hideProgressDialog();
                    }
                } else {
                    Utils.hideProgressDialog();
                }
            } catch (Exception e) {
                // JSON parse errors and missing keys end up here and are shown to the user as a
                // toast.
                Utils.showToast(e.getMessage(),instance);
                Utils.hideProgressDialog();
            }
        }else {
            Utils.hideProgressDialog();
        }
    }

}
