/*
 * Collects a marriage-registration form, checks four required fields and posts it to the server.
 * onCreate binds the views, makes the three date fields open showDatePicker instead of taking
 * typed text, and wires the submit button to submitMarriageForm. That method trims every field,
 * builds a RegisterMarriageRequest tagged with the user id read from PrefsManager in onCreate, and
 * enqueues a Retrofit call. The callback shows a result dialog and closes the screen two seconds
 * after a true status, or shows a toast on an HTTP or network failure.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.solnovan.mygrampanchayat.model.RegisterMarriageRequest;
import com.solnovan.mygrampanchayat.model.Register_Marriage;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View references are filled in onCreate. user_id is read there once and copied into every request
 * this screen sends.
 */
public class MarriageActivity extends AppCompatActivity {
    ImageView arrov,img_start_1,img_end_1,img_end_2;
    TextView toolbar_title;
    TextInputEditText et_groom_name, et_bride_name, et_marriage_date, et_marriage_place, et_groom_dob,
            et_bride_dob, et_address, et_mobile, et_witness_1, et_witness_2, et_witness_3;
    Button btn_submit;
    String user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The id is read before any listener is attached, so each submit uses this stored value;
        // nothing here checks it for null or empty.
        PrefsManager prefs = new PrefsManager(this);
        user_id = prefs.getUserId();
        arrov=findViewById(R.id.arrov);
        img_start_1=findViewById(R.id.img_start_1);
        img_end_1=findViewById(R.id.img_end_1);
        img_end_2=findViewById(R.id.img_end_2);
        toolbar_title=findViewById(R.id.toolbar_title);

        et_groom_name = findViewById(R.id.et_groom_name);
        et_bride_name = findViewById(R.id.et_bride_name);
        et_marriage_date = findViewById(R.id.et_marriage_date);
        et_marriage_place = findViewById(R.id.et_marriage_place);
        et_groom_dob = findViewById(R.id.et_groom_dob);
        et_bride_dob = findViewById(R.id.et_bride_dob);
        et_address = findViewById(R.id.et_address);
        et_mobile = findViewById(R.id.et_mobile);
        et_witness_1 = findViewById(R.id.et_witness_1);
        et_witness_2 = findViewById(R.id.et_witness_2);
        et_witness_3 = findViewById(R.id.et_witness_3);
        btn_submit = findViewById(R.id.btn_submit);

        // With focus off, tapping does not open the keyboard but fires the click listener. These
        // fields therefore only get text from the picker.
        et_marriage_date.setFocusable(false);
        et_marriage_date.setOnClickListener(v -> showDatePicker(et_marriage_date));

        et_groom_dob.setFocusable(false);
        et_groom_dob.setOnClickListener(v -> showDatePicker(et_groom_dob));

        et_bride_dob.setFocusable(false);
        et_bride_dob.setOnClickListener(v -> showDatePicker(et_bride_dob));
        btn_submit.setOnClickListener(v -> {
            submitMarriageForm();
        });

        // Of the toolbar's four icons, only the back arrow stays visible; the other three are
        // hidden.
        arrov.setVisibility(View.VISIBLE);
        img_start_1.setVisibility(View.GONE);
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);

        toolbar_title.setText("विवाह नोंदणी");

        // Going back ends the activity without submitting, so any entered data is dropped.
        arrov.setOnClickListener(v->
                finish()
        );
    }

    /**
     * One method serves all three date fields: the picker opens on today's date and writes the
     * chosen day into whichever field was passed in, as year-month-day.
     */
    private void showDatePicker(TextInputEditText editText) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, year, month, dayOfMonth) -> {
                    // The picker's month is zero-based, hence the +1. Month index 0 with day 5
                    // ends in "-01-05". Locale.ENGLISH keeps the digits ASCII whatever the device
                    // locale.
                    String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, (month + 1), dayOfMonth);
                    editText.setText(date);
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }

    private void submitMarriageForm() {
        String groomName = et_groom_name.getText().toString().trim();
        String brideName = et_bride_name.getText().toString().trim();
        String marriageDate = et_marriage_date.getText().toString().trim();
        String marriagePlace = et_marriage_place.getText().toString().trim();
        String groomDob = et_groom_dob.getText().toString().trim();
        String brideDob = et_bride_dob.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String witness1 = et_witness_1.getText().toString().trim();
        String witness2 = et_witness_2.getText().toString().trim();
        String witness3 = et_witness_3.getText().toString().trim();

       // Only these four are required. Place, both birth dates, address and witnesses can go out
       // as empty strings. Input of only spaces is empty after trim, so it fails this check.
       if (groomName.isEmpty() || brideName.isEmpty() || marriageDate.isEmpty() || mobile.isEmpty()) {
           Toast.makeText(this, "कृपया सर्व माहिती भरा", Toast.LENGTH_SHORT).show();
           return;
        }

        RegisterMarriageRequest request = new RegisterMarriageRequest();
        request.setGroom_name(groomName);
        request.setBride_name(brideName);
        request.setMarriage_date(marriageDate);
        request.setMarriage_place(marriagePlace);
        request.setGroom_dob(groomDob);
        request.setBride_dob(brideDob);
        request.setAddress(address);
        request.setMobile(mobile);
        request.setWitness_1(witness1);
        request.setWitness_2(witness2);
        request.setWitness_3(witness3);
        request.setUserId(user_id);

        // enqueue returns at once. On Android, Retrofit runs the callback on the main thread, so
        // it can touch views and show dialogs.
        Api apiService = RetrofitClient.getApiService();
        Call<Register_Marriage> call = apiService.registerMarriage(request);
        call.enqueue(new Callback<Register_Marriage>() {
            @Override
            public void onResponse(Call<Register_Marriage> call, Response<Register_Marriage> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Register_Marriage res = response.body();
                    // A false status keeps the activity open and adds the server's message to the
                    // error dialog, so the user can correct the form and submit again.
                    if (res.getStatus()) {
                        showCustomDialog("नोंदणी यशस्वी", true);
                        // The two-second delay lets the success dialog be seen before the activity
                        // closes.
                        new Handler().postDelayed(() -> {
                            finish();
                        }, 2000);
                    } else {
                        showCustomDialog("नोंदणी अयशस्वी: " + res.getMessage(), false);
                    }
                } else {
                    // This covers a non-2xx response or an empty body. No server message is read,
                    // so only a generic toast appears.
                    Toast.makeText(MarriageActivity.this, "सर्व्हर त्रुटी", Toast.LENGTH_LONG).show();
                }
            }
            // The reply can arrive after the user has left the screen. The guard skips building a
            // dialog on a finishing or destroyed activity.
            private void showCustomDialog(String message, boolean isSuccess) {
                if (isFinishing() || isDestroyed()) return;
                Dialog dialog = new Dialog(MarriageActivity.this);
                dialog.setContentView(R.layout.dialog_success);
                // A color of 0 is fully transparent, so only the layout's own background shows
                // around the content.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Back presses and outside taps are ignored, so only the OK button closes the
                // dialog.
                dialog.setCancelable(false);

                TextView dialogMessage = dialog.findViewById(R.id.dialog_message);

                Button btnOk = dialog.findViewById(R.id.btn_ok);

                ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);


                dialogMessage.setText(message);
                if (isSuccess) {
                    imageIcon.setImageResource(R.drawable.ic_success);
                } else {
                    imageIcon.setImageResource(R.drawable.ic_error);
                }
                btnOk.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }

            @Override
            public void onFailure(Call<Register_Marriage> call, Throwable t) {
                // Any thrown error lands here, such as no connection or a body that cannot be
                // parsed. If t has no message, the toast shows "null" after the prefix.
                Toast.makeText(MarriageActivity.this, "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
