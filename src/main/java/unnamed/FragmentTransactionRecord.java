/*
 * The caller sets the animation and back-stack fields, records one operation with addOperation,
 * then calls commitInternal. That call builds a fresh FragmentTransaction from those fields. A
 * second addOperation overwrites the first. The commit result is the back-stack entry id, or a
 * negative value when nothing is added to the back stack.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction built field by field and committed through the FragmentManager's own
 * transaction. Operation 2 replaces the container's fragment.
 */
public final class FragmentTransactionRecord {
    public final FragmentManager manager;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public boolean allowAddToBackStack = true;
    public boolean addToBackStack;
    public String backStackName;
    public int containerId;
    public Fragment fragment;
    public String tag;
    public int command;

    public FragmentTransactionRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public final void addOperation(int containerId, Fragment fragment, String tag, int command) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        this.command = command;
    }

    public final int commitInternal(boolean allowStateLoss) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        // Command 2 replaces whatever fragment the container holds. Any other value adds the
        // fragment on top.
        if (command == 2) {
            transaction.replace(containerId, fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }
        // commitAllowingStateLoss lets the commit go ahead after the activity's state has been
        // saved.
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
