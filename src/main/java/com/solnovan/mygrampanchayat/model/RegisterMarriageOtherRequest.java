/*
 * Holds a marriage-registration form: groom and bride names and dates of birth, marriage date and
 * place, address, mobile and three witnesses. It adds the applicant's village, taluka, district,
 * Aadhaar number, date of birth, gender and a type value. The 18 fields are set once by the
 * constructor with no accessors, so reflection such as Gson reads them, with field names as JSON
 * keys.
 */
package com.solnovan.mygrampanchayat.model;

public class RegisterMarriageOtherRequest {
    /**
     * Unlike the birth and death Other requests, this class has no user_id or applicant_name
     * field, so the object itself carries no user identifier.
     */
    private String groom_name;
    private String bride_name;
    private String marriage_date;
    private String marriage_place;
    private String groom_dob;
    private String bride_dob;
    private String address;
    private String mobile;
    /**
     * The three witnesses are separate fields. A witness passed as null is, under Gson's default
     * settings, omitted from the JSON rather than sent empty.
     */
    private String witness_1;
    private String witness_2;
    private String witness_3;
    private String village;
    private String taluka;
    private String district;
    private String aadhaar_no;
    private String applicant_dob;
    private String applicant_gender;
    private String type;

    public RegisterMarriageOtherRequest(String groom_name, String bride_name, String marriage_date, String marriage_place, String groom_dob, String bride_dob, String address, String mobile, String witness_1, String witness_2, String witness_3, String village, String taluka, String district, String aadhaar_no, String applicant_dob, String applicant_gender, String type) {
        this.groom_name = groom_name;
        this.bride_name = bride_name;
        this.marriage_date = marriage_date;
        this.marriage_place = marriage_place;
        this.groom_dob = groom_dob;
        this.bride_dob = bride_dob;
        this.address = address;
        this.mobile = mobile;
        this.witness_1 = witness_1;
        this.witness_2 = witness_2;
        this.witness_3 = witness_3;
        this.village = village;
        this.taluka = taluka;
        this.district = district;
        this.aadhaar_no = aadhaar_no;
        this.applicant_dob = applicant_dob;
        this.applicant_gender = applicant_gender;
        this.type = type;
    }
}
