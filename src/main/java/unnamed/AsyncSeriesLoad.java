/*
 * Wraps a key, context, callback and integer code so that ContentLoader.load can run later on any
 * executor that accepts a Callable, and returns that call's result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class AsyncSeriesLoad implements Callable {

    public final String key;

    public final LoadCallback loadCallback;
    public final Context context;

    /**
     * Passed unchanged as the last argument to ContentLoader.load.
     */
    public final int code;

    public AsyncSeriesLoad(String key, Context context, LoadCallback loadCallback, int code) {
        this.key = key;
        this.context = context;
        this.loadCallback = loadCallback;
        this.code = code;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        LoadCallback loadCallback = this.loadCallback;
        int code = this.code;
        return ContentLoader.load(this.key, this.context, loadCallback, code);
    }
}
