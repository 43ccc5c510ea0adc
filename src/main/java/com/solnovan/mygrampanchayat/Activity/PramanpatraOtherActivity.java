/*
 * Shows a menu of certificate types and opens a separate screen for each type the user taps.
 * onCreate finds the shared toolbar views, hides its three extra icons and shows only the back
 * arrow. It then attaches one click listener per certificate entry, each starting its own
 * activity, and sets a Marathi toolbar title. There is no state beyond the view references, so
 * nothing depends on call order after setContentView.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.solnovan.mygrampanchayat.R;

public class PramanpatraOtherActivity extends AppCompatActivity {

    /**
     * Kept as fields, while the birth and death entries stay local to onCreate. Birth is a
     * LinearLayout rather than a CardView, so its layout element must keep that type for the cast
     * to hold.
     */
    CardView destitute, marriege, residence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces light mode for the whole app, not just this screen. It runs before setContentView
        // so the layout inflates with day resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_pramanpatra_other);

        // Asks for dark status-bar icons so they stay visible over the light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ImageView img_start_1 = findViewById(R.id.img_start_1);
        CardView mrutyu = findViewById(R.id.mrutyu);
        ImageView img_end_1 = findViewById(R.id.img_end_1);
        ImageView img_end_2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        LinearLayout birth = findViewById(R.id.birth);
        destitute = findViewById(R.id.destitute);
        marriege = findViewById(R.id.marriage);
        residence = findViewById(R.id.residence);

        // The toolbar layout is shared across screens. Here only the back arrow is kept.
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        img_start_1.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);

        // Each entry starts a new activity on top of this one without finishing, so Back from the
        // certificate screen returns to this menu.
        birth.setOnClickListener(v -> {
            Intent intent = new Intent(this, BirthOtherActivity.class);
            startActivity(intent);
        });
        mrutyu.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeathOtherActivity.class);
            startActivity(intent);
        });
        destitute.setOnClickListener(v -> {
            Intent intent = new Intent(this, DestituteOtherActivity.class);
            startActivity(intent);
        });
        marriege.setOnClickListener(v -> {
            Intent intent = new Intent(this, MarriageOtherActivity.class);
            startActivity(intent);
        });
        residence.setOnClickListener(v -> {
            Intent intent = new Intent(this, ResidenceOtherActivity.class);
            startActivity(intent);
        });
        arrov.setOnClickListener(v -> {
            finish();
        });


        toolbar_title.setText("गावातील इतर व्यक्तींचे प्रमाणपत्र");
    }


}
