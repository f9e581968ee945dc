/*
 * Saves a string set under a key, and loads items for a key as an ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public interface LocalItemStore {
    ArrayList loadItems(String str);

    void saveItems(String str, Set<String> set);
}
