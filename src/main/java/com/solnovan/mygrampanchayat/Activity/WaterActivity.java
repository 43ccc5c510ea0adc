/*
 * Shows the activity_water layout with a toolbar stripped down to a back arrow and a title. Light
 * mode is forced app-wide before the activity is created, status bar icons are dark, and tapping
 * the arrow finishes this screen.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.solnovan.mygrampanchayat.R;

public class WaterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ✅ Force disable Night Mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Night mode is set before super.onCreate here, unlike the other toolbar screens, so
        // AppCompat already has the light setting when it creates this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);

        // ✅ Force light status bar icons
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ImageView imgStart = findViewById(R.id.img_start_1);
        ImageView imgEnd1 = findViewById(R.id.img_end_1);
        ImageView imgEnd2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);

        // The four icon IDs and this title ID must all exist in activity_water, or the calls below
        // get null and throw.
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        imgEnd1.setVisibility(View.GONE);
        imgEnd2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);
        // ✅ Back press logic
        arrov.setOnClickListener(v -> finish());

        // ✅ Title
        toolbarTitle.setText("पाणी बिल");

    }
}
