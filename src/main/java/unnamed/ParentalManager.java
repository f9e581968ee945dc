/*
 * Reads and writes the parental PIN in the private adult_prefs SharedPreferences, which
 * ParentalStore extends.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the parental PIN that guards the adult content, under parental_pin.
 */
public class ParentalManager {
    public final SharedPreferences preferences;

    public ParentalManager(Context context) {
        this.preferences = context.getSharedPreferences("adult_prefs", Context.MODE_PRIVATE);
    }

    public final boolean hasPin() {
        String pin = preferences.getString("parental_pin", null);
        // A stored empty string counts as no PIN, the same as a missing key.
        return pin != null && !pin.isEmpty();
    }

    public final void savePin(String pin) {
        // apply updates memory at once, so hasPin sees the new PIN right away.
        preferences.edit().putString("parental_pin", pin).apply();
    }
}
