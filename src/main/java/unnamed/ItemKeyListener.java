package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.eaigo.tv.site.R;

/**
 * Key listener of list rows. Kind 2 (live channel rows of ChannelAdapter): a Down press less than
 * 150 ms after the row's last one is swallowed (the bind resets the row's tag_last_key_time to 0),
 * and a Down press within the last five rows asks the list state for the next page unless a load
 * runs or the last page is in. Kind 3 (related movie cards) leaves every key to the default
 * handling.
 */
public final class ItemKeyListener implements View.OnKeyListener {
    public final Object adapter;
    public final Object item;
    public final int kind;

    public ItemKeyListener(Object adapter, Object item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (kind != 2 || keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        long now = System.currentTimeMillis();
        Object last = v.getTag(R.id.tag_last_key_time);
        if (last instanceof Long && now - (Long) last < 150L) {
            return true;
        }
        v.setTag(R.id.tag_last_key_time, now);
        ChannelAdapter channelAdapter = (ChannelAdapter) adapter;
        int position = ((ChannelAdapter.ChannelViewHolder) item).getBindingAdapterPosition();
        ChannelAdapter.ChannelListState state = channelAdapter.stateListener;
        if (state != null && position >= channelAdapter.getItemCount() - 5 && !state.isLoading() && state.hasMore()) {
            state.loadMore();
        }
        return false;
    }
}
