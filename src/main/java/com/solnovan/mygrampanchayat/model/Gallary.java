/*
 * Gson maps the gallery reply's status flag and its data list; GalleryAdapter takes the list.
 */
package com.solnovan.mygrampanchayat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/photo-gallery: the gram panchayat's photos.
 */
public class Gallary {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<Data> data;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One entry; only its photo file name is read.
     */
    public static class Data {
        @SerializedName("photo")
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
