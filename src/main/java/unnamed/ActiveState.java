/*
 * Singleton state token whose string form is the label Active.
 */
package unnamed;

public final class ActiveState implements StateToken {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
