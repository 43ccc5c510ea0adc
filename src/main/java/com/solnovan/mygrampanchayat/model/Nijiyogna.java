/*
 * Holds one server reply as Gson fills it: a boolean status, a message and a list of content
 * entries. Each @SerializedName ties a field to its JSON key, so renaming the Java field does not
 * change which key it reads. The fields have no setters and are written only by reflection during
 * parsing. A key missing from the JSON leaves its field null, or false for status.
 */
package com.solnovan.mygrampanchayat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Nijiyogna {
    @SerializedName("status")
    boolean status;

    @SerializedName("message")
    String message;

    /**
     * The JSON key and field are spelled nijiyojna while the class is Nijiyogna. The list is null
     * when the key is absent, so callers must check before iterating.
     */
    @SerializedName("nijiyojna")
    List<NijiyognaItem> nijiyojna;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NijiyognaItem> getNijiyojna() {
        return nijiyojna;
    }

    /**
     * One entry in the list. Every value, id included, is kept as a String exactly as the server
     * sends it.
     */
    public static class NijiyognaItem {
        @SerializedName("id")
        String id;

        @SerializedName("heading")
        String heading;

        @SerializedName("short_content")
        String shortContent;

        @SerializedName("content")
        String content;

        @SerializedName("photo")
        String photo;

        @SerializedName("banner")
        String banner;

        @SerializedName("meta_title")
        String metaTitle;

        @SerializedName("meta_keyword")
        String metaKeyword;

        @SerializedName("meta_description")
        String metaDescription;

        public String getId() {
            return id;
        }

        public String getHeading() {
            return heading;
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

        public String getBanner() {
            return banner;
        }

        public String getMetaTitle() {
            return metaTitle;
        }

        public String getMetaKeyword() {
            return metaKeyword;
        }

        public String getMetaDescription() {
            return metaDescription;
        }
    }
}
