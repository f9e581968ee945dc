/*
 * Completes a series backdrop lookup started by VodTmdbRepository.fetchTmdbId. On success it takes
 * the first non-blank backdrop path, or null when the info block is missing, plus the resolved
 * TMDB id, and hands both to resolveAndNotify with the flag false.
 */
package unnamed;

import com.example.unitv.model.SeriesInfo;

public final class SeriesBackdropLookupCallback implements SeriesInfoLoader.SeriesInfoCallback {
	public final VodTmdbRepository repository;
	public final String key;
	public final int requestId;

	public SeriesBackdropLookupCallback(int requestId, VodTmdbRepository repository, String key) {
		this.repository = repository;
		this.key = key;
		this.requestId = requestId;
	}

    @Override
    public final void onSuccess(SeriesInfo seriesInfo) {
        String strFirstNonBlank;
        SeriesInfo.Info info = seriesInfo.getInfo();
        if (info != null) {
            strFirstNonBlank = VodTmdbRepository.firstNonBlank(info.getBackdropPath());
        } else {
            strFirstNonBlank = null;
        }
        VodTmdbRepository.resolveAndNotify(requestId, repository, key, seriesInfo.getResolvedTmdbId(), strFirstNonBlank, false);
    }

    @Override
    public final void onError(Throwable e) {
        e.getMessage();
		// Any error finishes the pending vod request for key with null, so its waiters get
		// onMissing and an empty string is cached for key.
		repository.completeVodRequest(key, null);
    }
}
