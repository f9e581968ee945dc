/*
 * Splits character sequences into lists of strings through a pluggable strategy that produces an
 * iterator over the pieces. ofSeparator picks a single-character matcher strategy for
 * one-character separators and a separator-scanning iterator for longer ones. split drains the
 * strategy's iterator into an unmodifiable list. Each SplittingIterator takes the splitter's
 * trimmer and limit and walks the input from offset 0, and subclasses supply where separators
 * start and end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Splitter {
    public final int limit;
    public final Strategy strategy;
    public final CharMatcher trimmer;

    public interface Strategy {
        Iterator<String> iterator(Splitter splitter, CharSequence toSplit);
    }

    public Splitter(Strategy strategy) {
        this.strategy = strategy;
        // The defaults trim nothing and put no limit on the number of pieces.
        this.trimmer = CharMatcher.None.INSTANCE;
        this.limit = Integer.MAX_VALUE;
    }

    public static Splitter ofSeparator(String str) {
        // An empty separator throws. "," takes the single-character matcher path, and ", " takes
        // the multi-character iterator path.
        Preconditions.checkArgument(str.length() != 0, "The separator may not be the empty string.");
        if (str.length() == 1) {
            char charAt = str.charAt(0);
            return new Splitter(new SplitMatchFactory(new CharMatcher.Is(charAt)));
        }
        return new Splitter(new Strategy() {
            @Override
            public final Iterator<String> iterator(Splitter splitter, CharSequence sequence) {
                return new SeparatorSplittingIterator(this, splitter, sequence);
            }
        });
    }

    public final List<String> split(CharSequence sequence) {
        // Null input fails here, before any strategy runs.
        sequence.getClass();
        Iterator<String> iterator = this.strategy.iterator(this, sequence);
        ArrayList arrayList = new ArrayList();
        while (true) {
            // The iterator is cast to AbstractIterator on each round, so a strategy must return
            // one. The list is filled in iteration order until the iterator is exhausted.
            AbstractIterator abstractIterator = (AbstractIterator) iterator;
            if (!abstractIterator.hasNext()) {
                return Collections.unmodifiableList(arrayList);
            }
            arrayList.add(abstractIterator.next());
        }
    }

    public static abstract class SplittingIterator extends AbstractIterator<String> {
        public int limit;
        public int offset;
        public final CharMatcher trimmer;
        public final CharSequence toSplit;

        public abstract int separatorEnd(int start);

        public abstract int separatorStart(int start);

        public SplittingIterator(Splitter splitter, CharSequence toSplit) {
            // Each iterator starts in the NOT_READY state at offset 0, with its own copy of the
            // limit.
            this.state = AbstractIterator.State.NOT_READY;
            this.offset = 0;
            this.trimmer = splitter.trimmer;
            this.limit = splitter.limit;
            this.toSplit = toSplit;
        }
    }
}
