package unnamed;

import android.view.View;
import android.widget.EditText;

import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.CategoryAdapter;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Click handler by kind: 3 types the value (a digit) into the target EditText at its cursor,
 * 4 picks the value category of a CategoryAdapter, 5 picks the value channel of a
 * ChannelListAdapter, 6 types the value into the live TV search field.
 */
public final class LetterKeyClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object value;

    public LetterKeyClickListener(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                EditText input = (EditText) target;
                int cursor = Math.max(0, input.getSelectionStart());
                input.getText().insert(Math.min(cursor, input.getText().length()), (String) value);
                break;
            case 4:
                CategoryAdapter categories = (CategoryAdapter) target;
                Category category = (Category) value;
                categories.setSelectedCategoryId(category.getCategoryId());
                ((CategoryAdapter.OnCategoryClickListener) categories.listener).onCategoryClick(category);
                break;
            case 5:
                ChannelListAdapter channels = (ChannelListAdapter) target;
                if (channels.channelListener != null) {
                    ((ChannelListAdapter.ChannelSelectListener) channels.channelListener).onChannelSelected((LiveStream) value);
                }
                break;
            default:
                ((TvPlayerActivity) target).insertSearchText((String) value);
                break;
        }
    }
}
