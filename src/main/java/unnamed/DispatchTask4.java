/*
 * The jobs share the target, subject and index fields, and the constructor used decides which
 * casts in run will succeed: kind 4 needs the activity constructor, and every other kind needs the
 * fragment constructor.
 */
package unnamed;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/**
 * Kind 4 (own thread): deletes a history item the user confirmed (every entry of its type and id)
 * and reloads the history screen. Kind 7: selects and focuses a row of the TV tab's channel grid
 * once it has been scrolled there.
 */
public final class DispatchTask4 implements Runnable {
    public final Object target;
    public final Object subject;
    public final int index;
    /**
     * Any value other than 4 takes the grid path, so a kind that does not match the constructor
     * makes the casts in run throw.
     */
    public final int kind;

    /**
     * index is not read on the kind 4 path.
     */
    public DispatchTask4(HistoricoFavoritosActivity activity, Object item, int index, int kind) {
        this.target = activity;
        this.subject = item;
        this.index = index;
        this.kind = kind;
    }

    public DispatchTask4(ChannelListFragment fragment, VerticalGridView grid, int index, int kind) {
        this.target = fragment;
        this.subject = grid;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            HistoricoFavoritosActivity activity = (HistoricoFavoritosActivity) target;
            String type;
            int itemId;
            // Maps the item to its history type string and id; an item of any other class ends the
            // task with nothing deleted and no reload.
            if (subject instanceof VodStream) {
                type = "vod";
                itemId = ((VodStream) subject).getStreamId();
            } else if (subject instanceof Series) {
                type = "series";
                itemId = ((Series) subject).getSeriesId();
            } else if (subject instanceof LiveStream) {
                type = "live";
                itemId = ((LiveStream) subject).getStreamId();
            } else {
                return;
            }
            // The raw SQL runs on the writable database and blocks this thread. It removes every
            // history row with that type and id, not only the newest one.
            DatabaseProvider.getInstance(activity).database.getOpenHelper().getWritableDatabase()
                    .execSQL("DELETE FROM WatchHistoryEntry WHERE type = ? AND itemId = ?", new Object[]{type, itemId});
            // The reload runs inline on this same thread after the delete has returned, so it
            // already sees the rows gone.
            new HistoricoTask(activity, 0).run();
            return;
        }
        VerticalGridView grid = (VerticalGridView) subject;
        // The row is selected first so the grid moves to it. The holder is looked up afterwards
        // and is null when that row is not laid out yet, in which case focus is left where it is.
        grid.setSelectedPosition(index);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
