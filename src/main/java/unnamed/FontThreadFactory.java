/*
 * Creates threads named "fonts-androidx" that first set their own priority to mPriority (10)
 * through android.os.Process and then run the task. The priority is set inside run because
 * setThreadPriority applies to the calling thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new FontThread(runnable);
    }

    public static final class FontThread extends Thread {
        public final int mPriority;

        public FontThread(Runnable runnable) {
            super(runnable, "fonts-androidx");
            this.mPriority = 10;
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public final void run() {
            android.os.Process.setThreadPriority(this.mPriority);
            super.run();
        }
    }
}
