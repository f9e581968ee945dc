package unnamed;

import com.example.unitv.model.FootballGame;
import com.example.unitv.model.SeriesInfo;

import java.util.Comparator;
import java.util.Map;

/**
 * kind picks what is compared: 2 cache entries by key, 3 games by start time (nulls last), and any
 * other value episodes by episode number.
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 2:
                return Integer.compare((Integer) ((Map.Entry) a).getKey(), (Integer) ((Map.Entry) b).getKey());
            case 3: {
                String first = ((FootballGame) a).getStartTime();
                String second = ((FootballGame) b).getStartTime();
                if (first == null || second == null) {
                    return first == null ? (second == null ? 0 : 1) : -1;
                }
                return first.compareTo(second);
            }
            default:
                return Integer.compare(((SeriesInfo.Episode) a).getEpisodeNum(), ((SeriesInfo.Episode) b).getEpisodeNum());
        }
    }
}
