/*
 * Reads text lines from a FileInputStream through an 8192-byte buffer, with pos and end marking
 * the unread bytes. readLine returns the bytes before the next line feed and drops one carriage
 * return just before it. A line that crosses buffer refills is collected in a growing byte stream.
 * Both readLine and close lock on the stream, and close sets buffer to null, which later readLine
 * calls treat as closed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buffer;
    public final FileInputStream file;
    public int end;
    public int pos;

    public LineReader(FileInputStream fileInputStream, Charset charset) {
        if (charset == null) {
            throw null;
        }
        // Any charset other than CharsetConstants.DEFAULT_CHARSET is rejected, even a valid one.
        if (!charset.equals(CharsetConstants.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.file = fileInputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        FileInputStream fileInputStream = this.file;
        synchronized (fileInputStream) {
            // A null buffer also serves as the closed flag, so a second close does not close the
            // stream again.
            if (this.buffer != null) {
                this.buffer = null;
                fileInputStream.close();
            }
        }
    }

    public final String readLine() throws IOException {
        FileInputStream fileInputStream = this.file;
        synchronized (fileInputStream) {
            byte[] current = this.buffer;
            if (current == null) {
                throw new IOException("LineReader is closed");
            }
            // Refills only after every buffered byte is used. Reaching end of file here throws
            // EOFException instead of returning null.
            if (this.pos >= this.end) {
                int read = fileInputStream.read(current, 0, current.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
            }
            for (int i = this.pos; i != this.end; i++) {
                if (this.buffer[i] == 10) {
                    byte[] lineBuffer = this.buffer;
                    int start = this.pos;
                    int lineEnd = i;
                    // Drop a carriage return that precedes the line feed
                    if (i != start && lineBuffer[i - 1] == 13) {
                        lineEnd = i - 1;
                    }
                    String line = new String(lineBuffer, start, lineEnd - start, this.charset.name());
                    // Moves past the line feed so the next call starts at the following line.
                    this.pos = i + 1;
                    return line;
                }
            }
            // Sized for the remaining bytes plus 80. Its toString drops a trailing carriage
            // return, which covers a "\r" left at the end of one chunk when the line feed starts
            // the next.
            ByteArrayOutputStream output = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                @Override // java.io.ByteArrayOutputStream
                public final String toString() {
                    int length = this.count;
                    int size = (length <= 0 || this.buf[length - 1] != 13) ? length : length - 1;
                    try {
                        return new String(this.buf, 0, size, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            // The line spans several buffer fills; collect it until a line feed appears
            while (true) {
                byte[] chunk = this.buffer;
                int start = this.pos;
                output.write(chunk, start, this.end - start);
                // Marks the buffer empty before reading. If read throws, the next readLine refills
                // instead of copying these bytes again.
                this.end = -1;
                byte[] target = this.buffer;
                int read = this.file.read(target, 0, target.length);
                // The last line is returned only if the input ends with a line feed. At end of
                // file, EOFException is thrown and the collected bytes are discarded.
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
                for (int i = 0; i != this.end; i++) {
                    if (this.buffer[i] == 10) {
                        int lineStart = this.pos;
                        // If the line feed is the first byte of the new chunk, nothing more is
                        // written and the line is the bytes already collected.
                        if (i != lineStart) {
                            output.write(this.buffer, lineStart, i - lineStart);
                        }
                        this.pos = i + 1;
                        return output.toString();
                    }
                }
            }
        }
    }
}
