package unnamed;

import com.example.unitv.util.EncryptionKeyManager;

/** The list types of JsonTypes and the app's prefs key (the one EncryptionKeyManager gives). */
public final class Preconditions extends JsonTypes {
    public static String getEncryptionKey() {
        return EncryptionKeyManager.getKey();
    }

    public static String getSecretKey() {
        return EncryptionKeyManager.getKey();
    }
}
