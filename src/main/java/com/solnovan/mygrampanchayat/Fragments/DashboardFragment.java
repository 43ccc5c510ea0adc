/*
 * Builds the schemes screen: a TabLayout over a ViewPager2 with two pages. A FragmentStateAdapter
 * creates the government-scheme page at position 0 and the gram panchayat page otherwise.
 * TabLayoutMediator labels each tab from TITLES by position. TITLES also sets the page count, so
 * adding a page means extending both it and createFragment.
 */
package com.solnovan.mygrampanchayat.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovan.mygrampanchayat.R;

/**
 * The schemes tab: government schemes and the gram panchayat's own schemes, as two tabs.
 */
public class DashboardFragment extends Fragment {

    /**
     * Index matches pager position, and the array length is the page count.
     */
    private static final String[] TITLES = {"सरकारी योजना", "ग्रामपंचायत योजना"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        TabLayout tabs = view.findViewById(R.id.yojanaTabs);
        ViewPager2 pager = view.findViewById(R.id.yojanaPager);

        // MainActivity re-adds this one instance on each visit: no saved pages to restore.
        pager.setSaveEnabled(false);
        // Passing this fragment ties the page fragments to its child FragmentManager and view
        // lifecycle.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 yields NijiYojanaFragment; with two titles that is
                // only position 1.
                return position == 0 ? new SarkariYojanaFragment() : new NijiYojanaFragment();
            }

            @Override
            public int getItemCount() {
                return TITLES.length;
            }
        });
        // attach must come after setAdapter, since TabLayoutMediator needs an adapter to build its
        // tabs.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(TITLES[position])).attach();
        return view;
    }
}
