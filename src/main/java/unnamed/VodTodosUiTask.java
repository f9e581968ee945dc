package unnamed;

import com.example.unitv.ui.movies.VodTodosActivity;

/** Shows the counted total of the selected category (the one caller passes kind 2). */
public final class VodTodosUiTask implements Runnable {
    public final VodTodosActivity activity;
    public final int count;
    public final int kind;

    public VodTodosUiTask(VodTodosActivity activity, int count, int kind) {
        this.activity = activity;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.totalCount = count;
        activity.updatePageIndicator();
    }
}
