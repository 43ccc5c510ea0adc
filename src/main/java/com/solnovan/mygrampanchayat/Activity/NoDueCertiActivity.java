/*
 * Shows the no-dues certificate layout and forces light mode. setDefaultNightMode changes the mode
 * for the whole app, and here it runs after the content view is set.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.solnovan.mygrampanchayat.R;

public class NoDueCertiActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_due_certi);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
