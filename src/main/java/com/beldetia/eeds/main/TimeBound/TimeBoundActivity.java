/*
 * Shows a screen whose heading comes from the launching Intent and that has a back arrow. onCreate
 * inflates activity_time_bound, then init sets up preferences, the App singleton, a JSON parser
 * and the two views before clickEvent attaches the back handler. That order matters because
 * findViewById only finds views after the layout has been set.
 */
package com.beldetia.eeds.main.TimeBound;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.JsonParserUniversal;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Objects;

import okhttp3.ResponseBody;

/**
 * Implementing RestRequestListener and DatePickerDialog.OnDateSetListener lets this activity be
 * passed to request and date-picker code as the callback target.
 */
public class TimeBoundActivity extends AppCompatActivity implements RestRequestListener, DatePickerDialog.OnDateSetListener {

    SharedPreferences shared;
    App app;
    TimeBoundActivity instance;
    JsonParserUniversal parser;
    TextView tvApplicationName;
    ImageView ivLTCBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_bound);
        init();
    }

    private void init() {
           shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
           app = App.getInstance();
           parser = new JsonParserUniversal();
           instance = this;
           tvApplicationName = findViewById(R.id.tvApplicationName);
           ivLTCBack = findViewById(R.id.ivLTCBack);
           // The heading is replaced only when the "application_name" extra is present and not
           // empty; otherwise the text from the layout stays. requireNonNull only repeats the null
           // test already made on the left side.
           if( getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("") )
           {
               tvApplicationName.setText(getIntent().getStringExtra("application_name"));
           }
           clickEvent();
    }

    private void clickEvent() {
        ivLTCBack.setOnClickListener(v->{
            onBackPressed();
        });
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS request, String json) {

    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS request, ResponseBody json) {

    }
}
