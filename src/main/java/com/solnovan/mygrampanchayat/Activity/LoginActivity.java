/*
 * Collects a mobile number and password, checks them locally, and posts them to the login
 * endpoint. A reply needs a true status flag and user data to count as success. The user,
 * grampanchayat and slider data are then saved through PrefsManager with the logged-in flag set,
 * MainActivity starts with the server message as an extra, and this screen finishes. Every other
 * outcome keeps the user here with a toast. That toast is a server error for non-2xx or empty
 * replies, the server's message for a rejected login, or the exception message for network
 * failures. The register button opens RegisterActivity and also finishes this screen.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.textfield.TextInputEditText;
import com.solnovan.mygrampanchayat.Api.Api;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.Login;
import com.solnovan.mygrampanchayat.model.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    TextInputEditText usernameEditText, passwordEditText;
    Button loginBtn, registerBtn, button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is forced off before the layout is inflated, so the light theme is in place
        // when the views are created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_login);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Initialize views
        loginBtn = findViewById(R.id.loginButton);
        registerBtn = findViewById(R.id.registerBtn);
        usernameEditText = findViewById(R.id.usernameEditText);  // mobile
        passwordEditText = findViewById(R.id.passwordEditText);  // password

        // Login button click
        loginBtn.setOnClickListener(v -> {
            // Both values are trimmed, so input made only of spaces counts as empty and shows the
            // fill-in toast.
            String mobile = usernameEditText.getText().toString().trim();
            String password = passwordEditText.getText().toString().trim();
            if (mobile.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "कृपया मोबाईल नंबर व पासवर्ड भरा", Toast.LENGTH_SHORT).show();
                return;
            } else if (mobile.length() != 10) {
                usernameEditText.setError("१० अंकी मोबाईल नंबर भरा");
            } else {
                // Reached only when both fields are non-empty and the mobile value has exactly 10
                // characters.
                loginUser(mobile, password);
            }
        });

        // Register button click
        registerBtn.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
            // Finishing removes login from the back stack, so Back from registration leaves the
            // app rather than returning here.
            finish();
        });
    }


    private void loginUser(String mobile, String password) {
        LoginRequest request = new LoginRequest(mobile, password);

        Api apiService = RetrofitClient.getApiService();
        Call<Login> call = apiService.login(request);

        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Login res = response.body();

                    // A true status alone is not enough; user data must also be present before
                    // anything is stored or the screen changes.
                    if (res.getStatus() && res.getData() != null) {
                        PrefsManager prefs = new PrefsManager(LoginActivity.this);
                        // The session data is stored before MainActivity starts, so it is already
                        // in place when the next screen opens.
                        prefs.setLogin(true);
                        prefs.setUserData(res.getData());
                        prefs.setGrampanchayatData(res.getGrampanchayat());
                        prefs.setSliderList(res.getSlider());

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // Passes the server's message under the key "login_response";
                        // response.body() here is the same object as res.
                        intent.putExtra("login_response", response.body().getMessage());
                        startActivity(intent);

                        Toast.makeText(LoginActivity.this, "लॉगिन यशस्वी", Toast.LENGTH_SHORT).show();
                        // Finishing keeps Back in MainActivity from returning to the login form.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, "अयशस्वी: " + res.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Covers HTTP error codes and 2xx replies whose body is null.
                    Toast.makeText(LoginActivity.this, "सर्व्हर त्रुटी", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // Reached for connection problems or replies that cannot be parsed into Login;
                // t.getMessage() may be null, which prints as "null".
                Toast.makeText(LoginActivity.this, "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
