/*
 * Bundles a birth-registration form with the applicant's own details (village, taluka, district,
 * Aadhaar number, date of birth, gender) and a type value. All 18 fields are set once by the
 * constructor, and there are no getters or setters. The object is therefore read only by
 * reflection, for example when Gson turns it into JSON. The fields lack @SerializedName, so their
 * snake_case names become the JSON keys verbatim, and renaming one changes the key sent.
 */
package com.solnovan.mygrampanchayat.model;

public class RegisterBirthOtherRequest {
    /**
     * An int, so it serializes as a JSON number, unlike the String user_id in
     * RegisterDeathRequest.
     */
    private int user_id;
    private String applicant_name;
    private String child_name;
    private String mother_name;
    private String father_name;
    private String birth_date;
    private String birth_place;
    private String gender;
    private String address;
    private String mobile;
    private String house_no;
    private String village;
    private String taluka;
    private String district;
    private String aadhaar_no;
    private String applicant_dob;
    private String applicant_gender;
    private String type;

    /**
     * Arguments are positional and all but the first are Strings. Swapping two of them still
     * compiles and sends the values under the wrong keys.
     */
    public RegisterBirthOtherRequest(int user_id, String applicant_name, String child_name, String mother_name, String father_name, String birth_date, String birth_place, String gender, String address, String mobile, String house_no, String village, String taluka, String district, String aadhaar_no, String applicant_dob, String applicant_gender, String type) {
        this.user_id = user_id;
        this.applicant_name = applicant_name;
        this.child_name = child_name;
        this.mother_name = mother_name;
        this.father_name = father_name;
        this.birth_date = birth_date;
        this.birth_place = birth_place;
        this.gender = gender;
        this.address = address;
        this.mobile = mobile;
        this.house_no = house_no;
        this.village = village;
        this.taluka = taluka;
        this.district = district;
        this.aadhaar_no = aadhaar_no;
        this.applicant_dob = applicant_dob;
        this.applicant_gender = applicant_gender;
        this.type = type;
    }
}
