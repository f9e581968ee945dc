/*
 * Keeps a two-level tree of Glide request-manager fragments. When an instance attaches, it walks
 * up to the topmost fragment and uses that fragment's manager. There it finds or creates the root
 * fragment tagged com.bumptech.glide.manager and joins the root's childFragments set. Start, stop
 * and destroy are relayed to observerRegistry, and detach or destroy removes the instance from its
 * root. The lookup goes through the pending-fragment map of the retriever obtained from Glide, so
 * a root whose transaction has not finished is found again rather than created twice.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

public class LifecycleRequestManagerFragment extends BaseFragment {
    public final HashSet childFragments;
    public final ObserverRegistry observerRegistry;
    /**
     * The root this instance is registered under. It is null before attaching and after detach or
     * destroy, and it equals this when the instance is itself the root.
     */
    public LifecycleRequestManagerFragment parentFragment;

    public LifecycleRequestManagerFragment() {
        this.childFragments = new HashSet();
        this.observerRegistry = new ObserverRegistry();
    }

    // Registers this fragment as a child of the root manager fragment, creating that one if needed
    public final void attachTo(Context context, HostFragmentManager fragmentManager) {
        LifecycleRequestManagerFragment lifecycleRequestManagerFragment = this.parentFragment;
        // Unlinking from any earlier root first keeps a re-attached instance from sitting in two
        // child sets.
        if (lifecycleRequestManagerFragment != null) {
            lifecycleRequestManagerFragment.childFragments.remove(this);
            this.parentFragment = null;
        }
        ManagerFragmentRetriever retriever = com.bumptech.glide.Glide.get(context).e;
        HashMap map = retriever.pendingFragments;
        LifecycleRequestManagerFragment lifecycleRequestManagerFragment2 = (LifecycleRequestManagerFragment) map.get(fragmentManager);
        // Lookup order is the retriever's pending map, then the fragment manager by tag; a new
        // root is created, recorded as pending and committed only when both miss.
        if (lifecycleRequestManagerFragment2 == null && (lifecycleRequestManagerFragment2 = (LifecycleRequestManagerFragment) fragmentManager.findFragmentByTag("com.bumptech.glide.manager")) == null) {
            lifecycleRequestManagerFragment2 = new LifecycleRequestManagerFragment();
            map.put(fragmentManager, lifecycleRequestManagerFragment2);
            FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
            transaction.addOperation(0, lifecycleRequestManagerFragment2, "com.bumptech.glide.manager", 1);
            transaction.commit(true);
            retriever.handler.obtainMessage(2, fragmentManager).sendToTarget();
        }
        this.parentFragment = lifecycleRequestManagerFragment2;
        // A root attaching to itself must not join its own child set.
        if (lifecycleRequestManagerFragment2.equals(this)) {
            return;
        }
        this.parentFragment.childFragments.add(this);
    }

    @Override // unnamed.BaseFragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        BaseFragment rootFragment = this;
        // Follows parent links up to the topmost fragment, whose fragmentManager holds the root.
        while (true) {
            BaseFragment baseFragment = rootFragment.parent;
            if (baseFragment == null) {
                break;
            } else {
                rootFragment = baseFragment;
            }
        }
        HostFragmentManager fragmentManager = rootFragment.fragmentManager;
        if (fragmentManager != null) {
            // An IllegalStateException here is ignored, leaving parentFragment as attachTo left
            // it.
            try {
                attachTo(getContext(), fragmentManager);
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override // unnamed.BaseFragment
    public final void onDestroy() {
        this.called = true;
        this.observerRegistry.destroy();
        LifecycleRequestManagerFragment lifecycleRequestManagerFragment = this.parentFragment;
        if (lifecycleRequestManagerFragment != null) {
            lifecycleRequestManagerFragment.childFragments.remove(this);
            this.parentFragment = null;
        }
    }

    @Override // unnamed.BaseFragment
    public final void onDetach() {
        this.called = true;
        LifecycleRequestManagerFragment lifecycleRequestManagerFragment = this.parentFragment;
        if (lifecycleRequestManagerFragment != null) {
            lifecycleRequestManagerFragment.childFragments.remove(this);
            this.parentFragment = null;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return super.toString() + "{parent=" + this.parent + "}";
    }

    @Override // unnamed.BaseFragment
    public final void onStart() {
        this.called = true;
        this.observerRegistry.start();
    }

    @Override // unnamed.BaseFragment
    public final void onStop() {
        this.called = true;
        this.observerRegistry.stop();
    }
}
