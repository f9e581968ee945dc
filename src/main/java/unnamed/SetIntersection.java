/*
 * Presents a live, read-only view of the elements found in both of two sets, without copying them.
 * Every query is computed from left and right when it is called, so later changes to either set
 * show up at once. Iteration is delegated to IntersectionIterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

public final class SetIntersection extends AbstractSet2.SetView<Object> {
	public final Set left;
	public final Set right;

	public SetIntersection(Set set, Set set2) {
		this.left = set;
		this.right = set2;
	}

	@Override
	public final boolean contains(@CheckForNull Object object) {
		return this.left.contains(object) && this.right.contains(object);
	}

	@Override
	public final boolean containsAll(Collection<?> collection) {
		// Every element of the collection must be in both sets, so an empty collection gives true.
		return this.left.containsAll(collection) && this.right.containsAll(collection);
	}

	@Override
	public final boolean isEmpty() {
		// The intersection is empty exactly when the two sets share no element.
		return Collections.disjoint(this.right, this.left);
	}

	@Override
	public final Iterator iterator() {
		return new IntersectionIterator(this);
	}

	@Override
	public final int size() {
		// Size is counted again on each call by walking left and testing each element against
		// right, so its cost grows with left's size; left {1,2,3} and right {2,3,4} give 2.
		Set set = this.left;
		Set set2 = this.right;
		int n = 0;
		Iterator iterator2 = set.iterator();
		while (iterator2.hasNext()) {
			if (!set2.contains(iterator2.next())) continue;
			++n;
		}
		return n;
	}
}
