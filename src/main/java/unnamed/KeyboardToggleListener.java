/*
 * Switches between a letter keyboard and a number keyboard on each click and sets the toggle icon
 * to match the keyboard now shown.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.search.SearchHomeActivity;

public final class KeyboardToggleListener implements View.OnClickListener {
    public final View letterKeyboard;
    public final View numberKeyboard;
    public final ImageView toggleIcon;

    public KeyboardToggleListener(View letterKeyboard, View numberKeyboard, ImageView toggleIcon) {
        this.letterKeyboard = letterKeyboard;
        this.numberKeyboard = numberKeyboard;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public final void onClick(View view) {
        int index = SearchHomeActivity.defaultIndex;
        ImageView imageView = this.toggleIcon;
        
        // Only an exactly VISIBLE letter keyboard counts as showing; INVISIBLE or GONE takes the
        // else branch, which shows the letter keyboard and sets abc_white, while switching to
        // numbers sets numbers_white.
        if (this.letterKeyboard.getVisibility() == View.VISIBLE) {
            this.letterKeyboard.setVisibility(View.GONE);
            this.numberKeyboard.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.numbers_white);
        } else {
            this.numberKeyboard.setVisibility(View.GONE);
            this.letterKeyboard.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.abc_white);
        }
    }
}
