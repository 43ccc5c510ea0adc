/*
 * Carries a new user's sign-up details: mobile, a three-part name, house number, Aadhaar number,
 * ward, date of birth, gender and password. All are set once by the constructor for
 * reflection-based serialization.
 */
package com.solnovan.mygrampanchayat.model;

public class RegisterRequest {
    private String mobile;
    private String first_name;
    private String middle_name;
    private String last_name;
    private String house_no;
    /**
     * Spelled aadhar_no, whereas the birth, death and marriage requests use aadhaar_no, so the two
     * send different keys.
     */
    private String aadhar_no;
    private String ward_name;
    private String dob;
    private String gender;
    private String password;

    // Constructor
    public RegisterRequest(String mobile, String first_name, String middle_name, String last_name,
                           String house_no, String aadhar_no, String ward_name,
                           String dob, String gender, String password) {
        this.mobile = mobile;
        this.first_name = first_name;
        this.middle_name = middle_name;
        this.last_name = last_name;
        this.house_no = house_no;
        this.aadhar_no = aadhar_no;
        this.ward_name = ward_name;
        this.dob = dob;
        this.gender = gender;
        this.password = password;
    }
}
