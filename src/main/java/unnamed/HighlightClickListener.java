package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

/**
 * Opens the movie of a highlight tile: tile 0 shows the first highlight; tile 1 (bottom right)
 * the fourth, else the second, else the first. With no highlights the page opens without
 * stream_id.
 */
public final class HighlightClickListener implements View.OnClickListener {
    public final FocusHighlights fragment;
    public final int tile;

    public HighlightClickListener(FocusHighlights fragment, int tile) {
        this.fragment = fragment;
        this.tile = tile;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, MovieActivityEspecifica.class);
        java.util.ArrayList list = fragment.vodList;
        if (list != null && !list.isEmpty()) {
            int index = 0;
            if (tile == 1) {
                index = list.size() >= 4 ? 3 : list.size() >= 2 ? 1 : 0;
            }
            intent.putExtra("stream_id", ((VodStream) list.get(index)).getStreamId());
        }
        context.startActivity(intent);
    }
}
