package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.unitv.ui.MainActivity;

/**
 * A menu entry taking focus selects its tab and shows its fragment, sliding from the side of the
 * previously focused entry.
 */
public final class TabFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;
    public final int menuIndex;
    public final Fragment fragment;

    public TabFocusListener(MainActivity activity, int menuIndex, Fragment fragment) {
        this.activity = activity;
        this.menuIndex = menuIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        int direction = menuIndex - activity.previousMenuIndex;
        activity.selectMenu(menuIndex);
        activity.replaceFragment(direction, fragment);
        activity.previousMenuIndex = menuIndex;
    }
}
