/*
 * The click handler stores kind but never reads it, so every instance opens VodTodosActivity with
 * content_type "vod". It uses the clicked view's own context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.unitv.ui.movies.VodTodosActivity;

/** The movies tab's genre (1) and cinema (0) filters: both open the movie list. */
public final class FilterClickListener implements View.OnClickListener {
    public final int kind;

    public FilterClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, VodTodosActivity.class);
        intent.putExtra("content_type", "vod");
        context.startActivity(intent);
    }
}
