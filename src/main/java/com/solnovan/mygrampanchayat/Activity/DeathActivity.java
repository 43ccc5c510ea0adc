/*
 * Collects a death-registration form, checks it field by field, and posts it to the registration
 * API in the background. onCreate binds the views and turns the date and time fields into picker
 * launchers. It also fills in the mobile and house number from the stored login and wires the
 * submit button to validateInputs followed by submitDeathForm. submitDeathForm builds a
 * RegisterDeathRequest from the trimmed field text and the stored user_id, then shows a blocking
 * progress dialog and enqueues the Retrofit call. The callback dismisses that dialog and reports
 * the outcome with a toast, or on success with a dialog whose OK button closes the screen.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.RegisterDeathRequest;
import com.solnovan.mygrampanchayat.model.Register_Death;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeathActivity extends AppCompatActivity {

    /**
     * Toolbar icons from the shared toolbar layout; onCreate hides all but arrov, which acts as
     * the back button.
     */
    ImageView img_end_1, arrov, img_end_2, img_start_1;

    TextView toolbar_title;

    private EditText et_full_name, et_death_date, et_death_time, et_death_place,
            et_death_reason, et_address, et_relation_with_deceased,
            et_applicant_name, et_mobile, et_house_no;
    private RadioGroup rg_gender;
    private Button btn_submit;

    /**
     * Read from PrefsManager in onCreate. user_id goes only into the request, while house and
     * mobile1 only seed the editable fields, so the user's edits to those fields are what get
     * sent.
     */
    String user_id, house, mobile1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        et_full_name = findViewById(R.id.et_full_name);
        et_death_date = findViewById(R.id.et_death_date);
        et_death_time = findViewById(R.id.et_death_time);

        // With focus disabled, a tap reaches the click listener instead of raising the keyboard,
        // so the date can only be set through the picker in the yyyy-MM-dd form it writes.
        et_death_date.setFocusable(false);
        et_death_date.setOnClickListener(v -> showDatePicker());

        // Same approach as the date field, so the time always arrives as HH:mm from the picker.
        et_death_time.setFocusable(false);
        et_death_time.setOnClickListener(v -> showTimePicker());



        et_death_place = findViewById(R.id.et_death_place);
        et_death_reason = findViewById(R.id.et_death_reason);
        et_address = findViewById(R.id.et_address);
        et_relation_with_deceased = findViewById(R.id.et_relation_with_deceased);
        et_applicant_name = findViewById(R.id.et_applicant_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_house_no = findViewById(R.id.et_house_no);
        rg_gender = findViewById(R.id.rg_gender);
        btn_submit = findViewById(R.id.btn_submit);

        arrov = findViewById(R.id.arrov);
        img_start_1 = findViewById(R.id.img_start_1);
        img_end_1 = findViewById(R.id.img_end_1);
        img_end_2 = findViewById(R.id.img_end_2);
        toolbar_title = findViewById(R.id.toolbar_title);

        // Setup toolbar visibility
        arrov.setVisibility(View.VISIBLE);
        img_start_1.setVisibility(View.GONE);
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);

        toolbar_title.setText("मृत्यू नोंदणी");

        // Closes the screen without keeping anything typed into the form.
        arrov.setOnClickListener(v -> {
            finish();
        });
        // The form is sent only when every check passes; a failed check leaves the screen as it
        // is, with the first problem flagged.
        btn_submit.setOnClickListener(v -> {
            if (validateInputs()) {
                submitDeathForm();
            }
        });

        // Values from the stored login prefill mobile and house number; the fields' text is sent.
        // user_id is sent with the request.
        PrefsManager prefs = new PrefsManager(this);
        house=prefs.getUserHouseNo();
        mobile1=prefs.getUserMobile();
        user_id=prefs.getUserId();

        // Prefilled values are only a starting point, and validation still applies to whatever the
        // fields hold at submit time.
        et_mobile.setText(mobile1);
        et_house_no.setText(house);
    
    
    }

    /**
     * Opens a 24-hour picker preset to the current time and writes the choice zero-padded, so hour
     * 9 and minute 5 become 09:05.
     */
    private void showTimePicker() {
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(
                this,
                (view, selectedHour, selectedMinute) -> {
                    // Format: HH:mm (24-hour format)
                    String formattedTime = String.format(Locale.ENGLISH, "%02d:%02d", selectedHour, selectedMinute);
                    et_death_time.setText(formattedTime);
                },
                hour, minute,
                true  // true = 24 hour format, false = 12 hour format
        );
        timePickerDialog.show();
    }

    /**
     * Opens a picker preset to today's date. The callback shifts the 0-based month before
     * formatting, so month index 0 with day 5 is written as MM-dd 01-05 after the four-digit year.
     */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH); // Starts from 0
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // selectedMonth is 0-based so add +1
                    String formattedDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d",
                            selectedYear, selectedMonth + 1, selectedDay);
                    et_death_date.setText(formattedDate);
                },
                year, month, day
        );
        datePickerDialog.show();
    }

    /**
     * Checks the fields in form order and returns false at the first failure, so later fields are
     * not flagged until the earlier ones pass. Text fields get an inline error, while the gender
     * group gets a toast because a RadioGroup shows no error text.
     */
    private boolean validateInputs() {

        if (TextUtils.isEmpty(et_full_name.getText())) {
            et_full_name.setError("पूर्ण नाव आवश्यक आहे");
            return false;
        }

        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (rg_gender.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "कृपया लिंग निवडा", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(et_death_date.getText())) {
            et_death_date.setError("मृत्यू तारीख आवश्यक आहे");
            return false;
        }

        if (TextUtils.isEmpty(et_death_time.getText())) {
            et_death_time.setError("मृत्यू वेळ आवश्यक आहे");
            return false;
        }

        if (TextUtils.isEmpty(et_death_place.getText())) {
            et_death_place.setError("मृत्यू स्थान आवश्यक आहे");
            return false;
        }

        if (TextUtils.isEmpty(et_death_reason.getText())) {
            et_death_reason.setError("मृत्यूचे कारण आवश्यक आहे");
            return false;
        }

        if (TextUtils.isEmpty(et_address.getText())) {
            et_address.setError("पत्ता आवश्यक आहे");
            return false;
        }

        if (TextUtils.isEmpty(et_relation_with_deceased.getText())) {
            et_relation_with_deceased.setError("नातं आवश्यक आहे");
            return false;
        }

        if (TextUtils.isEmpty(et_applicant_name.getText())) {
            et_applicant_name.setError("अर्जदाराचे नाव आवश्यक आहे");
            return false;
        }

        // Only the trimmed length is tested, so any 10 characters pass, while 9 or 11 characters
        // fail.
        String mobile = et_mobile.getText().toString().trim();
        if (mobile.isEmpty() || mobile.length() != 10) {
            et_mobile.setError("वैध 10 अंकी मोबाईल नंबर आवश्यक आहे");
            return false;
        }

        if (TextUtils.isEmpty(et_house_no.getText())) {
            et_house_no.setError("घर क्रमांक आवश्यक आहे");
            return false;
        }

        return true;
    }


    private void submitDeathForm() {
        // Runs the same checks again, so this method cannot send an incomplete form even when
        // called without the button's check.
        if (!validateInputs()) return;

        String full_name = et_full_name.getText().toString().trim();
        String death_date = et_death_date.getText().toString().trim();
        String death_time = et_death_time.getText().toString().trim();
        String death_place = et_death_place.getText().toString().trim();
        String death_reason = et_death_reason.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String relation = et_relation_with_deceased.getText().toString().trim();
        String applicant_name = et_applicant_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String house_no = et_house_no.getText().toString().trim();

        // The gender sent is the selected button's visible label, so it follows the layout's
        // wording; the empty string covers an id that does not resolve to a view.
        int selectedGenderId = rg_gender.getCheckedRadioButtonId();
        RadioButton selectedGenderButton = findViewById(selectedGenderId);
        String gender = selectedGenderButton != null ? selectedGenderButton.getText().toString() : "";

        RegisterDeathRequest request = new RegisterDeathRequest(
                user_id, full_name, gender, death_date, death_time, death_place, death_reason,
                address, relation, applicant_name, mobile, house_no
        );

        // Non-cancelable, so the user cannot start a second submission while this one is pending;
        // both the response and the failure callbacks dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(DeathActivity.this);
        progressDialog.setMessage("नोंदणी चालू आहे...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, which lets them touch views directly.
        Call<Register_Death> call = RetrofitClient.getApiService().registerDeath(request);
        call.enqueue(new Callback<Register_Death>() {
            @Override
            public void onResponse(Call<Register_Death> call, Response<Register_Death> response) {
                progressDialog.dismiss();

                // A non-2xx status or an empty body counts as a server error; otherwise the status
                // flag in the body decides the outcome.
                if (response.isSuccessful() && response.body() != null) {
                    Register_Death res = response.body();
                    if (res.getStatus()) {
                        showCustomDialog("नोंदणी यशस्वी", true);
                    } else if ("This death record already exists.".equals(res.getMessage())) {
                        Toast.makeText(DeathActivity.this, "नोंदणी आधीच झाली आहे", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DeathActivity.this, "नोंदणी अयशस्वी: " + res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DeathActivity.this, "सर्व्हर त्रुटी", Toast.LENGTH_SHORT).show();
                }
            }

            private void showCustomDialog(String message, boolean isSuccess) {
                // A response can arrive after the user has left the screen, and showing a dialog
                // on a finishing or destroyed activity would fail, so the result is dropped
                // instead.
                if (isFinishing() || isDestroyed()) return;
                Dialog dialog = new Dialog(DeathActivity.this);
                dialog.setContentView(R.layout.dialog_success); // custom layout
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);

                TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
                Button btnOk = dialog.findViewById(R.id.btn_ok);
                ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);
                String displayMessage;
                // Known server messages are compared case-insensitively and replaced with local
                // text, and they force the error icon whatever flag the caller passed; any other
                // message is shown as given.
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
                // Close the screen once the user has seen the result
                btnOk.setOnClickListener(v -> {
                    // The dialog is dismissed before finish so its window does not outlive the
                    // activity.
                    dialog.dismiss();
                    finish();
                });

                dialog.show();
            }

            @Override
            public void onFailure(Call<Register_Death> call, Throwable t) {
                // Network and conversion failures arrive here. The screen stays open with the
                // entered data, so the user can submit again after reading the error toast.
                progressDialog.dismiss();
                Toast.makeText(DeathActivity.this, "त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
