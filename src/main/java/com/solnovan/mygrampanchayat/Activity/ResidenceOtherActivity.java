/*
 * Collects a resident's personal, address and Aadhaar details, validates each field in a fixed
 * order and posts them to the residence-other registration API. onCreate binds the views, sets up
 * the back-only toolbar and makes the date-of-birth field open a date picker. submitForm reads
 * every field and stops at the first invalid one, showing a field error or a toast. It then
 * enqueues the Retrofit call, whose callback shows known duplicate messages as Marathi toasts and
 * opens showCustomDialog only when the status is true. The dialog's Ok button only dismisses it,
 * so the form stays open.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.RegisterResidenceOtherRequest;
import com.solnovan.mygrampanchayat.model.Register_Residence_other;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResidenceOtherActivity extends AppCompatActivity {

    /**
     * Form inputs: etApplicantDob is filled by the date picker, and etType must hold "our" or
     * "other" to pass validation.
     */
    private EditText etName, etMobile, etAge, etOccupation, etVillage, etTaluka, etDistrict, etAadhaarNo, etApplicantDob,etType;
    private RadioGroup rgApplicantGender;
    private Button btnSubmit;
    /**
     * Set from the mobile and Aadhaar fields on each submitForm call and checked by regex there.
     */
    private String mobile, aadhar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_residence_other);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        // Initialize all views
        new PrefsManager(this);

        etName = findViewById(R.id.et_name);
        etAge = findViewById(R.id.et_age);
        etOccupation = findViewById(R.id.et_occupation);
        etMobile = findViewById(R.id.et_mobile);
        etVillage = findViewById(R.id.et_village);
        etTaluka = findViewById(R.id.et_taluka);
        etDistrict = findViewById(R.id.et_district);
        etAadhaarNo = findViewById(R.id.et_aadhaar_no);
        etApplicantDob = findViewById(R.id.et_applicant_dob);
        etType = findViewById(R.id.et_type);
        rgApplicantGender = findViewById(R.id.rg_applicant_gender);
        btnSubmit = findViewById(R.id.btn_submit);
        ImageView img_start_1, img_end_1, img_end_2;
        img_start_1 = findViewById(R.id.img_start_1);
        img_end_1 = findViewById(R.id.img_end_1);
        img_end_2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("राहिवासी स्वयं घोषणा पत्र नोंदणी");
        // Only the back arrow stays visible in the toolbar, and tapping it closes the screen.
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        img_start_1.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);
        arrov.setOnClickListener(v -> finish());

        // Tapping the date-of-birth field opens the picker, which overwrites the field's text with
        // the chosen date.
        etApplicantDob.setOnClickListener(v -> showDatePickerDialog(etApplicantDob));

        btnSubmit.setOnClickListener(v -> submitForm());
    }

    /**
     * Opens a date picker that starts on today's date and writes the picked date into editText as
     * year-MM-dd. DatePickerDialog months are zero-based, hence the +1: month index 2 and day 5
     * give "-03-05" after the year, with %02d padding single digits. Locale.ENGLISH keeps the
     * digits ASCII whatever the device locale is.
     */
    private void showDatePickerDialog(EditText editText) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    String date = selectedYear + "-" + String.format(Locale.ENGLISH, "%02d", (selectedMonth + 1)) + "-" + String.format(Locale.ENGLISH, "%02d", selectedDay);
                    editText.setText(date);
                }, year, month, day);
        datePickerDialog.show();
    }


    /**
     * Maps the checked radio button to the text the API receives. With nothing checked,
     * getCheckedRadioButtonId returns -1, which matches no id, so the empty string is returned and
     * submitForm rejects it.
     */
    private String getSelectedGender() {
        int selectedId = rgApplicantGender.getCheckedRadioButtonId();
        if (selectedId == R.id.rb_applicant_male) {
            return "Male";
        } else if (selectedId == R.id.rb_applicant_female) {
            return "Female";
        } else if (selectedId == R.id.rb_applicant_other) {
            return "Other";
        } else {
            return "";
        }
    }

    /**
     * Reads every field, validates them in a fixed order and stops at the first failure, so the
     * user sees one error at a time. Text fields get setError and focus, while mobile, Aadhaar and
     * gender use a toast instead. The request is built and enqueued only when every check passes.
     */
    private void submitForm() {
        String name = etName.getText().toString().trim();
        String occupation = etOccupation.getText().toString().trim();
        String village = etVillage.getText().toString().trim();
        String taluka = etTaluka.getText().toString().trim();
        String district = etDistrict.getText().toString().trim();
        String applicantDob = etApplicantDob.getText().toString().trim();
        String applicantGender = getSelectedGender();
        String type = etType.getText().toString().trim();
        mobile = etMobile.getText().toString().trim();
        aadhar = etAadhaarNo.getText().toString().trim();

        // Basic validation
        if (name.isEmpty()) {
            etName.setError("नाव आवश्यक आहे");
            etName.requestFocus();
            return;
        }

        // Age is parsed to an int for the request: "abc" or a value beyond int range throws
        // NumberFormatException, and "0" or "-3" fails the positive check.
        String ageStr = etAge.getText().toString().trim();
        if (ageStr.isEmpty()) {
            etAge.setError("Please enter age");
            etAge.requestFocus();
            return;
        }
        int age;
        try {
            age = Integer.parseInt(ageStr);
            if (age <= 0) {
                etAge.setError("Please enter a valid age");
                etAge.requestFocus();
                return;
            }
        } catch (NumberFormatException e) {
            etAge.setError("Invalid number");
            etAge.requestFocus();
            return;
        }

        if (occupation.isEmpty()) {
            etOccupation.setError("व्यवसाय आवश्यक आहे");
            etOccupation.requestFocus();
            return;
        }

        // Requires exactly ten digits with the first one from 6 to 9, so a ten-digit string
        // starting with 5 is rejected, as is one with inner spaces or a +91 prefix.
        if (mobile == null || !mobile.matches("^[6-9]\\d{9}$")) {
            Toast.makeText(this, "वैध मोबाईल नंबर प्रविष्ट करा", Toast.LENGTH_SHORT).show();
            return;
        }

        // Requires exactly twelve digits with no separators, so a number written in groups with
        // spaces or dashes fails.
        if (aadhar == null || !aadhar.matches("^\\d{12}$")) {
            Toast.makeText(this, "१२ अंकी आधार क्रमांक प्रविष्ट करा", Toast.LENGTH_SHORT).show();
            return;
        }

        if (village.isEmpty()) {
            etVillage.setError("गाव आवश्यक आहे");
            etVillage.requestFocus();
            return;
        }

        if (taluka.isEmpty()) {
            etTaluka.setError("तालुका आवश्यक आहे");
            etTaluka.requestFocus();
            return;
        }

        if (district.isEmpty()) {
            etDistrict.setError("जिल्हा आवश्यक आहे");
            etDistrict.requestFocus();
            return;
        }

        if (applicantDob.isEmpty()) {
            etApplicantDob.setError("अर्जदाराची जन्मतारीख आवश्यक आहे");
            etApplicantDob.requestFocus();
            return;
        }

        if (applicantGender == null || applicantGender.isEmpty()) {
            Toast.makeText(this, "लिंग निवडा", Toast.LENGTH_SHORT).show();
            return;
        }

        // The check ignores case, so "OUR" or "Other" pass, but the typed text is sent with its
        // original case.
        if (!type.equalsIgnoreCase("our") && !type.equalsIgnoreCase("other")) {
            etType.setError("Type 'our' किंवा 'other' असणे आवश्यक आहे");
            etType.requestFocus();
            return;
        }

        // All validations passed, proceed with API call

        RegisterResidenceOtherRequest request = new RegisterResidenceOtherRequest(name, age, occupation, mobile, village, taluka, district, aadhar, applicantDob, applicantGender, type);

        // The request carries age as the parsed int, not the typed string, together with the
        // trimmed text of every other field.
        Call<Register_Residence_other> call = RetrofitClient.getApiService().registerResidenceOther(request);
        call.enqueue(new Callback<Register_Residence_other>() {
            @Override
            public void onResponse(Call<Register_Residence_other> call, Response<Register_Residence_other> response) {
                // HTTP errors and empty bodies get the same network-error toast as a transport
                // failure, so the user can't tell them apart.
                if (response.isSuccessful() && response.body() != null) {
                    Register_Residence_other res = response.body();
                    if (res.getStatus()) {
                        showCustomDialog("नोंदणी यशस्वी", true);
                    } else {
                        String msg = res.getMessage();
                        // Known duplicate messages are compared ignoring case and shown in
                        // Marathi; any other server message is shown as received.
                        if ("Mobile number already registered".equalsIgnoreCase(msg)) {
                            Toast.makeText(ResidenceOtherActivity.this, "हा मोबाईल नंबर आधीच नोंदणीकृत आहे", Toast.LENGTH_LONG).show();
                        } else if ("Aadhar number already registered".equalsIgnoreCase(msg)) {
                            Toast.makeText(ResidenceOtherActivity.this, "हा आधार क्रमांक आधीच नोंदणीकृत आहे", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ResidenceOtherActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(ResidenceOtherActivity.this, "नेटवर्क त्रुटी", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Register_Residence_other> call, Throwable t) {
                Toast.makeText(ResidenceOtherActivity.this, "नेटवर्क त्रुटी", Toast.LENGTH_LONG).show();
            }
        });
    }


    private void showCustomDialog(String message, boolean isSuccess) {
        // No dialog is shown if the response arrives after the activity has started finishing,
        // since a dialog can't be attached to a window that is going away.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable, so only the Ok button closes it.
        dialog.setCancelable(false);

        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);

        dialogMessage.setText(message);
        imageIcon.setImageResource(isSuccess ? R.drawable.ic_success : R.drawable.ic_error);

        // Only dismisses the dialog; the activity stays open with the submitted values still in
        // the fields.
        btnOk.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

}
