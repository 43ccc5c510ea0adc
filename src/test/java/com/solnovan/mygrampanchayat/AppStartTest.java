package com.solnovan.mygrampanchayat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solnovan.mygrampanchayat.Activity.InformationActivity;
import com.solnovan.mygrampanchayat.Activity.LoginActivity;
import com.solnovan.mygrampanchayat.Activity.MainActivity;
import com.solnovan.mygrampanchayat.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {


    @Test
    public void splashOpensOnboardingThenLoginThenHomeByTheStoredFlags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(InformationActivity.class.getName(), next());
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("info_screen_shown", true).commit();
        assertEquals(LoginActivity.class.getName(), next());
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_logged_in", true).commit();
        assertEquals(MainActivity.class.getName(), next());
    }

    private String next() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
