/*
 * onCreate reads the launching Intent's extras, sets up two RecyclerViews whose inner adapters
 * read this activity's own lists, and requests the diary for appId. Replies arrive in
 * onRestResponseRetrieve, keyed by request tag. The diary reply refills diaryList and clears the
 * selection. Tapping a diary row highlights it and calls loadInspections, and that reply refills
 * inspectionList. Because the adapters read the lists directly, each refill ends with a notify
 * call. Every shown value passes through show().
 */
package com.beldetia.eeds.main.TourApplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.TourDiaryDetails;
import com.beldetia.eeds.model.TourDiaryInspection;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Shows one programme's tour diary for its month: the diary rows from getDtlTourDiaryList and,
 * for the row tapped, that day's inspections from getDtlInspectionList. TourDetailsAdapter opens
 * it with flag "View Diary", "Create Diary" or "Update Diary"; all three show the same data.
 */
public class TourDiaryActivity extends AppCompatActivity implements RestRequestListener {

    /**
     * Holds this activity so that lambdas and the inner adapters can pass it as the Context for
     * toasts, colours and requests.
     */
    private TourDiaryActivity instance;
    private TextView tvDiaryTitle, tvDiaryStatus, tvDiaryEmpty, tvInspectionTitle, tvInspectionEmpty;
    private RecyclerView rvDiary, rvInspection;
    /**
     * The lists are final and are cleared and refilled in place, so the adapters always read the
     * same objects.
     */
    private final List<TourDiaryDetails> diaryList = new ArrayList<>();
    private final List<TourDiaryInspection> inspectionList = new ArrayList<>();
    private DiaryAdapter diaryAdapter;
    private InspectionAdapter inspectionAdapter;
    /**
     * Defaults to "" so the requests always carry an application_id key. A null value passed to
     * JSONObject.put would remove the key instead.
     */
    private String appId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_diary);
        instance = this;

        ImageView ivbackDiary = findViewById(R.id.ivbackDiary);
        tvDiaryTitle = findViewById(R.id.tvDiaryTitle);
        tvDiaryStatus = findViewById(R.id.tvDiaryStatus);
        tvDiaryEmpty = findViewById(R.id.tvDiaryEmpty);
        tvInspectionTitle = findViewById(R.id.tvInspectionTitle);
        tvInspectionEmpty = findViewById(R.id.tvInspectionEmpty);
        rvDiary = findViewById(R.id.rvDiary);
        rvInspection = findViewById(R.id.rvInspection);
        ivbackDiary.setOnClickListener(v -> onBackPressed());

        String flag = getIntent().getStringExtra("flag");
        String monthYear = getIntent().getStringExtra("monthYear");
        if (getIntent().getStringExtra("appId") != null) {
            appId = getIntent().getStringExtra("appId");
        }
        // A missing flag and month give "TOUR DIARY -", because show() turns the null month into
        // "-".
        tvDiaryTitle.setText((flag == null ? "Tour Diary" : flag).toUpperCase() + " " + show(monthYear));
        // Both statuses come straight from the Intent, and each missing one shows as "-".
        tvDiaryStatus.setText("PROGRAMME STATUS : " + show(getIntent().getStringExtra("programStatus"))
                + "\nDIARY STATUS : " + show(getIntent().getStringExtra("diaryStatus")));

        rvDiary.setLayoutManager(new LinearLayoutManager(this));
        diaryAdapter = new DiaryAdapter();
        rvDiary.setAdapter(diaryAdapter);
        rvInspection.setLayoutManager(new LinearLayoutManager(this));
        inspectionAdapter = new InspectionAdapter();
        rvInspection.setAdapter(inspectionAdapter);

        JSONObject json = new JSONObject();
        try {
            // put declares the checked JSONException, which a string value does not trigger here.
            // The catch exists only to satisfy the compiler.
            json.put("application_id", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CallRequests(instance, true).getDtlTourDiaryList(json);
    }

    /**
     * Asks for the inspections of the tapped diary row: the programme, the diary row and its date.
     */
    private void loadInspections(TourDiaryDetails row) {
        // The heading uses the row's converted date. If the row has no usable date it reads
        // "INSPECTIONS ON -".
        tvInspectionTitle.setText("INSPECTIONS ON " + show(Utils.ConvertDateFormateDDMMYYYY(row.getTourDate())));
        tvInspectionTitle.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject();
        try {
            json.put("application_id", appId);
            // Null ids and dates are sent as "" so that put keeps the keys in the request.
            json.put("mpg_tour_dairy_id", row.getMpgTourDairyId() == null ? "" : row.getMpgTourDairyId());
            json.put("tour_date", row.getTourDate() == null ? "" : row.getTourDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each tap sends a new request. The inspection list keeps its old rows until that reply is
        // handled.
        new CallRequests(instance, true).getDtlInspectionList(json);
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String msg) {
        switch (request) {
            case getDtlTourDiaryList:
                try {
                    // The list is cleared before parsing, so a failed, null or "No Data Found"
                    // reply leaves it empty and the empty label then shows.
                    diaryList.clear();
                    if (msg != null) {
                        // The reply is used only when its top-level value is an array and the text
                        // nowhere contains "No Data Found". An array that carries that phrase
                        // counts as empty.
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray && !msg.contains("No Data Found")) {
                            JSONArray jsonArray = new JSONArray(msg);
                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned back into a string and mapped by Gson
                                // onto TourDiaryDetails.
                                diaryList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), TourDiaryDetails.class));
                            }
                        }
                    } else {
                        // A null reply only shows a toast, and the list stays empty.
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast("Please try after some time", instance);
                }
                // The selection is reset because old positions no longer match the new list. The
                // inspection panel is left as it was.
                diaryAdapter.selected = -1;
                // The whole list may have changed, so every row is rebound.
                diaryAdapter.notifyDataSetChanged();
                tvDiaryEmpty.setVisibility(diaryList.isEmpty() ? View.VISIBLE : View.GONE);
                // This runs after the try block, so the progress dialog is hidden even when
                // parsing throws.
                Utils.hideProgressDialog();
                break;
            case getDtlInspectionList:
                try {
                    inspectionList.clear();
                    if (msg != null) {
                        // The same two checks as the diary reply. An array holding "No Data Found"
                        // is treated as no inspections.
                        if (new JSONTokener(msg).nextValue() instanceof JSONArray && !msg.contains("No Data Found")) {
                            JSONArray jsonArray = new JSONArray(msg);
                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                inspectionList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), TourDiaryInspection.class));
                            }
                        }
                    } else {
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast("Please try after some time", instance);
                }
                // Refreshed and checked for emptiness after the catch as well, so a failed parse
                // shows the empty label.
                inspectionAdapter.notifyDataSetChanged();
                tvInspectionEmpty.setVisibility(inspectionList.isEmpty() ? View.VISIBLE : View.GONE);
                Utils.hideProgressDialog();
                break;
            // For the defaults tag, msg is the text shown to the user.
            case defaults:
                Utils.hideProgressDialog();
                Utils.showToast(msg, instance);
                break;
            default:
                // The dialog is hidden for any other tag too, so it does not stay on screen.
                Utils.hideProgressDialog();
                break;
        }
    }

    /**
     * This screen uses only string replies, so raw-body replies are ignored.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody msg) {
    }

    /**
     * Text for a reply value: "-" for a missing one (null, "" or the text "null"), a whole number
     * without the ".0" Gson gives numbers, anything else as it is.
     */
    private static String show(Object value) {
        if (value == null) {
            return "-";
        }
        // Whole doubles lose the fraction, so 12.0 gives "12". 12.5 differs from rint(12.5), so it
        // falls through and shows "12.5".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        // Trimming makes a value of spaces alone count as missing and show as "-".
        String text = String.valueOf(value).trim();
        return text.isEmpty() || text.equalsIgnoreCase("null") ? "-" : text;
    }

    private class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.Holder> {
        /**
         * The adapter position of the highlighted row, or -1 when no row is highlighted.
         */
        int selected = -1;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tour_diary, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TourDiaryDetails row = diaryList.get(position);
            holder.tv_diary_date.setText("DATE : " + show(Utils.ConvertDateFormateDDMMYYYY(row.getTourDate())));
            // Each missing part becomes its own "-", so an empty row reads "DEPARTURE : -, - -".
            holder.tv_diary_departure.setText("DEPARTURE : " + show(row.getDiparture_place()) + ", "
                    + show(row.getDipartureDate()) + " " + show(row.getDipartureTime()));
            holder.tv_diary_arrival.setText("ARRIVAL : " + show(row.getArrivalPlace()) + ", " + show(row.getArrivalTime()));
            holder.tv_diary_transport.setText("MEANS OF TRANSPORT : " + show(row.getMeansOfTransport()));
            holder.tv_diary_distance.setText("DISTANCE COVERED (KM) : " + show(row.getCoveredDistance()));
            holder.tv_diary_halt.setText("HALT : " + show(row.getHaltDetails()));
            holder.tv_diary_work.setText("WORK DONE : " + show(row.getWorkDetails()));
            // Both colours are set on every bind because holders are recycled and may still carry
            // the old highlight.
            holder.lay_diary_row.setBackgroundColor(ContextCompat.getColor(instance,
                    position == selected ? R.color.gradient5 : R.color.white));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than captured at bind time, since the
                // list may have changed since. A row without a position is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The old row is rebound so it turns white, and the new row is rebound so it is
                // highlighted. Tapping the same row again repaints it and reloads its inspections.
                int old = selected;
                selected = pos;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(pos);
                loadInspections(diaryList.get(pos));
            });
        }

        @Override
        public int getItemCount() {
            return diaryList.size();
        }

        /**
         * Looks up the row's layout and seven text views once per inflated row.
         */
        class Holder extends RecyclerView.ViewHolder {
            LinearLayout lay_diary_row;
            TextView tv_diary_date, tv_diary_departure, tv_diary_arrival, tv_diary_transport, tv_diary_distance,
                    tv_diary_halt, tv_diary_work;

            Holder(@NonNull View view) {
                super(view);
                lay_diary_row = view.findViewById(R.id.lay_diary_row);
                tv_diary_date = view.findViewById(R.id.tv_diary_date);
                tv_diary_departure = view.findViewById(R.id.tv_diary_departure);
                tv_diary_arrival = view.findViewById(R.id.tv_diary_arrival);
                tv_diary_transport = view.findViewById(R.id.tv_diary_transport);
                tv_diary_distance = view.findViewById(R.id.tv_diary_distance);
                tv_diary_halt = view.findViewById(R.id.tv_diary_halt);
                tv_diary_work = view.findViewById(R.id.tv_diary_work);
            }
        }
    }

    /**
     * Shows inspectionList rows for reading only. It has no selection and no click handlers.
     */
    private class InspectionAdapter extends RecyclerView.Adapter<InspectionAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tour_diary_inspection, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TourDiaryInspection row = inspectionList.get(position);
            holder.tv_insp_date.setText("DATE OF VISIT : " + show(Utils.ConvertDateFormateDDMMYYYY(row.getDateOfVisit())));
            // The place line joins type, name and code, and any missing part shows as "-", for
            // example "- : - (-)".
            holder.tv_insp_place.setText(show(row.getSchoolOfficeType()) + " : " + show(row.getSchoolOfficeName())
                    + " (" + show(row.getSchoolOfficeCode()) + ")");
            holder.tv_insp_purpose.setText("PURPOSE : " + show(row.getPurpose()));
            holder.tv_insp_findings.setText("FINDINGS / MERITS : " + show(row.getFindingMerits()));
            holder.tv_insp_actions.setText("ACTION POINTS : " + show(row.getActionPoints()));
            holder.tv_insp_remarks.setText("OVERALL REMARKS : " + show(row.getOverallRemarks()));
            holder.tv_insp_report.setText("INSPECTION REPORT : " + show(row.getInspectionReport()));
        }

        @Override
        public int getItemCount() {
            return inspectionList.size();
        }

        /**
         * Looks up the seven inspection text views once per inflated row.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_insp_date, tv_insp_place, tv_insp_purpose, tv_insp_findings, tv_insp_actions, tv_insp_remarks,
                    tv_insp_report;

            Holder(@NonNull View view) {
                super(view);
                tv_insp_date = view.findViewById(R.id.tv_insp_date);
                tv_insp_place = view.findViewById(R.id.tv_insp_place);
                tv_insp_purpose = view.findViewById(R.id.tv_insp_purpose);
                tv_insp_findings = view.findViewById(R.id.tv_insp_findings);
                tv_insp_actions = view.findViewById(R.id.tv_insp_actions);
                tv_insp_remarks = view.findViewById(R.id.tv_insp_remarks);
                tv_insp_report = view.findViewById(R.id.tv_insp_report);
            }
        }
    }
}
