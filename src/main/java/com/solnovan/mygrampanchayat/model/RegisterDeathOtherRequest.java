/*
 * Gathers a death-registration form, covering the deceased's name, gender, date, time, place and
 * reason of death, address and relation. It adds the applicant's name, mobile, house number,
 * village, taluka, district, Aadhaar number, date of birth, gender and a type value. All 19 fields
 * are assigned only in the constructor and have no accessors. Their values leave the object only
 * through reflection such as Gson serialization, which uses the snake_case field names as keys.
 */
package com.solnovan.mygrampanchayat.model;

public class RegisterDeathOtherRequest {

    /**
     * An int here, so it serializes as a number, whereas RegisterDeathRequest holds user_id as a
     * String.
     */
    private int user_id;
    private String full_name;
    private String gender;
    private String death_date;
    /**
     * Date and time are plain Strings with no format check here, so whatever text the caller
     * builds is sent unchanged.
     */
    private String death_time;
    private String death_place;
    private String death_reason;
    private String address;
    private String relation_with_deceased;
    private String applicant_name;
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
     * Constructor to initialize all fields
     */
    public RegisterDeathOtherRequest(
            int user_id,
            String full_name,
            String gender,
            String death_date,
            String death_time,
            String death_place,
            String death_reason,
            String address,
            String relation_with_deceased,
            String applicant_name,
            String mobile,
            String house_no,
            String village,
            String taluka,
            String district,
            String aadhaar_no,
            String applicant_dob,
            String applicant_gender,
            String type
    ) {
        // Each parameter fills the field of the same name. gender is the deceased's and
        // applicant_gender the applicant's, so those two arguments must not be swapped.
        this.user_id = user_id;
        this.full_name = full_name;
        this.gender = gender;
        this.death_date = death_date;
        this.death_time = death_time;
        this.death_place = death_place;
        this.death_reason = death_reason;
        this.address = address;
        this.relation_with_deceased = relation_with_deceased;
        this.applicant_name = applicant_name;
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
