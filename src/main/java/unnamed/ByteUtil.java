/*
 * Static helpers for null checks, folding a long into an int hash and merging two lite messages of
 * one type, plus shared UTF-8 and empty-byte-array constants; mergeMessages builds its result from
 * the first message's own builder.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTE_ARRAY;

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTE_ARRAY = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTE_ARRAY);
        CodedReader.newInstance(EMPTY_BYTE_ARRAY, 0, 0, false);
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static int hashLong(long j) {
        // Folds the high 32 bits into the low 32 with XOR, e.g. 0x0000000100000003 gives 1 ^ 3 =
        // 2.
        return (int) (j ^ (j >>> 32));
    }

    // Merges the second message into a copy of the first; both must be of the same type
    public static LiteMessage mergeMessages(Object obj, Object obj2) {
        LiteMessage message = (LiteMessage) obj;
        MessageBuilder builder = (MessageBuilder) message.dynamicMethod(BuilderMethod.NEW_BUILDER);
        builder.copyOnWrite();
        MessageBuilder.mergeFromInstance(builder.instance, message);
        MessageLike other = (MessageLike) obj2;
        // The type test uses the builder's default instance class, so a second argument of another
        // message class throws IllegalArgumentException after the first merge has already run on
        // the builder.
        if (builder.defaultInstance.getClass().isInstance(other)) {
            LiteMessage otherMessage = (LiteMessage) other;
            builder.copyOnWrite();
            MessageBuilder.mergeFromInstance(builder.instance, otherMessage);
            return builder.buildPartial();
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
}
