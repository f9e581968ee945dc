package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.example.unitv.db.AppDatabase;

/**
 * Holds the one AppDatabase of the process. getInstance, get, from, forContext and getDatabase are
 * the same lookup under the names the callers use; the first call builds the database from the
 * application context.
 */
public final class DatabaseProvider {
    private static volatile DatabaseProvider instance;
    public final AppDatabase database;

    private DatabaseProvider(Context context) {
        // Some callers query on the main thread, and the schema (version 17) ships no migrations:
        // an older file is rebuilt.
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "unitv_database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public static DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseProvider.class) {
                if (instance == null) {
                    instance = new DatabaseProvider(context);
                }
            }
        }
        return instance;
    }

    public static DatabaseProvider get(Context context) {
        return getInstance(context);
    }

    public static DatabaseProvider from(Context context) {
        return getInstance(context);
    }

    public static DatabaseProvider forContext(Context context) {
        return getInstance(context);
    }

    public static DatabaseProvider getDatabase(Context context) {
        return getInstance(context);
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
