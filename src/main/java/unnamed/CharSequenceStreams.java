/*
 * Exposes a char sequence's chars() values as a j$ IntStream through the wrapper's convert.
 */
package unnamed;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public final class CharSequenceStreams {
    public static IntStream toIntStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.chars());
    }
}
