/*
 * Builds the home screen: on view creation it reads a slider list from PrefsManager, shows it in a
 * ViewPager2 with a worm dots indicator, and auto-advances it every three seconds through a
 * self-reposting Runnable on a Handler. The runnable, currentPage and sliderList are shared
 * between the view setup and the auto-slide loop. onDestroyView cancels the loop, so it runs only
 * while a view exists. Card taps either start an activity or, when hosted by MainActivity, switch
 * one of its bottom tabs.
 */
package com.solnovan.mygrampanchayat.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.solnovan.mygrampanchayat.Activity.GalarryActivity;
import com.solnovan.mygrampanchayat.Activity.ItarSamitiActivity;
import com.solnovan.mygrampanchayat.Activity.MainActivity;
import com.solnovan.mygrampanchayat.Activity.PramanpatrChooseActivity;
import com.solnovan.mygrampanchayat.Activity.ProfileActivity;
import com.solnovan.mygrampanchayat.Activity.TakrarActivity;
import com.solnovan.mygrampanchayat.Activity.WaterActivity;
import com.solnovan.mygrampanchayat.Adapter.SliderAdapter;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.FadePageTransformer;
import com.solnovan.mygrampanchayat.model.Login;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.List;

public class HomeFragment extends Fragment {
    ProgressBar progressBar;
    private ViewPager2 viewPager;
    private WormDotsIndicator dotsIndicator;
    private SliderAdapter sliderAdapter;
    private List<Login.Slider> sliderList;
    private Handler sliderHandler;
    /**
     * Holds the last index chosen by the auto-slide loop; manual swipes do not update it, so the
     * next automatic step continues from this value.
     */
    private int currentPage = 0;

    /**
     * Reposts itself after each step, so one initial post starts a loop that lasts until
     * removeCallbacks runs. The modulo wraps the index: with four slides and currentPage 3, (3 +
     * 1) % 4 gives 0, back to the first slide. If the list is empty or the pager is null, it stops
     * rescheduling.
     */
    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            if (sliderList != null && !sliderList.isEmpty() && viewPager != null) {
                currentPage = (currentPage + 1) % sliderList.size();
                viewPager.setCurrentItem(currentPage, true);
                sliderHandler.postDelayed(this, 3000); // Change slide every 3 seconds
            }
        }
    };

    public HomeFragment() {}

    /**
     * Stores both strings in the arguments bundle under "param1" and "param2"; nothing in this
     * class reads them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDefaultNightMode is process-wide, so creating this fragment forces light mode for
        // every activity in the app, not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // The no-argument Handler binds to the current thread's Looper; onCreate runs on the main
        // thread, so the slide runnable may touch the ViewPager safely.
        sliderHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is hidden only in the non-empty branch below; with a null or empty slider list
        // it stays visible.
        progressBar.setVisibility(View.VISIBLE);

        PrefsManager prefsManager = new PrefsManager(requireActivity());
        // The slides come from locally stored preferences, not from a network call, so the pager
        // shows whatever was last saved there.
        sliderList = prefsManager.getSliderList();

        if (sliderList != null && !sliderList.isEmpty()) {
            Log.d("SliderDebug", "Loading slider list of size: " + sliderList.size());

            sliderAdapter = new SliderAdapter(requireActivity(), sliderList);
            viewPager.setAdapter(sliderAdapter);
            dotsIndicator.setViewPager2(viewPager);

            progressBar.setVisibility(View.GONE);
            viewPager.setPageTransformer(new FadePageTransformer());

            // Start auto sliding
            sliderHandler.postDelayed(slideRunnable, 3000);
            // Turning off clipping and keeping three offscreen pages lets neighbouring slides be
            // drawn beside the current one.
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);
            viewPager.setOffscreenPageLimit(3);
            // Child 0 of a ViewPager2 is its internal RecyclerView; disabling its overscroll
            // removes the edge glow when swiping past either end.
            viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

            // This composite replaces the fade-only transformer set above, since a ViewPager2
            // holds one transformer: each page gets a 40-pixel margin and then the fade.
            CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
            compositePageTransformer.addTransformer(new MarginPageTransformer(40));
            compositePageTransformer.addTransformer(new FadePageTransformer());

            viewPager.setPageTransformer(compositePageTransformer);

        } else {
            Log.e("SliderDebug", "Slider list is empty or null.");
        }

        // Setup navigation for your card views
        setupNavigation(view);

        return view;
    }

    /**
     * Binds every home card to its destination. It must run after inflation because it looks up
     * views in the given root, and a missing ID would throw on setOnClickListener.
     */
    private void setupNavigation(View view) {
        CardView pramanpatra = view.findViewById(R.id.pramanpatra);
        ImageView profile = view.findViewById(R.id.img_end_2);
        CardView water = view.findViewById(R.id.water);
        CardView vibhag = view.findViewById(R.id.vibhag);
        CardView suchna = view.findViewById(R.id.suchna);
        CardView yojana = view.findViewById(R.id.yojana);
        CardView takrar = view.findViewById(R.id.takrar);
        CardView gallary = view.findViewById(R.id.photo_gallary);
        CardView samity = view.findViewById(R.id.samity);

        pramanpatra.setOnClickListener(v -> startActivity(new Intent(getContext(), PramanpatrChooseActivity.class)));
        profile.setOnClickListener(v -> startActivity(new Intent(getContext(), ProfileActivity.class)));
        water.setOnClickListener(v -> startActivity(new Intent(getContext(), WaterActivity.class)));
        takrar.setOnClickListener(v -> startActivity(new Intent(getContext(), TakrarActivity.class)));
        gallary.setOnClickListener(v -> startActivity(new Intent(getContext(), GalarryActivity.class)));
        samity.setOnClickListener(v -> startActivity(new Intent(getContext(), ItarSamitiActivity.class)));

        // The three tab cards act only when the host is MainActivity; under any other host the tap
        // does nothing.
        suchna.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).switchToTab(R.id.navigation_settings);
            }
        });

        vibhag.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).switchToTab(R.id.navigation_profile);
            }
        });

        yojana.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).switchToTab(R.id.navigation_dashboard);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending slide step so the runnable does not keep moving a pager whose view
        // is gone. sliderHandler is created in onCreate, so it is non-null here.
        sliderHandler.removeCallbacks(slideRunnable); // Stop auto sliding
    }
}
