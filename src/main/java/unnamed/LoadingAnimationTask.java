/*
 * Starts the frame animation of the activity's loading image, but only when its current drawable
 * is an AnimationDrawable; any other drawable is left as it is.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.example.unitv.ui.movies.VodTodosActivity;

/** Starts the loading spinner once its drawable is set (the one caller passes 1, 0). */
public final class LoadingAnimationTask implements Runnable {
    public final VodTodosActivity activity;
    public final int kind;
    public final int arg;

    public LoadingAnimationTask(VodTodosActivity activity, int kind, int arg) {
        this.activity = activity;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // The drawable is read when the task runs, and a null drawable fails the instanceof test,
        // so nothing starts.
        Drawable drawable = activity.loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
