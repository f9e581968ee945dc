package unnamed;

import com.github.mervick.aes_everywhere.legacy.Aes256;

/** The app's prefs cipher: AES-Everywhere (OpenSSL "Salted__" base64) with a passphrase. */
public class CodeCipher {
    public static String encrypt(String value, String key) throws Exception {
        return Aes256.encrypt(value, key);
    }

    public static String decrypt(String value, String key) throws Exception {
        return Aes256.decrypt(value, key);
    }
}
