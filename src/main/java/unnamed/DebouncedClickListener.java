package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.search.SearchHomeActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * One click listener for several buttons, ignoring a click that comes within 500 ms of the last
 * one; kind selects the type of target. Kind 2: the history screen's favourites label loads the
 * movies and series marked favourite ("favorite_vod_<id>", "favorite_series_<id>"). Kind 4: the movies
 * tab's second side poster opens that movie. Kind 10: the VIP overlay's "no" closes it. Kind 11:
 * the all-movies list's search button.
 */
public final class DebouncedClickListener implements View.OnClickListener, Runnable {
    public final int kind;
    public final Object target;
    public long lastClick;

    public DebouncedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500L) {
            return;
        }
        lastClick = now;
        switch (this.kind) {
            case 2: {
                HistoricoFavoritosActivity activity = (HistoricoFavoritosActivity) this.target;
                if (activity.progressContainer != null) {
                    activity.progressContainer.setVisibility(View.VISIBLE);
                }
                new Thread(this).start();
                return;
            }
            case 4: {
                // The movies tab's second side poster: the second highlight, after the first.
                MoviesFragment fragment = (MoviesFragment) this.target;
                int index = (fragment.adapter != null ? fragment.adapter.streams.size() : 0) + 1;
                if (fragment.items != null && index < fragment.items.size() && fragment.getContext() != null) {
                    VodStream stream = (VodStream) fragment.items.get(index);
                    fragment.startActivity(new Intent(fragment.getContext(), MovieActivityEspecifica.class).putExtra("stream_id", stream.getStreamId()));
                }
                return;
            }
            case 11: {
                // The all-movies list's search button searches within the list's content type.
                VodTodosActivity activity = (VodTodosActivity) this.target;
                activity.startActivity(new Intent(activity, SearchHomeActivity.class).putExtra("search_filter_type", activity.contentType));
                return;
            }
            case 10:
                ((VipCodeSaver) this.target).hideOverlay();
                return;
            default:
                return;
        }
    }

    @Override
    public final void run() {
        HistoricoFavoritosActivity activity = (HistoricoFavoritosActivity) this.target;
        DatabaseProvider holder = DatabaseProvider.getInstance(activity);
        ArrayList items = new ArrayList();
        for (Map.Entry<String, ?> entry : activity.secondaryHelper.preferences.getAll().entrySet()) {
            if (!Boolean.TRUE.equals(entry.getValue())) {
                continue;
            }
            String key = entry.getKey();
            try {
                if (key.startsWith("favorite_vod_")) {
                    VodStream vod = holder.database.vodStreamDao().getByStreamId(Integer.parseInt(key.substring(13)));
                    if (vod != null) {
                        items.add(vod);
                    }
                } else if (key.startsWith("favorite_series_")) {
                    Series series = holder.database.seriesDao().getBySeriesId(Integer.parseInt(key.substring(16)));
                    if (series != null) {
                        items.add(series);
                    }
                }
            } catch (NumberFormatException ignored) {
            }
        }
        activity.runOnUiThread(() -> {
            activity.adapter.setItems(items);
            activity.setHeaderTitle(items.size(), "Meus Favoritos");
            activity.fadeOutProgress();
        });
    }
}
