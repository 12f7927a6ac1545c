/*
 * Hashable key made of a label and a start and end offset; equals and hashCode use the same three
 * fields, so equal keys hash alike in hash-based collections.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class TextStyleKey implements StyleEntry {
    public int end;
    public String label;
    public int start;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TextStyleKey) {
            TextStyleKey textStyleKey = (TextStyleKey) obj;
            String str = textStyleKey.label;
            // TextUtils.equals treats two null labels as equal. The fields are public and mutable,
            // so changing one after the key is stored in a hash set or map breaks lookups for it.
            return TextUtils.equals(this.label, str) && this.start == textStyleKey.start && this.end == textStyleKey.end;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer valueOf = Integer.valueOf(this.start);
        Integer valueOf2 = Integer.valueOf(this.end);
        return Objects.hash(this.label, valueOf, valueOf2);
    }
}
