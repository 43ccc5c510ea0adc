/*
 * Presents the activity_yojana layout with the toolbar reduced to a back arrow and a title. Night
 * mode is off for the whole app and the status bar shows dark icons. The arrow's only job is to
 * finish this activity.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.solnovan.mygrampanchayat.R;

public class YojanaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yojana);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ImageView imgStart = findViewById(R.id.img_start_1);
        ImageView imgEnd1 = findViewById(R.id.img_end_1);
        ImageView imgEnd2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        imgEnd1.setVisibility(View.GONE);
        imgEnd2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        // The arrow is the only toolbar control left visible; its listener below is all that
        // leaves the screen apart from the system back action.
        arrov.setVisibility(View.VISIBLE);
        // ✅ Back press logic
        arrov.setOnClickListener(v -> finish());

        // ✅ Title
        toolbarTitle.setText("योजना");

    }
}
