/*
 * Completes a movie backdrop lookup started by VodTmdbRepository.fetchTmdbId. On success it passes
 * the info's TMDB id and its first non-blank backdrop path to resolveAndNotify with the flag true.
 * A missing info block gives null for both, which completes the request with null; errors complete
 * it with null too.
 */
package unnamed;

import com.example.unitv.model.VodInfo;

public final class VodBackdropLookupCallback implements VodInfoLoader.VodInfoCallback {
	public final VodTmdbRepository repository;
	public final String key;
	public final int requestId;

	public VodBackdropLookupCallback(int requestId, VodTmdbRepository repository, String key) {
		this.repository = repository;
		this.key = key;
		this.requestId = requestId;
	}

    @Override
    public final void onSuccess(VodInfo vodInfo) {
        String strFirstNonBlank;
        VodInfo.Info info = vodInfo.getInfo();
        if (info != null) {
            strFirstNonBlank = VodTmdbRepository.firstNonBlank(info.getBackdropPath());
        } else {
            strFirstNonBlank = null;
        }
        VodTmdbRepository.resolveAndNotify(requestId, repository, key, info != null ? info.getTmdbId() : null, strFirstNonBlank, true);
    }

    @Override
    public final void onError(Throwable e) {
        e.getMessage();
		repository.completeVodRequest(key, null);
    }
}
