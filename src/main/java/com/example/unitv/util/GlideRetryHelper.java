/*
 * Loads images into ImageViews or Glide Targets, retrying failed requests and, after repeated
 * failures, switching the URL's scheme and host to the API base from IptvSettings. The public
 * loaders pick a size, placeholder and cache setup, then call one of three retry loops
 * (icon/poster, slider, drawable target). These share static maps: per-view or per-target attempt
 * counters, an aggregate failure count per logical URL, and the switched URL per original URL. On
 * failure a Glide listener raises the counters and posts a delayed call back into the same loop. A
 * success clears the counters and, for the icon/poster and target paths, saves a switched URL
 * through ImageUrlMigrationHelper.
 */
package com.example.unitv.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.unitv.R;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Glide loading helper with retries.
 * 
 * Features:
 * - Request options chosen by image type (icon vs poster)
 * - Up to 5 attempts with delays between them
 * - Switches the image host to the API host after repeated failures
 */
public class GlideRetryHelper {
    
    private static final String TAG = "GlideRetryHelper";
    private static final boolean VERBOSE_LOGGING = false;
    /**
     * Limits two things. The listener stops when a view's own attempt count would reach it. The
     * entry check stops when the aggregate count for the URL reaches it. So one view makes at most
     * five requests.
     */
    private static final int MAX_RETRIES = 5;
    /**
     * Used by the icon/poster and drawable-target retries; slider retries use their own 500 ms
     * delay.
     */
    private static final int RETRY_DELAY_MS = 1000;
    /** After this many failed Glide loads for the same logical URL, swap scheme + host for the native API base. */
    private static final int DOMAIN_SWITCH_THRESHOLD = 2;

    /** ImageView retry key: url + "@" + identityHashCode(imageView) so parallel loads can't mix up retries. */
    private static final Map<String, Integer> retryCount = new HashMap<>();
    /** Aggregate failures per logical url for domain swap (per view keys would never reach threshold). */
    private static final Map<String, Integer> urlRetryCount = new HashMap<>();
    /**
     * Blocks a second swap for the same URL. Cancellation and onActivityDestroyed clear it but
     * leave overriddenUrls, so the containsKey guard still blocks a second swap.
     */
    private static final Map<String, Boolean> domainSwitched = new HashMap<>();
    /**
     * Maps an original URL to its switched URL. Every later request for that URL, from any view or
     * target, reads it through getResolvedUrlOrOriginal until clearRetryCounters empties it.
     */
    private static final Map<String, String> overriddenUrls = new HashMap<>();
    /** Latest URL requested for each ImageView, so a delayed retry only runs for the current binding. */
    private static final Map<ImageView, String> latestViewUrls = new WeakHashMap<>();

    /**
     * Same resolution applied inside {@link #loadImageWithRetry} before the first Glide request.
     * Use when the field {@code channel.imageUrl} still holds an old host but the image is currently loaded via a replacement.
     */
    public static String getResolvedUrlOrOriginal(String imageUrl) {
        // Null or blank input is returned unchanged, so callers can pass it through without
        // checking.
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            return imageUrl;
        }
        // Lookup is by exact original string, so a URL that differs only in case or a trailing
        // slash is not resolved.
        String resolved = overriddenUrls.get(imageUrl);
        return resolved != null ? resolved : imageUrl;
    }

    /**
     * In the code shown, onLoadFailed is always called with true. onLoadStart fires only while the
     * caller's own retry counter is zero, so once per retry chain.
     */
    public interface LoadCallback {
        void onLoadStart();
        void onLoadSuccess();
        void onLoadFailed(boolean isError);
    }
   
    // Optimized loading methods for different image types
    public static void loadChannelIcon(Context context, String imageUrl, ImageView imageView, LoadCallback callback) {
        // Icons are decoded at 64x48 with the icon options (RGB_565, RESOURCE disk cache).
        loadImageWithRetry(context, imageUrl, imageView, 64, 48, true, callback, R.drawable.bg_head_placehoder);
    }
    
    /**
     * Load channel icon with custom placeholder resource
     */
    public static void loadChannelIconWithPlaceholder(Context context, String imageUrl, ImageView imageView, 
                                                     LoadCallback callback, int placeholderResId) {
        // Uses the icon options, but at 300x450 and with the caller's placeholder, which is also
        // used as the error image.
        loadImageWithRetry(context, imageUrl, imageView, 300, 450, true, callback, placeholderResId);
    }
    
    public static void loadMoviePoster(Context context, String imageUrl, ImageView imageView, LoadCallback callback) {
        // Posters get the default options (ALL disk cache) at 300x450.
        loadImageWithRetry(context, imageUrl, imageView, 300, 450, false, callback, R.drawable.bg_head_placehoder);
    }
    
    public static void loadImage(Context context, String imageUrl, ImageView imageView, LoadCallback callback) {
        // A size of 0x0 skips the override below, so Glide sizes the image from the view.
        loadImageWithRetry(context, imageUrl, imageView, 0, 0, false, callback, R.drawable.bg_head_placehoder);
    }
    
    public static void loadImageWithSize(Context context, String imageUrl, ImageView imageView, int width, int height, LoadCallback callback) {
        // If either dimension is zero or negative, the override is skipped, as in loadImage.
        loadImageWithRetry(context, imageUrl, imageView, width, height, false, callback, R.drawable.bg_head_placehoder);
    }
    
    public static void loadSliderImage(Context context, String imageUrl, ImageView imageView, LoadCallback callback) {
        // Slider loads keep their own retry-key namespace and use a shorter retry delay.
        loadSliderImageWithRetry(context, imageUrl, imageView, 300, 450, callback);
    }
    
    /**
     * Called once per attempt. Retries re-enter with the same arguments, and the maps tell this
     * call which attempt it is.
     */
    private static void loadImageWithRetry(Context context, String imageUrl, ImageView imageView,
                                         int width, int height, boolean isChannelIcon, LoadCallback callback,
                                         int placeholderResId) {
        // Recorded before validation, so even a rejected call replaces the view's previous URL. A
        // pending retry for the old URL then fails its latestViewUrls check and is dropped.
        if (imageView != null) {
            latestViewUrls.put(imageView, imageUrl);
        }
        // Validate input parameters
        if (context == null || imageUrl == null || imageUrl.trim().isEmpty() || imageView == null) {
            // An invalid call reports failure without onLoadStart and touches no counters.
            logStage("load:skip_invalid_params", imageUrl, "context=" + (context == null) + " imageView=" + (imageView == null));
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }

        // Check if context is still valid
        if (!isContextValid(context)) {
            logStage("load:invalid_context", imageUrl, null);
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }
        
        String viewRetryKey = imageUrl + "@" + System.identityHashCode(imageView);
        int currentRetry = retryCount.getOrDefault(viewRetryKey, 0);
        // Aggregate failures for this URL across all views. This count, not currentRetry, drives
        // the domain switch and the entry limit.
        int rotationAttempts = urlRetryCount.getOrDefault(imageUrl, 0);

        // Check if imageView is still valid
        if (currentRetry > 0 ? isImageViewRecycled(imageView) : !isContextValid(imageView.getContext())) {
            retryCount.remove(viewRetryKey);
            domainSwitched.remove(imageUrl);
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }

        // An earlier switch for this URL takes effect here, before the threshold check.
        String urlToUse = getResolvedUrlOrOriginal(imageUrl);

        logStage("load:begin", imageUrl,
                "retry=" + currentRetry + " aggregate=" + rotationAttempts + " width=" + width + " height=" + height
                        + " icon=" + isChannelIcon);

        // Domain Switching Logic (per logical URL so failures on multiple ImageViews accumulate)
        if (!overriddenUrls.containsKey(imageUrl)
                && rotationAttempts >= DOMAIN_SWITCH_THRESHOLD
                && !domainSwitched.getOrDefault(imageUrl, false)) {

            // Example trace: attempts one and two fail and the aggregate reaches 2. The third call
            // then switches, so attempts three to five use the new URL.
            String newUrl = switchDomainToApi(context, imageUrl);
            // A null or unchanged result leaves the original URL in use. The flag stays unset, so
            // the switch is tried again on the next attempt.
            if (newUrl != null && !newUrl.equals(imageUrl)) {
                domainSwitched.put(imageUrl, true);
                overriddenUrls.put(imageUrl, newUrl);
                urlToUse = newUrl;
                logStage("load:domain_switch", imageUrl, "newUrl=" + newUrl + " retries=" + rotationAttempts);
            }
        }
        
        // If max retries reached, show placeholder/error image (use [rotationAttempts]; each failure increments both counters)
        if (rotationAttempts >= MAX_RETRIES) {
            // Reached on entry when failures from other views have pushed the aggregate up.
            // Example: view A fails twice, then view B fails three times, leaving 5. B's next
            // retry stops here.
            logStage("load:max_retries_exceeded", imageUrl, null);
            retryCount.remove(viewRetryKey);
            urlRetryCount.remove(imageUrl);
            // No Glide request is made on this path, so the placeholder is set on the view
            // directly.
            setErrorImage(imageView, placeholderResId);
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }
        
        // Notify callback for first attempt
        if (currentRetry == 0 && callback != null) {
            callback.onLoadStart();
        }
        
        // Build Glide options based on image type
        RequestOptions options = createOptimizedOptions(isChannelIcon, placeholderResId);
        
        // Apply size if specified
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        
        // Try loading with optimized caching strategy (using replaced URL if applicable)
        if (currentRetry > 0) {
            logStage("load:retry_attempt", imageUrl, "attempt=" + (currentRetry + 1) + " url=" + urlToUse + (urlToUse.equals(imageUrl) ? "" : "_switched"));
        }

        // The application context gives the request Glide's app-wide request manager, so it is not
        // tied to an Activity's lifecycle. The isContextValid checks are what stop work for a
        // finished Activity.
        Context safeContext = context;
        try {
            Context appCtx = safeContext.getApplicationContext();
            if (appCtx != null) {
                safeContext = appCtx;
            }
        } catch (Exception ignored) {}

        // The anonymous listener needs effectively final copies. finalUrlToUse shows whether the
        // switched URL was the one that loaded.
        final Context finalSafeContext = safeContext;
        final String finalUrlToUse = urlToUse;

        // Calling into() on this view replaces any earlier Glide request for it, so a newer load
        // supersedes this one.
        Glide.with(safeContext)
                .load(urlToUse)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Writes the values captured at the start of this attempt plus one; the
                        // maps are not re-read.
                        retryCount.put(viewRetryKey, currentRetry + 1);
                        urlRetryCount.put(imageUrl, rotationAttempts + 1);
                        
                        String errorMsg = e != null ? e.getMessage() : "Unknown error";
                        logStage("load:failure", imageUrl, "attempt=" + (currentRetry + 1) + " url=" + finalUrlToUse + " error=" + errorMsg);
                        
                        // Example: currentRetry 3 fails, 4 < 5, so a fifth attempt is scheduled.
                        // When that fails, 5 is not below 5, so both counters are cleared and the
                        // final failure is reported.
                        if (currentRetry + 1 < MAX_RETRIES) {
                            scheduleRetry(context, imageUrl, imageView, width, height, isChannelIcon, callback, viewRetryKey, placeholderResId);
                        } else {
                            retryCount.remove(viewRetryKey);
                            urlRetryCount.remove(imageUrl);
                            if (callback != null) {
                                callback.onLoadFailed(true);
                            }
                        }
                        // Returning false lets Glide show the error drawable, which is the
                        // placeholder resource.
                        return false;
                    }
                    
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                 DataSource dataSource, boolean isFirstResource) {
                        // Clearing both counters means a later load of this URL starts from zero.
                        // The override is kept, so that load still uses the switched URL.
                        retryCount.remove(viewRetryKey);
                        urlRetryCount.remove(imageUrl);
                        if (currentRetry > 0) {
                            logStage("load:success_retry", imageUrl, "attempts=" + (currentRetry + 1) + " finalUrl=" + finalUrlToUse);
                        } else {
                            logStage("load:success", imageUrl, "url=" + finalUrlToUse);
                        }
                        
                        if (callback != null) {
                            callback.onLoadSuccess();
                        }

                        // Remember the working replacement URL
                        if (!finalUrlToUse.equals(imageUrl)) {
                            // Saved only when the switched URL actually produced an image.
                            ImageUrlMigrationHelper.persistResolvedUrl(finalSafeContext, imageUrl, finalUrlToUse);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
    /**
     * Keeps the path of the original URL and replaces its scheme and host with the API base.
     * Returns null when no usable replacement exists.
     */
    private static String switchDomainToApi(Context context, String originalUrl) {
        if (originalUrl == null || originalUrl.trim().isEmpty()) {
            return null;
        }
        try {
            // The API base comes from the native settings source; if it is missing or blank, no
            // switch happens.
            IptvSettings settings = new IptvSettings(context);
            String apiBase = settings.getApiUrlFromNative(context);
            if (apiBase == null || apiBase.trim().isEmpty()) {
                return null;
            }
            // Normalize API base so it is scheme + authority only (no path), else we get duplicated paths
            try {
                URI baseUri = URI.create(apiBase);
                String scheme = baseUri.getScheme();
                String authority = baseUri.getAuthority();
                if (scheme != null && authority != null) {
                    apiBase = scheme + "://" + authority;
                } else if (apiBase.endsWith("/")) {
                    // A base without a parseable scheme or authority is only trimmed of one
                    // trailing slash.
                    apiBase = apiBase.substring(0, apiBase.length() - 1);
                }
            } catch (Exception e) {
                // Ignore URI parse error, assume apiBase is clean or simple string
                if (apiBase.endsWith("/")) {
                    apiBase = apiBase.substring(0, apiBase.length() - 1);
                }
            }
            
            // Safe URL Swapping Logic (preserve path, swap scheme + host)
            if (!originalUrl.startsWith("http://") && !originalUrl.startsWith("https://")) {
                // Only absolute http and https URLs can be rewritten.
                return null;
            }
            // Find the path start (after domain)
            // e.g. http://original.example:80/path -> start looking from index 8/7
            int streamStartIndex = originalUrl.indexOf("://");
            if (streamStartIndex == -1) return null;
            
            // Look for first slash after domain
            int pathStartIndex = originalUrl.indexOf("/", streamStartIndex + 3); // +3 for "://"
            String path = (pathStartIndex == -1) ? "" : originalUrl.substring(pathStartIndex);
            
            String newUrl = apiBase + path;
            if (newUrl.equals(originalUrl)) {
                // Returns null rather than the same URL, so the caller does not mark the URL as
                // switched.
                return null;
            }
            return newUrl;
        } catch (Exception e) {
            // Any failure reading settings or parsing leaves the original URL in use.
            return null;
        }
    }
    
    private static void scheduleRetry(Context context, String imageUrl, ImageView imageView,
                                    int width, int height, boolean isChannelIcon, LoadCallback callback, String retryKey, int placeholderResId) {
        // Check if context is still valid before scheduling retry
        if (!isContextValid(context)) {
            logStage("retry:schedule_cancel_invalid_context", imageUrl, null);
            // Both counters are cleared and the callback is not called, so the caller never
            // receives a final failure.
            retryCount.remove(retryKey);
            urlRetryCount.remove(imageUrl);
            return;
        }
        
        // Posting on the view's own handler runs the retry on the UI thread, after RETRY_DELAY_MS.
        imageView.postDelayed(() -> {
            // Double-check context and imageView validity before retry
            if (imageView.getContext() != null && !isImageViewRecycled(imageView) && 
                isContextValid(context) && isContextValid(imageView.getContext())
                && imageUrl.equals(latestViewUrls.get(imageView))) {
                // The latestViewUrls check drops the retry if the view has since been bound to a
                // different URL.
                loadImageWithRetry(context, imageUrl, imageView, width, height, isChannelIcon, callback, placeholderResId);
            } else {
                // Only the view key and the switch flag are cleared. The aggregate count and any
                // override remain for later loads of this URL.
                retryCount.remove(retryKey);
                domainSwitched.remove(imageUrl);
                logStage("retry:cancelled", imageUrl, "reason=imageView_recycled_or_context_invalid");
            }
        }, RETRY_DELAY_MS);
    }
    
    // Helper method to check if ImageView is still valid
    private static boolean isImageViewRecycled(ImageView imageView) {
        // A missing view counts as recycled, so retries stop.
        if (imageView == null) return true;
        try {
            Context context = imageView.getContext();
            if (context == null || !isContextValid(context)) {
                return true;
            }
            // A detached ImageView without a laid-out size is treated as recycled
            return imageView.getParent() == null && (imageView.getWidth() <= 0 || imageView.getHeight() <= 0);
        } catch (Exception e) {
            // Any exception while inspecting the view also stops the retry.
            return true;
        }
    }
    
    // Helper method to check if context is still valid (not destroyed or finishing)
    private static boolean isContextValid(Context context) {
        if (context == null) return false;
        
        // Check if context is an Activity
        Activity activity = getActivityFromContext(context);
        if (activity != null) {
            // An Activity counts as usable only while it is neither finishing nor destroyed. Other
            // contexts, such as the application, always pass.
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        
        // For non-Activity contexts, assume valid
        return true;
    }
    
    // Helper method to get Activity from context (handles ContextWrapper)
    private static Activity getActivityFromContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Only one wrapper layer is unwrapped. An Activity nested deeper is not found, and that
        // context is treated as valid.
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        return null;
    }
    
    private static RequestOptions createOptimizedOptions(boolean isChannelIcon, int placeholderResId) {
        // The placeholder also serves as the error image, so a failed request still shows it.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache all versions
                .skipMemoryCache(false); // Enable memory caching
        
        // For icons, RESOURCE replaces ALL, so only the decoded, resized result is cached on disk.
        if (isChannelIcon) {
            // Optimized for small images like channel icons
            options = options.format(DecodeFormat.PREFER_RGB_565) // Lower memory usage
                           .diskCacheStrategy(DiskCacheStrategy.RESOURCE); // Store processed small images
        }
       
        return options;
    }
    
    private static void setErrorImage(ImageView imageView, int placeholderResId) {
        // Used only where no Glide request runs, so nothing else sets the view's image.
        imageView.setImageResource(placeholderResId);
    }
    
    /**
     * Empties all four shared maps; latestViewUrls is left, and its entries disappear with their
     * views.
     */
    public static void clearRetryCounters() {
        retryCount.clear();
        urlRetryCount.clear();
        domainSwitched.clear();
        overriddenUrls.clear();
    }
    
    public static void clearRetryCountersForImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The suffix matches both "url@hash" and "url@slider@hash" keys, so icon, poster and
        // slider counters for the view are all removed.
        String suffix = "@" + System.identityHashCode(imageView);
        retryCount.entrySet().removeIf(entry -> entry.getKey().endsWith(suffix));
    }
    
    // Clear retry counters when activity is destroyed
    public static void onActivityDestroyed() {
        // Clear all retry counters to prevent memory leaks
        retryCount.clear();
        // The aggregate counts and overrides survive, so URLs already switched still load through
        // the switched host afterwards.
        domainSwitched.clear();
    }
    
    // Get current retry statistics
    public static String getRetryStats() {
        // Counts map entries, not requests in flight: finished chains remove their keys, but
        // switch flags stay until cleared.
        return "Active retry operations: " + retryCount.size() + ", Domain switches: " + domainSwitched.size();
    }
    
    public static void loadDrawableIntoTarget(Context context, String imageUrl, Target<Drawable> target, int width, int height, LoadCallback callback) {
        // No view is involved, so there is no latestViewUrls binding or recycled check; the retry
        // key comes from the Target's identity.
        loadDrawableWithRetry(context, imageUrl, target, width, height, callback);
    }
    
    // Slider image loading with 5-retry logic
    private static void loadSliderImageWithRetry(Context context, String imageUrl, ImageView imageView,
                                               int width, int height, LoadCallback callback) {
        // Same per-view binding as the icon path, so a newer load cancels this view's pending
        // slider retry.
        if (imageView != null) {
            latestViewUrls.put(imageView, imageUrl);
        }
        // Validate input parameters
        if (context == null || imageUrl == null || imageUrl.trim().isEmpty() || imageView == null) {
            logStage("slider:skip_invalid_params", imageUrl, "context=" + (context == null) + " imageView=" + (imageView == null));
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }

        // Check if context is still valid
        if (!isContextValid(context)) {
            logStage("slider:invalid_context", imageUrl, null);
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }
        
        // The "@slider@" part keeps slider attempts apart from an icon or poster chain on the same
        // view and URL. The aggregate count is still shared.
        String viewRetryKey = imageUrl + "@slider@" + System.identityHashCode(imageView);
        int currentRetry = retryCount.getOrDefault(viewRetryKey, 0);
        int rotationAttempts = urlRetryCount.getOrDefault(imageUrl, 0);

        // Unlike the icon path, there is no recycled-view check on entry; the check happens only
        // in the retry lambda.
        String urlToUse = getResolvedUrlOrOriginal(imageUrl);

        logStage("slider:begin", imageUrl,
                "retry=" + currentRetry + " aggregate=" + rotationAttempts + " width=" + width + " height=" + height);

        // Same one-time switch as the icon path, keyed by the same maps, so a switch made here
        // also applies to icon loads of this URL.
        if (!overriddenUrls.containsKey(imageUrl)
                && rotationAttempts >= DOMAIN_SWITCH_THRESHOLD
                && !domainSwitched.getOrDefault(imageUrl, false)) {
            String newUrl = switchDomainToApi(context, imageUrl);
            if (newUrl != null && !newUrl.equals(imageUrl)) {
                domainSwitched.put(imageUrl, true);
                overriddenUrls.put(imageUrl, newUrl);
                urlToUse = newUrl;
                logStage("slider:domain_switch", imageUrl, "newUrl=" + newUrl + " retries=" + rotationAttempts);
            }
        }

        // If max retries reached, show placeholder/error image
        if (rotationAttempts >= MAX_RETRIES) {
            // Here failure is reported before the placeholder is set, the reverse of the icon
            // path.
            logStage("slider:max_retries_exceeded", imageUrl, null);
            retryCount.remove(viewRetryKey);
            urlRetryCount.remove(imageUrl);
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            setErrorImage(imageView, R.drawable.bg_head_placehoder);
            return;
        }
        
        // Notify callback for first attempt
        if (currentRetry == 0 && callback != null) {
            callback.onLoadStart();
        }
        
        // Build Glide options for slider images
        RequestOptions options = createOptimizedOptions(false, R.drawable.bg_head_placehoder);
        
        // Apply size if specified
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        
        // Try loading with optimized caching strategy
        if (currentRetry > 0) {
            logStage("slider:retry_attempt", imageUrl, "attempt=" + (currentRetry + 1) + " url=" + urlToUse);
        }

        Context safeContext = context;
        try {
            Context appCtx = safeContext.getApplicationContext();
            if (appCtx != null) {
                safeContext = appCtx;
            }
        } catch (Exception ignored) {}

        final String finalUrlToUse = urlToUse;

        Glide.with(safeContext)
                .load(urlToUse)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Same captured-value update as the icon listener; both counters rise by
                        // one per failed attempt.
                        retryCount.put(viewRetryKey, currentRetry + 1);
                        urlRetryCount.put(imageUrl, rotationAttempts + 1);
                        
                        String errorMsg = e != null ? e.getMessage() : "Unknown error";
                        logStage("slider:failure", imageUrl, "attempt=" + (currentRetry + 1) + " url=" + finalUrlToUse + " error=" + errorMsg);
                        
                        if (currentRetry + 1 < MAX_RETRIES) {
                            // Retries go through the slider scheduler, so each gap is 500 ms
                            // instead of one second.
                            scheduleSliderRetry(context, imageUrl, imageView, width, height, callback, viewRetryKey);
                        } else {
                            logStage("slider:all_retries_failed", imageUrl, null);
                            retryCount.remove(viewRetryKey);
                            urlRetryCount.remove(imageUrl);
                            if (callback != null) {
                                callback.onLoadFailed(true);
                            }
                        }
                        return false;
                    }
                    
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                 DataSource dataSource, boolean isFirstResource) {
                        // On success no resolved URL is persisted. Any override stays in memory
                        // only until clearRetryCounters.
                        retryCount.remove(viewRetryKey);
                        urlRetryCount.remove(imageUrl);
                        logStage("slider:success", imageUrl, "attempts=" + (currentRetry + 1) + " url=" + finalUrlToUse);
                        
                        if (callback != null) {
                            callback.onLoadSuccess();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
    
    // Schedule slider retry with 500ms delay
    private static void scheduleSliderRetry(Context context, String imageUrl, ImageView imageView,
                                          int width, int height, LoadCallback callback, String retryKey) {
        // Check if context is still valid before scheduling retry
        if (!isContextValid(context)) {
            logStage("slider_retry:schedule_cancel_invalid_context", imageUrl, null);
            retryCount.remove(retryKey);
            urlRetryCount.remove(imageUrl);
            return;
        }
        
        // Unlike scheduleRetry, the lambda does not call isImageViewRecycled. Only the view's
        // context and its current URL binding are checked.
        imageView.postDelayed(() -> {
            // Double-check context validity before retry
            if (imageView.getContext() != null && isContextValid(imageView.getContext())
                    && imageUrl.equals(latestViewUrls.get(imageView))) {
                loadSliderImageWithRetry(context, imageUrl, imageView, width, height, callback);
            } else {
                retryCount.remove(retryKey);
                // Cancellation clears the aggregate count as well, so the next slider load of this
                // URL starts below the switch threshold.
                urlRetryCount.remove(imageUrl);
                logStage("slider_retry:cancelled", imageUrl, null);
            }
        }, 500); // 500ms delay for slider images
    }
    
    // Drawable-based loading with retry logic
    private static void loadDrawableWithRetry(Context context, String imageUrl, Target<Drawable> target,
                                            int width, int height, LoadCallback callback) {
        // Validate input parameters
        if (context == null || imageUrl == null || imageUrl.trim().isEmpty() || target == null) {
            // The target path reports invalid input the same way as the view paths.
            logStage("drawable:skip_invalid_params", imageUrl, "context=" + (context == null) + " target=" + (target == null));
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }

        // Check if context is still valid
        if (!isContextValid(context)) {
            logStage("drawable:invalid_context", imageUrl, null);
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }
        
        // Because the key uses the Target's identity, passing a new Target object on each call
        // starts a fresh count. The aggregate count still accumulates.
        String targetRetryKey = imageUrl + "@drawable@" + System.identityHashCode(target);
        int currentRetry = retryCount.getOrDefault(targetRetryKey, 0);
        int rotationAttempts = urlRetryCount.getOrDefault(imageUrl, 0);

        // A URL switched by any path is used here from the first attempt.
        String urlToUse = getResolvedUrlOrOriginal(imageUrl);

        logStage("drawable:begin", imageUrl,
                "retry=" + currentRetry + " aggregate=" + rotationAttempts + " width=" + width + " height=" + height);

        if (!overriddenUrls.containsKey(imageUrl)
                && rotationAttempts >= DOMAIN_SWITCH_THRESHOLD
                && !domainSwitched.getOrDefault(imageUrl, false)) {
            // The same switch logic applies, so a target load can be the one that switches a URL
            // for the views.
            String newUrl = switchDomainToApi(context, imageUrl);
            if (newUrl != null && !newUrl.equals(imageUrl)) {
                domainSwitched.put(imageUrl, true);
                overriddenUrls.put(imageUrl, newUrl);
                urlToUse = newUrl;
                logStage("drawable:domain_switch", imageUrl, "newUrl=" + newUrl + " retries=" + rotationAttempts);
            }
        }

        // If max retries reached, stop
        if (rotationAttempts >= MAX_RETRIES) {
            // No placeholder is set here; the Target only sees a failure if Glide delivers one.
            logStage("drawable:max_retries_exceeded", imageUrl, null);
            retryCount.remove(targetRetryKey);
            urlRetryCount.remove(imageUrl);
            if (callback != null) {
                callback.onLoadFailed(true);
            }
            return;
        }
        
        // Notify callback for first attempt
        if (currentRetry == 0 && callback != null) {
            callback.onLoadStart();
        }
        
        // Build Glide options for drawable targets
        RequestOptions options = createOptimizedOptions(false, R.drawable.bg_head_placehoder);
        
        // Apply size if specified
        if (width > 0 && height > 0) {
            // Without a size, Glide asks the Target for its size.
            options = options.override(width, height);
        }
        
        // Try loading with optimized caching strategy
        if (currentRetry > 0) {
            logStage("drawable:retry_attempt", imageUrl, "attempt=" + (currentRetry + 1) + " url=" + urlToUse);
        }

        Context safeContext = context;
        try {
            Context appCtx = safeContext.getApplicationContext();
            if (appCtx != null) {
                safeContext = appCtx;
            }
        } catch (Exception ignored) {}

        final Context finalSafeContext = safeContext;
        final String finalUrlToUse = urlToUse;

        // Glide delivers the resource or error drawable to the caller's Target.
        Glide.with(safeContext)
                .load(urlToUse)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target1, boolean isFirstResource) {
                        // increase both counters
                        retryCount.put(targetRetryKey, currentRetry + 1);
                        // The aggregate count is shared with the view paths, so target failures
                        // bring the switch and the limit closer for views too.
                        urlRetryCount.put(imageUrl, rotationAttempts + 1);

                        String errorMsg = e != null ? e.getMessage() : "Unknown error";
                        logStage("drawable:failure", imageUrl, "attempt=" + (currentRetry + 1) + " url=" + finalUrlToUse + " error=" + errorMsg);

                        if (currentRetry + 1 < MAX_RETRIES) {
                            // A retry reuses the same Target object, so it finds the same key and
                            // the incremented count.
                            scheduleDrawableRetry(context, imageUrl, target, width, height, callback, targetRetryKey);
                        } else {
                            logStage("drawable:all_retries_failed", imageUrl, null);
                            retryCount.remove(targetRetryKey);
                            urlRetryCount.remove(imageUrl);
                            if (callback != null) {
                                callback.onLoadFailed(true);
                            }
                        }
                        return false;
                    }
                    
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target1,
                                                 DataSource dataSource, boolean isFirstResource) {
                        // A success clears both counters, as on the view paths.
                        retryCount.remove(targetRetryKey);
                        urlRetryCount.remove(imageUrl);
                        logStage("drawable:success", imageUrl, "attempts=" + (currentRetry + 1) + " url=" + finalUrlToUse);
                        
                        if (callback != null) {
                            callback.onLoadSuccess();
                        }

                        // Remember the working replacement URL
                        if (!finalUrlToUse.equals(imageUrl)) {
                            // Same persistence rule as the icon path: only a switched URL that
                            // worked is saved.
                            ImageUrlMigrationHelper.persistResolvedUrl(finalSafeContext, imageUrl, finalUrlToUse);
                        }
                        return false;
                    }
                })
                .into(target);
    }

    /**
     * Same cancel-or-retry shape as scheduleRetry, but without a view to post on.
     */
    private static void scheduleDrawableRetry(Context context, String imageUrl, Target<Drawable> target,
                                            int width, int height, LoadCallback callback, String retryKey) {
        // Check if context is still valid before scheduling retry
        if (!isContextValid(context)) {
            logStage("drawable_retry:schedule_cancel_invalid_context", imageUrl, null);
            retryCount.remove(retryKey);
            urlRetryCount.remove(imageUrl);
            return;
        }
        
        // Use Handler to post on main thread for target operations
        Handler handler = new Handler(Looper.getMainLooper());
        // A main-looper Handler stands in for the view's handler, so Glide is called on the UI
        // thread here too.
        handler.postDelayed(() -> {
            // Double-check context validity before retry
            if (isContextValid(context) && target != null) {
                // There is no latest-URL check, so the retry runs even if the caller has started
                // another load into the same Target.
                loadDrawableWithRetry(context, imageUrl, target, width, height, callback);
            } else {
                // Cancellation clears both counters, as in the slider path; the callback is not
                // called.
                retryCount.remove(retryKey);
                urlRetryCount.remove(imageUrl);
                if (target == null) {
                    logStage("drawable_retry:cancelled_target_invalid", imageUrl, null);
                } else {
                    logStage("drawable_retry:cancelled", imageUrl, null);
                }
            }
        }, RETRY_DELAY_MS);
    }

    // Verbose logging for image loading is disabled.
    public static boolean isVerboseLoggingEnabled() {
        // Returns the fixed flag; logStage does nothing regardless of it.
        return VERBOSE_LOGGING;
    }

    // Logging is disabled; stages are not recorded.
    private static void logStage(String stage, String imageUrl, String extra) {
    }
}
