/*
 * Charge allowance menu screen: it shows the application name passed in the launching Intent, if
 * any, and opens the Rule 32 or Rule 68 charge allowance screen on a button tap. It holds no data
 * and makes no requests.
 */
package com.beldetia.eeds.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.beldetia.eeds.R;

import java.util.Objects;

public class ChargeAllowance extends AppCompatActivity {
    ChargeAllowance instance;
    MaterialButton tvRule32, tvRule68;
    ImageView ivback;
    TextView tvApplicationName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_allowance);
        init();
    }

    private void init() {
        instance = this;
        tvRule32 = findViewById(R.id.tvRule32);
        tvRule68 = findViewById(R.id.tvRule68);
        ivback = findViewById(R.id.ivback);
        tvApplicationName = findViewById(R.id.tvApplicationName);

        // Click Event
        clickEvent ();

        //Application Name Set
        if(getIntent().getStringExtra("application_name")!=null&&!Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")){
            // requireNonNull above cannot throw, because the first test already excludes null; an
            // empty name leaves the layout's own text.
            tvApplicationName.setText((getIntent().getStringExtra("application_name")));
        }

    }

    private void clickEvent() {

        // Click -- Back Button
        ivback.setOnClickListener(v -> onBackPressed());

        // Click Button -- Rule 32 Charge Allowance
        tvRule32.setOnClickListener(v -> {
            // A plain Intent with no extras, so the rule screens receive neither an id nor the
            // application name.
            Intent intent = new Intent(instance, Rule32ChargeAllowance.class);
            startActivity(intent);
        });

        // Click Button -- Rule 68 Charge Allowance
        tvRule68.setOnClickListener(v -> {
            // Same as above: the Rule 68 screen is started without extras.
            Intent intent = new Intent(instance, Rule68ChargeAllowance.class);
            startActivity(intent);
        });
    }
}
