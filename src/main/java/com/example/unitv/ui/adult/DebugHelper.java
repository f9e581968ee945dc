/*
 * Logs every stored category and live stream with its adult status, reading through the database's
 * category and live-stream DAOs. debugCategories counts categories whose adult flag is set.
 * debugAdultChannels looks up each stream's category through isChannelAdult, counts the adult
 * ones, and counts separately those whose stream type is "live". Both public methods return at
 * once on a null database and log any exception instead of throwing it.
 */
package com.example.unitv.ui.adult;

import com.example.unitv.db.AppDatabase;

/**
 * Helper class for debugging adult channels and categories
 */
public class DebugHelper {

    private static final String TAG = "AdultChannelsDebug";

    /**
     * Method to debug categories and their adult status
     */
    public static void debugCategories(AppDatabase db) {
        if (db == null) return;

        try {
            java.util.List<com.example.unitv.model.Category> categories = db.categoryDao().getAll();
            android.util.Log.d(TAG, "=== CATEGORIES DEBUG ===");
            // A null list is reported as 0 and then skipped, so only the header and this count are
            // logged.
            android.util.Log.d(TAG, "Total categories: " + (categories != null ? categories.size() : 0));

            if (categories != null) {
                int adultCount = 0;
                for (com.example.unitv.model.Category category : categories) {
                    boolean isAdult = category.isAdult();
                    if (isAdult) adultCount++;

                    android.util.Log.d(TAG, "Category ID: " + category.getCategoryId() +
                          ", Name: " + category.getCategoryName() +
                          ", Type: " + category.getType() +
                          ", IsAdult: " + isAdult);
                }
                android.util.Log.d(TAG, "Total adult categories: " + adultCount);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error debugging categories", e);
        }
    }

    /**
     * Method to debug channels and their adult status
     */
    public static void debugAdultChannels(AppDatabase db) {
        if (db == null) return;

        try {
            java.util.List<com.example.unitv.model.LiveStream> allChannels = db.liveStreamDao().getAllStreams();
            android.util.Log.d(TAG, "=== ADULT CHANNELS DEBUG ===");
            android.util.Log.d(TAG, "Total channels: " + (allChannels != null ? allChannels.size() : 0));

            if (allChannels != null) {
                int adultCount = 0;
                int adultLiveCount = 0;

                for (com.example.unitv.model.LiveStream channel : allChannels) {
                    // Each channel can trigger its own category lookup, so N channels cost up to N
                    // extra queries after the list read.
                    boolean isAdult = isChannelAdult(db, channel);
                    // Only the exact lowercase "live" matches; a null stream type gives false
                    // rather than throwing, because the literal is the receiver.
                    boolean isLiveType = "live".equals(channel.getStreamType());

                    if (isAdult) {
                        adultCount++;
                        // Adult channels of other types are counted but not logged, so 5 adult
                        // streams with 2 of type "live" give totals 5 and 2 and only two detail
                        // lines.
                        if (isLiveType) {
                            adultLiveCount++;
                            android.util.Log.d(TAG, "Adult Live Channel - ID: " + channel.getStreamId() +
                                  ", Name: " + channel.getName() +
                                  ", Category ID: " + channel.getCategoryId() +
                                  ", Stream Type: " + channel.getStreamType());
                        }
                    }
                }
                android.util.Log.d(TAG, "Total adult channels: " + adultCount);
                android.util.Log.d(TAG, "Total adult live channels: " + adultLiveCount);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error debugging adult channels", e);
        }
    }

    /**
     * Helper method to check if a channel is adult
     */
    private static boolean isChannelAdult(AppDatabase db, com.example.unitv.model.LiveStream channel) {
        if (channel == null || db == null) return false;

        try {
            String categoryId = channel.getCategoryId();
            // A missing or empty category id, an unknown category or a failed lookup all end at
            // the final false, so such channels count as not adult.
            if (categoryId != null && !categoryId.isEmpty()) {
                com.example.unitv.model.Category category = db.categoryDao().getCategoryById(categoryId);
                if (category != null) {
                    return category.isAdult();
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error checking if channel is adult", e);
        }
        return false;
    }
}
