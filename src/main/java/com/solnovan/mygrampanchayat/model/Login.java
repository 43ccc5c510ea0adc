/*
 * Gson maps the login reply into a status flag, a message and three nested parts: the citizen in
 * Data, the gram panchayat in Grampanchayat, and the home slider entries. If a key is missing,
 * Gson leaves its field at the default, null for objects and false for status, so callers should
 * check status and nulls before using the parts.
 */
package com.solnovan.mygrampanchayat.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Reply of api/login-citizen: the citizen, the gram panchayat and the home slider.
 */
public class Login {
    /**
     * The overall result flag, a boolean here, unlike the citizen's own status string.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * Text from the server, read alongside status.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    @SerializedName("grampanchayat")
    private Grampanchayat grampanchayat;

    /**
     * Each entry carries the fields SliderItem declares.
     */
    @SerializedName("slider")
    private List<Slider> slider;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public Grampanchayat getGrampanchayat() {
        return grampanchayat;
    }

    public List<Slider> getSlider() {
        return slider;
    }

    /**
     * The citizen. dob and payment_date arrive as dates ("yyyy-MM-dd") and are parsed by Gson.
     */
    public static class Data {
        /**
         * Kept as a String even though it is called id, so no numeric parsing happens.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("mobile")
        private String mobile;

        /**
         * Stored exactly as sent.
         */
        @SerializedName("aadhar_no")
        private String aadharNo;

        @SerializedName("house_no")
        private String houseNo;

        @SerializedName("ward_name")
        private String wardName;

        @SerializedName("gender")
        private String gender;

        @SerializedName("dob")
        private Date dob;

        @SerializedName("type")
        private String type;

        @SerializedName("receipt_number")
        private String receiptNumber;

        /**
         * Parsed the same way as dob; a value in any other form makes Gson fail the whole reply.
         */
        @SerializedName("payment_date")
        private Date paymentDate;

        /**
         * A string, separate from the reply-level boolean status.
         */
        @SerializedName("status")
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAadharNo() {
            return aadharNo;
        }

        public String getHouseNo() {
            return houseNo;
        }

        public String getWardName() {
            return wardName;
        }

        public String getGender() {
            return gender;
        }

        public Date getDob() {
            return dob;
        }

        public String getType() {
            return type;
        }

        public String getReceiptNumber() {
            return receiptNumber;
        }

        public Date getPaymentDate() {
            return paymentDate;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * The gram panchayat the citizen belongs to; photo is a file name like the others in this
     * model.
     */
    public static class Grampanchayat {
        @SerializedName("id")
        private String id;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("email")
        private String email;

        @SerializedName("phone")
        private String phone;

        @SerializedName("photo")
        private String photo;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }
    }

    /**
     * One slide of the home slider, with the fields of SliderItem.
     */
    public static class Slider extends SliderItem {
    }
}
