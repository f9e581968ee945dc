/*
 * Callback pair told when a LifecycleComponent is added or removed.
 */
package unnamed;

public interface ItemCallback {
    void onItemAdded(LifecycleComponent component);

    void onItemRemoved(LifecycleComponent component);
}
