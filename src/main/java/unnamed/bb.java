package unnamed;

import java.nio.channels.WritableByteChannel;

/**
 * A byte sink whose write methods return this sink for chaining.
 */
public interface bb extends iw0, WritableByteChannel {
    bb C(vb bytes);

    bb G(long value);

    bb Y(long value);

    ya a();

    @Override
    void flush();

    bb g();

    long p(rw0 source);

    bb q();

    bb write(byte[] source);

    /**
     * Writes byteCount bytes starting at offset and returns this sink for chaining.
     */
    bb write(byte[] source, int offset, int byteCount);

    bb writeByte(int b);

    bb writeInt(int i);

    bb writeShort(int s);

    bb z(String string);
}
