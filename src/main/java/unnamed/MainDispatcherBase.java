/*
 * Base for main-thread dispatchers. Its toString names the shared main dispatcher
 * "Dispatchers.Main" and that dispatcher's immediate variant "Dispatchers.Main.immediate".
 */
package unnamed;

public abstract class MainDispatcherBase extends DispatcherBase {
    public abstract MainDispatcherBase immediate();

    @Override
    public String toString() {
        String stringRepresentation;
        SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        MainDispatcherBase main = MainDispatcherHolder.dispatcher;
        if (this == main) {
            stringRepresentation = "Dispatchers.Main";
        } else {
            MainDispatcherBase immediate = null;
            // An implementation without an immediate variant throws UnsupportedOperationException;
            // immediate then stays null and the generic name is used.
            try {
                immediate = main.immediate();
            } catch (UnsupportedOperationException e) {
            }
            stringRepresentation = this == immediate ? "Dispatchers.Main.immediate" : null;
        }
        // Otherwise the name is the simple class name, '@' and a hex identity from Objects2.
        return stringRepresentation != null ? stringRepresentation : getClass().getSimpleName() + '@' + Objects2.hexAddress(this);
    }
}
