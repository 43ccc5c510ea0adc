/*
 * Hosts five main tabs in one container and swaps fragments as bottom navigation items are chosen.
 * Each fragment is created once with the activity and reused, so a tab's fragment object survives
 * switching away and back, though replace still destroys its view. The first tab is shown after a
 * half-second delay rather than directly in onCreate. switchToTab lets callers change tabs through
 * the navigation view, so the selected icon and the content stay in step.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnovan.mygrampanchayat.Fragments.DashboardFragment;
import com.solnovan.mygrampanchayat.Fragments.HomeFragment;
import com.solnovan.mygrampanchayat.Fragments.NotificationsFragment;
import com.solnovan.mygrampanchayat.Fragments.ProfileFragment;
import com.solnovan.mygrampanchayat.Fragments.SettingsFragment;
import com.solnovan.mygrampanchayat.R;

public class MainActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigationView;

    /**
     * Final fields give one instance per tab for the activity's life; loadFragment re-adds the
     * same object each time its tab is chosen.
     */
    private final Fragment homeFragment = new HomeFragment();
    private final Fragment dashboardFragment = new DashboardFragment();
    private final Fragment notificationsFragment = new NotificationsFragment();
    private final Fragment profileFragment = new ProfileFragment();
    private final Fragment settingsFragment = new SettingsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // A null ripple together with a transparent item background removes the touch highlight on
        // navigation items.
        bottomNavigationView.setItemRippleColor(null);
        bottomNavigationView.setItemBackgroundResource(android.R.color.transparent);
        // Delay the first fragment load
        new Handler().postDelayed(() -> {
            // Guards the delayed load, because the activity may finish or be destroyed during the
            // 500 ms wait, and committing a transaction on a destroyed activity throws
            // IllegalStateException.
            if (!isFinishing() && !isDestroyed()) {
                loadFragment(homeFragment);
            }
        }, 500); // Delay in milliseconds (0.5s)


        // Returning true marks the tapped item as selected. Returning false for an id not matched
        // here leaves the current selection and fragment unchanged.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.navigation_home) {
                loadFragment(homeFragment);
                return true;
            } else if (id == R.id.navigation_dashboard) {
                loadFragment(dashboardFragment);
                return true;
            } else if (id == R.id.navigation_notifications) {
                loadFragment(notificationsFragment);
                return true;
            } else if (id == R.id.navigation_profile) {
                loadFragment(profileFragment);
                return true;
            } else if (id == R.id.navigation_settings) {
                loadFragment(settingsFragment);
                return true;
            }
            return false;
        });
    }

    /**
     * replace removes whatever is in nav_host_fragment. Without addToBackStack, Back leaves the
     * activity instead of returning to the previous tab. State loss is allowed, so the delayed first
     * load still runs when the app was sent to the background within the delay.
     */
    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0, 0) // remove animation
                .replace(R.id.nav_host_fragment, fragment)
                .commitAllowingStateLoss();
    }

    public void switchToTab(int menuItemId) {
        // setSelectedItemId runs the item-selected listener for a menu item, so content and
        // highlight change together. For example, switchToTab(R.id.navigation_profile) shows
        // profileFragment.
        bottomNavigationView.setSelectedItemId(menuItemId);
    }
}
