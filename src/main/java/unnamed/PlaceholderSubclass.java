/*
 * Declares a final subclass of ScalingBase with no members of its own.
 */
package unnamed;

public final class PlaceholderSubclass extends ScalingBase {
}
