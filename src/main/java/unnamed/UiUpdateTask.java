package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.api.GameStreamsResponse;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a loaded list on the UI thread. Kind 1: a game's stream ids become the game screen's
 * channel list in grid. Kind 10: a list loaded for the live TV screen is applied as its channel
 * list (TaskDispatcher kind 21).
 */
public final class UiUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final List list;
    public final RecyclerView grid;
    public final DetalhesJogoActivity.DetailsClickListener listener;

    public UiUpdateTask(DetalhesJogoActivity activity, ArrayList<Integer> ids, List<GameStreamsResponse.StreamInfo> streams,
            RecyclerView grid, DetalhesJogoActivity.DetailsClickListener listener, int kind) {
        this.kind = kind;
        this.target = activity;
        this.list = ids;
        this.grid = grid;
        this.listener = listener;
    }

    public UiUpdateTask(TvPlayerActivity.ListLoadCallback callback, int kind, List list) {
        this.kind = kind;
        this.target = callback;
        this.list = list;
        this.grid = null;
        this.listener = null;
    }

    @Override
    public final void run() {
        if (kind == 10) {
            new TaskDispatcher(((TvPlayerActivity.ListLoadCallback) target).this$0, 21, list).run();
            return;
        }
        DetalhesJogoActivity activity = (DetalhesJogoActivity) target;
        activity.streamIds.clear();
        activity.streamIds.addAll(list);
        activity.setupChannelGrid(grid, listener);
    }
}
