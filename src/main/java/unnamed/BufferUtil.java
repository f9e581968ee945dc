/*
 * Helpers over a segmented byte buffer whose segments link through next and loop back to head:
 * comparing bytes across segment boundaries, reading one line of text, and matching the buffer's
 * leading bytes against options encoded as an int trie. select walks the trie and the segments
 * together without consuming anything, while readUtf8Line both reads and skips bytes.
 */
package unnamed;

public final class BufferUtil {
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(TextCharsets.UTF_8);
        NullChecks.checkExpressionNotNull(bytes, "this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }

    /**
     * Compares bArr[1..i2-1] with buffer bytes starting at position i of segment; index 0 of bArr
     * is not compared. When i reaches a segment's limit, the walk continues at the next segment's
     * pos, so a run may span several segments.
     */
    public static final boolean rangeEquals(BufferSegment segment, int i, byte[] bArr, int i2) {
        int i3 = segment.limit;
        byte[] bArr2 = segment.data;
        int i4 = 1;
        while (i4 < i2) {
            if (i == i3) {
                segment = segment.next;
                NullChecks.checkNotNull(segment);
                bArr2 = segment.data;
                i = segment.pos;
                i3 = segment.limit;
            }
            if (bArr2[i] != bArr[i4]) {
                return false;
            }
            i4++;
            i++;
        }
        return true;
    }

    /**
     * j is the index of the line's terminating byte. If the byte before it is 13 (a carriage
     * return), that byte is left out and two bytes are skipped: for "ab\r" followed by the
     * terminator, with j = 3, the result is "ab" and bytes 2 and 3 are dropped. Otherwise j bytes
     * are read and only the terminator is skipped.
     */
    public static final String readUtf8Line(Buffer2 buffer2, long j) {
        NullChecks.checkParameterNotNull(buffer2, "<this>");
        if (j > 0) {
            long j2 = j - 1;
            if (buffer2.getByte(j2) == 13) {
                String U = buffer2.readString(j2, TextCharsets.UTF_8);
                buffer2.skip(2L);
                return U;
            }
        }
        String U2 = buffer2.readString(j, TextCharsets.UTF_8);
        buffer2.skip(1L);
        return U2;
    }

    /**
     * Returns the index of the option that matches the buffer's start, or -1 if none does. When
     * the buffer ends before a match is decided, it returns -2 if z is set; otherwise it falls
     * back to the last option already completed along the path.
     */
    public static final int select(Buffer2 buffer2, SelectOptions options, boolean z) {
        NullChecks.checkParameterNotNull(buffer2, "<this>");
        NullChecks.checkParameterNotNull(options, "options");
        BufferSegment head = buffer2.head;
        if (head != null) {
            byte[] data = head.data;
            int pos = head.pos;
            int limit = head.limit;
            int[] trie = options.trie;
            BufferSegment segment = head;
            int prefixIndex = -1;
            int triePos = 0;
            navigate:
            while (true) {
                // Each trie node begins with two ints. The first is a count: negative for a scan
                // of that many bytes, positive for a choice among that many bytes. The second is
                // the option index completed at this node, or -1 if none.
                int scanOrSelect = trie[triePos];
                int possiblePrefixIndex = trie[triePos + 1];
                triePos += 2;
                if (possiblePrefixIndex != -1) {
                    prefixIndex = possiblePrefixIndex;
                }
                if (segment == null) {
                    break;
                }
                int nextPos;
                int nextStep;
                if (scanOrSelect < 0) {
                    // Scan: every byte of the run must match
                    int trieLimit = scanOrSelect * -1 + triePos;
                    while (true) {
                        nextPos = pos + 1;
                        int b = data[pos] & 0xff;
                        int nextTriePos = triePos + 1;
                        if (b != trie[triePos]) {
                            return prefixIndex;
                        }
                        boolean scanComplete = nextTriePos == trieLimit;
                        if (nextPos == limit) {
                            NullChecks.checkNotNull(segment);
                            segment = segment.next;
                            NullChecks.checkNotNull(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            // Coming back around to head means the buffer has no more bytes. In
                            // the middle of a scan this ends the walk as truncated; at the scan's
                            // last byte, segment is set to null instead, so the next node's prefix
                            // index is still read before the walk stops.
                            if (segment == head) {
                                if (!scanComplete) {
                                    break navigate;
                                }
                                segment = null;
                            }
                        }
                        if (scanComplete) {
                            nextStep = trie[nextTriePos];
                            break;
                        }
                        pos = nextPos;
                        triePos = nextTriePos;
                    }
                } else {
                    // Select: the byte must be one of the listed candidates
                    nextPos = pos + 1;
                    int b = data[pos] & 0xff;
                    // A choice node lists scanOrSelect candidate bytes followed by the same number
                    // of next steps, so the step for a candidate sits scanOrSelect ints after it.
                    int selectLimit = triePos + scanOrSelect;
                    while (true) {
                        if (triePos == selectLimit) {
                            return prefixIndex;
                        }
                        if (b == trie[triePos]) {
                            nextStep = trie[triePos + scanOrSelect];
                            if (nextPos == limit) {
                                segment = segment.next;
                                NullChecks.checkNotNull(segment);
                                nextPos = segment.pos;
                                data = segment.data;
                                limit = segment.limit;
                                if (segment == head) {
                                    segment = null;
                                }
                            }
                            break;
                        }
                        triePos++;
                    }
                }
                // A step that is zero or more is the matched option index; a negative step is the
                // negated trie position of the next node.
                if (nextStep >= 0) {
                    return nextStep;
                }
                triePos = -nextStep;
                pos = nextPos;
            }
            if (z) {
                return -2;
            }
            return prefixIndex;
        }
        if (!z) {
            return -1;
        }
        return -2;
    }
}
