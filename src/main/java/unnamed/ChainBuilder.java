/*
 * Holds builder fields and a list of chain links. addItem appends a link and stamps it with the
 * builder's current origin and size values, so those fields must be set before each add. Each link
 * carries a type, a payload fragment, lifecycle states and four bounds.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ChainBuilder {
    public static final class ChainLink {
        public int type;
        public Lifecycle.State state;
        public Lifecycle.State initialState;

        public BaseFragment payload;

        public int left, top, right, bottom;

        public ChainLink() {
        }

        public ChainLink(int type, BaseFragment payload) {
            this.type = type;
            this.payload = payload;
            // Both states start at RESUMED for links built with a type and payload; the no-arg
            // constructor leaves them null.
            this.initialState = this.state = Lifecycle.State.RESUMED;
        }
    }

    public CharSequence title;
    public CharSequence summary;
    public ArrayList<String> names;
    public ArrayList<String> tags;
    public int count;
    public String label;
    public boolean visible;
    public boolean enabled;
    public boolean dirty;
    public int markerIndex;
    public ArrayList<ChainLink> items;
    public int position;
    public int originX, originY, sizeX, sizeY;

    // Each added item takes the builder's current values.
    public final void addItem(ChainLink item) {
        // items must already be assigned, or this throws NullPointerException.
        this.items.add(item);
        item.left = originX;
        item.top = originY;
        // The bounds copy origin and size as given, so right and bottom hold sizeX and sizeY, not
        // origin plus size.
        item.right = sizeX;
        item.bottom = sizeY;
    }
}
