/*
 * Model loader that accepts any byte array and gives load data keyed by an ObjectKey wrapping that
 * array. Its fetcher converts the bytes with the supplied converter on the calling thread and
 * reports them as a local source. The two factories build loaders that yield either an InputStream
 * or a ByteBuffer.
 */
package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Loader for models given as raw {@code byte[]}s.
 *
 * <p>The bytes are turned into the requested data type by a {@link DataConverter}.
 *
 * @param <Data> The format of the data (loaded from the {@code byte[]} model).
 */
public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

  /** Converts the given byte[]. */
  public interface DataConverter<Data> {
    Data convert(byte[] model);

    Class<Data> getDataClass();
  }

  public final DataConverter<Data> converter;

  public ByteArrayLoader(DataConverter<Data> converter) {
    this.converter = converter;
  }

  @Override
  public final boolean handles(byte[] model) {
    // Every array is accepted, including an empty one.
    return true;
  }

  @Override
  public final LoadData<Data> buildLoadData(byte[] model, int width, int height, LoadOptions options) {
    // Width, height and options play no part; the key and the fetcher both use the array itself.
    return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, converter));
  }

  public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
    public final byte[] model;
    public final DataConverter<Data> converter;

    public ByteArrayFetcher(byte[] model, DataConverter<Data> converter) {
      this.model = model;
      this.converter = converter;
    }

    @Override
    public final void loadData(Priority priority, DataCallback<? super Data> callback) {
      // The result goes straight to the callback. Nothing is opened or queued, which is why
      // cleanup and cancel have nothing to do.
      callback.onDataReady(converter.convert(model));
    }

    @Override
    public final void cleanup() {}

    @Override
    public final void cancel() {}

    @Override
    public final Class<Data> getDataClass() {
      return converter.getDataClass();
    }

    @Override
    public final DataSource2 getDataSource() {
      // The bytes are already in memory, so the source is reported as LOCAL.
      return DataSource2.LOCAL;
    }
  }

  public static final class InputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
    @Override
    public final ModelLoader<byte[], InputStream> build(FactoryContext factories) {
      return new ByteArrayLoader<>(new InputStreamConverter());
    }
  }

  public static final class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
    @Override
    public final ModelLoader<byte[], ByteBuffer> build(FactoryContext factories) {
      return new ByteArrayLoader<>(new ByteBufferConverter());
    }
  }
}
