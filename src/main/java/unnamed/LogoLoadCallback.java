package unnamed;

import android.view.View;

/**
 * The logo lookup of a movie slide: a found logo replaces the title; without one the title shows.
 * Results for a holder rebound to another movie are dropped.
 */
public final class LogoLoadCallback implements VodTmdbRepository.SeriesTmdbCallback {
    public final SliderAdapter2 owner;
    public final SliderAdapter2.SliderViewHolder holder;
    public final int position;

    public LogoLoadCallback(SliderAdapter2 owner, SliderAdapter2.SliderViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFound(String url) {
        if (!SliderAdapter2.matchesTag(holder, position)) return;
        if (holder.title != null) holder.title.setVisibility(View.GONE);
        holder.logo.setVisibility(View.VISIBLE);
        ImageLoader.loadSlider(owner.context, url, holder.logo, 500, 180);
    }

    @Override
    public final void onMissing() {
        if (!SliderAdapter2.matchesTag(holder, position)) return;
        holder.logo.setVisibility(View.GONE);
        if (holder.title != null) holder.title.setVisibility(View.VISIBLE);
    }
}
