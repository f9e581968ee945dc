/*
 * Subclass of HolderBase that adds one insertion-ordered LinkedHashMap field.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MapHolder extends HolderBase {
    public final LinkedHashMap map = new LinkedHashMap<>();
}
