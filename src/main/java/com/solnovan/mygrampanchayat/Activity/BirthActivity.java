/*
 * Collects a birth registration form, checks it on the device and posts it to the portal through
 * RetrofitClient. onCreate binds the views, wires the date picker and the submit button, and fills
 * mobile and house number from PrefsManager. A submit tap runs validateInputs and only calls
 * submitBirthForm when it returns true. The reply then leads to one of four outcomes: the success
 * dialog, a duplicate-record toast, a failure toast carrying the server message, or a server or
 * network error toast. Only the success dialog's OK closes the screen.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.solnovan.mygrampanchayat.model.RegisterBirthRequest;
import com.solnovan.mygrampanchayat.model.Register_Birth;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Birth registration for the user's own family. Mobile and house number are prefilled from the
 * stored user; every field is required and the form is posted as a RegisterBirthRequest.
 */
public class BirthActivity extends AppCompatActivity {

    /**
     * Looked up once in onCreate, then read by validateInputs and submitBirthForm on every submit.
     */
    private EditText et_applicant_name, et_child_name, et_mother_name, et_father_name,
            et_birth_date, et_birth_place, et_address, et_mobile, et_house_no;
    /**
     * getCheckedRadioButtonId returns -1 while no gender is chosen, which validateInputs tests
     * for.
     */
    private RadioGroup rg_gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth);
        // Asks for dark status bar icons so they stay visible over a light toolbar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        et_applicant_name = findViewById(R.id.et_applicant_name);
        et_child_name = findViewById(R.id.et_child_name);
        et_mother_name = findViewById(R.id.et_mother_name);
        et_father_name = findViewById(R.id.et_father_name);
        et_birth_date = findViewById(R.id.et_birth_date);
        et_birth_place = findViewById(R.id.et_birth_place);
        et_address = findViewById(R.id.et_address);
        et_mobile = findViewById(R.id.et_mobile);
        et_house_no = findViewById(R.id.et_house_no);
        rg_gender = findViewById(R.id.rg_gender);
        Button btn_submit = findViewById(R.id.btn_submit);

        ImageView arrov = findViewById(R.id.arrov);
        // The shared toolbar layout has several image slots; all but the back arrow are hidden
        // here, and the arrow just finishes the activity.
        findViewById(R.id.img_start_1).setVisibility(View.GONE);
        findViewById(R.id.img_end_1).setVisibility(View.GONE);
        findViewById(R.id.img_end_2).setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);
        arrov.setOnClickListener(v -> finish());
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("जन्म नोंदणी");

        // The date field is filled only through showDatePicker, so its text always has the
        // yyyy-MM-dd form that picker writes.
        et_birth_date.setOnClickListener(v -> showDatePicker());
        // No request is built unless every check passes, so submitBirthForm can rely on a chosen
        // gender and non-empty fields.
        btn_submit.setOnClickListener(v -> {
            if (validateInputs()) {
                submitBirthForm();
            }
        });

        // These are only starting values: the user can edit them, and validateInputs checks them
        // like typed text, so a stored mobile that is not 10 characters long blocks submit.
        PrefsManager prefs = new PrefsManager(this);
        et_mobile.setText(prefs.getUserMobile());
        et_house_no.setText(prefs.getUserHouseNo());
    }

    /**
     * Opens on today's date. DatePicker months are 0-based, hence month + 1: picking 5 March 2021
     * gives month 2 and the text "2021-03-05". Locale.ENGLISH keeps the digits ASCII on any device
     * language.
     */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, month, day) -> et_birth_date.setText(
                        String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at now, so a future birth date cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Checks fields in on-screen order and stops at the first failure.
     */
    private boolean validateInputs() {
        // The || chain short-circuits, so only the first empty field gets its error; the rest stay
        // unmarked until a later tap.
        if (isEmpty(et_applicant_name, "अर्जदाराचे नाव आवश्यक आहे")
                || isEmpty(et_child_name, "मुलाचे नाव आवश्यक आहे")
                || isEmpty(et_mother_name, "आईचे नाव आवश्यक आहे")
                || isEmpty(et_father_name, "वडिलांचे नाव आवश्यक आहे")
                || isEmpty(et_birth_date, "जन्मतारीख आवश्यक आहे")
                || isEmpty(et_birth_place, "जन्मस्थान आवश्यक आहे")) {
            return false;
        }
        // -1 means no radio button is checked; the gender message goes out as a Toast rather than
        // a field error.
        if (rg_gender.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "कृपया लिंग निवडा", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isEmpty(et_address, "पत्ता आवश्यक आहे")) {
            return false;
        }
        // Counts characters after trimming, not digits: "98765 4321" is 10 characters and passes,
        // and any 8-character entry fails.
        if (et_mobile.getText().toString().trim().length() != 10) {
            et_mobile.setError("वैध 10 अंकी मोबाईल नंबर आवश्यक आहे");
            return false;
        }
        // Last check; the method returns true only when every earlier step passed.
        return !isEmpty(et_house_no, "घर क्रमांक आवश्यक आहे");
    }

    /**
     * Trimming makes a field of only spaces count as empty. On failure it sets the error on the
     * field itself and returns true, so callers read true as "stop".
     */
    private boolean isEmpty(EditText field, String error) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(error);
            return true;
        }
        return false;
    }

    private void submitBirthForm() {
        // Safe to look up only after validateInputs, which guarantees a checked id; otherwise
        // findViewById(-1) would give null.
        RadioButton genderButton = findViewById(rg_gender.getCheckedRadioButtonId());
        // Argument order must match the RegisterBirthRequest constructor. Gender is sent as the
        // chosen button's visible label, untrimmed.
        RegisterBirthRequest request = new RegisterBirthRequest(
                et_applicant_name.getText().toString().trim(),
                et_child_name.getText().toString().trim(),
                et_mother_name.getText().toString().trim(),
                et_father_name.getText().toString().trim(),
                et_birth_date.getText().toString().trim(),
                et_birth_place.getText().toString().trim(),
                genderButton.getText().toString(),
                et_address.getText().toString().trim(),
                et_mobile.getText().toString().trim(),
                et_house_no.getText().toString().trim());

        // RetrofitClient posts callbacks through a main-looper Handler, so the Toasts and the
        // dialog below run on the UI thread.
        Call<Register_Birth> call = RetrofitClient.getApiService().registerBirth(request);
        call.enqueue(new Callback<Register_Birth>() {
            @Override
            public void onResponse(Call<Register_Birth> call, Response<Register_Birth> response) {
                // A non-2xx code or an empty body both end in the generic server error toast. Only
                // a 2xx reply with a body reaches the status checks.
                if (response.isSuccessful() && response.body() != null) {
                    Register_Birth res = response.body();
                    if (res.getStatus()) {
                        showCustomDialog("नोंदणी यशस्वी");
                    } else if ("This birth registration already exists.".equals(res.getMessage())) {
                        Toast.makeText(BirthActivity.this, "जन्म नोंदणी आधीच झाली आहे", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BirthActivity.this, "नोंदणी अयशस्वी: " + res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BirthActivity.this, "सर्व्हर त्रुटी", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Register_Birth> call, Throwable t) {
                // Reached when no usable reply arrives, for example no connection or a body Gson
                // cannot parse; the throwable's message is appended.
                Toast.makeText(BirthActivity.this, "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The success dialog; OK closes the form.
     */
    private void showCustomDialog(String message) {
        // The reply can arrive after the user has left the screen. A Dialog cannot be shown on an
        // activity that is finishing or destroyed, so the dialog is skipped.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success);
        // A transparent window background lets the dialog_success layout's own shape be the
        // visible edge.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close it, so OK is the only way out and always finishes the
        // form.
        dialog.setCancelable(false);

        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        dialogMessage.setText(message);
        imageIcon.setImageResource(R.drawable.ic_success);
        btnOk.setOnClickListener(v -> {
            // The dialog is dismissed before finish so its window goes away with the activity
            // still alive.
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }
}
