/*
 * Describes an SQLite open helper that supplies a WritableDatabase, plus a Factory that builds
 * helpers from a Configuration2. Configuration2 bundles the context, database name, callback and
 * two flags. Callback2 carries the schema version and abstract hooks for configure, create,
 * upgrade, downgrade and open, each of which is given a ResultHolder.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public interface SqliteOpenHelper extends Closeable {
    WritableDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

    interface Factory {
        SqliteOpenHelper create(Configuration2 configuration);
    }

    public static abstract class Callback2 {
        public final int version;

        /**
         * Deletes the database file at path. It does nothing for the in-memory name ":memory:"
         * (matched ignoring case) or for a path that trims to nothing, and it swallows any
         * exception from the delete.
         */
        public static void deleteDatabaseFile(String path) {
            if (path.equalsIgnoreCase(":memory:")) {
                return;
            }
            // Trim surrounding whitespace; a blank path is ignored
            int last = path.length() - 1;
            int first = 0;
            boolean startFound = false;
            // first moves right while the comparison for path.charAt(first) is not positive; last
            // then moves left the same way from the end. The loop stops when last finds a positive
            // result or the two indices cross.
            while (first <= last) {
                int comparison;
                if (startFound) {
                    comparison = Intrinsics.h(path.charAt(last), 32);
                } else {
                    comparison = Intrinsics.h(path.charAt(first), 32);
                }
                if (!startFound) {
                    if (comparison <= 0) {
                        first++;
                    } else {
                        startFound = true;
                    }
                } else if (comparison > 0) {
                    break;
                } else {
                    last--;
                }
            }
            if (path.subSequence(first, last + 1).toString().length() == 0) {
                return;
            }
            try {
                // Passes the path as given, not the trimmed substring.
                SQLiteDatabase.deleteDatabase(new File(path));
            } catch (Exception e) {
            }
        }

        public abstract void onConfigure(ResultHolder resultHolder);

        public abstract void onCreate(ResultHolder resultHolder) throws IOException;

        public abstract void onDowngrade(ResultHolder resultHolder, int oldVersion, int newVersion) throws IOException;

        public abstract void onOpen(ResultHolder resultHolder) throws IOException;

        public abstract void onUpgrade(ResultHolder resultHolder, int oldVersion, int newVersion) throws IOException;

        public Callback2(int version) {
            this.version = version;
        }
    }

    public static final class Configuration2 {
        public final Context context;
        public final String name;
        public final Callback2 callback;
        public final boolean extraFlag;
        public final boolean multiInstance;

        public Configuration2(Context context, String name, Callback2 callback, boolean extraFlag, boolean multiInstance) {
            // context and callback are passed to Intrinsics.f with their names, while name is not
            // checked here.
            Intrinsics.f(context, "context");
            Intrinsics.f(callback, "callback");
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.extraFlag = extraFlag;
            this.multiInstance = multiInstance;
        }
    }
}
