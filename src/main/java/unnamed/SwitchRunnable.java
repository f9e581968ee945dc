package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.example.unitv.api.SportsCurationMovieHighlightsResponse;
import com.example.unitv.api.SportsCurationMovieSlidersResponse;
import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

/**
 * kind picks the job and fixes the types that target, first and second are cast to. A mismatch
 * throws ClassCastException. Kind 10 (queued by TaskDispatcher.dispatch) has no case.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public SwitchRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8: {
                // Movies read from the database, delivered on the repository's main handler.
                StreamRepository repository = (StreamRepository) this.target;
                List list = (List) this.first;
                StreamRepository.ListResultCallback callback = (StreamRepository.ListResultCallback) this.second;
                repository.moviesLoading = false;
                // Only a non-empty list replaces the memory and disk cache.
                if (list != null && !list.isEmpty()) {
                    repository.movies = list;
                    repository.moviesTimestamp = System.currentTimeMillis();
                    repository.diskCache.writeCache(list, "movies_cache.json", "movies_timestamp.txt");
                    callback.onResult(list);
                    return;
                }
                callback.onFailure();
                return;
            }
            case 11: {
                // Runs on a background thread: the curated movie sliders fill the slider and the
                // movie highlights the two side posters; the popular movies complete both.
                MoviesFragment fragment = (MoviesFragment) this.target;
                Context context = fragment.getContext();
                if (context == null) {
                    return;
                }
                SportsCurationRepository curation = SportsCurationRepository.getInstance(context);
                ArrayList pinned = new ArrayList();
                for (SportsCurationMovieSlidersResponse.MovieSlider slider : curation.fetchMovieSliders()) {
                    SportsCurationMovieSlidersResponse.MovieInfo movie = slider.getMovie();
                    if (movie != null) {
                        pinned.add(toStream(slider.getMovieId(), movie.getName(), movie.getCover()));
                    }
                }
                ArrayList secondary = new ArrayList();
                for (SportsCurationMovieHighlightsResponse.MovieHighlight highlight : curation.fetchMovieHighlights()) {
                    SportsCurationMovieHighlightsResponse.MovieInfo movie = highlight.getMovieInfo();
                    if (movie != null) {
                        secondary.add(toStream(highlight.getMovieId(), movie.getName(), movie.getCover()));
                    }
                }
                VodStreamFilterCallback callback = new VodStreamFilterCallback(fragment, pinned, secondary, (ImageView) this.first, (ImageView) this.second);
                // The callback updates views, so the repository is asked on the main thread.
                fragment.handler.post(() -> StreamRepository.getInstance(context).loadFilteredVodStreams(callback));
                return;
            }
        }
    }

    /** A non-numeric movie id leaves the stream id unset. */
    private static VodStream toStream(String movieId, String name, String cover) {
        VodStream stream = new VodStream();
        stream.setName(name);
        stream.setStreamIcon(cover);
        try {
            if (movieId != null) {
                stream.setStreamId(Integer.parseInt(movieId));
            }
        } catch (NumberFormatException ignored) {
        }
        return stream;
    }
}
