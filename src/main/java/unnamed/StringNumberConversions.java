/*
 * Parses a decimal string into an Integer by accumulating the value as a negative number, so
 * Integer.MIN_VALUE fits, and negating at the end for input without a minus sign.
 */
package unnamed;

public class StringNumberConversions extends StringNumberConversionsBase {
    // Parses a base-10 int; returns null on malformed input or overflow.
    public static Integer parseInteger(String str) {
        Preconditions.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            int result = 0;
            char firstChar = str.charAt(0);
            int compared = Intrinsics.compare(firstChar, 48);
            // Lowest allowed accumulated value: -2147483647 for unsigned or plus-signed input, and
            // Integer.MIN_VALUE after a minus sign.
            int limit = -2147483647;
            int index;
            int negative;
            if (compared < 0) {
                index = 1;
                if (length == 1) {
                    return null;
                }
                if (firstChar != '+') {
                    if (firstChar != '-') {
                        return null;
                    }
                    limit = Integer.MIN_VALUE;
                    negative = 1;
                } else {
                    negative = 0;
                }
            } else {
                negative = 0;
                index = 0;
            }
            // Coarse first threshold; once the result goes below it, it is replaced once by limit
            // / 10 for the exact check before multiplying.
            int limitForMaxRadix = -59652323;
            for (; index < length; index++) {
                int digit = Character.digit((int) str.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (result < limitForMaxRadix) {
                    if (limitForMaxRadix != -59652323) {
                        return null;
                    }
                    limitForMaxRadix = limit / 10;
                    if (result < limitForMaxRadix) {
                        return null;
                    }
                }
                int shifted = result * 10;
                // Example: -2147483648 accumulates -214748364, shifted is -2147483640 and equals
                // limit + 8, so it passes; 2147483648 has limit -2147483647 and fails here.
                if (shifted < limit + digit) {
                    return null;
                }
                result = shifted - digit;
            }
            if (negative != 0) {
                return result;
            }
            return -result;
        }
        return null;
    }
}
