/*
 * Data-access contract for Series records that extends SeriesDao. It adds bulk save and clear,
 * lookups by id, category, section, title and id list, paged and search queries, and counts. Every
 * list query returns a raw ArrayList.
 */
package unnamed;

import com.example.unitv.db.SeriesDao;
import com.example.unitv.model.Series;

import java.util.ArrayList;
import java.util.List;

public interface SeriesRepository extends SeriesDao {
    void saveAll(List<Series> series);

    ArrayList getAll();

    ArrayList getByCategory(int categoriaId);

    ArrayList findByTitle(String title);

    Series getById(int seriesId);

    void clear();

    boolean isEmpty();

    int getCount();

    ArrayList getBySection(int section);

    ArrayList getRecent();

    ArrayList getNewest();

    ArrayList getFeatured();

    ArrayList searchPage(int limit, int offset, String searchTitle);

    ArrayList getPage(int limit, int offset);

    int countByTitleAndGenre(String genre, String title);

    int indexOfTitle(String title);

    boolean existsByTitle(String title);

    ArrayList getByIds(ArrayList ids);
}
