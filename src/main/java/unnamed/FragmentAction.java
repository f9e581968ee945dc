package unnamed;

/**
 * A screen and the slot on it that an image load reports to (MoviesFragment: 5 and 6 are the two
 * side posters).
 */
public final class FragmentAction {
    public final Object target;
    public final int kind;

    public FragmentAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
