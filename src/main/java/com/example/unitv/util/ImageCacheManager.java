/*
 * Routes image loads for ImageViews through GlideRetryHelper and keeps a process-wide registry of
 * image URLs that have loaded or been queued for preload. The three load methods wrap the caller's
 * LoadCallback in a GlideRetryHelper.LoadCallback, which adds the URL to the shared set on
 * success. preloadImages walks a URL list on a background thread and issues Glide preload requests
 * with DEFAULT_OPTIONS. isImageCached and getCacheStats read that set and clearPreloadedRegistry
 * empties it, while clearMemoryCache drops only Glide's in-memory cache.
 */
package com.example.unitv.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.unitv.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图片缓存管理器 - 确保所有图片都使用缓存
 * 提供统一的图片加载接口，确保图片缓存机制一致
 */
public class ImageCacheManager {

    private static final String TAG = "ImageCacheManager";

    // 预加载的图片URL列表
    private static final Set<String> preloadedImages = Collections.synchronizedSet(new HashSet<>());

    // 默认的图片选项，确保使用缓存
    private static final RequestOptions DEFAULT_OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .placeholder(R.drawable.bg_head_placehoder)
            .error(R.drawable.bg_head_placehoder);

    /**
     * 加载图片并确保使用缓存
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param width 目标宽度
     * @param height 目标高度
     * @param callback 加载回调
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView,
            int width, int height, LoadCallback callback) {
        // Invalid input fails at once through the callback without calling Glide, so onLoadFailed
        // arrives with no preceding onLoadStart. A URL of only spaces counts as empty after trim.
        if (context == null || imageUrl == null || imageUrl.trim().isEmpty() || imageView == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }

        GlideRetryHelper.loadImageWithSize(context, imageUrl, imageView, width, height,
                new GlideRetryHelper.LoadCallback() {
                    @Override
                    public void onLoadStart() {
                        if (callback != null) {
                            callback.onLoadStart();
                        }
                    }

                    @Override
                    public void onLoadSuccess() {
                        preloadedImages.add(imageUrl);
                        Log.d(TAG, "Image loaded successfully: " + imageUrl);
                        if (callback != null) {
                            callback.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onLoadFailed(boolean allRetriesExhausted) {
                        // The retry flag only shapes this log text. The caller's onLoadFailed
                        // takes no argument and cannot tell the two cases apart.
                        Log.w(TAG, "Failed to load image after " +
                                (allRetriesExhausted ? "all retries" : "attempt") + ": " + imageUrl);
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                    }
                });
    }

    /**
     * 加载图片到Fragment中
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param callback 加载回调
     */
    public static void loadFragmentImage(Context context, String imageUrl, ImageView imageView,
            LoadCallback callback) {
        // No input check is done here, and a null callback is passed on as null. In that case a
        // successful load is never recorded in the registry.
        GlideRetryHelper.loadMoviePoster(context, imageUrl, imageView,
                callback != null ? new GlideRetryHelper.LoadCallback() {
                    @Override
                    public void onLoadStart() {
                        callback.onLoadStart();
                    }

                    @Override
                    public void onLoadSuccess() {
                        preloadedImages.add(imageUrl);
                        callback.onLoadSuccess();
                    }

                    @Override
                    public void onLoadFailed(boolean allRetriesExhausted) {
                        callback.onLoadFailed();
                    }
                } : null);
    }

    /**
     * 加载到Kids页面
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param callback 加载回调
     */
    public static void loadKidsImage(Context context, String imageUrl, ImageView imageView,
            LoadCallback callback) {
        // Uses the same wrapping as loadFragmentImage, but with a fixed 250x375 target size; a
        // null callback again means the URL is never registered.
        GlideRetryHelper.loadImageWithSize(context, imageUrl, imageView, 250, 375,
                callback != null ? new GlideRetryHelper.LoadCallback() {
                    @Override
                    public void onLoadStart() {
                        callback.onLoadStart();
                    }

                    @Override
                    public void onLoadSuccess() {
                        preloadedImages.add(imageUrl);
                        callback.onLoadSuccess();
                    }

                    @Override
                    public void onLoadFailed(boolean allRetriesExhausted) {
                        callback.onLoadFailed();
                    }
                } : null);
    }

    /**
     * 预加载图片
     * @param context 上下文
     * @param imageUrls 要预加载的图片URL列表
     */
    public static void preloadImages(Context context, List<String> imageUrls) {
        if (context == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }

        // Each call starts a new plain thread. The list is iterated on that thread after this
        // method has returned, so the caller must not modify it meanwhile.
        new Thread(() -> {
            if (imageUrls.isEmpty()) {
                Log.d(TAG, "No images to preload - all may already be cached");
                return;
            }

            Log.d(TAG, "Starting to preload " + imageUrls.size() + " images...");
            int preloadedCount = 0;

            for (String url : imageUrls) {
                // 跳过空地址和已预加载的图片
                if (url == null || url.trim().isEmpty() || preloadedImages.contains(url)) {
                    continue;
                }
                try {
                    // Glide receives the resolved URL, but the registry below is keyed by the
                    // original url, so isImageCached must be asked with the original.
                    String preloadUrl = GlideRetryHelper.getResolvedUrlOrOriginal(url);
                    Glide.with(context)
                            .load(preloadUrl)
                            .apply(DEFAULT_OPTIONS)
                            .override(300, 450)
                            .preload();

                    // preload() only queues the request, so the URL is registered and counted once
                    // the request is issued, not when the image reaches the cache. A later failure
                    // inside Glide does not remove it.
                    preloadedImages.add(url);
                    preloadedCount++;

                    // 每张图片之间稍作间隔
                    Thread.sleep(30);

                } catch (Exception e) {
                    // An interrupt during the 30 ms pause also lands here: it is logged against a
                    // URL that was already counted, and the loop carries on. At 30 ms per URL, 100
                    // new URLs take at least 3 seconds.
                    Log.w(TAG, "Failed to preload image: " + url + " - " + e.getMessage());
                }
            }
            // The denominator is the full input size, including skipped null, blank and
            // already-registered URLs. For example, 10 URLs with 4 already registered report at
            // most 6/10.
            Log.d(TAG, "Preload completed. Successfully preloaded " + preloadedCount + "/" + imageUrls.size()
                    + " images. Total cached: " + preloadedImages.size());
        }).start();
    }

    /**
     * 检查图片是否已经在缓存中
     * @param imageUrl 图片URL
     * @return 如果图片已预加载则返回true
     */
    public static boolean isImageCached(String imageUrl) {
        // Answers from the registry only, not from Glide's memory or disk cache, so it returns
        // false after clearPreloadedRegistry even if Glide still holds the image.
        return imageUrl != null && !imageUrl.trim().isEmpty() && preloadedImages.contains(imageUrl);
    }

    /**
     * 清理内存缓存（不清理磁盘缓存）
     * @param context 上下文
     */
    public static void clearMemoryCache(Context context) {
        if (context != null) {
            // Glide requires clearMemory() to run on the main thread. The disk cache and the
            // preloaded registry are left untouched.
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 清理预加载注册表
     */
    public static void clearPreloadedRegistry() {
        preloadedImages.clear();
        Log.d(TAG, "Preloaded images registry cleared");
    }

    /**
     * 加载回调接口
     */
    public interface LoadCallback {
        void onLoadStart();

        void onLoadSuccess();

        void onLoadFailed();
    }

    /**
     * 获取缓存统计信息
     * @return 缓存统计信息字符串
     */
    public static String getCacheStats() {
        return "Preloaded images: " + preloadedImages.size();
    }
}
