package unnamed;

import android.view.View;

import com.example.unitv.ui.tvplayer.ChannelListAdapter;

/**
 * A focused live channel row marks its name and programme texts selected (so long ones scroll),
 * as TvChannelAdapter does for the same row layout.
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int kind;
    public final ChannelListAdapter.ChannelViewHolder holder;

    public FocusHighlightListener(int kind, ChannelListAdapter.ChannelViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (holder.programView != null) {
            holder.programView.setSelected(hasFocus);
        }
        if (holder.onAirView != null) {
            holder.onAirView.setSelected(hasFocus);
        }
    }
}
