package unnamed;

import com.example.unitv.util.EncryptionKeyManager;

/** The value behind ApiManager.DInterceptor.getE: the app's key, as the other key holders give it. */
public final class InterceptorSupport {
    private InterceptorSupport() {
    }

    public static String getValue() {
        return EncryptionKeyManager.getKey();
    }
}
