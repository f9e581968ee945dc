/*
 * Decodes GIF data from input streams for the image pipeline. handles declines any stream when the
 * disable-animation option is set, and otherwise asks the header parsers, with the shared array
 * pool, whether the stream is a GIF. decode reads the whole stream into memory and passes it as a
 * wrapped ByteBuffer to the byte-buffer GIF decoder, which does the actual decoding.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class GifResourceDecoder implements ResourceDecoder {
    public final ByteBufferGifDecoder byteBufferDecoder;
    public final ArrayPool arrayPool;
    public final ArrayList parsers;

    public GifResourceDecoder(ArrayList<ImageHeaderParser> parsers, ByteBufferGifDecoder byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object source, LoadOptions options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // With animation disabled the stream is declined without reading its header.
        if (((Boolean) options.get(GifDecodeOptions.DISABLE_ANIMATION)).booleanValue()) {
            return false;
        }
        return com.bumptech.glide.load.a.b(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource decode(Object source, int width, int height, LoadOptions options) {
        InputStream inputStream = (InputStream) source;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        byte[] data = null;
        try {
            // The stream is copied in 16384-byte chunks until read returns -1; a 40000-byte stream
            // takes reads of 16384, 16384 and 7232 bytes.
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            data = outputStream.toByteArray();
        } catch (IOException ignored) {
        }
        // An IOException at any point leaves data null, because toByteArray is never reached, so
        // null is returned rather than a partial image.
        if (data == null) {
            return null;
        }
        return this.byteBufferDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }
}
