package unnamed;

import com.example.unitv.model.WatchProgress;

/**
 * Storage access for playback progress, one WatchProgress row per stream or episode id.
 */
public interface WatchProgressDao {
    void insert(WatchProgress progress);

    WatchProgress findByEpisodeId(int streamId);
}
