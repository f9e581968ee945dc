package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * A dropdown field whose look follows focus and popup state, as FocusChangeHandler2 kind 1 and
 * DeferredActionTask kind 12 drive it. Subclasses draw the states.
 */
public abstract class FocusableCard {
    public AutoCompleteTextView view;
    public boolean isFocused;
    public boolean isSelected;
    public boolean lastPopupState;

    public abstract void refreshState();

    public abstract void setElevated(boolean elevated);

    public abstract void setPopupState(boolean popupShowing);
}
