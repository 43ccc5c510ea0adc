/*
 * Displays the logged-in user's stored profile and offers logout. onCreate reads every value from
 * PrefsManager once and copies them into the TextViews, so changes saved elsewhere only show after
 * the screen is recreated. The stored date of birth is reformatted for display when it parses;
 * otherwise it is shown as stored. Logout asks for confirmation, clears both preference stores,
 * and restarts at LoginActivity in a fresh task.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate from PrefsManager; nothing refreshes them later.
     */
    TextView userNameText, userNameText2, userMobileText, user_email_text, user_aadhar_text, user_house_text, date_of_birth, user_gender_text, user_ward_text,user_ward_text1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces light mode app-wide before the layout inflates, the same as the other screens.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_profile);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ImageView img_start_1 = findViewById(R.id.img_start_1);
        ImageView img_end_1 = findViewById(R.id.img_end_1);
        ImageView img_end_2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        Button edit_profile = findViewById(R.id.edit_profile);
        userNameText = findViewById(R.id.user_name_text);
        userNameText2 = findViewById(R.id.user_name_text2);
        userMobileText = findViewById(R.id.user_mobile_text);
        user_email_text = findViewById(R.id.user_email_text);
        user_aadhar_text = findViewById(R.id.user_aadhar_text);
        user_house_text = findViewById(R.id.user_house_text);
        user_gender_text = findViewById(R.id.user_gender_text);
        user_ward_text = findViewById(R.id.user_ward_text);
        date_of_birth = findViewById(R.id.date_of_birth);
        user_ward_text1 = findViewById(R.id.user_ward_text1);

        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        img_start_1.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);

        arrov.setOnClickListener(v -> {
            finish();
        });

        toolbar_title.setText("प्रोफाईल");

        PrefsManager prefs = new PrefsManager(this);
        String name = prefs.getUserName();
        String mobile = prefs.getUserMobile();
        String dob = prefs.getUserDob();
        String aadhar = prefs.getUserAadhar();
        String house = prefs.getUserHouseNo();
        String gender = prefs.getUserGender();
        String ward = prefs.getUserWardName();
        // Reads the same preference as ward, so both ward TextViews always show the same text.
        String ward1 = prefs.getUserWardName();

        // Create input format matching the stored date string
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

        // Create desired output format
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        // The input pattern matches the shape of Date.toString() output, such as a weekday, month,
        // day, time, zone and year, and is rendered as day, short month and year. Any other shape,
        // for example a plain yyyy-MM-dd string, throws ParseException and the raw stored text is
        // shown instead. Parsing uses Locale.ENGLISH so English day and month names parse on any
        // device language. Output uses the device locale, so the month abbreviation follows the
        // user's language.
        try {
            // Parse and format
            Date date = inputFormat.parse(dob);
            String formattedDate = outputFormat.format(date);
            date_of_birth.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date_of_birth.setText(dob); // fallback in case of parsing error
        }

        userNameText.setText(name);
        userNameText2.setText(name);
        userMobileText.setText(mobile);
        user_aadhar_text.setText(aadhar);
        user_house_text.setText(house);
        user_gender_text.setText(gender);
        user_ward_text.setText(ward);
        user_ward_text1.setText(ward1);


        Button logoutButton = findViewById(R.id.logout_button);

        // The edit button only closes this screen and returns to the previous one; no editing
        // happens here.
        edit_profile.setOnClickListener(v -> {
            finish();
        });

        logoutButton.setOnClickListener(v -> {
            // The confirmation dialog is needed because logout is destructive. The negative button
            // passes a null listener, so it just dismisses the dialog with no other effect.
            new AlertDialog.Builder(this)
                    .setTitle("लॉगआउट")
                    .setMessage("तुम्हाला खात्री आहे की तुम्ही लॉगआउट करू इच्छिता?")
                    .setPositiveButton("होय", (dialog, which) -> {
                        // Mark the user as logged out
                        getSharedPreferences("app_prefs", MODE_PRIVATE).edit().putBoolean("is_logged_in", false).apply();
                        // Clear session data
                        prefs.clear();

                        // Redirect to login screen
                        Intent intent = new Intent(this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // the login screen cannot reopen this profile or any earlier logged-in
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    })
                    .setNegativeButton("नाही", null)
                    .show();
        });


    }

}
