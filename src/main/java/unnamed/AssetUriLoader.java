/*
 * Turns file URIs whose first path segment is android_asset into loads of app assets. handles()
 * accepts a URI only when both the scheme and that first segment match. buildLoadData cuts the
 * fixed-length prefix off the URI string and hands the rest, with the AssetManager, to a fetcher
 * factory. It keys the result on the whole URI. Each nested factory builds a loader that uses that
 * same factory to make fetchers: one returns file descriptors, the other input streams.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.InputStream;

public final class AssetUriLoader<Data> implements ModelLoader {
    public final AssetManager assetManager;
    public final AssetFetcherFactory<Data> fetcherFactory;


    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> fetcherFactory) {
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public boolean handles(Object o) {
        // The model is cast straight to Uri, so passing any other type throws ClassCastException.
        Uri uri = (Uri)o;
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int width, int height, LoadOptions loadOptions) {
        Uri uri = (Uri)o;
        String assetPath = uri.toString().substring(AssetUriLoader.ASSET_PATH_START);
        // Uses the full URI as the cache key, so two asset URIs share a key only when their
        // strings match.
        return new ModelLoader.LoadData<Data>(new ObjectKey(uri), fetcherFactory.buildFetcher(assetManager, assetPath));
    }



    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, AssetFetcherFactory<AssetFileDescriptor> {
        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(FactoryContext factoryContext) {
            // Passes itself as the fetcher factory, so each load from this loader gets a
            // FileDescriptorAssetPathFetcher.
            return new AssetUriLoader<AssetFileDescriptor>(assetManager, this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(AssetManager assetManager, String assetPath) {
            return new FileDescriptorAssetPathFetcher(assetManager, assetPath);
        }
    }

    public interface AssetFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(AssetManager assetManager, String assetPath);
    }

    // Length of "file:///android_asset/"
    private static final int ASSET_PATH_START = 22;


    public static final class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(FactoryContext factoryContext) {
            // Passes itself as the fetcher factory, so each load from this loader gets a
            // StreamAssetPathFetcher.
            return new AssetUriLoader<InputStream>(assetManager, this);
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String assetPath) {
            return new StreamAssetPathFetcher(assetManager, assetPath);
        }
    }
}
