/*
 * Shows a gallery list fetched from the server. onCreate sets up a vertical RecyclerView and the
 * progress bar, hides the shared header's extra icons, and then calls gallaryApi. gallaryApi shows
 * the spinner and enqueues an asynchronous Retrofit call. The callback hides the spinner on every
 * outcome, then either builds a new GalleryAdapter from the response data or shows a toast.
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

import com.solnovan.mygrampanchayat.Adapter.GalleryAdapter;
import com.solnovan.mygrampanchayat.Api.Api;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Gallary;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalarryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galarry);
        // Sets the app-wide default night mode to off, so this screen and later ones use the light
        // theme; the light-status-bar flag then gives dark status-bar icons on that light
        // background.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progressBar);


        // Must run after progressBar is assigned, because gallaryApi makes it visible at once and
        // would otherwise throw a NullPointerException.
        gallaryApi();
        ImageView imgStart = findViewById(R.id.img_start_1);
        ImageView imgEnd1 = findViewById(R.id.img_end_1);
        ImageView imgEnd2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        // The shared header layout carries start and end icons; on this screen only the back arrow
        // is kept.
        imgEnd1.setVisibility(View.GONE);
        imgEnd2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);

        // Back arrow closes the screen
        arrov.setOnClickListener(view -> {
            finish();
        });

    }

    private void gallaryApi() {
        progressBar.setVisibility(View.VISIBLE);
        Api apiService = RetrofitClient.getApiService();
        Call<Gallary> call = apiService.galary();

        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so views can be touched directly here.
        call.enqueue(new Callback<Gallary>() {
            @Override
            public void onResponse(Call<Gallary> call, Response<Gallary> response) {
                // Hide Progress
                progressBar.setVisibility(View.GONE);

                // The checks run in order: HTTP 2xx, a parsed body, then the body's own status
                // flag. For example, HTTP 200 with status false still falls through to the toast.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    Gallary gallery = response.body();
                    // A new adapter replaces any earlier one each time a successful response
                    // arrives.
                    adapter = new GalleryAdapter(GalarryActivity.this, gallery.getData());
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(GalarryActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Gallary> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // onFailure covers transport errors, such as no connection or a body that cannot
                // be parsed, but not HTTP error codes.
                Toast.makeText(GalarryActivity.this, "Failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
