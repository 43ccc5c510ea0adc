/*
 * Shows an onboarding slider of bundled images with dot indicators, plus a skip control that
 * records the screen as seen and moves to login. The pager, its adapter and the tab dots are set
 * up only after a 1.5-second delay posted to the main thread. The skip listener is attached at
 * once, so skipping works even before the slides appear. The seen flag is written to the
 * "app_prefs" file under the key "info_screen_shown".
 */
package com.solnovan.mygrampanchayat.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovan.mygrampanchayat.Adapter.InfoSliderAdapter;
import com.solnovan.mygrampanchayat.R;

public class InformationActivity extends AppCompatActivity {

    /**
     * Drawable ids in slide order, handed as they are to InfoSliderAdapter.
     */
    private int[] imageList = {
            R.drawable.info1,
            R.drawable.info2,
            R.drawable.info3,
            R.drawable.info4
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        TextView skipBtn = findViewById(R.id.skipBtn);

        // Delay ViewPager Load by 1.5 seconds
        new Handler().postDelayed(() -> {
            InfoSliderAdapter adapter = new InfoSliderAdapter(imageList);
            viewPager.setAdapter(adapter);

            // The mediator creates one tab per pager page and keeps the selected tab in step with
            // the current page. Each tab gets the tab_dot layout as its custom view, and the
            // listener below swaps the image on that view.
            new TabLayoutMediator(tabLayout, viewPager,
                    (tab, position) -> tab.setCustomView(R.layout.tab_dot)
            ).attach();

            // Change tab icon on select
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    // The instanceof check skips any tab whose custom view is not an ImageView, so
                    // a different root in tab_dot leaves the dot unchanged instead of failing a
                    // cast.
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(R.drawable.tab_selected);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(R.drawable.tab_unselected);
                    }
                }

                @Override public void onTabReselected(TabLayout.Tab tab) {}
            });

        }, 1500);

        // Skip button
        skipBtn.setOnClickListener(v -> {
            // MODE_PRIVATE keeps the preferences file readable only by this app.
            SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("info_screen_shown", true);
            // apply writes to disk asynchronously, so the activity can move on without waiting for
            // the write.
            editor.apply();
            startActivity(new Intent(InformationActivity.this, LoginActivity.class));
            // Finishing removes this screen, so Back from login does not return to the slides.
            finish();
        });
    }
}
