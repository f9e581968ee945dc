/*
 * Lists the suffixes of the companion files that sit beside a database file: journal, shared
 * memory and write-ahead log.
 */
package unnamed;

public final class WalFileSuffixes {
    public static final String[] SUFFIXES;

    public WalFileSuffixes() {
    }

    static {
        NullChecks.checkExpression(WorkManagerSingleton.tagWithPrefix("WrkDbPathHelper"), "tagWithPrefix(\"WrkDbPathHelper\")");
        SUFFIXES = new String[]{"-journal", "-shm", "-wal"};
    }
}
