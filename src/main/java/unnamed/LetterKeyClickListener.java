package unnamed;

import android.view.View;
import android.widget.EditText;

import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.CategoryAdapter;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * One click listener for several key kinds; kind selects the types of target and argument. Kind 3:
 * an on-screen key of the search keyboard types its text into the EditText target. Kind 4: picks
 * the argument category of a CategoryAdapter; 5: picks the argument channel of a
 * ChannelListAdapter; 6: types the argument into the live TV search field.
 */
public final class LetterKeyClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object argument;

    public LetterKeyClickListener(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                EditText editText = (EditText) this.target;
                String key = (String) this.argument;
                // Replaces the selection with the key's text and puts the caret after it.
                int start = Math.max(0, editText.getSelectionStart());
                int end = Math.max(start, editText.getSelectionEnd());
                String text = editText.getText().toString();
                editText.setText(text.substring(0, start) + key + text.substring(end));
                editText.setSelection(start + key.length());
                return;
            }
            case 4: {
                CategoryAdapter categories = (CategoryAdapter) this.target;
                Category category = (Category) this.argument;
                categories.setSelectedCategoryId(category.getCategoryId());
                ((CategoryAdapter.OnCategoryClickListener) categories.listener).onCategoryClick(category);
                return;
            }
            case 5: {
                ChannelListAdapter channels = (ChannelListAdapter) this.target;
                if (channels.channelListener != null) {
                    ((ChannelListAdapter.ChannelSelectListener) channels.channelListener).onChannelSelected((LiveStream) this.argument);
                }
                return;
            }
            case 6:
                ((TvPlayerActivity) this.target).insertSearchText((String) this.argument);
                return;
            default:
                return;
        }
    }
}
