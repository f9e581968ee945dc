/*
 * Base for fetchers that open a content Uri through a ContentResolver. loadData calls the
 * subclass's openData, keeps the result in data and hands it to the callback, and cleanup later
 * passes that same object to closeData. Results are always reported as local data, and cancel does
 * nothing.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class ContentUriFetcher<T> implements DataFetcher<T> {
    public final ContentResolver contentResolver;
    public T data;
    public final Uri uri;

    public ContentUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void cleanup() {
        T t = this.data;
        if (t != null) {
            try {
                // Close failures are ignored, so cleanup never throws an IOException.
                closeData(t);
            } catch (IOException unused) {
            }
        }
    }

    public abstract void closeData(T t) throws IOException;

    @Override
    public final DataSource2 getDataSource() {
        return DataSource2.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> dataCallback) {
        try {
            T openData = (T) openData(this.contentResolver, this.uri);
            // Stored before the callback so that a later cleanup can close it.
            this.data = openData;
            dataCallback.onDataReady(openData);
        } catch (FileNotFoundException e) {
            // Only a missing file is reported to the callback, and data is left unchanged in that
            // case.
            dataCallback.onLoadFailed(e);
        }
    }

    public abstract Object openData(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;
}
