/*
 * Declares an abstract subtype of AbstractTask that adds no members of its own.
 */
package unnamed;

public abstract class AbstractStartupComponent extends AbstractTask {
}
