/*
 * Fills in accessibility node info by passing the wrapper's raw node info to the wrapped delegate,
 * then sets the wrapper's boolean state to false.
 */
package unnamed;

import android.view.View;

public final class AccessibilityInfoDelegate extends AccessibilityDelegateBase {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        info.setBooleanState(false);
    }
}
