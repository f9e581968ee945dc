package unnamed;

import com.example.unitv.util.SecureStorage;

/** Reads values the app stored with its prefs cipher (as VeilGuard / IptvSettings write them). */
public class SecureStringHelper extends SecureStorage {
    public SecureStringHelper(int unused) {
        super();
    }

    public String decode(String value) {
        return decrypt(value);
    }
}
