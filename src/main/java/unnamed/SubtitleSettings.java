/*
 * Holds subtitle delay, size and style codes loaded from the subtitle_settings preferences. It
 * converts the size and style codes into a text size and caption style on a SubtitleView, and
 * writes the three values back with save(). applyStyle and save read the public fields as they
 * stand, so callers can change them between calls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;

import com.example.unitv.ui.movies.MovieActivityEspecifica;

public final class SubtitleSettings {
    public final FullscreenActivity context;

    public float delay = 0f;
    public int size = 1;     // 0 = pequeño, 1 = normal, 2 = grande
    public int style = 0;    // 0 = blanco, 1 = amarillo, 2 = blanco sobre fondo negro

    public SubtitleSettings(FullscreenActivity context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("subtitle_settings", Context.MODE_PRIVATE);
        // Defaults match the field initializers, so missing keys give no delay, normal size and
        // the white style.
        delay = prefs.getFloat("subtitle_delay", 0f);
        size = prefs.getInt("subtitle_size", 1);
        style = prefs.getInt("subtitle_style", 0);

        // Si hay activity asignada (MovieActivityEspecifica), se aplica el estilo a su SubtitleView
        if (activity != null) {
            if (activity.playerView != null && activity.playerView.getSubtitleView() != null) {
                activity.subtitleStyler.applyStyle(activity.playerView.getSubtitleView());
            }
            if (activity.playerView != null && activity.playerView.getSubtitleView() != null) {
                activity.subtitleStyler.applyStyle(activity.playerView.getSubtitleView());
            }
        }
    }
     public final void applyStyle(SubtitleView view) {
        if (view == null) return;

        // Exceptions are swallowed, so a failure after the size is set leaves the view partly
        // updated.
        try {
            // Tamaño
            float baseSize = 18f; // tamaño normal
            // Size 0 gives 18 × 0.8 = 14.4 sp and size 2 gives 25.2 sp; any other value,
            // out-of-range ones included, gives 18 sp.
            float scale = (size == 0) ? 0.8f : (size == 2 ? 1.4f : 1.0f);
            view.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize * scale);
            // Estilo
            CaptionStyleCompat style2 = switch (style) {
                case 0 ->
                        new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, Typeface.DEFAULT);
                case 1 ->
                        new CaptionStyleCompat(Color.YELLOW, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, Typeface.DEFAULT);
                case 2 ->
                        new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, Typeface.DEFAULT);
                default ->
                        CaptionStyleCompat.DEFAULT;
            };

            view.setStyle(style2);


            // Visibilidad y redibujado
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        } catch (Exception e) {

        }
    }

    public final void save() {
        // No range checks are made, so any size or style value is saved and read back unchanged.
        SharedPreferences.Editor editor = context.getSharedPreferences("subtitle_settings", Context.MODE_PRIVATE).edit();
        editor.putFloat("subtitle_delay", delay);
        editor.putInt("subtitle_size", size);
        editor.putInt("subtitle_style", style);
        editor.apply();
    }
    public MovieActivityEspecifica activity;

}
