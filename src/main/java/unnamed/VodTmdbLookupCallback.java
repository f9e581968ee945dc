/*
 * Completes a TMDB-id lookup started by fetchSeriesTmdbId when its flag is true. Success passes
 * the info's TMDB id, or null when there is no info, to resolveTmdbId with the flag true, and any
 * error completes the pending series request with null.
 */
package unnamed;

import com.example.unitv.model.VodInfo;

public final class VodTmdbLookupCallback implements VodInfoLoader.VodInfoCallback {
	public final VodTmdbRepository repository;
	public final String key;
	public final int requestId;

	public VodTmdbLookupCallback(int requestId, VodTmdbRepository repository, String key) {
		this.repository = repository;
		this.key = key;
		this.requestId = requestId;
	}

    @Override
    public final void onSuccess(VodInfo vodInfo) {
        VodInfo.Info info = vodInfo.getInfo();
        repository.resolveTmdbId(requestId, key, info != null ? info.getTmdbId() : null, true);
    }

    @Override
    public final void onError(Throwable e) {
        e.getMessage();
		repository.completeSeriesRequest(key, null);
    }
}
