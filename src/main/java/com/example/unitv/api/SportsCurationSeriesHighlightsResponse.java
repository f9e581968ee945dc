/*
 * Gson model of a series highlights response: a success flag, then data.highlights, where each
 * entry carries a series id, an order and the name and cover found under series_info. The getters
 * return fields as parsed and do not guard against nulls.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportsCurationSeriesHighlightsResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Null when the response has no data object, and getHighlights can also return null, so
     * callers check each level.
     */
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
        private List<SeriesHighlight> highlights;

        public List<SeriesHighlight> getHighlights() {
            return highlights;
        }
    }

    public static class SeriesHighlight {
        @SerializedName("_id")
        private String id;

        @SerializedName("series_id")
        private String seriesId;

        @SerializedName("order")
        private int order;

        @SerializedName("series_info")
        private SeriesInfo seriesInfo;

        public String getId() {
            return id;
        }

        public String getSeriesId() {
            return seriesId;
        }

        /**
         * Primitive, so entries without an order read as 0; any sorting by it is left to callers.
         */
        public int getOrder() {
            return order;
        }

        public SeriesInfo getSeriesInfo() {
            return seriesInfo;
        }
    }

    public static class SeriesInfo {
        @SerializedName("name")
        private String name;

        @SerializedName("cover")
        private String cover;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }
}
