/*
 * Shows one annual performance report. On creation it reads "id" and an optional
 * "application_name" from the launching intent and fires two CallRequests calls, a report request
 * and a training-period request, with itself as the listener. Both replies come back through
 * onRestResponseRetrieve, which switches on the request tag. The report reply fills the text views
 * from its first JSON object. The training reply turns every element into a TrainingDetails,
 * appends it to a shared list and binds that list to a RecyclerView. Either reply may instead
 * carry an Error_Message array, which is shown in a dialog, and every branch hides the progress
 * dialog.
 */
package com.beldetia.eeds.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.TrainingDetailsViewAdapter;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.TrainingDetails;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnualPerformanceReportDetails extends AppCompatActivity implements RestRequestListener {
    TextView tvapplication_id, tvOfficerRole, tvapplication_status, tvApplicationDate, tvApplicationName, tvYearAPR;
    ImageView ivbackAPR;
    RecyclerView rvTraining;
    /**
     * Holds the same object as this and is passed wherever a Context or a RestRequestListener is
     * needed.
     */
    AnnualPerformanceReportDetails instance;
    App app;
    SharedPreferences shared;
    JsonParserUniversal parser;
    /**
     * Collects parsed training rows for the adapter; it is never cleared, so each training reply
     * adds to the rows already there.
     */
    ArrayList<TrainingDetails> trainingDetailsArrayList = new ArrayList<>();
    TextView tvassets_details, tvEducation, tvEduQualificationYear, tvDuties, tvObjectivies, tvObjectiviesAchieved, tvConstraints, tvTraining, tvFromDate, tvToDate, tvDateReturn, tvTrainingAtteneded, tvReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annual_performance_report_details);
        // Must run after setContentView, because every findViewById call in init needs the
        // inflated layout.
        init();
    }

    private void init() {
        instance = this;
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        app = App.getInstance();
        parser = new JsonParserUniversal();
        tvYearAPR = findViewById(R.id.tvYearAPR);
        tvEducation = findViewById(R.id.tvEducation);
        tvEduQualificationYear = findViewById(R.id.tvEduQualificationYear);
        tvDuties = findViewById(R.id.tvDuties);
        tvObjectivies = findViewById(R.id.tvObjectivies);
        tvObjectiviesAchieved = findViewById(R.id.tvObjectiviesAchieved);
        tvConstraints = findViewById(R.id.tvConstraints);
        tvTraining = findViewById(R.id.tvTraining);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        tvDateReturn = findViewById(R.id.tvDateReturn);
        tvReason = findViewById(R.id.tvReason);
        ivbackAPR = findViewById(R.id.ivbackAPR);
        rvTraining = findViewById(R.id.rvTraining);

        tvApplicationDate = findViewById(R.id.tvApplicationDate);
        // The layout manager is set before any data arrives, because a RecyclerView cannot lay out
        // rows without one.
        rvTraining.setLayoutManager(new LinearLayoutManager(instance));

        tvApplicationName = findViewById(R.id.tvApplicationName);
        tvapplication_status = findViewById(R.id.tvapplication_status);
        tvapplication_id = findViewById(R.id.tvapplication_id);
        tvOfficerRole = findViewById(R.id.tvOfficerRole);


        // The name is replaced only when the extra is present and not empty, so a missing or blank
        // extra leaves the layout's own text in place.
        if (getIntent().getStringExtra("application_name") != null && !getIntent().getStringExtra("application_name").equalsIgnoreCase("")) {
            tvApplicationName.setText(getIntent().getStringExtra("application_name"));
        }

        // The two requests are independent and both use the same id. They touch separate views, so
        // the order in which their replies arrive does not matter.
        new CallRequests(instance, true).getAnnualPerformanceReportData(getIntent().getStringExtra("id"));
        new CallRequests(instance, true).getAPRTrainingPeriodData(getIntent().getStringExtra("id"));

        clickEvent();
    }


    private void clickEvent() {
        ivbackAPR.setOnClickListener(view -> {
            onBackPressed();
        });
    }


    /**
     * Builds a new adapter over the shared list on each call and attaches it to the list view.
     */
    public void bindTraiingData() {
        TrainingDetailsViewAdapter adapter = new TrainingDetailsViewAdapter(trainingDetailsArrayList, instance);
        rvTraining.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS LISTENER, String response) {
        try {
            JSONArray jsonArray;
            JSONObject jsonobj = null;
            switch (LISTENER) {
                case getAnnualPerformanceReportData:
                    if (response != null) {
                        jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            // The reply counts as an error when the first object has a non-null
                            // Error_Message. Its entries are joined with newlines, so ["A","B"]
                            // becomes "A\nB\n" in the dialog.
                            if (!jsonArray.getJSONObject(0).isNull("Error_Message")) {
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("Error_Message");
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    builder.append(jsonArray1.getString(i)).append("\n");
                                    Utils.hideProgressDialog();
                                }
                                AlertDialog.Builder dialog = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                dialog.setMessage(builder.toString());
                                dialog.setCancelable(true);
                                dialog.setPositiveButton("Ok",
                                        (DialogInterface d, int id) -> d.cancel());
                                AlertDialog al = dialog.create();
                                al.show();
                            } else {

                                // Only element 0 is read. A missing key makes getString throw a
                                // JSONException, which the outer catch turns into a toast.
                                tvapplication_id.setText(jsonArray.getJSONObject(0).getString("application_id"));
                                tvapplication_status.setText(jsonArray.getJSONObject(0).getString("application_status"));
                                tvOfficerRole.setText(jsonArray.getJSONObject(0).getString("officer_role"));
                                tvApplicationDate.setText(jsonArray.getJSONObject(0).getString("application_date"));
                                tvYearAPR.setText(jsonArray.getJSONObject(0).getString("apr_year"));
                                // Removes the literal two-character sequence slash-t, not a tab
                                // character.
                                tvEducation.setText(jsonArray.getJSONObject(0).getString("edn_qualification").replace("/t", ""));
                                tvEduQualificationYear.setText(jsonArray.getJSONObject(0).getString("edu_qua_dur_year"));
                                tvDuties.setText(jsonArray.getJSONObject(0).getString("duties_description"));
                                tvObjectivies.setText(jsonArray.getJSONObject(0).getString("objectives_set"));
                                tvObjectiviesAchieved.setText(jsonArray.getJSONObject(0).getString("objectives_achieved"));
                                tvConstraints.setText(jsonArray.getJSONObject(0).getString("constraints_any"));
                                tvDateReturn.setText(jsonArray.getJSONObject(0).getString("annual_property_return_date"));
                            }
                            Utils.hideProgressDialog();
                        } else {
                            Utils.hideProgressDialog();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }

                    break;

                case getAPRTrainingPeriodData:
                    if (response != null) {
                        jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            // The test is inverted compared with the report branch: here a null
                            // Error_Message on the first object means success.
                            if (jsonArray.getJSONObject(0).isNull("Error_Message")) {
                                // Every element is parsed, including the first, and each result is
                                // appended to the shared list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonobj = jsonArray.getJSONObject(i);
                                    // The parser's result is cast to TrainingDetails, so it must
                                    // return the instance type it was given.
                                    TrainingDetails trainingDetails = (TrainingDetails) parser.parseJson(jsonobj, new TrainingDetails());
                                    trainingDetailsArrayList.add(trainingDetails);
                                    Utils.hideProgressDialog();
                                }
                                // Binds once after the loop, so the adapter sees all rows from
                                // this reply.
                                bindTraiingData();

                            } else {
                                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("Error_Message");
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    builder.append(jsonArray1.getString(i)).append("\n");
                                    Utils.hideProgressDialog();

                                }
                                AlertDialog.Builder dialog = new AlertDialog.Builder(instance, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                dialog.setMessage(builder.toString());
                                dialog.setCancelable(true);
                                dialog.setPositiveButton("Ok",
                                        (DialogInterface d, int id) -> d.cancel());

                                androidx.appcompat.app.AlertDialog al = dialog.create();
                                al.show();
                            }
                            Utils.hideProgressDialog();

                        } else {
                            Utils.hideProgressDialog();
                        }
                    } else {
                        Utils.hideProgressDialog();
                    }
                    break;

                // Tags this screen does not handle only dismiss the progress indicator.
                default:
                    Utils.hideProgressDialog();
                    break;
            }
        } catch (Exception e) {
            Utils.hideProgressDialog();
            Utils.showToast(e.getMessage(), instance);
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS LISTENER, ResponseBody response) {

    }
}
