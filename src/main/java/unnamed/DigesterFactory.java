/*
 * Creates the objects that KeyDigester's pool hands out, each wrapping its own new SHA-256
 * MessageDigest; if the algorithm is unavailable, the checked exception is rethrown unchecked, so
 * the pool's create call fails instead of returning null.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigesterFactory implements ObjectPools.Factory {

    @Override
    public final Object create() {
        try {
            KeyDigester.Digester digester = new KeyDigester.Digester(MessageDigest.getInstance("SHA-256"));
            return digester;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
