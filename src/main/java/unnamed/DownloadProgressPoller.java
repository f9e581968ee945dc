/*
 * Polls the system DownloadManager for the one download tracked by an UpdateHandler and copies its
 * percentage into an optional progress bar and status label. It is driven by the Handler it was
 * built with.
 */
package unnamed;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Re-posts itself every 500 ms until the download reports success or failure or its row disappears; each pass
 * closes the cursor it opens.
 */
public final class DownloadProgressPoller implements Runnable {
    public final UpdateHandler task;
    public final Handler handler;

    public DownloadProgressPoller(UpdateHandler task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Nothing is tracked yet, so it returns without rescheduling, and polling only resumes if
        // something posts this runnable again.
        if (task.downloadId == -1L || task.downloadUri == null)
            return;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(task.downloadId);
        Cursor cursor = task.downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            // Terminal states end the chain without touching the UI, so the bar keeps the last
            // value it was given.
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                cursor.close();
                return;
            }
            // A total that is not yet known is reported as a non-positive size, so the UI update
            // is skipped but the next poll is still scheduled.
            if (total > 0) {
                // Multiplying as a long before dividing keeps the product from overflowing int.
                // For example, 1,500,000 of 6,000,000 bytes gives 25.
                int progress = (int) ((downloaded * 100L) / total);
                ProgressBar progressBar = task.progressBar;
                if (progressBar != null)
                    progressBar.setProgress(progress);
                TextView statusText = task.statusText;
                if (statusText != null)
                    statusText.setText("Baixando... " + progress + "%");
            }
            // Poll again until the download has finished
            handler.postDelayed(this, 500L);
        }
        // Reached both when the row exists and when moveToFirst finds no row, so the empty-result
        // case closes the cursor too.
        cursor.close();
    }
}
