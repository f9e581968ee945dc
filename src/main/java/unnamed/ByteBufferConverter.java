/*
 * Wraps the byte array in a ByteBuffer that shares the array, so no bytes are copied.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements ByteArrayLoader.DataConverter<ByteBuffer> {
  @Override
  public final ByteBuffer convert(byte[] model) {
    return ByteBuffer.wrap(model);
  }

  @Override
  public final Class<ByteBuffer> getDataClass() {
    return ByteBuffer.class;
  }
}
