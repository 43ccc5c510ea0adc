/*
 * Collects a longer destitute-registration form that adds village, taluka, district, Aadhaar
 * number, a second birth date, gender and type, validates it field by field, and posts it through
 * Retrofit. onCreate wires the toolbar back arrow, two date pickers and the submit button.
 * submitForm reads every field and stops at the first failing check, putting an inline error and
 * focus on that field (or showing a toast for gender). It then builds a
 * RegisterDestituteOtherRequest and enqueues it. Server replies become toasts or, on success, a
 * dialog from showCustomDialog whose OK button only dismisses it, so the activity stays open.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solnovan.mygrampanchayat.Api.Api;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.RegisterDestituteOtherRequest;
import com.solnovan.mygrampanchayat.model.Register_Destitute_other;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DestituteOtherActivity extends AppCompatActivity {


    private EditText etName, etDob, etAge, etAddress, etContact, etReason;
    private EditText etVillage, etTaluka, etDistrict, etAadhaarNo, etApplicantDob, etType;
    private RadioGroup rgApplicantGender;
    private Button btnSubmit;

    int user_id;
    String mobile,aadhar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destitute_other);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        PrefsManager prefs = new PrefsManager(this);
        // Integer.parseInt throws NumberFormatException if the stored id string is not a plain
        // integer, and that would stop onCreate here.
        user_id = Integer.parseInt(prefs.getUserId());




        // The toolbar views are locals because they are only configured once, in this method.
        ImageView imgStart, imgEnd1, imgEnd2, arrov;

        TextView title;

        imgStart = findViewById(R.id.img_start_1);
        imgEnd1 = findViewById(R.id.img_end_1);
        imgEnd2 = findViewById(R.id.img_end_2);
        arrov = findViewById(R.id.arrov);
        title = findViewById(R.id.toolbar_title);
        title.setText("निराधार नोंदणी");

        imgEnd1.setVisibility(View.GONE);
        imgEnd2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);


        arrov.setOnClickListener(v -> {

            finish();
        });




        etName = findViewById(R.id.et_name);
        etDob = findViewById(R.id.et_dob);
        etAge = findViewById(R.id.et_age);
        etAddress = findViewById(R.id.et_address);
        etContact = findViewById(R.id.et_contact);
        etReason = findViewById(R.id.et_reason);

        etVillage = findViewById(R.id.et_village);
        etTaluka = findViewById(R.id.et_taluka);
        etDistrict = findViewById(R.id.et_district);
        etAadhaarNo = findViewById(R.id.et_aadhaar_no);
        etApplicantDob = findViewById(R.id.et_applicant_dob);
        etType = findViewById(R.id.et_type);

        rgApplicantGender = findViewById(R.id.rg_applicant_gender);
        btnSubmit = findViewById(R.id.btn_submit);

        // Set click listeners for Date Pickers
        etDob.setOnClickListener(v -> showDatePickerDialog(etDob));
        // Both date fields share one picker routine; each tap opens a fresh dialog preset to
        // today's date.
        etApplicantDob.setOnClickListener(v -> showDatePickerDialog(etApplicantDob));

        btnSubmit.setOnClickListener(v -> submitForm());
    }

    /**
     * Writes the date as year-MM-dd: the year is joined unpadded, while month and day are
     * zero-padded. For example, the 5th of the first month arrives as month 0, and 0+1 gives "01"
     * with day "05".
     */
    private void showDatePickerDialog(final EditText editText) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year1, monthOfYear, dayOfMonth) -> {
                    String date = year1 + "-"
                            + String.format(Locale.ENGLISH, "%02d", (monthOfYear + 1)) + "-"
                            + String.format(Locale.ENGLISH, "%02d", dayOfMonth);
                    editText.setText(date);
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Maps the checked radio button to the label sent to the server. With none checked, the id
     * matches no button and "" is returned, which submitForm treats as missing.
     */
    private String getSelectedGender() {
        int selectedGenderId = rgApplicantGender.getCheckedRadioButtonId();
        if (selectedGenderId == R.id.rb_applicant_male) {
            return "Male";
        } else if (selectedGenderId == R.id.rb_applicant_female) {
            return "Female";
        } else if (selectedGenderId == R.id.rb_applicant_other) {
            return "Other";
        }
        return "";
    }


    /**
     * Reads all fields first, then checks them in on-screen order and returns at the first
     * failure, so only one error shows at a time. Reason is never checked and may be empty.
     */
    private void submitForm() {
        String name = etName.getText().toString().trim();
        String dob = etDob.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        String reason = etReason.getText().toString().trim();

        String village = etVillage.getText().toString().trim();
        String taluka = etTaluka.getText().toString().trim();
        String district = etDistrict.getText().toString().trim();
        String aadhaarNo = etAadhaarNo.getText().toString().trim();

        String applicantDob = etApplicantDob.getText().toString().trim();
        String applicantGender = getSelectedGender();
        String type = etType.getText().toString().trim();


        // 1. Name Validation
        if (name.isEmpty()) {
            etName.setError("नाव आवश्यक आहे");

            etName.requestFocus();
            return;
        }

// 2. DOB Validation
        if (dob.isEmpty()) {
            etDob.setError("जन्मतारीख आवश्यक आहे");

            etDob.requestFocus();
            return;
        }

// 3. Age Validation
        String ageStr = etAge.getText().toString().trim();

        if (ageStr.isEmpty()) {
            etAge.setError("Please enter age");
            etAge.requestFocus();
            return;
        }

        // parseInt rejects non-digits and values beyond int range with NumberFormatException. For
        // example, "0" and "-3" parse but fail the greater-than-zero rule, while "12a" reaches the
        // catch. The parsed int, not the text, goes into the request.
        int age = 0;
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


// 4. Address Validation
        if (address.isEmpty()) {
            etAddress.setError("पत्ता आवश्यक आहे");

            etAddress.requestFocus();
            return;
        }

// 5. Contact Validation (10 digit starting from 6-9)
        if (!contact.matches("^[6-9]\\d{9}$")) {
            etContact.setError("वैध मोबाईल क्रमांक टाका");

            etContact.requestFocus();
            return;
        }

// 6. Aadhaar Number Validation
        if (!aadhaarNo.matches("^\\d{12}$")) {
            etAadhaarNo.setError("१२ अंकी आधार क्रमांक टाका");

            etAadhaarNo.requestFocus();
            return;
        }

// 7. Applicant DOB Validation
        if (applicantDob.isEmpty()) {
            etApplicantDob.setError("अर्जदाराची जन्मतारीख आवश्यक आहे");

            etApplicantDob.requestFocus();
            return;
        }

// 8. Gender Validation
        if (applicantGender == null || applicantGender.isEmpty()) {
            Toast.makeText(this, "लिंग निवडा", Toast.LENGTH_SHORT).show();
            return;
        }

// 9. Type Validation
        if (!type.equalsIgnoreCase("our") && !type.equalsIgnoreCase("other")) {
            etType.setError("Type 'our' किंवा 'other' असणे आवश्यक आहे");

            etType.requestFocus();
            return;
        }



        // The argument order must follow the constructor's parameters. Every argument except age
        // is a String, so swapping two of them would still compile.
        RegisterDestituteOtherRequest request = new RegisterDestituteOtherRequest(
                name, dob, age, address, contact, reason,
                village, taluka, district, aadhaarNo, applicantDob, applicantGender, type
        );

        Api api = RetrofitClient.getApiService();
        Call<Register_Destitute_other> call = api.registerDestituteOther(request);

        call.enqueue(new Callback<Register_Destitute_other>() {
            @Override
            public void onResponse(Call<Register_Destitute_other> call, Response<Register_Destitute_other> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Register_Destitute_other res = response.body();
                    // true opens the success dialog. false shows the server message, except that
                    // exactly "This record already exists." is replaced by a Marathi notice; this
                    // match is case-sensitive, unlike the ones in showCustomDialog.
                    if (res.getStatus()) {
                        showCustomDialog("नोंदणी यशस्वी", true);
                    } else {
                        String msg = res.getMessage();

                        if ("This record already exists.".equals(msg)) {
                            Toast.makeText(DestituteOtherActivity.this, "नोंदणी आधीच झाली आहे", Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(DestituteOtherActivity.this,msg, Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    // For non-2xx replies the raw error body is logged and shown in full. Any
                    // exception while reading it, including a missing body, falls through to the
                    // generic unknown-error toast.
                    try {
                        String errorBody = response.errorBody().string();
                        Log.e("DestituteRegisterError", "Error: " + errorBody);
                        Toast.makeText(DestituteOtherActivity.this, "त्रुटी: " + errorBody, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(DestituteOtherActivity.this, "अज्ञात त्रुटी", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Register_Destitute_other> call, Throwable t) {
                // The throwable's message is only logged; the user sees a generic network-error
                // toast.
                Log.e("DestituteRegisterError", "Failure: " + t.getMessage());
                Toast.makeText(DestituteOtherActivity.this, "नेटवर्क त्रुटी", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a non-cancelable result dialog. Three known duplicate messages are matched ignoring
     * case, translated to Marathi and forced to the error icon, and any other text is shown
     * unchanged. OK only dismisses the dialog, leaving the filled form on screen.
     */
    private void showCustomDialog(String message, boolean isSuccess) {
        // The response can arrive after the activity has begun closing, and a dialog on a
        // finishing or destroyed activity would fail to attach, so it is skipped.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);

        String displayMessage;

        // ✅ Handle case-insensitive API message
        if ("Mobile number already registered".equalsIgnoreCase(message)) {
            displayMessage = "हा मोबाईल नंबर आधीच नोंदणीकृत आहे";
            isSuccess = false;
        } else if ("Aadhar number already registered".equalsIgnoreCase(message)) {
            displayMessage = "हा आधार क्रमांक आधीच नोंदणीकृत आहे";
            isSuccess = false;
        } else if ("This declaration already exists.".equalsIgnoreCase(message)) {
            displayMessage = "नोंदणी आधीच झाली आहे";
            isSuccess = false;
        } else {
            displayMessage = message;
        }

        // ✅ Final display message

        dialogMessage.setText(displayMessage);

        // ✅ Set success/error image
        if (isSuccess) {
            imageIcon.setImageResource(R.drawable.ic_success);
        } else {
            imageIcon.setImageResource(R.drawable.ic_error);
        }

        btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
