/*
 * Callback for a poster lookup bound to one slider row and stream. A found URL is loaded into the
 * row's image, and a miss falls back to the stream's own icon in that image. Both paths first
 * check SliderAdapter2.matchesTag for the holder and position before loading anything.
 */
package unnamed;

import com.example.unitv.model.VodStream;

public final class IconLoadCallback implements VodTmdbRepository.VodTmdbCallback {
    public final SliderAdapter2 adapter;
    public final SliderAdapter2.SliderViewHolder holder;
    public final int position;
    public final VodStream stream;

    public IconLoadCallback(SliderAdapter2 adapter, SliderAdapter2.SliderViewHolder holder, int position, VodStream stream) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.stream = stream;
    }

    @Override
    public final void onFound(String posterUrl) {
        if (SliderAdapter2.matchesTag(holder, position)) {
            ImageLoader.loadDefault(adapter.context, posterUrl, holder.image);
        }
    }

    @Override
    public final void onMissing() {
        // Like onFound, this checks the tag first; a null logo view skips the fallback, even
        // though the icon goes into image.
        if (holder.logo == null || !SliderAdapter2.matchesTag(holder, position)) return;
        String stream = this.stream.getStreamIcon();
        // A null or empty icon leaves the image untouched.
        if (stream != null && !stream.isEmpty()) {
            ImageLoader.loadDefault(adapter.context, this.stream.getStreamIcon(), holder.image);
        }
    }
}
