package com.example.unitv.ui.tvplayer;

import com.example.unitv.model.LiveStream;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The orders the live channel list can be shown in. */
public final class ChannelSortMode {
    public enum SortMode {
        BY_CHANNEL_NUMBER,
        BY_NAME_ALPHABETICAL
    }

    private ChannelSortMode() {
    }

    /** Sorts in place: by name (case-insensitive) or by channel number. */
    public static void sortChannels(List<LiveStream> channels, SortMode mode) {
        if (channels == null) {
            return;
        }
        if (mode == SortMode.BY_NAME_ALPHABETICAL) {
            Collections.sort(channels, Comparator.comparing(
                    (LiveStream s) -> s.getName() == null ? "" : s.getName(), String.CASE_INSENSITIVE_ORDER));
        } else {
            Collections.sort(channels, Comparator.comparingInt(LiveStream::getNum));
        }
    }
}
