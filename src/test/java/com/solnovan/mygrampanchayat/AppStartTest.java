/*
 * Checks that the splash screen chooses the first screen from two flags in "app_prefs": onboarding
 * when neither flag is set, login once "info_screen_shown" is set, and home once "is_logged_in" is
 * set as well. Each launch starts a new SplashActivity and advances the main looper by two seconds
 * before reading the activity it started.
 */
package com.solnovan.mygrampanchayat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.solnovan.mygrampanchayat.Activity.InformationActivity;
import com.solnovan.mygrampanchayat.Activity.LoginActivity;
import com.solnovan.mygrampanchayat.Activity.MainActivity;
import com.solnovan.mygrampanchayat.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The launch: the splash screen picks the first screen from the flags in "app_prefs".
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensOnboardingThenLoginThenHomeByTheStoredFlags() {
        // Mode 0 is Context.MODE_PRIVATE, the same file and mode the app uses.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
        assertEquals(InformationActivity.class.getName(), launch());
        // commit() writes synchronously, so the next launch already reads the new flag.
        prefs.edit().putBoolean("info_screen_shown", true).commit();
        assertEquals(LoginActivity.class.getName(), launch());
        prefs.edit().putBoolean("is_logged_in", true).commit();
        assertEquals(MainActivity.class.getName(), launch());
    }

    /** Launches the splash screen and returns the screen it opens after its two seconds. */
    private static String launch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Two seconds of looper time covers the splash delay. Without it, no activity would have
        // been started yet and getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
