/*
 * Runs the account screens under Robolectric against the Portal server: the onboarding pages and
 * their skip button, registration with its on-screen and server-side refusals, login, the profile
 * view and logout. Before each test, @Before calls Portal.server(). Tests that need a signed-in
 * user call Portal.registerAndLogIn(), and later assertions compare against the mobile number it
 * returns. Screens are driven through Portal's static helpers such as type, click, pickDate and
 * check. Results are read from the next started activity, the result dialog, toasts, field errors
 * and the "app_prefs" preferences.
 */
package com.solnovan.mygrampanchayat;

import static com.solnovan.mygrampanchayat.Portal.PASSWORD;
import static com.solnovan.mygrampanchayat.Portal.assertNothingSent;
import static com.solnovan.mygrampanchayat.Portal.assertResultDialog;
import static com.solnovan.mygrampanchayat.Portal.awaitToast;
import static com.solnovan.mygrampanchayat.Portal.check;
import static com.solnovan.mygrampanchayat.Portal.click;
import static com.solnovan.mygrampanchayat.Portal.error;
import static com.solnovan.mygrampanchayat.Portal.nextStarted;
import static com.solnovan.mygrampanchayat.Portal.pickDate;
import static com.solnovan.mygrampanchayat.Portal.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solnovan.mygrampanchayat.Activity.InformationActivity;
import com.solnovan.mygrampanchayat.Activity.LoginActivity;
import com.solnovan.mygrampanchayat.Activity.ProfileActivity;
import com.solnovan.mygrampanchayat.Activity.RegisterActivity;
import com.solnovan.mygrampanchayat.Activity.SplashActivity;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Onboarding, registration, login, profile and logout, against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void startPortal() throws Exception {
        Portal.server();
    }

    /**
     * Opens the same "app_prefs" file whose flags SplashActivity reads in AppStartTest.
     * Robolectric gives each test a fresh application, so the file starts empty in every test.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void onboardingShowsFourPagesWithADotEachAndSkipGoesToLogin() {
        InformationActivity info = Robolectric.setupActivity(InformationActivity.class);
        // Advances the main looper by 1.5 s so that work the screen posts with a delay has run
        // before the pages and tab dots are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(4, ((ViewPager2) info.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        assertEquals(4, ((TabLayout) info.findViewById(R.id.tabLayout)).getTabCount());

        click(info, R.id.skipBtn);
        // Skip must do two things: record the flag that sends later launches past onboarding, and
        // start LoginActivity while finishing itself.
        assertTrue(prefs().getBoolean("info_screen_shown", false));
        assertEquals(LoginActivity.class.getName(), nextStarted(info));
        assertTrue(info.isFinishing());
    }

    /**
     * Fills every registration field with fixed values and returns the form without submitting it,
     * so a test can change one field first. The picker's month is zero-based, so pickDate(1988, 0,
     * 26) shows "1988-01-26" in the date field.
     */
    private RegisterActivity fillRegistration(String mobile, String aadhaar) {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_first_name, "गणेश");
        type(register, R.id.et_last_name, "जाधव");
        pickDate(register, R.id.et_dob, 1988, 0, 26);
        check(register, R.id.rb_male);
        type(register, R.id.et_aadhar_no, aadhaar);
        type(register, R.id.et_mobile, mobile);
        type(register, R.id.et_ward_name, "वॉर्ड १");
        type(register, R.id.et_house_no, "45");
        type(register, R.id.et_password, PASSWORD);
        return register;
    }

    @Test
    @Config(qualifiers = "mr")
    public void registrationStoresTheCitizenAndShowsThePortalsRefusals() {
        // Index 0 of newCitizenNumbers is used as the mobile and index 1 as the Aadhaar number.
        String[] numbers = Portal.newCitizenNumbers();
        RegisterActivity register = fillRegistration(numbers[0], numbers[1]);
        assertEquals("1988-01-26", ((TextView) register.findViewById(R.id.et_dob)).getText().toString());
        click(register, R.id.btn_register);
        assertResultDialog("नोंदणी यशस्वी", true);
        // LoginActivity is checked only after 2.5 s of looper time, because the register screen
        // opens it after a delay that follows the success dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(LoginActivity.class.getName(), nextStarted(register));

        // Clears Robolectric's record of shown dialogs so the next dialog check cannot match the
        // earlier success dialog.
        ShadowDialog.reset();
        // Reuses the registered mobile with a fresh Aadhaar number, so the server's refusal can
        // only come from the duplicate mobile.
        RegisterActivity again = fillRegistration(numbers[0], Portal.newCitizenNumbers()[1]);
        click(again, R.id.btn_register);
        assertResultDialog("हा मोबाईल नंबर आधीच नोंदणीकृत आहे", false);

        ShadowDialog.reset();
        // A fresh mobile with a 10-digit Aadhaar number reaches the server, and the server's
        // message is shown after the form's failure prefix.
        RegisterActivity badAadhaar = fillRegistration(Portal.newCitizenNumbers()[0], "1234 5678 90");
        click(badAadhaar, R.id.btn_register);
        assertResultDialog("नोंदणी अयशस्वी: The aadhar no field must be 12 digits.", false);
    }

    @Test
    public void registrationWithAnEmptyOrShortFieldShowsItsErrorAndSendsNothing() throws Exception {
        String[] numbers = Portal.newCitizenNumbers();
        RegisterActivity register = fillRegistration(numbers[0], numbers[1]);
        // Two form-side checks run in turn: first an empty last name, then a five-character
        // password. Each one shows an error on its own field.
        type(register, R.id.et_last_name, "");
        click(register, R.id.btn_register);
        assertEquals("कृपया आडनाव भरा", error(register, R.id.et_last_name));

        type(register, R.id.et_last_name, "जाधव");
        type(register, R.id.et_password, "12345");
        click(register, R.id.btn_register);
        assertEquals("पासवर्ड किमान 6 अक्षरे असावा", error(register, R.id.et_password));
        // Neither refused submit may reach the server; null is passed because these refusals show
        // field errors, not a toast.
        assertNothingSent(null);
    }

    @Test
    public void loginStoresTheUserGramPanchayatAndSliderAndOpensHome() throws Exception {
        String mobile = Portal.registerAndLogIn();
        // Reads the login result through PrefsManager, the same store the app uses. The stored
        // user must be marked logged in, and the slider list must hold three items.
        PrefsManager stored = new PrefsManager(RuntimeEnvironment.getApplication());
        assertTrue(stored.isLoggedIn());
        assertEquals(mobile, stored.getUserMobile());
        assertEquals("सुनील रामराव पाटील", stored.getUserName());
        assertEquals("ग्रामपंचायत सुंदरवाडी", stored.getGpName());
        assertEquals(3, stored.getSliderList().size());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersMessageAndBadInputSendsNothing() throws Exception {
        String mobile = Portal.registerAndLogIn();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.usernameEditText, mobile);
        type(login, R.id.passwordEditText, "wrong-password");
        click(login, R.id.loginButton);
        // A wrong password shows the server's message behind a failure prefix as a toast, and the
        // login screen stays open.
        assertEquals("अयशस्वी: Invalid password", awaitToast());
        assertFalse(login.isFinishing());

        type(login, R.id.passwordEditText, "");
        click(login, R.id.loginButton);
        assertEquals("कृपया मोबाईल नंबर व पासवर्ड भरा", awaitToast());
        // A five-digit mobile is refused by the form with a field error. The toast text from the
        // empty-password attempt just before is passed on to assertNothingSent.
        type(login, R.id.usernameEditText, "98765");
        type(login, R.id.passwordEditText, PASSWORD);
        click(login, R.id.loginButton);
        assertEquals("१० अंकी मोबाईल नंबर भरा", error(login, R.id.usernameEditText));
        assertNothingSent("कृपया मोबाईल नंबर व पासवर्ड भरा");
    }

    @Test
    public void profileShowsTheStoredUserAndLogoutClearsItAndStartsOver() throws Exception {
        String mobile = Portal.registerAndLogIn();
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("सुनील रामराव पाटील", text(profile, R.id.user_name_text));
        assertEquals(mobile, text(profile, R.id.user_mobile_text));
        assertEquals("12", text(profile, R.id.user_house_text));
        assertEquals("Male", text(profile, R.id.user_gender_text));
        assertEquals("वॉर्ड ३", text(profile, R.id.user_ward_text));
        // The stored birth date is shown as day, month name and year.
        assertEquals("15 May 1990", text(profile, R.id.date_of_birth));

        click(profile, R.id.logout_button);
        // Logout first asks for confirmation. The positive button is clicked and the looper idled
        // so that the clearing and the start of the next screen have run.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout empties "app_prefs" completely, including the onboarding flag. That is why the
        // splash screen that follows opens InformationActivity again.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(profile));

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(InformationActivity.class.getName(), nextStarted(splash));
    }

    /**
     * Reads the shown text of a TextView on the given screen.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
