/*
 * Immutable value pairing a display density with a font scale; equality and hashing use both
 * floats.
 */
package unnamed;

public final class DisplayScale implements TaskInterface {
    public final float density;

    public DisplayScale(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof DisplayScale)) {
            return false;
        }

        DisplayScale other = (DisplayScale) that;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which matches
        // the floatToIntBits values used in hashCode.
        return Float.compare(this.density, other.density) == 0 &&
                Float.compare(this.fontScale, other.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        // Computes bits(density) * 31 + bits(fontScale), so equal objects always hash alike.
        int result = Float.floatToIntBits(density) * 31;
        return Float.floatToIntBits(fontScale) + result;
    }

    @Override
    public final String toString() {
        return "DensityImpl(density=" + this.density + ", fontScale=" + this.fontScale + ")";
    }
    public final float fontScale;
}
