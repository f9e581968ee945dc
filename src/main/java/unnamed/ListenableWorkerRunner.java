/*
 * Collects the outcome of a WorkerWrapper's workerFuture and then completes the work. A non-null
 * result is stored on the wrapper. A null result, cancellation, interruption or execution failure
 * leaves the stored result untouched.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class ListenableWorkerRunner implements Runnable {
    public final WorkerWrapper worker;

    public ListenableWorkerRunner(WorkerWrapper worker, String str) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    @SuppressLint("SyntheticAccessor")
    public final void run() {
        WorkerWrapper workerWrapper = this.worker;
        try {
            if (false) {
                throw (ExecutionException) null;
            }
            // Failures of workerFuture.get() arrive as the exceptions caught below.
            androidx.work.c.a result = workerWrapper.workerFuture.get();
            if (result == null) {
                WorkLogger logger = WorkLogger.get();
                int tag = WorkerWrapper.TAG;
                String id = workerWrapper.workSpec.id;
                logger.getClass();
            } else {
                WorkLogger logger = WorkLogger.get();
                int tag = WorkerWrapper.TAG;
                String id = workerWrapper.workSpec.id;
                result.toString();
                logger.getClass();
                workerWrapper.result = result;
            }
        } catch (CancellationException e) {
            WorkLogger logger = WorkLogger.get();
            int tag = WorkerWrapper.TAG;
            logger.getClass();
            return;
        } catch (InterruptedException | ExecutionException e) {
            WorkLogger logger = WorkLogger.get();
            int tag = WorkerWrapper.TAG;
            logger.getClass();
            return;
        } finally {
            workerWrapper.finishWork();
        }
    }
}
