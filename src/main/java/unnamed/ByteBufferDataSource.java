/*
 * Feeds media bytes from an in-memory ByteBuffer to MediaDataSource readers; every readAt call
 * moves the shared buffer's position before copying.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        // -1 tells the MediaDataSource reader that the end of data has been reached.
        if (position >= this.buffer.limit()) {
            return -1;
        }

        ((Buffer) this.buffer).position((int) position);

        int remaining = this.buffer.remaining();
        // Clamps the read to what remains; with a limit of 100, position 90 and size 32, it copies
        // 10 bytes.
        int toRead = Math.min(size, remaining);

        this.buffer.get(buffer, offset, toRead);
        return toRead;
    }

    @Override
    public final long getSize() {
        return this.buffer.limit();
    }

    @Override
    public final void close() {
        // Nothing to do here. Let GC handle the buffer.
    }
}
