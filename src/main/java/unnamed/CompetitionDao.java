/*
 * Storage contract for ItemSource records, looked up and removed by ItemKey or string id.
 */
package unnamed;

import java.util.ArrayList;

/** Standard DAO routines. */
public interface CompetitionDao {
    void insert(ItemSource competition);
    ItemSource find(ItemKey key);
    ArrayList read();
    void remove(String id);
    void remove(ItemKey key);
}
