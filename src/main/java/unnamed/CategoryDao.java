package unnamed;

import com.example.unitv.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage access for Category rows; type is "live", "vod" or "series".
 */
public interface CategoryDao {
    void insertAll(List<Category> categories);

    ArrayList<Category> getAll();

    ArrayList<Category> findAllCategories();

    ArrayList<Category> getByType(String type);

    Category getCategoryById(String categoryId);

    boolean hasCategories(String type);

    void updateIsAdult(String categoryId, boolean isAdult);

    void deleteByType(String type);
}
