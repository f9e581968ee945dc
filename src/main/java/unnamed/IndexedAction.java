/*
 * Base for an action over a start and end index that subclasses apply to an ActionTarget.
 */
package unnamed;

public abstract class IndexedAction {
    public final int start;
    public final int end;

    public IndexedAction(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public abstract void apply(ActionTarget target);
}
