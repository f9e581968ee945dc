/*
 * Holds one shared PlaceholderHelper instance and adds nothing to HelperBase.
 */
package unnamed;

public final class PlaceholderHelper extends HelperBase {
    public static final PlaceholderHelper INSTANCE = new PlaceholderHelper();
}
