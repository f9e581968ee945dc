/*
 * Gson target for a reply that wraps highlight entries in a success flag and a data object; each
 * entry has three strings, and any of them, like data and highlights, stays null when its key is
 * missing.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the home highlights ("destaques"). A missing "success" key reads as false.
 */
public class SportsCurationDestaquesResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("highlights")
        private List<SportsCurationDestaque> highlights;

        public List<SportsCurationDestaque> getHighlights() {
            return highlights;
        }
    }

    public static class SportsCurationDestaque {
        @SerializedName("title")
        private String title;

        @SerializedName("imageUrl")
        private String imageUrl;

        /**
         * A String field: Gson reads a JSON number here as its text, so 42 becomes "42".
         */
        @SerializedName("referenceId")
        private String referenceId;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getReferenceId() {
            return referenceId;
        }
    }
}
