/*
 * Declares a byte source that joins the Source contract with a ReadableByteChannel and exposes its
 * Buffer2. It reads fixed-width numbers, decimal and hexadecimal longs, byte strings, charset and
 * UTF-8 text and whole lines. It can also peek, skip and match against Options. Several reads
 * declare EOFException for input that runs out.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    boolean exhausted();

    byte readByte();

    byte[] readByteArray();

    ByteString readByteString() throws EOFException;

    ByteString readByteString(long j) throws EOFException;

    long readDecimalLong() throws EOFException;

    void readFully(byte[] bArr) throws EOFException;

    void readFully(Buffer2 buffer2, long j) throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    String readString(Charset charset);

    String readUtf8(long j) throws EOFException;

    String readUtf8Line() throws EOFException;

    int select(Options options);

    void skip(long j);

    Buffer2 buffer();

    InputStream inputStream();

    void require(long j);

    boolean rangeEquals(long j, ByteString byteString);

    boolean request(long j);

    long readAll(Buffer2 buffer2);

    SegmentPeek peek();
}
