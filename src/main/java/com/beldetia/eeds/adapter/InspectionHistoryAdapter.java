/*
 * Lists an institute's inspection history from a JSONArray, one row_layout_inspection_history row
 * per element. Each bind reads the element as a JSONObject and shows the place code, the place
 * name with its purpose, and a reformatted purpose date. The row's action button passes the whole
 * object back to the activity through OnInspecImgClick. The same activity instance is stored both
 * as the listener and as a plain reference.
 */
package com.beldetia.eeds.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.OnInspecImgClick;
import com.beldetia.eeds.main.InstituteVisit.InstituteInspectionDetailActivity;
import com.beldetia.eeds.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionHistoryAdapter extends RecyclerView.Adapter<InspectionHistoryAdapter.MyviewHolder> {
    private JSONArray jsonArray;
    private OnInspecImgClick onInspecImgClick;


    /**
     * Kept alongside the listener field; both refer to the one activity passed to the constructor.
     */
    private InstituteInspectionDetailActivity instance;

    public InspectionHistoryAdapter(JSONArray jsonArray, InstituteInspectionDetailActivity instance) {
        this.jsonArray = jsonArray;
        this.instance = instance;
        // This assignment compiles only because InstituteInspectionDetailActivity implements
        // OnInspecImgClick, so no runtime cast is needed.
        this.onInspecImgClick = instance;

    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_inspection_history, parent, false);
        return new MyviewHolder(root);
    }


    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        try {
            // If this element is not a JSON object, getJSONObject throws JSONException. The catch
            // below then skips the rest of the bind, so none of this row's views are set.
            final JSONObject jsonObject = jsonArray.getJSONObject(position);

            // optString does not throw on a missing key, so only the getJSONObject call above can
            // reach the catch.
            holder.tour_code.setText("School/Office Code : "+jsonObject.optString("inspection_place_code"));

            holder.tour_purpose.setText(jsonObject.optString("place_name") + "(" + jsonObject.optString("purpose_name") + ")");
            // Utils.ConvertDateFormate receives the input pattern yyyy-MM-dd and the output
            // pattern dd-MMM-yyyy along with the raw purpose_date value.
            holder.tour_date.setText(Utils.ConvertDateFormate("yyyy-MM-dd", "dd-MMM-yyyy", jsonObject.optString("purpose_date")));
            // The handler captures the JSONObject read at this bind and sends all of it, not just
            // an index, to OnclickItem.
            holder.btn_action.setOnClickListener(v -> {
                onInspecImgClick.OnclickItem(jsonObject);
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the array length, read each time RecyclerView asks.
        return jsonArray.length();
    }


    public static class MyviewHolder extends RecyclerView.ViewHolder {
        private TextView txt_index, tour_purpose, tour_date, tour_code;
        private Button btn_action;

        public MyviewHolder(View root) {
            super(root);
            // Keeps the holder eligible for recycling, which is RecyclerView's default state for a
            // holder.
            setIsRecyclable(true);

            tour_purpose = root.findViewById(R.id.tour_purpose);
            tour_date = root.findViewById(R.id.tour_date);
            tour_code = root.findViewById(R.id.tour_code);
            btn_action = root.findViewById(R.id.btn_action);

        }
    }
}
