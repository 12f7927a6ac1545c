/*
 * Adapts a java.util.Random, supplied by the subclass through getRandom, to the Kotlin Random API;
 * every method forwards to whatever getRandom returns at call time.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends kotlin.random.Random {
    public abstract Random getRandom();

    @Override
    public final int nextBits(int i) {
        // Keeps the top i bits of a 32-bit draw. The mask (-i) >> 31 is all ones for i from 1 to
        // 32 and zero for i = 0, so nextBits(0) gives 0 instead of a full int, while nextBits(8)
        // gives nextInt() >>> 24, in 0..255.
        return (-i) >> 31 & (getRandom().nextInt() >>> (32 - i));
    }

    @Override
    public final boolean nextBoolean() {
        return getRandom().nextBoolean();
    }

    @Override
    public final byte[] nextBytes(byte[] bArr) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bArr, "array");
        getRandom().nextBytes(bArr);
        return bArr;
    }

    @Override
    public final double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public final float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextInt(int i) {
        return getRandom().nextInt(i);
    }

    @Override
    public final long nextLong() {
        return getRandom().nextLong();
    }
}
