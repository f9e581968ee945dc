/*
 * Consumer that casts each value to ResultWrapper and hands it to the target sink, substituting a
 * default wrapper for null.
 */
package unnamed;

public final class ResultForwarder implements ResultConsumer {
    public final ResultSink target;

    public ResultForwarder(ResultSink target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // A non-null value of another type throws ClassCastException here.
        ResultWorker.ResultWrapper wrapper = (ResultWorker.ResultWrapper) value;
        // Sin resultado se entrega uno con el código de error -3
        ResultWorker.ResultWrapper result = wrapper == null ? new ResultWorker.ResultWrapper(-3) : wrapper;
        this.target.accept(result);
    }
}
