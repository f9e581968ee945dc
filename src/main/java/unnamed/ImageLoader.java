/*
 * Loads remote images with Glide into image views or custom targets, with retries and a switch to
 * a rewritten host after repeated failures. Four static maps hold state shared by every load:
 * retry counts keyed by URL plus a marker and the target's identity hash, failure counts keyed by
 * URL alone, and per-URL fallback flags and fallback URLs. Each load reads these counts, tries
 * rewriteUrl once failures reach 2, gives up at 5, and otherwise starts a Glide request. In
 * loadImage the request's listener clears the counts on success, or increments them and schedules
 * a retry on failure. clearCaches resets all four maps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.example.unitv.util.ImageUrlMigrationHelper;
import com.example.unitv.util.NativeSecurityManager;


import java.net.URI;
import java.util.HashMap;

public final class ImageLoader {
    /**
     * Marks a URL whose rewritten fallback has been recorded; loadImage removes the mark when the
     * view is gone, while the stored fallback URL stays.
     */
    public static final HashMap<String, Boolean> fallbackFlags = new HashMap<>();
    /**
     * Failures per original URL, shared by every view and target showing that URL; 2 enables the
     * host rewrite and 5 stops loading.
     */
    public static final HashMap<String, Integer> failCounts = new HashMap<>();
    /**
     * Original URL to rewritten URL; once an entry exists, getFallbackUrl returns it for every
     * later load until clearCaches runs.
     */
    public static final HashMap<String, String> fallbackUrls = new HashMap<>();
    public static final HashMap<String, Integer> retryCounts = new HashMap<>();

    public interface LoadCallback {
    }

    /**
     * After this call every URL is loaded from its original form with zero counts.
     */
    public static void clearCaches() {
        retryCounts.clear();
        failCounts.clear();
        fallbackFlags.clear();
        fallbackUrls.clear();
    }

    /**
     * The placeholder is shown both while loading and on error. With RGB_565 the disk cache keeps
     * only decoded resources; otherwise it keeps both source data and resources.
     */
    public static RequestOptions buildOptions(int placeholderRes, boolean useRgb565) {
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(placeholderRes).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        if (useRgb565) {
            return options.format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        return options;
    }

    /**
     * A mapped URL returns its fallback; null, blank or unmapped URLs are returned unchanged.
     */
    public static String getFallbackUrl(String originalUrl) {
        String str;
        return (originalUrl == null || originalUrl.trim().isEmpty() || (str = fallbackUrls.get(originalUrl)) == null) ? originalUrl : str;
    }

    /**
     * Only one ContextWrapper level is unwrapped to find an Activity. A context that neither is
     * nor directly wraps an Activity, such as the application context, counts as alive.
     */
    public static boolean isActivityAlive(Context context) {
        Activity activity;
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
            if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                }
            }
        }
        if (activity != null) {
            return (activity.isDestroyed() || activity.isFinishing()) ? false : true;
        }
        return true;
    }

    /**
     * A null view, a dead host activity, or a view with no parent and a zero or negative width or
     * height counts as gone, as does any exception during the checks. A parentless view that still
     * has a size is not gone.
     */
    public static boolean isViewGone(ImageView view) {
        if (view == null) {
            return true;
        }
        try {
            Context context = view.getContext();
            if (context == null || !isActivityAlive(context)) {
                return true;
            }
            if (view.getParent() == null) {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Failure is reported through the listener for a missing context, URL or view, for any URL
     * containing "default" in any letter case, and when the activity is dead. A non-null listener
     * is always cast to PosterLoadCallback.
     */
    public static void loadImage(final Context context, final String originalUrl, final ImageView imageView, final int width, final int height, final boolean useRgb565, final LoadCallback listener, final int placeholderRes) {
        if (context != null && originalUrl != null && !originalUrl.trim().isEmpty() && imageView != null) {
            if (originalUrl.toLowerCase().contains("default")) {
                if (listener != null) {
                    ((PosterLoadCallback) listener).onFailed();
                    return;
                }
            } else if (!isActivityAlive(context)) {
                if (listener != null) {
                    ((PosterLoadCallback) listener).onFailed();
                    return;
                }
            } else {
                // A URL u shown in a view with identity hash 12345678 gives the key "u@12345678",
                // so retries are counted per view while failures are counted per URL.
                final String retryKey = MediaFactoryAdapter.builderOf(originalUrl, "@").append(System.identityHashCode(imageView)).toString();
                final int retryCount = (Integer) retryCounts.getOrDefault(retryKey, 0);
                final int failCount = (Integer) failCounts.getOrDefault(originalUrl, 0);
                // A gone view drops this view's retry record and the URL's fallback flag before
                // failure is reported; the failure count and any stored fallback URL are kept.
                if (isViewGone(imageView)) {
                    retryCounts.remove(retryKey);
                    fallbackFlags.remove(originalUrl);
                    if (listener != null) {
                        ((PosterLoadCallback) listener).onFailed();
                        return;
                    }
                } else {
                    String fallbackUrl = getFallbackUrl(originalUrl);
                    // The rewrite is attempted only when no fallback is stored or flagged and at
                    // least two failures are recorded. If it yields a different URL, this load and
                    // all later loads of the URL use it.
                    if (!fallbackUrls.containsKey(originalUrl) && failCount >= 2 && !(Boolean) fallbackFlags.getOrDefault(originalUrl, Boolean.FALSE)) {
                        String rewrittenUrl = rewriteUrl(context, originalUrl);
                        if (rewrittenUrl != null && !rewrittenUrl.equals(originalUrl)) {
                            fallbackFlags.put(originalUrl, Boolean.TRUE);
                            fallbackUrls.put(originalUrl, rewrittenUrl);
                            fallbackUrl = rewrittenUrl;
                        }
                    }
                    if (failCount < 5) {
                        RequestOptions options = buildOptions(placeholderRes, useRgb565);
                        // An explicit size is forced only when both dimensions are positive;
                        // otherwise Glide sizes the image from the view.
                        if (width > 0 && height > 0) {
                            options = options.override(width, height);
                        }
                        if (retryCount > 0) {
                            fallbackUrl.equals(originalUrl);
                        }
                        Context applicationContext;
                        // The request is bound to the application context when one exists, so its
                        // lifecycle does not follow the calling activity. If getting that context
                        // fails or returns null, the passed context is used.
                        try {
                            applicationContext = context.getApplicationContext();
                            if (applicationContext == null) {
                                applicationContext = context;
                            }
                        } catch (Exception e) {
                            applicationContext = context;
                        }
                        final String effectiveUrl = fallbackUrl;
                        final Context appContext = applicationContext;
                        Glide.with(applicationContext).load(fallbackUrl).apply(options).listener(new ImageLoadListener<Drawable>() {
                            @Override
                            public final void onSuccess(Object resource) {
                                Drawable drawable = (Drawable) resource;
                                // On success both this view's retries and the URL's failures are
                                // cleared. The callback's URL is then added to the preloader's
                                // loaded set, and action kinds 5 and 6 stop the loading animation
                                // of the first or second poster in the movies fragment.
                                retryCounts.remove(retryKey);
                                failCounts.remove(originalUrl);
                                if (listener != null) {
                                    PosterLoadCallback callback = (PosterLoadCallback) listener;
                                    ImagePreloader.loadedUrls.add(callback.url);
                                    FragmentAction action = callback.action;
                                    MoviesFragment fragment = (MoviesFragment) action.target;
                                    int kind = action.kind;
                                    if (kind == 5) {
                                        MoviesFragment.stopLoadingAnimation(fragment.loadingPoster1);
                                    }
                                    if (kind == 6) {
                                        MoviesFragment.stopLoadingAnimation(fragment.loadingPoster2);
                                    }
                                }
                                // If the image arrived from a rewritten URL, the pair of original
                                // and rewritten URL is handed to ImageUrlMigrationHelper for
                                // persisting.
                                if (!effectiveUrl.equals(originalUrl)) {
                                    ImageUrlMigrationHelper.persistResolvedUrl(appContext, originalUrl, effectiveUrl);
                                }
                            }

                            @Override
                            public final void onFailure(GlideException exception) {
                                // Each failure raises this view's retry count and the URL's shared
                                // failure count. The failure count is re-read from the map instead
                                // of using the captured failCount, so increments made by other
                                // loads of the same URL are kept.
                                int nextRetryCount = retryCount + 1;
                                retryCounts.put(retryKey, nextRetryCount);
                                failCounts.put(originalUrl, failCounts.getOrDefault(originalUrl, 0) + 1);
                                if (exception != null) {
                                    exception.getMessage();
                                }
                                // A retry task is posted on the view after one second while
                                // nextRetryCount stays below 5; a captured retryCount of 4 gives
                                // 5, which clears both records and reports failure. If the
                                // activity has died, the records are cleared and no callback is
                                // made.
                                if (nextRetryCount < 5) {
                                    if (!isActivityAlive(context)) {
                                        retryCounts.remove(retryKey);
                                        failCounts.remove(originalUrl);
                                    } else {
                                        imageView.postDelayed(new RetryLoadTask(imageView, context, originalUrl, width, height, useRgb565, listener, placeholderRes, retryKey), 1000L);
                                    }
                                } else {
                                    retryCounts.remove(retryKey);
                                    failCounts.remove(originalUrl);
                                    if (listener != null) {
                                        ((PosterLoadCallback) listener).onFailed();
                                    }
                                }
                            }
                        }).into(imageView);
                        return;
                    }
                    // Five or more failures clear both records, show the placeholder and report
                    // failure, so the next call starts again from zero.
                    retryCounts.remove(retryKey);
                    failCounts.remove(originalUrl);
                    imageView.setImageResource(placeholderRes);
                    if (listener != null) {
                        ((PosterLoadCallback) listener).onFailed();
                        return;
                    }
                }
            }
        } else if (listener != null) {
            ((PosterLoadCallback) listener).onFailed();
        }
    }

    /**
     * Keeps the path and query of an absolute http or https URL and replaces its scheme and host
     * with those of the API URL. An API URL with a path is cut to scheme and host, and the
     * original's path, such as /p/a.jpg, is appended to it. Returns null for blank input, a
     * missing API URL, a URL that is not http or https, an unchanged result, or any exception.
     */
    public static String rewriteUrl(Context context, String originalUrl) {
        String emptyPath = "";
        if (originalUrl == null || originalUrl.trim().isEmpty()) {
            return null;
        }
        try {
            context.getSharedPreferences("unitv_iptv_settings", 0).edit();
            new SecureStringHelper(4);
            NativeSecurityManager instance = NativeSecurityManager.getInstance();
            String apiUrl = "";
            try {
                apiUrl = instance.getApiUrl(context);
            } catch (Exception ignored) {
            }
            if (apiUrl != null && !apiUrl.trim().isEmpty()) {
                try {
                    URI uri = URI.create(apiUrl);
                    String scheme = uri.getScheme();
                    String authority = uri.getAuthority();
                    if (scheme != null && authority != null) {
                        apiUrl = scheme + "://" + authority;
                    } else if (apiUrl.endsWith("/")) {
                        apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
                    }
                } catch (Exception ignored) {
                    if (apiUrl.endsWith("/")) {
                        apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
                    }
                }
                if (originalUrl.startsWith("http://") || originalUrl.startsWith("https://")) {
                    int schemeEnd = originalUrl.indexOf("://");
                    if (schemeEnd == -1) {
                        return null;
                    }
                    // The path begins at the first slash after "://"; a URL made only of scheme
                    // and host gets no path appended.
                    int pathStart = originalUrl.indexOf("/", schemeEnd + 3);
                    String rewritten = apiUrl + (pathStart != -1 ? originalUrl.substring(pathStart) : emptyPath);
                    // An unchanged result means the URL already pointed at the API host, and this
                    // counts as no rewrite.
                    if (rewritten.equals(originalUrl)) {
                        return null;
                    }
                    return rewritten;
                }
                return null;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Delegates to loadSlider with a fixed size of 300 by 450.
     */
    public static void loadDefault(Context context, String url, ImageView imageView) {
        loadSlider(context, url, imageView, 300, 450);
    }

    public static void loadDrawable(Context context, String originalUrl, CustomTarget<Drawable> customTarget) {
        if (context == null || originalUrl == null || originalUrl.trim().isEmpty() || !isActivityAlive(context)) {
            return;
        }
        String retryKey = MediaFactoryAdapter.builderOf(originalUrl, "@drawable@").append(System.identityHashCode(customTarget)).toString();
        HashMap<String, Integer> retryMap = retryCounts;
        int retryCount = (Integer) retryMap.getOrDefault(retryKey, 0);
        HashMap<String, Integer> failMap = failCounts;
        int failCount = (Integer) failMap.getOrDefault(originalUrl, 0);
        String fallbackUrl = getFallbackUrl(originalUrl);
        if (!fallbackUrls.containsKey(originalUrl) && failCount >= 2 && !(Boolean) fallbackFlags.getOrDefault(originalUrl, Boolean.FALSE)) {
            String rewrittenUrl = rewriteUrl(context, originalUrl);
            if (rewrittenUrl != null && !rewrittenUrl.equals(originalUrl)) {
                fallbackFlags.put(originalUrl, Boolean.TRUE);
                fallbackUrls.put(originalUrl, rewrittenUrl);
                fallbackUrl = rewrittenUrl;
            }
        }
        if (failCount >= 5) {
            retryMap.remove(retryKey);
            failMap.remove(originalUrl);
            return;
        }
        RequestOptions options = buildOptions(com.eaigo.tv.site.R.drawable.bg_head_placehoder, false);
        Context appContext;
        try {
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext == null ? context : applicationContext;
        } catch (Exception e) {
            appContext = context;
        }
        // Retry and failure handling for this request are done by DrawableLoadListener, which
        // receives the key, the counts, both URLs and both contexts.
        RequestBuilder<Drawable> request = Glide.with(appContext).load(fallbackUrl).apply(options)
                .listener(new DrawableLoadListener(retryKey, retryCount, originalUrl, failCount, fallbackUrl, context, customTarget, appContext));
        request.into(customTarget);
    }

    /**
     * Loads guide icons through loadImage without a callback or RGB_565, using the guide icon as
     * placeholder.
     */
    public static void loadGuideIcon(Context context, String url, ImageView imageView, int width, int height) {
        loadImage(context, url, imageView, width, height, false, null, com.eaigo.tv.site.R.drawable.guia_icon);
    }

    /**
     * Unlike loadImage, invalid input or a dead activity here simply returns without reporting,
     * and there is no "default" filter. After five failures the placeholder is set directly.
     */
    public static void loadSlider(Context context, String originalUrl, ImageView imageView, int width, int height) {
        if (context == null || originalUrl == null || originalUrl.trim().isEmpty() || imageView == null || !isActivityAlive(context)) {
            return;
        }
        String retryKey = MediaFactoryAdapter.builderOf(originalUrl, "@slider@").append(System.identityHashCode(imageView)).toString();
        int retryCount = (Integer) retryCounts.getOrDefault(retryKey, 0);
        int failCount = (Integer) failCounts.getOrDefault(originalUrl, 0);
        String fallbackUrl = getFallbackUrl(originalUrl);
        if (!fallbackUrls.containsKey(originalUrl) && failCount >= 2 && !(Boolean) fallbackFlags.getOrDefault(originalUrl, Boolean.FALSE)) {
            String rewrittenUrl = rewriteUrl(context, originalUrl);
            if (rewrittenUrl != null && !rewrittenUrl.equals(originalUrl)) {
                fallbackFlags.put(originalUrl, Boolean.TRUE);
                fallbackUrls.put(originalUrl, rewrittenUrl);
                fallbackUrl = rewrittenUrl;
            }
        }
        if (failCount >= 5) {
            retryCounts.remove(retryKey);
            failCounts.remove(originalUrl);
            imageView.setImageResource(com.eaigo.tv.site.R.drawable.bg_head_placehoder);
            return;
        }
        RequestOptions options = buildOptions(com.eaigo.tv.site.R.drawable.bg_head_placehoder, false);
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Context applicationContext;
        try {
            applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
        } catch (Exception e) {
            applicationContext = context;
        }
        // Retry and counting on failure are left to ImageRetryTarget, which receives the key,
        // counts, URLs, view and size.
        Glide.with(applicationContext).load(fallbackUrl).apply(options)
                .listener(new ImageRetryTarget(retryKey, retryCount, originalUrl, failCount, fallbackUrl, context, imageView, width, height)).into(imageView);
    }

    /**
     * Loads a poster at a fixed 300 by 450 size with the bookmark placeholder, reporting through
     * the callback.
     */
    public static void loadWithCallback(Context context, String url, ImageView imageView, PosterLoadCallback callback) {
        loadImage(context, url, imageView, 300, 450, false, callback, com.eaigo.tv.site.R.drawable.bg_head_placehoder);
    }
}
