package com.solnovan.mygrampanchayat.model;

/**
 * Field names are the JSON keys.
 */
public class LoginRequest {
    private String mobile;
    private String password;

    public LoginRequest(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
