package unnamed;

import java.util.ArrayList;

/**
 * Single compound with an associated combinator.
 */
public final class CssSelector {

    /** The combinator relating this compound to the previous compound on the left. */
    public final Combinator combinator;

    /**
     * The element type/name. Can be {@code null} if any type is allowed.
     */
    public final String tagName;

    /**
     * Attribute conditions this compound must match.
     */
    public ArrayList<AttrCondition> attributes = null;

    /**
     * Pseudo classes this compound must match.
     */
    public ArrayList<PseudoClass> pseudoClasses = null;

    /**
     * Create a new CSS selector instance.
     *
     * @param combinator The combinator, or {@code null} for {@link Combinator#DESCENDANT}.
     * @param tagName    The tag name. Can be {@code null}.
     */
    public CssSelector(final Combinator combinator, final String tagName) {
        // A null combinator means descendant, so the field is never null.
        this.combinator = combinator == null ? Combinator.DESCENDANT : combinator;
        this.tagName = tagName;
    }

    /**
     * Add an attribute matching condition.
     *
     * @param attribute The attribute name.
     * @param operator  The operator comparing with the value.
     * @param value     The value to compare.
     */
    public final void addAttribute(final String attribute, final AttrOperator operator, final String value) {
        if (attributes == null) {
            // Created on first use, so a selector without attribute conditions keeps a null list.
            attributes = new ArrayList<>();
        }
        attributes.add(new AttrCondition(attribute, operator, value));
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // Descendant adds no prefix, because a space alone separates descendant compounds. For
        // example, a CHILD selector with tag "a" prints "> a".
        if (combinator == Combinator.CHILD) {
            s.append("> ");
        } else if (combinator == Combinator.FOLLOWS) {
            s.append("+ ");
        }
        s.append(tagName == null ? "*" : tagName);
        if (attributes != null) {
            for (AttrCondition a : attributes) {
                s.append('[').append(a.attribute);
                // This switch is on the enum's ordinal, so reordering AttrOperator's constants
                // changes the output. Ordinal 0, or anything above 3, prints only the name, e.g.
                // "[href]". Ordinals 1 to 3 print "=", "~=" or "|=" with the value unquoted, e.g.
                // "[lang|=en]".
                switch (a.operator.ordinal()) {
                    case 1:
                        s.append('=').append(a.value);
                        break;
                    case 2:
                        s.append("~=").append(a.value);
                        break;
                    case 3:
                        s.append("|=").append(a.value);
                        break;
                    default:
                        break;
                }
                s.append(']');
            }
        }
        if (pseudoClasses != null) {
            for (PseudoClass p : pseudoClasses) {
                s.append(':').append(p);
            }
        }
        return s.toString();
    }
}
