/*
 * Empty generic marker interface; it declares no methods.
 */
package unnamed;

public interface ColorSpaceTag<C> {}
