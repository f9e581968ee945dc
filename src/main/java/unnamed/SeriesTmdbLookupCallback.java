/*
 * Completes a series TMDB-id lookup started by VodTmdbRepository.fetchSeriesTmdbId. Success passes
 * the resolved id to resolveTmdbId with the flag false; any error completes the pending series
 * request for key with null, so its waiters get onMissing.
 */
package unnamed;

import com.example.unitv.model.SeriesInfo;

public final class SeriesTmdbLookupCallback implements SeriesInfoLoader.SeriesInfoCallback {
	public final VodTmdbRepository repository;
	public final int requestId;
	public final String key;

	public SeriesTmdbLookupCallback(int requestId, VodTmdbRepository repository, String key) {
		this.repository = repository;
		this.requestId = requestId;
		this.key = key;
	}

    @Override
    public final void onSuccess(SeriesInfo seriesInfo) {
        repository.resolveTmdbId(requestId, key, seriesInfo.getResolvedTmdbId(), false);
    }

    @Override
    public final void onError(Throwable e) {
		repository.completeSeriesRequest(key, null);
    }
}
