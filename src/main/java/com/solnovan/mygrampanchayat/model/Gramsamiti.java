/*
 * Gson maps the committee reply: a status flag and the list under the gpsamiti key. SamitiAdapter
 * shows each entry's title and photo and passes its content on to the detail screen.
 */
package com.solnovan.mygrampanchayat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/gpsamiti: the gram panchayat's committees.
 */
public class Gramsamiti {
    @SerializedName("status")
    private boolean status;

    @SerializedName("gpsamiti")
    private List<Gpsamiti> gpsamiti;

    public boolean getStatus() {
        return status;
    }

    public List<Gpsamiti> getGpsamiti() {
        return gpsamiti;
    }

    /**
     * One committee, stored under news-style keys: a title, full content and a photo file name.
     */
    public static class Gpsamiti {
        @SerializedName("news_title")
        private String newsTitle;

        @SerializedName("news_content")
        private String newsContent;

        @SerializedName("photo")
        private String photo;

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
