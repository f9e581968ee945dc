/*
 * Styles a category menu entry as it gains or loses focus and, when it gains focus, schedules
 * follow-up work for that category. When focus leaves, the already selected category keeps the
 * highlight colour and the other entries go back to white. If the adapter's VodTodosActivity
 * exists and is not navigating, any earlier pending focus task is removed before a new one is
 * posted to run 2 seconds later. As a result, only the last category focused within that window
 * triggers the task.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Category;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.tvplayer.CategoryAdapter;

public final class MenuFocusChangeListener implements View.OnFocusChangeListener {
    public final CategoryAdapter adapter;

    public final boolean isSelectedCategory;

    public final CategoryAdapter.CategoryViewHolder holder;

    public final Category category;

    public MenuFocusChangeListener(CategoryAdapter adapter, boolean isSelectedCategory, CategoryAdapter.CategoryViewHolder holder, Category category) {
        this.adapter = adapter;
        this.isSelectedCategory = isSelectedCategory;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onFocusChange(View v5, boolean hasFocus) {
        CategoryAdapter categoryAdapter = this.adapter;
        Context context = categoryAdapter.context;
        boolean selected = this.isSelectedCategory;
        CategoryAdapter.CategoryViewHolder viewHolder = this.holder;
        if (!hasFocus) {
            if (selected) {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.menu_text_focused_white));
            } else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(android.R.color.white));
            }
            viewHolder.nameView.setSelected(false);
            return;
        }
        // Only unselected entries change colour here; the selected one keeps whatever colour it
        // already has.
        if (!selected) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.menu_text_focused_white));
        }
        viewHolder.nameView.setSelected(true);
        VodTodosActivity vodTodosActivity = categoryAdapter.vodActivity;
        Category focusedCategory = this.category;
        if (vodTodosActivity != null) {
            Handler handler = vodTodosActivity.mainHandler;
            if (!vodTodosActivity.navigating) {
                // Restart the delayed action for the newly focused category
                ActionRunnable pendingTask = vodTodosActivity.pendingFocusTask;
                if (pendingTask != null) {
                    handler.removeCallbacks(pendingTask);
                    vodTodosActivity.pendingFocusTask = null;
                }
                ActionRunnable focusTask = new ActionRunnable(vodTodosActivity, 1, focusedCategory);
                vodTodosActivity.pendingFocusTask = focusTask;
                handler.postDelayed(focusTask, 2000L);
            }
        }
        // Posted on every focus gain, whether or not the activity exists, and never cancelled
        // here. Moving focus quickly through several entries therefore queues one ImageLoadTask
        // per entry, each running about one second later.
        viewHolder.itemView.postDelayed(new ImageLoadTask(categoryAdapter, viewHolder, focusedCategory, 9), 1000L);
    }
}
