/*
 * Collects a toolbar's direct TextView children whose text equals the given text, in child order.
 * VIEW_TOP_COMPARATOR orders views by their top edge, for callers that sort such a list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Comparator;

public final class ToolbarTextFinder {
    public static final Comparator VIEW_TOP_COMPARATOR = new Comparator() {
        @Override
        public final int compare(Object obj, Object obj2) {
            return ((View) obj).getTop() - ((View) obj2).getTop();
        }
    };

    public static ArrayList findTextViews(MaterialToolbar materialToolbar, CharSequence charSequence) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < materialToolbar.getChildCount(); i++) {
            View childAt = materialToolbar.getChildAt(i);
            // TextUtils.equals compares content and treats two nulls as equal. Nested views are
            // not searched.
            if ((childAt instanceof TextView) && TextUtils.equals(((TextView) childAt).getText(), charSequence)) {
                arrayList.add((TextView) childAt);
            }
        }
        return arrayList;
    }
}
