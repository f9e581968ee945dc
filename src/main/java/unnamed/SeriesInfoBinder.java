package unnamed;

import com.example.unitv.model.SeriesInfo;
import com.example.unitv.ui.series.SerieActivityEspecifica;

/** Receives a series' info on the UI thread and fills the series screen with it. */
public final class SeriesInfoBinder implements SeriesInfoLoader.SeriesInfoCallback {
    public final SerieActivityEspecifica host;

    public SeriesInfoBinder(SerieActivityEspecifica host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(SeriesInfo seriesInfo) {
        host.hideLoadingAnimation();
        new DispatchRunnable(this, 13, seriesInfo).run();
    }

    @Override
    public final void onError(Throwable error) {
        host.hideLoadingAnimation();
        new DeferredCallback(28, this).run();
    }
}
