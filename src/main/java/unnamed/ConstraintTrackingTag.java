package unnamed;

/**
 * Registers the logging tag used by the ConstraintTrackingWorker.
 */
public final class ConstraintTrackingTag {

    public static final int ZERO;

    static {
        ZERO = 0;
        // Registered once, when the class is first loaded. The returned tag is only null-checked.
        NullChecks.checkExpressionValue(WorkLogger.tagWithPrefix("ConstraintTrkngWrkr"), "tagWithPrefix(\"ConstraintTrkngWrkr\")");
    }
}
