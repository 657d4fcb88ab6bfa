/*
 * Home menu that loads the employee profile for the stored "eedsid" each time the activity starts
 * and offers three buttons that open other screens. onStart sends the request;
 * onRestResponseRetrieve parses every element of the returned array into EmpProfArrayList, then
 * setProfileData fills the name, ID line, post, category and round photo from the first profile.
 * Back must be pressed twice within two seconds to close every activity in the task.
 */
package com.beldetia.eeds.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.Esr8FieldDetails.Esr8FieldEmployeeDataActivity;
import com.beldetia.eeds.main.TeacherTransfer.TeacherTransferActivity;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.beldetia.eeds.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;

//Menu items for ESR 8 Form System and Profile Data
public class HomeOptionActivity extends AppCompatActivity implements RestRequestListener {

    //Instance Created
    HomeOptionActivity instance;

    /**
     * Turns each JSON object of the profile response into an EmployeeProfile inside
     * onRestResponseRetrieve.
     */
    JsonParserUniversal parser;
    //Shared Preference
    SharedPreferences shared, pref;

    //Employee Profile Data Array
    ArrayList<EmployeeProfile> EmpProfArrayList = new ArrayList<>();


    //TextViews
    // btn_esr = ESR8 System
    // btn_esrservice = ESR Services
    // btn_teacherTransfer = Transfer System
    // tvMemberCategory = Logined user category
    TextView tvMemberName, tvMemberKGID, tvMemberPost,
            tvMemberCategory, btn_esr, btn_esrservice, btn_teacherTransfer;
    //Circular imageView
    ImageView ivMemberphoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_option);

        instance = this;
        parser = new JsonParserUniversal();
        // shared supplies the "eedsid" value, which is both the request key and the number shown
        // in the ID line.
        shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        pref = getSharedPreferences("Sync_Pref", MODE_PRIVATE);
        shared.getAll();

        tvMemberName = findViewById(R.id.tvMemberName);
        tvMemberKGID = findViewById(R.id.tvMemberKGID);
        tvMemberPost = findViewById(R.id.tvMemberPost);
        tvMemberCategory = findViewById(R.id.tvMemberCategory);
        ivMemberphoto = findViewById(R.id.ivMemberphoto);
        btn_esr = findViewById(R.id.btn_esr);
        btn_esrservice = findViewById(R.id.btn_esrService);
        btn_teacherTransfer = findViewById(R.id.btn_teacherTransfer);

        onclick();

    }

    @Override
    protected void onStart() {

        super.onStart();
        // The request is sent from onStart, so the profile is fetched again whenever the screen
        // becomes visible, for example after returning from one of the menu screens.
        new CallRequests(instance, true).getEmployeeProfile(shared.getString("eedsid", ""));
    }


    //OnClick List
    private void onclick() {
        //ESR8 Form Button
        btn_esr.setOnClickListener(v -> {
            startActivity(new Intent(instance, Esr8FieldEmployeeDataActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        });
        //ESR Services Menu
        btn_esrservice.setOnClickListener(v -> {
            startActivity(new Intent(instance, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        });
        //tranferSystem Menu
        btn_teacherTransfer.setOnClickListener(v -> {
            startActivity(new Intent(instance, TeacherTransferActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        });
    }

    //Show the loaded user details in the profile views
    public void setProfileData() {
        try {
            // Profiles are replaced on every non-empty response. Index 0 is the first profile of
            // the latest response.
            if (!EmpProfArrayList.isEmpty()) {
                tvMemberName.setText((EmpProfArrayList.get(0).getEmp_name()));
                // Html.fromHtml renders the id underlined, bold and enlarged; the id is read from
                // preferences, not from the profile.
                String text = "KGID NO:- <u><big><b>" + shared.getString("eedsid", "") + "</b></big></u>";
                tvMemberKGID.setText(Html.fromHtml(text));
                tvMemberPost.setText((EmpProfArrayList.get(0).getCadre()));

                tvMemberCategory.setText((EmpProfArrayList.get(0).getL_type()));
                // The photo field is treated as Base64 image text unless it is empty, "-" or
                // "null"; otherwise a default drawable is chosen by gender, where "MALE" in any
                // case gets the boy image and any other value gets the girl image.
                if (!EmpProfArrayList.get(0).getPhoto().isEmpty() && !EmpProfArrayList.get(0).getPhoto().equalsIgnoreCase("-") && !EmpProfArrayList.get(0).getPhoto().equalsIgnoreCase("null")) {

                    // Bad Base64 makes decode throw IllegalArgumentException, which the outer
                    // catch only logs, leaving the image view as it was.
                    byte[] imageAsBytes = Base64.decode(EmpProfArrayList.get(0).getPhoto(), Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    Glide.with(instance)
                            .asBitmap()
                            .load(bmp)
                            .apply(RequestOptions.circleCropTransform())
                            .into(ivMemberphoto);
                } else {
                    if (EmpProfArrayList.get(0).getGender().equalsIgnoreCase("MALE")) {

                        // The drawable's bitmap is round-tripped through PNG bytes and handed to
                        // Glide as a Bitmap, which applies the same circle crop as a server photo.
                        Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.boy)).getBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();

                        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        Glide.with(instance)
                                .asBitmap()
                                .load(bmp)
                                .apply(RequestOptions.circleCropTransform())
                                .into(ivMemberphoto);
                    } else {
                        Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.girl)).getBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        Glide.with(instance)
                                .asBitmap()
                                .load(bmp)
                                .apply(RequestOptions.circleCropTransform())
                                .into(ivMemberphoto);
                    }
                }
            } else {
                // Shown when no profile has been loaded into the list.
                Utils.showToast("Please try After Some Time", instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS identifier, String jsonResult) {

        switch (identifier) {
            case getEmployeeProfile:
                try {
                    if (jsonResult != null) {
                        JSONArray jsonArray = new JSONArray(jsonResult);
                        if (jsonArray.length() > 0) {
                            // Because the list is cleared only after a non-empty array arrives, an
                            // empty response keeps the previously shown profile.
                            EmpProfArrayList.clear();
                            //DATA GET
                            for (int i = 0; i < jsonArray.length(); i++) {
                                EmpProfArrayList.add((EmployeeProfile) parser.parseJson(jsonArray.getJSONObject(i), new EmployeeProfile()));
                                Utils.hideProgressDialog();
                            }
                            setProfileData();

                        } else {
                            Utils.hideProgressDialog();
                            Utils.showToast("Please Check Again", instance);
                        }
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please Check Again", instance);
                    }
                } catch (Exception e) {
                    // Any parse or display exception reaches the user only as a generic toast.
                    e.printStackTrace();
                    String strErrorMsg = e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            // The defaults identifier closes the progress dialog, while any other identifier
            // leaves it as it is.
            case defaults:
                Utils.hideProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS identifier, ResponseBody jsonObject) {

    }

    //Exit Options Exit button of App
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // The first press sets the flag and shows a toast; a second press within 2000 ms calls
        // finishAffinity, which closes this activity and those below it in the task.
        if (doubleBackToExitPressedOnce) {
            instance.finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(instance, "Please click Back again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is bound to the main thread's looper and clears the flag after 2000 ms, so a
        // later press starts the sequence again.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }
}
