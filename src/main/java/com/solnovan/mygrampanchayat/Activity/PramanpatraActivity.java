/*
 * Menu of certificate types. Each tapped view starts its own activity: birth, death, destitute,
 * marriage and residence. Light mode is forced before the layout is inflated, and the status bar
 * gets dark icons. The shared toolbar is reduced to the back arrow, which finishes the screen,
 * plus a title. Every target screen opens on top of this one, so pressing back there returns to
 * this menu.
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

public class PramanpatraActivity extends AppCompatActivity {
    /**
     * Kept as fields, while the other views stay local to onCreate. All are used only to attach
     * click listeners.
     */
    CardView residence;

    CardView destitute;

    CardView marriege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates in light mode. The setting applies to
        // the whole app.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_pramanpatra);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        ImageView imgStart = findViewById(R.id.img_start_1);
        CardView mrutyu = findViewById(R.id.mrutyu);
        ImageView img_end_1 = findViewById(R.id.img_end_1);
        ImageView img_end_2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        LinearLayout birth = findViewById(R.id.birth);
        destitute = findViewById(R.id.destitute);
        marriege= findViewById(R.id.marriage);
        residence = findViewById(R.id.residence);
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);

        // birth is a LinearLayout rather than a CardView, but a tap opens its screen the same way.
        birth.setOnClickListener(v->{
         Intent intent = new Intent(this,BirthActivity.class);
         startActivity(intent);
        });

        mrutyu.setOnClickListener(v->{
            Intent intent = new Intent(this,DeathActivity.class);
            startActivity(intent);
        });
        
        destitute.setOnClickListener(v->{
         Intent intent = new Intent(this,DestituteActivity.class);
         startActivity(intent);
        });

        marriege.setOnClickListener(v->{
            Intent intent = new Intent(this,MarriageActivity.class);
            startActivity(intent);
        });
        residence.setOnClickListener(v->{
            Intent intent = new Intent(this,ResidenceActivity.class);
            startActivity(intent);
        });
        // The back arrow closes this menu and returns to the screen that opened it.
        arrov.setOnClickListener(v -> finish());
        toolbar_title.setText("आमचे व आमच्या कुटुंबाचे प्रमाणपत्र");
    }
}
