/*
 * Drives the home screen under Robolectric with a user signed in against the Portal server. It
 * covers the timed slider, the five bottom-navigation tabs, the home cards, the schemes tab with
 * its two scheme lists, the gallery, the committee screens and the plain title screens. openHome
 * sets up MainActivity and idles briefly. shownTab returns the fragment currently in
 * R.id.nav_host_fragment, waiting for the schemes list when that tab is shown. awaitList polls
 * through Portal.await until a list has items. openFirstItem lays a list out and taps its first
 * row, returning the intent the row started. Portal.withPortalDown and Portal.withAnswersHeld wrap
 * the tests that check failed and late replies.
 */
package com.solnovan.mygrampanchayat;

import static com.solnovan.mygrampanchayat.Portal.assertOnlyBackArrow;
import static com.solnovan.mygrampanchayat.Portal.await;
import static com.solnovan.mygrampanchayat.Portal.awaitToast;
import static com.solnovan.mygrampanchayat.Portal.click;
import static com.solnovan.mygrampanchayat.Portal.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.solnovan.mygrampanchayat.Activity.GalarryActivity;
import com.solnovan.mygrampanchayat.Activity.ItarSamitiActivity;
import com.solnovan.mygrampanchayat.Activity.MainActivity;
import com.solnovan.mygrampanchayat.Activity.MarriegeActivity;
import com.solnovan.mygrampanchayat.Activity.NoDueCertiActivity;
import com.solnovan.mygrampanchayat.Activity.PramanpatrChooseActivity;
import com.solnovan.mygrampanchayat.Activity.ProfileActivity;
import com.solnovan.mygrampanchayat.Activity.SamitiActivity;
import com.solnovan.mygrampanchayat.Activity.SuchnaActivity;
import com.solnovan.mygrampanchayat.Activity.TakrarActivity;
import com.solnovan.mygrampanchayat.Activity.VibhagActivity;
import com.solnovan.mygrampanchayat.Activity.WaterActivity;
import com.solnovan.mygrampanchayat.Activity.YojanaActivity;
import com.solnovan.mygrampanchayat.Fragments.DashboardFragment;
import com.solnovan.mygrampanchayat.Fragments.HomeFragment;
import com.solnovan.mygrampanchayat.Fragments.NotificationsFragment;
import com.solnovan.mygrampanchayat.Fragments.ProfileFragment;
import com.solnovan.mygrampanchayat.Fragments.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The home screen, its tabs and cards, and the content screens, logged in against the portal
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void logIn() throws Exception {
        Portal.registerAndLogIn();
    }

    private static MainActivity openHome() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Half a second of looper time lets the home tab and its slider finish setting up before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** The tab page on show; the schemes page is returned once its list arrived, before it is left. */
    private static Fragment shownTab(MainActivity main) {
        // Idles first so a tab change made just before has been applied to the fragment manager.
        // The schemes tab is held until its list is filled, so its request has finished before the
        // test moves to another tab.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (tab instanceof DashboardFragment) {
            awaitList(tab.getView(), R.id.yojanaRecyclerView);
        }
        return tab;
    }

    private static RecyclerView awaitList(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Portal.await polls the condition; an adapter that exists but is still empty does not
        // count as arrived.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the button of the list's first item and returns the detail screen it opens. */
    private static Intent openFirstItem(RecyclerView list, int buttonId) {
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls, getChildAt(0) would be null. A buttonId of 0 means the whole row is tapped
        // instead of a button inside it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View item = list.getChildAt(0);
        assertTrue((buttonId == 0 ? item : item.findViewById(buttonId)).performClick());
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Scheme rows and committee rows both open SamitiActivity.
        assertEquals(SamitiActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    @Test
    public void homeShowsTheStoredSliderWithADotEachAndAdvancesEveryThreeSeconds() throws Exception {
        MainActivity main = openHome();
        assertTrue(shownTab(main) instanceof HomeFragment);
        ViewPager2 slider = main.findViewById(R.id.viewPager);
        assertEquals(3, slider.getAdapter().getItemCount());
        ViewGroup dots = main.findViewById(R.id.dots_indicator);
        // The dots indicator holds one child container with one dot per slide, three here to match
        // the three stored slides.
        assertEquals(3, ((ViewGroup) dots.getChildAt(0)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());

        // The slider moves one page every three seconds and wraps. It is on page 1 at 3 s, page 2
        // at 6 s and back on page 0 at 9 s, which is the value checked after the further 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, slider.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, slider.getCurrentItem());
    }

    @Test
    public void homeWithoutAStoredSliderKeepsTheProgressBar() {
        // Without "slider_list" in the preferences, the slider gets no adapter and the progress
        // bar stays visible.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().remove("slider_list").commit();
        MainActivity main = openHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar).getVisibility());
        assertEquals(null, ((ViewPager2) main.findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void bottomNavigationSwitchesAmongItsFiveTabs() {
        MainActivity main = openHome();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // items and tabs are paired by index. The loop ends on the home item so each tab is
        // entered from a different one.
        int[] items = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_profile,
                R.id.navigation_settings, R.id.navigation_home};
        Class<?>[] tabs = {DashboardFragment.class, NotificationsFragment.class, ProfileFragment.class,
                SettingsFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            assertEquals(tabs[i], shownTab(main).getClass());
        }
        navigation.setSelectedItemId(R.id.navigation_profile);
        // The profile and settings tabs have a single TextView as their root view.
        assertEquals("विभाग", ((TextView) shownTab(main).getView()).getText().toString());
        navigation.setSelectedItemId(R.id.navigation_settings);
        assertEquals("सूचना", ((TextView) shownTab(main).getView()).getText().toString());
    }

    @Test
    public void homeCardsOpenTheirScreensOrSwitchTabs() {
        MainActivity main = openHome();
        // cards and screens are paired by index. Each of these cards starts an activity.
        int[] cards = {R.id.pramanpatra, R.id.img_end_2, R.id.water, R.id.takrar, R.id.photo_gallary, R.id.samity};
        Class<?>[] screens = {PramanpatrChooseActivity.class, ProfileActivity.class, WaterActivity.class,
                TakrarActivity.class, GalarryActivity.class, ItarSamitiActivity.class};
        for (int i = 0; i < cards.length; i++) {
            click(main, cards[i]);
            assertEquals(screens[i].getName(), nextStarted(main));
        }
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // These three cards switch the bottom navigation instead of starting an activity. Home is
        // reselected before each one so the card is visible.
        int[] tabCards = {R.id.yojana, R.id.vibhag, R.id.suchna};
        int[] tabs = {R.id.navigation_dashboard, R.id.navigation_profile, R.id.navigation_settings};
        Class<?>[] pages = {DashboardFragment.class, ProfileFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabCards.length; i++) {
            navigation.setSelectedItemId(R.id.navigation_home);
            assertTrue(shownTab(main) instanceof HomeFragment);
            click(main, tabCards[i]);
            assertEquals(tabs[i], navigation.getSelectedItemId());
            assertEquals(pages[i], shownTab(main).getClass());
        }
    }

    @Test
    public void schemesTabListsBothKindsOfSchemesEachTimeItIsOpenedAndOpensTheirDetail() throws Exception {
        MainActivity main = openHome();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // Visits the schemes tab three times: by the navigation item on visits 0 and 2 and by the
        // yojana card on visit 1. Each visit must reload both lists, three government schemes and
        // two panchayat schemes.
        for (int visit = 0; visit < 3; visit++) {
            navigation.setSelectedItemId(R.id.navigation_home);
            assertTrue(shownTab(main) instanceof HomeFragment);
            if (visit == 1) {
                click(main, R.id.yojana);
            } else {
                navigation.setSelectedItemId(R.id.navigation_dashboard);
            }
            View schemes = shownTab(main).getView();
            RecyclerView government = awaitList(schemes, R.id.yojanaRecyclerView);
            assertEquals(3, government.getAdapter().getItemCount());

            TabLayout tabs = schemes.findViewById(R.id.yojanaTabs);
            tabs.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // ViewPager2's FragmentStateAdapter tags each page "f" followed by its item id, so
            // "f1" is the second page under default ids.
            Fragment ownSchemes = shownTab(main).getChildFragmentManager().findFragmentByTag("f1");
            RecyclerView panchayat = awaitList(ownSchemes.getView(), R.id.yojanaRecyclerView);
            assertEquals(2, panchayat.getAdapter().getItemCount());
            if (visit == 0) {
                // Details are checked only on the first visit. They cover the title, photo and
                // content extras that each list's row button puts into the intent.
                Intent detail = openFirstItem(government, R.id.button);
                assertEquals("प्रधानमंत्री आवास योजना", detail.getStringExtra("news_title"));
                assertEquals("awas.jpg", detail.getStringExtra("photo"));
                detail = openFirstItem(panchayat, R.id.button);
                assertEquals("मुलींसाठी शिष्यवृत्ती", detail.getStringExtra("news_title"));
                assertTrue(detail.getStringExtra("news_content").contains("शिष्यवृत्ती"));
            }
        }
    }

    @Test
    public void schemesLeftBeforeTheirListsArriveLeaveHomeRunning() throws Exception {
        MainActivity main = openHome();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // Each pass holds the two list replies until the tab has been left. The first pass answers
        // with a body holding only "status":true, the second with null. Either way home must
        // remain shown with no toast.
        for (String answer : new String[]{"{\"status\":true}", null}) {
            Portal.withAnswersHeld(2, answer, () -> {
                navigation.setSelectedItemId(R.id.navigation_dashboard);
                shadowOf(Looper.getMainLooper()).idle();
                View schemes = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView();
                TabLayout tabs = schemes.findViewById(R.id.yojanaTabs);
                tabs.getTabAt(1).select();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                navigation.setSelectedItemId(R.id.navigation_home);
                shadowOf(Looper.getMainLooper()).idle();
            });
            // Gives the released replies time to arrive after the schemes tab has gone.
            Thread.sleep(300);
            assertTrue(shownTab(main) instanceof HomeFragment);
            assertNull(ShadowToast.getLatestToast());
        }
    }

    @Test
    public void homeOpensItsFirstTabWhenTheAppIsLeftAndReopenedWithinHalfASecond() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Leaves the app with its state saved, waits half a second of looper time, and returns;
        // the home tab must be the one shown.
        home.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.restart().resume();
        assertTrue(shownTab(home.get()) instanceof HomeFragment);
    }

    @Test
    public void schemesThatFailToLoadShowTheErrorToast() throws Exception {
        Portal.withPortalDown(() -> {
            MainActivity main = openHome();
            main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.navigation_dashboard);
            // With the server down, the schemes tab shows a toast starting with the network-error
            // text.
            assertTrue(awaitToast().startsWith("नेटवर्क त्रुटी"));
        });
    }

    @Test
    public void galleryListsThePanchayatsPhotos() throws Exception {
        GalarryActivity gallery = Robolectric.setupActivity(GalarryActivity.class);
        // The decor view is used as the search root because the list belongs to an activity, not
        // to a fragment.
        assertEquals(4, awaitList(gallery.getWindow().getDecorView(), R.id.recyclerView).getAdapter().getItemCount());
        assertOnlyBackArrow(gallery, "माझी ग्रामपंचायत");
    }

    @Test
    public void galleryAndCommitteesThatFailToLoadShowTheirToastAndHideTheSpinner() throws Exception {
        Portal.withPortalDown(() -> {
            GalarryActivity gallery = Robolectric.setupActivity(GalarryActivity.class);
            assertTrue(awaitToast().startsWith("Failed: "));
            assertEquals(View.GONE, gallery.findViewById(R.id.progressBar).getVisibility());

            ShadowToast.reset();
            // Resets the toast record so the committee check cannot match the gallery's toast.
            ItarSamitiActivity committees = Robolectric.setupActivity(ItarSamitiActivity.class);
            assertEquals("कनेक्शन अयशस्वी", awaitToast());
            assertEquals(View.GONE, committees.findViewById(R.id.progressBar).getVisibility());
        });
    }

    @Test
    public void committeesListAndATapOpensTheCommitteeWithItsContent() throws Exception {
        ItarSamitiActivity committees = Robolectric.setupActivity(ItarSamitiActivity.class);
        RecyclerView list = awaitList(committees.getWindow().getDecorView(), R.id.recyclerViewSamiti);
        assertEquals(3, list.getAdapter().getItemCount());
        // Committee rows are tapped as a whole, hence button id 0.
        Intent detail = openFirstItem(list, 0);
        assertEquals("ग्राम आरोग्य समिती", detail.getStringExtra("news_title"));

        // Feeds the row's intent into SamitiActivity to check that the title extra is what the
        // screen shows.
        SamitiActivity committee = Robolectric.buildActivity(SamitiActivity.class, detail).setup().get();
        assertEquals("ग्राम आरोग्य समिती", ((TextView) committee.findViewById(R.id.txtTitle)).getText().toString());
        assertOnlyBackArrow(committee, "माझी ग्रामपंचायत");
    }

    @Test
    public void plainScreensOpenWithTheirTitlesAndTheBackArrowClosesThem() {
        assertOnlyBackArrow(Robolectric.setupActivity(WaterActivity.class), "पाणी बिल");
        assertOnlyBackArrow(Robolectric.setupActivity(TakrarActivity.class), "तक्रार");
        // The expected title includes a trailing space.
        assertOnlyBackArrow(Robolectric.setupActivity(SuchnaActivity.class), "सूचना ");
        assertOnlyBackArrow(Robolectric.setupActivity(VibhagActivity.class), "विभाग");
        assertOnlyBackArrow(Robolectric.setupActivity(YojanaActivity.class), "योजना");
        // These two screens are only set up, so their check is that they start without throwing.
        Robolectric.setupActivity(MarriegeActivity.class);
        Robolectric.setupActivity(NoDueCertiActivity.class);
    }
}
