package com.example.unitv.util;

import android.content.Context;

import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;

import java.util.Calendar;
import java.util.Date;

import unnamed.EpgUtils;

/**
 * PlaybackHelper - Helper for generating playback URLs and checking archive availability
 */
public class PlaybackHelper {
    
    // Default playback option
    public static final int DEFAULT_OPTION = 0;
    
    /**
     * Build playback URL
     * 
     * @param context           Context
     * @param streamId          Stream ID
     * @param start             Start date
     * @param playbackOption    Playback option
     * @return Complete playback URL
     */
    public static String buildPlaybackUrl(
            Context context,
            String streamId,
            Date start,
            int playbackOption) {
        
        // Returns null for any missing argument, unlike NativeUtils, which returns "". The start
        // date reaches native code as epoch milliseconds.
        if (context == null || streamId == null || start == null) {
            return null;
        }
        
        // Use native method to generate playback URL
        return generatePlaybackUrlNative(context, streamId, start.getTime(), playbackOption);
    }
    
    /**
     * Check if program is in archive range
     * Archive is available for programs that ended and within duration window
     * 
     * @param event        EPG event with start/stop times
     * @param liveStream   Live stream containing TV archive duration
     * @return true if program is in archive, false otherwise
     */
    public static boolean isInArchive(EpgEvent event, LiveStream liveStream) {
        // event must be non-null; only liveStream is checked.
        if (liveStream == null) {
            return false;
        }
        
        int archiveDuration = liveStream.getTvArchiveDuration();
        // The duration counts days back from now. Example: a value of 3 at Monday 12:00 sets the
        // limit to Friday 12:00, and a programme starting exactly then still counts, because the
        // bound is inclusive.
        if (archiveDuration <= 0) {
            return false; // No archive available
        }
        
        Date startTime = EpgUtils.parseEpgDate(event.start);
        Date stopTime = EpgUtils.parseEpgDate(event.stop);
        
        if (startTime == null || stopTime == null) {
            return false;
        }
        
        Date now = new Date();
        
        // Program must have ended to be in archive
        if (!stopTime.before(now)) {
            // A stop time equal to now is treated as not yet ended.
            return false; // Still running or upcoming
        }
        
        // Check if program start time is within archive duration
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.DAY_OF_YEAR, -archiveDuration);
        Date archiveStartLimit = cal.getTime();
        
        return startTime.after(archiveStartLimit) || startTime.equals(archiveStartLimit);
    }
    
    /**
     * Native method to generate playback URL
     */
    private static native String generatePlaybackUrlNative(
        Context context, 
        String streamId, 
        long timestamp, 
        int playbackOption
    );
    
    static {
        // Unlike NativeUtils, a load failure here is not caught and surfaces when this class is
        // first initialized.
        System.loadLibrary("unitv-native");
    }
}
