package unnamed;

import android.widget.ImageView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.VodStream;

/**
 * Image of a highlight tile from its TMDB lookup: the found image, else the stream's own icon,
 * else the placeholder. Dropped when the tile now shows another stream or the fragment left.
 */
public final class HighlightImageCallback implements VodTmdbRepository.VodTmdbCallback {
    public final FocusHighlights fragment;
    public final ImageView imageView;
    public final int streamId;
    public final VodStream stream;

    public HighlightImageCallback(FocusHighlights fragment, ImageView imageView, int streamId, VodStream stream) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.streamId = streamId;
        this.stream = stream;
    }

    @Override
    public final void onFound(String url) {
        if (isCurrent()) {
            ImageLoader.loadDefault(fragment.getContext(), url, imageView);
        }
    }

    @Override
    public final void onMissing() {
        if (!isCurrent()) {
            return;
        }
        if (stream.getStreamIcon() != null && !stream.getStreamIcon().isEmpty()) {
            ImageLoader.loadDefault(fragment.getContext(), stream.getStreamIcon(), imageView);
        } else {
            imageView.setImageResource(R.drawable.bg_head_placehoder);
        }
    }

    private boolean isCurrent() {
        return fragment.isAdded() && fragment.getContext() != null
                && Integer.valueOf(streamId).equals(imageView.getTag());
    }
}
