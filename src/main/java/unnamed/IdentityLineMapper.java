/*
 * Single-argument function that returns its string argument unchanged, after a non-null check.
 */
package unnamed;

/**
 * Maps each line to itself.
 */
public final class IdentityLineMapper extends FunctionBase implements OneArgFunction {
    public static final IdentityLineMapper INSTANCE = new IdentityLineMapper(1);

    public IdentityLineMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        // A non-String argument fails the cast with ClassCastException; null passes the cast and
        // is rejected by the check.
        String line = (String) o;
        Intrinsics.checkNotNullParameter(line, "line");
        return line;
    }
}
