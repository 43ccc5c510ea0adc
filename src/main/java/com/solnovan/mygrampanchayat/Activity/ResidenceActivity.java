/*
 * Collects a resident's name, age, occupation and mobile number, sends them with the stored user
 * id to the residence registration API, and reports the outcome. onCreate reads the stored values
 * from PrefsManager, sets up the toolbar and pre-fills the mobile field. Tapping submit runs
 * submitResidenceForm, which only checks that no field is blank before it enqueues the Retrofit
 * call. The callback opens showCustomDialog when the status is true, and its Ok button closes the
 * screen; otherwise it shows a toast with the server message, a server error or the network
 * exception text.
 */
package com.solnovan.mygrampanchayat.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.SharepreferenceManager.PrefsManager;
import com.solnovan.mygrampanchayat.model.RegisterResidenceRequest;
import com.solnovan.mygrampanchayat.model.Register_Residence;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResidenceActivity extends AppCompatActivity {

    EditText et_name, et_mobile, et_age, et_occupation;
    Button btn_submit;

    /**
     * Filled from PrefsManager in onCreate; user_id goes into every request, and mobile1 only
     * seeds the editable mobile field.
     */
    String mobile1, house1, user_id;
    ImageView arrov, img_start_1, img_end_1, img_end_2;
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_residence);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        PrefsManager prefs = new PrefsManager(this);
        house1 = prefs.getUserHouseNo();
        mobile1 = prefs.getUserMobile();
        user_id = prefs.getUserId();

        et_name = findViewById(R.id.et_name);
        et_age = findViewById(R.id.et_age);
        et_occupation = findViewById(R.id.et_occupation);
        et_mobile = findViewById(R.id.et_mobile);
        btn_submit = findViewById(R.id.btn_submit);
        arrov = findViewById(R.id.arrov);
        img_start_1 = findViewById(R.id.img_start_1);
        img_end_1 = findViewById(R.id.img_end_1);
        img_end_2 = findViewById(R.id.img_end_2);
        toolbar_title = findViewById(R.id.toolbar_title);

        // Only the back arrow stays visible in the shared toolbar, and it finishes the activity;
        // the other three toolbar icons are hidden for this screen.
        arrov.setVisibility(View.VISIBLE);
        img_start_1.setVisibility(View.GONE);
        img_end_1.setVisibility(View.GONE);
        img_end_2.setVisibility(View.GONE);
        toolbar_title.setText("राहिवासी स्वयं घोषणा पत्र नोंदणी");

        arrov.setOnClickListener(v -> finish());

        btn_submit.setOnClickListener(v -> submitResidenceForm());

        // Pre-filled from the stored mobile number, but the user can overwrite it before
        // submitting.
        et_mobile.setText(mobile1);
    }

    private void submitResidenceForm() {
        String name = et_name.getText().toString().trim();
        String age = et_age.getText().toString().trim();
        String occupation = et_occupation.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();

        // A field is rejected only when it is blank after trimming; age is sent as typed, so any
        // non-empty text such as "abc" passes this check.
        if (name.isEmpty() || age.isEmpty() || occupation.isEmpty() || mobile.isEmpty()) {
            Toast.makeText(this, "कृपया सर्व माहिती भरा", Toast.LENGTH_SHORT).show();
            return;
        }

        // The mobile field's text is sent, together with user_id.
        RegisterResidenceRequest request = new RegisterResidenceRequest(name, age, occupation, mobile, user_id);

        Call<Register_Residence> call = RetrofitClient.getApiService().registerResidence(request);

        // enqueue runs the request in the background and Retrofit delivers onResponse and
        // onFailure on the main thread, so the toasts and the dialog below can touch views
        // directly.
        call.enqueue(new Callback<Register_Residence>() {
            @Override
            public void onResponse(Call<Register_Residence> call, Response<Register_Residence> response) {
                // An HTTP error code and an empty body both lead to the same server-error toast;
                // only a parsed body reaches the status check.
                if (response.isSuccessful() && response.body() != null) {
                    Register_Residence res = response.body();
                    if (res.getStatus()) {
                        showCustomDialog("नोंदणी यशस्वी", true);
                    } else {
                        Toast.makeText(ResidenceActivity.this, "नोंदणी अयशस्वी: " + res.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ResidenceActivity.this, "सर्व्हर त्रुटी", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Register_Residence> call, Throwable t) {
                // Transport failures, such as no connectivity or a response that cannot be parsed,
                // arrive here, and the exception text is shown to the user.
                Toast.makeText(ResidenceActivity.this, "नेटवर्क त्रुटी: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showCustomDialog(String message, boolean isSuccess) {
        // The callback can arrive after the user has left the screen; a dialog can't be attached
        // to a finishing or destroyed activity, so nothing is shown then.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because the dialog is non-cancelable, back presses and taps outside it do not close it,
        // so the Ok button is the only way out.
        dialog.setCancelable(false);

        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        ImageView imageIcon = dialog.findViewById(R.id.dialog_icon);

        // When the message equals one of two known duplicate-registration messages from the
        // server, ignoring case, it is replaced with Marathi text and the error icon is forced,
        // whatever isSuccess was passed in; any other message is shown unchanged.
        String displayMessage = message;

        // यानुसार custom message द्या
        if ("Mobile number already registered".equalsIgnoreCase(message)) {
            displayMessage = "हा मोबाईल नंबर आधीच नोंदणीकृत आहे";
            isSuccess = false;
        } else if ("Aadhar number already registered".equalsIgnoreCase(message)) {
            displayMessage = "हा आधार क्रमांक आधीच नोंदणीकृत आहे";
            isSuccess = false;
        }

        dialogMessage.setText(displayMessage);

        if (isSuccess) {
            imageIcon.setImageResource(R.drawable.ic_success);  // success आयकॉन
        } else {
            imageIcon.setImageResource(R.drawable.ic_error);    // error आयकॉन
        }

        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            // Closing the dialog also finishes the activity, which returns the user to the
            // previous screen.
            finish();
        });

        dialog.show();
    }
}
