package unnamed;

import com.example.unitv.ui.jogos.DetalhesJogoActivity;

/**
 * Clicks in the game screen's channel switcher: the chosen row's channel plays.
 */
public final class ChannelSwitcher implements DetalhesJogoActivity.DetailsClickListener {
    public final DetalhesJogoActivity activity;

    public ChannelSwitcher(DetalhesJogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        activity.playChannel(position);
    }
}
