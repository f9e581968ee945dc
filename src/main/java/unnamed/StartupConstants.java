/*
 * Holds one integer constant, zero, on a SettingsBase subclass.
 */
package unnamed;

public final class StartupConstants extends SettingsBase {
    public static final int DEFAULT_VALUE = 0x0;
}
