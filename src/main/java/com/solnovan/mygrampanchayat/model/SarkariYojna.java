/*
 * Gson maps the government schemes reply: a status flag and the list under the sarkariyogna key.
 * Each entry has a name, a short summary, the full content and a photo file name.
 */
package com.solnovan.mygrampanchayat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/sarkariyogna: the government schemes.
 */
public class SarkariYojna {
    @SerializedName("status")
    private boolean status;

    /**
     * The JSON key and the field name keep the sarkariyogna spelling, which differs from the class
     * name.
     */
    @SerializedName("sarkariyogna")
    private List<Sarkariyogna> sarkariyogna;

    public boolean getStatus() {
        return status;
    }

    public List<Sarkariyogna> getSarkariyogna() {
        return sarkariyogna;
    }

    /**
     * One scheme; short_content and content come from separate keys and are kept apart.
     */
    public static class Sarkariyogna {
        @SerializedName("name")
        private String name;

        @SerializedName("short_content")
        private String shortContent;

        @SerializedName("content")
        private String content;

        @SerializedName("photo")
        private String photo;

        public String getName() {
            return name;
        }

        public String getShortContent() {
            return shortContent;
        }

        public String getContent() {
            return content;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
