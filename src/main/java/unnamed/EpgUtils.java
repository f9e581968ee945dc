package unnamed;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.EpgEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Formatting and parsing utilities for EPG (Electronic Program Guide) data.
 * EPG times use the format: "yyyyMMddHHmmss Z".
 */
public final class EpgUtils {
    // EPG datetime format: yyyyMMddHHmmss followed by a zone offset
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.getDefault());

    /**
     * Calculates the progress percentage of an EPG event.
     * @param event The EpgEvent
     * @return Progress as an integer between 0 and 100
     */
    public static int progressPercent(EpgEvent event) {
        // Returns 0 for a missing event or bound, a parse failure, a time outside the event, or a
        // zero-length event.
        if (event == null || event.start == null || event.stop == null) return 0;
        try {
            long now = System.currentTimeMillis();
            long start = parseEpgTimeMillis(event.start);
            long stop = parseEpgTimeMillis(event.stop);
            // Before start or after stop gives 0, not 100; exactly at stop gives 100.
            if (now < start || now > stop) return 0;
            long duration = stop - start;
            long elapsed = now - start;
            // Only start == stop reaches this guard, because when stop < start the range check
            // already returned; it prevents division by zero.
            if (duration <= 0) return 0;
            // Integer division truncates, e.g. 900000 ms elapsed of 3600000 ms gives 25.
            return (int) ((elapsed * 100) / duration);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Formats a raw EPG time string to "HH:mm" for display.
     * @param epgTime Raw EPG time string
     * @return Formatted time string, or "--:--" if invalid
     */
    public static String formatTime(String epgTime) {
        if (epgTime == null || epgTime.trim().isEmpty()) return "--:--";
        try {
            Date date = parseEpgDate(epgTime);
            if (date == null) return "--:--";
            // Output uses the device's default time zone, not the offset in the source string.
            SimpleDateFormat out = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return out.format(date);
        } catch (Exception ignored) {
            return "--:--";
        }
    }

    /**
     * Formats an EPG time range to "HH:mm-HH:mm".
     * @param startStr Raw start time string
     * @param stopStr Raw stop time string
     * @return Formatted range or "--:--" if invalid
     */
    public static String formatTimeRange(String startStr, String stopStr) {
        try {
            if (startStr == null || startStr.trim().isEmpty() || stopStr == null || stopStr.trim().isEmpty()) return "--:--";
            String start = formatTime(startStr);
            String stop = formatTime(stopStr);
            // If either bound is invalid, the whole range collapses to a single "--:--".
            if ("--:--".equals(start) || "--:--".equals(stop)) return "--:--";
            return start + "-" + stop;
        } catch (Exception ignored) {
            return "--:--";
        }
    }

    /**
     * Finds the current program title from a list of EPG events (based on current time).
     * @param events List of EpgEvent
     * @return Title string or fallback message if not found
     */
    public static String currentProgramTitle(List<EpgEvent> events) {
        if (events == null || events.isEmpty()) return "Sem informações de programa";
        Date now = new Date();
        EpgEvent best = null;
        for (EpgEvent event : events) {
            Date start = parseEpgDate(event.start);
            Date stop = parseEpgDate(event.stop);
            if (start == null || stop == null) continue;
            // Strict comparisons: an event starting exactly now is skipped, and the first matching
            // event in list order wins.
            if (now.after(start) && now.before(stop)) {
                best = event;
                break;
            }
        }
        if (best != null && best.title != null && !best.title.trim().isEmpty()) return best.title;
        return "Sem informações de programa";
    }

    /**
     * Parses a raw EPG time string to a Date object.
     * @param epgTime Raw EPG date string
     * @return Date object, or null if invalid
     */
    public static synchronized Date parseEpgDate(String epgTime) {
        if (epgTime == null || epgTime.trim().isEmpty()) return null;
        String normalized = epgTime.trim();
        // Needs 14 date-time digits, a space and at least one zone character, so anything shorter
        // than 16 characters is rejected before parsing.
        if (normalized.length() < 16) return null;
        try {
            // Uses the shared static formatter (one thread at a time: the guide's rows and the
            // reminder threads parse together), so the zone offset in the string decides the
            // instant.
            return dateFormat.parse(normalized);
        } catch (ParseException | NumberFormatException e) {
            e.getMessage();
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Parses a raw EPG time string to milliseconds since epoch.
     * @param epgTime Raw EPG date string
     * @return Milliseconds since epoch
     * @throws ParseException if invalid
     */
    public static synchronized long parseEpgTimeMillis(String epgTime) throws ParseException {
        if (epgTime == null || epgTime.trim().isEmpty()) {
            throw new ParseException("EPG time string is null or empty", 0);
        }
        String normalized = epgTime.trim();
        if (normalized.length() < 16) {
            throw new ParseException("EPG time string too short: " + epgTime, 0);
        }
        try {
            Date date = dateFormat.parse(normalized);
            // A null result is mapped to ParseException, so callers see only that exception type.
            if (date == null) {
                throw new ParseException("Failed to parse EPG time: " + epgTime, 0);
            }
            return date.getTime();
        } catch (NumberFormatException e) {
            // Number errors are rethrown as ParseException with offset 0.
            throw new ParseException("Invalid number format in EPG time: " + epgTime, 0);
        }
    }

    /** Receives a channel's programme on air and the one after it (either may be null). */
    public interface EpgCallback {
        void onResult(EpgEvent current, EpgEvent next);
    }

    /**
     * Looks up, on the calling thread, the programme on air and the next one of an EPG channel and
     * hands both to the callback.
     */
    public static void getCurrentAndNextEpg(String epgChannelId, AppDatabase database, EpgCallback callback) {
        EpgEvent current = null;
        EpgEvent next = null;
        if (epgChannelId != null && !epgChannelId.trim().isEmpty()) {
            Date now = new Date();
            for (EpgEvent event : database.epgEventDao().getEventsForChannel(epgChannelId)) {
                Date start = parseEpgDate(event.start);
                Date stop = parseEpgDate(event.stop);
                if (start == null || stop == null) continue;
                if (current == null && !now.before(start) && now.before(stop)) {
                    current = event;
                } else if (start.after(now) && (next == null || start.before(parseEpgDate(next.start)))) {
                    next = event;
                }
            }
        }
        callback.onResult(current, next);
    }
}
