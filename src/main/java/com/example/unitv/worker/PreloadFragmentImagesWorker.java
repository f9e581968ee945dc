/*
 * Warms the image cache for a screen's movie and series rows. It reads up to ten recent non-adult
 * entries per row from the local database and hands their image URLs to ImagePreloader. doWork
 * runs three steps in a fixed order and checks for cancellation between them. Each step catches
 * its own exceptions, so one failing query does not stop the others.
 */
package com.example.unitv.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseProvider;
import unnamed.ImagePreloader;

public class PreloadFragmentImagesWorker extends Worker {

    public PreloadFragmentImagesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // Only the database lookup can reach the outer catch, since each step swallows its own
        // errors; a failure there returns failure before anything is preloaded.
        try {
            Context context = getApplicationContext();
            AppDatabase db = DatabaseProvider.from(context).database;

            // 1. Preload Top VOD icons
            preloadTopVodIcons(db);
            // A cancellation seen after either of the first two steps reports failure and skips
            // the rest; no check follows the last step, so a stop during it still ends in success.
            if (isStopped()) return Result.failure();

            // 2. Preload Series covers
            preloadSeriesCovers(db);
            if (isStopped()) return Result.failure();

            // 3. Preload Latest VOD icons (10 items)
            preloadLatestVodIcons(db);

            return Result.success();

        } catch (Exception e) {
            return Result.failure();
        }
    }

    /**
     * Keeps the icon URL of each returned movie that is non-null and not blank, storing it
     * untrimmed, and makes one preload call for the whole list; an empty query result or no usable
     * icons means no call.
     */
    public final void preloadTopVodIcons(AppDatabase db) {
        try {
            List<VodStream> topVod = db.vodStreamDao().getRecentMoviesNonAdult(10);
            if (topVod.isEmpty()) return;

            ArrayList<String> urls = new ArrayList<>();
            for (VodStream stream : topVod) {
                if (stream != null && stream.getStreamIcon() != null && !stream.getStreamIcon().trim().isEmpty()) {
                    urls.add(stream.getStreamIcon());
                }
            }

            if (!urls.isEmpty()) {
                ImagePreloader.preload(getApplicationContext(), urls);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same filtering over series covers: a series with a null or whitespace-only cover is skipped,
     * and exceptions from the query or the preloader are swallowed so doWork moves on.
     */
    public final void preloadSeriesCovers(AppDatabase db) {
        try {
            List<Series> topSeries = db.seriesDao().getRecentSeriesNonAdult(10);
            if (topSeries.isEmpty()) return;

            ArrayList<String> urls = new ArrayList<>();
            for (Series series : topSeries) {
                if (series != null && series.getCover() != null && !series.getCover().trim().isEmpty()) {
                    urls.add(series.getCover());
                }
            }

            if (!urls.isEmpty()) {
                ImagePreloader.preload(getApplicationContext(), urls);
            }
        } catch (Exception e) {
        }
    }

    public final void preloadLatestVodIcons(AppDatabase db) {
        try {
            List<VodStream> latestVod = db.vodStreamDao().getRecentMoviesNonAdult(10);
            if (latestVod.isEmpty()) return;

            ArrayList<String> urls = new ArrayList<>();
            for (VodStream stream : latestVod) {
                if (stream != null && stream.getStreamIcon() != null && !stream.getStreamIcon().trim().isEmpty()) {
                    urls.add(stream.getStreamIcon());
                }
            }

            if (!urls.isEmpty()) {
                ImagePreloader.preload(getApplicationContext(), urls);
            }
        } catch (Exception e) {
        }
    }
}
