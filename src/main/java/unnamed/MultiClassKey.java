/*
 * Combines up to three classes into one key. Two keys are equal when first and second are equal
 * and third is equal or null on both. hashCode follows the same three fields, so equal keys hash
 * alike. The fields are public and mutable, so changing one after the key is stored in a
 * hash-based collection changes its hash.
 */
package unnamed;

public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves all three fields null. first and second must be set before equals or hashCode, which
     * call methods on them directly.
     */
    public MultiClassKey() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other != null) {
            if(MultiClassKey.class != other.getClass()) {
                return false;
            }

            MultiClassKey key = (MultiClassKey)other;
            if(!this.first.equals(key.first)) {
                return false;
            }

            if(!this.second.equals(key.second)) {
                return false;
            }

            // third is the only field allowed to be null, and it is compared null-safely.
            if(!com.bumptech.glide.util.Util.bothNullOrEqual(this.third, key.third)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (first*31 + second)*31 + third, where a null third adds 0. For example, hashes
        // 2, 3 and 5 give (62+3)*31+5 = 2020.
        int hash = ((this.first.hashCode() * 31 + this.second.hashCode()) * 31);
        Class third = this.third;
        int thirdHash = third != null ? third.hashCode() : 0;
        return hash + thirdHash;
    }

    @Override
    public final String toString() {
        // The text shows first and second only, so keys that differ only in third print the same.
        StringBuilder builder = new StringBuilder("MultiClassKey{first=");
        builder.append(this.first);
        builder.append(", second=");
        builder.append(this.second);
        builder.append('}');
        return builder.toString();
    }
}
