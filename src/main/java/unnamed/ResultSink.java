package unnamed;

/**
 * Receives the result that a ResultForwarder hands on.
 */
public interface ResultSink {
    void accept(ResultWorker.ResultWrapper result);
}
