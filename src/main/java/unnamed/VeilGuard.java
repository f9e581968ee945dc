package unnamed;

import com.example.unitv.util.SecureStorage;

/** The app's prefs cipher with the EncryptionKeyManager key (as IptvSettings stores values). */
public class VeilGuard extends SecureStorage {
    public VeilGuard(int unused) {
        super();
    }
}
