/*
 * Wraps the byte array in a ByteArrayInputStream, which reads the array directly without copying
 * it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class InputStreamConverter implements ByteArrayLoader.DataConverter<InputStream> {
  @Override
  public final InputStream convert(byte[] model) {
    return new ByteArrayInputStream(model);
  }

  @Override
  public final Class<InputStream> getDataClass() {
    return InputStream.class;
  }
}
