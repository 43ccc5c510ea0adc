/*
 * Shows a list of private schemes. When its view is created, it sets up a vertical RecyclerView
 * and starts one asynchronous fetch from the nijiyogna endpoint. A YojanaAdapter is attached only
 * when the response succeeds with a true status. Every other outcome hides the progress bar and
 * shows a Marathi toast.
 */
package com.solnovan.mygrampanchayat.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.mygrampanchayat.Adapter.YojanaAdapter;
import com.solnovan.mygrampanchayat.Api.Api;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Nijiyogna;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NijiYojanaFragment extends Fragment {

    private RecyclerView recyclerView;
    private YojanaAdapter adapter;
    ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_niji_yojana, container, false);

        recyclerView = view.findViewById(R.id.yojanaRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar = view.findViewById(R.id.progressBar);
        callNijiYojanaAPI();
        return view;
    }

    /**
     * enqueue returns at once; Retrofit on Android delivers the callback on the main thread, which
     * is why the callbacks can update views directly.
     */
    private void callNijiYojanaAPI() {
        // Show progress bar
        progressBar.setVisibility(View.VISIBLE);
        // Create API service
        Api apiService = RetrofitClient.getApiService();

        // Call API
        Call<Nijiyogna> call = apiService.nijiyogna();
        call.enqueue(new Callback<Nijiyogna>() {
            @Override
            public void onResponse(Call<Nijiyogna> call, Response<Nijiyogna> response) {
                // The response may arrive after the fragment is detached, when requireContext
                // would throw, so the result is dropped.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);

                // HTTP errors, an empty body and a server status of false all take the same toast
                // branch; only a true status builds the adapter.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    adapter = new YojanaAdapter(requireContext(), response.body().getNijiyojna());
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(getContext(), "डेटा लोड होऊ शकला नाही", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Nijiyogna> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // The toast appends the exception's message, which may be null and would then
                // print as "null".
                Toast.makeText(getContext(), "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
