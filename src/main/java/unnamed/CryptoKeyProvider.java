package unnamed;

import com.example.unitv.util.EncryptionKeyManager;

/** The app's prefs key: the one EncryptionKeyManager gives. */
public class CryptoKeyProvider extends EncryptionKeyManager {
}
