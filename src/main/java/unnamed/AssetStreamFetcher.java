/*
 * Turns an asset path into InputStream data: loadResource opens the named asset through the
 * AssetManager, getDataClass reports InputStream, and close casts the loaded object back to
 * InputStream and closes it.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamFetcher extends AssetPathFetcher {
    public AssetStreamFetcher(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object loadResource(AssetManager assetManager, String str) throws IOException {
        return assetManager.open(str);
    }

    @Override
    public final void close(Object data) throws IOException {
        ((InputStream) data).close();
    }
}
