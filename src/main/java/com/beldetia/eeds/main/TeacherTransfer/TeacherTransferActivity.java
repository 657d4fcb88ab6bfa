/*
 * Inflates activity_teacher_transfer and sets the title in code. The back button calls
 * onBackPressed, so it leaves the screen the same way the system back key does. The screen sends
 * no requests and keeps no state.
 */
package com.beldetia.eeds.main.TeacherTransfer;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetia.eeds.R;

/**
 * The Transfer screen opened from the home options: its title and a back button.
 */
public class TeacherTransferActivity extends AppCompatActivity {

    TextView tvTitle;
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_transfer);
        tvTitle = findViewById(R.id.tvTitle);
        btnBack = findViewById(R.id.btnBack);
        tvTitle.setText("Transfer");
        btnBack.setOnClickListener(v -> onBackPressed());
    }
}
