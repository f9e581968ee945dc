/*
 * Empty final implementation of Strategy that declares no members of its own.
 */
package unnamed;

public final class DefaultStrategy implements Strategy {
}
