package unnamed;

/** Receives each value a source emits. */
public interface DataObserver {
    void onNext(Object obj);
}
