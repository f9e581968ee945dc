/*
 * Writer that gathers characters in a StringBuilder and clears it at each newline, on flush and on
 * close.
 */
package unnamed;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public LogWriter() {
    }

    @Override
    public final void close() {
        flushBuffer();
    }

    @Override
    public final void flush() {
        flushBuffer();
    }

    public final void flushBuffer() {
        // An empty buffer is left untouched.
        if (this.buffer.length() > 0) {
            StringBuilder stringBuilder = this.buffer;
            stringBuilder.toString();
            stringBuilder.delete(0, this.buffer.length());
        }
    }

    @Override
    public final void write(char[] cArr, int i, int i2) {
        int i3 = 0;
        // Newlines are never stored. Writing "ab\ncd" clears "ab" at the newline and leaves only
        // "cd" buffered.
        while (i3 < i2) {
            char c = cArr[i + i3];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
            i3++;
        }
    }
}
