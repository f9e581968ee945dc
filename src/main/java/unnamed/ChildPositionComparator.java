package unnamed;

import com.example.unitv.model.LiveStream;
import com.example.unitv.model.SeriesInfo;

import java.util.Comparator;

/**
 * kind 5 orders channels by name, ignoring case, with unnamed ones last; any other kind orders
 * episodes by episode number.
 */
public final class ChildPositionComparator implements Comparator {
    public final int kind;

    public ChildPositionComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (this.kind == 5) {
            String first = ((LiveStream) a).getName();
            String second = ((LiveStream) b).getName();
            if (first == null || second == null) {
                return first == null ? (second == null ? 0 : 1) : -1;
            }
            return first.compareToIgnoreCase(second);
        }
        return Integer.compare(((SeriesInfo.Episode) a).getEpisodeNum(), ((SeriesInfo.Episode) b).getEpisodeNum());
    }
}
