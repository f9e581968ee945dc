/*
 * Static wrappers around single platform calls: crypto patterns, GL pixel reads, job content
 * trigger delays, failing a future, and a blocking executor shutdown.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.opengl.GLES30;
import android.os.Build;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public final class PlatformHelper {
    public static MediaCodec.CryptoInfo.Pattern emptyCryptoPattern() {
        // A pattern with zero blocks encrypted and zero blocks skipped.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern cryptoPattern(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static void noOp() {
    }

    public static void readPixelsRgba(int w, int h) {
        // The trailing 0 is a byte offset, so this overload reads into the currently bound pixel
        // pack buffer, not a client array.
        GLES30.glReadPixels(0, 0, w, h, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, 0);
    }

    public static void setContentTriggerMaxDelay(JobInfo.Builder b, long delay) {
        b.setTriggerContentMaxDelay(delay);
    }

    public static void failFuture(CompletableFuture<?> future, HttpException cause) {
        future.completeExceptionally(cause);
    }

    /**
     * Blocks until the executor terminates, waiting in one-day slices. The first interrupt
     * triggers shutdownNow, and later interrupts only continue the wait. The interrupt status is
     * restored at the end, so the caller still sees it.
     */
    public static void shutdownAndAwait(ExecutorService executor) {
        // The common pool is left alone above API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && executor == ForkJoinPool.commonPool()) {
            return;
        }

        // An executor that has already terminated returns at once without a shutdown call.
        if (executor.isTerminated()) {
            return;
        }

        executor.shutdown();
        boolean terminated = false;
        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Restores the interrupt that the catch block swallowed.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void idle() {
    }
}
