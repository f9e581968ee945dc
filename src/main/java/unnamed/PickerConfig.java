/*
 * Mutable holder for a picker's range, selected value, entry labels and label text.
 */
package unnamed;

public final class PickerConfig {

    public int minValue;

    public int maxValue;

    public int selected;

    public CharSequence[] entries;

    public String label;
}
