/*
 * Single-method contract turning an ImageLoader2 into a ConversionResult.
 */
package unnamed;

public interface Converter {
    ConversionResult convert(ImageLoader2 imageLoader2);
}
