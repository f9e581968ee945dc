/*
 * A static wrapper around the StringBuilder constructor, seeded with the text.
 */
package unnamed;

public final class StringBuilderFactory {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
