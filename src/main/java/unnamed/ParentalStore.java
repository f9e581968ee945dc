package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The four-digit parental PIN, kept as "parental_pin" in the adult_prefs file. prefs and
 * preferences are the same file.
 */
public class ParentalStore {
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;

    public ParentalStore(Context context) {
        prefs = context.getSharedPreferences("adult_prefs", Context.MODE_PRIVATE);
        preferences = prefs;
    }

    public boolean hasPin() {
        String pin = prefs.getString("parental_pin", null);
        return pin != null && !pin.isEmpty();
    }

    public void savePin(String pin) {
        prefs.edit().putString("parental_pin", pin).apply();
    }
}
