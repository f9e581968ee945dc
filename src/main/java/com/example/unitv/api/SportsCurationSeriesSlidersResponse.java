/*
 * Gson model of a series sliders response: a success flag, then data.sliders, where each entry
 * carries a series id, an order and the name and cover found under the series key. The getters
 * return fields as parsed and do not guard against nulls.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportsCurationSeriesSlidersResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Null when the response has no data object, and getSliders can also return null, so callers
     * check each level.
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
        @SerializedName("sliders")
        private List<SeriesSlider> sliders;

        public List<SeriesSlider> getSliders() {
            return sliders;
        }
    }

    public static class SeriesSlider {
        @SerializedName("_id")
        private String id;

        @SerializedName("series_id")
        private String seriesId;

        @SerializedName("order")
        private int order;

        @SerializedName("series")
        private SeriesInfo series;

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

        public SeriesInfo getSeries() {
            return series;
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
