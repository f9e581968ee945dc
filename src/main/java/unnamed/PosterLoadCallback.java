package unnamed;

/**
 * Passed to ImageLoader.loadWithCallback for a MoviesFragment side poster; on failure the poster's
 * loading animation is stopped as on success.
 */
public final class PosterLoadCallback implements ImageLoader.LoadCallback {
    public final FragmentAction action;
    public final String url;

    public PosterLoadCallback(FragmentAction action, String url) {
        this.action = action;
        this.url = url;
    }

    public final void onFailed() {
        MoviesFragment fragment = (MoviesFragment) this.action.target;
        if (this.action.kind == 5) {
            MoviesFragment.stopLoadingAnimation(fragment.loadingPoster1);
        }
        if (this.action.kind == 6) {
            MoviesFragment.stopLoadingAnimation(fragment.loadingPoster2);
        }
    }
}
