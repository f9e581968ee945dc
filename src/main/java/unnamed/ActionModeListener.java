/*
 * Callbacks for an s1 action mode starting, finishing, or being created from a callback.
 */
package unnamed;

public interface ActionModeListener {
    void onSupportActionModeFinished(s1 actionMode);

    void onSupportActionModeStarted(s1 actionMode);

    s1 onWindowStartingSupportActionMode(s1.a callback);
}
