package unnamed;

import com.example.unitv.util.EncryptionKeyManager;

import java.util.Date;

/** The list types of JsonTypes, the app's prefs key (the one EncryptionKeyManager gives) and the games' live rule. */
public final class Preconditions extends JsonTypes {
    public static String getEncryptionKey() {
        return EncryptionKeyManager.getKey();
    }

    public static String getSecretKey() {
        return EncryptionKeyManager.getKey();
    }

    /** A game that has started today is on, as the games list (FootballAdapter) reads it; one of an earlier day is over. */
    public static boolean isLive(Date start) {
        return !start.after(TimeUtil.now()) && TimeUtil.isToday(start);
    }
}
