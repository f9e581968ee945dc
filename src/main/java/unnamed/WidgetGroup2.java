/*
 * A ConstraintWidget that keeps child widgets in the first childCount slots of children and can
 * register them with a WidgetGroup.
 */
package unnamed;

import java.util.ArrayList;

public class WidgetGroup2 extends ConstraintWidget {
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public final void collectGroups(int orientation, WidgetGroup widgetGroup, ArrayList groups) {
        // Adds every child to the group's list, skipping ones already there, before the second
        // loop assigns any child to groups.
        for (int i = 0; i < this.childCount; i++) {
            ConstraintWidget child = this.children[i];
            ArrayList<ConstraintWidget> widgets = widgetGroup.a;
            if (!widgets.contains(child)) {
                widgets.add(child);
            }
        }
        for (int i = 0; i < this.childCount; i++) {
            WidgetGroupAssigner.assignGroup(this.children[i], orientation, groups, widgetGroup);
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void resetState() {
    }
}
