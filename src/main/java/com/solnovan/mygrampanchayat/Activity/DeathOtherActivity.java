/*
 * Collects a death-registration form about another person, checks it, and sends it to the server
 * through Retrofit. onCreate binds the views, reads the logged-in user id once, and wires the
 * date, time and submit handlers. submitForm reads every field, stops at the first failed check
 * and marks that field, then builds a RegisterDeathOtherRequest and enqueues it. The asynchronous
 * callback reports the outcome with a dialog from showCustomDialog for success, or with toasts for
 * rejections and failures.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import com.solnovan.mygrampanchayat.model.RegisterDeathOtherRequest;
import com.solnovan.mygrampanchayat.model.Register_Death_Other;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeathOtherActivity extends AppCompatActivity {

    /**
     * Form inputs bound in onCreate; submitForm reads their trimmed text. The date and time fields
     * are filled by picker dialogs rather than typed.
     */
    private EditText etFullName, etDeathDate, etDeathTime, etDeathPlace, etDeathReason,
            etAddress, etRelation, etApplicantName, etMobile, etHouseNo,
            etVillage, etTaluka, etDistrict, etAadhaarNo, etApplicantDob ,etType;

    /**
     * Radio groups whose checked button's label becomes the gender value sent to the server.
     */
    private RadioGroup rgGender, rgApplicantGender;
    private Button btnSubmit;
    String aadhar, mobile;
    /**
     * Set once in onCreate from the stored preferences and sent unchanged with every submission.
     */
    int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_other);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        PrefsManager prefs = new PrefsManager(this);
       // Integer.parseInt throws NumberFormatException unless the stored id is a decimal integer
       // string, so the activity cannot open without a numeric user id saved.
       user_id=Integer.parseInt(prefs.getUserId());

        etFullName = findViewById(R.id.et_full_name);
        etDeathDate = findViewById(R.id.et_death_date);
        etDeathTime = findViewById(R.id.et_death_time);
        etDeathPlace = findViewById(R.id.et_death_place);
        etDeathReason = findViewById(R.id.et_death_reason);
        etAddress = findViewById(R.id.et_address);
        etRelation = findViewById(R.id.et_relation);
        etApplicantName = findViewById(R.id.et_applicant_name);
        etMobile = findViewById(R.id.et_mobile);
        etHouseNo = findViewById(R.id.et_house_no);
        etVillage = findViewById(R.id.et_village);
        etTaluka = findViewById(R.id.et_taluka);
        etDistrict = findViewById(R.id.et_district);
        etAadhaarNo = findViewById(R.id.et_aadhaar_no);
        etApplicantDob = findViewById(R.id.et_applicant_dob);
        etType = findViewById(R.id.et_type);

        ImageView imgStart = findViewById(R.id.img_start_1);
        ImageView imgEnd1 = findViewById(R.id.img_end_1);
        ImageView imgEnd2 = findViewById(R.id.img_end_2);
        ImageView arrov=findViewById(R.id.arrov);
        TextView tool_text=findViewById(R.id.toolbar_title);
        // The shared toolbar layout is reused, so the title is set here and the unneeded icons are
        // hidden below.
        tool_text.setText("मृत्यू नोंदणी");

        imgEnd1.setVisibility(View.GONE);
        imgEnd2.setVisibility(View.GONE);
        imgStart.setVisibility(View.GONE);
        arrov.setVisibility(View.VISIBLE);

        // The back arrow closes this screen without submitting anything.
        arrov.setOnClickListener(view -> finish());

        rgGender = findViewById(R.id.rg_gender);
        rgApplicantGender = findViewById(R.id.rg_applicant_gender);
        btnSubmit = findViewById(R.id.btn_submit);

        // Each picker writes its result into the field that opened it, so one helper serves both
        // date fields.
        etDeathDate.setOnClickListener(v -> showDatePickerDialog(etDeathDate));
        etApplicantDob.setOnClickListener(v -> showDatePickerDialog(etApplicantDob));
        etDeathTime.setOnClickListener(v -> showTimePickerDialog(etDeathTime));

        btnSubmit.setOnClickListener(v -> submitForm());
    }

    /**
     * Opens a date picker preset to today and writes the chosen date as yyyy-MM-dd, the same
     * format for the death date and the applicant's date of birth.
     */
    private void showDatePickerDialog(EditText editText) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, (view, y, m, d) ->
                editText.setText(y + "-" + String.format(Locale.ENGLISH, "%02d", (m + 1)) + "-" + String.format(Locale.ENGLISH, "%02d", d)), year, month, day);
        dialog.show();
    }

    /**
     * Opens a 24-hour time picker preset to the current time and writes HH:mm into the field.
     */
    private void showTimePickerDialog(EditText editText) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(this, (view, h, m) ->
                editText.setText(String.format(Locale.ENGLISH, "%02d:%02d", h, m)), hour, minute, true);
        dialog.show();
    }

    /**
     * Returns the visible label of the checked radio button, or an empty string when none is
     * checked. submitForm treats the empty string as a missing choice.
     */
    private String getSelectedGender(RadioGroup radioGroup) {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (selectedId != -1) {
            return ((RadioButton) findViewById(selectedId)).getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Validates the fields in the order shown and returns at the first failure, so only one error
     * is flagged per tap. On success it sends the request, and the result arrives later in the
     * callback.
     */
    private void submitForm() {
        String fullName = etFullName.getText().toString().trim();
        String gender = getSelectedGender(rgGender);
        String deathDate = etDeathDate.getText().toString().trim();
        String deathTime = etDeathTime.getText().toString().trim();
        String place = etDeathPlace.getText().toString().trim();
        String reason = etDeathReason.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String relation = etRelation.getText().toString().trim();
        String applicantName = etApplicantName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String houseNo = etHouseNo.getText().toString().trim();
        String village = etVillage.getText().toString().trim();
        String taluka = etTaluka.getText().toString().trim();
        String district = etDistrict.getText().toString().trim();
        String aadhaar = etAadhaarNo.getText().toString().trim();
        String applicantDob = etApplicantDob.getText().toString().trim();
        String applicantGender = getSelectedGender(rgApplicantGender);
        String type = etType.getText().toString().trim();

        // Text fields get an inline error and focus; the gender groups, which have no error
        // display, get a toast instead.
        if (fullName.isEmpty()) {
            etFullName.setError("पूर्ण नाव आवश्यक आहे");
            etFullName.requestFocus();
            return;
        }
        if (gender.isEmpty()) {
            Toast.makeText(this, "लिंग निवडा", Toast.LENGTH_SHORT).show();
            return;
        }
        if (deathDate.isEmpty()) {
            etDeathDate.setError("मृत्यूची तारीख आवश्यक आहे");
            etDeathDate.requestFocus();
            return;
        }
        if (deathTime.isEmpty()) {
            etDeathTime.setError("मृत्यूची वेळ आवश्यक आहे");
            etDeathTime.requestFocus();
            return;
        }
        if (place.isEmpty()) {
            etDeathPlace.setError("मृत्यूचे ठिकाण आवश्यक आहे");
            etDeathPlace.requestFocus();
            return;
        }
        if (reason.isEmpty()) {
            etDeathReason.setError("मृत्यूचे कारण आवश्यक आहे");
            etDeathReason.requestFocus();
            return;
        }
        if (address.isEmpty()) {
            etAddress.setError("पत्ता आवश्यक आहे");
            etAddress.requestFocus();
            return;
        }
        if (relation.isEmpty()) {
            etRelation.setError("संबंध आवश्यक आहे");
            etRelation.requestFocus();
            return;
        }
        if (applicantName.isEmpty()) {
            etApplicantName.setError("अर्जदाराचे नाव आवश्यक आहे");
            etApplicantName.requestFocus();
            return;
        }
        // Requires exactly ten digits starting with 6 to 9: "9876543210" passes, while
        // "5876543210" and any 11-digit value fail.
        if (!mobile.matches("^[6-9]\\d{9}$")) {
            etMobile.setError("वैध मोबाईल नंबर टाका");
            etMobile.requestFocus();
            return;
        }

        // Accepts exactly twelve digits. An empty value also fails the pattern, as do spaces or
        // hyphens between groups.
        if (aadhaar.isEmpty() || !aadhaar.matches("^\\d{12}$")) {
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
        if (applicantDob.isEmpty()) {
            etApplicantDob.setError("अर्जदाराची जन्मतारीख आवश्यक आहे");
            etApplicantDob.requestFocus();
            return;
        }
        if (applicantGender.isEmpty()) {
            Toast.makeText(this, "अर्जदाराचे लिंग निवडा", Toast.LENGTH_SHORT).show();
            return;
        }

        // The argument order must match the RegisterDeathOtherRequest constructor, since every
        // value here is a String apart from user_id. type is passed as entered, with no check.
        RegisterDeathOtherRequest request = new RegisterDeathOtherRequest(
                user_id,
                fullName,
                gender,
                deathDate,
                deathTime,
                place,
                reason,
                address,
                relation,
                applicantName,
                mobile,
                houseNo,
                village,
                taluka,
                district,
                aadhaar,
                applicantDob,
                applicantGender,
               type
        );

        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the toasts and dialog below can touch views directly.
        Call<Register_Death_Other> deathRegisteryCall = RetrofitClient.getApiService().registerDeathOther(request);
        deathRegisteryCall.enqueue(new Callback<Register_Death_Other>() {
                                       @Override
                                       public void onResponse(Call<Register_Death_Other> call, Response<Register_Death_Other> response) {
                                           // A 2xx response with a parsed body still carries its
                                           // own status flag, which decides success or rejection.
                                           if (response.isSuccessful() && response.body() != null) {
                                               Register_Death_Other res = response.body();

                                               if (res.getStatus()) {
                                                   showCustomDialog("नोंदणी यशस्वी", true);
                                               } else {
                                                   // Only this exact server message is replaced with a
                                                   // local message; any other rejection text is shown
                                                   // as received.
                                                   if ("This record already exists.".equals(res.getMessage())) {
                                                       Toast.makeText(DeathOtherActivity.this, "नोंदणी आधीच झाली आहे", Toast.LENGTH_LONG).show();
                                                   } else {
                                                       Toast.makeText(DeathOtherActivity.this, res.getMessage(), Toast.LENGTH_LONG).show();
                                                   }
                                               }
                                           } else {
                                               // For non-2xx responses the raw error body is logged
                                               // and shown. Reading it can throw IOException, which
                                               // falls through to the generic error toast.
                                               try {
                                                   String errorBody = response.errorBody().string();
                                                   Log.e("DeathRegisterError", "Error: " + errorBody);
                                                   Toast.makeText(DeathOtherActivity.this, "त्रुटी: " + errorBody, Toast.LENGTH_LONG).show();
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                                   Toast.makeText(DeathOtherActivity.this, "अज्ञात त्रुटी", Toast.LENGTH_LONG).show();
                                               }
                                           }
                                       }

                                       @Override
                                       public void onFailure(Call<Register_Death_Other> call, Throwable t) {
                                           Log.e("DeathRegisterError", "Failure: " + t.getMessage());
                                           Toast.makeText(DeathOtherActivity.this, "नेटवर्क त्रुटी", Toast.LENGTH_LONG).show();
                                       }
                                   }
        );


    }


    /**
     * Shows a non-cancelable dialog with a message and a success or error icon that only the OK
     * button closes. Certain known server messages are swapped for local text and forced to the
     * error icon, whatever isSuccess was passed.
     */
    private void showCustomDialog(String message, boolean isSuccess) {
        // The response can arrive after the user has left the screen. Showing a dialog on a
        // finishing or destroyed activity would fail, so the call is skipped.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success);
        // The transparent window background lets the layout's own shape and corners show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);

        String displayMessage;
        // The comparisons ignore case, so the server's capitalisation does not matter. Any
        // unmatched message is shown as passed.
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

        dialogMessage.setText(displayMessage);
        // isSuccess may have been cleared by one of the branches above, so the icon follows the
        // final value.
        imageIcon.setImageResource(isSuccess ? R.drawable.ic_success : R.drawable.ic_error);

        btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
