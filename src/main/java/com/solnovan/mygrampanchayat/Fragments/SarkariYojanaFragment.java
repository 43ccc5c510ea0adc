/*
 * Shows a list of government schemes using the same flow as the private-scheme screen.
 * onCreateView sets up a vertical RecyclerView and makes one asynchronous call to the sarkariyogna
 * endpoint. On a successful response with a true status, the returned list goes to a
 * SarkariYojanaAdapter. Otherwise a Marathi toast reports either a load failure or a network
 * error.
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

import com.solnovan.mygrampanchayat.Adapter.SarkariYojanaAdapter;
import com.solnovan.mygrampanchayat.Api.Api;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.SarkariYojna;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SarkariYojanaFragment extends Fragment {

    private RecyclerView recyclerView;
    private SarkariYojanaAdapter adapter;
    ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sarkari_yojana, container, false);

        recyclerView = view.findViewById(R.id.yojanaRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar = view.findViewById(R.id.progressBar);
        loadSarkariYojanaData();

        return view;
    }

    /**
     * Must run after progressBar and recyclerView are bound in onCreateView, since it shows the
     * bar at once and the callback later uses both views.
     */
    private void loadSarkariYojanaData() {
        progressBar.setVisibility(View.VISIBLE);


        Api apiService = RetrofitClient.getApiService();
        Call<SarkariYojna> call = apiService.sarkariyogna();

        call.enqueue(new Callback<SarkariYojna>() {
            @Override
            public void onResponse(Call<SarkariYojna> call, Response<SarkariYojna> response) {
                // Drops late results once the fragment is no longer added, since requireActivity
                // would throw then.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);

                // A false status from the server is handled like an HTTP failure or a missing
                // body.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    List<SarkariYojna.Sarkariyogna> yojnaList = response.body().getSarkariyogna();

                    // Each successful load creates a new adapter and replaces the previous one,
                    // rather than updating the existing adapter in place.
                    adapter = new SarkariYojanaAdapter(requireActivity(), yojnaList);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(getContext(), "डेटा लोड होऊ शकला नाही", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SarkariYojna> call, Throwable t) {
                // Network and conversion failures end here rather than in onResponse, so this
                // branch also has to hide the progress bar.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
