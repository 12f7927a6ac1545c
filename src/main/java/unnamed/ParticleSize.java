/*
 * Immutable description of a particle's size and mass, with three presets. The constructor may
 * replace the given mass according to a flag mask, rejects a resulting mass of zero, and equality
 * compares all three fields.
 */
package unnamed;

public final class ParticleSize {
    /**
     * The masks work out as follows: SMALL has 4 & 2 = 0, so it keeps mass 4.0; MEDIUM has 6 & 2 =
     * 2, so its 0.0 becomes 5.0 and passes the zero check; LARGE keeps 6.0.
     */
    public static final ParticleSize SIZE_SMALL = new ParticleSize(4.0f, 6, 4);
    public static final ParticleSize SIZE_MEDIUM = new ParticleSize(0.0f, 8, 6);
    public static final ParticleSize SIZE_LARGE = new ParticleSize(6.0f, 10, 4);
    public final int size;
    public final float mass;
    public final float massVariance;

    public ParticleSize(float mass, int size, int defaults) {
        // bit 2 of the defaults mask selects the default mass
        if ((defaults & 2) != 0) {
            mass = 5.0f;
        }
        this.size = size;
        this.mass = mass;
        this.massVariance = 0.2f;
        // A mass of -0.0f compares equal to 0.0f and is rejected, but NaN gets through because NaN
        // != 0 is true.
        if (!(mass != 0.0f)) {
            throw new IllegalArgumentException(("mass=" + mass + " must be != 0").toString());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParticleSize)) {
            return false;
        }
        ParticleSize other = (ParticleSize) obj;

        int otherSize = other.size;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (this.size != otherSize
                || Float.compare(this.mass, other.mass) != 0
                || Float.compare(this.massVariance, other.massVariance) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equals (size * 31 + massBits) * 31 + varianceBits, built from float bit patterns so that
        // instances equal under Float.compare get the same hash.
        return Float.floatToIntBits(this.massVariance)
                + ((Float.floatToIntBits(this.mass) + (this.size * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Size(sizeInDp=" + this.size + ", mass=" + this.mass + ", massVariance=" + this.massVariance + ")";
    }
}
