/*
 * Builds dependency groups for layout widgets. assignGroup places a widget in a group for one
 * orientation, then calls assignGroup on each of its anchors with the same group and list, so
 * connected widgets join that group. When a widget already belongs to a different group, the two
 * are merged. Group ids are stored on each widget per orientation and drawn from a static counter
 * in DependencyGroup, and the list passed through every call holds the live groups.
 * needsWrapResolution decides from four dimension behaviours whether either axis qualifies.
 */
package unnamed;

import java.util.ArrayList;

public final class WidgetGroupAssigner {
    /**
     * i is the orientation: 0 uses horizontalGroupId and the left and right anchors, and 1 uses
     * verticalGroupId and the top, bottom and baseline anchors.
     */
    public static DependencyGroup assignGroup(LayoutWidget constraintWidget, int i, ArrayList<DependencyGroup> arrayList, DependencyGroup widgetGroup) {
        int i2;
        int i3;
        if (i == 0) {
            i2 = constraintWidget.horizontalGroupId;
        } else {
            i2 = constraintWidget.verticalGroupId;
        }
        // Here the widget already has a group in this orientation that differs from the passed
        // one. The passed group is moved into that group and removed from the list, and the
        // widget's group is used from then on. If no listed group carries that id, the passed
        // group is kept.
        if (i2 != -1 && (widgetGroup == null || i2 != widgetGroup.id)) {
            int i4 = 0;
            while (true) {
                if (i4 >= arrayList.size()) {
                    break;
                }
                DependencyGroup widgetGroup2 = arrayList.get(i4);
                if (widgetGroup2.id == i2) {
                    if (widgetGroup != null) {
                        widgetGroup.moveTo(i, widgetGroup2);
                        arrayList.remove(widgetGroup);
                    }
                    widgetGroup = widgetGroup2;
                    break;
                } else {
                    i4++;
                }
            }
        } else if (i2 != -1) {
            // The widget's id equals the passed group's id, so it is already a member and nothing
            // changes.
            return widgetGroup;
        }
        if (widgetGroup == null) {
            // A widget with no group may reuse the group of its first child that has one in this
            // orientation, looked up by id in the list.
            if (constraintWidget instanceof ReferencingWidget) {
                ReferencingWidget widgetGroup3 = (ReferencingWidget) constraintWidget;
                int i5 = 0;
                while (true) {
                    if (i5 >= widgetGroup3.childCount) {
                        i3 = -1;
                        break;
                    }
                    LayoutWidget constraintWidget2 = widgetGroup3.children[i5];
                    if (i == 0) {
                        i3 = constraintWidget2.horizontalGroupId;
                        if (i3 != -1) {
                            break;
                        }
                    }
                    if (i == 1) {
                        i3 = constraintWidget2.verticalGroupId;
                        if (i3 != -1) {
                            break;
                        }
                    }
                    i5++;
                }
                if (i3 != -1) {
                    int i6 = 0;
                    while (true) {
                        if (i6 >= arrayList.size()) {
                            break;
                        }
                        DependencyGroup widgetGroup4 = arrayList.get(i6);
                        if (widgetGroup4.id == i3) {
                            widgetGroup = widgetGroup4;
                            break;
                        }
                        i6++;
                    }
                }
            }
            if (widgetGroup == null) {
                // A new group takes the next id from the static counter, which increases by one
                // for each group created.
                widgetGroup = new DependencyGroup();
                widgetGroup.widgets = new ArrayList<>();
                widgetGroup.root = null;
                widgetGroup.index = -1;
                int i7 = DependencyGroup.nextId;
                DependencyGroup.nextId = i7 + 1;
                widgetGroup.id = i7;
                widgetGroup.orientation = i;
            }
            arrayList.add(widgetGroup);
        }
        int i8 = widgetGroup.id;
        ArrayList<LayoutWidget> arrayList2 = widgetGroup.widgets;
        // Returning when the widget is already a member ends the walk whenever anchors lead back
        // to a widget that has been visited.
        if (arrayList2.contains(constraintWidget)) {
            return widgetGroup;
        }
        arrayList2.add(constraintWidget);
        if (constraintWidget instanceof GuidelineWidget) {
            GuidelineWidget guidelineWidget = (GuidelineWidget) constraintWidget;
            // A guideline's own anchor is grouped in the orientation opposite to the guideline's:
            // orientation 0 passes 1, and any other value passes 0.
            guidelineWidget.anchor.assignGroup(guidelineWidget.orientation == 0 ? 1 : 0, widgetGroup, arrayList);
        }
        if (i == 0) {
            constraintWidget.horizontalGroupId = i8;
            constraintWidget.left.assignGroup(i, widgetGroup, arrayList);
            constraintWidget.right.assignGroup(i, widgetGroup, arrayList);
        } else {
            constraintWidget.verticalGroupId = i8;
            constraintWidget.top.assignGroup(i, widgetGroup, arrayList);
            constraintWidget.bottom.assignGroup(i, widgetGroup, arrayList);
            constraintWidget.baseline.assignGroup(i, widgetGroup, arrayList);
        }
        constraintWidget.center.assignGroup(i, widgetGroup, arrayList);
        return widgetGroup;
    }

    /**
     * Returns true when either axis's behaviour (the third and fourth arguments) is FIXED or
     * WRAP_CONTENT, or is MATCH_PARENT while its paired first or second argument is not
     * WRAP_CONTENT. For (WRAP_CONTENT, FIXED, MATCH_PARENT, MATCH_PARENT) the first axis fails and
     * the second passes, so the result is true.
     */
    public static boolean needsWrapResolution(LayoutWidget.DimensionBehaviour dimensionBehaviour, LayoutWidget.DimensionBehaviour dimensionBehaviour2, LayoutWidget.DimensionBehaviour dimensionBehaviour3, LayoutWidget.DimensionBehaviour dimensionBehaviour4) {
        LayoutWidget.DimensionBehaviour dimensionBehaviour7 = LayoutWidget.DimensionBehaviour.MATCH_PARENT;
        LayoutWidget.DimensionBehaviour dimensionBehaviour5 = LayoutWidget.DimensionBehaviour.WRAP_CONTENT;
        LayoutWidget.DimensionBehaviour dimensionBehaviour6 = LayoutWidget.DimensionBehaviour.FIXED;
        boolean z = dimensionBehaviour3 == dimensionBehaviour6 || dimensionBehaviour3 == dimensionBehaviour5
                || (dimensionBehaviour3 == dimensionBehaviour7 && dimensionBehaviour != dimensionBehaviour5);
        boolean z2 = dimensionBehaviour4 == dimensionBehaviour6 || dimensionBehaviour4 == dimensionBehaviour5
                || (dimensionBehaviour4 == dimensionBehaviour7 && dimensionBehaviour2 != dimensionBehaviour5);
        return z || z2;
    }
}
