package unnamed;

import android.view.View;

import com.example.unitv.ui.movies.MovieAdapter;

/**
 * A focused card scales to 1.08 over 200 ms and is drawn over its neighbours; it scales back to
 * 1.0 when focus leaves.
 */
public final class MovieFocusListener implements View.OnFocusChangeListener {
    public final MovieAdapter adapter;
    public final MovieAdapter.MovieViewHolder holder;

    public MovieFocusListener(MovieAdapter adapter, MovieAdapter.MovieViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
        if (hasFocus) view.bringToFront();
    }
}
