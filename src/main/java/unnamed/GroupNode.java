package unnamed;

import java.util.ArrayList;

/** A class to group several widgets together. */
public class GroupNode extends ConstraintWidget {

  public ArrayList<ConstraintWidget> children = new ArrayList<>();

  public GroupNode() {}

  @Override
  public void reset() {
    // Children are dropped before the base widget resets.
    this.children.clear();
    super.reset();
  }

  @Override
  public final void resetSolverVariables(Cache cache) {
    super.resetSolverVariables(cache);
    int size = this.children.size();
    // Each child is reset with the same cache as the group itself.
    for (int i = 0; i < size; i++) {
      this.children.get(i).resetSolverVariables(cache);
    }
  }

  /** Passes the call on to every child that is itself a group. */
  public void refreshChildren() {
    // Only direct children that are groups are visited; each of those recurses into its own
    // children.
    if (this.children != null) {
      int size = this.children.size();
      for (int i = 0; i < size; i++) {
        ConstraintWidget constraintWidget = this.children.get(i);
        if (constraintWidget instanceof GroupNode) {
          ((GroupNode) constraintWidget).refreshChildren();
        }
      }
    }
  }

}
