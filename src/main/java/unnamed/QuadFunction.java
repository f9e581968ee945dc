package unnamed;

/**
 * Generic type over four parameter types and a result type, declaring no methods.
 */
public interface QuadFunction<P1, P2, P3, P4, R> {
}
