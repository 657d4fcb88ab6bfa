/*
 * Lists notifications for the employee whose profile is stored under the "user" preference, within
 * a date range and filtered by read status. onCreate puts today in the To label and the date one
 * month earlier in the From label, aligns both Calendars with them, then wires the spinner, the
 * date labels and list taps. A spinner selection or an accepted date pick builds a JSON body of
 * from_date, to_date, IS_VIEW and TO_EMP_ID and sends it through CallRequests;
 * onRestResponseRetrieve rebuilds the list from an array reply. Tapping an unread row opens its
 * details and requests a status update, whose SUCCESS reply marks the row at POSITION_ID read.
 */
package com.beldetia.eeds.main.EmployeeNotificationActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.NotificationAdapter;
import com.beldetia.eeds.listener.RecyclerTouchListener;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.model.EmployeeNotificationBo;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmployeeNotificationActivity extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {
    /**
     * Refers to this activity; it is passed as the Context to views, dialogs and CallRequests, and
     * as the OnDateSetListener of both date pickers.
     */
    EmployeeNotificationActivity instance;
    ImageView ivBack;
    /**
     * Reassigned to the Gson-parsed list on each array reply; tap positions and POSITION_ID index
     * into whatever list is current.
     */
    List<EmployeeNotificationBo> notificationBoList = new ArrayList<>();
    NotificationAdapter notificationAdapter;
    RecyclerView reclerview_notification;
    private TextView tvFromdate;
    private TextView tvTodate;
    /**
     * onDateSet tells the two pickers apart by comparing references against these fields, so each
     * must be assigned before its dialog is shown.
     */
    DatePickerDialog FromDatePicker, ToDatePicker;
    /**
     * Today's year, zero-based month and day, captured in onCreate; both pickers always open on
     * this date, whatever the labels show.
     */
    int Year, Month, Day;
    ArrayAdapter<String> SpinapplicationAdapter;
    private Spinner spinNotificationStatus;
    /**
     * Row index of the last tapped unread item; the updateNotificationStatus reply marks this row
     * read, so only the most recent tap is tracked.
     */
    int POSITION_ID;
    /**
     * The selected text picks the IS_VIEW value sent: All gives A, Read gives Y and Unread gives
     * N, with matching that ignores case.
     */
    String[] spinNotificationArrayList = {"All", "Read", "Unread"};

    /**
     * Hold the chosen range for the From-after-To check in onDateSet; both are created at the
     * current moment, so their time of day comes from then.
     */
    private final Calendar fromcalender = Calendar.getInstance();
    private final Calendar tocalender = Calendar.getInstance();
    /**
     * Two-digit day, short month name and four-digit year; a SimpleDateFormat built from a pattern
     * alone uses the default locale for the month name.
     */
    String myformat = "dd-MMM-yyyy";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_notification);
        instance = EmployeeNotificationActivity.this;
        ivBack = findViewById(R.id.ivBack);
        reclerview_notification = findViewById(R.id.reclerview_notification);
        tvFromdate = findViewById(R.id.tvFromdate);
        tvTodate = findViewById(R.id.tvTodate);
        spinNotificationStatus = findViewById(R.id.spinNotificationStatus);
        // Set System date in To date TextView
        Year = fromcalender.get(Calendar.YEAR);
        // Read before fromcalender is moved back, so Year, Month and Day hold today's date.
        Month = fromcalender.get(Calendar.MONTH);
        Day = fromcalender.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat(myformat);
        Calendar cal = Calendar.getInstance();
        // A separate Calendar is used so that the one-month shift below does not touch
        // fromcalender.
        String strDate = sdf.format(cal.getTime());
        tvTodate.setText(strDate);
        // Set System date -1 Month in From date TextView
        cal.add(Calendar.MONTH, -1);
        Date date = cal.getTime();
        String monthBefore = sdf.format(date);
        tvFromdate.setText(monthBefore);

        // Add Calendar year month day in To and From Calendar
        tocalender.set(Calendar.YEAR, Year);
        tocalender.set(Calendar.MONTH, Month);
        tocalender.set(Calendar.DAY_OF_MONTH, Day);
        fromcalender.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        fromcalender.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        fromcalender.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));

        // No request is sent here; the first list load comes from the spinner's item-selected
        // callback, which Android delivers for the initial item, All, once layout runs.
        bindDataNotificationSpn();
        onclick();


    }

    private void bindDataNotificationSpn() {
        SpinapplicationAdapter = new ArrayAdapter<String>(instance, android.R.layout.simple_spinner_item, spinNotificationArrayList);
        SpinapplicationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNotificationStatus.setAdapter(SpinapplicationAdapter);
        SpinapplicationAdapter.notifyDataSetChanged();

    }

    private void onclick() {
        // Clears the task stack and opens HomeActivity fresh, then finishes this screen so that
        // Back cannot return to it.
        ivBack.setOnClickListener(view -> {
            startActivity(new Intent(instance, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
            finish();
        });

        reclerview_notification.addOnItemTouchListener(
                new RecyclerTouchListener(instance, reclerview_notification, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        try {


                            // Only rows whose flag is N, in any case, trigger a status update; the
                            // details dialog opens for read rows as well.
                            if (notificationBoList.get(position).getIsView().equalsIgnoreCase("N")) {
                                // Stored before the request so that the reply handler knows which
                                // row to flip to Y.
                                POSITION_ID = position;
                                new CallRequests(instance, true)
                                        .updateNotificationStatus(notificationBoList.get(position).getProcessId());
                            }

                            LayoutInflater li = LayoutInflater.from(instance);
                            View layout = li.inflate(R.layout.dialog_notification_details, null);

                            final Dialog dialog = new Dialog(instance);
                            // Not cancelable, so Back and taps outside leave it open; only
                            // btn_dismiss closes it.
                            dialog.setCancelable(false);
                            dialog.setContentView(layout);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.show();


                            ImageButton btn_dismiss = layout.findViewById(R.id.btn_dismiss);
                            TextView noti_date = layout.findViewById(R.id.noti_date);
                            TextView noti_title = layout.findViewById(R.id.noti_title);
                            TextView noti_description = layout.findViewById(R.id.noti_description);
                            noti_date.setText(notificationBoList.get(position).getCrt_date());
                            noti_title.setText(notificationBoList.get(position).getTitle());
                            noti_description.setText(notificationBoList.get(position).getNDescription());

                            btn_dismiss.setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                })
        );
        spinNotificationStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The employee id comes from the Gson-serialized EmployeeProfile stored under the
                // "user" preference.
                SharedPreferences prefs = getSharedPreferences(App.PREF, MODE_PRIVATE);
                Gson gson = new Gson();
                String json = prefs.getString("user", "");
                EmployeeProfile employeeProfile = gson.fromJson(json, EmployeeProfile.class);
                JSONObject object = new JSONObject();
                // The three branches differ only in IS_VIEW; any recognised selection sends the
                // current date labels as the range.
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Read")) {
                    spinNotificationStatus.setBackground((getResources().getDrawable(R.drawable.ic_edittext_shaded)));
                    try {
                        // The shown dd-MMM-yyyy text is reformatted by
                        // Utils.ConvertDateFormateDDMMYYYY before it goes into the body.
                        object.put("from_date", Utils.ConvertDateFormateDDMMYYYY(tvFromdate.getText().toString()));
                        object.put("to_date", Utils.ConvertDateFormateDDMMYYYY(tvTodate.getText().toString()));
                        object.put("IS_VIEW", "Y");
                        object.put("TO_EMP_ID", employeeProfile.emp_id);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getNotificationMsgBetweenDates(object);
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Unread")) {
                    spinNotificationStatus.setBackground((getResources().getDrawable(R.drawable.ic_edittext_shaded)));
                    try {
                        object.put("from_date", Utils.ConvertDateFormateDDMMYYYY(tvFromdate.getText().toString()));
                        object.put("to_date", Utils.ConvertDateFormateDDMMYYYY(tvTodate.getText().toString()));
                        object.put("IS_VIEW", "N");
                        object.put("TO_EMP_ID", employeeProfile.emp_id);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getNotificationMsgBetweenDates(object);
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("All")) {
                    spinNotificationStatus.setBackground((getResources().getDrawable(R.drawable.ic_edittext_shaded)));
                    try {
                        object.put("from_date", Utils.ConvertDateFormateDDMMYYYY(tvFromdate.getText().toString()));
                        object.put("to_date", Utils.ConvertDateFormateDDMMYYYY(tvTodate.getText().toString()));
                        object.put("IS_VIEW", "A");
                        object.put("TO_EMP_ID", employeeProfile.emp_id);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new CallRequests(instance, true).getNotificationMsgBetweenDates(object);
                } else {
                    spinNotificationStatus.setBackground((getResources().getDrawable(R.drawable.ic_edittext_back_3)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both labels open a picker; the chosen date is handled in onDateSet, which queries again
        // through checkDate.
        tvFromdate.setOnClickListener(view -> {
            SetFromDate();
        });

        tvTodate.setOnClickListener(view -> {
            SetToDate();
        });

    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestCode, String jsonObject) {

        // Each reply is routed by its request code, and every listed branch ends by hiding the
        // progress dialog, including when an exception occurs.
        switch (requestCode) {

            case getNotificationMsgBetweenDates:
                try {
                    if (jsonObject != null) {
                        // Peeking at the first JSON value tells a notification array apart from
                        // anything else, such as an object or a bare string; anything else is
                        // treated as no results.
                        if (new JSONTokener(jsonObject).nextValue() instanceof JSONArray) {
                            // Clears the previous list before Gson assigns a newly parsed list in
                            // its place.
                            notificationBoList.clear();
                            notificationBoList = new Gson().fromJson(jsonObject, new TypeToken<List<EmployeeNotificationBo>>() {
                            }.getType());
                            // A new layout manager and adapter are installed on every array reply,
                            // rather than the old adapter being updated.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            if (notificationBoList != null) {
                                notificationAdapter = new NotificationAdapter(notificationBoList);
                                reclerview_notification.setLayoutManager(linearLayoutManager);
                                reclerview_notification.setAdapter(notificationAdapter);
                                notificationAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Clears the rows and notifies the existing adapter, if an earlier
                            // array reply built one, rather than building a new one.
                            notificationBoList.clear();
                            if (notificationAdapter != null) {
                                notificationAdapter.notifyDataSetChanged();
                            }
                            Utils.showToast("No Date Found!", instance);

                        }

                    }
                    // Reached for a null reply too, so the progress dialog does not stay up.
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            case updateNotificationStatus:
                try {
                    if (jsonObject != null) {
                        // A success reply is an array whose first object has status SUCCESS, in
                        // any case. An empty array throws, lands in the catch and shows the
                        // exception message as a toast.
                        if (new JSONTokener(jsonObject).nextValue() instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(jsonObject);
                            JSONObject object = jsonArray.getJSONObject(0);
                            if (object != null) {
                                if (object.optString("status").equalsIgnoreCase("SUCCESS")) {
                                    // Marks the stored row read locally and refreshes only that
                                    // row, instead of reloading the list.
                                    notificationBoList.get(POSITION_ID).setIsView("Y");
                                    notificationAdapter.notifyItemChanged(POSITION_ID);
                                }
                            }
                        }
                    }
                    Utils.hideProgressDialog();
                } catch (Exception e) {
                    Utils.showToast(e.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            // The defaults code only hides the progress dialog.
            case defaults:
                Utils.hideProgressDialog();
                break;
        }
    }

    /**
     * Raw ResponseBody replies are not handled by this screen.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestCode, ResponseBody responseBody) {

    }


    public void SetFromDate() {
        // Opens on Year, Month and Day from onCreate, not on the date shown in tvFromdate.
        FromDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        FromDatePicker.setThemeDark(false);
        FromDatePicker.showYearPickerFirst(false);
        FromDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        FromDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        FromDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        // Both pickers share this fragment tag; onDateSet tells them apart by reference, not by
        // tag.
        FromDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    public void SetToDate() {
        ToDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        ToDatePicker.setThemeDark(false);
        ToDatePicker.showYearPickerFirst(false);
        ToDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        ToDatePicker.setOkColor(getResources().getColor(R.color.colorAccent));
        ToDatePicker.setCancelColor(getResources().getColor(R.color.colorAccent));
        ToDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The reference comparison picks which end of the range to update.
        if (view == FromDatePicker) {
            /* Year when date is selected */
            fromcalender.set(Calendar.YEAR, year);
            /* Month when date is selected */
            fromcalender.set(Calendar.MONTH, monthOfYear);
            /* day when date is selected */
            fromcalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat(myformat);
            /* Set Value of EdText */
            tvFromdate.setText(sdf.format(fromcalender.getTime()));
            // When From falls after To, the toast appears and From is cleared; checkDate then sees
            // an empty label and sends nothing until a valid From is chosen.
            if (!tvTodate.getText().equals("")) {
                if (!fromcalender.equals(tocalender)) {
                    if (fromcalender.after(tocalender)) {
                        Utils.showToast("Please Enter Valid Date Range", instance);
                        tvFromdate.setText("");
                    }
                }
            }
            // Queries again with the new range and the current status filter.
            checkDate();
        } else if (view == ToDatePicker) {
            /* Year when date is selected */
            tocalender.set(Calendar.YEAR, year);
            /* Month when date is selected */
            tocalender.set(Calendar.MONTH, monthOfYear);
            /* day when date is selected */
            tocalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat(myformat);
            /* Set Value of EdText */
            tvTodate.setText(sdf.format(tocalender.getTime()));
            if (!tvFromdate.getText().equals("")) {
                if (!fromcalender.equals(tocalender)) {
                    // The same rule mirrored: a To before From clears To, which blocks the request
                    // in checkDate.
                    if (tocalender.before(fromcalender)) {
                        Utils.showToast("Please Enter Valid Date Range", instance);
                        tvTodate.setText("");
                    }
                }
            }
            checkDate();
        }
    }

    /**
     * Runs a new query only when both labels hold text, so a range rejected in onDateSet sends
     * nothing.
     */
    private void checkDate() {
        if (!tvFromdate.getText().toString().isEmpty() && !tvTodate.getText().toString().isEmpty()) {
            SharedPreferences prefs = getSharedPreferences(App.PREF, MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("user", "");
            EmployeeProfile employeeProfile = gson.fromJson(json, EmployeeProfile.class);
            JSONObject object = new JSONObject();
            // Uses the same mapping as the spinner listener, but reads the currently selected item
            // so that a date change keeps the active filter.
            if (spinNotificationStatus.getSelectedItem().toString().equalsIgnoreCase("Read")) {
                spinNotificationStatus.setBackground((getResources().getDrawable(R.drawable.ic_edittext_shaded)));
                try {
                    object.put("from_date", Utils.ConvertDateFormateDDMMYYYY(tvFromdate.getText().toString()));
                    object.put("to_date", Utils.ConvertDateFormateDDMMYYYY(tvTodate.getText().toString()));
                    object.put("IS_VIEW", "Y");
                    object.put("TO_EMP_ID", employeeProfile.emp_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).getNotificationMsgBetweenDates(object);
            } else if (spinNotificationStatus.getSelectedItem().toString().equalsIgnoreCase("Unread")) {
                spinNotificationStatus.setBackground((getResources().getDrawable(R.drawable.ic_edittext_shaded)));
                try {
                    object.put("from_date", Utils.ConvertDateFormateDDMMYYYY(tvFromdate.getText().toString()));
                    object.put("to_date", Utils.ConvertDateFormateDDMMYYYY(tvTodate.getText().toString()));
                    object.put("IS_VIEW", "N");
                    object.put("TO_EMP_ID", employeeProfile.emp_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).getNotificationMsgBetweenDates(object);
            } else if (spinNotificationStatus.getSelectedItem().toString().equalsIgnoreCase("All")) {
                spinNotificationStatus.setBackground((getResources().getDrawable(R.drawable.ic_edittext_shaded)));
                try {
                    object.put("from_date", Utils.ConvertDateFormateDDMMYYYY(tvFromdate.getText().toString()));
                    object.put("to_date", Utils.ConvertDateFormateDDMMYYYY(tvTodate.getText().toString()));
                    object.put("IS_VIEW", "A");
                    object.put("TO_EMP_ID", employeeProfile.emp_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CallRequests(instance, true).getNotificationMsgBetweenDates(object);
            } else {
                spinNotificationStatus.setBackground((getResources().getDrawable(R.drawable.ic_edittext_back_3)));
            }
        }
    }
}
