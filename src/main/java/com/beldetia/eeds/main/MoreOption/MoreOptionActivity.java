/*
 * Lists the extra links offered for the user's login type and opens the chosen one in
 * MoreOptionWebViews. onCreate restores the EmployeeProfile, stored as JSON in shared preferences,
 * and requests links for its l_type. The reply in onRestResponseRetrieve becomes MoreOptionBo rows
 * in moreOptionBoList, which the adapter shows. The adapter reports taps by position through
 * onItemClick, which indexes the same list, so the list and the adapter must stay in step.
 */
package com.beldetia.eeds.main.MoreOption;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.MoreOptionApplicationAdapter;
import com.beldetia.eeds.listener.OnItemClickListener;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.model.MoreOptionBo;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

public class MoreOptionActivity extends AppCompatActivity  implements RestRequestListener, OnItemClickListener {
    MoreOptionActivity instance;
    EmployeeProfile user;
    RecyclerView rv_More_Option;

    TextView tvNoData;

    ImageView ivNOCPassport;
    MoreOptionApplicationAdapter moreOptionApplicationAdapter;
    /**
     * Backing list for the adapter; the positions passed to onItemClick index into it.
     */
    List<MoreOptionBo> moreOptionBoList = new ArrayList<>();

    SharedPreferences pref, shared;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_option);
        instance = this;
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        pref = getSharedPreferences("Sync_Pref", Context.MODE_PRIVATE);
        shared.getAll();
        // The profile is stored as a JSON string under "user"; its l_type decides which links the
        // server returns.
        user = new Gson().fromJson(shared.getString("user", ""), EmployeeProfile.class);
        ivNOCPassport  = findViewById(R.id.ivNOCPassport);
        rv_More_Option = findViewById(R.id.rv_More_Option);
        tvNoData = findViewById(R.id.tvNoData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        rv_More_Option.setLayoutManager(layoutManager);

        clickEvent();
        // The reply comes back to this activity as getUrlLink in onRestResponseRetrieve.
        new CallRequests(instance, true).getUrlLink(user.l_type);

    }

    private void clickEvent() {

        ivNOCPassport.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public void onItemClick(int position) {
        // Rows whose url is null or empty are ignored. Other rows open the web view with the url
        // and link_id passed as extras.
        if(moreOptionBoList.get(position).getUrl() != null && !moreOptionBoList.get(position).getUrl().isEmpty()){
            startActivity(new Intent(instance, MoreOptionWebViews.class).putExtra("Url",moreOptionBoList.get(position).getUrl()).putExtra("link_id",moreOptionBoList.get(position).getLink_id()));
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requests, String responseString) {
        switch (requests){
            case getUrlLink:
                try{
                    if (responseString != null) {
                        JSONArray jsonArray = new JSONArray(responseString);
                        // A reply is used only if it is non-empty, its first element has no
                        // "error" key, and that element's error_message is null or absent, since
                        // isNull is true for a missing key. For example, [{"error":"x"}] is
                        // ignored, which leaves the list and the no-data text as they were.
                        if (jsonArray.length() > 0 && !jsonArray.getJSONObject(0).has("error") && jsonArray.getJSONObject(0).isNull("error_message")) {
                            // The list is cleared before filling so that a repeated reply does not
                            // duplicate rows.
                            moreOptionBoList.clear();
                            tvNoData.setVisibility(View.GONE);
                            rv_More_Option.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MoreOptionBo moreOptionBo = new MoreOptionBo();
                                // optString yields an empty string for a missing key, so a row
                                // without "url" is still listed but does nothing when tapped.
                                moreOptionBo.setName(jsonArray.getJSONObject(i).optString("name"));
                                moreOptionBo.setUrl(jsonArray.getJSONObject(i).optString("url"));
                                moreOptionBo.setLink_id(jsonArray.getJSONObject(i).optString("link_id"));
                                moreOptionBoList.add(moreOptionBo);
                            }
                           // A new adapter is built over the refilled list each time a valid reply
                           // arrives.
                           moreOptionApplicationAdapter = new MoreOptionApplicationAdapter(moreOptionBoList, instance);
                            rv_More_Option.setAdapter(moreOptionApplicationAdapter);
                            moreOptionApplicationAdapter.notifyDataSetChanged();


                        }

                    }
                    Utils.hideProgressDialog();

                }catch (Exception ex){
                    Utils.showToast(ex.getMessage(), instance);
                    Utils.hideProgressDialog();
                }
                break;
            case defaults: Utils.hideProgressDialog(); break;

        }

    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requests, ResponseBody responseBody) {

    }
}
