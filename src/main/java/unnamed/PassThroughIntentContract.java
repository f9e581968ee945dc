/*
 * Launches the given Intent unchanged and wraps the returned intent with its result code in an
 * IntentResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class PassThroughIntentContract extends k2 {
    @Override
    public final Intent a(Context context, Object input) {
        Intent intent = (Intent) input;
        s50.f(intent, "input");
        return intent;
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        return new IntentResult(intent, resultCode);
    }
}
