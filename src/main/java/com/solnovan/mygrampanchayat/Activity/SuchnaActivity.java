/*
 * Shows the activity_suchna layout with a toolbar reduced to a back arrow and a title. Night mode
 * is switched off for the whole app and the status bar is given dark icons. The start icon and
 * both end icons are removed, and a tap on the arrow closes this screen.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.solnovan.mygrampanchayat.R;

public class SuchnaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold all five toolbar IDs looked up below; a missing one returns null
        // and the following setVisibility or setText call throws.
        setContentView(R.layout.activity_suchna);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        ImageView imgStart = findViewById(R.id.img_start_1);
        ImageView imgEnd1 = findViewById(R.id.img_end_1);
        ImageView imgEnd2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // Status bar icon control
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        imgEnd1.setVisibility(View.GONE);
        imgEnd2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);

        // ✅ Back press logic
        arrov.setOnClickListener(v -> finish());

        // ✅ Title
        toolbarTitle.setText("सूचना ");

    }
}
