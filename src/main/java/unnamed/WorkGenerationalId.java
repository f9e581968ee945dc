/*
 * Identifies a unit of work by its spec id and generation number. Two ids are equal only when both
 * parts match.
 */
package unnamed;

public final class WorkGenerationalId {

    public final String workSpecId;

    public final int generation;

    public WorkGenerationalId(String workSpecId, int i) {
        // The spec id is checked for null because hashCode dereferences it.
        NullSafety.checkParameterNotNull(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WorkGenerationalId)) return false;
        WorkGenerationalId other2 = (WorkGenerationalId) other;
        return NullSafety.areEqual(this.workSpecId, other2.workSpecId) && this.generation == other2.generation;
    }

    @Override
    public final int hashCode() {
        // Combines both parts: the same id with generations 1 and 2 gives hashes that differ by
        // exactly 1.
        return (this.workSpecId.hashCode() * 31) + this.generation;
    }

    @Override
    public final String toString() {
        return "WorkGenerationalId(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ")";
    }
}
