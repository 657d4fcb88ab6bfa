/*
 * On create, sends the eedsid stored in the app preferences through CallRequests. The reply
 * arrives later in onRestResponseRetrieve under the getESREmpDtl tag. The reply may be one JSON
 * object or an array, in which case its first object is used. Each key of that object becomes an
 * inflated row_esr8_field row, in the order the JSONObject iterator gives the keys. A missing or
 * empty record shows tvNoData instead.
 */
package com.beldetia.eeds.main.Esr8FieldDetails;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;

import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * ESR 8: loads the signed-in employee's service record (getESREmpDtl) and lists each of its
 * fields as a "label: value" row.
 */
public class Esr8FieldEmployeeDataActivity extends AppCompatActivity implements RestRequestListener {

    Esr8FieldEmployeeDataActivity instance;
    SharedPreferences shared;
    LinearLayout llEsr8Fields;
    TextView tvNoData;
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esr8_field_employee_data);
        instance = this;
        // The same preference file named by App.PREF holds eedsid. A missing entry is sent as an
        // empty string.
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        llEsr8Fields = findViewById(R.id.llEsr8Fields);
        tvNoData = findViewById(R.id.tvNoData);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> onBackPressed());

        new CallRequests(this, true).getEmployeeBasicDetails(shared.getString("eedsid", ""));
    }

    /**
     * Clears the container first, so a second reply replaces the rows instead of appending to
     * them.
     */
    private void showFields(JSONObject record) {
        llEsr8Fields.removeAllViews();
        Iterator<String> keys = record.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The row is inflated against the container without attaching, so it gets the
            // container's layout params, and addView then attaches it once.
            View row = LayoutInflater.from(instance).inflate(R.layout.row_esr8_field, llEsr8Fields, false);
            TextView tvEsr8Label = row.findViewById(R.id.tvEsr8Label);
            TextView tvEsr8Value = row.findViewById(R.id.tvEsr8Value);
            // A key's underscores become spaces, so "date_of_birth" is shown as "date of birth:".
            tvEsr8Label.setText(key.replace('_', ' ') + ":");
            // The isNull check shows a JSON null as empty text. Without it, optString would render
            // the value as the word null.
            tvEsr8Value.setText(record.isNull(key) ? "" : record.optString(key));
            llEsr8Fields.addView(row);
        }
        // Hidden after a fill because an earlier empty reply may have shown it.
        tvNoData.setVisibility(View.GONE);
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String response) {
        switch (request) {
            case getESREmpDtl:
                Utils.hideProgressDialog();
                // A null reply only shows a toast, and any rows already shown stay on screen.
                if (response == null) {
                    Utils.showToast("Please try after some time", instance);
                    break;
                }
                try {
                    JSONObject record = null;
                    // nextValue reads only the top-level value, so the code can branch on its
                    // type. "[{...}]" uses the first element, "{...}" is used as is, and "[]" or
                    // any other value, such as a bare string, leaves record null.
                    Object json = new JSONTokener(response).nextValue();
                    if (json instanceof JSONArray) {
                        if (((JSONArray) json).length() > 0)
                            record = ((JSONArray) json).getJSONObject(0);
                    } else if (json instanceof JSONObject) {
                        record = (JSONObject) json;
                    }
                    // The length check treats "{}" like a missing record and shows the no-data
                    // text.
                    if (record != null && record.length() > 0) {
                        showFields(record);
                    } else {
                        llEsr8Fields.removeAllViews();
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse failure keeps the current rows and only shows a toast.
                    e.printStackTrace();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            // For the defaults tag the reply text itself is the message shown to the user.
            case defaults:
                Utils.hideProgressDialog();
                Utils.showToast(response, instance);
                break;
            // Replies for other request tags are ignored.
            default:
                break;
        }
    }

    /**
     * This screen uses only string replies, so raw-body replies are ignored.
     */
    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody response) {
    }
}
