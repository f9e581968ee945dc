/*
 * Listener type that adds an update hook and a state description on top of ViewStateListener.
 */
package unnamed;

/**
 * View state listener.
 */
public interface StateListener<S> extends ViewState.ViewStateListener {

    void onUpdate(Object viewState);

    String describe(ViewState state);
}
