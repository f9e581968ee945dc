package unnamed;

/**
 * A VOD backdrop lookup in flight: first is the request key, second the backdrop to use when TMDB
 * has none, third the VodTmdbRepository that completes the request.
 */
public final class ValuePair {
    public final int width;
    public final Object third;
    public final String tmdbId;
    public final Object first;
    public final Object second;
    public final boolean movie;

    public ValuePair(int width, VodTmdbRepository repository, String tmdbId, String key, String fallback, boolean movie) {
        this.width = width;
        this.third = repository;
        this.tmdbId = tmdbId;
        this.first = key;
        this.second = fallback;
        this.movie = movie;
    }
}
