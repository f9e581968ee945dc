/*
 * Click handler that opens the season options of the series screen it was built with, by passing
 * that activity to the static openSeasonOptions.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.series.SerieActivityEspecifica;

public final class SerieClickListener implements View.OnClickListener {

    public final SerieActivityEspecifica activity;

    public SerieClickListener(SerieActivityEspecifica serieActivityEspecifica) {
        this.activity = serieActivityEspecifica;
    }

    @Override
    public final void onClick(View view) {
        SerieActivityEspecifica.openSeasonOptions(this.activity);
    }
}
