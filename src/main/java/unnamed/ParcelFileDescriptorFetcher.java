/*
 * ContentUriFetcher whose data type is ParcelFileDescriptor. openData opens the URI read-only as
 * an AssetFileDescriptor through the ContentResolver and returns its underlying
 * ParcelFileDescriptor. closeData closes that descriptor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Fetches {@link ParcelFileDescriptor}s for content URIs using a {@link ContentResolver}. */
public final class ParcelFileDescriptorFetcher extends ContentUriFetcher {

    public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final void closeData(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    @Override
    public final Object openData(ContentResolver contentResolver, Uri uri)
            throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // openAssetFileDescriptor can return null; turning that into FileNotFoundException gives
        // callers a single failure path for a missing descriptor.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        // Only the ParcelFileDescriptor is handed out, so closing it through closeData is what
        // releases the opened file.
        return assetFileDescriptor.getParcelFileDescriptor();
    }


}
