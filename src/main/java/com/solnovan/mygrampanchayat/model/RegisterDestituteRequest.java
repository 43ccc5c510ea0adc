/*
 * Request body for a destitute application tied to a user_id. There is no constructor, so each
 * value must be set through its setter. A setter never called leaves its field null, and the
 * default Gson omits that key.
 */
package com.solnovan.mygrampanchayat.model;

/**
 * Field names are the JSON keys. Filled through the setters.
 */
public class RegisterDestituteRequest {
    private String name;
    private String dob;
    /**
     * A String here, so it goes out as a JSON string, unlike the int in the other-person request.
     */
    private String age;
    private String address;
    private String contact;
    private String reason;
    private String user_id;

    public void setName(String name) {
        this.name = name;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
