/*
 * Lets the user choose between two certificate flows: one card opens PramanpatraActivity and the
 * other opens PramanpatraOtherActivity. It sets a light status bar, hides the shared toolbar's
 * extra icons, titles the screen and lets the back arrow finish it. Each card tap starts a new
 * activity on top of this one, so pressing back there returns here.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.solnovan.mygrampanchayat.R;

public class PramanpatrChooseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pramanpatr_choose);
        // The light status bar flag draws dark status icons, which suit a light toolbar
        // background.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        CardView self = findViewById(R.id.self);
        CardView other = findViewById(R.id.other);

        ImageView img_end_1 = findViewById(R.id.img_end_1);
        ImageView img_end_2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView imgStart = findViewById(R.id.img_start_1);
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);
        toolbar_title.setText("प्रमाणपत्र");
        arrov.setOnClickListener(v -> finish());
        // Starting the next screen without finish() keeps this chooser on the back stack.
        self.setOnClickListener(v->{
            Intent intent = new Intent(this,PramanpatraActivity.class);
            startActivity(intent);
        });

        other.setOnClickListener(v->{
            Intent intent = new Intent(this,PramanpatraOtherActivity.class);
            startActivity(intent);
        });
    }
}
