package unnamed;

import com.example.unitv.model.Series;

/**
 * The backdrop lookup of a series slide: the found image fills the poster; without one the cover
 * does. Results for a holder rebound to another series are dropped.
 */
public final class SeriesLoadCallback implements VodTmdbRepository.VodTmdbCallback {
    public final SliderAdapter owner;
    public final SliderAdapter.SliderViewHolder holder;
    public final int position;
    public final Series item;

    public SeriesLoadCallback(SliderAdapter owner, SliderAdapter.SliderViewHolder holder, int position, Series item) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onFound(String url) {
        if (SliderAdapter.matchesSeriesId(holder, position)) {
            ImageLoader.loadDefault(owner.context, url, holder.poster);
        }
    }

    @Override
    public final void onMissing() {
        String cover = item.getCover();
        if (SliderAdapter.matchesSeriesId(holder, position) && cover != null && !cover.isEmpty()) {
            ImageLoader.loadDefault(owner.context, cover, holder.poster);
        }
    }
}
