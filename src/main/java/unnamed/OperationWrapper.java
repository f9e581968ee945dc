/*
 * Wraps an Operation, handing it to the base class and also keeping a reference to it in its own
 * field.
 */
package unnamed;

public final class OperationWrapper extends OperationBase {
    public final Operation operation;

    public OperationWrapper(Operation operation) {
        super(operation);
        this.operation = operation;
    }
}
