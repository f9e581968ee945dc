package unnamed;

/**
 * Looks up a logo URL on TMDB's images endpoint and always finishes the series request on
 * api.mainHandler (TaskRunnable2 kind 8). The result is null when no logo was found.
 */
public final class CallbackFetchTask implements Runnable {
    public final TmdbApi api;
    public final boolean movie;
    public final String id;
    public final VodTmdbRepository.SeriesRequest request;
    public final int kind;

    public CallbackFetchTask(TmdbApi api, boolean movie, String id, VodTmdbRepository.SeriesRequest request, int kind) {
        this.api = api;
        this.movie = movie;
        this.id = id;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String url = null;
        try {
            String body = api.fetchBody(TmdbApi.apiBase + "3/" + (movie ? "movie" : "tv") + "/" + id
                    + "/images?api_key=YOUR_TMDB_API_KEY&include_image_language=pt-BR,pt,en,null");
            if (body != null) url = TmdbApi.pickLogoUrl(body);
        } catch (Exception e) {
            e.getMessage();
        }
        api.mainHandler.post(new TaskRunnable2(url, 8, request));
    }
}
