/*
 * Clears the dispatcher's active callback and returns the unit value, first walking the
 * dispatcher's callback deque backward from its last element in search of an enabled entry.
 */
package unnamed;

import java.util.ListIterator;

public final class ClearLastSelectedAction extends FunctionBase implements NoArgFunction {
    final CallbackDispatcher outer;

    public ClearLastSelectedAction(CallbackDispatcher dispatcher) {
        super(0);
        this.outer = dispatcher;
    }

    @Override
    public final Object invoke() {
        CallbackDispatcher dispatcher = this.outer;
        CallbackDeque<DispatchCallback> callbacks = dispatcher.callbacks;
        ListIterator<DispatchCallback> listIterator = callbacks.listIterator(callbacks.getSize());
        // Looks up the last enabled callback; the result is not used further
        DispatchCallback lastEnabled = null;
        while (listIterator.hasPrevious()) {
            DispatchCallback callback = listIterator.previous();
            if (callback.enabled) {
                lastEnabled = callback;
                break;
            }
        }
        // The reset happens whether or not the scan found an enabled callback, so an empty deque
        // still clears the active one.
        dispatcher.activeCallback = null;
        return UnitValue.INSTANCE;
    }
}
