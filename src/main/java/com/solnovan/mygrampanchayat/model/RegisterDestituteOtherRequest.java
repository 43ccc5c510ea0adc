/*
 * Request body for a destitute application filed for someone else. The constructor fills all
 * thirteen fields, and the default Gson in RetrofitClient writes them under their field names. Any
 * field passed as null is left out of the JSON, since default Gson skips nulls.
 */
package com.solnovan.mygrampanchayat.model;

/**
 * Field names are the JSON keys. age is an int, so it is sent as a number.
 */
public class RegisterDestituteOtherRequest {
    private String name;
    private String dob;
    private int age;
    private String address;
    private String contact;
    private String reason;
    private String village;
    private String taluka;
    private String district;
    private String aadhaar_no;
    private String applicant_dob;
    private String applicant_gender;
    private String type;

    /**
     * Positional: both date arguments are plain strings, and swapping dob with applicant_dob, or
     * any adjacent strings, compiles without error.
     */
    public RegisterDestituteOtherRequest(String name, String dob, int age, String address, String contact, String reason, String village, String taluka, String district, String aadhaar_no, String applicant_dob, String applicant_gender, String type) {
        this.name = name;
        this.dob = dob;
        this.age = age;
        this.address = address;
        this.contact = contact;
        this.reason = reason;
        this.village = village;
        this.taluka = taluka;
        this.district = district;
        this.aadhaar_no = aadhaar_no;
        this.applicant_dob = applicant_dob;
        this.applicant_gender = applicant_gender;
        this.type = type;
    }
}
