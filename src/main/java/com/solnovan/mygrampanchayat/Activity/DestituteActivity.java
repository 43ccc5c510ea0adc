/*
 * Shows a registration form for a destitute person and submits it to the server through Retrofit.
 * onCreate reads the stored house number, mobile and user id from PrefsManager, then wires the
 * toolbar back arrow, the birth-date picker and the submit button. submitDestituteForm checks the
 * required fields, builds a RegisterDestituteRequest that carries the stored user id, and enqueues
 * the call. The callback then either shows a toast for a failure or opens a non-cancelable result
 * dialog whose OK button closes the activity.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.solnovan.mygrampanchayat.Api.Api;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.RegisterDestituteRequest;
import com.solnovan.mygrampanchayat.model.Register_Destitute;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DestituteActivity extends AppCompatActivity {


    ImageView img_start_1,img_end_1,img_end_2, arrov;
    TextView toolbar_title;

    TextInputEditText et_name, et_dob,et_age,et_address, et_contact,et_reason;
    Button btn_submit;

    /**
     * Filled once from PrefsManager in onCreate; mobile1 becomes the initial text of the contact
     * field.
     */
    String house1, mobile1;

    /**
     * Stored user id, set on every RegisterDestituteRequest built in submitDestituteForm.
     */
    String user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destitute);

        // Asks for dark status-bar icons so they stay readable over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        PrefsManager prefs = new PrefsManager(this);
         house1 = prefs.getUserHouseNo();
         mobile1 = prefs.getUserMobile();
        user_id = prefs.getUserId();

        arrov = findViewById(R.id.arrov);
        img_start_1 = findViewById(R.id.img_start_1);
        img_end_1 = findViewById(R.id.img_end_1);
        img_end_2 = findViewById(R.id.img_end_2);
        toolbar_title = findViewById(R.id.toolbar_title);
        et_name = findViewById(R.id.et_name);
        et_dob = findViewById(R.id.et_dob);
        et_age = findViewById(R.id.et_age);
        et_address = findViewById(R.id.et_address);
        et_contact = findViewById(R.id.et_contact);
        et_reason = findViewById(R.id.et_reason);
        btn_submit = findViewById(R.id.btn_submit);

        arrov.setVisibility(View.VISIBLE);
        img_start_1.setVisibility(View.GONE);
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        toolbar_title.setText("निराधार नोंदणी");


        arrov.setOnClickListener(v -> {

            finish();

        });



        // Not focusable, so a tap opens the date picker instead of the keyboard, and the date text
        // always comes from the picker's fixed yyyy-MM-dd format.
        et_dob.setFocusable(false);
        et_dob.setOnClickListener(v -> showDatePicker(et_dob));

        btn_submit.setOnClickListener(v -> submitDestituteForm());

        // Prefills contact with the stored mobile, so the required-contact check passes without
        // typing when a mobile is saved; the field's text is what is sent.
        et_contact.setText(mobile1);
    }





    /**
     * Opens a picker preset to today's date and writes the chosen day into the given field.
     */
    private void showDatePicker(TextInputEditText editText) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // Picker months are zero-based, so +1 is needed: choosing March arrives as
                    // month 2 and is written as "03". Locale.ENGLISH keeps the digits ASCII
                    // whatever the device locale is.
                    String selectedDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay);
                    editText.setText(selectedDate);
                },
                year, month, day);
        datePicker.show();
    }





    /**
     * Reads all six fields trimmed, so input made only of spaces counts as empty. Name, birth
     * date, age and contact are required, while address and reason may stay empty and are still
     * sent. Age goes out as the typed text with no numeric check.
     */
    private void submitDestituteForm() {
        String name = et_name.getText().toString().trim();
        String dob = et_dob.getText().toString().trim();
        String age = et_age.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        String reason = et_reason.getText().toString().trim();

        if (name.isEmpty() || dob.isEmpty() || age.isEmpty() || contact.isEmpty()) {
            Toast.makeText(this, "कृपया सर्व माहिती भरा", Toast.LENGTH_SHORT).show();
            return;
        }

        RegisterDestituteRequest request = new RegisterDestituteRequest();
        request.setName(name);
        request.setDob(dob);
        request.setAge(age);
        request.setAddress(address);
        request.setContact(contact);
        request.setReason(reason);
        request.setUser_id(user_id);


        // ✅ API Call
        Api apiService = RetrofitClient.getApiService();
        // enqueue returns at once, and the outcome arrives later in the callback below.
        Call<Register_Destitute> call = apiService.registerDestitute(request);

        call.enqueue(new Callback<Register_Destitute>() {
            @Override
            public void onResponse(Call<Register_Destitute> call, Response<Register_Destitute> response) {
                // A non-2xx status and an empty body both end in the generic server-error toast;
                // only a parsed body reaches the status check.
                if (response.isSuccessful() && response.body() != null) {
                    Register_Destitute res = response.body();
                    // true opens the success dialog; false shows the server's message in a toast
                    // and leaves the form open for correction.
                    if (res.getStatus()) {
                        showCustomDialog("नोंदणी यशस्वी", true);
                    } else {
                        Toast.makeText(DestituteActivity.this, "अयशस्वी: " + res.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DestituteActivity.this, "सर्व्हर त्रुटी", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Register_Destitute> call, Throwable t) {
                Toast.makeText(DestituteActivity.this, "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }


            // Declared inside the callback, so only onResponse can reach it. Known
            // duplicate-registration messages are mapped to Marathi text and forced to the error
            // icon; any other text is shown as given. The dialog is not cancelable, so only OK
            // dismisses it, and OK closes the form.
            private void showCustomDialog(String message, boolean isSuccess) {
                // The reply can arrive after the user has left the screen, and showing a dialog on
                // a finishing or destroyed activity would fail, so it returns early.
                if (isFinishing() || isDestroyed()) return;
                Dialog dialog = new Dialog(DestituteActivity.this);
                dialog.setContentView(R.layout.dialog_success);
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(false);

                TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
                Button btnOk = dialog.findViewById(R.id.btn_ok);
                ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);


                String displayMessage;
                if ("Mobile number already registered".equalsIgnoreCase(message)) {
                    displayMessage = "हा मोबाईल नंबर आधीच नोंदणीकृत आहे";
                    isSuccess = false;
                } else if ("Aadhar number already registered".equalsIgnoreCase(message)) {
                    displayMessage = "हा आधार क्रमांक आधीच नोंदणीकृत आहे";
                    isSuccess = false;
                } else {
                    displayMessage = message;
                }

                dialogMessage.setText(displayMessage);


                if (isSuccess) {
                    imageIcon.setImageResource(R.drawable.ic_success);
                } else {
                    imageIcon.setImageResource(R.drawable.ic_error);
                }

                btnOk.setOnClickListener(v -> {
                    dialog.dismiss();
                    finish();
                });
                dialog.show();
            }

        });
    }


}
