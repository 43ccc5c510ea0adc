/*
 * Request body for a marriage registration with up to three witnesses and a user_id. Fields are
 * filled only through setters, and any left unset stay null and are omitted by default Gson. The
 * twelve keys come straight from the field names.
 */
package com.solnovan.mygrampanchayat.model;

/**
 * Field names are the JSON keys. Filled through the setters.
 */
public class RegisterMarriageRequest {
    private String groom_name;
    private String bride_name;
    private String marriage_date;
    private String marriage_place;
    private String groom_dob;
    private String bride_dob;
    private String address;
    private String mobile;
    private String witness_1;
    private String witness_2;
    private String witness_3;
    /**
     * Set through setUserId, the one setter whose name does not copy the field's underscore form.
     */
    private String user_id;

    /**
     * Each setter only stores its value; no trimming or checking is done here.
     */
    public void setGroom_name(String groom_name) {
        this.groom_name = groom_name;
    }

    public void setBride_name(String bride_name) {
        this.bride_name = bride_name;
    }

    public void setMarriage_date(String marriage_date) {
        this.marriage_date = marriage_date;
    }

    public void setMarriage_place(String marriage_place) {
        this.marriage_place = marriage_place;
    }

    public void setGroom_dob(String groom_dob) {
        this.groom_dob = groom_dob;
    }

    public void setBride_dob(String bride_dob) {
        this.bride_dob = bride_dob;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setWitness_1(String witness_1) {
        this.witness_1 = witness_1;
    }

    public void setWitness_2(String witness_2) {
        this.witness_2 = witness_2;
    }

    public void setWitness_3(String witness_3) {
        this.witness_3 = witness_3;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }
}
