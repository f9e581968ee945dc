/*
 * Abstract base for activity delegates. Subclasses supply content views, the action bar, menus,
 * the theme and lifecycle hooks, while static fields hold process-wide locale state and a registry
 * of live delegates. The registry holds weak references so that it never keeps a delegate alive,
 * and removeDelegate prunes it under sActiveDelegatesLock. isAutoStoreLocalesEnabled reads one
 * boolean from LocaleMetadataService's manifest metadata on first use and caches it for later
 * calls. The nested helpers pass locale tags and lists straight to LocaleList and LocaleManager.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Build;
import android.os.LocaleList;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

/**
 * Delegate for AppCompat functionality for Activities.
 */
public abstract class AppDelegate {
    /**
     * Wraps LocaleList.forLanguageTags, which takes a comma-separated list of language tags.
     */
    public static final class LocaleTagParser {
        public static LocaleList parseLanguageTags(String languageTags) {
            return LocaleList.forLanguageTags(languageTags);
        }
    }

    public static final class LocaleManagerAccess {
        /**
         * obj must be a LocaleManager or the cast throws ClassCastException, and LocaleManager
         * exists only from API 33, so callers must check the platform level first.
         */
        public static LocaleList getApplicationLocales(Object obj) {
            return ((LocaleManager) obj).getApplicationLocales();
        }

        public static void setApplicationLocales(Object obj, LocaleList localeList) {
            ((LocaleManager) obj).setApplicationLocales(localeList);
        }
    }

    /**
     * Simple constant for an unset night mode.
     */
    public static final int NIGHT_MODE_UNSET = -100;

    /**
     * Wraps a thread-spawning executor in a sequential one, so queued locale work runs one task at
     * a time rather than in parallel.
     */
    public static final LocaleExecutors.SequentialExecutor sLocaleConfig =
            new LocaleExecutors.SequentialExecutor(new LocaleExecutors.ThreadSpawningExecutor());

    public static LocaleSet sRequestedLocales = null;
    public static LocaleSet sStoredLocales = null;
    /**
     * Null means the metadata has not been read yet; isAutoStoreLocalesEnabled fills it in once
     * and then returns the cached value.
     */
    public static Boolean sAutoStoreLocales = null;
    public static boolean sLocaleFlag = false;
    /**
     * Entries are weak references whose referents can be collected at any time, so readers must
     * expect get() to return null; guard access with sActiveDelegatesLock.
     */
    public static final CompactSet<WeakReference<AppDelegate>> sActiveDelegates = new CompactSet<>(0);
    public static final Object sActiveDelegatesLock = new Object();
    public static final Object sSyncLock = new Object();

    public abstract <T extends View> T findViewById(int id);

    public abstract void onSaveInstanceState();

    public abstract void onStart();

    public abstract void onStop();

    public abstract CompatDelegate.DrawerToggleDelegate getDrawerDelegate();

    /**
     * The base returns null, so a caller has to handle a delegate that has no activity context.
     */
    public Context getActivityContext() {
        return null;
    }

    public abstract MenuInflater getMenuInflater();

    /**
     * Subclasses that track a per-activity night mode override this; the base reports no
     * preference.
     */
    public int getLocalNightMode() {
        return NIGHT_MODE_UNSET;
    }

    public abstract AppActionBar getSupportActionBar();

    public abstract void installViewFactory();

    public abstract void invalidateMenu();

    public abstract void onConfigurationChanged(Configuration newConfiguration);

    public abstract void onDestroy();

    public void onNightModeChanged(int mode) {
    }

    public abstract void onPostCreate();

    public abstract void onPostResume();

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void setContentView(View v);

    public abstract void setContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void setSupportActionBar(Toolbar toolbar);

    public abstract void setThemeResource(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void addContentView(View v, ViewGroup.LayoutParams lp);

    public abstract SupportActionMode startSupportActionMode(SupportActionMode.ActionModeCallback callback);

    /**
     * The base returns the context unchanged; subclasses can wrap it to apply their configuration.
     */
    public Context wrapContext(Context context) {
        return context;
    }

    public static boolean isAutoStoreLocalesEnabled(Context context) {
        // The lookup runs only while the cache is null; later calls return the stored answer
        // without touching PackageManager.
        if (sAutoStoreLocales == null) {
            try {
                int serviceFlag = LocaleMetadataService.flag;
                PackageManager pm = context.getPackageManager();
                ComponentName name = new ComponentName(context, LocaleMetadataService.class);
                int flags = 640;
                // From API 24 the flags come from the helper OR'd with 0x80, which asks
                // PackageManager to include meta-data; below that level a fixed value is used.
                if (Build.VERSION.SDK_INT >= 24) {
                    flags = LocaleMetadataService.FlagHelper.getDisabledComponentsFlag() | 0x80;
                }
                // metaData is null when the service declares no meta-data entries, which the next
                // check handles.
                BaseBundle meta = pm.getServiceInfo(name, flags).metaData;
                if (meta != null) {
                    // BaseBundle.getBoolean returns false when the key is absent, so a missing
                    // entry reads as disabled.
                    sAutoStoreLocales = meta.getBoolean("autoStoreLocales");
                } else {
                    sAutoStoreLocales = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A service missing from the manifest is cached as false, so the lookup is never
                // retried.
                sAutoStoreLocales = false;
            }
        }
        return sAutoStoreLocales;
    }

    /**
     * Removes {@code toRemove} from the {@code AppDelegate}s kept in {@code sActiveDelegates}.
     *
     * <p>This call also clears {@code WeakReference}s in {@code sActiveDelegates} that have already
     * been cleaned up.
     */
    public static void removeDelegate(AppDelegate toRemove) {
        synchronized (sActiveDelegatesLock) {
            RemovableIterator it = sActiveDelegates.new ElementIterator();
            while (it.hasNext()) {
                AppDelegate delegate = ((WeakReference<AppDelegate>) it.next()).get();
                // Matching is by identity; a null referent means the delegate was already
                // collected, so its stale entry is dropped in the same pass.
                if (delegate == toRemove || delegate == null) {
                    it.remove();
                }
            }
        }
    }
}
