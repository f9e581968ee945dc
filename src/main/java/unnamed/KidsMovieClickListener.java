/*
 * Opens MovieActivityEspecifica for the stream at a fixed position in a KidsFragment's list,
 * passing that stream's id as the "stream_id" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.unitv.ui.movies.MovieActivityEspecifica;

public final class KidsMovieClickListener implements View.OnClickListener {
    public final KidsFragment fragment;
    public final int position;

    public KidsMovieClickListener(KidsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Context context = v.getContext();
        // The list is read at click time. A null context, a missing list or a position at or past
        // the end makes the click do nothing. A negative position is not guarded.
        if (context != null && this.fragment.streams != null && this.position < this.fragment.streams.size()) {
            Intent intent = new Intent(context, MovieActivityEspecifica.class);
            intent.putExtra("stream_id", this.fragment.streams.get(this.position).getStreamId());
            context.startActivity(intent);
        }
    }
}
