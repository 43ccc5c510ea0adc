/*
 * Shows a single page whose root view is a TextView carrying a fixed title.
 */
package com.solnovan.mygrampanchayat.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnovan.mygrampanchayat.R;

/**
 * The profile tab: a plain page with its title.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only while fragment_page's root is a TextView.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_page, container, false);
        view.setText("विभाग");
        return view;
    }
}
