/*
 * Holds WatchHistoryEntry items. It can add, count and list them, remove one by index or by title,
 * and retitle one by index.
 */
package unnamed;

import com.example.unitv.model.WatchHistoryEntry;

import java.util.ArrayList;

public interface WatchHistoryStore {
    void addEntry(WatchHistoryEntry watchHistoryEntry);

    int getCount();

    ArrayList getEntries();

    void removeAt(int i);

    void removeByTitle(String str);

    void updateTitle(int i, String str);
}
