/*
 * Static bridges give outside callers two ExplorarFragment members: a focus change is passed to
 * the zoom effect, and the series at an index is loaded into an image view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.example.unitv.model.Series;
import com.example.unitv.ui.explorar.ExplorarFragment;

import java.util.List;

/**
 * The "explorar" tab of the main menu: the explore screen of ExplorarFragment.
 */
public class FocusEffects extends ExplorarFragment {
    public List<Series> seriesList;

    public static void handleFocus(View view, boolean hasFocus) {
        applyFocusZoomEffect(view, hasFocus);
    }

    public static void bindPoster(FocusEffects fragment, List<Series> series, ImageView imageView, int index) {
        fragment.loadSerieIntoImageView(series, imageView, index);
    }
}
