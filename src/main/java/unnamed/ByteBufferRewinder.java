/*
 * Lets a ByteBuffer be read again from its start. The nested factory wraps any object it is given
 * as a ByteBuffer rewinder, and each rewindAndGet call moves that same buffer's position back to
 * zero before returning it.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements com.bumptech.glide.load.data.DataRewinder {

    public static final class ByteBufferRewinderFactory implements com.bumptech.glide.load.data.DataRewinder.Factory {
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final com.bumptech.glide.load.data.DataRewinder build(Object obj) {
            return new ByteBufferRewinder((ByteBuffer) obj);
        }
    }

    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final Object rewindAndGet() {
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }
}
