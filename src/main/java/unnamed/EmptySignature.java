/*
 * A shared signature that adds nothing to a digest, so keys built with it differ only by their
 * other parts.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements DigestUpdatable {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override public final void updateDigest(MessageDigest messageDigest) {
    }              

    @Override
    public final String toString() {
        return "EmptySignature";
    }

}
