/*
 * Carries a registration reply parsed by Gson: a success flag and a message, read through two
 * getters.
 */
package com.solnovan.mygrampanchayat.model;

import com.google.gson.annotations.SerializedName;

public class Register {
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
