package unnamed;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One Runnable for several image loads; kind selects the types of target, first and second. Kind 7:
 * the series tab asks the stream repository for all series; the result fills the slider and the two
 * poster shortcuts (SeriesResultCallback).
 */
public final class ImageLoadTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public ImageLoadTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                SeriesFragment fragment = (SeriesFragment) this.target;
                if (fragment.getContext() == null) {
                    return;
                }
                StreamRepository.getInstance(fragment.getContext()).getAllSeries(
                        new SeriesResultCallback(fragment, new ArrayList(), new ArrayList(), (ImageView) this.first, (ImageView) this.second));
                return;
            }
            default:
                return;
        }
    }
}
