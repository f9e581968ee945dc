package com.example.unitv.util;

import unnamed.AdultContentFilter;

/**
 * Adult-content checks on a category or title name, by AdultContentFilter's keyword list.
 */
public final class ContentFilter {
    public static boolean isAdultCategory(String name) {
        return AdultContentFilter.containsAdultKeyword(name);
    }

    public static boolean isAdultContent(String name) {
        return AdultContentFilter.containsAdultKeyword(name);
    }
}
