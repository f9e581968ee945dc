/*
 * Deprecated abstract base adding nothing to the ResourceTarget contract it implements.
 */
package unnamed;

@Deprecated
public abstract class ResourceWrapper<ResourceT> implements ResourceTarget<ResourceT> {
}
