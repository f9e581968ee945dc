/*
 * Passes each check-state change on to the object in the chip's i_2 field when that field is
 * non-null; otherwise the change is dropped without effect.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (chip.i_2 != null) {
            chip.i_2.onCheckedChanged(buttonView, isChecked);
        }
    }
}
