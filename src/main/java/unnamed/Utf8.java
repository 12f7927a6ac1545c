/*
 * UTF-8 helpers. The byte-access strategy is chosen once when the class loads. The decode helpers
 * pack a lead byte and up to two following bytes of an unfinished sequence into one int, or return
 * -1 when the bytes cannot belong to one sequence. encodedLength counts the bytes a CharSequence
 * needs in UTF-8. It throws on an unpaired surrogate or when the count overflows an int.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class Utf8 {
    public static final AppUtils strategy;

    static {
        boolean z = PlatformInfo.hasUnsafe;
        // Strategy 1 is used only when Unsafe and ByteBuffer access are both available and the
        // runtime is not Android; otherwise strategy 0 is used.
        strategy = (!z || !PlatformInfo.hasByteBuffer || Environment.isAndroidRuntime()) ? new Utf8Strategy(0) : new Utf8Strategy(1);
    }

    public static int decodeUtf8(byte[] bArr, int i, int i2) {
        int decodeThreeBytes;
        byte b = bArr[i - 1];
        int i3 = i2 - i;
        if (i3 == 0) {
            // With no bytes after the lead byte, the lead itself is returned. Signed values above
            // -12 (0xF4) return -1, which takes in ASCII bytes and 0xF5 to 0xFF.
            decodeThreeBytes = b > -12 ? -1 : (int) b;
        } else if (i3 == 1) {
            decodeThreeBytes = decodeTwoBytes(b, bArr[i]);
        } else if (i3 == 2) {
            decodeThreeBytes = decodeThreeBytes(b, bArr[i], bArr[i + 1]);
        } else {
            // Callers must pass 0 to 2 remaining bytes.
            throw new AssertionError();
        }
        return decodeThreeBytes;
    }

    /**
     * The lead byte is passed in already read, and i2 indexes the bytes after it.
     */
    public static int decodeUtf8Buffer(ByteBuffer byteBuffer, int i, int i2, int i3) {
        int decodeThreeBytes;
        if (i3 == 0) {
            decodeThreeBytes = i > -12 ? -1 : i;
        } else if (i3 == 1) {
            decodeThreeBytes = decodeTwoBytes(i, byteBuffer.get(i2));
        } else if (i3 == 2) {
            decodeThreeBytes = decodeThreeBytes(i, byteBuffer.get(i2), byteBuffer.get(i2 + 1));
        } else {
            throw new AssertionError();
        }
        return decodeThreeBytes;
    }

    public static int encodedLength(CharSequence charSequence) {
        int i;
        char charAt;
        int i2;
        int length = charSequence.length();
        int i4 = 0;
        int i3;
        // Skip the leading ASCII run
        for (i3 = 0; i3 < length && charSequence.charAt(i3) < 128; i3++) {
        }
        // The count starts at one byte per char, and the loops add the extra bytes.
        i = length;
        while (i3 < length) {
            char charAt2 = charSequence.charAt(i3);
            if (charAt2 < 2048) {
                // (127 - c) >>> 31 is 1 only for c above 127, so chars from 128 to 2047 add one
                // byte. For example, U+00E9 gives 2 bytes in all.
                i += (127 - charAt2) >>> 31;
                i3++;
                continue;
            }
            i2 = charSequence.length();
            for (; i3 < i2; i3++) {
                charAt = charSequence.charAt(i3);
                if (charAt < 2048) {
                    i4 += (127 - charAt) >>> 31;
                } else {
                    // Each char from 2048 up adds 2 more bytes, 3 in all. For a surrogate pair the
                    // low half is skipped, so the pair totals 4.
                    i4 += 2;
                    if ('\ud800' <= charAt && charAt <= '\udfff') {
                        if (Character.codePointAt(charSequence, i3) < 65536) {
                            // codePointAt returns a lone surrogate unchanged, which is below
                            // 65536, so it is reported with its index and the length.
                            throw new UnpairedSurrogateException(i3, i2);
                        }
                        i3++;
                    }
                }
            }
            i += i4;
            break;
        }
        // A total below the char count can only come from int overflow. Adding 2^32 in the message
        // shows the true count.
        if (i < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (i + 4294967296L));
        } else {
            return i;
        }
    }

    public static int decodeTwoBytes(int i, int i2) {
        // -65 is 0xBF, so any signed value above it is not a continuation byte.
        return (i > -12 || i2 > -65) ? -1 : i ^ (i2 << 8);
    }

    public static int decodeThreeBytes(int i, int i2, int i3) {
        return (i > -12 || i2 > -65 || i3 > -65) ? -1 : (i ^ (i2 << 8)) ^ (i3 << 16);
    }
}
