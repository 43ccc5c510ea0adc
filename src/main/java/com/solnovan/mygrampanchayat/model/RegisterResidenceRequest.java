/*
 * Request body for a residence application tied to a user_id, built in one constructor call with
 * all five values.
 */
package com.solnovan.mygrampanchayat.model;

/**
 * Field names are the JSON keys.
 */
public class RegisterResidenceRequest {
    private String name;
    /**
     * A String, so it is sent as a JSON string.
     */
    private String age;
    private String occupation;
    private String mobile;
    private String user_id;

    public RegisterResidenceRequest(String name, String age, String occupation, String mobile, String user_id) {
        this.name = name;
        this.age = age;
        this.occupation = occupation;
        this.mobile = mobile;
        this.user_id = user_id;
    }
}
