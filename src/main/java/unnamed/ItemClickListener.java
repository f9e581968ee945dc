package unnamed;

import android.view.View;

import com.example.unitv.model.VodStream;

/** A related movie card (the one caller passes kind 6): the detail screen reopens on that movie. */
public final class ItemClickListener implements View.OnClickListener {
    public final MovieHorizontalAdapter adapter;
    public final int kind;
    public final VodStream item;

    public ItemClickListener(MovieHorizontalAdapter adapter, int kind, VodStream item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.currentActivity.restartWithStream(item);
    }
}
