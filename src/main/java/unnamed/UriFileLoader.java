/*
 * Resolves a Uri to a File by reading its _data column through the ContentResolver. The factory's
 * d builds a loader from the stored context. The loader accepts a Uri when q7.U allows it. For
 * each Uri it returns a pair: an ii0 built from the Uri, and a FilePathLoader that does the lookup
 * when its c is called.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriFileLoader implements ne0 {
    public final Context context;

    public static final class UriFileLoaderFactory implements oe0<Uri, File> {
        public final Context context;
        public UriFileLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public final ne0<Uri, File> d(cg0 factory) {
            return new UriFileLoader(this.context);
        }
    }

    public static final class FilePathLoader implements zi<File> {
        /**
         * Only the one column read below is requested.
         */
        public static final String[] PROJECTION = {"_data"};
        public final Context context;
        public final Uri uri;
        public FilePathLoader(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public final Class<File> a() {
            return File.class;
        }

        @Override
        public final void b() {
        }

        @Override
        public final void c(fm0 priority, zi.a<? super File> dataCallback) {
            // A null cursor, an empty result or an empty path all end in a FileNotFoundException
            // passed to the callback's d, not thrown.
            Cursor query = this.context.getContentResolver().query(this.uri, PROJECTION, null, null, null);
            String str = null;
            if (query != null) {
                // finally closes the cursor even when getColumnIndexOrThrow fails on a missing
                // column; that exception still reaches the caller.
                try {
                    if (query.moveToFirst()) {
                        str = query.getString(query.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    query.close();
                }
            }
            if (TextUtils.isEmpty(str)) {
                dataCallback.d(new FileNotFoundException("Failed to find file path for: " + this.uri));
                return;
            }
            // On success the path goes to f as a File; whether the file exists is not checked
            // here.
            dataCallback.f(new File(str));
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final cj e() {
            return cj.LOCAL;
        }
    }
    public UriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public final boolean a(Object obj) {
        return q7.U((Uri) obj);
    }

    @Override
    public final ne0.a b(Object obj, int width, int height, pj0 options) {
        Uri uri = (Uri) obj;
        return new ne0.a<>(new ii0(uri), new FilePathLoader(this.context, uri));
    }
}
