/*
 * A selector test that matches an element when it is the only child of its parent (only-child) or
 * the only sibling with a given node name (only-of-type).
 */
package unnamed;

import java.util.List;

public final class OnlyTypeSelector implements PseudoClass {
    public final boolean ofType;
    public final String tagName;

    public OnlyTypeSelector(String str, boolean z) {
        this.ofType = z;
        this.tagName = str;
    }

    @Override // unnamed.PseudoClass
    public final boolean matches(AppLog appLog, BaseFormItem exception) {
        String n = this.tagName;
        // Only-of-type with no name given compares against the element's own name. With a null
        // name and only-child, every sibling counts.
        if (this.ofType && n == null) {
            n = exception.getNodeName();
        }
        NodeContainer parent = exception.parent;
        int count;
        if (parent != null) {
            // count the siblings (including this one) that carry the wanted name
            count = 0;
            // Every child is cast to BaseFormItem, so any other child type throws
            // ClassCastException.
            for (BaseNode child : (List<BaseNode>) parent.getChildren()) {
                BaseNode node = (BaseFormItem) child;
                if (n != null && !node.getNodeName().equals(n)) {
                    continue;
                }
                // Example: for siblings p, span, p in only-of-type mode, a p counts 2 and fails,
                // while the span counts 1 and matches.
                count++;
            }
        } else {
            // An element without a parent is treated as an only child and matches.
            count = 1;
        }
        return count == 1;
    }

    @Override
    public final String toString() {
        if (this.ofType) {
            return TextUtils2.appendAll(
                    new StringBuilder("only-of-type <"), this.tagName, ">");
        }
        return "only-child";
    }
}
