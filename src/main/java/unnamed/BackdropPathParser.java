package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * Series.backdropPath is a list in the model and a JSON array text in the Series table.
 */
public final class BackdropPathParser {
    private static final Gson GSON = new Gson();

    private BackdropPathParser() {
    }

    /** Text to list; null stays null, text that is no JSON array is one path. */
    public static List<String> parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return GSON.fromJson(text, new TypeToken<List<String>>() {}.getType());
        } catch (RuntimeException notAnArray) {
            return Collections.singletonList(text);
        }
    }

    /** List to the stored text; null stays null. */
    public static String format(List<String> paths) {
        return paths == null ? null : GSON.toJson(paths);
    }
}
