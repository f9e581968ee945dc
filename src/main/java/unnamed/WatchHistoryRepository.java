/*
 * Gets the watch-history DAO once, from the database that DatabaseProvider holds for the given
 * activity.
 */
package unnamed;

public final class WatchHistoryRepository {
    public final WatchHistoryStore dao;

    public WatchHistoryRepository(FullscreenActivity context) {
        this.dao = DatabaseProvider.get(context).database.watchHistoryDao();
    }
}
