package unnamed;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Warms Glide's cache with image URLs off the main thread (AudioSelectionRunnable case 18 does the
 * loads). URLs already preloaded are remembered for the life of the process.
 */
public final class ImagePreloader {
    public static final HashSet<String> loadedUrls = new HashSet<>();
    public static final RequestOptions preloadRequestOptions = new RequestOptions();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static boolean isPreloaded(String url) {
        return loadedUrls.contains(url);
    }

    public static void preload(Context context, List<String> urls) {
        executor.execute(new AudioSelectionRunnable(urls, 18, context));
    }
}
