package unnamed;

import com.example.unitv.model.FootballGame;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Game times: the football data and the curation panel give local times of the server time zone
 * (GameStreamsUtil's, the one the app sends as timezoneName).
 */
public final class TimeUtil {
    public static final TimeZone timeZone = GameStreamsUtil.saoPauloTimeZone;

    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    private TimeUtil() {
    }

    public static Date now() {
        return new Date();
    }

    /** Parses an ISO-like date; one without an offset is read in timeZone. Null when none fits. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(timeZone);
            try {
                return format.parse(text);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance(timeZone);
        day.setTime(date);
        Calendar today = Calendar.getInstance(timeZone);
        today.setTime(now());
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /** Writes each game's startTime in timeZone with its offset, so that text order is time order. */
    public static <T extends List<FootballGame>> T normalize(T games) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERNS[0], Locale.US);
        format.setTimeZone(timeZone);
        for (FootballGame game : games) {
            Date start = parseDate(game.getStartTime());
            if (start != null) {
                game.setStartTime(format.format(start));
            }
        }
        return games;
    }

    /** The first game that started less than two hours ago or is still to start; else the last one. */
    public static int findCurrentIndex(List<FootballGame> games) {
        long cutoff = now().getTime() - 2L * 60L * 60L * 1000L;
        for (int i = 0; i < games.size(); i++) {
            Date start = parseDate(games.get(i).getStartTime());
            if (start != null && start.getTime() > cutoff) {
                return i;
            }
        }
        return games.size() - 1;
    }
}
