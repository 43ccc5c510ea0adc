/*
 * Request body for a residence application filed for someone else. All eleven fields come from the
 * constructor and go out under their field names. Null arguments are left out of the JSON by
 * default Gson.
 */
package com.solnovan.mygrampanchayat.model;

/**
 * Field names are the JSON keys. age is an int, so it is sent as a number.
 */
public class RegisterResidenceOtherRequest {
    private String name;
    private int age;
    private String occupation;
    private String mobile;
    private String village;
    private String taluka;
    private String district;
    private String aadhaar_no;
    private String applicant_dob;
    private String applicant_gender;
    private String type;

    /**
     * Positional: the strings are all one type, so misordered arguments still compile.
     */
    public RegisterResidenceOtherRequest(String name, int age, String occupation, String mobile, String village, String taluka, String district, String aadhaar_no, String applicant_dob, String applicant_gender, String type) {
        this.name = name;
        this.age = age;
        this.occupation = occupation;
        this.mobile = mobile;
        this.village = village;
        this.taluka = taluka;
        this.district = district;
        this.aadhaar_no = aadhaar_no;
        this.applicant_dob = applicant_dob;
        this.applicant_gender = applicant_gender;
        this.type = type;
    }
}
