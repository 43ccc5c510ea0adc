/*
 * Shows one committee item passed in by intent: its title as text, its HTML content in a WebView
 * and its photo loaded by Glide from the uploads folder. onCreate fills these views from the
 * "news_title", "news_content" and "photo" extras and sets up a toolbar that shows only a back
 * arrow. displaySamitiDetails fills the same three views from a Gramsamiti.Gpsamiti item instead
 * and logs the image URL it builds.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Gramsamiti;

public class SamitiActivity extends AppCompatActivity {

    private TextView txtTitle;
    private WebView webViewContent;
    private ImageView imgPhoto;
     ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samiti);

        // Sets the app-wide default night mode, so light mode applies to every activity and not
        // only to this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        imgPhoto = findViewById(R.id.imgPhoto);
        txtTitle = findViewById(R.id.txtTitle);
        webViewContent = findViewById(R.id.webViewContent);
        webViewContent.getSettings().setJavaScriptEnabled(true);
        webViewContent.getSettings().setDefaultTextEncodingName("utf-8");

        String title = getIntent().getStringExtra("news_title");
        String content = getIntent().getStringExtra("news_content");
        String photo = getIntent().getStringExtra("photo");

        txtTitle.setText(title);
        // The content string is rendered as HTML with no base URL, so relative links or image
        // paths inside it have no origin to resolve against.
        webViewContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        String baseUrl = "https://gp-portal.example/public/uploads/";
        // The photo extra is a file name appended to the uploads base URL; a missing extra appends
        // the text "null". banner2 is shown while the image loads and on any load error.
        Glide.with(this)
                .load(baseUrl + photo)
                .placeholder(R.drawable.banner2)
                .error(R.drawable.banner2)
                .into(imgPhoto);
        ImageView img_start_1, img_end_1, img_end_2;
        img_start_1 = findViewById(R.id.img_start_1);
        img_end_1 = findViewById(R.id.img_end_1);
        img_end_2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        // Only the back arrow stays visible, and tapping it closes the screen.
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        img_start_1.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);
        arrov.setOnClickListener(v -> finish());
    }

    private void displaySamitiDetails(Gramsamiti.Gpsamiti item) {
        txtTitle.setText(item.getNewsTitle());
        webViewContent.loadDataWithBaseURL(null, item.getNewsContent(), "text/html", "UTF-8", null);

        String baseUrl = "https://gp-portal.example/public/uploads/";
        String imageUrl = baseUrl + item.getPhoto(); // full image URL

        // Print the image URL
        Log.d("TAG", "displaySamitiDetails: " + imageUrl);

        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.banner2)
                .error(R.drawable.banner2)
                .into(imgPhoto);
    }
}
