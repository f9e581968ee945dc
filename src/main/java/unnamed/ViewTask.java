package unnamed;

import android.view.View;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.movies.VodTodosActivity;

/**
 * Small UI steps of the all-items screen, by kind: 1 moves focus to the filter button, 3 refreshes
 * the page count, 4 ends the loading fade (the overlay goes away), 6 moves focus to the search
 * button.
 */
public final class ViewTask implements Runnable {
    public final VodTodosActivity activity;
    public final int kind;

    public ViewTask(VodTodosActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View target;
        switch (this.kind) {
            case 1:
                target = activity.findViewById(R.id.btn_filtro_filmes);
                if (target != null) target.requestFocus();
                return;
            case 3:
                activity.updatePageIndicator();
                return;
            case 4:
                activity.hideLoading();
                return;
            default:
                target = activity.findViewById(R.id.search_btn_todos);
                if (target != null) target.requestFocus();
        }
    }
}
