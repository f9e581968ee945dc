package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

/**
 * The favourites store: SharedPreferences "unitv_favorites", one boolean "favorite_<type>_<id>"
 * per item (type live, vod or series), as TvPlayerActivity.toggleFavorite and the VOD and series
 * screens write it. preferences and prefs are the same file.
 */
public class FavoritesManager {
    private static final String PREFS_NAME = "unitv_favorites";
    private static final String LIVE_PREFIX = "favorite_live_";

    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    public FavoritesManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs = preferences;
    }

    public boolean isFavorite(int streamId) {
        return preferences.getBoolean(LIVE_PREFIX + streamId, false);
    }

    public boolean isLiveFavorite(int streamId) {
        return isFavorite(streamId);
    }

    /** Ids of the live channels marked favourite. */
    public ArrayList<Integer> getFavoriteIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(LIVE_PREFIX) && Boolean.TRUE.equals(entry.getValue())) {
                try {
                    ids.add(Integer.parseInt(entry.getKey().substring(LIVE_PREFIX.length())));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return ids;
    }

    public ArrayList<Integer> getFavoriteChannelIds() {
        return getFavoriteIds();
    }

    public void removeAllFavoritesByType(String type) {
        String prefix = "favorite_" + type + "_";
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
