/*
 * Collects a birth-registration form (child, parents, birth date and place, plus the applicant's
 * contact, address, Aadhaar and personal details), validates it, and posts it to the backend
 * through Retrofit. onCreate wires the views and date pickers and reads the stored user id; the
 * submit button calls submitForm, which checks fields in a fixed order and stops at the first
 * failure. Valid input becomes a RegisterBirthOtherRequest whose location is fixed to "other", and
 * it is sent asynchronously. The callback shows a dialog on success and a toast otherwise.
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
import com.solnovan.mygrampanchayat.model.RegisterBirthOtherRequest;
import com.solnovan.mygrampanchayat.model.Register_Birth_Other;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen whose only shared state is the view references and the numeric user id read once in
 * onCreate and reused by every submission.
 */
public class BirthOtherActivity extends AppCompatActivity {

    /**
     * Child and parent fields for the birth record; each EditText must be non-empty before
     * submitting.
     */
    private EditText etApplicantName, etChildName, etMotherName, etFatherName, etBirthDate, etBirthPlace;
    private RadioGroup rgGender;

    /**
     * Applicant fields; mobile and Aadhaar are checked by pattern, applicantDob is sent as
     * entered.
     */
    private EditText etAddress, etMobile, etHouseNo, etVillage, etTaluka, etDistrict, etAadhaarNo, etApplicantDob;
    private RadioGroup rgApplicantGender;

    private Button btnSubmit;
    String mobile,aadhar;
    /**
     * Parsed from preferences in onCreate and sent as the first request argument.
     */
    int user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_other);
        // Asks for dark status-bar icons so they stay readable on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        PrefsManager prefs = new PrefsManager(BirthOtherActivity.this);
        // The stored id must be a numeric string; Integer.parseInt throws NumberFormatException
        // otherwise, and onCreate would fail before any view is bound.
        user_id = Integer.parseInt(prefs.getUserId());

        etApplicantName = findViewById(R.id.et_applicant_name);
        etChildName = findViewById(R.id.et_child_name);
        etMotherName = findViewById(R.id.et_mother_name);
        etFatherName = findViewById(R.id.et_father_name);
        etBirthDate = findViewById(R.id.et_birth_date);
        etBirthPlace = findViewById(R.id.et_birth_place);
        rgGender = findViewById(R.id.rg_gender);

        etAddress = findViewById(R.id.et_address);
        etMobile = findViewById(R.id.et_mobile);
        etHouseNo = findViewById(R.id.et_house_no);
        etVillage = findViewById(R.id.et_village);
        etTaluka = findViewById(R.id.et_taluka);
        etDistrict = findViewById(R.id.et_district);
        etAadhaarNo = findViewById(R.id.et_aadhaar_no);
        etApplicantDob = findViewById(R.id.et_applicant_dob);
        rgApplicantGender = findViewById(R.id.rg_applicant_gender);

        btnSubmit = findViewById(R.id.btn_submit);

        ImageView ivStart1 = findViewById(R.id.img_start_1);
        ImageView ivEnd1 = findViewById(R.id.img_end_1);
        ImageView ivEnd2 = findViewById(R.id.img_end_2);
        ImageView ivArrow = findViewById(R.id.arrov);
        TextView toolbartitle = findViewById(R.id.toolbar_title);

        // Reuses a shared toolbar layout: hides the unused icons and keeps only the back arrow,
        // which closes the screen.
        toolbartitle.setText("जन्म नोंदणी");
        ivEnd1.setVisibility(View.GONE);
        ivEnd2.setVisibility(View.GONE);
        ivStart1.setVisibility(View.GONE);
        ivArrow.setVisibility(View.VISIBLE);
        ivArrow.setOnClickListener(view -> finish());

        // Both date fields are filled by a picker on tap rather than by typing, so their text
        // always follows the yyyy-MM-dd pattern built in showDatePickerDialog.
        etBirthDate.setOnClickListener(v -> showDatePickerDialog(etBirthDate));
        etApplicantDob.setOnClickListener(v -> showDatePickerDialog(etApplicantDob));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });
    }

    /**
     * Opens a DatePickerDialog preset to today and writes the chosen date into the given field;
     * each call makes a new dialog.
     */
    private void showDatePickerDialog(EditText editText) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year1, monthOfYear, dayOfMonth) -> {
                    // DatePicker months are zero-based, so monthOfYear 0 becomes "01"; day 7
                    // becomes "07". Locale.ENGLISH keeps the digits ASCII whatever the device
                    // locale.
                    String date = year1 + "-" + String.format(Locale.ENGLISH, "%02d", (monthOfYear + 1)) + "-" + String.format(Locale.ENGLISH, "%02d", dayOfMonth);
                    editText.setText(date);
                }, year, month, day);
        datePickerDialog.show();
    }


    /**
     * Reads every field first, then validates in screen order, returning at the first failure with
     * an error on that field and focus moved to it, so only one problem is reported per tap.
     */
    private void submitForm() {
        // Collect Birth Details
        String applicantName = etApplicantName.getText().toString();
        String childName = etChildName.getText().toString();
        String motherName = etMotherName.getText().toString();
        String fatherName = etFatherName.getText().toString();
        String birthDate = etBirthDate.getText().toString();
        String birthPlace = etBirthPlace.getText().toString();
        int selectedGenderId = rgGender.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked; the early return avoids
        // findViewById(-1) giving null and crashing the cast below.
        if (selectedGenderId == -1) {
            Toast.makeText(this, "Please select Gender", Toast.LENGTH_SHORT).show();
            return;
        }
        // The gender sent to the server is the visible label of the checked RadioButton, so
        // renaming the label in the layout changes the submitted value.
        String gender = ((RadioButton) findViewById(selectedGenderId)).getText().toString();

        String address = etAddress.getText().toString();
        String mobile = etMobile.getText().toString();
        String houseNo = etHouseNo.getText().toString();
        String village = etVillage.getText().toString();
        String taluka = etTaluka.getText().toString();
        String district = etDistrict.getText().toString();
        String aadhaarNo = etAadhaarNo.getText().toString();
        String applicantDob = etApplicantDob.getText().toString();
        int selectedApplicantGenderId = rgApplicantGender.getCheckedRadioButtonId();
        if (selectedApplicantGenderId == -1) {
            Toast.makeText(this, "Please select Applicant Gender", Toast.LENGTH_SHORT).show();
            return;
        }
        String applicantGender = ((RadioButton) findViewById(selectedApplicantGenderId)).getText().toString();

        // Validation
        if (applicantName.isEmpty()) {
            etApplicantName.setError("अर्जदाराचे नाव आवश्यक आहे");
            etApplicantName.requestFocus();
            return;
        }

        if (childName.isEmpty()) {
            etChildName.setError("मुलाचे नाव आवश्यक आहे");
            etChildName.requestFocus();
            return;
        }

        if (motherName.isEmpty()) {
            etMotherName.setError("आईचे नाव आवश्यक आहे");
            etMotherName.requestFocus();
            return;
        }

        if (fatherName.isEmpty()) {
            etFatherName.setError("वडिलांचे नाव आवश्यक आहे");
            etFatherName.requestFocus();
            return;
        }

        if (birthDate.isEmpty()) {
            etBirthDate.setError("जन्मतारीख आवश्यक आहे");
            etBirthDate.requestFocus();
            return;
        }

        if (birthPlace.isEmpty()) {
            etBirthPlace.setError("जन्मस्थान आवश्यक आहे");
            etBirthPlace.requestFocus();
            return;
        }

        // Only true if the checked button's label is empty, since an unchecked group already
        // returned above.
        if (gender.isEmpty()) {
            Toast.makeText(this, "लिंग निवडा", Toast.LENGTH_SHORT).show();
            return;
        }

        if (address.isEmpty()) {
            etAddress.setError("पत्ता आवश्यक आहे");
            etAddress.requestFocus();
            return;
        }

        // Needs exactly ten digits starting with 6 to 9: "9876543210" passes, while "5876543210"
        // or an eleven-digit number fails.
        if (!mobile.matches("^[6-9]\\d{9}$")) {
            etMobile.setError("वैध मोबाईल नंबर टाका");
            etMobile.requestFocus();
            return;
        }

        // Accepts exactly twelve digits; spaces or dashes such as "1234 5678 9012" are rejected.
        if (aadhaarNo.isEmpty() || !aadhaarNo.matches("^\\d{12}$")) {
            etAadhaarNo.setError("१२ अंकी आधार क्रमांक टाका");
            etAadhaarNo.requestFocus();
            return;
        }

        if (houseNo.isEmpty()) {
            etHouseNo.setError("घर क्रमांक आवश्यक आहे");
            etHouseNo.requestFocus();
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

        // Fixed location tag sent as the last request argument.
        String hospitalLocation = "other"; // Static value

        // Create RegisterBirthOtherRequest
        RegisterBirthOtherRequest request = new RegisterBirthOtherRequest(
                user_id,applicantName, childName, motherName, fatherName, birthDate, birthPlace, gender,
                address, mobile, houseNo, village, taluka, district, aadhaarNo, applicantDob, applicantGender,
                hospitalLocation
        );
        // Call the API using Retrofit
        Call<Register_Birth_Other> call = RetrofitClient.getApiService().registerBirthOther(request);
        // enqueue runs the request off the main thread and delivers the callback on the main
        // thread, so the toasts and dialog below may touch views directly.
        call.enqueue(new Callback<Register_Birth_Other>() {
            @Override
            public void onResponse(Call<Register_Birth_Other> call, Response<Register_Birth_Other> response) {
                // An HTTP 2xx with a parsed body can still carry status false, so the server's own
                // flag decides between the success dialog and an error toast.
                if (response.isSuccessful() && response.body() != null) {
                    Register_Birth_Other res = response.body();
                    if (res.getStatus()) {
                        showCustomDialog("नोंदणी यशस्वी", true);
                    } else {
                        // Exact, case-sensitive match on the server text; any other failure
                        // message is shown to the user as received.
                        if ("This record already exists.".equals(res.getMessage())) {
                            Toast.makeText(BirthOtherActivity.this, "नोंदणी आधीच झाली आहे", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BirthOtherActivity.this, res.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    try {
                        // Non-2xx responses carry their text in errorBody; reading it can throw
                        // IOException, and the catch then falls back to a generic message.
                        String errorBody = response.errorBody().string();
                        Log.e("OtherRegisterError", "Error: " + errorBody);
                        Toast.makeText(BirthOtherActivity.this, "त्रुटी: " + errorBody, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BirthOtherActivity.this, "अज्ञात त्रुटी", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Register_Birth_Other> call, Throwable t) {
                // Reached on transport failures such as no connection or timeout, not on HTTP
                // error codes.
                Log.e("OtherRegisterError", "Failure: " + t.getMessage());
                Toast.makeText(BirthOtherActivity.this, "नेटवर्क त्रुटी", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from dialog_success; known server messages are replaced with
     * local text and forced to the error icon, any other message is shown unchanged with the icon
     * chosen by isSuccess.
     */
    private void showCustomDialog(String message, boolean isSuccess) {
        // The callback can arrive after the user has left the screen; showing a Dialog on a
        // finishing or destroyed Activity would throw a window error.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success);
        // Clears the default window background so the rounded layout is not drawn over a
        // rectangle.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps are ignored, so the OK button is the only way to close it.
        dialog.setCancelable(false);

        TextView msgText = dialog.findViewById(R.id.dialog_message);
        Button okBtn = dialog.findViewById(R.id.btn_ok);
        ImageView iconView = dialog.findViewById(R.id.dialog_icon);
        String finalMessage = message;

        // Comparison ignores case, so "mobile number already registered" maps to the same local
        // message.
        if ("Mobile number already registered".equalsIgnoreCase(message)) {
            finalMessage = "हा मोबाईल नंबर आधीच नोंदणीकृत आहे";
            isSuccess = false;
        } else if ("Aadhar number already registered".equalsIgnoreCase(message)) {
            finalMessage = "हा आधार क्रमांक आधीच नोंदणीकृत आहे";
            isSuccess = false;
        }else if ("This birth registration already exists.".equalsIgnoreCase(message)) {
            finalMessage = "जन्म नोंदणी आधीच झाली आहे";
            isSuccess = false;
        }

        msgText.setText(finalMessage);

        // isSuccess may have been forced to false by the mapping above, so the icon follows the
        // final message rather than the caller's flag.
        if (isSuccess) {
            iconView.setImageResource(R.drawable.ic_success);
        } else {
            iconView.setImageResource(R.drawable.ic_error);
        }

        okBtn.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
