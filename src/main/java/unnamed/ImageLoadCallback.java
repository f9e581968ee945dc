/*
 * Receives the outcome of an artwork lookup for one slider row and shows either the logo image or
 * the text title. Both callbacks first check that the holder still matches the series at the
 * captured position, so a late answer for a row that has since been rebound changes nothing.
 */
package unnamed;

import android.view.View;

public final class ImageLoadCallback implements VodTmdbRepository.SeriesTmdbCallback {

    public final SliderAdapter owner;
    public final SliderAdapter.SliderViewHolder holder;
    public final int position;

    public ImageLoadCallback(SliderAdapter owner, SliderAdapter.SliderViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFound(String paramUrl) {
        if (!SliderAdapter.matchesSeriesId(holder, position)) return;

        // title may be null and is checked, while logo is used without a check, so the row layout
        // must always provide a logo view.
        if (holder.title != null) holder.title.setVisibility(View.GONE);

        holder.logo.setVisibility(View.VISIBLE);
        ImageLoader.loadSlider(owner.context, paramUrl, holder.logo, 500, 180);
    }

    @Override
    public final void onMissing() {
        if (!SliderAdapter.matchesSeriesId(holder, position)) return;

        holder.logo.setVisibility(View.GONE);
        if (holder.title != null) holder.title.setVisibility(View.VISIBLE);
    }
}
