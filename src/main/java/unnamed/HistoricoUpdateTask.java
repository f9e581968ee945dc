/*
 * Fills the history or favorites screen on whatever thread runs it. It sets the adapter items,
 * titles the header with the item count, then fades out the progress indicator. Kind 0 uses the
 * "Histórico" title, and any other kind uses the adult-favorites title.
 */
package unnamed;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

import java.util.ArrayList;

/** Task that populates the historico/favoritos screen. */
public final class HistoricoUpdateTask implements Runnable {
    public final int kind; // 0=historico, otherwise favoritos adultos
    public final ArrayList items;
    public final HistoricoFavoritosActivity activity;

    public HistoricoUpdateTask(HistoricoFavoritosActivity activity, ArrayList items, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override public final void run() {
                switch (kind) {
                case 0:
                    activity.adapter.setItems(items);
                    // Both branches take these three steps in the same order; only the header text
                    // differs.
                    activity.setHeaderTitle(items.size(), "Histórico");
                    activity.fadeOutProgress();
                    break;
                default:
                    activity.adapter.setItems(items);
                    activity.setHeaderTitle(items.size(), "Favoritos Adultos");
                    activity.fadeOutProgress();
                    break;
            }
    }
}
