package unnamed;

import androidx.work.ListenableWorker;

/** A worker to start and the future of its result. */
public final class WorkStarter {
    public final FutureBase future;
    public final ListenableWorker worker;

    public WorkStarter(FutureBase future, ListenableWorker worker) {
        this.future = future;
        this.worker = worker;
    }
}
