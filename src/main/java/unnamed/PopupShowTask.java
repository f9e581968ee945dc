/*
 * Shows the host's popup window and makes its view visible. When animateOnShow is set and the root
 * group passes the check, the view fades in from alpha 0 to 1; otherwise it is shown at full alpha
 * at once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class PopupShowTask implements Runnable {
    public final PopupHost host;

    public PopupShowTask(PopupHost popupHost) {
        this.host = popupHost;
    }

    @Override
    public final void run() {
        PopupHost popupHost = this.host;
        popupHost.popupWindow.showAtLocation(popupHost.popupView, 55, 0, 0);
        if (popupHost.fadeAnimation != null) {
            // Cancels a fade still running from an earlier show, so two animations never drive the
            // same alpha.
            popupHost.fadeAnimation.cancel();
        }
        if (popupHost.animateOnShow) {
            ViewGroup viewGroup = popupHost.rootGroup;
            if (viewGroup != null && b71.g.c(viewGroup)) {
                popupHost.popupView.setAlpha(0.0f);
                popupHost.fadeAnimation = b71.a(popupHost.popupView);
                popupHost.fadeAnimation.alpha((float) 1.0F);
                popupHost.fadeAnimation.setListener(new AppConfig() {
                    @Override
                    public void onStart() {
                        PopupShowTask.this.host.popupView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onEnd() {
                        PopupHost popupHost = PopupShowTask.this.host;
                        popupHost.popupView.setAlpha((float) 1.0F);
                        // Detaching the listener and clearing fadeAnimation lets the next show
                        // start a fresh animation and skip the cancel.
                        popupHost.fadeAnimation.setListener((AppConfig) null);
                        popupHost.fadeAnimation = null;
                    }
                });
                return;
            }
        }
        popupHost.popupView.setAlpha((float) 1.0F);
        popupHost.popupView.setVisibility(View.VISIBLE);
    }
}
