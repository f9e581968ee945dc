package unnamed;

import com.example.unitv.ui.jogos.DetalhesJogoActivity;

/** A click on a row of the game screen's channel switcher plays that channel. */
public final class ChannelAction implements DetalhesJogoActivity.DetailsClickListener {
    public final DetalhesJogoActivity activity;
    public final int kind;

    public ChannelAction(DetalhesJogoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(int position) {
        activity.playChannel(position);
    }
}
