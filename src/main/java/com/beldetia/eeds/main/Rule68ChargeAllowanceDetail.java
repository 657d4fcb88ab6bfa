/*
 * Shows one stored charge allowance application and lets the user download its attached PDFs. init
 * binds the views and asks CallRequests for the pay scale list and the application record, with
 * the activity as listener. The text replies reach onRestResponseRetrieve, which fills the fields,
 * shows or hides optional rows from the yes/no answers, and turns a pay scale id into its title. A
 * download button records which document it asked for in one of six boolean flags.
 * onRestResponseRetrieve2 later reads that flag to choose the file name, streams the body to
 * shared storage on a new thread, and opens it with the matching View method.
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
import java.util.ArrayList;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements RestRequestListener so each CallRequests built with instance sends text replies to
 * onRestResponseRetrieve and raw bodies to onRestResponseRetrieve2.
 */
public class Rule68ChargeAllowanceDetail extends AppCompatActivity implements RestRequestListener {

    /**
     * Set to this in init and then used as the listener and context for CallRequests, Utils toasts
     * and the alert dialog builder.
     */
    Rule68ChargeAllowanceDetail instance;

    App app;
    /**
     * Despite the spin and et prefixes these are TextViews whose text this screen sets from the
     * record; the answer views are also read back to decide which rows to show and which dates
     * SetDate parses.
     */
    TextView spinRetiredFromService,spinChargeAllowance,spinPayScalePostIncharge,spinPermissionRule68,tvSave,spinRelievedFromCharge,
            tvChargeAllowanceToDate,tvChargeAllowanceFromDate,etPlaceOfPost,tvChargeClaimedFromDate,
            tvChargeClaimedToDate;


    JsonParserUniversal parser;

    ImageView ivback;

    /**
     * Parallel lists filled from the getPayScale reply: titles here and ids in spinPayScaleIdList,
     * with "Select" at index 0 in both.
     */
    ArrayList<String> spinPayScaleList ;
    ArrayList<String> spinPayScaleIdList;
    TextView tvIndOrderDate,tvOfficiatedFromDate,tvOfficiatedEffectFromDate,tvOfficiatedOrderDate,tvDateServiceRendered , etIndOrderNo, etOfficiatedOrderNo;

    TextView tvApplicationName,tvapplication_status,tvOfficerRole,tvapplication_id,tvApplicationDate,tvReportingCTCName,tvChargeAllowanceOrderName,
            tvUploadRelievingCTCName,tvUploadRetirementOrderName;


    MaterialButton tvUploadOfficiatedOrder,tvUploadRetirementOrder,tvUploadRelievingCTC ,tvChargeAllowanceOrder,tvReportingCTC,tvRetirementRelievingCTC;

    TextView tvOrderName,tvUploadOfficiatedOrderName,tvRetirementRelievingCTCName;

    /**
     * Row containers for optional sections; the record handler sets each to VISIBLE or GONE from
     * the matching answer.
     */
    LinearLayout llOfficiatedOrderNo,llOfficiatedOrderDate,llChargeAllowanceFromDate,llChargeAllowanceToDate,llChargeAllowanceUploadOrder,llUploadRelievingCTC,llUploadOfficiatedOrder,llUploadRetirementOrder,llOfficiatedEffectFromDate,llRetirementRelievingCTC;
    String  charge_allow_to_date="",application_id="", service_render_date="",RetirementRelievingCTCPdf="",charge_allow_from_date="",rule_68_order_date="",allow_claimed_to_date="" ,allow_claimed_from_date="";

    /**
     * Server paths of attached documents; while a path keeps its empty default, its button shows
     * File Not Found instead of downloading.
     */
    String OfficiatedOrderPdf="",ReportingCTCPdf="",ChargeAllowanceOrderPdf="",RelievingCTCPdf="",RetirementOrderPdf="";


    /**
     * Download flags: every click clears all six and then sets exactly one, and
     * onRestResponseRetrieve2 reads them to pick the target file name and the View method that
     * opens it.
     */
    boolean UploadRetirementRelievingCTCPdf=false,UploadReportingCTCPdf=false,UploadChargeAllowanceOrderPdf=false,UploadRelievingCTCPdf=false,UploadRetirementOrderPdf=false,UploadOfficiatedOrderPdf=false;
    SharedPreferences shared;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule68_charge_allowance_detail);
            init();
    }

    /**
     * Binds views, then fires the requests without waiting between them, so the pay scale list and
     * the record can come back in either order; SetPayScale is written to handle both orders.
     */
    private void init() {
        instance = this;
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        spinPayScaleList=new ArrayList<>();
        spinPayScaleIdList=new ArrayList<>();
        app = App.getInstance();
        parser = new JsonParserUniversal();


        tvApplicationName=findViewById(R.id.tvApplicationName);
        tvapplication_status=findViewById(R.id.tvapplication_status);
        tvapplication_id=findViewById(R.id.tvapplication_id);
        tvOfficerRole=findViewById(R.id.tvOfficerRole);
        tvApplicationDate=findViewById(R.id.tvApplicationDate);


        spinRetiredFromService=findViewById(R.id.spinRetiredFromService);
        spinChargeAllowance=findViewById(R.id.spinChargeAllowance);
        spinPayScalePostIncharge=findViewById(R.id.spinPayScalePostIncharge);
        spinPermissionRule68=findViewById(R.id.spinPermissionRule68);
        spinRelievedFromCharge=findViewById(R.id.spinRelievedFromCharge);
        ivback=findViewById(R.id.ivback);

        etIndOrderNo=findViewById(R.id.etIndOrderNo);
        etOfficiatedOrderNo=findViewById(R.id.etOfficiatedOrderNo);
        etPlaceOfPost=findViewById(R.id.etPlaceOfPost);
        tvIndOrderDate=findViewById(R.id.tvIndOrderDate);
        tvRetirementRelievingCTC=findViewById(R.id.tvRetirementRelievingCTC);
        tvRetirementRelievingCTCName=findViewById(R.id.tvRetirementRelievingCTCName);
        tvChargeClaimedFromDate=findViewById(R.id.tvChargeClaimedFromDate);
        tvChargeAllowanceFromDate=findViewById(R.id.tvChargeAllowanceFromDate);
        tvChargeClaimedToDate=findViewById(R.id.tvChargeClaimedToDate);
        tvChargeAllowanceToDate=findViewById(R.id.tvChargeAllowanceToDate);
        tvDateServiceRendered=findViewById(R.id.tvDateServiceRendered);
        tvReportingCTC=findViewById(R.id.tvReportingCTC);
        tvReportingCTCName=findViewById(R.id.tvReportingCTCName);
        tvChargeAllowanceOrder=findViewById(R.id.tvChargeAllowanceOrder);
        tvChargeAllowanceOrderName=findViewById(R.id.tvChargeAllowanceOrderName);
        tvUploadRelievingCTC=findViewById(R.id.tvUploadRelievingCTC);
        tvUploadRelievingCTCName=findViewById(R.id.tvUploadRelievingCTCName);
        tvUploadRetirementOrder=findViewById(R.id.tvUploadRetirementOrder);
        tvUploadRetirementOrderName=findViewById(R.id.tvUploadRetirementOrderName);
        tvUploadOfficiatedOrder=findViewById(R.id.tvUploadOfficiatedOrder);
        tvUploadOfficiatedOrderName=findViewById(R.id.tvUploadOfficiatedOrderName);
        tvSave=findViewById(R.id.tvSave);
        tvOfficiatedOrderDate=findViewById(R.id.tvOfficiatedOrderDate);
        llChargeAllowanceUploadOrder=findViewById(R.id.llChargeAllowanceUploadOrder);
        llOfficiatedOrderDate=findViewById(R.id.llOfficiatedOrderDate);
        llOfficiatedOrderNo=findViewById(R.id.llOfficiatedOrderNo);
        llRetirementRelievingCTC=findViewById(R.id.llRetirementRelievingCTC);
        llChargeAllowanceFromDate=findViewById(R.id.llChargeAllowanceFromDate);
        llChargeAllowanceToDate=findViewById(R.id.llChargeAllowanceToDate);
        llUploadRelievingCTC=findViewById(R.id.llUploadRelievingCTC);
        llUploadRetirementOrder=findViewById(R.id.llUploadRetirementOrder);
        llUploadOfficiatedOrder=findViewById(R.id.llUploadOfficiatedOrder);
        //getting mapping data when an application name was passed


        if(getIntent().getStringExtra("application_name")!=null&&!getIntent().getStringExtra("application_name").equalsIgnoreCase("")){
            new CallRequests(instance, true).getChargeAllowanceMappingData(getIntent().getStringExtra("id"));
        }
        //getting pay scale list
        new CallRequests(instance, true).getPayScale();

        // getting charge allowance request data
        new CallRequests(instance, true).getChargeAllowanceMappingData(getIntent().getStringExtra("id"));
        // Listeners are attached after the requests start; a click before the record arrives finds
        // an empty path and shows File Not Found.
        clickEvent();
    }

    // only the document currently being downloaded keeps its flag set
    private void clearDownloadFlags() {
        UploadRetirementRelievingCTCPdf=false;
        UploadReportingCTCPdf=false;
        UploadChargeAllowanceOrderPdf=false;
        UploadRelievingCTCPdf=false;
        UploadRetirementOrderPdf=false;
        UploadOfficiatedOrderPdf=false;
    }

    /**
     * Each download button follows one pattern: accept the stored path only if it is non-empty, is
     * not the text "null", and contains ".pdf"; then clear all flags, set its own flag and request
     * the file.
     */
    private void clickEvent() {
        ivback.setOnClickListener(view -> onBackPressed());
        tvRetirementRelievingCTC.setOnClickListener(view -> {
            // The text "null" is rejected because JSONObject.getString returns that text for a
            // JSON null value. The ".pdf" test is case-sensitive, so a path ending in ".PDF" is
            // refused.
            if(!RetirementRelievingCTCPdf.isEmpty()&&!RetirementRelievingCTCPdf.equalsIgnoreCase("null")&&RetirementRelievingCTCPdf.contains(".pdf")){
                clearDownloadFlags();
                UploadRetirementRelievingCTCPdf=true;
                // The body comes back in onRestResponseRetrieve2 as request type downloadAnyDoc;
                // the flag set just above is the only thing that tells that method which document
                // it is.
                new CallRequests(instance,true).downloadAnyDoc(RetirementRelievingCTCPdf);
            }else{
                Utils.showToast("File Not Found" ,instance);
            }
        });
        tvReportingCTC.setOnClickListener(view -> {
            if(!ReportingCTCPdf.isEmpty()&&!ReportingCTCPdf.equalsIgnoreCase("null")&&ReportingCTCPdf.contains(".pdf")){
                clearDownloadFlags();
                UploadReportingCTCPdf=true;
                new CallRequests(instance,true).downloadAnyDoc(ReportingCTCPdf);
            }else{
                Utils.showToast("File Not Found" ,instance);
            }
        });
        tvChargeAllowanceOrder.setOnClickListener(view -> {
            if(!ChargeAllowanceOrderPdf.isEmpty()&&!ChargeAllowanceOrderPdf.equalsIgnoreCase("null")&&ChargeAllowanceOrderPdf.contains(".pdf")){
                clearDownloadFlags();
                UploadChargeAllowanceOrderPdf=true;
                new CallRequests(instance,true).downloadAnyDoc(ChargeAllowanceOrderPdf);
            }else{
                Utils.showToast("File Not Found" ,instance);
            }
        });
        tvUploadRelievingCTC.setOnClickListener(view -> {
            if(!RelievingCTCPdf.isEmpty()&&!RelievingCTCPdf.equalsIgnoreCase("null")&&RelievingCTCPdf.contains(".pdf")){
                clearDownloadFlags();
                UploadRelievingCTCPdf=true;
                new CallRequests(instance,true).downloadAnyDoc(RelievingCTCPdf);
            }else{
                Utils.showToast("File Not Found" ,instance);
            }
        });
        tvUploadRetirementOrder.setOnClickListener(view -> {
            if(!RetirementOrderPdf.isEmpty()&&!RetirementOrderPdf.equalsIgnoreCase("null")&&RetirementOrderPdf.contains(".pdf")){
                clearDownloadFlags();
                UploadRetirementOrderPdf=true;
                new CallRequests(instance,true).downloadAnyDoc(RetirementOrderPdf);
            }else{
                Utils.showToast("File Not Found" ,instance);
            }
        });
        tvUploadOfficiatedOrder.setOnClickListener(view -> {
            if(!OfficiatedOrderPdf.isEmpty()&&!OfficiatedOrderPdf.equalsIgnoreCase("null")&&OfficiatedOrderPdf.contains(".pdf")){

                clearDownloadFlags();
                UploadOfficiatedOrderPdf=true;
                new CallRequests(instance,true).downloadAnyDoc(OfficiatedOrderPdf);
            }else{
                Utils.showToast("File Not Found" ,instance);
            }
        });
    }
    /**
     * Each View method passes Utils.ViewFile a tag equal to the name segment used when the file
     * was saved, together with application_id, so the viewer and the writer agree on the file.
     */
    public void ViewRetirementRelievingCTC()
    {

        Utils.ViewFile(  "-RetirementRelievingCTC-",application_id,instance);
    }
    public void ViewReportingCTC()
    {

        Utils.ViewFile(  "-ReportingCTC-",application_id,instance);
    }
    public void ViewChargeAllowanceOrder()
    {

        Utils.ViewFile(  "-ChargeAllowanceOrder-",application_id,instance);
    }
    public void ViewRelievingCTC()
    {

        Utils.ViewFile(  "-RelievingCTC-",application_id,instance);
    }
    public void ViewRetirementOrder()
    {

        Utils.ViewFile(  "-RetirementOrder-",application_id,instance);
    }
    public void ViewOfficiatedOrder()
    {

        Utils.ViewFile( "-OfficiatedOrder-",application_id,instance);
    }
    /**
     * Called at the end of a successful record reply, after every date string and answer is
     * stored. Each split expects at least two hyphens: "15-03-2021" gives three parts, but an
     * empty string gives one part, so split[2] throws and the caller's catch shows a toast.
     */
    public void SetDate(){
        String[] split =service_render_date.split("-");
        // Reverses the three parts, so "15-03-2021" gives "2021-03-15"; the text view on the next
        // line receives service_render_date as stored.
        String date = split[2] + "-" + split[1] + "-" + split[0];
        tvDateServiceRendered.setText(service_render_date);



        //charge allow from date
        if(spinChargeAllowance.getText().toString().equalsIgnoreCase("Yes")){
        String[] split1 =charge_allow_from_date.split("-");
        String date1 = split1[2] + "-" + split1[1] + "-" + split1[0];
        tvChargeAllowanceFromDate.setText(charge_allow_from_date);

        // charge allow to date
        String[] split2 =charge_allow_to_date.split("-");
        String date2 = split2[2] + "-" + split2[1] + "-" + split2[0];
        tvChargeAllowanceToDate.setText(charge_allow_to_date);
        }
        // allow claimed from date
        String[] split3 =allow_claimed_from_date.split("-");
        String date3 = split3[2] + "-" + split3[1] + "-" + split3[0];
        tvChargeClaimedFromDate.setText(allow_claimed_from_date);


        // allow claimed to date
        String[] split4 =allow_claimed_to_date.split("-");
        String date4 = split4[2] + "-" + split4[1] + "-" + split4[0];
        tvChargeClaimedToDate.setText(allow_claimed_to_date);


        //rule 68th order date
        if(!spinPermissionRule68.getText().toString().equalsIgnoreCase("No")){
            String[] split5 =rule_68_order_date.split("-");
            String date5 = split5[2] + "-" + split5[1] + "-" + split5[0];
            tvOfficiatedOrderDate.setText(rule_68_order_date);

        }

    }
    /**
     * Swaps the pay scale id shown in spinPayScalePostIncharge for its title. The two lists are
     * parallel: index j in one matches index j in the other, with "Select" at 0 in both. It runs
     * when either the record or the pay scale list arrives, so the later of the two sets the title.
     */
    public void SetPayScale(){
        // Compares ignoring case and scans every entry without stopping early. Example: ids
        // [Select, 7, 9], titles [Select, A, B] and text "9" give "B". A later call then finds
        // that "B" matches no id and leaves it unchanged.
        for(int j = 0; j< spinPayScaleIdList.size(); j++){
            if(spinPayScaleIdList.get(j).equalsIgnoreCase(spinPayScalePostIncharge.getText().toString())){
                spinPayScalePostIncharge.setText(spinPayScaleList.get(j));
            }
        }
    }
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request_type, ResponseBody response) {
        if (request_type == Constant.REQUESTS.downloadAnyDoc) {
            try{
                if (response!= null) {
                    // The copy runs on a new thread so file I/O stays off the main thread. The
                    // progress dialog is hidden as soon as the thread starts, not when the copy
                    // ends.
                    new  Thread(() -> {

                        try {
                            String root = Environment.getExternalStorageDirectory().toString();
                            // myfile to myfile5 form a chain: each takes its own path when its
                            // flag is set, or else the previous link. Example: with only
                            // UploadChargeAllowanceOrderPdf set, myfile and myfile1 stay null,
                            // myfile2 gets the ChargeAllowanceOrder path, and myfile3 to myfile5
                            // copy it.
                            File myfile = null,myfile1=null,myfile2=null,myfile3=null,myfile4=null,myfile5=null;
                            if(UploadRetirementRelievingCTCPdf == true){
                                // On API 29 (Q) and later the file goes into the Download folder
                                // of external storage; earlier versions use a fixed folder under
                                // the storage root.
                                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                    myfile = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOWNLOADS,"Shikshaka Mitra-"+"RetirementRelievingCTC"+ "-" + application_id + ".pdf");
                                }else{
                                    myfile= new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-"+"RetirementRelievingCTC"+ "-" + application_id + ".pdf");
                                }
                            }else{
                                myfile= null;
                            }
                            if(UploadReportingCTCPdf == true){

                                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                    myfile1 = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOWNLOADS,"Shikshaka Mitra-"+"ReportingCTC"+ "-" + application_id + ".pdf");
                                }else{
                                    myfile1 = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "ReportingCTC" + "-" + application_id + ".pdf");
                                }
                            }else{
                                myfile1= myfile;
                            }
                            if(UploadChargeAllowanceOrderPdf == true){

                                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                    myfile2 = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOWNLOADS,"Shikshaka Mitra-"+"ChargeAllowanceOrder"+ "-" + application_id + ".pdf");
                                }else{
                                    myfile2 = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "ChargeAllowanceOrder" + "-" + application_id + ".pdf");
                                }
                            }else{
                                myfile2= myfile1;
                            }
                            if(UploadRelievingCTCPdf == true){

                                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                    myfile3 = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOWNLOADS,"Shikshaka Mitra-"+"RelievingCTC"+ "-" + application_id + ".pdf");
                                }else{
                                    myfile3 = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "RelievingCTC" + "-" + application_id + ".pdf");
                                }
                            }else{
                                myfile3= myfile2;
                            }
                            if(UploadRetirementOrderPdf== true){

                                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                    myfile4 = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOWNLOADS,"Shikshaka Mitra-"+"RetirementOrder"+ "-" + application_id + ".pdf");
                                }else{
                                    myfile4 = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "RetirementOrder" + "-" + application_id + ".pdf");
                                }
                            }else{
                                myfile4= myfile3;
                            }
                            if(UploadOfficiatedOrderPdf == true){

                                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                    myfile5 = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOWNLOADS,"Shikshaka Mitra-"+"OfficiatedOrder"+ "-" + application_id + ".pdf");
                                }else{
                                    myfile5 = new File(root + "/SHIKSHAKA MITRA/Shikshaka Mitra-" + "OfficiatedOrder" + "-" + application_id + ".pdf");
                                }
                            }else{
                                myfile5= myfile4;
                            }
                            // myfile5 is the end of the chain, so it names the file for the
                            // flagged document.
                            try (BufferedSource source = response.source();
                                 BufferedSink sink = Okio.buffer(Okio.sink(myfile5))) {
                            // Each read moves up to 8 KiB straight into the sink's own buffer and
                            // emit writes it to the file, so memory use stays bounded for large
                            // PDFs; read returns -1 at the end of the body.
                            Buffer sinkBuffer = sink.buffer();
                            int bufferSize = 8 * 1024;
                            while (source.read(sinkBuffer, bufferSize) != -1) {
                                sink.emit();
                            }
                            sink.flush();
                            sink.close();
                            source.close();
                            }

                            // The same flags choose the viewer, so it opens the file just written;
                            // these calls run on the download thread.
                            if(UploadRetirementRelievingCTCPdf == true){
                                ViewRetirementRelievingCTC();
                            }
                            if(UploadReportingCTCPdf == true){
                                ViewReportingCTC();
                            }
                            if(UploadChargeAllowanceOrderPdf == true){
                                ViewChargeAllowanceOrder();
                            }
                            if(UploadRelievingCTCPdf == true){
                                ViewRelievingCTC();
                            }
                            if(UploadRetirementOrderPdf == true){
                                ViewRetirementOrder();
                            }
                            if(UploadOfficiatedOrderPdf == true){
                                ViewOfficiatedOrder();
                            }



                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("ApplicationId",""+e.getMessage());
                        }
                    }).start();
                    Utils.hideProgressDialog();
                }else {
                    Utils.hideProgressDialog();
                }
            }catch (Exception e){
                Utils.showToast(e.getMessage(),instance);
                Utils.hideProgressDialog();
            }

        }else {
            Utils.hideProgressDialog();
        }
    }
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request_type, String response) {
        switch (request_type) {
            case getPayScale:
                if (response != null) {
                    try {
                        // nextValue reports the top-level JSON type. An object reply carries no
                        // list and only hides the dialog, while an array is read as pay scales.
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONObject){
                            Utils.hideProgressDialog();
                        }else if (json instanceof JSONArray){
                            JSONArray jsonArry = new JSONArray(response);
                            // The placeholder at index 0 keeps both lists aligned, so an id's
                            // index is also its title's index.
                            spinPayScaleList.add("Select");
                            spinPayScaleIdList.add("Select");
                            for (int i = 0; i < jsonArry.length(); i++) {
                                spinPayScaleList.add(jsonArry.getJSONObject(i).getString("pay_scale_title"));
                                spinPayScaleIdList.add(jsonArry.getJSONObject(i).getString("pay_scale_id"));
                                Utils.hideProgressDialog();
                            }
                            // Runs the id-to-title swap in case the record arrived first and left
                            // a raw id in spinPayScalePostIncharge.
                            SetPayScale();
                        }
                    }catch (Exception e){
                        Utils.showToast(e.getMessage(),instance);
                        Utils.hideProgressDialog();
                    }

                }
                break;
            case getChargeAllowanceMappingData:
                try {
                    if (response != null) {
                        JSONArray jsonarray = new JSONArray(response);
                        if (jsonarray.length() > 0) {
                            // isNull is true when error_message is missing or JSON null, which
                            // marks a good record. Otherwise the field is read as an array of
                            // messages.
                            if (jsonarray.getJSONObject(0).isNull("error_message") == true) {
                                // The header values come from the launching intent's extras, not
                                // from the reply.
                                tvApplicationDate.setText(getIntent().getStringExtra("application_date"));
                                tvapplication_id.setText(getIntent().getStringExtra("id"));
                                tvapplication_status.setText(getIntent().getStringExtra("application_status"));
                                tvOfficerRole.setText(getIntent().getStringExtra("officer_role"));
                                etOfficiatedOrderNo.setText(jsonarray.getJSONObject(0).getString("rule_68_order_no"));
                                service_render_date=jsonarray.getJSONObject(0).getString("service_render_date");
                                etPlaceOfPost.setText(jsonarray.getJSONObject(0).getString("placed_post"));
                                ReportingCTCPdf=jsonarray.getJSONObject(0).getString("reporting_ctc_doc");
                                // Shows the raw id first. SetPayScale swaps it for a title now if
                                // the list is already loaded; otherwise the pay scale handler does
                                // it when the list arrives.
                                spinPayScalePostIncharge.setText(jsonarray.getJSONObject(0).getString("post_incharge_pay_scale"));
                                SetPayScale();
                                // These set the claim dates from the reply; SetDate later sets the
                                // same text again from the stored strings.
                                tvChargeClaimedFromDate.setText(jsonarray.getJSONObject(0).getString("allow_claimed_from_date"));
                                tvChargeClaimedToDate.setText(jsonarray.getJSONObject(0).getString("allow_claimed_to_date"));
                                spinChargeAllowance.setText(jsonarray.getJSONObject(0).getString("charge_allow_senction_yn"));
                                // Only the answer Yes (any case) shows the charge allowance rows
                                // and loads their document and dates. On any other answer the rows
                                // are hidden and the fields keep their earlier values.
                                if(spinChargeAllowance.getText().toString().equalsIgnoreCase("Yes")){
                                    llChargeAllowanceUploadOrder.setVisibility(View.VISIBLE);
                                    ChargeAllowanceOrderPdf=jsonarray.getJSONObject(0).getString("charge_allow_doc");
                                    llChargeAllowanceFromDate.setVisibility(View.VISIBLE);
                                    charge_allow_from_date=jsonarray.getJSONObject(0).getString("charge_allow_from_date");
                                    llChargeAllowanceToDate.setVisibility(View.VISIBLE);
                                    charge_allow_to_date=jsonarray.getJSONObject(0).getString("charge_allow_to_date");
                                }else{
                                    llChargeAllowanceUploadOrder.setVisibility(View.GONE);
                                    llChargeAllowanceFromDate.setVisibility(View.GONE);
                                    llChargeAllowanceToDate.setVisibility(View.GONE);
                                }
                                spinRelievedFromCharge.setText(jsonarray.getJSONObject(0).getString("releived_from_charge_yn"));
                                // The test here is not-No, so an empty or "null" answer still
                                // shows the relieving row and loads its document path; only No
                                // hides it.
                                if(!spinRelievedFromCharge.getText().toString().equalsIgnoreCase("No")){
                                    llUploadRelievingCTC.setVisibility(View.VISIBLE);
                                    RelievingCTCPdf=jsonarray.getJSONObject(0).getString("releived_from_charge_doc");
                                }else{
                                    llUploadRelievingCTC.setVisibility(View.GONE);
                                }
                                allow_claimed_from_date=jsonarray.getJSONObject(0).getString("allow_claimed_from_date");
                                allow_claimed_to_date=jsonarray.getJSONObject(0).getString("allow_claimed_to_date");
                                //permission granted rule 68
                                spinPermissionRule68.setText(jsonarray.getJSONObject(0).getString("permission_granted_yn"));
                                // Same not-No rule for permission. It also fills the order number
                                // and the order date string that SetDate later reads.
                                if(!spinPermissionRule68.getText().toString().equalsIgnoreCase("No")){
                                    llUploadOfficiatedOrder.setVisibility(View.VISIBLE);
                                    llOfficiatedOrderNo.setVisibility(View.VISIBLE);
                                    llOfficiatedOrderDate.setVisibility(View.VISIBLE);
                                    etOfficiatedOrderNo.setText(jsonarray.getJSONObject(0).getString("rule_68_order_no"));
                                    rule_68_order_date=jsonarray.getJSONObject(0).getString("rule_68_order_date");
                                    OfficiatedOrderPdf=jsonarray.getJSONObject(0).getString("permission_granted_doc");
                                }else{
                                    llUploadOfficiatedOrder.setVisibility(View.GONE);
                                    llOfficiatedOrderDate.setVisibility(View.GONE);
                                    llOfficiatedOrderNo.setVisibility(View.GONE);
                                }

                                //service retired yn
                                spinRetiredFromService.setText(jsonarray.getJSONObject(0).getString("service_retired_yn"));
                                // Retirement uses the Yes test, so an empty answer hides both
                                // retirement rows, unlike the not-No checks above.
                                if(spinRetiredFromService.getText().toString().equalsIgnoreCase("Yes")){
                                    llUploadRetirementOrder.setVisibility(View.VISIBLE);
                                    RetirementOrderPdf=jsonarray.getJSONObject(0).getString("retirement_order_doc");
                                    llRetirementRelievingCTC.setVisibility(View.VISIBLE);
                                    RetirementRelievingCTCPdf=jsonarray.getJSONObject(0).getString("releiving_ctc_doc");
                                }else{
                                    llUploadRetirementOrder.setVisibility(View.GONE);
                                    llRetirementRelievingCTC.setVisibility(View.GONE);
                                }
                                // Runs last because it reads the date strings and answers set
                                // above; an exception it throws is caught below.
                                SetDate();
                            }else {
                                // Error branch: the messages are joined one per line and shown in
                                // a cancelable dialog whose Ok button dismisses it.
                                JSONArray jsonarry = jsonarray.getJSONObject(0).getJSONArray("error_message");
                                StringBuilder sb = new StringBuilder();
                                for (int kk = 0; kk < jsonarry.length(); kk++) {
                                    sb.append(jsonarry.getString(kk));
                                    sb.append("\n");
                                    Utils.hideProgressDialog();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(sb.toString());
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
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
                }catch (Exception e){
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(),instance);
                }
                break;
            // Any other request type needs no handling here beyond hiding the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;
        }
    }


}
