/*
 * Holds the ten fields of a birth-registration form, set once by the constructor with no
 * accessors, so only reflection such as Gson reads them. Unlike RegisterBirthOtherRequest, it
 * carries no user_id or applicant-location fields.
 */
package com.solnovan.mygrampanchayat.model;

public class RegisterBirthRequest {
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

    /**
     * camelCase parameters are copied into snake_case fields. When serialized by reflection, the
     * field names, not the parameter names, become the keys.
     */
    public RegisterBirthRequest(String applicantName, String childName, String motherName,
                                String fatherName, String birthDate, String birthPlace,
                                String gender, String address, String mobile,
                                String houseNo) {
        this.applicant_name = applicantName;
        this.child_name = childName;
        this.mother_name = motherName;
        this.father_name = fatherName;
        this.birth_date = birthDate;
        this.birth_place = birthPlace;
        this.gender = gender;
        this.address = address;
        this.mobile = mobile;
        this.house_no = houseNo;
    }

}
