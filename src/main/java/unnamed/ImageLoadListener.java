package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener reduced to the two outcomes the loaders use. Both return false, so Glide
 * still sets the resource or the error drawable on the target.
 */
public interface ImageLoadListener<R> extends RequestListener<R> {
    void onSuccess(Object resource);

    void onFailure(GlideException exception);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        onFailure(e);
        return false;
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        onSuccess(resource);
        return false;
    }
}
