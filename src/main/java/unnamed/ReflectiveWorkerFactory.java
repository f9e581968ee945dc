/*
 * Creates a worker by loading the named class, requiring it to subclass ListenableWorker and
 * calling its (Context, WorkerParameters) constructor. Failures during loading or construction are
 * swallowed, so the caller gets null and no exception.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;

/**
 * Fábrica que tenta criar Workers usando Reflexão (Class.forName).
 */
public final class ReflectiveWorkerFactory {
    public static final int ZERO = 0;

    static {
        WorkLogger.tagWithPrefix("WorkerFactory");
    }

    public final ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters workerParameters) {
        Class<? extends ListenableWorker> workerClass = null;
        ListenableWorker workerInstance = null;

        try {
            // asSubclass throws for a class outside ListenableWorker, which lands in the catch and
            // leaves workerClass null.
            workerClass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable e) {
            // Erro ao carregar a classe
            WorkLogger.getInstance().getClass();
        }

        if (workerClass != null) {
            try {
                // Only a constructor taking exactly Context then WorkerParameters qualifies.
                // getDeclaredConstructor can find a non-public one, but newInstance then fails on
                // access and the result stays null.
                Constructor<? extends ListenableWorker> constructor = workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class);
                workerInstance = constructor.newInstance(context, workerParameters);
            } catch (Throwable e) {
                // Erro ao instanciar
                WorkLogger.getInstance().getClass();
            }
        }

        // A returned instance whose d field is already true causes an IllegalStateException, as
        // the message explains; a null result passes through unchecked.
        if (workerInstance != null && workerInstance.d) {
             throw new IllegalStateException("WorkerFactory (" + getClass().getName() + ") returned an instance of a ListenableWorker (" + workerClassName + ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.");
        }

        return workerInstance;
    }
}
