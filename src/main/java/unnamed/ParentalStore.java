package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The parental PIN store under the name the history screen uses; prefs is the same store.
 */
public final class ParentalStore extends ParentalManager {
    public final SharedPreferences prefs;

    public ParentalStore(Context context) {
        super(context);
        this.prefs = preferences;
    }
}
