package unnamed;

import android.view.View;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/**
 * Focusing the favourites label of the history screen: shows the progress and loads the movies and
 * series marked favourite on a new thread (DebouncedClickListener kind 2's load).
 */
public final class HistoricoAction implements Runnable {
    public final HistoricoFavoritosActivity activity;
    public final int kind;

    public HistoricoAction(HistoricoFavoritosActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.progressContainer != null) {
            activity.progressContainer.setVisibility(View.VISIBLE);
        }
        new Thread(new DebouncedClickListener(2, activity)).start();
    }
}
