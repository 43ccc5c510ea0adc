/*
 * Lists committee entries from the server in a vertical RecyclerView. A single SamitiAdapter is
 * built in onCreate around the samitiList field and stays attached. samitiApi later refills that
 * same list and notifies the adapter. The header's extra icons are hidden and only the back arrow
 * is shown. The fetch starts as the last step of onCreate, after progressBar is assigned.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.mygrampanchayat.Adapter.SamitiAdapter;
import com.solnovan.mygrampanchayat.Api.Api;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Gramsamiti;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItarSamitiActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SamitiAdapter adapter;
    /**
     * Filled in place by samitiApi; the adapter built from it is told to redraw after each refill.
     */
    private List<Gramsamiti.Gpsamiti> samitiList = new ArrayList<>();
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itar_samiti);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        recyclerView = findViewById(R.id.recyclerViewSamiti);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is attached while the list is still empty, so the RecyclerView shows no rows
        // until a successful response arrives.
        adapter = new SamitiAdapter(this, samitiList);
        recyclerView.setAdapter(adapter);
        progressBar = findViewById(R.id.progressBar);

        ImageView imgStart = findViewById(R.id.img_start_1);
        ImageView imgEnd1 = findViewById(R.id.img_end_1);
        ImageView imgEnd2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        imgEnd1.setVisibility(View.GONE);
        imgEnd2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);

        // Back arrow closes the screen
        arrov.setOnClickListener(view -> {
            finish();
        });

        // Called last, after progressBar is assigned, because samitiApi makes the progress bar
        // visible immediately.
        samitiApi();
    }

    private void samitiApi() {
        progressBar.setVisibility(View.VISIBLE);
        Api apiService = RetrofitClient.getApiService();
        Call<Gramsamiti> call = apiService.gramsamiti();
        call.enqueue(new Callback<Gramsamiti>() {
            @Override
            public void onResponse(Call<Gramsamiti> call, Response<Gramsamiti> response) {
                progressBar.setVisibility(View.GONE);

                // The same three checks apply: HTTP 2xx, a non-null body, and a true status flag.
                // Any other result shows the Marathi load-failure toast and leaves the current
                // rows as they are.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    // Clearing first stops a repeat call from appending duplicates to rows already
                    // shown.
                    samitiList.clear(); // ✅ Clear previous list
                    samitiList.addAll(response.body().getGpsamiti()); // ✅ Add new data
                    // notifyDataSetChanged redraws every row, because the whole list content was
                    // replaced rather than edited item by item.
                    adapter.notifyDataSetChanged(); // ✅ Notify adapter
                } else {
                    Toast.makeText(ItarSamitiActivity.this, "डेटा लोड होऊ शकला नाही", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Gramsamiti> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Fires on transport or parsing errors; HTTP error codes reach onResponse instead.
                Toast.makeText(ItarSamitiActivity.this, "कनेक्शन अयशस्वी", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
