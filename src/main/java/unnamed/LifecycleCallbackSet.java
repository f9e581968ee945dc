/*
 * Keeps a set of LifecycleComponents tied to one Lifecycle and registers itself as that
 * lifecycle's observer on construction. Start, stop and destroy events are passed to every tracked
 * item, and destroy also removes the observer.
 */
package unnamed;

import java.util.HashSet;

/** An {@link ItemCallback} that starts, stops and destroys {@link LifecycleComponent}s along with a {@link Lifecycle}. */
public final class LifecycleCallbackSet implements ItemCallback, LifecycleObserver {

  public final HashSet callbacks = new HashSet<>();
  public final Lifecycle lifecycle;

  public LifecycleCallbackSet(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
    lifecycle.addObserver(this);
  }

  @Override
  public final void onItemRemoved(LifecycleComponent item) {
    callbacks.remove(item);
  }

  @Override
  public final void onItemAdded(LifecycleComponent item) {
    // A newly added item is moved straight to the lifecycle's current state: destroyed gives
    // destroy, STARTED or later gives start, and anything earlier gives stop. Adding an item that
    // is already in the set keeps one copy but repeats this call.
    callbacks.add(item);
    Lifecycle lifecycle = this.lifecycle;
    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
      item.destroy();
    } else if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
      item.start();
    } else {
      item.stop();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy(LifecycleHolder owner) {
    for (Object lifecycleComponent : CollectionUtils.toArrayList(callbacks)) {
      ((LifecycleComponent) lifecycleComponent).destroy();
    }
    owner.getLifecycle().removeObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart(LifecycleHolder owner) {
    for (Object lifecycleComponent : CollectionUtils.toArrayList(callbacks)) {
      ((LifecycleComponent) lifecycleComponent).start();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop(LifecycleHolder owner) {
    for (Object lifecycleComponent : CollectionUtils.toArrayList(callbacks)) {
      ((LifecycleComponent) lifecycleComponent).stop();
    }
  }
}
