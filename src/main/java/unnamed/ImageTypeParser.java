/*
 * Contract for reading an image's type and orientation from either a ByteBuffer or an InputStream.
 * The orientation variants also take a Glide ArrayPool, and every method may throw IOException.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {

    int getOrientation(ByteBuffer byteBuffer, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bytePool) throws IOException;

    int getOrientation(InputStream inputStream, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bytePool) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    ImageType getType(InputStream inputStream) throws IOException;
}
