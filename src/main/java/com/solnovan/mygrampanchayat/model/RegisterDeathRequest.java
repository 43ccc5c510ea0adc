/*
 * Holds a death-registration form in twelve String fields, all set together by the constructor.
 * Unlike the other request classes, it exposes getters and setters for eleven of them, so a caller
 * can read or correct single fields after construction. user_id has neither and keeps the value
 * passed in. The field names use snake_case and carry no @SerializedName, so a reflection-based
 * serializer such as Gson writes them as the keys.
 */
package com.solnovan.mygrampanchayat.model;

public class RegisterDeathRequest {
    /**
     * A String, so Gson writes it as a JSON string, unlike the int user_id in
     * RegisterDeathOtherRequest and RegisterBirthOtherRequest.
     */
    private String user_id;
    private String full_name;
    private String gender;
    private String death_date;
    private String death_time;
    private String death_place;
    private String death_reason;
    private String address;
    private String relation_with_deceased;
    private String applicant_name;
    private String mobile;
    private String house_no;

    /**
     * The twelve arguments are all Strings, so their order is checked only by position. The
     * parameter relation fills relation_with_deceased, and the camelCase names map onto the
     * snake_case fields.
     */
    public RegisterDeathRequest(String user_id, String fullName, String gender, String deathDate, String deathTime,
                                String deathPlace, String deathReason, String address, String relation, String applicantName,
                                String mobile, String houseNo) {
        this.user_id = user_id;
        this.full_name = fullName;
        this.gender = gender;
        this.death_date = deathDate;
        this.death_time = deathTime;
        this.death_place = deathPlace;
        this.death_reason = deathReason;
        this.address = address;
        this.relation_with_deceased = relation;
        this.applicant_name = applicantName;
        this.mobile = mobile;
        this.house_no = houseNo;
    }

    // --- Getters and Setters ---
    public String getFull_name() {
        return full_name;
    }

    /**
     * Setters overwrite without any check. A null passed here is accepted, and under Gson's
     * default settings a null field is left out of the JSON entirely.
     */
    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDeath_date() {
        return death_date;
    }

    public void setDeath_date(String death_date) {
        this.death_date = death_date;
    }

    public String getDeath_time() {
        return death_time;
    }

    public void setDeath_time(String death_time) {
        this.death_time = death_time;
    }

    public String getDeath_place() {
        return death_place;
    }

    public void setDeath_place(String death_place) {
        this.death_place = death_place;
    }

    public String getDeath_reason() {
        return death_reason;
    }

    public void setDeath_reason(String death_reason) {
        this.death_reason = death_reason;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRelation_with_deceased() {
        return relation_with_deceased;
    }

    public void setRelation_with_deceased(String relation_with_deceased) {
        this.relation_with_deceased = relation_with_deceased;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }
}
