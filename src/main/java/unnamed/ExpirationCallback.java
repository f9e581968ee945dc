/*
 * Turns the reported expiry into milliseconds, days left and a same-day flag. It returns silently
 * on missing or non-numeric input, or when the screen is destroyed.
 */
package unnamed;

import com.example.unitv.model.UserInfo;
import com.example.unitv.ui.MainActivity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The main screen's re-login result: the account's exp_date (seconds) goes to
 * MainActivity.notifyExpiration with the whole days left and whether it ends today.
 */
public final class ExpirationCallback extends AuthCallback {
    public final MainActivity activity;

    public ExpirationCallback(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onUserInfo(UserInfo userInfo) {
        if (userInfo == null || userInfo.userInfo == null || userInfo.userInfo.exp_date == null
                || activity.destroyed.get()) {
            return;
        }
        long expirationDate;
        try {
            // exp_date is in seconds. trim lets values with surrounding spaces through; any other
            // non-numeric text ends the call.
            expirationDate = Long.parseLong(userInfo.userInfo.exp_date.trim()) * 1000L;
        } catch (NumberFormatException e) {
            return;
        }
        long now = System.currentTimeMillis();
        // toDays truncates, so an expiry 36 hours away gives 1. An expiry that is past or exactly
        // now gives 0.
        int daysLeft = expirationDate > now ? (int) TimeUnit.MILLISECONDS.toDays(expirationDate - now) : 0;
        Calendar today = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(expirationDate);
        // Compares the calendar year and day of year in the default time zone, so an expiry later
        // today counts even with fewer than 24 hours left. A past expiry never counts.
        boolean expiresToday = expirationDate > now && today.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR);
        activity.notifyExpiration(expirationDate, daysLeft, expiresToday);
    }
}
