/*
 * Searches a character sequence, from a start index onward, for the earliest position where any
 * string of a fixed list occurs. It returns that position paired with the matched string's length,
 * or null when nothing occurs. With exactly one string it makes a single indexOf call; otherwise
 * it tests each position in turn against every string in the list, using a String-specific matcher
 * when the input is a String.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public final class DelimiterFinder extends LambdaBase implements BinaryFunction {
    final List<String> delimitersList;
    final boolean ignoreCase;

    public DelimiterFinder(List list) {
        super(2);
        this.delimitersList = list;
        // ignoreCase is always false here, so matching is case-sensitive and the single-string
        // path is taken whenever the list has exactly one element.
        this.ignoreCase = false;
    }

    @Override
    public final Object find(Object obj, Object obj2) {
        Pair2 pair2 = null;
        CharSequence charSequence = (CharSequence) obj;
        int i = ((Number) obj2).intValue();
        NullChecks.checkParameterNotNull(charSequence, "$this$$receiver");
        List<String> list = this.delimitersList;
        boolean z = this.ignoreCase;
        // An empty list also takes this path; no string ever matches, so the result is null.
        if (z || list.size() != 1) {
            // A negative start is treated as 0.
            if (i < 0) {
                i = 0;
            }
            IntStepProgression intRange = new IntProgressionImpl(i, charSequence.length(), 1);
            if (!(charSequence instanceof String)) {
                int i2 = intRange.step;
                int i3 = intRange.last;
                if ((i2 > 0 && i <= i3) || (i2 < 0 && i3 <= i)) {
                    while (true) {
                        String str3 = null;
                        // At each position the list is tried in order and the first match wins:
                        // with the list ["\r\n", "\r"] at a CR LF pair, the two-character
                        // delimiter is reported. An earlier position always beats list order.
                        for (String str : list) {
                            if (StringSearch.regionMatches(str, 0, charSequence, i, str.length(), z)) {
                                str3 = str;
                                break;
                            }
                        }
                        if (str3 != null) {
                            pair2 = new Pair2(Integer.valueOf(i), str3);
                            break;
                        }
                        if (i == i3) {
                            break;
                        }
                        i += i2;
                    }
                }
            } else {
                int i4 = intRange.step;
                int i5 = intRange.last;
                if ((i4 > 0 && i <= i5) || (i4 < 0 && i5 <= i)) {
                    while (true) {
                        String str6 = null;
                        for (String str4 : list) {
                            if (RegionMatcher.regionMatches(0, i, str4.length(), str4, (String) charSequence, z)) {
                                str6 = str4;
                                break;
                            }
                        }
                        if (str6 != null) {
                            pair2 = new Pair2(Integer.valueOf(i), str6);
                            break;
                        }
                        if (i == i5) {
                            break;
                        }
                        i += i4;
                    }
                }
            }
        } else {
            int size = list.size();
            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            }
            if (size != 1) {
                throw new IllegalArgumentException("List has more than one element.");
            }
            String str7 = list.get(0);
            int index = StringSearch.indexOf(charSequence, str7, i, 4);
            if (index >= 0) {
                pair2 = new Pair2(Integer.valueOf(index), str7);
            } else {
                pair2 = null;
            }
        }
        // Return the match position together with the delimiter length
        if (pair2 != null) {
            // A match of "\r\n" at index 7 gives (7, 2), so the delimiter ends just before index
            // 9.
            return new Pair2(pair2.getFirst(), Integer.valueOf(((String) pair2.getSecond()).length()));
        }
        return null;
    }
}
