/*
 * A Registry whose entries start as a copy of those in the registry passed in.
 */
package unnamed;

public final class CopiedExtras extends Registry {
    public CopiedExtras(Registry initialExtras) {
        super();
        this.entries.putAll(initialExtras.entries);
    }
}
