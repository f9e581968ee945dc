/*
 * Takes the series list from a StreamRepository list request and fills three poster views in
 * FocusEffects through bindPoster. The list is stored on focusEffects.seriesList before the host
 * checks run, so it is kept even when the posters cannot be drawn.
 */
package unnamed;

import android.widget.ImageView;

import com.example.unitv.model.Series;

import java.util.List;

public final class SeriesPosterCallback implements StreamRepository.ListResultCallback<Series> {
    public final FocusEffects focusEffects;
    public final ImageView firstPoster;
    public final ImageView secondPoster;
    public final ImageView thirdPoster;

    public SeriesPosterCallback(FocusEffects focusEffects, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.focusEffects = focusEffects;
        this.firstPoster = imageView;
        this.secondPoster = imageView2;
        this.thirdPoster = imageView3;
    }

    /**
     * Does nothing on failure, so the posters and seriesList stay as they were.
     */
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(List<Series> list) {
        // A null or empty result returns before seriesList is touched, which keeps the previous
        // list.
        if (list == null || list.isEmpty()) {
            return;
        }
        list.size();
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            Series series = list.get(i);
            series.getName();
            series.getSeriesId();
            series.getCover();
        }
        FocusEffects focusEffects = this.focusEffects;
        focusEffects.seriesList = list;
        // Drawing stops if the host activity is gone or finishing, or if FocusEffects is not added
        // or has no context.
        if (focusEffects.getActivity() == null || focusEffects.getActivity().isFinishing() || !focusEffects.isAdded() || focusEffects.getContext() == null) {
            return;
        }
        if (list.size() >= 1) {
            FocusEffects.bindPoster(focusEffects, list, this.firstPoster, 0);
        }
        // Missing positions fall back to the first series: a one-item list shows it on all three
        // posters, and a two-item list puts item 0 on the third poster.
        ImageView imageView = this.secondPoster;
        if (list.size() >= 2) {
            FocusEffects.bindPoster(focusEffects, list, imageView, 1);
        } else if (list.size() >= 1) {
            FocusEffects.bindPoster(focusEffects, list, imageView, 0);
        }
        ImageView imageView2 = this.thirdPoster;
        if (list.size() >= 3) {
            FocusEffects.bindPoster(focusEffects, list, imageView2, 2);
        } else if (list.size() >= 1) {
            FocusEffects.bindPoster(focusEffects, list, imageView2, 0);
        }
    }
}
