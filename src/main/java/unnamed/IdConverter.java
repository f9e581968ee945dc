package unnamed;

/**
 * Turns an id that JSON may carry as a number or as text into text: a whole number loses its
 * ".0", blank text and null give null.
 */
public final class IdConverter {
    private IdConverter() {
    }

    public static String asString(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) ? String.valueOf((long) d) : value.toString();
        }
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        return text.isEmpty() ? null : text;
    }
}
