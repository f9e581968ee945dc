/*
 * Declares the storage operations for football games: single and bulk insert, bulk update,
 * deletion by id, by timestamp or of everything, and lookups by id, by status within a start and
 * end range, of all rows and of cached rows.
 */
package unnamed;

import com.example.unitv.model.FootballGame;

import java.util.ArrayList;

public interface GameDao {
    void insert(final FootballGame game);

    void insertAll(final ArrayList games);

    void deleteById(final long id);

    void clear();

    ArrayList queryByRange(final int status, final long start, final long end);

    FootballGame getById(final int id);

    void updateAll(final ArrayList games);

    ArrayList getAll();

    void deleteByTimestamp(final long timestamp);

    ArrayList getCached();
}
