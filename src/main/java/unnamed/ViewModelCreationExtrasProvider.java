/*
 * Single-method interface whose implementers return a Registry from
 * getDefaultViewModelCreationExtras.
 */
package unnamed;

public interface ViewModelCreationExtrasProvider {
    Registry getDefaultViewModelCreationExtras();
}
