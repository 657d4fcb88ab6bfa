/*
 * Shows one leave application read-only. onCreate inflates the layout and init binds the views,
 * fills the applicant name from the launching intent, wires the clicks and asks for the record by
 * the intent's "id" extra. onRestResponseRetrieve copies the first JSON object into the text
 * views, keeps the attachment path, application id and dates in fields, then shows or hides
 * sections by leave type. The attach button requests that attachment; onRestResponseRetrieve2
 * writes the body to a PDF on a worker thread and hands the same ApplicationId to Utils.ViewFile.
 * The details reply must therefore arrive before a download can work.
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
 * Implements RestRequestListener so CallRequests can pass this activity both string replies and
 * raw response bodies.
 */
public class LeaveEntryFormDetails extends AppCompatActivity implements RestRequestListener {
    TextView tvOfficerRole,tvleaverule,tvApplicationName,tvApplicationDate,tvTypeOfLeave,tvTypeOfDisability,tvIllness,tvRentAllow,
             tvLeavePay,tvfromdate,tvtodate,tvnoofdays,tvReasonType,tvremarks,tvaddress1,tvaddress2,tvcity,tvpincode,tvcontact,
             tvappstatus,tvApplicationId;
    MaterialButton btnAttachDoc;
    ImageView ivback;
    SharedPreferences shared;
    App app;
    JsonParserUniversal parser;
    /**
     * Holds this activity so lambdas and callbacks can use it as the context.
     */
    LeaveEntryFormDetails instance;
    /**
     * These start empty so the attach check and setDate behave before any reply.
     * onRestResponseRetrieve overwrites them with server text.
     */
    String ApplicationId = "",AttachedDoc="",FromDate="",ToDate="";
    /**
     * These sections are toggled only by layoutVisibility, from the leave type text.
     */
    LinearLayout llcondition,lldisability,llpay,llhra,llreasontype,llrule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_entry_details);
        init();
    }

    private void init() {
        instance=this;
        app=App.getInstance();
        parser=new JsonParserUniversal();
        shared=getSharedPreferences(App.PREF,0);

        tvApplicationDate=findViewById(R.id.tvApplicationDate);
        tvTypeOfLeave=findViewById(R.id.tvTypeOfLeave);
        tvTypeOfDisability=findViewById(R.id.tvTypeOfDisability);
        tvIllness=findViewById(R.id.tvIllness);
        tvLeavePay=findViewById(R.id.tvLeavePay);
        tvRentAllow=findViewById(R.id.tvRentAllow);
        tvfromdate=findViewById(R.id.tvfromdate);
        tvtodate=findViewById(R.id.tvtodate);
        tvnoofdays=findViewById(R.id.tvnoofdays);
        tvReasonType=findViewById(R.id.tvReasonType);
        tvremarks=findViewById(R.id.tvremarks);
        tvaddress1=findViewById(R.id.tvaddress1);
        tvaddress2=findViewById(R.id.tvaddress2);
        tvcity=findViewById(R.id.tvcity);
        tvpincode=findViewById(R.id.tvpincode);
        tvcontact=findViewById(R.id.tvcontact);
        tvappstatus=findViewById(R.id.tvappstatus);
        tvApplicationId=findViewById(R.id.tvApplicationId);
        btnAttachDoc=findViewById(R.id.btnAttachDoc);
        ivback = findViewById(R.id.ivback);
        tvOfficerRole=findViewById(R.id.tvOfficerRole);
        tvApplicationName=findViewById(R.id.tvApplicationName);
        llcondition=findViewById(R.id.llcondition);
        lldisability=findViewById(R.id.lldisability);
        llpay=findViewById(R.id.llpay);
        llhra=findViewById(R.id.llhra);
        llreasontype=findViewById(R.id.llreasontype);
        tvleaverule=findViewById(R.id.tvleaverule);
        llrule=findViewById(R.id.llrule);

        //application name
        if(getIntent().getStringExtra("application_name")!=null){
            if(!getIntent().getStringExtra("application_name").equalsIgnoreCase("")){
                tvApplicationName.setText(getIntent().getStringExtra("application_name"));
            }
        }

        ClickAction();
        // Sent only after the views are bound and the listeners are set, because the reply writes
        // into those views. The reply comes back through onRestResponseRetrieve as
        // REQUESTS.getLeaveData.
        new CallRequests(instance,true).getLeaveData(getIntent().getStringExtra("id"));
    }

    /**
     * Reads tvTypeOfLeave, so it must run after that view is filled from the reply. "Child Care
     * Leave" shows condition and disability, hides reason type, and shows pay, HRA and rule.
     * "Casual Leave" shows reason type and hides the rest. A type such as "Earned Leave" shows
     * reason, pay, HRA and rule.
     */
    private void layoutVisibility() {
        if(tvTypeOfLeave.getText().toString().equalsIgnoreCase("Child Care Leave")){
             llcondition.setVisibility(View.VISIBLE);
             lldisability.setVisibility(View.VISIBLE);
             llreasontype.setVisibility(View.GONE);
        }else{
            llcondition.setVisibility(View.GONE);
            lldisability.setVisibility(View.GONE);
            llreasontype.setVisibility(View.VISIBLE);
        }

        if(tvTypeOfLeave.getText().toString().equalsIgnoreCase("Casual Leave") || tvTypeOfLeave.getText().toString().equalsIgnoreCase("RH Leave")){
             llpay.setVisibility(View.GONE);
             llhra.setVisibility(View.GONE);
             llrule.setVisibility(View.GONE);
        }else{
            llpay.setVisibility(View.VISIBLE);
            llhra.setVisibility(View.VISIBLE);
            llrule.setVisibility(View.VISIBLE);
        }

    }

    private void ClickAction() {

        btnAttachDoc.setOnClickListener(view -> {
            // The path must be non-empty, must not be the literal text "null", and must contain
            // ".pdf" anywhere. For example, "docs/a.pdf" downloads, while "a.jpg" or a tap before
            // the reply shows the toast.
            if(AttachedDoc.isEmpty() || AttachedDoc.equalsIgnoreCase("null") || !AttachedDoc.contains(".pdf")){
                Utils.showToast("File Not Found",instance);
            }else{
                new CallRequests(instance,true).downloadAnyDoc(AttachedDoc);
            }
        });
        ivback.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Passes the same id and "-LeaveAttachment-" marker that form part of the saved file's name in
     * onRestResponseRetrieve2.
     */
    private void see_letter_doc() {
        Utils.ViewFile("-LeaveAttachment-",ApplicationId,instance);
    }

    /**
     * The literal "null" is skipped, so the view keeps its layout text instead of showing the
     * word.
     */
    private void setDate() {
        if(!FromDate.equalsIgnoreCase("null")){
            tvfromdate.setText(FromDate);
        }

        if(!ToDate.equalsIgnoreCase("null")){
            tvtodate.setText(ToDate);
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody response) {
        if (request == Constant.REQUESTS.downloadAnyDoc) {
            try {
                if (response != null) {
                    // The file is written on a new thread to keep disk and network reads off the
                    // main thread. see_letter_doc therefore also runs on this worker thread.
                    new Thread(() -> {
                        try {
                            ResponseBody body = response;
                            File downloadedFile;
                            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                            // On Android Q and later the file goes into the Downloads folder under
                            // the storage root. Earlier versions use an app-named folder. Either
                            // way, id 57 yields a name ending "-LeaveAttachment-57.pdf".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                downloadedFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS,"Shikshaka Mitra-LeaveAttachment-"+ApplicationId+".pdf");
                            }else{
                                downloadedFile = new File(extStorageDirectory + "/SHIKSHAKA MITRA/Shikshaka Mitra-LeaveAttachment-"+ApplicationId+".pdf");
                            }
                            // Each read moves up to 8192 bytes into the sink's buffer, and emit
                            // pushes finished segments to the file. read returns -1 at the end of
                            // the body, and flush then writes what is left.
                            try (BufferedSource source = body.source();
                                 BufferedSink buf = Okio.buffer(Okio.sink(downloadedFile))) {
                                Buffer b = buf.buffer();
                                while (source.read(b, 8192) != -1) buf.emit();
                                buf.flush();
                                buf.close();
                                source.close();
                            }
                            // Runs only after the copy completes, inside the same try, so a failed
                            // write never reaches the viewer.
                            see_letter_doc();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("ApplicationId", "" + e.getMessage());
                        }
                    }).start();

                }
                // Hidden as soon as the thread starts, not when the write ends. A null body also
                // just closes the dialog.
                Utils.hideProgressDialog();
            } catch (Exception e) {
                Utils.showToast(e.getMessage(),instance);
                Utils.hideProgressDialog();
            }
        } else {
            Utils.hideProgressDialog();
        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String result) {
        // Every branch below ends in Utils.hideProgressDialog, including an empty array and a null
        // result.
        if (request == Constant.REQUESTS.getLeaveData) {
            try {
                if (result != null) {
                    JSONArray jsonArray=new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        // isNull is true when the key is absent or JSON null; that case marks a
                        // successful record.
                        if (jsonArray.getJSONObject(0).isNull("Error_Message")) {
                            // getString throws when a key is missing. The catch below then shows
                            // its message, and views set before that key keep their new text.
                            AttachedDoc=jsonArray.getJSONObject(0).getString("attachment_doc");
                            ApplicationId=jsonArray.getJSONObject(0).getString("application_id");
                            tvOfficerRole.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                            tvleaverule.setText(jsonArray.getJSONObject(0).getString("leave_rule"));
                            tvTypeOfLeave.setText(jsonArray.getJSONObject(0).getString("leave_type"));
                            tvTypeOfDisability.setText(jsonArray.getJSONObject(0).getString("child_care_disability"));
                            tvIllness.setText(jsonArray.getJSONObject(0).getString("condition_illness"));
                            tvLeavePay.setText(jsonArray.getJSONObject(0).getString("pay"));
                            tvRentAllow.setText(jsonArray.getJSONObject(0).getString("allowance"));
                            // For example, no_of_days "2" with leaveSubType "Half Day" shows "2
                            // Half Day". A subtype of "-" or "" shows just "2".
                            if(jsonArray.getJSONObject(0).getString("leaveSubType")!=null && !jsonArray.getJSONObject(0).getString("leaveSubType").equals("-") && !jsonArray.getJSONObject(0).getString("leaveSubType").equals("")){
                                tvnoofdays.setText(jsonArray.getJSONObject(0).getString("no_of_days")+" "+jsonArray.getJSONObject(0).getString("leaveSubType"));
                            }else{
                                tvnoofdays.setText(jsonArray.getJSONObject(0).getString("no_of_days"));
                            }
                            tvReasonType.setText(jsonArray.getJSONObject(0).getString("reason_type"));
                            tvremarks.setText(jsonArray.getJSONObject(0).getString("remark"));
                            tvaddress1.setText(jsonArray.getJSONObject(0).getString("l_address1"));
                            tvaddress2.setText(jsonArray.getJSONObject(0).getString("l_address2"));
                            tvcity.setText(jsonArray.getJSONObject(0).getString("l_city"));
                            tvpincode.setText(jsonArray.getJSONObject(0).getString("l_pincode"));
                            tvcontact.setText(jsonArray.getJSONObject(0).getString("l_contact_no"));
                            tvappstatus.setText(jsonArray.getJSONObject(0).getString("application_status"));
                            tvApplicationId.setText(jsonArray.getJSONObject(0).getString("application_id"));
                            tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));
                            // The dates are stored first and only then shown by setDate.
                            // layoutVisibility runs after leave_type is set, because it reads that
                            // view.
                            ToDate=jsonArray.getJSONObject(0).getString("to_date");
                            FromDate=jsonArray.getJSONObject(0).getString("from_date");
                            layoutVisibility();
                            setDate();
                        } else if (!jsonArray.getJSONObject(0).isNull("Error_Message")) {
                            // Error_Message is read as an array of strings, each followed by a
                            // newline. For example, ["A","B"] becomes "A\nB\n" in the dialog.
                            JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("Error_Message");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                stringBuilder.append(jsonArray1.getString(i)).append("\n");
                                Utils.hideProgressDialog();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                            builder.setMessage(stringBuilder.toString());
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                    Utils.hideProgressDialog();
                } else {
                    Utils.hideProgressDialog();
                }
            } catch (Exception e) {
                // Covers malformed JSON and missing keys by showing the exception message as a
                // toast.
                Utils.showToast(e.getMessage(),instance);
                Utils.hideProgressDialog();
            }
        } else {
            // Replies to any other request only close the progress dialog.
            Utils.hideProgressDialog();
        }
    }
}
