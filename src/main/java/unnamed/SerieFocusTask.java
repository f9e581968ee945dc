/*
 * Posted work for the series detail screen, chosen by kind. Kind 0 moves focus to the continue
 * view if it exists, and any other kind resets the related-series loading flags.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.series.SerieActivityEspecifica;

public final class SerieFocusTask implements Runnable {
    public final SerieActivityEspecifica activity;
    public final int kind;

    public SerieFocusTask(SerieActivityEspecifica activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override public final void run() {
        switch(kind){
            case 0:
                View focusTarget = this.activity.continueNoText;
                if (focusTarget != null) {
                    focusTarget.requestFocus();
                }
                break;
            default:
                // Clearing isLoading and hasMore together stops further related-series paging
                // until something sets them again.
                this.activity.relatedSeriesLoaded = false;
                this.activity.relatedSeriesAdapter.isLoading = false;
                this.activity.isFirstLoad = false;
                this.activity.relatedSeriesAdapter.hasMore = false;
        }
        
    }

}
