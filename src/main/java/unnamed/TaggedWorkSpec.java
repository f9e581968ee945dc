package unnamed;

/**
 * A class that maps a tag to a work spec.
 */
public final class TaggedWorkSpec {

    /**
     * Both fields are fixed at construction; each instance links one tag to one work spec id.
     */
    public final String tag;
    public final String workSpecId;

    public TaggedWorkSpec(String tag, String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }
}
