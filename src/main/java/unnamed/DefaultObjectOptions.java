/*
 * Fixes TypedOptions to the Object type argument and adds no members.
 */
package unnamed;

public final class DefaultObjectOptions extends TypedOptions<Object> {
}
