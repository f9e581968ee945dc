/*
 * Holds one constant, zero, and the static block discards its power result.
 */
package unnamed;

public final class Constants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Math.pow(10.0, 6.0);
    }
}
