/*
 * Shows the signed-in user's institute inspection history and, when an entry is tapped, a dialog
 * with the images recorded for that inspection. onCreate reads the stored id from shared
 * preferences and sends the first request through CallRequests. Replies come back through
 * onRestResponseRetrieve, keyed by request id: the history reply fills the list via bindData. The
 * list adapter then calls OnclickItem with the tapped row's JSON, which sends a second request by
 * inspection id, and that reply reaches bindDataImage to build the gallery dialog.
 */
package com.beldetia.eeds.main.InstituteVisit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.RecyclerViewDecoration.GridSpacingItemDecoration;
import com.beldetia.eeds.adapter.InspectionHistoryAdapter;
import com.beldetia.eeds.adapter.QuestionImageAdapter;
import com.beldetia.eeds.listener.OnInspecImgClick;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InstituteInspectionDetailActivity extends AppCompatActivity implements RestRequestListener, OnInspecImgClick {


    /**
     * Holds this activity so it can serve as the context and as the listener for CallRequests and
     * both adapters.
     */
    private InstituteInspectionDetailActivity instance;
    private SharedPreferences shared;
    private ImageView ivbackDetails;
    private RecyclerView rvTourHistory;
    private InspectionHistoryAdapter inspectionHistoryAdapter;
    private Dialog dialogGallery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_inspection_detail);
        instance = InstituteInspectionDetailActivity.this;

        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        shared.getAll();

        init();
        onclick();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body's only key is KGID_NO, filled from the "eedsid" preference; if that
            // preference is missing, the empty string is sent.
            jsonObject.put("KGID_NO", shared.getString("eedsid", ""));
            // Passing instance makes this activity the listener, so the reply arrives in
            // onRestResponseRetrieve under getProgramFromTourDate.
            new CallRequests(instance, true).getProgamFromTourdate(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void init() {
        ivbackDetails = findViewById(R.id.ivbackDetails);
        rvTourHistory = findViewById(R.id.rvTourHistory);
    }

    private void onclick() {
        ivbackDetails.setOnClickListener(view -> {
            onBackPressed();
        });
    }


    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestID, String response) {
        // Each request id has its own branch, and every branch ends by hiding the progress dialog,
        // whether parsing succeeds or throws.
        switch (requestID) {

            case getProgramFromTourDate:
                try {
                    if (response != null && !response.isEmpty()) {
                        // The tokener inspects the first JSON value before the array is built, so
                        // a reply that is an object or plain text is skipped quietly instead of
                        // failing the JSONArray constructor.
                        Object json = new JSONTokener(response).nextValue();

                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty history array leaves the list unbound, so the screen simply
                            // shows no rows.
                            if (jsonArray.length() > 0) {
                                bindData(jsonArray);
                            }
                        }
                    }
                    Utils.hideProgressDialog();

                } catch (Exception e) {
                    // Any parse or binding exception hides the progress dialog and shows the
                    // exception message as a toast.
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;
            case getTPTDDtlInspectionList:
                try {
                    if (response != null && !response.isEmpty()) {
                        Object json = new JSONTokener(response).nextValue();

                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(response);
                            // Unlike the history branch, an empty array is passed on here, so
                            // bindDataImage can tell the user that no images exist.
                            bindDataImage(jsonArray);
                        }
                    }
                    Utils.hideProgressDialog();

                } catch (Exception e) {
                    Utils.hideProgressDialog();
                    Utils.showToast(e.getMessage(), instance);
                }
                break;

            // Any other request id only clears the progress dialog.
            default:
                Utils.hideProgressDialog();
                break;
        }

    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS requestID, ResponseBody response) {

    }

    private void bindData(JSONArray jsonArray) {
        rvTourHistory.setLayoutManager(new LinearLayoutManager(instance));
        // Each call builds a fresh adapter over the whole array and replaces the previous one. The
        // adapter receives instance so that a row tap can reach OnclickItem.
        inspectionHistoryAdapter = new InspectionHistoryAdapter(jsonArray, instance);
        rvTourHistory.setAdapter(inspectionHistoryAdapter);
        inspectionHistoryAdapter.notifyDataSetChanged();
    }

    private void bindDataImage(JSONArray jsonArray) {

        LayoutInflater inflater = LayoutInflater.from(instance);
        // The layout is inflated without a parent because the dialog, not a view group, owns it.
        @SuppressLint("InflateParams") View alertLayout = inflater.inflate(R.layout.dialog_view_image, null);
        dialogGallery = new Dialog(instance);
        dialogGallery.setCancelable(true);
        dialogGallery.setContentView(alertLayout);

        Window window = dialogGallery.getWindow();
        // Window size is set after setContentView: full screen width and height that wraps the
        // image list.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogGallery.show();
        // The views are looked up on alertLayout directly, so this works even though the dialog is
        // already showing.
        RecyclerView rv_images = alertLayout.findViewById(R.id.rv_images);
        ImageButton img_close = alertLayout.findViewById(R.id.img_close);
        rv_images.setLayoutManager(new GridLayoutManager(instance, 1));
        rv_images.setHasFixedSize(true);
        rv_images.addItemDecoration(new GridSpacingItemDecoration(1, 20, true, 0));

        // For an empty array, the dialog that was just shown is dismissed and replaced by a "No
        // Image Uploaded" message.
        if (jsonArray.length() > 0) {
            QuestionImageAdapter questionImageAdapter = new QuestionImageAdapter(jsonArray, instance);
            rv_images.setAdapter(questionImageAdapter);
            questionImageAdapter.notifyDataSetChanged();
        } else {
            dialogGallery.dismiss();
            Utils.showDialogMessage(instance, "No Image Uploaded");
        }


        img_close.setOnClickListener(view -> {
            dialogGallery.dismiss();
        });
    }


    @Override
    public void OnclickItem(JSONObject jsonObject) {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("mst_inspection_id", jsonObject.optString("mst_inspection_id"));
            new CallRequests(instance, true).getTPTDDtlInspectionList(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
