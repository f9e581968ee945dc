package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * One click listener for several buttons, ignoring a click that comes within 500 ms of the last
 * one; kind selects the type of target. Kind 2: the history screen's favourites label loads the
 * movies and series marked favourite ("favorite_vod_<id>", "favorite_series_<id>"). Kind 10: the VIP
 * overlay's "no" closes it.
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
