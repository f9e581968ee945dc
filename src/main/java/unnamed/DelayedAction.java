package unnamed;

/**
 * A posted action chosen by kind: 10 reports a failed channel page to its callback; 17 submits the
 * parental PIN once its last box is filled (PinInputWatcher).
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 10:
                ((StreamRepository.ListResultCallback) this.target).onFailure();
                return;
            case 17:
                ((PinInputWatcher) this.target).activity.handlePinEntry();
                return;
            default:
                return;
        }
    }
}
