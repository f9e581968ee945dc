/*
 * Wraps an input stream so that readers get the first two bytes of the wrapped stream, then the 29
 * bytes of HEADER_BYTES, then one orientation byte, then the rest of the wrapped stream from its
 * third byte on. Both read methods and skip keep bytesRead as the position in this output. That
 * position alone decides whether the next byte comes from the wrapped stream, the header table or
 * the orientation field.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream extends FilterInputStream {
    // Segmento APP1 Exif mínimo com a tag de orientação (0x0112)
    public static final byte[] HEADER_BYTES = {-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1,
            18, 0, 2, 0, 0, 0, 1, 0};
    public static final int ORIGINAL_OFFSET = 31;
    public final byte orientation;
    /**
     * Position in the emitted stream, counting inserted bytes; positions 2 to 30 map to
     * HEADER_BYTES indices 0 to 28, and position 31 is the orientation byte.
     */
    public int bytesRead;

    public ExifOrientationStream(final InputStream in, final int orientation) {
        super(in);
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException(MediaComponentFactory.concatIntToString(orientation, "Cannot add invalid orientation: "));
        } else {
            this.orientation = (byte) orientation;
        }
    }

    @Override
    public final boolean markSupported() {
        // Marks are refused because bytesRead cannot be rolled back.
        return false;
    }

    @Override
    public final void mark(final int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int read() throws IOException {
        int result;
        if (this.bytesRead >= 2 && this.bytesRead <= 31) {
            if (this.bytesRead == ORIGINAL_OFFSET) {
                result = this.orientation;
            } else {
                result = HEADER_BYTES[this.bytesRead - 2] & 255;
            }
        } else {
            result = super.read();
        }

        if (result != -1) {
            ++this.bytesRead;
        }

        return result;
    }

    @Override
    public final int read(final byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int bytesToCopy;
        if (this.bytesRead > ORIGINAL_OFFSET) {
            bytesToCopy = super.read(buffer, byteOffset, byteCount);
        } else if (this.bytesRead == ORIGINAL_OFFSET) {
            buffer[byteOffset] = this.orientation;
            bytesToCopy = 1;
        } else if (this.bytesRead < 2) {
            bytesToCopy = super.read(buffer, byteOffset, 2 - this.bytesRead);
        } else {
            // Each call serves one region only, so reads can come back short: at position 10 with
            // byteCount 100, 21 header bytes are copied and the position becomes 31, leaving the
            // orientation byte for the next call.
            bytesToCopy = Math.min(ORIGINAL_OFFSET - this.bytesRead, byteCount);
            System.arraycopy(HEADER_BYTES, this.bytesRead - 2, buffer, byteOffset, bytesToCopy);
        }

        if (bytesToCopy > 0) {
            this.bytesRead += bytesToCopy;
        }

        return bytesToCopy;
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        byteCount = super.skip(byteCount);
        if (byteCount > 0L) {
            this.bytesRead = (int) ((long) this.bytesRead + byteCount);
        }

        return byteCount;
    }
}
