package com.solnovan.mygrampanchayat.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.solnovan.mygrampanchayat.R;

public class SplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    /**
     * Shows the splash layout, then after 2000 ms picks the first real screen from stored flags
     * and closes itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ✅ Apply app theme
        setTheme(R.style.Theme_MyGrampanchayat);
        // The theme is set before this call so the activity's views are created with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // ✅ Force light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // ✅ Force status bar icons to dark
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        // ⏳ Delay to show splash (2 seconds)
        handler.postDelayed(() -> {
            // Missing keys read as false, so a fresh install falls through both checks to
            // InformationActivity.
            SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
            boolean isLoggedIn = prefs.getBoolean("is_logged_in", false);
            boolean isIntroSeen = prefs.getBoolean("info_screen_shown", false);

            Intent intent;

            // A logged-in flag wins over the intro flag; the intro screen is only reached when
            // both are false.
            if (isLoggedIn) {
                // ✅ User is logged in → go to main dashboard
                intent = new Intent(SplashActivity.this, MainActivity.class);
            } else if (isIntroSeen) {
                // ✅ Intro was already shown → go directly to login
                intent = new Intent(SplashActivity.this, LoginActivity.class);
            } else {
                // ✅ First launch ever → show InformationActivity
                intent = new Intent(SplashActivity.this, InformationActivity.class);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Finishing removes the splash so Back from the next screen does not return here.
            finish();
        }, 2000); // 2-second delay
    }

    /** A splash left before the delay ends opens no screen. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
