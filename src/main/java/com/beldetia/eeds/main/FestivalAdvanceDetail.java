/*
 * Shows one festival advance application, fetched by the "id" extra of the launching Intent, and
 * lets the user download and open its surety bond PDF. init binds the views, wires the clicks and
 * requests the record. onRestResponseRetrieve puts plain fields straight into text views and keeps
 * the rest in String fields. viewActivity and setDate then read those fields to choose which rows
 * are visible and what they show. The bond path becomes downloadable only for quasi-permanent
 * employees. A tap downloads it, onRestResponseRetrieve2 streams the body to a file on a worker
 * thread, and viewPdf opens it under the same application id.
 */
package com.beldetia.eeds.main;

import android.content.DialogInterface;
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
import com.beldetia.eeds.utils.Utils;

import java.io.File;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

public class FestivalAdvanceDetail extends AppCompatActivity implements RestRequestListener {
    FestivalAdvanceDetail instance;
    TextView tvApplicationName, tvpresent_pay, tvremaining_balance,tvapplication_id, tvNoofInstalment, tvBalRepaid,tvcompleted_service_year,tvapplication_status,tvstatus_of_repayment,
            tvapplication_date, tvreligion, tvofficer_role, tvdesignation_name,tvFestivalName,tvFestivalDate,tvSimAdvMonthYear,tvOtherreligion,
            tvapplication_type_id, tvEmployeeType, tvprevious_leave;
    ImageView ivbackFestivalDetails;
    MaterialButton tvSurety_Bond;
    App app;
    /**
     * SuretyBond is the path the button downloads; it stays empty unless viewActivity copies
     * SuretyBondTemp into it. The other fields hold reply values until viewActivity and setDate
     * read them.
     */
    String SuretyBond = "",SuretyBondTemp = "", application_id = "",EmpType = "",Religion = "",ReligionOther="",ApplicationDate="",FestivalDate="",CompletedYear="",Designation="";
    /**
     * Row containers, shown or hidden by employee type, religion, previous leave and repayment
     * status.
     */
    LinearLayout llOtherReligion,llReligion,llCompletedYear,llDesignation,llSimAdvMonthYear,llbalancerepaid,llStatusOfRepayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_advance_detail);
        init();
    }

    private void init() {
        instance = this;
        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvSurety_Bond = findViewById(R.id.tvSurety_Bond);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvapplication_date = findViewById(R.id.tvapplication_date);
        tvreligion = findViewById(R.id.tvreligion);
        tvofficer_role = findViewById(R.id.tvofficer_role);
        tvapplication_type_id = findViewById(R.id.tvapplication_type_id);
        ivbackFestivalDetails = findViewById(R.id.ivbackFestivalDetails);
        tvFestivalName = findViewById(R.id.tvFestivalName);
        tvOtherreligion = findViewById(R.id.tvOtherreligion);
        tvdesignation_name = findViewById(R.id.tvdesignation_name);
        tvremaining_balance = findViewById(R.id.tvremaining_balance);
        tvpresent_pay = findViewById(R.id.tvpresent_pay);
        tvcompleted_service_year = findViewById(R.id.tvcompleted_service_year);
        tvSimAdvMonthYear = findViewById(R.id.tvSimAdvMonthYear);
        tvstatus_of_repayment = findViewById(R.id.tvstatus_of_repayment);
        tvprevious_leave = findViewById(R.id.tvprevious_leave);
        tvFestivalDate = findViewById(R.id.tvFestivalDate);
        tvNoofInstalment=findViewById(R.id.tvNoofInstalment);
        tvEmployeeType = findViewById(R.id.tvEmployeeType);
        tvBalRepaid = findViewById(R.id.tvBalRepaid);
        llOtherReligion = findViewById(R.id.llOtherReligion);
        llReligion = findViewById(R.id.llReligion);
        llCompletedYear = findViewById(R.id.llCompletedYear);
        llDesignation = findViewById(R.id.llDesignation);
        llbalancerepaid = findViewById(R.id.llbalancerepaid);
        llStatusOfRepayment = findViewById(R.id.llStatusOfRepayment);
        llSimAdvMonthYear = findViewById(R.id.llSimAdvMonthYear);

        // Click -- All Button
        clickEvent();

        //Application Name Set
        if(getIntent().getStringExtra("application_name")!=null&&!getIntent().getStringExtra("application_name").equalsIgnoreCase("")){
            // Shown only when the extra is present and non-empty; otherwise the layout's own text
            // stays.
            tvApplicationName.setText((getIntent().getStringExtra("application_name")).toString());
        }

        // The id extra is sent as given, and the reply arrives under getAdvanceFestivalLeaveData
        // in onRestResponseRetrieve.
        new CallRequests(instance, true).getAdvanceFestivalLeaveData(getIntent().getStringExtra("id"));
    }

    private void clickEvent() {

        // Click -- Back Button
        ivbackFestivalDetails.setOnClickListener(v -> onBackPressed());

        // Click on Surety Bond
        tvSurety_Bond.setOnClickListener(view -> {
            // An empty path, the text "null" or a path without ".pdf" gives the toast. For
            // example, "bonds/b7.pdf" is downloaded. For non-quasi-permanent employees SuretyBond
            // is never filled, so a tap never downloads.
            if (SuretyBond.isEmpty() || SuretyBond.equalsIgnoreCase("null") || !SuretyBond.contains(".pdf")) {
                Utils.showToast("File Not Found", instance);
            } else {
                // The file body returns through onRestResponseRetrieve2 under downloadAnyDoc.
                new CallRequests(instance, true).downloadAnyDoc(SuretyBond);
            }
        });
    }

    public  void viewPdf(){
        // These name parts match those used when saving in onRestResponseRetrieve2, so both places
        // must change together.
        Utils.ViewFile("-FestiveAdvance-"+ "Surety Bond-",application_id, instance);
    }


    /**
     * Reads EmpType, SuretyBondTemp, CompletedYear, Designation, Religion and ReligionOther, so
     * all of them must be assigned before it is called, as the reply handler does.
     */
    public void viewActivity() {
        // Case-insensitive match: "Quasi-Permanent" also reveals the bond button and the
        // completed-years and designation rows. Any other type, including an empty one, hides
        // them.
        if (EmpType.equalsIgnoreCase("QUASI-PERMANENT")){
            tvSurety_Bond.setVisibility(View.VISIBLE);
            // The only place SuretyBond is assigned; for other types it keeps whatever it held
            // before, which starts as empty.
            SuretyBond = SuretyBondTemp;
            tvEmployeeType.setText(EmpType);
            llCompletedYear.setVisibility(View.VISIBLE);
            tvcompleted_service_year.setText(CompletedYear);
            llDesignation.setVisibility(View.VISIBLE);
            tvdesignation_name.setText(Designation);

        }else  {
            tvSurety_Bond.setVisibility(View.GONE);
            tvEmployeeType.setText(EmpType);
            llCompletedYear.setVisibility(View.GONE);
            llDesignation.setVisibility(View.GONE);
        }

        // Hindu, Muslim or Christian, in any letter case, shows the religion row. Any other value,
        // such as "Sikh" or an empty string, shows the other-religion row with the other_religion
        // text instead.
        if (Religion.equalsIgnoreCase("Hindu") || Religion.equalsIgnoreCase("Muslim") || Religion.equalsIgnoreCase("Christian")) {
            llReligion.setVisibility(View.VISIBLE);
            llOtherReligion.setVisibility(View.GONE);
            tvreligion.setText(Religion);
        } else {
            llReligion.setVisibility(View.GONE);
            llOtherReligion.setVisibility(View.VISIBLE);
            tvOtherreligion.setText(ReligionOther);
        }
    }

    private void setDate() {
        tvapplication_date.setText(ApplicationDate);
        tvFestivalDate.setText(FestivalDate);
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody response) {
        switch (request) {
            case downloadAnyDoc:
                try {
                    if (response != null) {
                        // The file is written off the main thread; hideProgressDialog below runs
                        // as soon as the thread starts, not when the write ends.
                        Thread thread = new Thread(() -> {
                            try {
                                String folder_main = "";
                                String ex_dir = Environment.getExternalStorageDirectory().toString();
                                folder_main = ex_dir;
                                File downloadedFile;
                                // From Android 10 (API 29, Q) on, the file goes to the Downloads
                                // directory of external storage; before that, to an app-named
                                // folder at the storage root. With application_id "57", the name
                                // ends in "-FestiveAdvance-Surety Bond-57.pdf".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    downloadedFile = new File(Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra-FestiveAdvance-"+ "Surety Bond-"+application_id+".pdf");
                                } else {
                                    downloadedFile = new File(folder_main + "/SHIKSHAKA MITRA/Shikshaka Mitra-FestiveAdvance-"+ "Surety Bond-"+application_id+".pdf");
                                }

                                try (BufferedSource source = response.source();
                                     BufferedSink sink = Okio.buffer(Okio.sink(downloadedFile))) {
                                Buffer sink1 = sink.buffer();

                                // Each read copies up to 8192 bytes into the sink's buffer, and -1
                                // marks the end of the body. emit flushes each chunk to the file,
                                // so the whole PDF is never held in memory.
                                while (source.read(sink1, 8192) != -1) {
                                    sink.emit();

                                }
                                sink.flush();
                                sink.close();
                                source.close();
                                }
                                // Reached only when the copy finished; an exception anywhere in
                                // the thread skips the viewer and is only logged.
                                viewPdf();


                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("ApplicationId", "" + e.getMessage());
                            }
                        });
                        thread.start();
                    }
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
    public void onRestResponseRetrieve(Constant.REQUESTS request, String response) {
        switch (request) {
            // Advance Festival Leave
            case getAdvanceFestivalLeaveData:
                try {
                    if (response != null) {
                        // The reply is a JSON array; an empty one makes getJSONObject(0) throw,
                        // and the catch below shows the exception text as a toast.
                        JSONArray jsonArray = new JSONArray(response);
                        // Only the first array element is read. A missing or null "Error_Message"
                        // key means success.
                        if (jsonArray.getJSONObject(0).isNull("Error_Message")) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject != null) {
                                tvapplication_id.setText(jsonObject.getString("application_id"));
                                // Kept for the saved file name and viewPdf.
                                application_id=jsonObject.getString("application_id");
                                tvapplication_status.setText(jsonObject.getString("application_status"));
                                Religion = jsonObject.getString("religion");
                                ReligionOther = jsonObject.getString("other_religion");
                                tvofficer_role.setText(jsonObject.getString("officer_role"));
                                tvapplication_type_id.setText(jsonObject.getString("application_type_id"));
                                tvFestivalName.setText(jsonObject.getString("festival_name"));
                                Designation = jsonObject.getString("designation_name");
                                tvremaining_balance.setText(jsonObject.getString("remaining_balance"));
                                tvpresent_pay.setText(jsonObject.getString("present_pay"));
                                CompletedYear = jsonObject.getString("completed_service_year");
                                tvNoofInstalment.setText(jsonObject.getString("number_of_installment"));
                                EmpType  = jsonObject.getString("emp_type");
                                // Stored only in the temp field; viewActivity decides whether the
                                // button may use it.
                                SuretyBondTemp = jsonObject.getString("surety_bond_doc");
                                // Must come after the assignments above it, since it reads the
                                // fields they set. The dialog is hidden right after, before the
                                // remaining fields are read.
                                viewActivity ();
                                Utils.hideProgressDialog();
                                ApplicationDate  = jsonObject.getString("application_date");
                               FestivalDate  = jsonObject.getString("festival_date");
                               setDate();
                                tvprevious_leave.setText(jsonObject.getString("previous_leave"));
                                // A previous_leave of "Yes" in any case shows the repayment status
                                // and the month and year of the earlier advance; any other value
                                // hides the status row.
                                if (tvprevious_leave.getText().toString().equalsIgnoreCase("Yes")){
                                    llStatusOfRepayment.setVisibility(View.VISIBLE);
                                    tvstatus_of_repayment.setText(jsonObject.getString("status_of_repayment"));
                                    llSimAdvMonthYear.setVisibility(View.VISIBLE);
                                    tvSimAdvMonthYear.setText(jsonObject.getString("previous_month_year"));
                                }else{
                                    llStatusOfRepayment.setVisibility(View.GONE);
                                }

                                // Reads the text just placed in tvstatus_of_repayment, so it must
                                // follow the block above. "partially repaid" in any case shows the
                                // balance row, which is filled with the same remaining_balance
                                // value as tvremaining_balance.
                                if (tvstatus_of_repayment.getText().toString().equalsIgnoreCase("PARTIALLY REPAID")){
                                    llbalancerepaid.setVisibility(View.VISIBLE);
                                    tvBalRepaid.setText(jsonObject.getString("remaining_balance"));
                                }else {
                                    llbalancerepaid.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Utils.hideProgressDialog();
                                String message = "";
                               JSONArray jsonArrayM = jsonArray.getJSONObject(0).getJSONArray("Error_Message");
                                for (int i=0;i<jsonArrayM.length();i++){
                                    // A newline follows each message, so ["Record not found"]
                                    // becomes "Record not found\n".
                                    message = message +jsonArrayM.getString(i)+"\n";
                                    Utils.hideProgressDialog();
                                }
                                // The Ok button only dismisses the dialog; the detail views keep
                                // their layout text.
                                AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                builder.setMessage(message);
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok",
                                        (DialogInterface dialog1, int id) -> {
                                            dialog1.cancel();
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                        }
                    } else {
                        // A null reply only clears the progress dialog; no message is shown.
                        Utils.hideProgressDialog();
                    }
                } catch (Exception e) {
                    // A missing key in the record makes getString throw a JSONException; it lands
                    // here with the fields read so far already shown.
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;

            default:
                // Any other request type is only answered by clearing the progress dialog.
                Utils.hideProgressDialog();
                break;
        }
    }
}
