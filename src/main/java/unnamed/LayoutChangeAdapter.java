/*
 * Routes view layout-change callbacks by kind. Kind 0 serves a CarouselLayoutManager, and any
 * other kind forwards all nine arguments to PlayerControlView.a.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeAdapter implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) this.target;
                // Only a real change in bounds posts the ec task, so layout passes that leave the
                // bounds the same queue nothing.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // Posting defers the task to a later turn of the view's message queue instead
                    // of running it inside the layout callback.
                    view.post(new ec(1, layoutManager));
                    return;
                } else {
                    return;
                }
            default:
                PlayerControlView.a((PlayerControlView) this.target, view, left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
