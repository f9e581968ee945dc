/*
 * Holds a PayloadKey, a byte array stored as given, and a flag saying whether those bytes are
 * encrypted.
 */
package unnamed;

public final class PayloadRecord {
    public final byte[] data;
    public final PayloadKey key;
    public final boolean isEncrypted;

    public PayloadRecord(PayloadKey key, byte[] data, boolean encrypted) {
        this.key = key;
        this.data = data;
        this.isEncrypted = encrypted;
    }

}
