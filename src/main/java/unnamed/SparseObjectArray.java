package unnamed;

/**
 * A fast, lightweight alternative to SparseArray for object values.
 */
public final class SparseObjectArray implements Cloneable {

    /**
     * Marks a removed slot. getOrDefault treats it as absent, and insert reuses it in place.
     */
    public static final Object DELETED = new Object();

    /**
     * Keys in mKeys[0..mSize) stay sorted ascending, with mValues as the parallel array.
     */
    public int[] mKeys;
    public Object[] mValues;
    public int mSize;

    public SparseObjectArray() {
        int initialSize = 40;
        int bitsNeeded = 4;

        // Find the smallest size of the form 2^n - 12 that fits the initial capacity
        while (bitsNeeded < 32 && initialSize > ((1 << bitsNeeded) - 12)) {
            bitsNeeded++;
        }

        // Calculate the desired capacity
        int desiredCapacity = bitsNeeded < 32 ? (1 << bitsNeeded) - 12 : initialSize;
        // Worked example for 40: 2^4-12=4 and 2^5-12=20 are too small, 2^6-12=52 fits, so the
        // arrays get 52/4 = 13 slots.
        int arraySize = desiredCapacity / 4;

        mKeys = new int[arraySize];
        mValues = new Object[arraySize];
    }

    /**
     * Adds a key-value pair to the map.
     */
    public final void put(int key, Object value) {
        // Keys are kept sorted: a key not above the last one goes to its sorted position
        if (mSize != 0 && key <= mKeys[mSize - 1]) {
            // A key equal to an existing one replaces its value instead of adding a duplicate.
            insert(key, value);
            return;
        }

        // Grow arrays if necessary
        if (mSize >= mKeys.length) {
            // Example: mSize 13 gives 56. 52 is too small, so 2^7-12=116 is used and the new
            // length is 116/4 = 29, always at least mSize + 1.
            int newCapacity = (mSize + 1) * 4;

            // Find the smallest size of the form 2^n - 12 that fits newCapacity
            int bitsNeeded = 4;
            while (bitsNeeded < 32 && newCapacity > ((1 << bitsNeeded) - 12)) {
                bitsNeeded++;
            }

            int desiredCapacity = bitsNeeded < 32 ? (1 << bitsNeeded) - 12 : newCapacity;
            int arraySize = desiredCapacity / 4;

            int[] newKeys = new int[arraySize];
            Object[] newValues = new Object[arraySize];

            System.arraycopy(mKeys, 0, newKeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, newValues, 0, mValues.length);

            mKeys = newKeys;
            mValues = newValues;
        }

        // Append the key and value directly
        mKeys[mSize] = key;
        mValues[mSize] = value;
        mSize++;
    }

    /**
     * Creates a shallow copy of this SparseObjectArray.
     */
    @Override
    public final SparseObjectArray clone() {
        try {
            SparseObjectArray clone = (SparseObjectArray) super.clone();
            // Copy the underlying arrays (Objects themselves are not recursively cloned)
            clone.mKeys = this.mKeys.clone();
            clone.mValues = this.mValues.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Should not happen since we implement Cloneable
            throw new AssertionError(e);
        }
    }

    /**
     * Retrieves the value by key, or returns a default value if the key is not found.
     */
    public final Object getOrDefault(int key, Integer defaultValue) {
        // A negative result means the key is absent among the first mSize keys.
        int index = java.util.Arrays.binarySearch(mKeys, 0, mSize, key);

        // A non-negative index means the key exists; a DELETED value counts as absent.
        if (index >= 0 && mValues[index] != DELETED) {
            return mValues[index];
        }

        return defaultValue;
    }

    /**
     * Inserts or replaces the value for a key, keeping the keys sorted.
     */
    public final void insert(int key, Object value) {
        int index = java.util.Arrays.binarySearch(mKeys, 0, mSize, key);

        if (index >= 0) {
            // Key exists, update value
            mValues[index] = value;
            return;
        }

        index = ~index; // Convert to insertion point

        // Reuse a deleted slot if the insertion point happens to match a DELETED item
        if (index < mSize && mValues[index] == DELETED) {
            mKeys[index] = key;
            mValues[index] = value;
            return;
        }

        // Grow the underlying arrays (mirrors the growth loop in put())
        if (mSize >= mKeys.length) {
            int newCapacity = (mSize + 1) * 4;

            int bitsNeeded = 4;
            while (bitsNeeded < 32 && newCapacity > ((1 << bitsNeeded) - 12)) {
                bitsNeeded++;
            }

            int desiredCapacity = bitsNeeded < 32 ? (1 << bitsNeeded) - 12 : newCapacity;
            int arraySize = desiredCapacity / 4;

            int[] newKeys = new int[arraySize];
            Object[] newValues = new Object[arraySize];

            System.arraycopy(mKeys, 0, newKeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, newValues, 0, mValues.length);

            mKeys = newKeys;
            mValues = newValues;
        }

        // Shift elements to make room for the new key at the calculated index
        if (mSize - index != 0) {
            System.arraycopy(mKeys, index, mKeys, index + 1, mSize - index);
            System.arraycopy(mValues, index, mValues, index + 1, mSize - index);
        }

        mKeys[index] = key;
        mValues[index] = value;
        mSize++;
    }

    /**
     * Produces a human-readable format mirroring a standard Map.
     */
    @Override
    public final String toString() {
        if (mSize <= 0) {
            return "{}";
        }

        // 28 characters per entry is only the starting capacity.
        StringBuilder sb = new StringBuilder(mSize * 28);
        sb.append('{');

        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                sb.append(", ");
            }

            int key = mKeys[i];
            sb.append(key);
            sb.append('=');

            Object value = mValues[i];
            // A map that contains itself prints a placeholder instead of recursing forever.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }

        sb.append('}');
        return sb.toString();
    }
}
