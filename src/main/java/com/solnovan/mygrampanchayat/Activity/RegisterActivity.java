/*
 * Collects citizen registration details, checks them on the device, and posts them to the server
 * through Retrofit. The register button reads and trims every field, maps the Marathi gender label
 * to an English value, and stops at the first failed check. It calls register() only when every
 * check passes. register() enqueues the request and, inside its callback, turns a success or
 * failure reply into a custom dialog; a success moves to LoginActivity after a delay. The date
 * field is filled only through showDatePicker, which writes yyyy-MM-dd text. loginUser stores a
 * successful login's user and grampanchayat data in PrefsManager before opening MainActivity.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.solnovan.mygrampanchayat.Api.Api;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.Login;
import com.solnovan.mygrampanchayat.model.LoginRequest;
import com.solnovan.mygrampanchayat.model.Register;
import com.solnovan.mygrampanchayat.model.RegisterRequest;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    EditText etFirstName, etMiddleName, etLastName, etDob, etAadhar, etMobile, etWard, etHouse, etPassword;
    RadioGroup rgGender;
    Button btnRegister;
    ImageView arrov, img_start_1, img_end_1, img_end_2;
    TextView toolbar_title;
    /**
     * Assigned only when a non-2xx error body is parsed. The success path uses its own local
     * variable.
     */
    Register registerResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Initialize views
        etFirstName = findViewById(R.id.et_first_name);
        etMiddleName = findViewById(R.id.et_middle_name);
        etLastName = findViewById(R.id.et_last_name);
        etDob = findViewById(R.id.et_dob);
        etAadhar = findViewById(R.id.et_aadhar_no);
        etMobile = findViewById(R.id.et_mobile);
        etWard = findViewById(R.id.et_ward_name);
        etHouse = findViewById(R.id.et_house_no);
        etPassword = findViewById(R.id.et_password);
        rgGender = findViewById(R.id.rg_gender);
        arrov = findViewById(R.id.arrov);
        img_start_1 = findViewById(R.id.img_start_1);
        img_end_1 = findViewById(R.id.img_end_1);
        img_end_2 = findViewById(R.id.img_end_2);
        toolbar_title = findViewById(R.id.toolbar_title);
        btnRegister = findViewById(R.id.btn_register);

        arrov.setVisibility(View.VISIBLE);
        img_start_1.setVisibility(View.GONE);
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);

        toolbar_title.setText("नोंदणी");

        // With focus turned off the keyboard never opens, so a click on the field opens the date
        // picker instead. As a result the field only ever holds picker output.
        etDob.setFocusable(false);
        etDob.setClickable(true);
        etDob.setOnClickListener(v -> showDatePicker());

        // This listener is replaced further down in onCreate, because a view keeps only its last
        // click listener. The arrow therefore opens LoginActivity rather than just closing this
        // screen.
        arrov.setOnClickListener(v -> {
            finish();
        });


        btnRegister.setOnClickListener(view -> {
            String firstName = etFirstName.getText().toString().trim();
            String middleName = etMiddleName.getText().toString().trim();
            String lastName = etLastName.getText().toString().trim();
            String dob = etDob.getText().toString().trim();
            String aadhar = etAadhar.getText().toString().trim();
            String mobile = etMobile.getText().toString().trim();
            String ward = etWard.getText().toString().trim();
            String house = etHouse.getText().toString().trim();
            String password = etPassword.getText().toString().trim();

            // Get selected gender
            String gender = "";
            // getCheckedRadioButtonId returns -1 when nothing is selected. In that case, and when
            // a label matches none of the three Marathi strings, gender stays empty and the check
            // below shows a toast.
            int selectedGenderId = rgGender.getCheckedRadioButtonId();
            if (selectedGenderId != -1) {
                RadioButton selectedRadioButton = findViewById(selectedGenderId);
                String selectedText = selectedRadioButton.getText().toString().trim();

                // Convert Marathi text to English for backend
                if (selectedText.equals("पुरुष")) {
                    gender = "Male";
                } else if (selectedText.equals("महिला")) {
                    gender = "Female";
                } else if (selectedText.equals("इतर")) {
                    gender = "Other";
                }
            }

            // Validations
            if (firstName.isEmpty()) {
                etFirstName.setError("कृपया पहिले नाव भरा");
                return;
            }
            if (lastName.isEmpty()) {
                etLastName.setError("कृपया आडनाव भरा");
                return;
            }
            if (dob.isEmpty()) {
                etDob.setError("कृपया जन्म दिनांक भरा");
                return;
            }
            if (gender.isEmpty()) {
                Toast.makeText(this, "कृपया लिंग निवडा", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the length of the trimmed text is compared. For example, 12 characters pass,
            // while 11 or 13 set the error and stop.
            if (aadhar.length() != 12) {
                etAadhar.setError("कृपया 12 अंकी आधार क्रमांक भरा");
                return;
            }
            if (mobile.length() != 10) {
                etMobile.setError("कृपया 10 अंकी मोबाईल नंबर भरा");
                return;
            }
            if (ward.isEmpty()) {
                etWard.setError("कृपया वॉर्ड चे नाव भरा");
                return;
            }
            if (house.isEmpty()) {
                etHouse.setError("कृपया घर क्रमांक भरा");
                return;
            }
            // The password is trimmed before this check, so leading or trailing spaces neither
            // count toward the six characters nor get sent to the server.
            if (password.length() < 6) {
                etPassword.setError("पासवर्ड किमान 6 अक्षरे असावा");
                return;
            }

            // If all validations pass
            register(mobile, firstName, middleName, lastName, house, aadhar, ward, dob, gender, password);
        });
        // Replaces the finish-only listener set earlier, so Back opens LoginActivity and then
        // closes this screen.
        arrov.setOnClickListener(view -> {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        });

    }

    private void showDatePicker() {
        // The picker opens on today's date.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // Format to yyyy-MM-dd
                    String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay);
                    etDob.setText(date);
                },
                year, month, day
        );

        // Future days cannot be picked, so a date of birth can never be after the current moment.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Builds the request in the constructor's argument order, which must match the RegisterRequest
     * signature because every argument is a String and a swap would still compile. The call runs
     * asynchronously, and its callbacks come back on the main thread, which lets them touch views
     * directly.
     */
    private void register(String mobile, String firstName, String middleName, String lastName, String house, String aadhar, String ward, String dob, String gender, String password) {

                Api apiService = RetrofitClient.getApiService();

                RegisterRequest request = new RegisterRequest(
                        mobile,
                        firstName,
                        middleName,
                        lastName,
                        house,
                        aadhar,
                        ward,
                        dob,
                        gender,
                        password
                );

                Call<Register> call = apiService.register(request);

                call.enqueue(new Callback<Register>() {



            @Override
            public void onResponse(Call<Register> call, Response<Register> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Register registerResponse = response.body();
                    String message = registerResponse.getMessage();

                    // Success depends on the server's message text, compared without regard to
                    // case, not on a status flag. Any other message, even inside a 2xx body, goes
                    // to the failure dialog.
                    if ("Citizen registered successfully".equalsIgnoreCase(message)) {
                        showCustomDialog("नोंदणी यशस्वी", true);
// Go to login after a short delay
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }, 2500);
                    } else {
                        showCustomDialog(registerResponse.getMessage(), false); // regular fail message
                    }

                } else {
                    try {
                        // Non-2xx responses land here. The raw error body is logged and read as the
                        // server's reply; any exception in this block falls back to a generic toast.
                        String errorBody = response.errorBody().string();
                        Log.e("RegisterError", "Error body: " + errorBody);
                        // If the error body is empty, Gson yields null and the getMessage call
                        // throws, which falls into the catch below.
                        registerResponse = new Gson().fromJson(errorBody, Register.class);
                        showCustomDialog("नोंदणी अयशस्वी: " + registerResponse.getMessage(), false);
                    } catch (Exception e) {
                        Toast.makeText(RegisterActivity.this, "नोंदणी अयशस्वी - अनोळखी त्रुटी", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Skips showing anything once the activity is finishing or destroyed, because a dialog
            // needs a live window and would otherwise fail when shown. This matters because the
            // reply can arrive after the user has left.
            private void showCustomDialog(String message, boolean isSuccess) {
                if (isFinishing() || isDestroyed()) return;
                final Dialog dialog = new Dialog(RegisterActivity.this);
                dialog.setContentView(R.layout.dialog_success);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Not cancelable, so only the OK button closes the dialog.
                dialog.setCancelable(false);

                TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
                Button btnOk = dialog.findViewById(R.id.btn_ok);
                ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);
                String displayMessage;

// English message matching
                if ("Mobile number already registered".equalsIgnoreCase(message)) {
                    displayMessage = "हा मोबाईल नंबर आधीच नोंदणीकृत आहे"; // Marathi
                    isSuccess = false;
                } else if ("Aadhar number already registered".equalsIgnoreCase(message)) {
                    displayMessage = "हा आधार क्रमांक आधीच नोंदणीकृत आहे"; // Marathi
                    isSuccess = false;
                } else {
                    displayMessage = message; // fallback default message
                }
                dialogMessage.setText(displayMessage);

// Load success or error image depending on status
                if (isSuccess) {
                    imageIcon.setImageResource(R.drawable.ic_success);
                } else {
                    imageIcon.setImageResource(R.drawable.ic_error);
                }

                btnOk.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }


            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                // Reached when the request never got a response, such as a connection failure.
                // HTTP error codes go to onResponse instead.
                Toast.makeText(RegisterActivity.this, "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }




    /**
     * A login needs both a true status and non-null data. Login state, user data and grampanchayat
     * data are written to PrefsManager before MainActivity starts, so the next screen can read
     * them. A false status shows the server's message. A non-2xx reply or an empty body shows a
     * generic server error.
     */
    private void loginUser(String mobile, String password) {
        LoginRequest request = new LoginRequest(mobile, password);

        Api apiService = RetrofitClient.getApiService();
        Call<Login> call = apiService.login(request);

        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Login res = response.body();

                    if (res.getStatus() && res.getData() != null) {
                        PrefsManager prefs = new PrefsManager(RegisterActivity.this);

                        prefs.setLogin(true);
                        prefs.setUserData(res.getData());
                        prefs.setGrampanchayatData(res.getGrampanchayat());

                        Toast.makeText(RegisterActivity.this, "लॉगिन यशस्वी", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(RegisterActivity.this, "अयशस्वी: " + res.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "सर्व्हर त्रुटी", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Toast.makeText(RegisterActivity.this, "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed(); // default behavior
        finish(); // close current activity and go back to previous activity
    }

}
