package unnamed;

import java.io.IOException;

/**
 * Decodes source data into a resource.
 */
public interface ImageDecoder2 {

  /**
   * Returns true if the data can be decoded, and false otherwise.
   *
   * @param source  The data that could be decoded.
   * @param options A set of options that may affect how the source is decoded.
   */
  boolean canDecode(final Object source, final com.bumptech.glide.load.Options options) throws IOException;

  /**
   * Returns a decoded resource.
   *
   * @param source         The data that will be decoded.
   * @param inSampleWidth  The requested width.
   * @param inSampleHeight The requested height.
   * @param options        A set of options that may affect how the source is decoded.
   */
  PoolItem decode(final Object source, final int inSampleWidth, final int inSampleHeight, final com.bumptech.glide.load.Options options) throws IOException;
}
