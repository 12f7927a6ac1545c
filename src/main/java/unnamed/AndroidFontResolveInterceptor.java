/*
 * Immutable value holding one integer font-weight adjustment; equality, hash and string form all
 * come from that integer alone, so two instances with the same adjustment are interchangeable, for
 * example as map keys.
 */
package unnamed;

public final class AndroidFontResolveInterceptor {
    public final int fontWeightAdjustment;

    public AndroidFontResolveInterceptor(int fontWeightAdjustment) {
        this.fontWeightAdjustment = fontWeightAdjustment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AndroidFontResolveInterceptor)) return false;

        AndroidFontResolveInterceptor that = (AndroidFontResolveInterceptor) obj;
        return fontWeightAdjustment == that.fontWeightAdjustment;
    }

    @Override
    public final int hashCode() {
        // The adjustment itself is the hash, which stays consistent with equals comparing only
        // this field.
        return fontWeightAdjustment;
    }

    @Override
    public final String toString() {
        return "AndroidFontResolveInterceptor(fontWeightAdjustment=" + fontWeightAdjustment + ")";
    }
}
