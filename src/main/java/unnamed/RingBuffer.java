/*
 * One untyped object and three ints serve two separate uses. applyOffset treats elements as a View
 * and the ints as positions. The other methods treat elements as an Object array used as a ring
 * buffer with head, tail and mask. size and the wrap in removeLast rely on the array length being
 * a power of two, with mask one less than it.
 */
package unnamed;

import android.view.View;

public class RingBuffer {
    public Object elements;
    public int mask;
    public int head;
    public int tail;
    public void applyOffset() {
        View view = (View) this.elements;
        // The view is moved so its top becomes head + mask and its left becomes tail. For example,
        // top 30, head 10 and mask 5 give an offset of 5 - 20 = -15, so the new top is 15.
        view.offsetTopAndBottom(this.mask - (view.getTop() - this.head));
        view.offsetLeftAndRight(0 - (view.getLeft() - this.tail));
    }

    /**
     * Doubles the array and unrolls the ring: slots head..end go first, then 0..head-1. For length
     * 4 and head 1, slots 1-3 land at 0-2 and slot 0 lands at 3; then head is 0, tail is 4 and
     * mask is 7. A doubling that overflows int becomes negative and throws.
     */
    public void grow() {
        Object[] oldElements = (Object[]) this.elements;
        int length = oldElements.length;
        int start = this.head;
        int headCount = length - start;
        int newCapacity = length << 1;
        if (newCapacity < 0) {
            throw new RuntimeException("Max array capacity exceeded");
        }
        Object[] newElements = new Object[newCapacity];
        System.arraycopy(oldElements, start, newElements, 0, headCount);
        System.arraycopy((Object[]) this.elements, 0, newElements, headCount, this.head);
        this.elements = newElements;
        this.head = 0;
        this.tail = length;
        this.mask = newCapacity - 1;
    }

    /**
     * Clears count slots just before tail and moves tail back, wrapping to the array's end when
     * needed. For length 8, tail 2 and count 3, slots 0 and 1 are cleared, then slot 7, and tail
     * ends at 7.
     */
    public void removeFirst(int count) {
        if (count > 0) {
            if (count > size()) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int end = this.tail;
            int from = count < end ? end - count : 0;
            for (int i = from; i < this.tail; i++) {
                ((Object[]) this.elements)[i] = null;
            }
            int oldTail = this.tail;
            int cleared = oldTail - from;
            int remaining = count - cleared;
            int newTail = oldTail - cleared;
            this.tail = newTail;
            if (remaining <= 0) {
                return;
            }
            int length = ((Object[]) this.elements).length;
            this.tail = length;
            for (int i = length - remaining; i < this.tail; i++) {
                ((Object[]) this.elements)[i] = null;
            }
            this.tail -= remaining;
        }
    }

    /**
     * Clears count slots starting at head and moves head forward, wrapping to 0. For length 8,
     * head 6 and count 3, slots 6, 7 and 0 are cleared and head ends at 1.
     */
    public void removeLast(int count) {
        if (count <= 0) {
            return;
        }
        if (count <= size()) {
            int length = ((Object[]) this.elements).length;
            int start = this.head;
            int end = count < length - start ? start + count : length;
            for (int i = start; i < end; i++) {
                ((Object[]) this.elements)[i] = null;
            }
            int cleared = end - this.head;
            int remaining = count - cleared;
            this.head = this.mask & start + cleared;
            if (remaining <= 0) {
                return;
            }
            for (int i = 0; i < remaining; i++) {
                ((Object[]) this.elements)[i] = null;
            }
            this.head = remaining;
            return;
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    public int size() {
        // Masking handles a tail that has wrapped below head. For mask 7, head 6 and tail 2, the
        // result is -4 & 7 = 4.
        return (this.tail - this.head) & this.mask;
    }
}
