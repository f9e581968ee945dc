package unnamed;

/**
 * Holds the result type that ResultForwarder hands on.
 */
public final class ResultWorker {
    private ResultWorker() {
    }

    /**
     * One result code; -3 means no result came.
     */
    public static final class ResultWrapper {
        public final int result;

        public ResultWrapper(int result) {
            this.result = result;
        }
    }
}
