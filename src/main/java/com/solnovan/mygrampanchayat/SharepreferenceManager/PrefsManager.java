/*
 * Persists the signed-in session in one private SharedPreferences file named app_prefs: a login
 * flag, the user's profile, the gram panchayat's details and two slider lists. The constructor
 * opens the file and creates a single Editor that every setter reuses. Each setter stages its
 * values on that Editor and calls apply(), which updates memory at once and writes to disk in the
 * background. Getters read straight from the SharedPreferences, so they see a value as soon as its
 * setter returns. All getters except getSliderList fall back to a default ("", false or "[]") when
 * nothing is stored, and clear() wipes every key.
 */
package com.solnovan.mygrampanchayat.SharepreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovan.mygrampanchayat.model.Login;

import java.lang.reflect.Type;
import java.util.List;

public class PrefsManager {

    private static final String PREF_NAME = "app_prefs";

    private static final String KEY_IS_LOGGED_IN = "is_logged_in";

    // User details
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_MOBILE = "user_mobile";
    private static final String KEY_USER_AADHAR = "user_aadhar";
    private static final String KEY_USER_HOUSE_NO = "user_house_no";
    private static final String KEY_USER_WARD_NAME = "user_ward_name";
    private static final String KEY_USER_GENDER = "user_gender";
    private static final String KEY_USER_DOB = "user_dob";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_USER_RECEIPT_NO = "user_receipt_no";
    private static final String KEY_USER_PAYMENT_DATE = "user_payment_date";
    private static final String KEY_USER_STATUS = "user_status";

    // Grampanchayat details
    private static final String KEY_GP_ID = "gp_id";
    private static final String KEY_GP_NAME = "gp_name";
    private static final String KEY_GP_EMAIL = "gp_email";
    private static final String KEY_GP_PHONE = "gp_phone";
    private static final String KEY_GP_PHOTO = "gp_photo";

    // Slider list (JSON string)
    private static final String KEY_SLIDER_JSON = "slider_json";

    /**
     * Read side; getters never go through the editor, so they never see changes that were staged
     * but not yet applied.
     */
    private final SharedPreferences prefs;
    /**
     * One Editor shared by every setter: a put that is never applied is committed by the next
     * setter's apply(), because they all stage changes on this same instance.
     */
    private final SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        // MODE_PRIVATE limits the file to this app; all instances built with any Context open the
        // same app_prefs file.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    // --- Login state ---
    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        editor.apply();
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install, or the state after clear(), counts as logged out.
        return prefs.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    // --- User data ---
    public void setUserData(Login.Data user) {
        // Each profile field goes under its own key. Android treats putString with a null value as
        // a remove, so a null field reads back as "" through its getter.
        editor.putString(KEY_USER_ID, user.getId());
        editor.putString(KEY_USER_NAME, user.getName());
        editor.putString(KEY_USER_MOBILE, user.getMobile());
        editor.putString(KEY_USER_AADHAR, user.getAadharNo());
        editor.putString(KEY_USER_HOUSE_NO, user.getHouseNo());
        editor.putString(KEY_USER_WARD_NAME, user.getWardName());
        editor.putString(KEY_USER_GENDER, user.getGender());
        // The date is stored via toString(), so getUserDob returns that text form, not the
        // original object. A null date is written as "" explicitly; payment date below follows the
        // same rule.
        editor.putString(KEY_USER_DOB, user.getDob() != null ? user.getDob().toString() : "");
        editor.putString(KEY_USER_TYPE, user.getType());
        editor.putString(KEY_USER_RECEIPT_NO, user.getReceiptNumber());
        editor.putString(KEY_USER_PAYMENT_DATE, user.getPaymentDate() != null ? user.getPaymentDate().toString() : "");
        editor.putString(KEY_USER_STATUS, user.getStatus());
        editor.apply();
    }

    public void setGrampanchayatData(Login.Grampanchayat gp) {
        // The full name is stored under gp_name, which is what getGpName returns.
        editor.putString(KEY_GP_ID, gp.getId());
        editor.putString(KEY_GP_NAME, gp.getFullName());
        editor.putString(KEY_GP_EMAIL, gp.getEmail());
        editor.putString(KEY_GP_PHONE, gp.getPhone());
        editor.putString(KEY_GP_PHOTO, gp.getPhoto());
        editor.apply();
    }

    /**
     * Serializes the whole list to JSON under slider_json, which getSliderJson returns raw. This
     * key is separate from slider_list, so a list saved here is not returned by getSliderList.
     */
    public void saveSliderList(List<Login.Slider> sliderList) {
        Gson gson = new Gson();
        String json = gson.toJson(sliderList);
        editor.putString(KEY_SLIDER_JSON, json);
        editor.apply();
    }

    public String getSliderJson() {
        // The "[]" default is an empty JSON array, so a caller that parses it gets an empty list
        // rather than having to handle null.
        return prefs.getString(KEY_SLIDER_JSON, "[]");
    }

    // --- Getters ---
    public String getUserId() {
        // Each getter from here on returns "" when its key was never written, was removed by a
        // null put, or was wiped by clear().
        return prefs.getString(KEY_USER_ID, "");
    }

    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, "");
    }

    public String getUserMobile() {
        return prefs.getString(KEY_USER_MOBILE, "");
    }

    public String getUserAadhar() {
        return prefs.getString(KEY_USER_AADHAR, "");
    }

    public String getUserHouseNo() {
        return prefs.getString(KEY_USER_HOUSE_NO, "");
    }

    public String getUserWardName() {
        return prefs.getString(KEY_USER_WARD_NAME, "");
    }

    public String getUserGender() {
        return prefs.getString(KEY_USER_GENDER, "");
    }

    public String getUserDob() {
        return prefs.getString(KEY_USER_DOB, "");
    }

    public String getUserType() {
        return prefs.getString(KEY_USER_TYPE, "");
    }

    public String getUserReceiptNumber() {
        return prefs.getString(KEY_USER_RECEIPT_NO, "");
    }

    public String getUserPaymentDate() {
        return prefs.getString(KEY_USER_PAYMENT_DATE, "");
    }

    public String getUserStatus() {
        return prefs.getString(KEY_USER_STATUS, "");
    }

    public String getGpId() {
        return prefs.getString(KEY_GP_ID, "");
    }

    public String getGpName() {
        return prefs.getString(KEY_GP_NAME, "");
    }

    public String getGpEmail() {
        return prefs.getString(KEY_GP_EMAIL, "");
    }

    public String getGpPhone() {
        return prefs.getString(KEY_GP_PHONE, "");
    }

    public String getGpPhoto() {
        return prefs.getString(KEY_GP_PHOTO, "");
    }

    // Clear all preferences
    public void clear() {
        // Removes every key in app_prefs, including is_logged_in and both slider keys. Within one
        // apply() the clear runs before any puts staged on this editor.
        editor.clear();
        editor.apply();
    }


    /**
     * Writes under slider_list, the key getSliderList reads; saveSliderList uses slider_json
     * instead.
     */
    public void setSliderList(List<Login.Slider> sliderList) {
        Gson gson = new Gson();
        String json = gson.toJson(sliderList);
        editor.putString("slider_list", json);
        editor.apply();
    }

    public List<Login.Slider> getSliderList() {
        // A null default, unlike the "[]" used for slider_json, lets the caller tell "never saved"
        // from an empty list. Callers must handle the null return.
        String json = prefs.getString("slider_list", null);
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime. Without it,
        // Gson would build maps instead of Login.Slider objects.
        Type type = new TypeToken<List<Login.Slider>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
