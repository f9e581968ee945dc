/*
 * Split strategy holding a delimiter finder; every iterator call returns a fresh
 * CharMatcherSplitIterator built from this strategy, the splitter and the text.
 */
package unnamed;

import java.util.Iterator;

public final class SplitMatchFactory implements Splitter.Strategy {
	public final CharMatcher.f delimiterFinder;

	public SplitMatchFactory(CharMatcher.f delimiterFinder) {
		this.delimiterFinder = delimiterFinder;
	}

    @Override
    public final Iterator iterator(Splitter splitter, CharSequence charSequence) {
        return new CharMatcherSplitIterator(this, splitter, charSequence);
    }
}
