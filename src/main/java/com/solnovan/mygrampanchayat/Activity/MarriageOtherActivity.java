/*
 * Collects a marriage registration form, checks its fields in a fixed order, and posts them
 * through the Retrofit API service. onCreate looks up the views, attaches date pickers and the
 * submit handler, reads the stored user id, then sets up the shared toolbar so only the back arrow
 * shows. submitForm reads every field and stops at the first failed check with a field error or
 * toast. Otherwise it builds the request and enqueues the call. The callback passes the server's
 * status and message to showCustomDialog, which maps known duplicate-registration messages to
 * local text and an error icon.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.RegisterMarriageOtherRequest;
import com.solnovan.mygrampanchayat.model.Register_Marriage_other;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarriageOtherActivity extends AppCompatActivity {

    /**
     * Form inputs looked up in initViews. etType holds free text that submitForm accepts only as
     * "our" or "other", ignoring case.
     */
    EditText etGroomName, etBrideName, etMarriageDate, etMarriagePlace, etGroomDOB, etBrideDOB,
            etAddress, etMobile, etWitness1, etWitness2, etWitness3, etVillage, etTaluka, etDistrict,
            etAadhaarNo,etApplicantDOB, etType;

    Button btnSubmit;
    RadioGroup rgApplicantGender;
    String mobile,aadhar;
    /**
     * Set in prefillData by parsing the id stored in PrefsManager. A stored value that is not a
     * whole number makes parseInt throw during onCreate.
     */
    int user_id ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_other);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // initViews must run before setListeners, because the listeners are attached to the views
        // it looks up; in the other order the fields would still be null.
        initViews();
        setListeners();
        prefillData();
        // Toolbar views from the shared layout. The three extra icons are hidden and the back
        // arrow closes this screen.
        ImageView imgStart = findViewById(R.id.img_start_1);
        ImageView img_end_1 = findViewById(R.id.img_end_1);
        ImageView img_end_2 = findViewById(R.id.img_end_2);
        ImageView arrov = findViewById(R.id.arrov);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("विवाह नोंदणी");
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);
        arrov.setOnClickListener(v -> finish());
    }

    private void initViews() {
        etGroomName = findViewById(R.id.et_groom_name);
        etBrideName = findViewById(R.id.et_bride_name);
        etMarriageDate = findViewById(R.id.et_marriage_date);
        etMarriagePlace = findViewById(R.id.et_marriage_place);
        etGroomDOB = findViewById(R.id.et_groom_dob);
        etBrideDOB = findViewById(R.id.et_bride_dob);
        etAddress = findViewById(R.id.et_address);
        etMobile = findViewById(R.id.et_mobile);
        etWitness1 = findViewById(R.id.et_witness_1);
        etWitness2 = findViewById(R.id.et_witness_2);
        etWitness3 = findViewById(R.id.et_witness_3);
        etVillage = findViewById(R.id.et_village);
        etTaluka = findViewById(R.id.et_taluka);
        etDistrict = findViewById(R.id.et_district);
        etAadhaarNo = findViewById(R.id.et_aadhaar_no);
        etApplicantDOB = findViewById(R.id.et_applicant_dob);

        rgApplicantGender = findViewById(R.id.rg_applicant_gender);

        etType = findViewById(R.id.et_type);

        btnSubmit = findViewById(R.id.btn_submit);
    }

    private void setListeners() {
        // Each date field opens a picker when tapped rather than relying on typed text.
        etMarriageDate.setOnClickListener(v -> showDatePicker(etMarriageDate));
        etGroomDOB.setOnClickListener(v -> showDatePicker(etGroomDOB));
        etBrideDOB.setOnClickListener(v -> showDatePicker(etBrideDOB));
        etApplicantDOB.setOnClickListener(v -> showDatePicker(etApplicantDOB));
        btnSubmit.setOnClickListener(v -> submitForm());
    }

    private void prefillData() {

        PrefsManager prefs = new PrefsManager(this);

        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so the stored
        // id must be a plain integer string.
        user_id = Integer.parseInt(prefs.getUserId());

    }

    /**
     * Opens a picker preset to today's date and writes the chosen date into the given field as
     * day/month/year, with no zero padding.
     */
    private void showDatePicker(EditText editText) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, (view, y, m, d) -> {
            // DatePickerDialog months are zero-based, so 1 is added. Picking day 5 of the third
            // month of year y gives m = 2 and the text "5/3/y".
            String date = d + "/" + (m + 1) + "/" + y;
            editText.setText(date);
        }, year, month, day).show();
    }

    /**
     * Returns at the first failed check, so only one error shows at a time. The request is built
     * and sent only when every check passes.
     */
    private void submitForm() {
        String groomName = etGroomName.getText().toString().trim();
        String brideName = etBrideName.getText().toString().trim();
        String marriageDate = etMarriageDate.getText().toString().trim();
        String marriagePlace = etMarriagePlace.getText().toString().trim();
        String groomDOB = etGroomDOB.getText().toString().trim();
        String brideDOB = etBrideDOB.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String witness1 = etWitness1.getText().toString().trim();
        String witness2 = etWitness2.getText().toString().trim();
        String witness3 = etWitness3.getText().toString().trim();
        String village = etVillage.getText().toString().trim();
        String taluka = etTaluka.getText().toString().trim();
        String district = etDistrict.getText().toString().trim();
        String aadhaarNo = etAadhaarNo.getText().toString().trim();
        String applicantDOB = etApplicantDOB.getText().toString().trim();
        String type = etType.getText().toString().trim();


        // getCheckedRadioButtonId returns -1 when nothing is chosen. This is checked before any
        // text field.
        int selectedGenderId = rgApplicantGender.getCheckedRadioButtonId();
        if (selectedGenderId == -1) {
            Toast.makeText(this, "Please select Applicant Gender", Toast.LENGTH_SHORT).show();
            return;
        }

        // The selected button's label text, not its id, is sent as the gender.
        RadioButton rbGender = findViewById(selectedGenderId);
        String applicantGender = rbGender.getText().toString();


        if (groomName.isEmpty()) {
            etGroomName.setError("वराचे नाव आवश्यक आहे");
            etGroomName.requestFocus();
            return;
        }
        if (brideName.isEmpty()) {
            etBrideName.setError("वधूचे नाव आवश्यक आहे");
            etBrideName.requestFocus();
            return;
        }
        if (marriageDate.isEmpty()) {
            etMarriageDate.setError("लग्नाची तारीख आवश्यक आहे");
            etMarriageDate.requestFocus();
            return;
        }
        if (marriagePlace.isEmpty()) {
            etMarriagePlace.setError("लग्नाचे ठिकाण आवश्यक आहे");
            etMarriagePlace.requestFocus();
            return;
        }
        if (groomDOB.isEmpty()) {
            etGroomDOB.setError("वराची जन्मतारीख आवश्यक आहे");
            etGroomDOB.requestFocus();
            return;
        }
        if (brideDOB.isEmpty()) {
            etBrideDOB.setError("वधूची जन्मतारीख आवश्यक आहे");
            etBrideDOB.requestFocus();
            return;
        }
        if (address.isEmpty()) {
            etAddress.setError("पत्ता आवश्यक आहे");
            etAddress.requestFocus();
            return;
        }
        // Requires exactly ten digits, the first from 6 to 9. "9876543210" passes, while
        // "5876543210" and "98765" fail. An empty field also fails here.
        if (!mobile.matches("^[6-9]\\d{9}$")) {
            etMobile.setError("वैध मोबाईल नंबर टाका");
            etMobile.requestFocus();
            return;
        }
       // The pattern accepts only exactly twelve digits, so empty input, spaces or a hyphen all
       // fail.
       if (aadhaarNo.isEmpty() || !aadhaarNo.matches("^\\d{12}$")) {
            etAadhaarNo.setError("१२ अंकी आधार क्रमांक टाका");
            etAadhaarNo.requestFocus();
            return;
        }
        if (witness1.isEmpty() ) {
            etWitness1.setError("साक्षीदार १ चे नाव आवश्यक आहे");
            etWitness1.requestFocus();
            return;
        }

        if (witness2.isEmpty() ) {
            etWitness2.setError("साक्षीदार २ चे नाव आवश्यक आहे");
            etWitness2.requestFocus();
            return;
        }

        if (witness3.isEmpty() ) {
            etWitness3.setError("साक्षीदार ३ चे नाव आवश्यक आहे");
            etWitness3.requestFocus();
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


        if (applicantDOB.isEmpty()) {
            etApplicantDOB.setError("अर्जदाराची जन्मतारीख आवश्यक आहे");
            etApplicantDOB.requestFocus();
            return;
        }
        if (applicantGender.isEmpty()) {
            Toast.makeText(this, "लिंग निवडा", Toast.LENGTH_SHORT).show();
            return;
        }
        // equalsIgnoreCase lets "Our" or "OTHER" through. The text is sent as typed, keeping its
        // case.
        if (!type.equalsIgnoreCase("our") && !type.equalsIgnoreCase("other")) {
            etType.setError("Type 'our' किंवा 'other' असणे आवश्यक आहे");
            etType.requestFocus();
            return;
        }


        // Every argument is a String, so swapping two of them still compiles. The order must match
        // the constructor's parameter order.
        RegisterMarriageOtherRequest request = new RegisterMarriageOtherRequest(
                groomName, brideName, marriageDate, marriagePlace, groomDOB, brideDOB,
                address, mobile, witness1, witness2, witness3, village, taluka, district,
                aadhaarNo, applicantDOB,  applicantGender, type
        );
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callback on the main thread, so the UI can be updated there.
        Call<Register_Marriage_other> call = RetrofitClient.getApiService().registerMarriageOther(request);

        call.enqueue(new Callback<Register_Marriage_other>() {
            @Override
            public void onResponse(Call<Register_Marriage_other> call, Response<Register_Marriage_other> response) {
                // A 2xx status with a non-null body shows the body's status: success, or the
                // server's message as an error.
                if (response.isSuccessful() && response.body() != null) {

                    showCustomDialog(response.body().getStatus() ? "नोंदणी यशस्वी" : response.body().getMessage(), response.body().getStatus());

                } else {
                    // A non-2xx status and a 2xx response with no body both end here with the same
                    // generic toast.
                    Toast.makeText(MarriageOtherActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Register_Marriage_other> call, Throwable t) {
                // Reached on network or conversion errors. The throwable's message is shown and
                // logged along with its stack trace.
                Toast.makeText(MarriageOtherActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("MarriageOther", t.getMessage(), t);
            }
        });

    }

    /**
     * Shows a dialog that cannot be cancelled, with the message and a success or error icon. Only
     * the OK button closes it.
     */
    private void showCustomDialog(String message, boolean isSuccess) {
        // The response can arrive after the screen has started closing, and showing a dialog on a
        // finishing or destroyed activity fails, so it returns early.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success);

        // A transparent window background lets the layout's own shape and corners show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView tvMessage = dialog.findViewById(R.id.dialog_message);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imgIcon = dialog.findViewById(R.id.dialog_icon);

        String displayMessage = message;

        // Known server messages are shown in Marathi and always as errors
        if ("Mobile number already registered".equalsIgnoreCase(message)) {
            displayMessage = "हा मोबाईल नंबर आधीच नोंदणीकृत आहे";
            isSuccess = false;
        } else if ("Aadhar number already registered".equalsIgnoreCase(message)) {
            displayMessage = "हा आधार क्रमांक आधीच नोंदणीकृत आहे";
            isSuccess = false;
        } else if ("This declaration already exists.".equalsIgnoreCase(message)) {
            displayMessage = "नोंदणी आधीच झाली आहे";
            isSuccess = false;
        }

        tvMessage.setText(displayMessage);

        imgIcon.setImageResource(isSuccess ? R.drawable.ic_success : R.drawable.ic_error);

        // OK only dismisses the dialog; the form stays filled and the screen stays open.
        btnOk.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

}
