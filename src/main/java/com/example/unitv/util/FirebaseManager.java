/*
 * Offers a static crash-reporting and analytics facade in which every method does nothing, so
 * callers can log screens, playback, searches, exceptions and custom keys without a Firebase
 * dependency. No state is kept and nothing is sent, so the calls need no particular order and
 * initialize need not come first.
 */
package com.example.unitv.util;

import android.content.Context;

/**
 * Empty Firebase manager
 * All methods are no-ops
 */
public class FirebaseManager {

    public static void initialize(Context context) {
        // No-op
    }

    public static boolean isInitialized() {
        // Fixed at false, even after initialize(), so any caller that gates reporting on this
        // check skips its reporting path.
        return false;
    }

    public static void setUserIdentifier(String userId) {
        // No-op
    }

    public static void setCustomKey(String key, String value) {
        // No-op
    }

    public static void setCustomKey(String key, int value) {
        // No-op
    }

    public static void setCustomKey(String key, boolean value) {
        // No-op
    }

    public static void addLog(String message) {
        // No-op
    }

    public static void logException(Throwable throwable, String context) {
        // No-op
    }

    public static void logException(Throwable throwable, String context, String additionalInfo) {
        // No-op
    }

    public static void logScreenView(String screenName, String screenClass) {
        // No-op
    }

    public static void logPlaybackError(String errorType, String contentId) {
        // No-op
    }

    public static void logContentPlay(String contentType, String contentId, String contentName) {
        // No-op
    }

    /**
     * There is nothing queued to send, since none of the logging methods records anything.
     */
    public static void flushEvents() {
        // No-op
    }

    // ========== Analytics Methods ==========

    public static void logCategoryAccess(String categoryName, String categoryType) {
        // No-op
    }

    public static void logSearch(String searchTerm, String category) {
        // No-op
    }

    public static void logSessionDuration(long durationSeconds, String sessionType) {
        // No-op
    }

    public static void logRemoteControl(String action, String context) {
        // No-op
    }
}
