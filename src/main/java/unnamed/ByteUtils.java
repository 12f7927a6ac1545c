/*
 * Static byte-range helpers: rangeEquals compares byteCount bytes of two arrays from the given
 * offsets, and checkOffsetAndCount throws when the range does not fit in size.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class ByteUtils {
   public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

   public static boolean rangeEquals(byte[] first, int firstOffset, byte[] second, int secondOffset, int byteCount) {
      for(int index = 0; index < byteCount; ++index) {
         if(first[index + firstOffset] != second[index + secondOffset]) {
            return false;
         }
      }

      return true;
   }

   public static void checkOffsetAndCount(long size, long offset, long byteCount) {
      // OR-ing offset and byteCount is negative if either one is, and size - offset avoids
      // overflowing offset + byteCount. Example: size 10, offset 8, count 3 throws.
      if((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
         throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
      }
   }
}
