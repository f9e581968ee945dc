/*
 * Handles clicks for two unrelated views, and kind decides which. Kind 0 treats target as a
 * ChannelAdapter and passes the stream at index value to its select listener. Any other kind
 * treats target as a MainActivity and types value as a digit into its first empty PIN box.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.example.unitv.ui.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Arguments arrive as value, kind, target, which is not the order the fields are declared in.
     */
    public ActionClickListener(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        int action = this.kind;
        int keyCode = this.value;
        Object context = this.target;
        switch (action) {
            case 0:
                ChannelAdapter adapter = (ChannelAdapter) context;
                ChannelAdapter.ChannelSelectListener listener = adapter.selectListener;
                if (listener != null) {
                    listener.onStreamSelected(adapter.streams.get(keyCode));
                    return;
                }
                return;
            default:
                MainActivity activity = (MainActivity) context;
                // Boxes are checked in order from 1 to 4. With boxes 1 and 2 filled and value 7,
                // only box 3 gets "7". If every box is filled or null, nothing changes.
                EditText[] textArray = new EditText[]{activity.pinDigit1, activity.pinDigit2, activity.pinDigit3, activity.pinDigit4};
                for (EditText box : textArray) {
                    if (box != null && box.getText().toString().isEmpty()) {
                        box.setText(String.valueOf(keyCode));
                        return;
                    }
                }
                return;
        }
    }
}
