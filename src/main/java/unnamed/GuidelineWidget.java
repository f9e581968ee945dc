/*
 * Lays out a constraint-layout guideline: a widget with a single anchor that every anchor slot
 * points to. That anchor is top for orientation 0 (a horizontal line) and left for orientation 1
 * (a vertical line). addToSolver places it by the first applicable rule: a pinned final value when
 * dirty, an offset from the parent's start (startMargin), an offset back from the parent's end
 * (endMargin), or a ratio of the parent's end position. When the parent wraps its content on that
 * axis, extra inequalities keep the line inside the parent. applyConstraints then copies the
 * solved position into offsets and sizes the line to span the parent.
 */
package unnamed;

public final class GuidelineWidget extends ConstraintWidget {
    /**
     * The one anchor this guideline exposes; it is replaced whenever the orientation changes.
     */
    public ConstraintAnchor anchor;
    /**
     * Set by setFinalValue and cleared once addToSolver has applied the pinned value.
     */
    public boolean dirty;
    public int endMargin;
    public int orientation;
    /**
     * ratio, startMargin and endMargin use -1 to mean unset.
     */
    public float ratio;
    public int startMargin;

    public GuidelineWidget() {
        int i = 0;
        this.ratio = -1.0f;
        this.startMargin = -1;
        this.endMargin = -1;
        // The default orientation 0 uses the top anchor. listAnchors and anchorArray are both
        // reset so every lookup lands on this one anchor.
        this.anchor = this.topAnchor;
        this.orientation = 0;
        this.listAnchors.clear();
        this.listAnchors.add(this.anchor);
        int length = this.anchorArray.length;
        while (i < length) {
            this.anchorArray[i] = this.anchor;
            i++;
        }
    }

    @Override
    public final boolean isDirty() {
        return this.dirty;
    }

    @Override
    public final boolean isResolved() {
        return this.dirty;
    }

    @Override
    public final void applyConstraints(SolverSystem q, boolean z) {
        // Without a parent there is nothing to span, so offsets and size keep their old values.
        if (this.parent == null) {
            return;
        }
        int anchorValue = SolverSystem.getAnchorValue(this.anchor);
        // Orientation 1 puts the anchor value in startOffset and takes the parent's height.
        // Otherwise it goes in endOffset, and the guideline takes the parent's width. The other
        // dimension is set to 0.
        if (this.orientation == 1) {
            this.startOffset = anchorValue;
            this.endOffset = 0;
            this.setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.startOffset = 0;
        this.endOffset = anchorValue;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    /**
     * Setting dirty makes the next addToSolver pin the anchor to that value once and then clear
     * the flag.
     */
    public final void setFinalValue(int i) {
        this.anchor.setFinalValue(i);
        this.dirty = true;
    }

    public final void setOrientation(int i) {
        // Setting the same orientation again does nothing. A change swaps the anchor to left (1)
        // or top (0) and repoints every slot to it.
        if (this.orientation != i) {
            this.orientation = i;
            this.listAnchors.clear();
            if (this.orientation == 1) {
                this.anchor = this.leftAnchor;
            } else {
                this.anchor = this.topAnchor;
            }
            this.listAnchors.add(this.anchor);
            ConstraintAnchor[] anchors = this.anchorArray;
            int length = anchors.length;
            for (int j = 0; j < length; j++) {
                anchors[j] = this.anchor;
            }
        }
    }

    @Override
    public final ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        // Ordinals 1 and 3 return the anchor only for orientation 1, and ordinals 2 and 4 only for
        // orientation 0; every other type gets null.
        switch (type.ordinal()) {
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                return null;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final void addToSolver(SolverSystem q, boolean z) {
        boolean z2;
        ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) this.parent;
        if (constraintWidgetContainer != null) {
            ConstraintAnchor anchor2 = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.LEFT);
            ConstraintAnchor anchor3 = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.RIGHT);
            // z2 marks a parent that wraps content horizontally. For orientation 0 it is
            // recomputed from the vertical behaviour, along with the top and bottom anchors.
            if (this.parent == null || this.parent.dimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                z2 = false;
            } else {
                z2 = true;
            }
            if (this.orientation == 0) {
                anchor2 = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.TOP);
                anchor3 = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.BOTTOM);
                z2 = this.parent != null && this.parent.dimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
            }
            // This needs both dirty and a final value on the anchor; if either is missing, the
            // margin and ratio rules apply and dirty stays set.
            if (this.dirty && this.anchor.hasFinalValue) {
                SolverVariable createObjectVariable = q.createObjectVariable(this.anchor);
                q.addEquality(createObjectVariable, this.anchor.getFinalValue());
                if (this.startMargin != -1) {
                    if (z2) {
                        q.addGreaterThan(q.createObjectVariable(anchor3), createObjectVariable, 0, 5);
                    }
                } else if (this.endMargin != -1 && z2) {
                    SolverVariable createObjectVariable2 = q.createObjectVariable(anchor3);
                    SolverVariable createObjectVariable3 = q.createObjectVariable(anchor2);
                    q.addGreaterThan(createObjectVariable, createObjectVariable3, 0, 5);
                    q.addGreaterThan(createObjectVariable2, createObjectVariable, 0, 5);
                }
                this.dirty = false;
            } else if (this.startMargin != -1) {
                SolverVariable createObjectVariable4 = q.createObjectVariable(this.anchor);
                q.addEquality(createObjectVariable4, q.createObjectVariable(anchor2), this.startMargin, 8);
                if (z2) {
                    q.addGreaterThan(q.createObjectVariable(anchor3), createObjectVariable4, 0, 5);
                }
            } else if (this.endMargin != -1) {
                SolverVariable createObjectVariable5 = q.createObjectVariable(this.anchor);
                SolverVariable createObjectVariable6 = q.createObjectVariable(anchor3);
                // The negated margin measures back from the end. For example, a parent end at 1000
                // with endMargin 100 puts the line at 900.
                q.addEquality(createObjectVariable5, createObjectVariable6, -this.endMargin, 8);
                if (z2) {
                    q.addGreaterThan(createObjectVariable5, q.createObjectVariable(anchor2), 0, 5);
                    q.addGreaterThan(createObjectVariable6, createObjectVariable5, 0, 5);
                }
            } else if (this.ratio != -1.0f) {
                SolverVariable createObjectVariable7 = q.createObjectVariable(this.anchor);
                SolverVariable createObjectVariable8 = q.createObjectVariable(anchor3);
                float ratio = this.ratio;
                // The row holds -1 for the guideline and ratio for the parent's end. For example,
                // ratio 0.25 with the end at 800 places the line at 200.
                ArrayRow row = q.createRow();
                row.variables.put(createObjectVariable7, -1.0f);
                row.variables.put(createObjectVariable8, ratio);
                q.addConstraint(row);
            }
        }
    }

    @Override
    public final boolean supportsSolver() {
        return true;
    }
}
